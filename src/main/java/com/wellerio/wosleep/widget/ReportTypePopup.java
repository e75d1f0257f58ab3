/*
 * Drop-down popup that turns a tap on its day, week or month row into position 1, 2 or 3 and
 * passes it to the listener set by setOnTypeClickListener. Showing it through the four-argument
 * showAsDropDown fades the host activity's window to alpha 0.7 via darkenBackground, and the
 * dismiss listener set in the constructor puts it back to 1. Both depend on the Activity given to
 * the constructor.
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
 * 报告类型选择弹框: day (position 1), week (2) and month (3) under the title.
 */
public class ReportTypePopup extends PopupWindow implements View.OnClickListener {
    private Activity mActivity;
    private OnTypeClickListener onTypeClickListener;

    public ReportTypePopup(Context context, Activity activity) {
        this.mActivity = activity;
        View mainView = LayoutInflater.from(context).inflate(R.layout.popup_report_type, null);
        mainView.findViewById(R.id.tv_report_day).setOnClickListener(this);
        mainView.findViewById(R.id.tv_report_week).setOnClickListener(this);
        mainView.findViewById(R.id.tv_report_month).setOnClickListener(this);
        setContentView(mainView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置点击外部可消失
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popu_bg_shape, null));
        //添加pop窗口关闭事件
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored; selecting a row never dismisses the popup here,
        // so the listener has to close it if needed.
        if (onTypeClickListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_report_day:
                onTypeClickListener.onClick(v, 1);
                break;
            case R.id.tv_report_week:
                onTypeClickListener.onClick(v, 2);
                break;
            case R.id.tv_report_month:
                onTypeClickListener.onClick(v, 3);
                break;
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        this.darkenBackground(0.7f);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void darkenBackground(float bgcolor) {
        // Changes the alpha of the activity's own window attributes rather than drawing an
        // overlay: 0.7 while shown, 1 after dismiss. FLAG_DIM_BEHIND is added on every call,
        // including the restoring one, and is not cleared here.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgcolor;
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(lp);
    }

    public interface OnTypeClickListener {
        void onClick(View v, int position);
    }

    public void setOnTypeClickListener(OnTypeClickListener listener) {
        this.onTypeClickListener = listener;
    }
}
