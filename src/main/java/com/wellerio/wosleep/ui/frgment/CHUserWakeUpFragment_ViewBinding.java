/*
 * Binds and releases the wake-up fragment's back arrow, next button and hour and minute pickers by
 * layout id. Any missing or wrongly typed view throws in the constructor. Unbind nulls the fields
 * and works once per instance.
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

public class CHUserWakeUpFragment_ViewBinding implements Unbinder {
  private CHUserWakeUpFragment target;

  @UiThread
  public CHUserWakeUpFragment_ViewBinding(CHUserWakeUpFragment target, View source) {
    this.target = target;

    target.mTitleBackIv = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'mTitleBackIv'", ImageView.class);
    target.mTimeNpc = Utils.findRequiredViewAsType(source, R.id.npv_wake_up_pickewiew_time, "field 'mTimeNpc'", NumberPickerView.class);
    target.mMinuteNpc = Utils.findRequiredViewAsType(source, R.id.npv_wake_up_pickewiew_minute, "field 'mMinuteNpc'", NumberPickerView.class);
    target.mNextStepBtn = Utils.findRequiredViewAsType(source, R.id.btn_wake_up_next_step, "field 'mNextStepBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local first, so it can be nulled before the fields are cleared and a
    // repeated call is caught by the null check.
    CHUserWakeUpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBackIv = null;
    target.mTimeNpc = null;
    target.mMinuteNpc = null;
    target.mNextStepBtn = null;
  }
}
