/*
 * Wires the six views of the healthy-sleep activity's layout into that activity's fields and later
 * releases them. The one-argument constructor searches the activity window's decor view; the
 * two-argument one accepts any root view. After unbind runs once, the activity's view fields are
 * null again.
 */
package com.wellerio.wosleep.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellerio.wosleep.R;

public class CHSleepHealthyActivity_ViewBinding implements Unbinder {
  private CHSleepHealthyActivity target;

  @UiThread
  public CHSleepHealthyActivity_ViewBinding(CHSleepHealthyActivity target) {
    // Delegates so both constructors share one lookup path; the layout must already be inflated,
    // because every lookup below is required.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CHSleepHealthyActivity_ViewBinding(CHSleepHealthyActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the stated class;
    // the quoted text names the field in that error.
    target.mTitleContainerRl = Utils.findRequiredViewAsType(source, R.id.rl_healthy_title_container, "field 'mTitleContainerRl'", RelativeLayout.class);
    target.mMenuIv = Utils.findRequiredViewAsType(source, R.id.iv_healthy_menu, "field 'mMenuIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_healthy_title, "field 'mTitleTv'", TextView.class);
    target.mRefreshIv = Utils.findRequiredViewAsType(source, R.id.iv_healthy_refresh, "field 'mRefreshIv'", ImageView.class);
    target.mCalendarIv = Utils.findRequiredViewAsType(source, R.id.iv_healthy_calendar, "field 'mCalendarIv'", ImageView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_frame_layout, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CHSleepHealthyActivity target = this.target;
    // Because target is cleared before the fields, a second unbind throws here instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleContainerRl = null;
    target.mMenuIv = null;
    target.mTitleTv = null;
    target.mRefreshIv = null;
    target.mCalendarIv = null;
    target.mFrameLayout = null;
  }
}
