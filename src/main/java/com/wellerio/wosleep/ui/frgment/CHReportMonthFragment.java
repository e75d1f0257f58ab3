/*
 * Shows one month of sleep reports on a calendar, painting a circle coloured by sleep score behind
 * each day that has a report, plus a label with the average sleep time of the month on display.
 * init reads the list stored by setAllData, so setAllData must be called first for any marks to
 * appear. The draw callback maps each calendar cell back to a report through getReportData and
 * getColorLevel, and each month change reruns setCountTimeText.
 */
package com.wellerio.wosleep.ui.frgment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.wellerio.wosleep.R;
import com.wellerio.wosleep.base.CHBaseLazyFragment;
import com.wellerio.wosleep.model.ReportData;
import com.wellerio.wosleep.utils.DateUtil;
import com.wellerio.wosleep.utils.StringUtil;
import com.wellerio.wosleep.utils.TimeUtill;
import com.wellerio.wosleep.widget.aigestudio.datepicker.bizs.calendars.DPCManager;
import com.wellerio.wosleep.widget.aigestudio.datepicker.bizs.decors.DPDecor;
import com.wellerio.wosleep.widget.aigestudio.datepicker.cons.DPMode;
import com.wellerio.wosleep.widget.aigestudio.datepicker.views.DatePicker;

import java.util.ArrayList;
import java.util.List;

public class CHReportMonthFragment extends CHBaseLazyFragment {

    @BindView(R.id.month_datepicker)
    DatePicker monthDatepicker;
    @BindView(R.id.tv_report_month_count_time)
    TextView mMonthCountTimeTv;
    @BindView(R.id.ll_report_month_body)
    LinearLayout llReportMonthBody;

    /**
     * Reports supplied by setAllData. This is null until set, and every reader treats null or
     * empty as no reports.
     */
    private List<ReportData> mReportDayList;

    @Override
    protected int setLayoutView() {
        return R.layout.fragment_report_month;
    }

    @Override
    protected void findViews(View v) {

    }

    @Override
    protected void setViewListener() {

    }

    @Override
    protected void init() {
        int year = TimeUtill.getCurrentYear();
        int month = TimeUtill.getCurrentMonth();
        setCountTimeText(year, month);// 根据结果设置月份平均睡眠时间

        monthDatepicker.setDate(year, month);
        monthDatepicker.setMode(DPMode.NONE);
        monthDatepicker.setFestivalDisplay(false);//是否显示节日
        monthDatepicker.setTodayDisplay(false);//是否显示今天
        monthDatepicker.setHolidayDisplay(false);//设置是否显示节假日
        monthDatepicker.setDeferredDisplay(false);//设置是否显示补休
        List<String> decorDates = new ArrayList<>();
        if (mReportDayList != null && mReportDayList.size() > 0) {
            for (int i = 0; i < mReportDayList.size(); i++) {
                decorDates.add(toDecorDate(mReportDayList.get(i).getDate()));
            }
        }
        // Registers the dates, stripped of leading zeros by toDecorDate, with the shared
        // DPCManager instance.
        DPCManager.getInstance().setDecorBG(decorDates);
        monthDatepicker.setDPDecor(new DPDecor() {
            @Override
            public void drawDecorBG(Canvas canvas, Rect rect, Paint paint, String data) {
                // Days without a matching report get null and are left undrawn. A radius of half
                // the cell width makes the circle span the cell.
                ReportData reportData = getReportData(data);
                if (reportData != null) {
                    paint.setColor(getColorLevel(mContext, reportData.getSleepScore()));
                    canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2, paint);
                }
            }
        });

        monthDatepicker.setOnDateChangeListener(new DatePicker.OnDateChangeListener() {
            @Override
            public void onChange(int year, int month) {
                setCountTimeText(year, month);
            }
        });

    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void onLazyData() {
    }

    public void setAllData(List<ReportData> list) {
        this.mReportDayList = list;
    }

    /**
     * Turns the date into a number with DateUtil.formatStr and back into yyyy-MM-dd text before
     * comparing; Long.valueOf throws NumberFormatException if that text is not numeric. Returns
     * the first exact match, or null.
     */
    public ReportData getReportData(String date) {
        String time = DateUtil.formatDate("yyyy-MM-dd", Long.valueOf(DateUtil.formatStr(date, "yyyy-MM-dd")));
        if (mReportDayList != null && mReportDayList.size() > 0) {
            for (int i = 0; i < mReportDayList.size(); i++) {
                ReportData reportData = mReportDayList.get(i);
                if (TextUtils.equals(reportData.getDate(), time)) {
                    return reportData;
                }
            }
        }
        return null;
    }

    /**
     * Levels 1 to 4 from StringUtil.getSleepLevel pick the bad, general, good or super colour; any
     * other level falls back to the bad colour.
     */
    public int getColorLevel(Context ctx, int score) {

        int ret;
        switch (StringUtil.getSleepLevel(score)) {
            case 1:
                ret = ctx.getResources().getColor(R.color.color_bad);
                break;
            case 2:
                ret = ctx.getResources().getColor(R.color.color_general);
                break;
            case 3:
                ret = ctx.getResources().getColor(R.color.color_good);
                break;
            case 4:
                ret = ctx.getResources().getColor(R.color.color_super);
                break;
            default:
                ret = ctx.getResources().getColor(R.color.color_bad);
                break;
        }
        return ret;

    }


    /**
     * 根据选中的某月份返回数组报表集合
     *
     * @param times
     */
    public List<ReportData> getTimeReport(String times) {
        List<ReportData> reports = new ArrayList<>();
        if (mReportDayList != null && mReportDayList.size() > 0) {
            for (int i = 0; i < mReportDayList.size(); i++) {
                ReportData reportData = mReportDayList.get(i);
                if (reportData.getDate().startsWith(times)) {
                    reports.add(reportData);
                }
            }
        }
        return reports;
    }

    /**
     * 设置平均值
     *
     * @param year
     * @param month
     */
    public void setCountTimeText(int year, int month) {
        // The month is padded, so month 3 gives the year followed by -03. getTimeReport keeps the
        // reports whose date text starts with that prefix.
        List<ReportData> monthReports = getTimeReport(String.format("%d-%02d", year, month));
        int sectionMin = 0;
        int averagTime = 0;
        if (monthReports != null && monthReports.size() > 0) {
            for (int i = 0; i < monthReports.size(); i++) {
                int duration = monthReports.get(i).getDuration();
                int timeStep = monthReports.get(i).getSummaryTimeStep();
                // Truncated per report: duration 100 with step 30 adds 3000 / 60 = 50. The sum is
                // then integer-divided by the report count.
                int sleeptime = ((duration * timeStep) / 60);
                sectionMin += sleeptime;
            }

            averagTime = sectionMin / monthReports.size();
        }
        // A zero average, from a month without reports or from sums below one unit, shows fixed
        // placeholder text.
        if (averagTime == 0) {
            mMonthCountTimeTv.setText("00 H 00M");
        } else {
            // There is no zero padding: an average of 455 shows as 7 H35 M, and 425 shows as 7 H5
            // M.
            String hour = String.valueOf(averagTime / 60);
            String minute = String.valueOf(averagTime % 60);
            mMonthCountTimeTv.setText(String.format("%s H%s M", hour, minute));

        }
    }

    /**
     * 去掉日期中月份和日的前导零
     *
     * @param date
     */
    private String toDecorDate(String date) {
        String result = "";
        // Expects at least three dash-separated numeric parts. Fewer parts make the index reads
        // throw, and a non-numeric month or day makes parseInt throw.
        String[] splits = date.split("-");
        if (splits.length > 0) {
            String year = splits[0];
            String month = splits[1];
            String day = splits[2];
            int monthValue = Integer.parseInt(month);
            // Re-printing the parsed value drops a leading zero, so 03 becomes 3; values of 10 and
            // up keep their text.
            if (monthValue < 10) {
                month = (monthValue + "");
            }

            int dayValue = Integer.parseInt(day);
            if (dayValue < 10) {
                day = (dayValue + "");
            }
            result = year + "-" + month + "-" + day;
        }

        return result;
    }
}
