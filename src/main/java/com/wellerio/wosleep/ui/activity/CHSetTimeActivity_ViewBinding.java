/*
 * Binds the @BindView fields of CHSetTimeActivity to their views and releases them again. The
 * one-argument constructor looks the views up in the activity's decor view, and each field is set
 * by id and checked to exist and to have the stated type. unbind nulls every field and the stored
 * target, so it can run only once; a second call throws IllegalStateException.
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

public class CHSetTimeActivity_ViewBinding implements Unbinder {
  private CHSetTimeActivity target;

  @UiThread
  public CHSetTimeActivity_ViewBinding(CHSetTimeActivity target) {
    // Uses the whole window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CHSetTimeActivity_ViewBinding(CHSetTimeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, if the id is absent from
    // source or the view is not an instance of the given class.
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
    CHSetTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail the check above instead of
    // nulling the fields twice.
    this.target = null;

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
