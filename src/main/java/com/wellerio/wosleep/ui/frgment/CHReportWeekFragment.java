/*
 * Shows one Monday-to-Sunday week of a user's stored sleep reports as a score line chart, an
 * average score with its level label, and an average sleep time. init() picks the current week,
 * and the arrow clicks in onClick() move the window back or forward. Each move stores the window
 * both as epoch seconds, used for paging, and as yyyy-MM-dd strings, used for the query and the
 * date label, and then calls findWeekData(). That method queries greenDAO on a new thread and
 * posts the rows to mHandler, whose handleMessage fills the chart and text views on the handler's
 * thread. The forward arrow is hidden once the shown week reaches the week that was current when
 * init() ran.
 */
package com.wellerio.wosleep.ui.frgment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.wellerio.wosleep.CHApplication;
import com.wellerio.wosleep.R;
import com.wellerio.wosleep.base.CHBaseLazyFragment;
import com.wellerio.wosleep.common.GreenDaoManager;
import com.wellerio.wosleep.common.WeekXAxisValueFormatter;
import com.wellerio.wosleep.model.ReportData;
import com.wellerio.wosleep.model.ReportDataDao;
import com.wellerio.wosleep.utils.CHLogger;
import com.wellerio.wosleep.utils.DateUtil;
import com.wellerio.wosleep.utils.StringUtil;
import com.wellerio.wosleep.utils.TimeUtill;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Acts as the click listener for its own two arrow images, which setViewListener() registers.
 */
public class CHReportWeekFragment extends CHBaseLazyFragment implements View.OnClickListener {

    /**
     * These view fields are assigned by CHReportWeekFragment_ViewBinding and set back to null by
     * its unbind().
     */
    @BindView(R.id.tv_week_scoreLevel)
    TextView mWeekScoreLevelTv;
    @BindView(R.id.tv_weekComm_Avg)
    TextView mWeekCommAvgTv;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.tv_report_week_count_time)
    TextView mCountTimeTv;
    @BindView(R.id.iv_healthy_pre)
    ImageView ivHealthyPre;
    @BindView(R.id.tv_healthy_date)
    TextView tvWeekDate;
    @BindView(R.id.iv_healthy_next)
    ImageView ivWeekNext;
    @BindView(R.id.line_chart_week)
    LineChart lineChartWeek;
    @BindView(R.id.loading_progress)
    ProgressBar loadingProgress;
    /**
     * Holds the rows last delivered to mHandler for the shown week, oldest date first; each result
     * replaces it.
     */
    private List<ReportData> mReportWeekList;
    //数据查询
    private int mfirstTimeInWeek = 0, mEndTimeInWeek = 0;
    /**
     * Holds the shown week's Monday and Sunday as yyyy-MM-dd. These fixed-width, zero-padded
     * strings sort in date order, which the query's text range relies on. mStartWeekDate also
     * tells findWeekData whether a finished query still matches the shown week.
     */
    private String mStartWeekDate = "", mEndWeekDate = "";
    /**
     * Holds the Sunday of the week that contained the day init() ran, in epoch seconds.
     * updatePreNextIcon() hides the forward arrow at or past it, so paging never goes beyond that
     * week. It is set only once, so a fragment left open past that Sunday still stops there.
     */
    private int mThisWeek = 0;
    @Override
    protected int setLayoutView() {
        return R.layout.fragment_report_week;
    }
    @Override
    protected void findViews(View rootView) {

    }
    @Override
    protected void setViewListener() {
        ivHealthyPre.setOnClickListener(this);
        ivWeekNext.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_healthy_next:
                // Times are epoch seconds in an int. From a window ending on Sunday S, the next one
                // runs from the Monday of the week holding S + 3 days to that week's Sunday, both
                // at midnight, so a clock change between them moves no day.
                int nextStartTime = (int) (TimeUtill.getMondayOfThisWeek(mEndTimeInWeek + 3 * 86400) / 1000);
                // getSundayOfThisWeek on the new Monday gives that same week's Sunday. For
                // example, from a window of the 1st to the 7th, the 7th plus 3 days is the 10th,
                // so the new window runs from the 8th to the 14th.
                int nextEndTime = (int) (TimeUtill.getSundayOfThisWeek(nextStartTime) / 1000);
                mfirstTimeInWeek = nextStartTime;
                mEndTimeInWeek = nextEndTime;
                mStartWeekDate = DateUtil.formatDate("yyyy-MM-dd", mfirstTimeInWeek * 1000L);
                mEndWeekDate = DateUtil.formatDate("yyyy-MM-dd", mEndTimeInWeek * 1000L);
                CHLogger.d("查询的周的开始天 =" + mStartWeekDate + "       查询这周结束时间==" + mEndWeekDate);
                tvWeekDate.setText(mStartWeekDate + "~" + mEndWeekDate);
                // This must run after mEndTimeInWeek is updated, because the arrow's visibility is
                // judged from it.
                updatePreNextIcon();
                // mStartWeekDate must already hold the new Monday here. findWeekData later
                // compares its start argument with that field to decide whether to post the
                // result.
                findWeekData(CHApplication.getInstance().getCurrentUser().getUid(),
                        mStartWeekDate, mEndWeekDate);
                break;
            case R.id.iv_healthy_pre:
                // From a window starting on Monday M, the previous one runs from the Monday of the
                // week holding M - 3 days to that week's Sunday (the Sunday before M).
                int startTime = (int) (TimeUtill.getMondayOfThisWeek(mfirstTimeInWeek - 3 * 86400) / 1000);
                // For example, from a window starting on the 8th, minus 3 days is the 5th, so the
                // window becomes the 1st to the 7th.
                int endtime = (int) (TimeUtill.getSundayOfThisWeek(startTime) / 1000);
                mfirstTimeInWeek = startTime;
                mEndTimeInWeek = endtime;
                updatePreNextIcon();
                CHLogger.d("查询的周的开始天 =" + mStartWeekDate + "       查询这周结束时间==" + mEndWeekDate);
                mStartWeekDate = DateUtil.formatDate("yyyy-MM-dd", mfirstTimeInWeek * 1000L);
                mEndWeekDate = DateUtil.formatDate("yyyy-MM-dd", mEndTimeInWeek * 1000L);
                tvWeekDate.setText(mStartWeekDate + "~" + mEndWeekDate);
                findWeekData(CHApplication.getInstance().getCurrentUser().getUid(),
                        mStartWeekDate, mEndWeekDate);
                break;
            default:
                break;
        }
    }
    @Override
    protected void init() {
        // Sets today's date to 00:00:00. MILLISECOND is not reset, but dividing by 1000 below
        // discards it.
        Calendar nowCalendar = TimeUtill.getCalendar(TimeUtill.PHONE_ZONE);
        nowCalendar.set(Calendar.HOUR_OF_DAY, 0);
        nowCalendar.set(Calendar.MINUTE, 0);
        nowCalendar.set(Calendar.SECOND, 0);
        // /1000 转化成 s
        int startTime = (int) (nowCalendar.getTimeInMillis() / 1000);
        //计算这周的 周一的时间
        int firstTimeWeek = (int) (TimeUtill.getMondayOfThisWeek(startTime) / 1000);
        //计算这周的 周日的时间
        int endTimeWeek = (int) (TimeUtill.getSundayOfThisWeek(startTime) / 1000);
        // Records the forward-paging limit for updatePreNextIcon() once, at the week current on
        // first init.
        mThisWeek = endTimeWeek;
        mfirstTimeInWeek = firstTimeWeek;
        mEndTimeInWeek = endTimeWeek;
        mStartWeekDate = DateUtil.formatDate("yyyy-MM-dd", mfirstTimeInWeek * 1000L);
        mEndWeekDate = DateUtil.formatDate("yyyy-MM-dd", mEndTimeInWeek * 1000L);

        CHLogger.d("查询的周的开始天 =" + mStartWeekDate + "       查询这周结束时间==" + mEndWeekDate);
        tvWeekDate.setText(mStartWeekDate + "~" + mEndWeekDate);
        // At init the shown Sunday equals mThisWeek, so the forward arrow starts hidden. The query
        // below posts its result through mHandler. If init() runs on mHandler's thread, that
        // result can only be handled after init() returns, by which time initLineChartWeek() has
        // set up the axes.
        updatePreNextIcon();
        //查询这周的当前的用户的数据
        findWeekData(CHApplication.getInstance().getCurrentUser().getUid(),
                mStartWeekDate, mEndWeekDate);
        //初始化周折线图
        initLineChartWeek();
    }
    /**
     * Only the forward arrow changes, so the back arrow stays visible. The forward arrow shows
     * only while the shown Sunday is before mThisWeek.
     */
    private void updatePreNextIcon() {
        if (mEndTimeInWeek < mThisWeek) {
            ivWeekNext.setVisibility(View.VISIBLE);
        } else if (mEndTimeInWeek >= mThisWeek) {
            ivWeekNext.setVisibility(View.INVISIBLE);
        } else {
            ivWeekNext.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Fetches the DAO from the shared greenDAO session on every call, including from
     * findWeekData's worker thread.
     */
    private ReportDataDao getReportDayDao() {
        return GreenDaoManager.getInstance().getSession().getReportDataDao();
    }
    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }
    @Override
    protected void onLazyData() {

    }
    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that
     * constructs the fragment, and handleMessage runs there. Only messages with what == 1 update
     * the views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every delivered result stops the spinner before the view check; hideLoading() copes
            // with the null fields left after unbinding.
            hideLoading();
            // A query that ends after the view is gone has nothing left to show.
            if (getView() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    mReportWeekList = (List<ReportData>) msg.obj;
                    if (mReportWeekList != null && mReportWeekList.size() > 0) {
                        // Each helper reads the same list, in turn building the average time, the
                        // average score and one chart point per row.
                        tvWeekDate.setText(mStartWeekDate + "~" + mEndWeekDate);
                        //设置时间
                        setTimeText(mReportWeekList);
                        //设置分数
                        setScore(mReportWeekList);
                        //设置集合数据
                        initWeekData(mReportWeekList);
                        // getData() is non-null here because initWeekData() went through
                        // setWeekData(), which creates the LineData when the chart has none.
                        // Values and circles are switched back on in case an empty week turned
                        // them off.
                        List<ILineDataSet> sets = lineChartWeek.getData()
                                .getDataSets();
                        for (ILineDataSet iSet : sets) {
                            LineDataSet set = (LineDataSet) iSet;
                            set.setDrawValues(true);
                            set.setDrawCircles(true);
                        }
                        lineChartWeek.invalidate();
                        lineChartWeek.animateY(3000);
                    } else {
                        //无数据
                        ArrayList<Entry> values = new ArrayList<>();
                        // Seven zero points at x = 1 to 7 draw a flat line across the week on the
                        // 0-to-7 axis. Values and circles are hidden below, so no "0" labels show.
                        values.add(new Entry(1, 0));
                        values.add(new Entry(2, 0));
                        values.add(new Entry(3, 0));
                        values.add(new Entry(4, 0));
                        values.add(new Entry(5, 0));
                        values.add(new Entry(6, 0));
                        values.add(new Entry(7, 0));
                        setWeekData(values);

                        List<ILineDataSet> sets = lineChartWeek.getData()
                                .getDataSets();
                        for (ILineDataSet iSet : sets) {
                            LineDataSet set = (LineDataSet) iSet;
                            set.setDrawValues(false);
                            set.setDrawCircles(false);
                        }
                        lineChartWeek.invalidate();
                        lineChartWeek.animateY(3000);
                        //时间
                        tvWeekDate.setText(mStartWeekDate + "~" + mEndWeekDate);
                        //分数
                        mWeekCommAvgTv.setText("0");
                        // Uses the level colour and text that StringUtil gives for score 0, but
                        // then hides the label.
                        int color = StringUtil.getColorLevel(mContext, 0);
                        mWeekScoreLevelTv.setTextColor(color);
                        mWeekScoreLevelTv.setText(StringUtil.getStrLevel(mContext, 0));
                        mWeekScoreLevelTv.setVisibility(View.INVISIBLE);
                        //总时间
                        mCountTimeTv.setText("00 H 00M");
                    }
                    break;
            }
        }
    };
    public void findWeekData(final String memberId, final String startWeekTime, final String endWeekTime) {
        showLoading();
        // Starts a new thread on each call, so fast taps can leave several queries in flight. The
        // start-date check below discards any result whose start date no longer matches the shown
        // week.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // With an empty id, nothing is queried and no message is posted.
                if (TextUtils.isEmpty(memberId)) {
                    CHLogger.d("用户id 为空");
                } else {
                    // These greenDAO flags are static, so SQL and bound-value logging turn on for
                    // every query builder in the process.
                    QueryBuilder.LOG_SQL = true;
                    QueryBuilder.LOG_VALUES = true;
                    // Date is compared as text. ge and le on zero-padded yyyy-MM-dd strings give
                    // an inclusive Monday-to-Sunday range ("-09" sorts before "-10"). Ascending
                    // order keeps chart entries in increasing x.
                    List<ReportData> reportDays = getReportDayDao().queryBuilder()
                            .where(ReportDataDao.Properties.UserId.eq(memberId))
                            .where(ReportDataDao.Properties.Date.ge(startWeekTime))
                            .where(ReportDataDao.Properties.Date.le(endWeekTime))
                            .orderAsc(ReportDataDao.Properties.Date)
                            .list();
                    CHLogger.d(" 运行查找周数据 findData 用户id:" + memberId + ",数据条数 size:"
                            + (reportDays != null ? reportDays.size() : 0));
                    Message message = new Message();
                    message.what = 1;
                    message.obj = reportDays;
                    // A week paged away from meanwhile is dropped, so its rows never show under
                    // the newer week's dates.
                    if (startWeekTime.equals(mStartWeekDate)) {
                        mHandler.sendMessage(message);
                    }
                }
            }
        }.start();
    }
    /**
     * Sets the chart's fixed look once: no legend, description or zooming, x from 0 to 7 and y
     * from 0 to 100. Data arrives later through setWeekData().
     */
    private void initLineChartWeek() {
        //不绘制网格背景
        lineChartWeek.setDrawGridBackground(false);

        // no description text
        lineChartWeek.getDescription().setEnabled(false);

        Legend legend = lineChartWeek.getLegend();
        legend.setEnabled(false);
        lineChartWeek.setNoDataText("没有数据呢(⊙o⊙)");
        // enable touch gestures
        lineChartWeek.setTouchEnabled(true);
        // disable scaling and dragging
        lineChartWeek.setDragEnabled(false);
        lineChartWeek.setScaleEnabled(false);
        lineChartWeek.setScaleXEnabled(false);
        lineChartWeek.setScaleYEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately
        lineChartWeek.setPinchZoom(false);
        lineChartWeek.setDoubleTapToZoomEnabled(false);
        lineChartWeek.setHighlightPerDragEnabled(false);
        lineChartWeek.setDragDecelerationEnabled(true);
        lineChartWeek.setDragDecelerationFrictionCoef(0.99f);

        XAxis xAxis = lineChartWeek.getXAxis();
        xAxis.setEnabled(true);
        //绘制x轴的基本线
        xAxis.setDrawAxisLine(true);
        //是否绘制坐标轴中的网格线
        xAxis.setDrawGridLines(true);
        //是否绘制标签(标签只是上面的文字)
        xAxis.setDrawLabels(true);
        xAxis.setAxisMaximum(7f);
        xAxis.setAxisMinimum(0f);
        //设置x轴标签的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A forced count of 8 over the range 0 to 7 puts a label at each integer 0, 1, …, 7 for
        // WeekXAxisValueFormatter to render.
        xAxis.setLabelCount(8, true);
        xAxis.setValueFormatter(new WeekXAxisValueFormatter());

        YAxis leftAxis = lineChartWeek.getAxisLeft();
        leftAxis.setAxisMaximum(100);
        leftAxis.setAxisMinimum(0);
        //设置y 是否画0线
        leftAxis.setDrawZeroLine(true);
        // Six forced labels over 0 to 100 fall at 0, 20, 40, 60, 80 and 100.
        leftAxis.setLabelCount(6, true);
        leftAxis.setTextColor(ContextCompat.getColor(mContext, R.color.black_1d));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        YAxis rightAxis = lineChartWeek.getAxisRight();
        // Shows only the left axis, so the score scale appears once.
        rightAxis.setEnabled(false);
        lineChartWeek.invalidate();
    }
    /**
     * Adds one entry per row, with x from TimeUtill.getWeeks on the row's date and time zone and y
     * the row's sleep score. Two rows for the same day give two points at the same x. A null or
     * empty list yields an empty dataset.
     */
    private void initWeekData(List<ReportData> reportDatas) {
        ArrayList<Entry> values = new ArrayList<>();
        if (reportDatas != null && reportDatas.size() > 0) {
            for (int i = 0; i < reportDatas.size(); i++) {
                ReportData reportData = reportDatas.get(i);
                int week = TimeUtill.getWeeks(reportData.getDate(), reportData.getSummaryTimezone());
                values.add(new Entry(week, reportData.getSleepScore()));
            }
        }
        setWeekData(values);

    }
    /**
     * Reuses the chart's first dataset when it exists and swaps only its entries, so the
     * else-branch styling is built just once and later changes such as setDrawValues persist. Both
     * notify calls are needed: the data recomputes its minimum and maximum, and the chart its axes
     * and rendering.
     */
    private void setWeekData(ArrayList<Entry> values) {
        if (lineChartWeek.getData() != null &&
                lineChartWeek.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) lineChartWeek.getData()
                    .getDataSetByIndex(0);
            set1.clear();
            set1.setValues(values);
            lineChartWeek.getData().notifyDataChanged();
            lineChartWeek.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(values, "");
            // A space length of 0 leaves no gaps, so the line renders solid.
            set1.enableDashedLine(10f, 0f, 0f);
            set1.setColor(Color.parseColor("#7a60ff"));
            set1.setMode(LineDataSet.Mode.LINEAR);
            // 是否为小点描边
            set1.setDrawCircles(true);
            // 折线上是否绘制数值
            set1.setDrawValues(true);
            //是否把描边和小圆点之间的间隔设置为空心的背景颜色
            set1.setDrawCircleHole(false);
            //设置圆点颜色
            set1.setCircleColor(Color.parseColor("#7a60ff"));
            //设置圆点半径
            set1.setCircleRadius(3f);
            // 关闭 highlight
            set1.setHighlightEnabled(false);
            // 是否填充曲线下边的区域
            set1.setDrawFilled(false);
            set1.setValueTextSize(14f);
            set1.setValueTextColor(Color.parseColor("#7a60ff"));
            // Because setDrawFilled(false) is set above, neither the fill drawable nor the fill
            // colour below is drawn unless filling is turned on.
            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.sleep_chart_bg);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.YELLOW);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            lineChartWeek.setData(data);
        }
    }
    /**
     * The average uses integer division, so it rounds down: scores 80 and 81 sum to 161 and give
     * 80. Either branch makes the level label visible again after an empty week hid it.
     */
    private void setScore(List<ReportData> list) {
        int averagScore = 0;
        if (list != null && list.size() > 0) {
            int scoreCount = 0;
            for (int i = 0; i < list.size(); i++) {
                int score = list.get(i).getSleepScore();
                scoreCount += score;
            }
            //取平均值
            averagScore = scoreCount / list.size();
        }

        int color = StringUtil.getColorLevel(mContext, averagScore);
        if (averagScore == 0) {
            mWeekCommAvgTv.setText("0");
            mWeekScoreLevelTv.setVisibility(View.VISIBLE);
            mWeekScoreLevelTv.setTextColor(color);
            mWeekScoreLevelTv.setText(StringUtil.getStrLevel(mContext, averagScore));
        } else {
            mWeekCommAvgTv.setText(String.valueOf(averagScore));
            mWeekScoreLevelTv.setTextColor(color);
            mWeekScoreLevelTv.setVisibility(View.VISIBLE);
            mWeekScoreLevelTv.setText(StringUtil.getStrLevel(mContext, averagScore));
        }
    }
    /**
     * Each row's minutes are duration × summary time step ÷ 60, truncated before summing, and the
     * average is then split into hours and minutes. For example, duration 480 with step 60 gives
     * 480, shown as "8 H0 M" with unpadded minutes. A zero average shows "00 H 00M".
     */
    public void setTimeText(List<ReportData> list) {
        int averagTime = 0;
        if (list != null && list.size() > 0) {
            int timeCount = 0;
            for (int i = 0; i < list.size(); i++) {
                int duration = list.get(i).getDuration();
                int sleeptime = duration * list.get(i).getSummaryTimeStep() / 60;
                timeCount += sleeptime;
            }
            averagTime = timeCount / list.size();
        }

        if (averagTime == 0) {
            mCountTimeTv.setText("00 H 00M");
        } else {
            String hour = String.valueOf(averagTime / 60);
            String minute = String.valueOf(averagTime % 60);
            mCountTimeTv.setText(String.format("%s H%s M", hour, minute));
        }
    }

    /**
     * The null checks cover calls made after unbind() cleared the field.
     */
    private void showLoading() {
        if (loadingProgress != null && loadingProgress.getVisibility() != View.VISIBLE)
            loadingProgress.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.GONE);
        }
    }
}
