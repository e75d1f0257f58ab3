/*
 * Sleep-health screen that shows one of three reports (day, week or month) in a single frame and
 * switches between them from a title popup. changeReport records the chosen type, updates the
 * title and the day-only icons, and then reaches the handler. Day and week post a message
 * directly. Month first loads the user's stored report rows on a background thread, which posts
 * them. The handler runs on the main thread, creates each fragment once and swaps it into the
 * frame. init also requests storage permissions and reports a denial with a toast.
 */
package com.wellerio.wosleep.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.wellerio.wosleep.CHApplication;
import com.wellerio.wosleep.R;
import com.wellerio.wosleep.base.CHBaseActivity;
import com.wellerio.wosleep.base.CHBaseFragment;
import com.wellerio.wosleep.common.GreenDaoManager;
import com.wellerio.wosleep.model.ReportData;
import com.wellerio.wosleep.model.ReportDataDao;
import com.wellerio.wosleep.ui.frgment.CHReportDayFragment;
import com.wellerio.wosleep.ui.frgment.CHReportMonthFragment;
import com.wellerio.wosleep.ui.frgment.CHReportWeekFragment;
import com.wellerio.wosleep.ui.view.CHSleepHealthyView;
import com.wellerio.wosleep.utils.CHLogger;
import com.wellerio.wosleep.utils.CHToastUtils;
import com.wellerio.wosleep.widget.ReportTypePopup;
import com.umeng.socialize.UMShareAPI;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

/**
 * 睡眠健康 Activity
 */
public class CHSleepHealthyActivity extends CHBaseActivity implements CHSleepHealthyView, View.OnClickListener {

    private static final String TAG = "CHSleepHealthyActivity";

    @BindView(R.id.iv_healthy_menu)
    ImageView mMenuIv;
    @BindView(R.id.iv_healthy_calendar)
    ImageView mCalendarIv;
    @BindView(R.id.iv_healthy_refresh)
    ImageView mRefreshIv;
    @BindView(R.id.tv_healthy_title)
    TextView mTitleTv;
    @BindView(R.id.fl_frame_layout)
    FrameLayout mFrameLayout;
    @BindView(R.id.rl_healthy_title_container)
    RelativeLayout mTitleContainerRl;

    /**
     * Each report fragment is created on first use, and the same instance is reused on later
     * switches.
     */
    private CHReportDayFragment mReportDayFragment;
    private CHReportWeekFragment mWeekFragment;
    private CHReportMonthFragment mMonthFragment;

    private ReportTypePopup mReportTypePopup;

    private FragmentManager mFragmentManager;

    /**
     * Current report type: 1 day, 2 week, 3 month. -1 means none shown yet, which lets the first
     * changeReport call act.
     */
    private int mReportType = -1;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.blue_main)
                .init();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_sleep_healthy;
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setViewListener() {
        mMenuIv.setOnClickListener(this);
        mTitleTv.setOnClickListener(this);
        mRefreshIv.setOnClickListener(this);
        mCalendarIv.setOnClickListener(this);
    }

    @Override
    protected void init() {

        mFragmentManager = getSupportFragmentManager();

        // changeReport skips a type equal to mReportType, so a preset type is moved into tempType
        // and mReportType is reset to -1. Example: mReportType 2 gives tempType 2, resets to -1,
        // and changeReport(2) then runs. The default -1 gives the day report, 1.
        int tempType = mReportType;
        if (tempType == -1) {
            tempType = 1;
        } else {
            mReportType = -1;
        }
        changeReport(tempType);

        // Request code 300 here must match the check in the failure listener.
        AndPermission.with(mActivity)
                .requestCode(300)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .rationale(rationaleListener)
                .callback(listener)
                .start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_healthy_menu:
                finish();
                break;
            case R.id.tv_healthy_title:
                showReportTypePopup();
                break;
            case R.id.iv_healthy_refresh:
                // Refresh and calendar act only on the day fragment and do nothing until it
                // exists. Both icons are hidden for week and month.
                if (mReportDayFragment != null) {
                    mReportDayFragment.refreshReportDay();
                }
                break;
            case R.id.iv_healthy_calendar:
                if (mReportDayFragment != null) {
                    mReportDayFragment.showCalendarPopup();
                }
                break;
        }
    }


    /**
     * 切换报告
     * @param reportType 1 日报告, 2 周报告, 3 月报告
     */
    public void changeReport(int reportType) {
        // Selecting the type already shown does nothing. A value outside 1 to 3 is still stored
        // but changes no view.
        if (mReportType != reportType) {
            mReportType = reportType;
            switch (reportType) {
                case 1:
                    mTitleTv.setText(R.string.ReportDayTitle);
                    mCalendarIv.setVisibility(View.VISIBLE);
                    mRefreshIv.setVisibility(View.VISIBLE);
                    // The fragment swap is posted to the handler instead of being done here, so it
                    // runs on a later main-thread pass.
                    mHandler.sendEmptyMessage(1);
                    break;
                case 2:
                    mTitleTv.setText(R.string.ReportWeekTitle);
                    mCalendarIv.setVisibility(View.GONE);
                    mRefreshIv.setVisibility(View.GONE);
                    mHandler.sendEmptyMessage(2);
                    break;
                case 3:
                    mTitleTv.setText(R.string.ReportMonthTitle);
                    mCalendarIv.setVisibility(View.GONE);
                    mRefreshIv.setVisibility(View.GONE);
                    // Month needs the stored rows first, so loading is shown and the swap waits
                    // for message 3 from the query thread. The current user must be set, since its
                    // uid is read here.
                    findDayData(CHApplication.getInstance().getCurrentUser().getUid());
                    break;
            }
        }
    }

    /**
     * 替换Fragment
     * @param baseFragment
     */
    public void replaceFragment(CHBaseFragment baseFragment) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.replace(R.id.fl_frame_layout, baseFragment);
        // commitAllowingStateLoss lets the swap commit even after the activity state was saved, at
        // the cost that this transaction may be lost on restore.
        ft.commitAllowingStateLoss();
    }
    /**
     * 显示标题弹框
     */
    private void showReportTypePopup() {
        if (mReportTypePopup == null) {
            // The popup is built once. Its listener passes the tapped position straight to
            // changeReport, so positions act as the 1 to 3 type codes.
            mReportTypePopup = new ReportTypePopup(mContext, mActivity);
            mReportTypePopup.setOnTypeClickListener(new ReportTypePopup.OnTypeClickListener() {

                @Override
                public void onClick(View v, int position) {
                    changeReport(position);
                    mReportTypePopup.dismiss();
                }
            });
        }
        mReportTypePopup.showAsDropDown(mTitleContainerRl, 0, 0, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * 拿到报告数据
     * @param memberId
     */
    private void findDayData(final String memberId) {
        showProgress();
        new Thread() {
            @Override
            public void run() {
                super.run();
                // An empty id only logs. No message is posted, so the month view is not swapped
                // in.
                if (TextUtils.isEmpty(memberId)) {
                    CHLogger.d("用户id 为空");
                } else {
                    // Runs off the main thread and selects this user's rows, newest date first.
                    // The list goes to the handler as message 3, so the fragment is touched only
                    // on the main thread.
                    List<ReportData> reportDays = getReportDayDao().queryBuilder().where(ReportDataDao.Properties.UserId.eq(memberId)).orderDesc(ReportDataDao.Properties.Date).list();
                        Message message = new Message();
                        message.what = 3;
                        message.obj = reportDays;
                        mHandler.sendMessage(message);
                }
            }
        }.start();
    }


    /**
     * 拿到ReportDataDao
     * @return
     */
    private ReportDataDao getReportDayDao(){
        return GreenDaoManager.getInstance().getSession().getReportDataDao();
    }

    @Override
    public void showProgress() {
        showBaseLoading();
    }

    @Override
    public void hideProgress() {
        dimissBaseLoading();
    }

    @Override
    public void showErrorMsg() {

    }

    /**
     * 显示提示对话框
     * @param text
     */
    public void showHintDialog(String text) {
        showBaseHintDialog(text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A popup still showing is dismissed, so it does not outlive the activity's window.
        if (mReportTypePopup != null && mReportTypePopup.isShowing()) {
            mReportTypePopup.dismiss();
        }
    }

    /**
     * Created on the main thread, so its messages are handled there. what 1 and 2 swap in the day
     * or week fragment. what 3 hides loading, hands the month fragment the queried list, then
     * swaps it in.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (mReportDayFragment == null) {
                        mReportDayFragment = new CHReportDayFragment();
                    }
                    replaceFragment(mReportDayFragment);
                    break;
                case 2:
                    if (mWeekFragment == null) {
                        mWeekFragment = new CHReportWeekFragment();
                    }
                    replaceFragment(mWeekFragment);
                    break;
                case 3:
                    hideProgress();
                    List<ReportData> reportDays = (List<ReportData>) msg.obj;
                    if (mMonthFragment == null) {
                        mMonthFragment = new CHReportMonthFragment();
                    }
                    // The data is set before replaceFragment, so it is in place before the
                    // fragment is attached.
                    mMonthFragment.setAllData(reportDays);
                    replaceFragment(mMonthFragment);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is also forwarded to the share library after the base handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //动态权限
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
        }

        // Only denials for request 300 produce the toast; a granted request needs no action.
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {

            // 权限申请失败回调。
            if (requestCode == 300) {
                CHToastUtils.showShortSafe("获取部分权限失败,可能导致部分功能无法使用,请去设置里面设置");
            }
        }
    };

    private RationaleListener rationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            // Shows the permission library's rationale dialog for the pending request.
            AndPermission.rationaleDialog(mContext, rationale).show();
        }
    };
}
