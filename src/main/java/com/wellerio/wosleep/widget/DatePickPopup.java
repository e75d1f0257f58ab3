/*
 * Lets the user pick a day with the GregorianLunarCalendarView in a popup and hands the choice
 * back as text. The constructor inflates the layout, initialises the picker and wires Cancel and
 * Confirm. Confirm builds a year-month-day string from the picker's Calendar and passes it to the
 * listener set through setOnConfirmClickListener. As in the calendar popup, showAtLocation dims
 * the activity window to 0.7 alpha, and dismissal restores 1.
 */
package com.wellerio.wosleep.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellerio.wosleep.R;
import com.wellerio.wosleep.utils.CHLogger;
import com.wellerio.wosleep.widget.gregorianlunarcalendar.GregorianLunarCalendarView;

import java.util.Calendar;

/**
 * 使用自定义的时间格里历组件
 */
public class DatePickPopup extends PopupWindow {
    private TextView mCancelTv;
    private TextView mConfirmTv;
    private Context mContext;
    private Activity mActivity;
    private OnConfirmClickListener onClickListener;
    /**
     * 阳历阴历数据组件
     */
    private GregorianLunarCalendarView mGLCView;
    public DatePickPopup(Context context, Activity activity) {
        this.mActivity=activity;
        this.mContext = context;
        View mainView = LayoutInflater.from(context).inflate(R.layout.view_date_pick_layout, null);
        mCancelTv = mainView.findViewById(R.id.tv_datePick_cancel);
        mConfirmTv = mainView.findViewById(R.id.tv_datePick_confirm);
        mGLCView = mainView.findViewById(R.id.gcv_datePick_date);


        setContentView(mainView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置自己需要的高度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置点击外部可消失
        setFocusable(true);
        //添加进出动画
        setAnimationStyle(R.style.mypopwindow_anim_style);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popu_bg_shape,null));
        } else {
            setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popu_bg_shape));
        }

        mGLCView.init();
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() already triggers the dismiss listener, which restores alpha to 1, so
                // this second call repeats that.
                dismiss();
                darkenBackground(1f);
            }
        });
        mConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirm does not close the popup, so the listener has to call dismiss(). With no
                // listener set, the tap does nothing.
                if (onClickListener != null) {
                    Calendar calendar = mGLCView.getCalendarData().getCalendar();
                    // Calendar.MONTH counts from 0, hence the +1. Parts are not zero-padded, so
                    // month index 2 and day 7 become the text parts 3 and 7, with no leading
                    // zeros.
                    String data = calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH);
                    CHLogger.d("DatePickPopup","选择的日期+++===="+data);
                    onClickListener.onClick(v, data);
                }
            }
        });
        setOutsideTouchable(true);
        //添加pop窗口关闭事件
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });
    }

    /**
     * Only this show method dims; showAsDropDown is not overridden here, so showing the popup that
     * way leaves the window at full alpha.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        this.darkenBackground(0.7f);
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgcolor
     */
    public void darkenBackground(Float bgcolor) {
        // Same window-alpha approach as CalendarViewPickPopup: the value is unboxed, so a null
        // argument throws NullPointerException.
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
