/*
 * Lets the user pick an alarm time on two pickers and saves it per user. init fills the pickers
 * and then, if someone is logged in, moves them to the values stored under that user's uid. The
 * confirm click reads the chosen labels back and stores them under the same keys. It then asks the
 * host activity to set the alarm and closes this screen. Both host calls go through getActivity()
 * and run only when that activity passes the CHAlarmView check.
 */
package com.wellerio.wosleep.ui.frgment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.wellerio.wosleep.CHApplication;
import com.wellerio.wosleep.R;
import com.wellerio.wosleep.base.CHBaseFragment;
import com.wellerio.wosleep.model.UserBean;
import com.wellerio.wosleep.ui.activity.CHAlarmClockActivity;
import com.wellerio.wosleep.ui.view.CHAlarmView;
import com.wellerio.wosleep.utils.CHLogger;
import com.wellerio.wosleep.utils.SPUtils;
import com.wellerio.wosleep.widget.NumberPickerView;

public class CHSetAlarmFragment extends CHBaseFragment implements View.OnClickListener{
	@BindView(R.id.npv_setAlarm_time)
	NumberPickerView mTimeNpc;
	@BindView(R.id.npv_setAlarm_minute)
	NumberPickerView mMinuteNpc;
	@BindView(R.id.tv_setAlarm_close)
	TextView mCloseTv;
	@BindView(R.id.tv_setAlarm_confirm)
	TextView mConfirmTv;

	private static final String TAG = "CHSetAlarmFragment";

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int setLayoutView() {
		return R.layout.fragment_set_alarm_time;
	}

	@Override
	protected void findViews(View view) {

	}

	@Override
	protected void setViewListener() {
		mCloseTv.setOnClickListener(this);
		mConfirmTv.setOnClickListener(this);
	}

	@Override
	protected void init() {
		// Label i is the text of i and the range is 0 to 23, so picker value, hour and label
		// agree. That is why init can pass a stored hour to setValue and onClick can parse the
		// label back into the same number. Minutes below use the same scheme for 0 to 59.
		String[] timeData = new String[24];
		for (int i = 0; i < 24; i++) {
			timeData[i] = String.valueOf(i);
		}
		mTimeNpc.setDisplayedValues(timeData);
		mTimeNpc.setMinValue(0);
		mTimeNpc.setMaxValue(23);
		mTimeNpc.setValue(0);

		String[] minuteData = new String[60];
		for (int i = 0; i < 60; i++) {
			minuteData[i] = String.valueOf(i);
		}
		mMinuteNpc.setDisplayedValues(minuteData);
		mMinuteNpc.setMinValue(0);
		mMinuteNpc.setMaxValue(59);
		mMinuteNpc.setValue(59);

		UserBean userBean = CHApplication.getInstance().getCurrentUser();
		// Keys are the uid plus a fixed suffix, so each user keeps a separate alarm. Nothing
		// stored gives 06:00. The cast expects an Integer, which is what onClick writes. With nobody
		// logged in the pickers keep their first values.
		if (userBean != null) {
			int hour = (int) SPUtils.getInstance().get(userBean.getUid() + SPUtils.ALARM_HOUR, 6);
			int minute = (int) SPUtils.getInstance().get(userBean.getUid() + SPUtils.ALARM_MINUTE, 0);
			mTimeNpc.setValue(hour);
			mMinuteNpc.setValue(minute);
		}
	}

	@Override
	protected boolean isImmersionBarEnabled() {
		return false;
	}

	@Override
	public void onClick(View v) {
		// Only mCloseTv and mConfirmTv register this listener in setViewListener.
		switch (v.getId()) {
			case R.id.tv_setAlarm_close:
				hideFragment();
				break;
			case R.id.tv_setAlarm_confirm:
				// getContentByCurrValue gives the shown label, e.g. "7" when the hour picker sits
				// on 7, and parseInt turns it back into 7. Storing Integers keeps the (int) casts
				// in init working.
				String hour = mTimeNpc.getContentByCurrValue();
				String minute = mMinuteNpc.getContentByCurrValue();
				UserBean userBean = CHApplication.getInstance().getCurrentUser();
				SPUtils.getInstance().put(userBean.getUid() + SPUtils.ALARM_HOUR, Integer.parseInt(hour));
				SPUtils.getInstance().put(userBean.getUid() + SPUtils.ALARM_MINUTE, Integer.parseInt(minute));
				CHLogger.d(TAG, "保存闹钟时间到文件成功    闹钟时间 hour =" + hour + "minute =" + minute);

				// The values are saved first, so anything that reads the stored keys during
				// setAlarmTime sees the new time; hiding comes last.
				setAlarmTime();
				hideFragment();
				break;
			default:
				break;
		}
	}

	/**
	 * 隐藏设置闹钟Fragment
	 */
	private void hideFragment() {
		// A null activity fails instanceof, so a detached fragment does nothing here.
		Activity activity = getActivity();
		if (activity instanceof CHAlarmView) {
			((CHAlarmClockActivity) activity).hideFragments();
		}
	}

	/**
	 * Passes no arguments, so the chosen time leaves this fragment only through the stored values.
	 */
	private void setAlarmTime() {
		Activity activity = getActivity();
		if (activity instanceof CHAlarmView) {
			((CHAlarmClockActivity) activity).setAlarmTime();
		}
	}
}
