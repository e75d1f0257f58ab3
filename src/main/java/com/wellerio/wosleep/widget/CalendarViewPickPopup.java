/*
 * Shows a full-width month calendar in a popup, with a title line, previous and next month arrows
 * and a button that returns the calendar to today. The constructor inflates the layout, builds the
 * calendar up to the current month and wires every control. The two listener setters can be called
 * at any time afterwards, because the click handlers read the fields only when a click arrives.
 * Showing through showAtLocation or the four-argument showAsDropDown lowers the activity window's
 * alpha to 0.7, and the dismiss listener sets it back to 1.
 */
package com.wellerio.wosleep.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellerio.wosleep.R;
import com.wellerio.wosleep.utils.TimeUtill;
import com.othershe.calendarview.CalendarView;
import com.othershe.calendarview.DateBean;
import com.othershe.calendarview.listener.OnMonthItemClickListener;
import com.othershe.calendarview.listener.OnPagerChangeListener;

/**
 * @Description: 自定义的日历选择PopupWindow
 */
public class CalendarViewPickPopup extends PopupWindow{
    /**
     * 日历组件
     */
    CalendarView calendarView;
    /**
     * 日历上边的月份名称
     */
    TextView tvCalendarPickTitle;
    /**
     * 切换日历月份事件
     */
    ImageView ivCalendarLeft,ivCalendarRight;
    /**
     * 回到今天按钮
     */
    TextView tvCalendarPickToday;
    //点击事件监听
    private OnTodayClickListener onTodayClickListener;
    /**
     * 处理日历月份点击监听事件
     */
    private OnMonthItemClickListener onMonthItemClickListener;
    //上下文
    private Context mContext;
    private Activity mActivity;
    /**
     * activity must be non-null, since darkenBackground reaches its window on every show and
     * dismiss; context only inflates the layout and loads the background drawable.
     */
    public CalendarViewPickPopup(Context context, Activity activity){
        this.mActivity=activity;
        this.mContext = context;
        View mainView = LayoutInflater.from(context).inflate(R.layout.view_calendar_layout, null);
        tvCalendarPickTitle = mainView.findViewById(R.id.tv_calendarPick_title);
        ivCalendarLeft = mainView.findViewById(R.id.iv_calendar_left);
        ivCalendarRight = mainView.findViewById(R.id.iv_calendar_right);
        tvCalendarPickToday = mainView.findViewById(R.id.tv_calendarPick_today);
        calendarView = mainView.findViewById(R.id.calendar);
        setContentView(mainView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置自己需要的高度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置点击外部可消失
        setFocusable(true);
        // getDrawable(int, Theme) exists only from Lollipop, so older releases use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popu_bg_shape,null));
        } else {
            setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popu_bg_shape));
        }
        int year = TimeUtill.getCurrentYear();
        int month = TimeUtill.getCurrentMonth();
        calendarView.setDateEnd(new int[]{year, month});
        calendarView.init();
        //初始化设置日期
        DateBean date = calendarView.getDateInit();
        // The title uses entries 0 and 1 of the solar array as year and month, in the same 年/月
        // pattern that onPagerChanged uses, so both paths show one format.
        tvCalendarPickTitle.setText(date.getSolar()[0]+"年"+date.getSolar()[1]+"月");
        //日历移动月份监听
        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                tvCalendarPickTitle.setText(date[0]+"年"+date[1]+"月");
            }
        });
        //日历中某个日期的监听
        calendarView.setOnItemClickListener(new OnMonthItemClickListener() {
            @Override
            public void onMonthItemClick(View view, DateBean date) {
                if(onMonthItemClickListener!=null){
                    onMonthItemClickListener.onMonthItemClick(view,date);
                }
            }
        });
        //回到今天按钮的监听，按钮事件触发监听
        tvCalendarPickToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // today() is called before the outside listener runs, and it runs even when no
                // listener is set.
                calendarView.today();
                if(onTodayClickListener!=null){
                    onTodayClickListener.onClick(v);
                }
            }
        });
        //切换日历月份的监听
        ivCalendarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrows only page the calendar; the title is not set here but follows through
                // onPagerChanged.
                calendarView.lastMonth();
            }
        });
        ivCalendarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.nextMonth();
            }
        });
        setOutsideTouchable(true);
        //添加pop窗口关闭事件
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissal from any cause, such as an outside touch or a dismiss() call, restores
                // full alpha here, undoing the 0.7 set when the popup was shown.
                darkenBackground(1f);
            }
        });
    }

    /**
     * 设置窗口显示
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        this.darkenBackground(0.7f);
        super.showAtLocation(parent, gravity, x, y);
    }
    /**
     * 设置窗口显示as dropdown
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff,
                               int gravity) {
        this.darkenBackground(0.7f);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }
    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgcolor
     */
    public void darkenBackground(Float bgcolor) {
        // alpha applies to the whole activity window: 1 is opaque, and 0.7 lets 30% of what lies
        // behind show through. A null argument throws NullPointerException when it is unboxed into
        // lp.alpha. FLAG_DIM_BEHIND is added on each call and is not cleared here.
        WindowManager.LayoutParams lp = mActivity.getWindow()
                .getAttributes();
        lp.alpha = bgcolor;
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(lp);
    }

    public interface OnTodayClickListener{
        public void onClick(View v);
    }

    public void setOnTodayClickListener(OnTodayClickListener clickListener) {
        this.onTodayClickListener = clickListener;
    }

    public void setOnMonthItemClickListener(OnMonthItemClickListener onMonthItemClickListener) {
        this.onMonthItemClickListener = onMonthItemClickListener;
    }
}
