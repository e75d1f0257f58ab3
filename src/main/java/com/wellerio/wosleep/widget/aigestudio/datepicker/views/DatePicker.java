/*
 * Month calendar. The inflated layout supplies the title and the two arrows, and the inner
 * MonthView appended below draws the grid for whatever mYear and mMonth hold. setDate is the only
 * place those fields change: it rewrites the title and asks MonthView to remeasure and redraw. The
 * arrows step one month through onClick, which calls setDate and then notifies
 * OnDateChangeListener; setDate alone notifies no one. A day is decorated only when both a DPDecor
 * is set and DPCManager lists that day.
 */
package com.wellerio.wosleep.widget.aigestudio.datepicker.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellerio.wosleep.R;
import com.wellerio.wosleep.widget.aigestudio.datepicker.bizs.calendars.DPCManager;
import com.wellerio.wosleep.widget.aigestudio.datepicker.bizs.decors.DPDecor;
import com.wellerio.wosleep.widget.aigestudio.datepicker.cons.DPMode;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 月历: a title with the year and month between two arrows that page the months, then the month's
 * days in weeks from Sunday. Each day listed in {@link DPCManager#setDecorBG} gets its background
 * drawn by the {@link DPDecor} before its number.
 */
public class DatePicker extends LinearLayout implements View.OnClickListener {
    private TextView mTitleTv;
    private MonthView mMonthView;

    private int mYear;
    /**
     * 月份, 1 to 12
     */
    private int mMonth;
    private DPMode mDPMode = DPMode.NONE;
    private boolean mTodayDisplay = true;
    private DPDecor mDPDecor;
    private OnDateChangeListener mOnDateChangeListener;

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.date_picker_bg);
        LayoutInflater.from(context).inflate(R.layout.view_date_picker, this);
        mTitleTv = findViewById(R.id.tv_date_picker_title);
        findViewById(R.id.tv_date_picker_prev).setOnClickListener(this);
        findViewById(R.id.tv_date_picker_next).setOnClickListener(this);
        mMonthView = new MonthView(context);
        addView(mMonthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so +1 gives the 1-to-12 month that setDate and mMonth use.
        // This call runs last because it needs the title and month views already built.
        setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
    }

    /**
     * 设置显示的年月, month from 1
     */
    public void setDate(int year, int month) {
        mYear = year;
        mMonth = month;
        mTitleTv.setText(getContext().getString(R.string.str_date_picker_title, year, month));
        // requestLayout is needed as well as invalidate: a month can take 4 to 6 week rows, and
        // MonthView's measured height depends on that count.
        mMonthView.requestLayout();
        mMonthView.invalidate();
    }

    /**
     * Only NONE: days are shown, not picked.
     */
    public void setMode(DPMode mode) {
        mDPMode = mode;
    }

    /**
     * This calendar holds no festival, holiday or make-up day data, so these show nothing.
     */
    public void setFestivalDisplay(boolean display) {
    }

    public void setHolidayDisplay(boolean display) {
    }

    public void setDeferredDisplay(boolean display) {
    }

    /**
     * 是否用另一种颜色显示今天
     */
    public void setTodayDisplay(boolean display) {
        mTodayDisplay = display;
        mMonthView.invalidate();
    }

    public void setDPDecor(DPDecor decor) {
        mDPDecor = decor;
        mMonthView.invalidate();
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        mOnDateChangeListener = listener;
    }

    @Override
    public void onClick(View v) {
        // 上一月 / 下一月
        int step = v.getId() == R.id.tv_date_picker_prev ? -1 : 1;
        // Turns the month into one running count so that year carries come out of / and %. January
        // 2024 back one gives 2024*12 + 0 - 1 = 24287, which is year 2023 and 24287 % 12 + 1 = 12,
        // December.
        int index = mYear * 12 + (mMonth - 1) + step;
        setDate(index / 12, index % 12 + 1);
        if (mOnDateChangeListener != null) {
            mOnDateChangeListener.onChange(mYear, mMonth);
        }
    }

    public interface OnDateChangeListener {
        void onChange(int year, int month);
    }

    /**
     * 月视图: a row of week names, then one square cell per day.
     */
    private class MonthView extends View {
        private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mDecorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String[] mWeeks;
        private final Rect mRect = new Rect();

        MonthView(Context context) {
            super(context);
            mWeeks = context.getResources().getStringArray(R.array.date_picker_weeks);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        }

        /**
         * The column (Sunday 0) of the month's first day.
         */
        private int firstColumn() {
            // DAY_OF_WEEK runs from Sunday = 1, so -1 puts Sunday in column 0. This matches the
            // week names drawn from the first entry of date_picker_weeks onward.
            return new GregorianCalendar(mYear, mMonth - 1, 1).get(Calendar.DAY_OF_WEEK) - 1;
        }

        private int dayCount() {
            return new GregorianCalendar(mYear, mMonth - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int cell = width / 7;
            // Rounds up over the blank cells before day 1: a month starting on Saturday (column 6)
            // with 31 days needs (6 + 31 + 6) / 7 = 6 rows.
            int rows = (firstColumn() + dayCount() + 6) / 7;
            // Half a cell for the week names plus one square cell per row: width 700 gives cell
            // 100 and, with 6 rows, height 50 + 600 = 650.
            setMeasuredDimension(width, cell / 2 + rows * cell);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int cell = getWidth() / 7;
            int weekHeight = cell / 2;
            // ascent is negative, so subtracting this average moves the baseline down until the
            // glyphs are centred on the given y.
            float textOffset = (mTextPaint.descent() + mTextPaint.ascent()) / 2;
            mTextPaint.setColor(getResources().getColor(R.color.date_picker_week));
            for (int i = 0; i < 7; i++) {
                canvas.drawText(mWeeks[i], i * cell + cell / 2f, weekHeight / 2f - textOffset, mTextPaint);
            }

            Calendar today = Calendar.getInstance();
            boolean thisMonth = today.get(Calendar.YEAR) == mYear && today.get(Calendar.MONTH) + 1 == mMonth;
            int first = firstColumn();
            int count = dayCount();
            for (int day = 1; day <= count; day++) {
                int index = first + day - 1;
                int left = (index % 7) * cell;
                int top = weekHeight + (index / 7) * cell;
                mRect.set(left, top, left + cell, top + cell);
                // Built without leading zeros so it matches keys stored in DPCManager in that
                // form; "2023-03-05" would not match.
                String data = mYear + "-" + mMonth + "-" + day;
                if (mDPDecor != null && DPCManager.getInstance().isDecorBG(data)) {
                    // Drawn before the number so the day's text stays on top of its decoration.
                    mDPDecor.drawDecorBG(canvas, mRect, mDecorPaint, data);
                }
                // Today's colour needs the flag plus a match on year, month and day. In any other
                // month, every day uses the plain text colour.
                boolean isToday = mTodayDisplay && thisMonth && today.get(Calendar.DAY_OF_MONTH) == day;
                mTextPaint.setColor(getResources().getColor(isToday ? R.color.date_picker_today : R.color.date_picker_text));
                canvas.drawText(String.valueOf(day), mRect.centerX(), mRect.centerY() - textOffset, mTextPaint);
            }
        }
    }
}
