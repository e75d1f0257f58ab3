/*
 * Shows one day's sleep report for the current user and syncs it from a bound Bluetooth sleep
 * button when no stored report exists. The arrows, the calendar popup and back-to-today move
 * mCurrentSec by whole days and set currentReportDate, then call findDayData. findDayData queries
 * the local database on a worker thread and hands the rows to mDayHandler, whose setData stores
 * mReportData and calls onLazyData to render either the report body or the sync panel. Syncing
 * either reads a connected device with getBleDeviceData, or first runs a repeating loop of
 * permission request, scan, name match and connect. A valid device record is inserted by
 * saveReportData and the day is then re-read from the database, so the displayed report comes from
 * a stored row. While any step runs, the visible loading overlay also acts as a busy flag that
 * blocks navigation and a second sync.
 */
package com.wellerio.wosleep.ui.frgment;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.renledex.buttonsdk.bluetooth.ButtonHelper;
import com.renledex.buttonsdk.bluetooth.SleepData;
import com.renledex.buttonsdk.domain.BleDevice;
import com.renledex.buttonsdk.interfs.BleScanListener;
import com.renledex.buttonsdk.interfs.Method;
import com.renledex.buttonsdk.interfs.ResultCallback;
import com.renledex.buttonsdk.util.SleepUtil;
import com.wellerio.wosleep.CHApplication;
import com.wellerio.wosleep.R;
import com.wellerio.wosleep.base.CHBaseLazyFragment;
import com.wellerio.wosleep.common.GreenDaoManager;
import com.wellerio.wosleep.common.MoveBodyYAxisValueFormatter;
import com.wellerio.wosleep.common.SleepXAxisValueFormatter;
import com.wellerio.wosleep.common.SleepYAxisValueFormatter;
import com.wellerio.wosleep.model.ReportData;
import com.wellerio.wosleep.model.ReportDataDao;
import com.wellerio.wosleep.model.UserBean;
import com.wellerio.wosleep.ui.activity.CHFractionDetailActivity;
import com.wellerio.wosleep.ui.activity.CHMallActivity;
import com.wellerio.wosleep.utils.CHLogger;
import com.wellerio.wosleep.utils.CHToastUtils;
import com.wellerio.wosleep.utils.DateUtil;
import com.wellerio.wosleep.utils.StringUtil;
import com.wellerio.wosleep.utils.TimeUtill;
import com.wellerio.wosleep.widget.CalendarViewPickPopup;
import com.wellerio.wosleep.widget.CustomDialog;
import com.wellerio.wosleep.widget.DrawableCenterView;
import com.othershe.calendarview.DateBean;
import com.othershe.calendarview.listener.OnMonthItemClickListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * desc 睡眠日报告
 */

public class CHReportDayFragment extends CHBaseLazyFragment implements View.OnClickListener {

    private static final String TAG = "CHReportDayFragment";
    /**
     * Request code sent with the system Bluetooth-enable intent in scanningDevice.
     */
    private static final int REQCODE_OPEN_BT = 1;
    /**
     * Request code for the location permission request; the permission listener reacts only to
     * callbacks that carry this code.
     */
    private static final int REQCODE_PERMISSION = 100;
    // 睡眠日报告
    private String currentReportDate = ""; //日睡眠报告日期
    /**
     * Devices seen by the current scan whose names pass SleepUtil.checkButton, kept unique by
     * name. It is created lazily in scanningDevice and cleared at the start of each scan and after
     * each connect attempt.
     */
    private List<BleDevice> mBleDevices;
    /**
     * Bluetooth helper from ButtonHelper.getInstance; several methods fetch it again before use,
     * and isConnect creates it if it is still null.
     */
    private ButtonHelper mBtnHelper;

    /**
     * Epoch seconds of the newest day the user may open, set by init and getBackToToday. It is
     * compared with mCurrentSec to decide whether the next arrow shows and whether a calendar day
     * is accepted.
     */
    private int mTodaySec = 0;//今天
    /**
     * Epoch seconds of the day being shown. Each arrow press moves it by 86400 and a calendar pick
     * sets it, and it is kept in step with currentReportDate.
     */
    private int mCurrentSec = 0;//当前 预查询时间
    /**
     * Report last loaded from the database for the shown day, or null when there is none;
     * onLazyData, the score-detail click and the share click all read it.
     */
    private ReportData mReportData;


    @BindView(R.id.loading_progress)
    ProgressBar loadingProgress;
    @BindView(R.id.loading_text)
    TextView loadingText;
    /**
     * Loading overlay; isShowSyncLoading treats its visibility as the busy flag.
     */
    @BindView(R.id.rl_loading_layout)
    RelativeLayout rlLoadingLayout;
    @BindView(R.id.ll_healthy_top_layout)
    RelativeLayout llHealthyTopLayout;
    @BindView(R.id.iv_healthy_pre)
    ImageView ivHealthyPre;
    @BindView(R.id.iv_healthy_next)
    ImageView ivHealthyNext;
    @BindView(R.id.tv_healthy_date)
    TextView tvHealthyDate;

    // 同步数据
    @BindView(R.id.tv_syncReport_content)
    TextView tvSyncReportContent;
    /**
     * Shown when the day has no stored report; tapping it starts a sync.
     */
    @BindView(R.id.rl_layout_report_sync)
    RelativeLayout mReportSyncContainerRl; // 同步数据布局

    /**
     * Report body; onLazyData shows it instead of the sync panel once mReportData is set.
     */
    @BindView(R.id.layout_report_day_body)
    LinearLayout mReportDayBoydContainerLl; //报告数据布局


    @BindView(R.id.iv_report_has_exception)
    ImageView mHasExceptionIv;
    @BindView(R.id.tv_report_level)
    TextView mReportLevelTv;
    /**
     * Tapping the score ring opens the score detail screen, but only when a report is loaded.
     */
    @BindView(R.id.report_donut_progress)
    DonutProgress mDonutProgress; // 分数环形图
    @BindView(R.id.tv_report_score)
    TextView mReportScoreTv; // 睡眠 得分

    @BindView(R.id.tv_report_status)
    TextView tvReportStatus;  //睡眠状态
    @BindView(R.id.tv_sleepTime_H)
    TextView tvSleepTimeH;
    @BindView(R.id.tv_sleepTime_M)
    TextView tvSleepTimeM;
    /**
     * Holds the onset-to-end period built in onLazyData, or is made invisible when both ends
     * format the same.
     */
    @BindView(R.id.tv_report_sleep_time)
    TextView mSleepTimeTv; // 睡眠时段
    @BindView(R.id.tv_report_sleep_efficiency)
    TextView mEfficiencyTv; // 睡眠效率
    @BindView(R.id.tv_report_body_movement)
    TextView mBodyMovementTv; // 体动头
    @BindView(R.id.tv_report_body_movement_title)
    TextView tvReportBodyMovementTitle; // 体动标题
    @BindView(R.id.tv_report_deep_sleep_ratio)
    TextView mSleepRatioTv; // 深睡占比
    @BindView(R.id.fragment_day_tv_timeassleep)
    TextView fragmentDayTvTimeassleep;

    @BindView(R.id.tv_report_deepSleep_scale)
    TextView mDeepSleepScaleTv; // 深睡眠比例
    @BindView(R.id.tv_report_remSleep_scale)
    TextView mRemSleepScaleTv; // rem 比例
    @BindView(R.id.tv_report_lightSleep_scale)
    TextView mLightSleepScaleTv; // 浅睡眠比例
    @BindView(R.id.tv_report_wake_scale)
    TextView mWakeScaleTv; // 清醒比例

    /**
     * Sleep curve; the x value is a minute index from 0 to the monitored minutes, and the y axis
     * spans -1 to 4.
     */
    @BindView(R.id.line_chart_deep)
    LineChart lineChartSleep; //睡眠折线图
    @BindView(R.id.fragment_day_im_invaliddata)
    ImageView fragmentDayImInvaliddata;

    /**
     * Body movement over the same minute axis, with the y axis from 0 to 255.
     */
    @BindView(R.id.line_chart_moveBody)
    LineChart lineChartMoveBody; // 体动折线图
    @BindView(R.id.label_sleep_score)
    TextView mSleepScoreTv; // 睡眠分数
    @BindView(R.id.dcv_report_share)
    DrawableCenterView dcvReportShare; // 分享

    @BindView(R.id.sc_report_scrollView)
    ScrollView mScrollView;

    /**
     * Drives the scan loop. mScanningRunnable reposts itself here every 6 s until a scan-finish or
     * connect callback, or onDestroyView, removes it.
     */
    private Handler mScanningHandler = new Handler();//扫描时的倒计时
    private  CalendarViewPickPopup mCalendayViewPopup;
    Runnable mScanningRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick goes through connectDevice, so it repeats the permission request and, once
            // permission is granted, starts a fresh scan.
            connectDevice();
            // The repost happens after connectDevice returns, so the next tick comes 6 s after
            // this one's call.
            mScanningHandler.postDelayed(this, 6 * 1000);
        }
    };

    /**
     * Receives results from the worker thread and the device callback. Message 0 means a valid
     * record was just saved and the day should be re-read. Message 1 carries the rows from
     * findDayData. Message 100 means the device returned no records, and 101 means the newest
     * record had the invalid flag or an exception code set.
     */
    private Handler mDayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A query that ends after the view is gone has nothing left to show.
            if (getView() == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    setReportTitleDate(currentReportDate);
                    // The day is re-read rather than rendering the SleepData directly, so the
                    // shown report is the stored row.
                    findDayData(CHApplication.getInstance().getCurrentUser().getUid(), currentReportDate);
                    break;
                case 1:
                    List<ReportData> reportDatas = (List<ReportData>) msg.obj;
                    hideSyncLoading();
                    if (reportDatas != null && reportDatas.size() != 0) {
                        CHLogger.d(TAG,"数据库有数据");
                        // The query filters on one user id and one date, so several rows appear
                        // only when the same day was synced more than once. The last row in the
                        // list is the one shown.
                        setData(reportDatas.get(reportDatas.size() - 1));
                    } else {
                        // An empty or null result clears mReportData, so onLazyData switches back
                        // to the sync panel.
                        setData(null);
                        CHLogger.d(TAG,"数据库没有数据");
                    }
                    break;
                case 100://没有当天报告
                    hideSyncLoading();
                    showBaseHintDialog("没有当天报告!");
                    break;
                case 101:
                    hideSyncLoading();
                    showBaseHintDialog("没有当天报告或无效报告!");
                    break;
            }
        }
    };

    /**
     * Delays the low-score prompt. mRunnable is posted 3 s after a report under 80 is rendered,
     * and it is cancelled on navigation, on back-to-today and in onDestroyView.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            showConfrimDialog("睡眠状态不理想(<80分),点击确定查看改善睡眠相关产品~");
        }
    };

    /**
     * Reports each share outcome as a short toast; the start event shows nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            CHToastUtils.showShortSafe("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            CHToastUtils.showShortSafe("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            CHToastUtils.showShortSafe("分享取消");
        }
    };


    /**
     * A grant for REQCODE_PERMISSION starts scanningDevice. A denial only shows a toast and does
     * not stop the scan loop.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。
            // 这里的requestCode就是申请时设置的requestCode。
            if (requestCode == REQCODE_PERMISSION) {
                scanningDevice();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (requestCode == REQCODE_PERMISSION) {
                CHToastUtils.showShortSafe("获取权限申请失败,可能导致部分功能无法使用,请去设置里面设置");
            }
        }
    };

    // 再次解释为什么要请求权限。
    private RationaleListener rationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
            // 这里使用一个Dialog询问用户是否继续授权。
            AndPermission.rationaleDialog(mContext, rationale).show();
        }
    };

    @Override
    protected int setLayoutView() {
        return R.layout.fragment_report_day;
    }

    @Override
    protected void findViews(View view) {


    }

    @Override
    protected void setViewListener() {
        // Only these five views react to clicks, and each click is handled by onClick.
        mDonutProgress.setOnClickListener(this);
        dcvReportShare.setOnClickListener(this);
        mReportSyncContainerRl.setOnClickListener(this);
        ivHealthyPre.setOnClickListener(this);
        ivHealthyNext.setOnClickListener(this);
    }

    @Override
    protected void init() {

        mBtnHelper = ButtonHelper.getInstance(mContext);
        // The sync panel shows and the body stays hidden until a stored report is found.
        mReportSyncContainerRl.setVisibility(View.VISIBLE);
        mReportDayBoydContainerLl.setVisibility(View.GONE);
        hideSyncLoading();
        // Hour, minute and second are set to zero but milliseconds are not; dividing by 1000 below
        // drops them.
        Calendar calendar = TimeUtill.getCalendar(TimeUtill.PHONE_ZONE);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // The first shown day is one day (86400 s) before the midnight set on this calendar.
        // mTodaySec and mCurrentSec hold this value in epoch seconds, and it is the newest day the
        // user can navigate to.
        int starttime = (int) (calendar.getTimeInMillis() / 1000) - 24 * 60 * 60;
        mTodaySec = starttime;
        mCurrentSec = starttime;
        String date = DateUtil.formatDate("yyyy-MM-dd", (long) starttime * 1000);
        currentReportDate = date;
        CHLogger.d(TAG,"日报告 显示时间,reportTitleTime:" + starttime +",date:"+ date);

        setReportTitleDate(currentReportDate);
        updatePreNextIcon();

        // Loads the first day at once; the result arrives later as message 1.
        findDayData(CHApplication.getInstance().getCurrentUser().getUid(), currentReportDate);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_healthy_next:
                //点击了 后一天
                if (isShowSyncLoading()) {
                    return;
                }

                if (mHandler != null && mRunnable != null) {
                    // A pending low-score prompt belongs to the day being left, so it is cancelled
                    // before the day changes.
                    mHandler.removeCallbacks(mRunnable);
                }
                // One day is 86400 seconds. mCurrentSec stays in epoch seconds and is multiplied
                // by 1000 only when it is formatted.
                mCurrentSec += 24 * 60 * 60;// 后
                String date = DateUtil.formatDate("yyyy-MM-dd", (long) mCurrentSec * 1000);
                currentReportDate = date;
                CHLogger.d(TAG,"日报告 显示时间,mCurrentSec:" + mCurrentSec +",date:"+ date+"mTodaySec=="+mTodaySec);
                setReportTitleDate(date);
                updatePreNextIcon();
                // Title, arrows and query all use the same new date, so the panel shows the new
                // day even before its rows come back.
                findDayData(CHApplication.getInstance().getCurrentUser().getUid(), date);

                break;
            case R.id.iv_healthy_pre:

                // Same busy guard as the next arrow.
                if (isShowSyncLoading()) {
                    return;
                }
                if (mHandler != null && mRunnable != null) {
                    mHandler.removeCallbacks(mRunnable);
                }

                //前一天
                mCurrentSec -= 24 * 60 * 60;
                // No lower limit is kept, so the previous arrow can step back to any earlier day.
                String prevDate = DateUtil.formatDate("yyyy-MM-dd", (long) mCurrentSec * 1000);
                currentReportDate = prevDate;
                CHLogger.d(TAG,"日报告 显示时间,mCurrentSec:" + mCurrentSec +",date:"+ prevDate + "mTodaySec ==" + mTodaySec);
                setReportTitleDate(prevDate);
                updatePreNextIcon();
                findDayData(CHApplication.getInstance().getCurrentUser().getUid(), prevDate);
                break;
            case R.id.rl_layout_report_sync:

                // A second tap during a running sync is ignored.
                if (isShowSyncLoading()) {
                    return;
                }
                // 同步数据
                if (CHApplication.getInstance().getBleDevice() != null) {
                    if (isConnect()) {
                        getBleDeviceData();
                    } else {
                        mScanningHandler.post(mScanningRunnable);
                    }
                } else {
                    showBaseHintDialog("您还没有绑定设备,请先绑定设备");
                }
                break;

            case R.id.report_donut_progress:
                // 跳转 分数明细
                if (mReportData != null) {
                    Intent intent = new Intent();
                    intent.putExtra("report_data", mReportData);
                    intent.setClass(mContext, CHFractionDetailActivity.class);
                    mActivity.startActivity(intent);
                }
                break;
            case R.id.dcv_report_share:
                // Builds a web share card whose description carries the current score, then opens
                // the share panel for four targets; shareListener reports the outcome.
                UMWeb web = new UMWeb("http://sj.qq.com/myapp/detail.htm?apkName=com.wellerio.wosleep");
                UMImage thumb = new UMImage(mContext, R.mipmap.ic_launcher);
                web.setTitle("我的睡眠得分");//标题
                web.setThumb(thumb);  //缩略图
                web.setDescription(String.format("我的睡眠报告得分:%s分,您也快来试试吧",
                        String.valueOf(mReportData.getSleepScore())));
                new ShareAction(mActivity).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                                SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                        .setCallback(shareListener)
                        .open();
                break;
            default:
                break;
        }

    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    /**
     * 设置标题日期
     */
    public void setReportTitleDate(String date) {
        tvHealthyDate.setText(date);
    }


    /**
     * 更新前后icon
     */
    public void updatePreNextIcon() {
        // Both arrows hide while either value is still zero, as they are before init runs.
        if (mCurrentSec == 0 || mTodaySec == 0) {
            ivHealthyNext.setVisibility(View.GONE);
            ivHealthyPre.setVisibility(View.GONE);
        } else {
            // The "next" arrow appears only while the shown day is earlier than the newest day
            // (mTodaySec).
            if (mCurrentSec < mTodaySec) {
                ivHealthyNext.setVisibility(View.VISIBLE);
            } else {
                ivHealthyNext.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 刷新日报告
     */
    public void refreshReportDay() {
        // Does nothing while busy. Otherwise it shows the overlay and re-renders the current
        // mReportData without querying the database; both branches of onLazyData hide the overlay
        // again.
        if (!isShowSyncLoading()) {
            showSyncLoading("正在刷新中...");

            onLazyData();
        }
    }

    /**
     * 获取今天睡眠数据
     */
    private void getBackToToday() {
        // The low-score prompt is cancelled even when the busy check below then returns early.
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }


        if (isShowSyncLoading()) {
            return;
        }
        // Same computation as init. It resets both mTodaySec and mCurrentSec, so the newest-day
        // limit also moves forward if the phone date has changed since init.
        Calendar calendar = TimeUtill.getCalendar(TimeUtill.PHONE_ZONE);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        int starttime = (int) (calendar.getTimeInMillis() / 1000) - 24 * 60 * 60;
        mTodaySec = starttime;
        mCurrentSec = starttime;
        String date = DateUtil.formatDate("yyyy-MM-dd", (long) starttime * 1000);
        currentReportDate = date;
        CHLogger.d(TAG,"日报告 显示时间,reportTitleTime:" + starttime +",date:"+ date);
        setReportTitleDate(currentReportDate);
        updatePreNextIcon();

        findDayData(CHApplication.getInstance().getCurrentUser().getUid(), currentReportDate);
    }

    /**
     * Only mCurrentSec moves here. mTodaySec keeps the newest day, so the next-arrow check stays
     * correct.
     */
    private void getDataForDate(String date) {
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        // The chosen yyyy-MM-dd text is parsed in the phone zone. The result is in milliseconds
        // and is cut to seconds to match mTodaySec. No busy check is made here.
        long time = TimeUtill.getTimeInMillis(date, TimeUtill.PHONE_ZONE);
        mCurrentSec = (int) (time / 1000);
        currentReportDate = date;
        CHLogger.d(TAG,"日历选择获取天的时间 ==" + DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", (long) mCurrentSec * 1000));
        setReportTitleDate(date);
        updatePreNextIcon();
        findDayData(CHApplication.getInstance().getCurrentUser().getUid(), date);
    }

    public void showCalendarPopup() {
        if (isShowSyncLoading()) {
            return;
        }

        // The popup and its two listeners are created once and reused; later calls only run
        // showAsDropDown.
        if (mCalendayViewPopup == null) {
            mCalendayViewPopup = new CalendarViewPickPopup(mContext, mActivity);

            mCalendayViewPopup.setOnTodayClickListener(new CalendarViewPickPopup.OnTodayClickListener() {
                @Override
                public void onClick(View v) {
                    // Reloads the newest day, then closes the popup.
                    getBackToToday();
                    if (mCalendayViewPopup != null) {
                        mCalendayViewPopup.dismiss();
                    }
                }
            });

            mCalendayViewPopup.setOnMonthItemClickListener(new OnMonthItemClickListener() {
                @Override
                public void onMonthItemClick(View view, DateBean date) {
                    // getSolar gives the year, month and day at indices 0, 1 and 2. Month and day
                    // are zero-padded so the text matches the yyyy-MM-dd dates used elsewhere;
                    // month 3 and day 7 become 03 and 07.
                    String month = String.format("%02d", (date.getSolar()[1]));
                    String dayOfMonth = String.format("%02d", date.getSolar()[2]);
                    String day = date.getSolar()[0] + "-" + month + "-" + dayOfMonth;
                    int time = (int) (TimeUtill.getTimeInMillis(day, TimeUtill.PHONE_ZONE) / 1000);
                    // A day later than mTodaySec gets a toast and the popup stays open. An earlier
                    // or equal day is loaded and the popup closes.
                    if (mTodaySec < time) {
                        CHToastUtils.showShortSafe("还没有当天报告");
                    } else {
                        getDataForDate(day);

                        if (mCalendayViewPopup != null) {
                            mCalendayViewPopup.dismiss();
                        }
                    }
                }
            });
        }
        mCalendayViewPopup.showAsDropDown(llHealthyTopLayout, 0, 0, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }


    // 查询日数据
    private void findDayData(final String memberId, final String date) {

        // The overlay is shown before the thread starts, so navigation and syncing stay blocked
        // until message 1 hides it.
        showSyncLoading("正在查找数据...");
        new Thread() {
            @Override
            public void run() {
                super.run();
                // With an empty user id the query is skipped and no message is sent, so nothing on
                // this path hides the overlay.
                if (TextUtils.isEmpty(memberId)) {
                    CHLogger.d("用户id 为空");
                } else {
                    // User id and date must both match exactly. The date is the same yyyy-MM-dd
                    // text that saveReportData stores, so a row is found only under its own day's
                    // string. The descending order is on Date, which every matched row shares.
                    List<ReportData> reportDatas = getReportDayDao().queryBuilder()
                            .where(ReportDataDao.Properties.UserId.eq(memberId))
                            .where(ReportDataDao.Properties.Date.eq(date))
                            .orderDesc(ReportDataDao.Properties.Date)
                            .list();

                    CHLogger.d(TAG," 运行查找天数据 findData 用户id:" + memberId +
                            ",数据条数 size:"+(reportDatas==null?0:reportDatas.size()));
                    // Android views may only be changed on the main thread, so the rows go to
                    // mDayHandler instead of being rendered here.
                    Message message = new Message();
                    message.what = 1;
                    message.obj = reportDatas;
                    mDayHandler.sendMessage(message);
                }
            }
        }.start();
    }



    /**
     * 连接设备
     */
    public void connectDevice() {
        // Connecting starts with the location permission request; a grant reaches scanningDevice
        // through the permission listener.
        cleckPermission();
    }

    /**
     * 判断设备是否连接
     *
     * @return true 设备已连接
     */
    public boolean isConnect() {

        boolean result = false;
        // Creates the helper on demand, so this check also works before init has run.
        if (mBtnHelper == null) {
            mBtnHelper = ButtonHelper.getInstance(mContext);
        }
        // Only STATE_CONNECTED counts as connected. Every other state returns false.
        if (mBtnHelper.getConnectState() == ButtonHelper.STATE_CONNECTED) {
            result = true;
            CHLogger.d(TAG,"设备已经连接");
        } else if (mBtnHelper.getConnectState() == ButtonHelper.STATE_DISCONNECTED) {
            result = false;
            CHLogger.d(TAG,"设备未连接");
        }
        return result;
    }

    private void cleckPermission() {
        // Asks for coarse and fine location under REQCODE_PERMISSION. rationaleListener runs when
        // the library asks for a rationale, and the outcome arrives in listener.
        AndPermission.with(this)
                .requestCode(REQCODE_PERMISSION)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .rationale(rationaleListener)
                .callback(listener)
                .start();
    }


    //扫描设备
    public void scanningDevice() {

        // Without BLE support the method returns before any overlay is shown.
        if (!mBtnHelper.isSupportBle()) {
            CHToastUtils.showShortSafe("该手机不支持蓝牙");
            return;
        }
        if (mBtnHelper.isBluetoothOpen()) {
            if (mBleDevices == null) {
                mBleDevices = new ArrayList<>();
            }
            // Each scan starts from an empty list, so a button seen by an earlier scan only
            // matches if it is seen again.
            mBleDevices.clear();

            mBtnHelper = ButtonHelper.getInstance(mContext);

            // Overlay changes go through runOnUiThread here and in the callbacks below, so they
            // run on the main thread whichever thread calls in.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showSyncLoading("正在扫描设备...");
                }
            });
            mBtnHelper.scanBleDevice(new BleScanListener() {
                @Override
                public void onBleScanStart() {
                    //开始
                }

                @Override
                public void onBleScan(final BleDevice device) {
                    // Only names accepted by SleepUtil.checkButton are kept, and addDevices skips
                    // any name already listed.
                    if (mBleDevices != null && SleepUtil.checkButton(device.deviceName)) {
                        addDevices(device, mBleDevices);
                    }
                }

                @Override
                public void onBleScanFinish() {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A match means the bound device's name was seen in this scan. The
                            // connect then uses the bound BleDevice held by the application, not
                            // the scanned object.
                            if (matchingDevice()) {
                                // The overlay is hidden first because showSyncLoading does nothing
                                // while it is visible; this is how its text changes to the connect
                                // message.
                                hideSyncLoading();
                                showSyncLoading("正在连接设备");
                                mBtnHelper.connDevice(CHApplication.getInstance().getBleDevice(), new ResultCallback() {
                                    @Override
                                    public void onResult(final Method method, final Object result) {
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideSyncLoading();
                                                // Only a CONNECT_DEVICE result is handled. The
                                                // device list and the scan loop are cleared whether
                                                // or not the connect succeeded, so after a failure
                                                // the user must tap the sync panel again.
                                                if (method == Method.CONNECT_DEVICE) {
                                                    Boolean res = (Boolean) result;
                                                    if (mBleDevices != null) {
                                                        mBleDevices.clear();
                                                    }
                                                    if (mScanningHandler != null && mScanningRunnable != null) {
                                                        mScanningHandler.removeCallbacks(mScanningRunnable);
                                                    }
                                                    if (res) {
                                                        // Only a successful connect reads data for
                                                        // currentReportDate.
                                                        getBleDeviceData();
                                                    } else {
                                                        CHToastUtils.showShortSafe("连接失败");
                                                    }
                                                }
                                            }
                                        });
                                    }
                                });
                            } else {
                                // The bound button was not found: the scan loop stops and the
                                // overlay closes, so the user can shake the button and sync again.
                                if (mScanningHandler != null && mScanningRunnable != null) {
                                    mScanningHandler.removeCallbacks(mScanningRunnable);
                                }
                                hideSyncLoading();
                                showBaseHintDialog("未匹配到设备,请摇晃设备几下,到闪烁绿灯为止,在点击同步");
                            }
                        }
                    });
                }
            });

        } else {
            // With Bluetooth off, the system enable prompt opens and no scan starts in this pass.
            Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            mActivity.startActivityForResult(enabler, REQCODE_OPEN_BT);
        }

    }

    /**
     * Keeps bleDevices unique by deviceName: a device is added only if no listed device has an
     * equal name. TextUtils.equals counts two null names as equal. Scanning A, B, A leaves [A, B];
     * an empty list skips the loop and adds directly.
     */
    private void addDevices(BleDevice device, List<BleDevice> bleDevices) {
        if (bleDevices.size() > 0) {
            boolean found = false;
            for (int i = 0; i < bleDevices.size(); i++) {

                if (TextUtils.equals(device.deviceName, bleDevices.get(i).deviceName)) {
                    found = true;
                }
            }
            if (!found) {
                bleDevices.add(device);
            }
        } else {
            bleDevices.add(device);
        }
    }

    /**
     * Returns true only when the scan list is non-empty and holds a device with the bound device's
     * name. The loop stops at the first match.
     */
    private boolean matchingDevice() {
        if (mBleDevices == null || mBleDevices.size() == 0) {
            return false;
        } else {
            boolean found = false;
            BleDevice bleDevice = CHApplication.getInstance().getBleDevice();

            for (int i = 0; i < mBleDevices.size(); i++) {
                if (TextUtils.equals(bleDevice.deviceName, mBleDevices.get(i).deviceName)) {
                    found = true;
                    break;
                }
            }
            return found;
        }
    }


    public void getBleDeviceData() {

        // The overlay is raised here; each branch below ends by hiding it, either at once or in
        // the query callback.
        showSyncLoading("正在获取数据...");
        CHLogger.d(TAG,"开始同步数据");

        // With no report date there is nothing to query, so the overlay is only hidden.
        if (!TextUtils.isEmpty(currentReportDate)) {
            long time = TimeUtill.getTimeInMillis(currentReportDate, TimeUtill.PHONE_ZONE);

            // The query window starts 16 h (57,600 s) after the parsed date and lasts 86,400 s. A
            // parsed time of 864,000,000 ms gives start 921,600 and end 1,008,000 seconds.
            int startTime = (int) (time / 1000 + 16 * 60 * 60);
            int endTime = startTime + 24 * 60 * 60;

            CHLogger.d(TAG,"查询的哪一天 ==" + DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", time) + "开始时间===" + DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", (long) startTime * 1000) + "结束时间===" + DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", (long) endTime * 1000));
            mBtnHelper = ButtonHelper.getInstance(mContext);
            mBtnHelper.querySleepData(startTime, endTime, new ResultCallback() {
                @Override
                public void onResult(final Method method, final Object result) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideSyncLoading();
                            // The overlay is hidden before the method check. Only a QUERY_DATA
                            // result then leads to a message.
                            if (method == Method.QUERY_DATA) {
                                List<SleepData> datas = (List<SleepData>) result;
                                if (datas != null && datas.size() > 0) {
                                    CHLogger.d(TAG,"分数:" + datas.get(datas.size() - 1).getAnalys().getSleepscore() + "同步到数据集合size =" + datas.size());
                                    // Only the last record in the list is considered. It is saved
                                    // only when both its invalid flag and its exception code are
                                    // 0.
                                    SleepData sleepData = datas.get(datas.size() - 1);
                                    if (sleepData.getAnalys().getFlaginvalid() == 0 && sleepData.getAnalys().getExceptioncode() == 0) {
                                        saveReportData(sleepData);
                                        mDayHandler.sendEmptyMessage(0);
                                    } else {
                                        mDayHandler.sendEmptyMessage(101);
                                    }

                                } else {
                                    mDayHandler.sendEmptyMessage(100);
                                }
                            }
                        }
                    });

                }
            });

        }else {
            hideSyncLoading();
        }
    }


    /**
     * Copies the device record into a new ReportData row for the current user, the bound device
     * and currentReportDate, which is the day being viewed rather than a date taken from the
     * record. Every call inserts a new row, so syncing one day twice leaves two rows.
     */
    private void saveReportData(SleepData data) {
        ReportData reportData = new ReportData();
        reportData.setUserId(CHApplication.getInstance().getCurrentUser().getUid());
        reportData.setDeviceName(CHApplication.getInstance().getBleDevice().deviceName);
        reportData.setModelName(CHApplication.getInstance().getBleDevice().modelName);
        reportData.setDeviceId(data.getSummary().deviceId);
        reportData.setDate(currentReportDate);
        reportData.setSummaryStartTime(data.getSummary().startTime);
        reportData.setSummaryTimezone(data.getSummary().timezone);
        reportData.setSummaryRecordCount(data.getSummary().recordCount);
        reportData.setSummarySource(data.getSummary().source);
        reportData.setSummaryStopMode(data.getSummary().stopMode);
        reportData.setSummaryTimeStep(data.getSummary().timeStep);
        reportData.setMonitormins(data.getAnalys().getMonitormins());
        reportData.setDuration(data.getAnalys().getDuration());
        reportData.setStartTime(data.getAnalys().getStarttime());
        reportData.setSleepScore(data.getAnalys().getSleepscore());
        reportData.setWakePercent(data.getAnalys().getWakepercent());
        reportData.setLightPercent(data.getAnalys().getLightpercent());
        reportData.setTransPercent(data.getAnalys().getTranspercent());
        reportData.setDeepPercent(data.getAnalys().getDeeppercent());
        reportData.setGetupWakeMins(data.getAnalys().getGetupwakemins());
        reportData.setLightMins(data.getAnalys().getLightmins());
        reportData.setTransMins(data.getAnalys().getTransmins());
        reportData.setDeepMins(data.getAnalys().getDeepmins());
        reportData.setLatencyMins(data.getAnalys().getLatencymins());
        reportData.setWakeMins(data.getAnalys().getWakemins());
        reportData.setWakeMinsDurs(data.getAnalys().getWakeminsdurs());
        reportData.setWakeTimesDurs(data.getAnalys().getWaketimesdurs());
        reportData.setSleepMins(data.getAnalys().getSleepmins());
        reportData.setSleepEfficient(data.getAnalys().getSleepefficient());
        reportData.setMotionfreq(data.getAnalys().getMotionfreq());
        reportData.setAnalysVer(data.getAnalys().getAnalysVer());
        reportData.setExceptionCode(data.getAnalys().getExceptioncode());
        reportData.setFlaginvalId(data.getAnalys().getFlaginvalid());
        reportData.setOffsetMS(data.getAnalys().getOffsetMS());
        reportData.setOffsetME(data.getAnalys().getOffsetME());
        reportData.setMarkEffectiveSleepDuration(data.getAnalys().getMarkitem01());
        reportData.setMarkFallAsleep(data.getAnalys().getMarkitem02());
        reportData.setMarkWakeUp(data.getAnalys().getMarkitem03());
        reportData.setMarkSleepEfficiency(data.getAnalys().getMarkitem04());
        reportData.setMarkBenignSleep(data.getAnalys().getMarkitem05());
        reportData.setMarkBodyMoveLow(data.getAnalys().getMarkitem06());
        reportData.setMarkLate(data.getAnalys().getMarkitem07());
        // The per-minute arrays are flattened to strings by StringUtil. initSleepData and
        // initMoveBodyData later parse the curve and motion-intensity strings back with the
        // matching StringUtil readers.
        String curveStr = StringUtil.converterFloat(data.getAnalys().getSleep_curve());
        reportData.setSleepCurveArray(curveStr);
        String eventStr = StringUtil.converterShort(data.getAnalys().getSleep_event());
        reportData.setSleepEventArray(eventStr);
        String stageStr = StringUtil.converterShort(data.getAnalys().getSleep_stage());
        reportData.setSleepStageArray(stageStr);
        String motionIntensityStr = StringUtil.converterShort(data.getAnalys().getMotion_intensity());
        reportData.setMotionIntensityArray(motionIntensityStr);
        String motionDensityStr = StringUtil.converterShort(data.getAnalys().getMotion_density());
        reportData.setMotionDensityArray(motionDensityStr);
        // Runs on the main thread, inside the runOnUiThread block of the device query callback.
        getReportDayDao().insert(reportData); // 存入数据库

    }

    /**
     * Each call fetches the DAO from the shared GreenDaoManager session; nothing is cached here.
     */
    private ReportDataDao getReportDayDao() {
        return GreenDaoManager.getInstance().getSession().getReportDataDao();
    }

    private void setData(ReportData data) {
        // Setting the field and rendering in one step keeps mReportData and the views showing the
        // same report.
        mReportData = data;
        onLazyData();
    }


    @Override
    protected void onLazyData() {
        if (mReportData != null) {
            // The title takes the stored row's date, which saveReportData set from
            // currentReportDate.
            setReportTitleDate(mReportData.getDate());
            mReportSyncContainerRl.setVisibility(View.GONE);
            mReportDayBoydContainerLl.setVisibility(View.VISIBLE);
            int color = StringUtil.getColorLevel(mContext, mReportData.getSleepScore());
            mReportScoreTv.setText(String.valueOf(mReportData.getSleepScore()));
            // Each render of a score under 80 posts another prompt 3000 ms later. A score of 79
            // leads to the dialog and 80 does not.
            if (mReportData.getSleepScore() < 80) {
                mHandler.postDelayed(mRunnable, 3000);
            }
            UserBean userBean = CHApplication.getInstance().getCurrentUser();
            //起床时间
            int wakeupHour = userBean.getWakeupHour();
            int wakeupMinute = userBean.getWakeupMinute();
            //要睡觉时间
            int sleepHour = userBean.getSleepHour();
            int sleepMinute = userBean.getSleepMinute();

            // Target sleep length, in minutes, from bedtime today to wake time tomorrow in the
            // phone zone. Bed 23:00 and wake 07:00 give 480. The wake time is always placed on the
            // following day, and Calendar's lenient default rolls the date over month ends.
            Calendar calendar = TimeUtill.getCalendar(TimeUtill.PHONE_ZONE);//得到当前的时间
            calendar.set(Calendar.HOUR_OF_DAY, sleepHour);
            calendar.set(Calendar.MINUTE, sleepMinute);
            calendar.set(Calendar.SECOND, 0);

            long startime = calendar.getTimeInMillis();

            int day = calendar.get(Calendar.DATE);

            calendar.set(Calendar.DATE, day + 1);

            calendar.set(Calendar.HOUR_OF_DAY, wakeupHour);
            calendar.set(Calendar.MINUTE, wakeupMinute);
            calendar.set(Calendar.SECOND, 0);

            long endTiem = calendar.getTimeInMillis();

            int time = (int) ((endTiem - startime) / 1000) / 60;
            mReportLevelTv.setTextColor(color);
            mReportLevelTv.setText(StringUtil.getStrLevel(mContext, mReportData.getSleepScore()));
            mDonutProgress.setFinishedStrokeColor(color);
            mDonutProgress.setDonut_progress(String.valueOf(mReportData.getSleepScore()));
            // Recorded sleep in minutes is duration times the summary time step, divided by 60;
            // duration 420 with step 60 gives 420. The status reads 达标 only when this is strictly
            // greater than the target, so 480 against a target of 480 is 不达标.
            int sleeptime = mReportData.getDuration() * mReportData.getSummaryTimeStep() / 60;
            if (time < sleeptime) {
                tvReportStatus.setText("达标");
                tvReportStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_status_good));
                tvReportStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sleep_status_good, 0, 0, 0);
            } else {
                tvReportStatus.setText("不达标");
                tvReportStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sleep_status_no_good, 0, 0, 0);
                tvReportStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_status_no_good));
            }


            // A negative value is replaced by 0 only when the score is 0; any other negative value
            // is printed as it is.
            if (sleeptime < 0) {
                if (mReportData.getSleepScore() == 0) {
                    sleeptime = 0;
                }
            }

            // Splits minutes into hours and minutes; 450 shows as 7 and 30.
            tvSleepTimeH.setText(String.valueOf(sleeptime / 60));
            tvSleepTimeM.setText(String.valueOf(sleeptime % 60));

            // Onset is startTime plus the latency minutes in seconds, and the end adds duration
            // times 60 s. startTime 1,000,000, latency 15 and duration 420 give 1,000,900 and
            // 1,026,100. Both are formatted into two-part strings in the record's own time zone.
            int fallSleep = mReportData.getStartTime() + mReportData.getLatencyMins() * 60;
            String[] fallTimes = TimeUtill.GetTimeStrByMill((long) fallSleep * 1000, mReportData.getSummaryTimezone(), 0);
            int sleepEndTime = fallSleep + mReportData.getDuration() * 60;// 睡眠结束时间

            String[] wakeUp = TimeUtill.GetTimeStrByMill((long) sleepEndTime * 1000,
                    mReportData.getSummaryTimezone(), 0);


            // When both parts of onset and end match, the period would read as a single moment.
            // INVISIBLE hides the text but keeps its space in the layout.
            if (fallTimes[0] != null && fallTimes[1] != null && wakeUp[0] != null && wakeUp[1] != null &&
                    fallTimes[0].equals(wakeUp[0]) && fallTimes[1].equals(wakeUp[1])) {
                mSleepTimeTv.setVisibility(View.INVISIBLE); // 睡眠时段
            } else {
                mSleepTimeTv.setText(String.format("%s%s~%s%s", fallTimes[0], fallTimes[1], wakeUp[0], wakeUp[1])); // 睡眠时段
                mSleepTimeTv.setVisibility(View.VISIBLE); // 睡眠时段
            }

            mEfficiencyTv.setText(String.format("%s%s", mReportData.getSleepEfficient(), "%")); // 睡眠效率


            // The movement level text derived from motionfreq fills both the title and the value
            // view.
            String bodyMoveStr = StringUtil.getBodyMoveLevel(mContext, mReportData.getMotionfreq());
            tvReportBodyMovementTitle.setText(bodyMoveStr);
            mBodyMovementTv.setText(bodyMoveStr);// 体动头
            // The deep-sleep percentage fills two views: the headline ratio and the stage
            // breakdown.
            mSleepRatioTv.setText(String.format("%s%s", mReportData.getDeepPercent(), "%")); // 深睡占比
            mDeepSleepScaleTv.setText(String.format("%s%s", mReportData.getDeepPercent(), "%")); // 深睡眠比例
            mRemSleepScaleTv.setText(String.format("%s%s", mReportData.getTransPercent(), "%")); // rem 比例
            mLightSleepScaleTv.setText(String.format("%s%s", mReportData.getLightPercent(), "%")); // 浅睡眠比例
            mWakeScaleTv.setText(String.format("%s%s", mReportData.getWakePercent(), "%")); // 清醒比例
            // 睡眠 折线
            initLineChartSleep();
            initSleepData();
            lineChartSleep.invalidate();
            lineChartSleep.animateX(3000);

            // 体动 折线图
            initMoveBodyChart();
            initMoveBodyData();
            hideSyncLoading();
            lineChartMoveBody.invalidate();
            lineChartMoveBody.animateX(3000);
        } else {
            // Without a report the title falls back to currentReportDate, and the sync panel
            // replaces the body.
            hideSyncLoading();
            if (!TextUtils.isEmpty(currentReportDate)) {
                setReportTitleDate(currentReportDate);
            }
            mReportSyncContainerRl.setVisibility(View.VISIBLE);
            mReportDayBoydContainerLl.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化chart
     */
    private void initLineChartSleep() {
        lineChartSleep.setDrawGridBackground(false);
        lineChartSleep.getDescription().setEnabled(false);

        Legend legend = lineChartSleep.getLegend();
        legend.setEnabled(false);
        lineChartSleep.setNoDataText("没有数据呢(⊙o⊙)");

        // Touch stays on but drag, pinch and double-tap zoom are off; only x scaling is enabled.
        lineChartSleep.setTouchEnabled(true);
        lineChartSleep.setDragEnabled(false);
        lineChartSleep.setScaleEnabled(false);

        lineChartSleep.setScaleXEnabled(true);
        lineChartSleep.setScaleYEnabled(false);

        lineChartSleep.setPinchZoom(false);
        lineChartSleep.setDoubleTapToZoomEnabled(false);
        lineChartSleep.setHighlightPerDragEnabled(false);
        lineChartSleep.setDragDecelerationEnabled(true);
        lineChartSleep.setDragDecelerationFrictionCoef(0.99f);

        XAxis xAxis = lineChartSleep.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawLabels(true);
        // The x axis spans 0 to monitormins, the same one-point-per-minute index that
        // initSleepData uses. Eight forced labels split it evenly; 490 minutes gives a label every
        // 70. The formatter receives the record's start time.
        xAxis.setAxisMaximum(mReportData.getMonitormins());//数据的个数
        xAxis.setAxisMinimum(0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(8, true);
        xAxis.setValueFormatter(new SleepXAxisValueFormatter(mReportData.getStartTime()));

        YAxis leftAxis = lineChartSleep.getAxisLeft();
        // From -1 to 4 with 6 forced labels, one label falls on each whole value, which
        // SleepYAxisValueFormatter turns into text.
        leftAxis.setAxisMaximum(4f);
        leftAxis.setAxisMinimum(-1f);
        leftAxis.setSpaceTop(1f);
        leftAxis.setSpaceBottom(1f);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setLabelCount(6, true);
        leftAxis.setTextColor(ContextCompat.getColor(mContext, R.color.black_1d));
        leftAxis.setValueFormatter(new SleepYAxisValueFormatter());
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        lineChartSleep.getAxisRight().setEnabled(false);
        lineChartSleep.invalidate();
    }

    /**
     * 初始化睡眠数据
     */
    private void initSleepData() {
        // The stored curve is used only when its parsed length equals monitormins. An empty
        // string, an empty array or a length mismatch all draw a single point at (0, 0).
        String curveStr = mReportData.getSleepCurveArray();
        if (!TextUtils.isEmpty(curveStr)) {
            float[] curverFloat = StringUtil.replaceStringWithFloatArray(curveStr);

            CHLogger.d("curverSize长度==" + curverFloat.length + "----------数据curveStr+" + curveStr + "mReportData.getMonitormins() ==" + mReportData.getMonitormins());
            ArrayList<Entry> values = new ArrayList<>();
            if (curverFloat.length > 0 && curverFloat.length == mReportData.getMonitormins()) {
                for (int i = 0; i < curverFloat.length; i++) {
                    values.add(new Entry(i, curverFloat[i]));
                }
                setSleepData(values);
            } else {
                values.add(new Entry(0, 0));
                setSleepData(values);
            }
        } else {
            ArrayList<Entry> values = new ArrayList<>();
            values.add(new Entry(0, 0));
            setSleepData(values);
        }
    }

    private void setSleepData(ArrayList<Entry> values) {
        // From the second render on, the chart already has a dataset, so later days only replace
        // its values and notify the chart. Colour, curve mode and fill are set only once, when the
        // dataset is created.
        if (lineChartSleep.getData() != null &&
                lineChartSleep.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) lineChartSleep.getData().getDataSetByIndex(0);
            set1.setValues(values);
            lineChartSleep.getData().notifyDataChanged();
            lineChartSleep.notifyDataSetChanged();
        } else {
            LineDataSet set1;
            // The label is empty because the legend is disabled in initLineChartSleep.
            set1 = new LineDataSet(values, "");
            set1.setColor(Color.parseColor("#7a60ff"));
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawCircles(false);
            set1.setDrawValues(false);
            set1.setDrawCircleHole(false);
            set1.setHighlightEnabled(false);
            set1.setDrawFilled(true);
            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.sleep_chart_bg);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.YELLOW);
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets
            LineData data = new LineData(dataSets);
            lineChartSleep.setData(data);
        }
    }

    /**
     * 初始化体动chart
     */
    private void initMoveBodyChart() {
        lineChartMoveBody.setDrawGridBackground(false);
        lineChartMoveBody.getDescription().setEnabled(false);
        Legend legend = lineChartMoveBody.getLegend();
        legend.setEnabled(false);
        lineChartMoveBody.setNoDataText("没有报告哦(⊙o⊙)");

        lineChartMoveBody.setTouchEnabled(true);
        lineChartMoveBody.setDragEnabled(false);
        lineChartMoveBody.setScaleEnabled(false);
        lineChartMoveBody.setScaleXEnabled(true);
        lineChartMoveBody.setScaleYEnabled(false);

        lineChartMoveBody.setPinchZoom(false);
        lineChartMoveBody.setDoubleTapToZoomEnabled(false);
        lineChartMoveBody.setHighlightPerDragEnabled(false);
        lineChartMoveBody.setDragDecelerationEnabled(true);
        lineChartMoveBody.setDragDecelerationFrictionCoef(0.99f);


        XAxis xAxis = lineChartMoveBody.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawLabels(true);
        xAxis.setAxisMaximum(mReportData.getMonitormins());//数据的个数
        xAxis.setAxisMinimum(0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(8, true);
        xAxis.setValueFormatter(new SleepXAxisValueFormatter(mReportData.getStartTime()));

        YAxis leftAxis = lineChartMoveBody.getAxisLeft();
        // From 0 to 255 with 4 forced labels, the labels fall at 0, 85, 170 and 255.
        leftAxis.setAxisMaximum(255f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setLabelCount(4, true);
        leftAxis.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text_hint_b1b1b1));
        leftAxis.setValueFormatter(new MoveBodyYAxisValueFormatter());
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        lineChartMoveBody.getAxisRight().setEnabled(false);
        lineChartMoveBody.invalidate();
    }

    /**
     * 初始化体动数据
     */
    private void initMoveBodyData() {
        // Same length rule as the sleep curve: motion intensity must have exactly monitormins
        // values, otherwise one (0, 0) point is drawn. The density string saved with it is not
        // read here.
        String bodyStr = mReportData.getMotionIntensityArray();
        if (!TextUtils.isEmpty(bodyStr)) {
            short[] moveBodyArray = StringUtil.replaceStringWithShortArray(bodyStr);

            CHLogger.d("moveBodyArray长度==" + moveBodyArray.length + "----------数据bodyStr ==" + bodyStr + "mReportData.getMonitormins()=" + mReportData.getMonitormins());
            ArrayList<Entry> values = new ArrayList<>();
            if (moveBodyArray.length > 0 && moveBodyArray.length == mReportData.getMonitormins()) {
                for (int i = 0; i < moveBodyArray.length; i++) {
                    values.add(new Entry(i, moveBodyArray[i]));
                }
                setMoveBodyData(values);
            } else {
                values.add(new Entry(0, 0));
                setMoveBodyData(values);
            }
        } else {
            ArrayList<Entry> values = new ArrayList<>();
            values.add(new Entry(0, 0));
            setMoveBodyData(values);

        }
    }

    private void setMoveBodyData(ArrayList<Entry> values) {
        // Same reuse as setSleepData; this dataset is drawn as straight, unfilled segments.
        if (lineChartMoveBody.getData() != null &&
                lineChartMoveBody.getData().getDataSetCount() > 0) {
            LineDataSet set2 = (LineDataSet) lineChartMoveBody.getData().getDataSetByIndex(0);
            set2.setValues(values);
            lineChartMoveBody.getData().notifyDataChanged();
            lineChartMoveBody.notifyDataSetChanged();
        } else {
            LineDataSet set2;
            set2 = new LineDataSet(values, "");
            set2.setColor(Color.parseColor("#7a60ff"));
            set2.setMode(LineDataSet.Mode.LINEAR);
            set2.setDrawCircles(false);
            set2.setDrawValues(false);
            set2.setDrawCircleHole(false);
            set2.setHighlightEnabled(false);
            set2.setDrawFilled(false);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set2);
            LineData data = new LineData(dataSets);
            lineChartMoveBody.setData(data);
        }
    }


    /**
     * Built on first use by showConfrimDialog and then reused; onDestroyView dismisses it if
     * showing.
     */
    private CustomDialog mSleepStatusDialog;


    /**
     * The first call builds the dialog, whose confirm button opens the mall screen and dismisses
     * it. Later calls change only the builder's content text and show the same instance.
     */
    public void showConfrimDialog(String content) {
        if (mSleepStatusDialog == null) {
            mSleepStatusDialog = new CustomDialog.Builder(mContext).setType(CustomDialog.CONFIRM)
                    .setTitle("提示")
                    .setContent(content)
                    .setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(mContext, CHMallActivity.class));
                            mSleepStatusDialog.dismiss();
                        }
                    }).create();
            mSleepStatusDialog.show();
        } else {
            mSleepStatusDialog.getBuilder().setContent(content);
            mSleepStatusDialog.show();
        }
    }


    //是否正在显示同步加载动画
    private boolean isShowSyncLoading() {
        // The overlay's visibility is the only busy state; if the overlay view is null this
        // returns false.
        return rlLoadingLayout != null && rlLoadingLayout.getVisibility() == View.VISIBLE;
    }

    //显示同步加载动画
    private void showSyncLoading(String text) {
        // Nothing changes while the overlay is already up, so the first caller's text stays until
        // hideSyncLoading runs. An empty text shows the overlay with the label hidden.
        if (!isShowSyncLoading() && rlLoadingLayout != null && loadingText != null) {
            rlLoadingLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(text)) {
                loadingText.setText(text);
                loadingText.setVisibility(View.GONE);
            } else {
                loadingText.setVisibility(View.VISIBLE);
                loadingText.setText(text);
            }
        }
    }

    //隐藏同步动画加载
    private void hideSyncLoading() {
        // The label is hidden and emptied as well, so the next showSyncLoading starts from a blank
        // state.
        if (rlLoadingLayout != null && loadingText != null) {
            rlLoadingLayout.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
            loadingText.setText("");
        }
    }


    @Override
    public void onDestroyView() {
        // Removing the prompt and scan callbacks stops them from touching views or starting a scan
        // after the view is gone. Late mDayHandler messages are caught by its getView check.
        super.onDestroyView();
        if (mSleepStatusDialog != null && mSleepStatusDialog.isShowing()) {
            mSleepStatusDialog.dismiss();
        }
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        if (mScanningHandler != null && mScanningRunnable != null) {
            mScanningHandler.removeCallbacks(mScanningRunnable);
        }

        // The popup keeps its listeners and is reused by showCalendarPopup; only a showing popup
        // is dismissed here.
        if (mCalendayViewPopup != null && mCalendayViewPopup.isShowing()) {
            mCalendayViewPopup.dismiss();
        }
    }
}
