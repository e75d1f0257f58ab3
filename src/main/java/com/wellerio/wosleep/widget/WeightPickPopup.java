/*
 * Bottom picker of whole kilograms from 20 to 200, one label per value, filled in the constructor.
 * showAtLocation fades the activity window through darkenBackground, and the dismiss listener
 * resets it to alpha 1 however the popup closes. Confirm passes the wheel's current label to the
 * listener set by setOnConfirmClickListener. With no listener set, confirm does nothing and the
 * popup stays open.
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
 * 体重选择弹框: a picker of whole kilograms; confirm hands the picked weight, as text, to the
 * listener, which dismisses the popup.
 */
public class WeightPickPopup extends PopupWindow {
    private static final int MIN_WEIGHT = 20;
    private static final int MAX_WEIGHT = 200;

    private Activity mActivity;
    private NumberPickerView mWeightNpv;
    private OnConfirmClickListener onClickListener;

    public WeightPickPopup(Context context, Activity activity) {
        this.mActivity = activity;
        View mainView = LayoutInflater.from(context).inflate(R.layout.popup_weight_pick, null);
        mWeightNpv = mainView.findViewById(R.id.npv_weight);
        // MAX - MIN + 1 = 181 labels, one per kilogram, so the array length matches the 20..200
        // range the picker is given below.
        String[] weights = new String[MAX_WEIGHT - MIN_WEIGHT + 1];
        for (int i = 0; i < weights.length; i++) {
            // Labels are offset by the minimum: index 0 is "20" and index 180 is "200".
            // getContentByCurrValue subtracts the minimum back, so value 65 reads weights[45] =
            // "65".
            weights[i] = String.valueOf(MIN_WEIGHT + i);
        }
        mWeightNpv.setDisplayedValues(weights);
        mWeightNpv.setMinValue(MIN_WEIGHT);
        mWeightNpv.setMaxValue(MAX_WEIGHT);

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
                    onClickListener.onClick(v, mWeightNpv.getContentByCurrValue());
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
     * 设置当前体重 (kg); a weight outside the picker's range shows its nearest end
     */
    public void setCurrentWeight(int weight) {
        // Takes kilograms directly, not a label index, because the picker's minimum is 20 rather
        // than 0.
        mWeightNpv.setValue(weight);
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
        // Alpha 0.7 on show and 1 on dismiss, applied to the activity window's attributes. Without
        // the dismiss listener, the activity would stay faded after the popup closes.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgcolor;
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(lp);
    }

    public interface OnConfirmClickListener {
        void onClick(View v, String data);
    }

    public void setOnConfirmClickListener(OnConfirmClickListener clickListener) {
        this.onClickListener = clickListener;
    }
}
