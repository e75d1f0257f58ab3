/*
 * Shows the user's usual bedtime and wake-up time and lets them pick new values through two time
 * pickers shown at the bottom of the screen, returning the choice to the caller as an activity
 * result. init fills the four hour and minute labels from the current user held by the
 * application, and a tap on either row opens a picker seeded from that same user. A picker's
 * confirm callback stores the parsed hour and minute in fields and updates the labels. The sync
 * button packs those fields into the result intent, while the back icon returns RESULT_CANCELED
 * with no data.
 */
package com.wellerio.wosleep.ui.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.wellerio.wosleep.CHApplication;
import com.wellerio.wosleep.R;
import com.wellerio.wosleep.base.CHBaseMvpActivity;
import com.wellerio.wosleep.model.UserBean;
import com.wellerio.wosleep.presenter.CHSleepWakeUpPresenter;
import com.wellerio.wosleep.ui.view.CHSleepWakeUpView;
import com.wellerio.wosleep.utils.CHLogger;
import com.wellerio.wosleep.widget.SleepTimePopup;

public class CHSleepWakeUpActivity extends CHBaseMvpActivity<CHSleepWakeUpPresenter> implements CHSleepWakeUpView, View.OnClickListener {
    private final static String TAG = "CHSleepWakeUpActivity";

    @BindView(R.id.iv_title_back)
    ImageView mTitleBackIv;

    @BindView(R.id.tv_title_name)
    TextView mTitleNameTv;

    @BindView(R.id.tv_sleep_wakeup_sleeptime_hh)
    TextView mSleepTimeHhTv;

    @BindView(R.id.tv_sleep_wakeup_sleeptime_mm)
    TextView mSleeptimeMmTv;

    @BindView(R.id.rl_sleep_wakeup_sleep_container)
    RelativeLayout mSleepContainerRl;

    @BindView(R.id.tv_sleep_wakeup_wakeup_hh)
    TextView mWakeupHhTv;

    @BindView(R.id.tv_sleep_wakeup_wakeup_mm)
    TextView mWakeupMmTv;

    @BindView(R.id.rl_sleep_wakeup_wakeup_container)
    RelativeLayout mWakeupContainerRl;

    @BindView(R.id.btn_sleep_wakeup_sync)
    Button mSyncBtn;


    private SleepTimePopup mSleepTimePopup;
    private SleepTimePopup mWakeupTimePopup;

    /**
     * These start at -1 and change only when a picker is confirmed, so a row the user never
     * confirmed is reported as -1 in the sync result, not as the user's stored value.
     */
    private int sleepHour = -1;
    private int sleepMinute = -1;
    private int wakeupHour = -1;
    private int wakeupMinute = -1;

    @Override
    protected CHSleepWakeUpPresenter createPresenter() {
        return new CHSleepWakeUpPresenter(this);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_sleep_wakeup_tiem;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.
                fitsSystemWindows(true).
                statusBarColor(R.color.blue_main).
                init();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void findViews() {
        // This activity is the single click listener for all four tappable views; onClick
        // dispatches on the view id.
        mTitleBackIv.setOnClickListener(this);
        mSleepContainerRl.setOnClickListener(this);
        mWakeupContainerRl.setOnClickListener(this);
        mSyncBtn.setOnClickListener(this);
    }

    @Override
    protected void setViewListener() {

    }

    @Override
    protected void init() {
        mTitleNameTv.setText(R.string.str_your_usual_sleep);

        // With no current user, the labels keep whatever text the layout gives them.
        UserBean user = CHApplication.getInstance().getCurrentUser();

        if (user != null) {
            // Values are shown unpadded, so a bedtime of 7 hours 5 minutes appears as 7 and 5.
            mSleepTimeHhTv.setText(String.valueOf(user.getSleepHour()));
            mSleeptimeMmTv.setText(String.valueOf(user.getSleepMinute()));
            mWakeupHhTv.setText(String.valueOf(user.getWakeupHour()));
            mWakeupMmTv.setText(String.valueOf(user.getWakeupMinute()));
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showErrorMsg() {

    }

    @Override
    public void onClick(View v) {
        // The user is read fresh on each click, so pickers are seeded from the application's
        // current user, not from any time already picked on this screen.
        UserBean user = CHApplication.getInstance().getCurrentUser();
        switch (v.getId()) {
        case R.id.iv_title_back:
            setResult(RESULT_CANCELED);
            finish();
            break;
        case R.id.rl_sleep_wakeup_sleep_container:
            // Without a user there is nothing to seed the picker with, so the tap is only logged.
            if (user == null) {
                CHLogger.d(TAG, "user == null");
            } else {
                showSleepTimePick(user.getSleepHour(),user.getSleepMinute());
            }
            break;
        case R.id.rl_sleep_wakeup_wakeup_container:
            if (user == null) {
                CHLogger.d(TAG, "user == null");
            } else {
                showWakeupTimePick(user.getWakeupHour(),user.getWakeupMinute());
            }
            break;
        case R.id.btn_sleep_wakeup_sync: {
            // The extras carry the confirmed values held in the fields, or -1 for any row never
            // confirmed; a receiving activity must read them back under these exact key strings.
            Intent intent = new Intent();
            intent.putExtra("sleepHour", sleepHour);
            intent.putExtra("sleepMinute", sleepMinute);
            intent.putExtra("wakeupHour", wakeupHour);
            intent.putExtra("wakeipMinute", wakeupMinute);
            setResult(RESULT_OK, intent);
            finish();
            break;
        }
        default:
            break;
        }
    }


    private void showSleepTimePick(int sleepHour,int sleepMinute) {
        // The picker is built lazily on the first tap and reused afterwards, so its starting time
        // comes only from the arguments of that first call; later calls just show it again.
        if (mSleepTimePopup == null) {
            mSleepTimePopup = new SleepTimePopup(mContext, mActivity);
            mSleepTimePopup.setUsetTime(sleepHour,sleepMinute);
            mSleepTimePopup.setOnConfirmClickListener(new SleepTimePopup.OnConfirmClickListener() {
                @Override
                public void onClick(View view, String hours, String minutes) {
                    // The hours and minutes arrive as strings and are parsed as decimal ints,
                    // while the labels show the strings unchanged, so a value such as "07" would
                    // be stored as 7 but displayed as 07.
                    CHSleepWakeUpActivity.this.sleepHour = Integer.parseInt(hours);
                    CHSleepWakeUpActivity.this.sleepMinute = Integer.parseInt(minutes);
                    mSleepTimeHhTv.setText(hours);
                    mSleeptimeMmTv.setText(minutes);
                    mSleepTimePopup.dismiss();
                }
            });
        }
        // Anchored to the decor view at the bottom, centred horizontally, with no offset.
        mSleepTimePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void showWakeupTimePick(int wakeupHour,int wakeupMinute) {
        // This follows the same create-once-then-show pattern as the bedtime picker, but writes to
        // the wake-up fields and labels.
        if (mWakeupTimePopup == null) {
            mWakeupTimePopup = new SleepTimePopup(mContext, mActivity);
            mWakeupTimePopup.setUsetTime(wakeupHour,wakeupMinute);
            mWakeupTimePopup.setOnConfirmClickListener(new SleepTimePopup.OnConfirmClickListener() {
                @Override
                public void onClick(View view, String hours, String minutes) {
                    CHSleepWakeUpActivity.this.wakeupHour = Integer.parseInt(hours);
                    CHSleepWakeUpActivity.this.wakeupMinute = Integer.parseInt(minutes);
                    mWakeupHhTv.setText(hours);
                    mWakeupMmTv.setText(minutes);
                    mWakeupTimePopup.dismiss();
                }
            });
        }
        mWakeupTimePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
