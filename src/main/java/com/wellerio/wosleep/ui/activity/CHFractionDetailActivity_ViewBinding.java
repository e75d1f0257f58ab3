/*
 * Connects the score-detail screen's ten annotated fields to views found under a root view and
 * later clears them. The constructor fills each field by id: the title bar, the donut progress
 * ring and eight text views. unbind() sets the same ten fields back to null, so a field added to
 * or removed from one list must also change in the other.
 */
package com.wellerio.wosleep.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.wellerio.wosleep.R;

public class CHFractionDetailActivity_ViewBinding implements Unbinder {
  private CHFractionDetailActivity target;

  @UiThread
  public CHFractionDetailActivity_ViewBinding(CHFractionDetailActivity target) {
    // Searching from the window's decor view means the activity's content must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CHFractionDetailActivity_ViewBinding(CHFractionDetailActivity target, View source) {
    this.target = target;

    target.mTitleBackIv = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'mTitleBackIv'", ImageView.class);
    target.mTitleNameTv = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTitleNameTv'", TextView.class);
    // The ring is looked up as the library's DonutProgress type. If the layout holds a different
    // view under that id, the lookup throws instead of returning a view of the wrong type.
    target.mFractionProgress = Utils.findRequiredViewAsType(source, R.id.report_fraction_progress, "field 'mFractionProgress'", DonutProgress.class);
    target.mConciseEvaluationTv = Utils.findRequiredViewAsType(source, R.id.tv_report_fraction_text, "field 'mConciseEvaluationTv'", TextView.class);
    target.mActualTv = Utils.findRequiredViewAsType(source, R.id.tv_report_fraction_actual, "field 'mActualTv'", TextView.class);
    target.mHardSleepTv = Utils.findRequiredViewAsType(source, R.id.tv_report_fraction_hard_sleep, "field 'mHardSleepTv'", TextView.class);
    target.mSleepTooLateTv = Utils.findRequiredViewAsType(source, R.id.tv_report_fraction_sleep_too_late, "field 'mSleepTooLateTv'", TextView.class);
    target.mEasyToWakeUpTv = Utils.findRequiredViewAsType(source, R.id.tv_report_fraction_easyToWakeUp, "field 'mEasyToWakeUpTv'", TextView.class);
    target.mEfficiencyTv = Utils.findRequiredViewAsType(source, R.id.tv_report_fraction_sleepEfficiency, "field 'mEfficiencyTv'", TextView.class);
    target.mDistributedTv = Utils.findRequiredViewAsType(source, R.id.tv_report_fraction_distributed, "field 'mDistributedTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CHFractionDetailActivity target = this.target;
    // Clearing target first makes unbind one-shot: a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBackIv = null;
    target.mTitleNameTv = null;
    target.mFractionProgress = null;
    target.mConciseEvaluationTv = null;
    target.mActualTv = null;
    target.mHardSleepTv = null;
    target.mSleepTooLateTv = null;
    target.mEasyToWakeUpTv = null;
    target.mEfficiencyTv = null;
    target.mDistributedTv = null;
  }
}
