/*
 * Assigns the fragment's nine view fields from views found by id under the given root, and clears
 * them again on unbind(). After unbind() the fields stay null until the fragment is bound again.
 */
package com.wellerio.wosleep.ui.frgment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.wellerio.wosleep.R;

public class CHReportWeekFragment_ViewBinding implements Unbinder {
  private CHReportWeekFragment target;

  @UiThread
  public CHReportWeekFragment_ViewBinding(CHReportWeekFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class, and the
    // quoted field name goes into that error.
    target.mWeekScoreLevelTv = Utils.findRequiredViewAsType(source, R.id.tv_week_scoreLevel, "field 'mWeekScoreLevelTv'", TextView.class);
    target.mWeekCommAvgTv = Utils.findRequiredViewAsType(source, R.id.tv_weekComm_Avg, "field 'mWeekCommAvgTv'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mCountTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_report_week_count_time, "field 'mCountTimeTv'", TextView.class);
    target.ivHealthyPre = Utils.findRequiredViewAsType(source, R.id.iv_healthy_pre, "field 'ivHealthyPre'", ImageView.class);
    target.tvWeekDate = Utils.findRequiredViewAsType(source, R.id.tv_healthy_date, "field 'tvWeekDate'", TextView.class);
    target.ivWeekNext = Utils.findRequiredViewAsType(source, R.id.iv_healthy_next, "field 'ivWeekNext'", ImageView.class);
    target.lineChartWeek = Utils.findRequiredViewAsType(source, R.id.line_chart_week, "field 'lineChartWeek'", LineChart.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CHReportWeekFragment target = this.target;
    // The target is cleared first, so a second unbind() throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the references to the views; the fragment's loading helpers check
    // for this null state.
    target.mWeekScoreLevelTv = null;
    target.mWeekCommAvgTv = null;
    target.mScrollView = null;
    target.mCountTimeTv = null;
    target.ivHealthyPre = null;
    target.tvWeekDate = null;
    target.ivWeekNext = null;
    target.lineChartWeek = null;
    target.loadingProgress = null;
  }
}
