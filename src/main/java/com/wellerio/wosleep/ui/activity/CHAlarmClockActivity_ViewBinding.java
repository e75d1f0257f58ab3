/*
 * Butter Knife view binding for CHAlarmClockActivity. The constructor looks up each bound view by
 * id under a root view and assigns it to the activity's field. unbind releases them, and it may be
 * called once per binding.
 */
package com.wellerio.wosleep.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellerio.wosleep.R;

public class CHAlarmClockActivity_ViewBinding implements Unbinder {
  private CHAlarmClockActivity target;

  @UiThread
  public CHAlarmClockActivity_ViewBinding(CHAlarmClockActivity target) {
    // The one-argument form uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CHAlarmClockActivity_ViewBinding(CHAlarmClockActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under the root or the view is not of the requested
    // type.
    target.mTitleBackIv = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'mTitleBackIv'", ImageView.class);
    target.mTitleNameTv = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTitleNameTv'", TextView.class);
    target.mAlarmClockFl = Utils.findRequiredViewAsType(source, R.id.fl_alarmClock_frame, "field 'mAlarmClockFl'", FrameLayout.class);
    target.mArarmContainerRl = Utils.findRequiredViewAsType(source, R.id.rl_alarmClock_container, "field 'mArarmContainerRl'", RelativeLayout.class);
    target.openAlarmBtn = Utils.findRequiredViewAsType(source, R.id.btn_alarmClock_open, "field 'openAlarmBtn'", Button.class);
    target.ivAlarmClockRadian = Utils.findRequiredViewAsType(source, R.id.iv_alarmClock_radian, "field 'ivAlarmClockRadian'", ImageView.class);
    target.ivAlarmClock = Utils.findRequiredViewAsType(source, R.id.iv_alarmClock_, "field 'ivAlarmClock'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CHAlarmClockActivity target = this.target;
    // A second unbind throws; clearing target first means this binding no longer holds the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the startRotate and stopRotate null checks keep those methods from touching a
    // released view.
    target.mTitleBackIv = null;
    target.mTitleNameTv = null;
    target.mAlarmClockFl = null;
    target.mArarmContainerRl = null;
    target.openAlarmBtn = null;
    target.ivAlarmClockRadian = null;
    target.ivAlarmClock = null;
  }
}
