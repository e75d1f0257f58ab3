/*
 * Wires the views of the daily sleep report layout into the fields of a CHReportDayFragment, and
 * later releases them. The constructor looks up every view by resource id inside the given root
 * view, checks its type and stores it in the matching fragment field. unbind then clears those
 * same fields and the stored fragment reference. The two must be called in that order, and unbind
 * only once, because a second call finds no target and throws. A field added to the fragment for
 * this layout needs both a lookup in the constructor and a matching null assignment in unbind.
 */
package com.wellerio.wosleep.ui.frgment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.github.mikephil.charting.charts.LineChart;
import com.wellerio.wosleep.R;
import com.wellerio.wosleep.widget.DrawableCenterView;

public class CHReportDayFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is non-null from construction until unbind and null afterwards,
   * which is how a repeated unbind is detected.
   */
  private CHReportDayFragment target;

  /**
   * Must run on the main thread, as the annotation states. source is the inflated root view that
   * holds every id looked up below.
   */
  @UiThread
  public CHReportDayFragment_ViewBinding(CHReportDayFragment target, View source) {
    this.target = target;

    // Each lookup uses ButterKnife's findRequiredViewAsType, which throws an exception naming the
    // quoted field if the id is absent from source or the view is not of the requested class. A
    // layout change that drops or retypes one of these views therefore breaks binding at once
    // instead of leaving a null field.
    target.mReportScoreTv = Utils.findRequiredViewAsType(source, R.id.tv_report_score, "field 'mReportScoreTv'", TextView.class);
    target.mSleepScoreTv = Utils.findRequiredViewAsType(source, R.id.label_sleep_score, "field 'mSleepScoreTv'", TextView.class);
    target.mReportLevelTv = Utils.findRequiredViewAsType(source, R.id.tv_report_level, "field 'mReportLevelTv'", TextView.class);
    target.mDonutProgress = Utils.findRequiredViewAsType(source, R.id.report_donut_progress, "field 'mDonutProgress'", DonutProgress.class);
    target.tvSleepTimeH = Utils.findRequiredViewAsType(source, R.id.tv_sleepTime_H, "field 'tvSleepTimeH'", TextView.class);
    target.tvSleepTimeM = Utils.findRequiredViewAsType(source, R.id.tv_sleepTime_M, "field 'tvSleepTimeM'", TextView.class);
    target.mSleepTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_report_sleep_time, "field 'mSleepTimeTv'", TextView.class);
    target.mHasExceptionIv = Utils.findRequiredViewAsType(source, R.id.iv_report_has_exception, "field 'mHasExceptionIv'", ImageView.class);
    target.mEfficiencyTv = Utils.findRequiredViewAsType(source, R.id.tv_report_sleep_efficiency, "field 'mEfficiencyTv'", TextView.class);
    target.mBodyMovementTv = Utils.findRequiredViewAsType(source, R.id.tv_report_body_movement, "field 'mBodyMovementTv'", TextView.class);
    target.mSleepRatioTv = Utils.findRequiredViewAsType(source, R.id.tv_report_deep_sleep_ratio, "field 'mSleepRatioTv'", TextView.class);
    target.mDeepSleepScaleTv = Utils.findRequiredViewAsType(source, R.id.tv_report_deepSleep_scale, "field 'mDeepSleepScaleTv'", TextView.class);
    target.mRemSleepScaleTv = Utils.findRequiredViewAsType(source, R.id.tv_report_remSleep_scale, "field 'mRemSleepScaleTv'", TextView.class);
    target.mLightSleepScaleTv = Utils.findRequiredViewAsType(source, R.id.tv_report_lightSleep_scale, "field 'mLightSleepScaleTv'", TextView.class);
    target.mWakeScaleTv = Utils.findRequiredViewAsType(source, R.id.tv_report_wake_scale, "field 'mWakeScaleTv'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sc_report_scrollView, "field 'mScrollView'", ScrollView.class);
    target.fragmentDayTvTimeassleep = Utils.findRequiredViewAsType(source, R.id.fragment_day_tv_timeassleep, "field 'fragmentDayTvTimeassleep'", TextView.class);
    target.fragmentDayImInvaliddata = Utils.findRequiredViewAsType(source, R.id.fragment_day_im_invaliddata, "field 'fragmentDayImInvaliddata'", ImageView.class);
    target.tvReportBodyMovementTitle = Utils.findRequiredViewAsType(source, R.id.tv_report_body_movement_title, "field 'tvReportBodyMovementTitle'", TextView.class);
    // The field lineChartSleep is filled from the view with id line_chart_deep, so here the id and
    // the field name differ; the next line binds the body movement chart.
    target.lineChartSleep = Utils.findRequiredViewAsType(source, R.id.line_chart_deep, "field 'lineChartSleep'", LineChart.class);
    target.lineChartMoveBody = Utils.findRequiredViewAsType(source, R.id.line_chart_moveBody, "field 'lineChartMoveBody'", LineChart.class);
    target.tvReportStatus = Utils.findRequiredViewAsType(source, R.id.tv_report_status, "field 'tvReportStatus'", TextView.class);
    target.dcvReportShare = Utils.findRequiredViewAsType(source, R.id.dcv_report_share, "field 'dcvReportShare'", DrawableCenterView.class);
    target.tvSyncReportContent = Utils.findRequiredViewAsType(source, R.id.tv_syncReport_content, "field 'tvSyncReportContent'", TextView.class);
    target.mReportSyncContainerRl = Utils.findRequiredViewAsType(source, R.id.rl_layout_report_sync, "field 'mReportSyncContainerRl'", RelativeLayout.class);
    target.mReportDayBoydContainerLl = Utils.findRequiredViewAsType(source, R.id.layout_report_day_body, "field 'mReportDayBoydContainerLl'", LinearLayout.class);
    target.ivHealthyPre = Utils.findRequiredViewAsType(source, R.id.iv_healthy_pre, "field 'ivHealthyPre'", ImageView.class);
    target.tvHealthyDate = Utils.findRequiredViewAsType(source, R.id.tv_healthy_date, "field 'tvHealthyDate'", TextView.class);
    target.ivHealthyNext = Utils.findRequiredViewAsType(source, R.id.iv_healthy_next, "field 'ivHealthyNext'", ImageView.class);
    // llHealthyTopLayout is requested as a RelativeLayout, so the view with this id must be a
    // RelativeLayout or a subclass for the cast to succeed.
    target.llHealthyTopLayout = Utils.findRequiredViewAsType(source, R.id.ll_healthy_top_layout, "field 'llHealthyTopLayout'", RelativeLayout.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressBar.class);
    target.loadingText = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'loadingText'", TextView.class);
    target.rlLoadingLayout = Utils.findRequiredViewAsType(source, R.id.rl_loading_layout, "field 'rlLoadingLayout'", RelativeLayout.class);
  }

  /**
   * Per CallSuper, subclasses that override this must call the super version so that these fields
   * are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    CHReportDayFragment target = this.target;
    // Guards against a second unbind: after the first call target is null, so this throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the reference to the fragment before clearing, so this binding no longer keeps the
    // fragment reachable.
    this.target = null;

    // Setting every bound field back to null stops the fragment from holding views of a discarded
    // layout. Fragment code that runs after unbind sees null in these fields.
    target.mReportScoreTv = null;
    target.mSleepScoreTv = null;
    target.mReportLevelTv = null;
    target.mDonutProgress = null;
    target.tvSleepTimeH = null;
    target.tvSleepTimeM = null;
    target.mSleepTimeTv = null;
    target.mHasExceptionIv = null;
    target.mEfficiencyTv = null;
    target.mBodyMovementTv = null;
    target.mSleepRatioTv = null;
    target.mDeepSleepScaleTv = null;
    target.mRemSleepScaleTv = null;
    target.mLightSleepScaleTv = null;
    target.mWakeScaleTv = null;
    target.mScrollView = null;
    target.fragmentDayTvTimeassleep = null;
    target.fragmentDayImInvaliddata = null;
    target.tvReportBodyMovementTitle = null;
    target.lineChartSleep = null;
    target.lineChartMoveBody = null;
    target.tvReportStatus = null;
    target.dcvReportShare = null;
    target.tvSyncReportContent = null;
    target.mReportSyncContainerRl = null;
    target.mReportDayBoydContainerLl = null;
    target.ivHealthyPre = null;
    target.tvHealthyDate = null;
    target.ivHealthyNext = null;
    target.llHealthyTopLayout = null;
    target.loadingProgress = null;
    target.loadingText = null;
    target.rlLoadingLayout = null;
  }
}
