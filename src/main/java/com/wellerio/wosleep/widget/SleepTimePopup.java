/*
 * Bottom time picker with an hour wheel for 0..23 and a minute wheel for 0..59, each showing
 * two-digit labels. setUsetTime presets the wheels, and showAtLocation fades the activity window
 * before showing. The dismiss listener restores the window whether the popup closes through
 * cancel, an outside touch or the caller. Confirm reads each wheel's label through
 * NumberPickerView.getContentByCurrValue and passes both strings to the listener set by
 * setOnConfirmClickListener; with none set, confirm does nothing.
 */
package com.wellerio.wosleep.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.wellerio.wosleep.R;

/**
 * 时间选择弹框 (hour and minute), used for the sleep and the wake-up time. Confirm hands the two,
 * as two-digit text ("07", "05"), to the listener, which dismisses the popup.
 */
public class SleepTimePopup extends PopupWindow {
    private Activity mActivity;
    private NumberPickerView mHourNpv;
    private NumberPickerView mMinuteNpv;
    private OnConfirmClickListener onClickListener;

    public SleepTimePopup(Context context, Activity activity) {
        this.mActivity = activity;
        View mainView = LayoutInflater.from(context).inflate(R.layout.popup_sleep_time, null);
        mHourNpv = mainView.findViewById(R.id.npv_sleep_time_hour);
        mMinuteNpv = mainView.findViewById(R.id.npv_sleep_time_minute);
        // 24 labels "00".."23" and 60 labels "00".."59". Because the minimum is 0, value 7 maps
        // straight to labels[7] = "07".
        setTwoDigitValues(mHourNpv, 24);
        setTwoDigitValues(mMinuteNpv, 60);

        setContentView(mainView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置点击外部可消失
        setFocusable(true);
        setOutsideTouchable(true);
        //添加进出动画
        setAnimationStyle(R.style.mypopwindow_anim_style);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popu_bg_shape, null));
        mainView.findViewById(R.id.tv_pick_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mainView.findViewById(R.id.tv_pick_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    // The listener gets strings, not ints: hour 9 arrives as "09", so callers that
                    // need numbers must parse them back.
                    onClickListener.onClick(v, mHourNpv.getContentByCurrValue(), mMinuteNpv.getContentByCurrValue());
                }
            }
        });
        //添加pop窗口关闭事件
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });
    }

    /**
     * Labels "00".."(count-1)" for the values 0..count-1.
     */
    private void setTwoDigitValues(NumberPickerView picker, int count) {
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            // %02d pads single digits with a leading zero, so 5 gives "05" while 23 stays "23".
            values[i] = String.format("%02d", i);
        }
        picker.setDisplayedValues(values);
        picker.setMinValue(0);
        picker.setMaxValue(count - 1);
    }

    /**
     * 设置初始时间
     */
    public void setUsetTime(int hour, int minute) {
        // Values go straight to the wheels with no range check here; callers pass an hour of 0..23
        // and a minute of 0..59 so that each lands on a label.
        mHourNpv.setValue(hour);
        mMinuteNpv.setValue(minute);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        this.darkenBackground(0.7f);
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void darkenBackground(float bgcolor) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgcolor;
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(lp);
    }

    public interface OnConfirmClickListener {
        void onClick(View v, String hour, String minute);
    }

    public void setOnConfirmClickListener(OnConfirmClickListener clickListener) {
        this.onClickListener = clickListener;
    }
}
