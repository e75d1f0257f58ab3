/*
 * Binds and releases the weight fragment's back arrow, next button and weight picker by layout id.
 * Each lookup is required, so a missing or mistyped view throws in the constructor. Unbind clears
 * the fields and works only once per instance.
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

public class CHUserWeightFragment_ViewBinding implements Unbinder {
  private CHUserWeightFragment target;

  @UiThread
  public CHUserWeightFragment_ViewBinding(CHUserWeightFragment target, View source) {
    this.target = target;

    target.mTitleBackIv = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'mTitleBackIv'", ImageView.class);
    target.mNextStepBtn = Utils.findRequiredViewAsType(source, R.id.btn_user_weight_next_step, "field 'mNextStepBtn'", Button.class);
    target.mPickerView = Utils.findRequiredViewAsType(source, R.id.npv_user_weight_pickewiew, "field 'mPickerView'", NumberPickerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CHUserWeightFragment target = this.target;
    // Throws if unbind already ran, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBackIv = null;
    target.mNextStepBtn = null;
    target.mPickerView = null;
  }
}
