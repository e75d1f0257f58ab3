/*
 * Binds the nine views of the sleep and wake-up time screen to the activity's fields by id,
 * searching either a given root view or the activity's decor view, and nulls them all in unbind.
 * The activity dereferences these fields when it registers click listeners and fills its labels,
 * so binding must finish before either happens.
 */
package com.wellerio.wosleep.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellerio.wosleep.R;

public class CHSleepWakeUpActivity_ViewBinding implements Unbinder {
  private CHSleepWakeUpActivity target;

  @UiThread
  public CHSleepWakeUpActivity_ViewBinding(CHSleepWakeUpActivity target) {
    // The whole window serves as the search root; the layout must already be inflated, because
    // every lookup is required.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CHSleepWakeUpActivity_ViewBinding(CHSleepWakeUpActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or the view has another class; the
    // quoted text names the field in that message.
    target.mTitleBackIv = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'mTitleBackIv'", ImageView.class);
    target.mTitleNameTv = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTitleNameTv'", TextView.class);
    target.mSleepTimeHhTv = Utils.findRequiredViewAsType(source, R.id.tv_sleep_wakeup_sleeptime_hh, "field 'mSleepTimeHhTv'", TextView.class);
    target.mSleeptimeMmTv = Utils.findRequiredViewAsType(source, R.id.tv_sleep_wakeup_sleeptime_mm, "field 'mSleeptimeMmTv'", TextView.class);
    target.mSleepContainerRl = Utils.findRequiredViewAsType(source, R.id.rl_sleep_wakeup_sleep_container, "field 'mSleepContainerRl'", RelativeLayout.class);
    target.mWakeupHhTv = Utils.findRequiredViewAsType(source, R.id.tv_sleep_wakeup_wakeup_hh, "field 'mWakeupHhTv'", TextView.class);
    target.mWakeupMmTv = Utils.findRequiredViewAsType(source, R.id.tv_sleep_wakeup_wakeup_mm, "field 'mWakeupMmTv'", TextView.class);
    target.mWakeupContainerRl = Utils.findRequiredViewAsType(source, R.id.rl_sleep_wakeup_wakeup_container, "field 'mWakeupContainerRl'", RelativeLayout.class);
    target.mSyncBtn = Utils.findRequiredViewAsType(source, R.id.btn_sleep_wakeup_sync, "field 'mSyncBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CHSleepWakeUpActivity target = this.target;
    // The target reference is cleared first, so a repeated unbind finds null and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the bound view tree.
    target.mTitleBackIv = null;
    target.mTitleNameTv = null;
    target.mSleepTimeHhTv = null;
    target.mSleeptimeMmTv = null;
    target.mSleepContainerRl = null;
    target.mWakeupHhTv = null;
    target.mWakeupMmTv = null;
    target.mWakeupContainerRl = null;
    target.mSyncBtn = null;
  }
}
