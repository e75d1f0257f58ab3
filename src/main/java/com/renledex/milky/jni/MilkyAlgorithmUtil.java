/*
 * Loads the native MilkyAnalys library once, when the class is first initialized, and wraps its
 * sleepdot call. analysis converts a Detail's feature and status arrays into char arrays for the
 * native side, then fills in a duration and a start time on the returned result.
 */
package com.renledex.milky.jni;

import com.renledex.buttonsdk.domain.Detail;
import com.renledex.buttonsdk.util.SleepUtil;
import com.renledex.xiangshui.jni.sleepdot.SleepDotAlgorithmOut;

public class MilkyAlgorithmUtil {
    private static MilkyAlgorithmUtil instance;

    static {
        // The library must load before sleepdot can be called; if it fails to load, class
        // initialization fails.
        System.loadLibrary("MilkyAnalys");
        instance = new MilkyAlgorithmUtil();
    }

    public static native SleepDotAlgorithmOut sleepdot(int timestamp, char[] leftFeature1, char[] leftFeature2, char[] leftFeature3, int hand);

    /**
     * 将 Detail 数据交给算法分析，并补充睡眠时长和开始时间
     *
     * @param collectionStartTime 采集开始时间
     * @param data                采集到的详细数据
     * @return 算法输出
     */
    public static SleepDotAlgorithmOut analysis(int collectionStartTime, Detail data) {
        // The hand argument is always passed as 0.
        SleepDotAlgorithmOut mAlgorithmOut = sleepdot(collectionStartTime, SleepUtil.int2CharArray(data.feature1), SleepUtil.int2CharArray(data.feature2), SleepUtil.int2CharArray(data.statusFlag), 0);
        //时长 = 监测时长 - 起床清醒时长 - 入睡潜伏时长
        int mtotalMinutes = mAlgorithmOut.getMonitormins() - mAlgorithmOut.getGetupwakemins() - mAlgorithmOut.getLatencymins();
        // For example, getters returning 480, 20 and 15 give a duration of 445.
        mAlgorithmOut.setDuration(mtotalMinutes);
        // getOffsetMS() is multiplied by 60 before it is added, so an offset of 5 on a start of
        // 1000 gives 1300.
        mAlgorithmOut.setStarttime(collectionStartTime + mAlgorithmOut.getOffsetMS() * 60);
        return mAlgorithmOut;
    }
}
