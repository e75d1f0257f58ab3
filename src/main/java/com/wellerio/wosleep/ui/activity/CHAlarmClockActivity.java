/*
 * Shows one user's alarm time, switches a single daily alarm on and off, and silences a ringing
 * alarm. The alarm time is read from SPUtils under keys prefixed with the user's uid. The on/off
 * flag lives in mStatus and is saved under uid + ALARM_STATUS, and setAlarmStatus keeps the button
 * label and the rotating arc image in step with it. Switching on computes the next time
 * mHour:mMinute occurs and registers a wakeup broadcast to AlarmReceiver with request code 0;
 * switching off stops MusicService and cancels an identically built PendingIntent. The
 * time-picking fragment is added once into a frame and is shown or hidden in place of the main
 * container.
 */
package com.wellerio.wosleep.ui.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.wellerio.wosleep.CHApplication;
import com.wellerio.wosleep.R;
import com.wellerio.wosleep.base.CHBaseMvpActivity;
import com.wellerio.wosleep.model.UserBean;
import com.wellerio.wosleep.presenter.CHAlarmPresenter;
import com.wellerio.wosleep.reciver.AlarmReceiver;
import com.wellerio.wosleep.service.MusicService;
import com.wellerio.wosleep.ui.frgment.CHSetAlarmFragment;
import com.wellerio.wosleep.ui.view.CHAlarmView;
import com.wellerio.wosleep.utils.CHLogger;
import com.wellerio.wosleep.utils.SPUtils;

import java.util.Calendar;

/**
 * 闹钟
 */

public class CHAlarmClockActivity extends CHBaseMvpActivity<CHAlarmPresenter> implements CHAlarmView, View.OnClickListener {


    /**
     * Text view that shows the alarm time as HH:mm; clicking it opens the set-alarm fragment.
     */
    @BindView(R.id.iv_alarmClock_)
    TextView ivAlarmClock;
    @BindView(R.id.iv_title_back)
    ImageView mTitleBackIv;
    @BindView(R.id.tv_title_name)
    TextView mTitleNameTv;
    @BindView(R.id.fl_alarmClock_frame)
    FrameLayout mAlarmClockFl;
    @BindView(R.id.rl_alarmClock_container)
    RelativeLayout mArarmContainerRl;
    @BindView(R.id.btn_alarmClock_open)
    Button openAlarmBtn;
    @BindView(R.id.iv_alarmClock_radian)
    ImageView ivAlarmClockRadian;

    /**
     * Created once in initFragment and reused; showFragment and hideFragments also depend on
     * mFragmentManager, which initFragment assigns.
     */
    private CHSetAlarmFragment mSetAlarmFragment;
    private FragmentManager mFragmentManager;
    /**
     * Filled by setAlarmClockText and read by openAlarm, so the saved time must be loaded before
     * an alarm is scheduled; they stay 0 when there is no current user.
     */
    private int mHour = 0;
    private int mMinute = 0;
    /**
     * Mirrors the flag saved under uid + ALARM_STATUS; it is the flag the open button toggles.
     */
    private boolean mStatus = false;// 闹钟状态

    @Override
    protected CHAlarmPresenter createPresenter() {
        return new CHAlarmPresenter(this);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_alarm_clock;
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setViewListener() {
        mTitleBackIv.setOnClickListener(this);
        ivAlarmClock.setOnClickListener(this);
        openAlarmBtn.setOnClickListener(this);

    }

    @Override
    protected void init() {
        // With no current user, the saved status is neither read nor written, and the time label
        // keeps its layout text.
        UserBean user = CHApplication.getInstance().getCurrentUser();
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.blue_main).init();

        // A launching intent whose "alarm" extra equals "alarm" stops the music and marks the
        // alarm off before the normal setup below.
        String alarm = getIntent().getStringExtra("alarm");
        if (alarm != null && alarm.equals("alarm")) {
            //可以关掉闹钟
            Intent intent = new Intent(mContext, MusicService.class);
            stopService(intent);
            mStatus = false;
            if (user != null) {
                SPUtils.getInstance().put(user.getUid() + SPUtils.ALARM_STATUS, mStatus);
            }
            setAlarmStatus(mStatus);
            stopRotate();
            CHLogger.d("停止闹钟播放音乐3");
        }

        mTitleNameTv.setText(R.string.str_menu_alarm);
        mTitleBackIv.setImageResource(R.drawable.ic_menu_white);
        if (user != null) {
            setAlarmClockText(user);
            // Reloads the saved flag, defaulting to false; in the "alarm" case this reads back the
            // false that was just stored.
            mStatus = (boolean) SPUtils.getInstance().get(user.getUid() + SPUtils.ALARM_STATUS, false);

        }
        // Applies the button label and animation for whatever state mStatus ends up in.
        setAlarmStatus(mStatus);
        // fragment
        initFragment();
    }


    /**
     * 新的Intent时
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Runs when the existing activity is reused. It repeats the stop logic from init but does
        // not reload the time text or add the fragment again.
        super.onNewIntent(intent);
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.blue_main).init();

        String alarm = intent.getStringExtra("alarm");
        if (alarm != null && alarm.equals("alarm")) {
            //可以关掉闹钟
            Intent intents = new Intent(mContext, MusicService.class);
            stopService(intents);
            mStatus = false;
            if (CHApplication.getInstance().getCurrentUser() != null) {
                String userId = CHApplication.getInstance().getCurrentUser().getUid();
                SPUtils.getInstance().put(userId + SPUtils.ALARM_STATUS, mStatus);
            }
            setAlarmStatus(mStatus);
            stopRotate();
            CHLogger.d("停止闹钟播放音乐1");
        }
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_alarmClock_:
                showFragment();
                break;
            case R.id.btn_alarmClock_open:
                // When on, switching off clears the flag in memory and storage, stops the music
                // and cancels the pending broadcast. When off, setAlarmTime persists, shows and
                // schedules the alarm.
                if (mStatus) {
                    mStatus = false;
                    stopRotate();
                    setAlarmStatus(mStatus);
                    CHLogger.d("停止闹钟播放音乐2");
                    if (CHApplication.getInstance().getCurrentUser() != null) {
                        String userId = CHApplication.getInstance().getCurrentUser().getUid();
                        SPUtils.getInstance().put(userId + SPUtils.ALARM_STATUS, false);
                    }
                    Intent intentService = new Intent(mContext, MusicService.class);
                    stopService(intentService);
                    cancelAlarm();
                } else {
                    mStatus = true;
                    setAlarmTime();
                }
                break;
            case R.id.iv_title_back:
                finish();
                break;
            default:
                break;
        }

    }


    /**
     * 初始化fragment
     */
    public void initFragment() {
        // Adds the fragment into the frame under the tag "setAlarmFragment", then hides it at once
        // so the screen starts on the main container.
        if (mSetAlarmFragment == null) {
            mSetAlarmFragment = new CHSetAlarmFragment();
        }
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.add(R.id.fl_alarmClock_frame, mSetAlarmFragment, "setAlarmFragment");
        ft.commit();
        hideFragments();
    }


    /**
     * 显示
     */
    @Override
    public void showFragment() {
        // First commits a hide and swaps the frame in for the container, then shows the fragment
        // in a second transaction.
        hideFragments();
        mAlarmClockFl.setVisibility(View.VISIBLE);
        mArarmContainerRl.setVisibility(View.GONE);
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.show(mSetAlarmFragment);
        ft.commit();
    }


    /**
     * 隐藏
     */
    @Override
    public void hideFragments() {
        // Precondition: mFragmentManager must already be set by initFragment, or beginTransaction
        // below throws NullPointerException.
        mAlarmClockFl.setVisibility(View.GONE);
        mArarmContainerRl.setVisibility(View.VISIBLE);
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (mSetAlarmFragment != null) {
            ft.hide(mSetAlarmFragment);
        }
        ft.commit();

    }


    /**
     * 设置闹钟
     */
    public void setAlarmTime() {
        // Requires a current user, since its uid is used directly. Order matters:
        // setAlarmClockText refreshes mHour and mMinute before openAlarm reads them.
        UserBean user = CHApplication.getInstance().getCurrentUser();
        mStatus = true;
        SPUtils.getInstance().put(user.getUid() + SPUtils.ALARM_STATUS, mStatus);
        setAlarmClockText(user);
        setAlarmStatus(mStatus);
        startRotate();
        // 打开闹钟
        openAlarm();
    }


    /**
     * 设置闹钟时间
     *
     * @param user
     */
    private void setAlarmClockText(UserBean user) {
        // Missing values default to 6 and 0, so an unsaved alarm reads "06:00"; hour 7 and minute
        // 5 format as "07:05".
        int hour = (int) SPUtils.getInstance().get(user.getUid() + SPUtils.ALARM_HOUR, 6);
        int minute = (int) SPUtils.getInstance().get(user.getUid() + SPUtils.ALARM_MINUTE, 0);

        String hourStr = String.format("%02d", hour);
        mHour = hour;
        String minuteStr = String.format("%02d", minute);
        mMinute = minute;
        String clockStr = String.format("%s:%s", hourStr, minuteStr);
        ivAlarmClock.setText(clockStr);
    }

    /**
     * 设置闹钟状态
     *
     * @param status
     */
    private void setAlarmStatus(boolean status) {
        // The label names the action a click would take, and the arc image rotates only while the
        // alarm is on.
        if (status) {
            openAlarmBtn.setText("关");
            startRotate();
        } else {
            openAlarmBtn.setText("开");
            stopRotate();
        }
    }


    /**
     * 开始动画
     */
    private void startRotate() {
        // The null check covers calls made after unbind has cleared the view field.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.progress_anim);
        if (ivAlarmClockRadian != null) {
            ivAlarmClockRadian.setAnimation(anim);
            ivAlarmClockRadian.startAnimation(anim);
        }
    }


    /**
     * 结束动画
     */
    private void stopRotate() {
        // The animation is cancelled and then cleared so the image returns to its resting state.
        if (ivAlarmClockRadian != null && ivAlarmClockRadian.getAnimation() != null) {
            ivAlarmClockRadian.getAnimation().cancel();
            ivAlarmClockRadian.clearAnimation();
        }
    }


    /**
     * 闹钟
     */
    private Calendar openAlarm() {
        // Picks the next occurrence of mHour:mMinute. At 07:30 with an 06:00 alarm, hour > mHour,
        // so the alarm is set for tomorrow at 06:00. At 06:00 exactly, minute >= mMinute, so it is
        // also tomorrow. At 05:50 it is today at 06:00. DATE + 1 relies on the lenient Calendar
        // rolling over, so the 31st becomes the 1st of the next month.
        Calendar cale = Calendar.getInstance();
        cale.setTimeInMillis(System.currentTimeMillis());
        int year = cale.get(Calendar.YEAR);
        int month = cale.get(Calendar.MONTH) + 1;
        int day = cale.get(Calendar.DATE);
        int hour = cale.get(Calendar.HOUR_OF_DAY);
        int minute = cale.get(Calendar.MINUTE);
        if (hour > mHour) {
            day = cale.get(Calendar.DATE) + 1;
            cale.set(Calendar.DATE, day);
            cale.set(Calendar.HOUR_OF_DAY, mHour);
            cale.set(Calendar.MINUTE, mMinute);
            cale.set(Calendar.SECOND, 0);
            cale.set(Calendar.MILLISECOND, 0);
        } else if (hour == mHour) {
            if (minute >= mMinute) {
                day = cale.get(Calendar.DATE) + 1;
                cale.set(Calendar.DATE, day);
                cale.set(Calendar.HOUR_OF_DAY, mHour);
                cale.set(Calendar.MINUTE, mMinute);
                cale.set(Calendar.SECOND, 0);
                cale.set(Calendar.MILLISECOND, 0);
            } else {
                day = cale.get(Calendar.DATE);
                cale.set(Calendar.DATE, day);
                cale.set(Calendar.HOUR_OF_DAY, mHour);
                cale.set(Calendar.MINUTE, mMinute);
                cale.set(Calendar.SECOND, 0);
                cale.set(Calendar.MILLISECOND, 0);
            }
        } else if (hour < mHour) {
            day = cale.get(Calendar.DATE);
            cale.set(Calendar.DATE, day);
            cale.set(Calendar.HOUR_OF_DAY, mHour);
            cale.set(Calendar.MINUTE, mMinute);
            cale.set(Calendar.SECOND, 0);
            cale.set(Calendar.MILLISECOND, 0);
        }
        // cancelAlarm builds its PendingIntent from the same receiver class and request code 0,
        // which is what lets it match this one.
        int requestCode = 0;
        // AlarmManager设置
        Intent intent = new Intent(mContext, AlarmReceiver.class);
        // 传递参数
        intent.putExtra("requestCode", requestCode);
        PendingIntent pi = PendingIntent.getBroadcast(mContext, requestCode, intent, 0);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // A one-shot alarm at wall-clock time that wakes the device; registering again with a
        // matching PendingIntent replaces the earlier alarm.
        am.set(AlarmManager.RTC_WAKEUP, cale.getTimeInMillis(), pi);
        return cale;
    }


    /**
     * 取消闹钟
     */
    private void cancelAlarm() {
        CHLogger.d("取消闹钟");
        Intent intent = new Intent(mContext, AlarmReceiver.class);
        // Extras do not take part in PendingIntent matching, so leaving out "requestCode" still
        // cancels the alarm set in openAlarm.
        PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, intent, 0);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi);
    }


    /**
     * Progress and error callbacks do nothing on this screen.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showErrorMsg() {

    }
}
