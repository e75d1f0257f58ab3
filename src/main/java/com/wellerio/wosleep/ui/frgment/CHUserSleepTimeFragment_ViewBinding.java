/*
 * Binds and releases the bedtime fragment's back arrow, next button and its hour and minute
 * pickers by layout id. Each lookup is required, so a missing or mistyped view throws in the
 * constructor, and unbind works once per instance.
 */
package com.wellerio.wosleep.ui.frgment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellerio.wosleep.R;
import com.wellerio.wosleep.widget.NumberPickerView;

public class CHUserSleepTimeFragment_ViewBinding implements Unbinder {
  private CHUserSleepTimeFragment target;

  @UiThread
  public CHUserSleepTimeFragment_ViewBinding(CHUserSleepTimeFragment target, View source) {
    this.target = target;

    // Each quoted field name appears in the exception message if its view can't be found or cast.
    target.mTitleBackIv = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'mTitleBackIv'", ImageView.class);
    target.mTimeNpc = Utils.findRequiredViewAsType(source, R.id.npv_sleep_time_pickewiew_time, "field 'mTimeNpc'", NumberPickerView.class);
    target.mMinuteNpc = Utils.findRequiredViewAsType(source, R.id.npv_sleep_time_pickewiew_minute, "field 'mMinuteNpc'", NumberPickerView.class);
    target.mNextStepBtn = Utils.findRequiredViewAsType(source, R.id.btn_sleep_time_next_step, "field 'mNextStepBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CHUserSleepTimeFragment target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBackIv = null;
    target.mTimeNpc = null;
    target.mMinuteNpc = null;
    target.mNextStepBtn = null;
  }
}
