package com.renledex.buttonsdk.bluetooth;

import com.renledex.buttonsdk.domain.Detail;
import com.renledex.buttonsdk.domain.Summary;
import com.renledex.xiangshui.jni.sleepdot.SleepDotAlgorithmOut;

/**
 * One night read from the button: its summary, its records and the algorithm's analysis.
 */
public class SleepData {
    private Summary mSummary;
    private Detail mDetail;
    private SleepDotAlgorithmOut mAnalys;

    public SleepData(Summary summary, Detail detail, SleepDotAlgorithmOut analys) {
        mSummary = summary;
        mDetail = detail;
        mAnalys = analys;
    }

    public Summary getSummary() {
        return mSummary;
    }

    public SleepDotAlgorithmOut getAnalys() {
        return mAnalys;
    }
}
