/*
 * Connects CHBindActivity's six annotated view fields to views found by id in a given root view,
 * and clears them again on unbind. The one-argument constructor uses the activity's decor view as
 * that root.
 */
package com.wellerio.wosleep.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellerio.wosleep.R;
import com.wellerio.wosleep.widget.ClearEditText;

public class CHBindActivity_ViewBinding implements Unbinder {
  private CHBindActivity target;

  @UiThread
  public CHBindActivity_ViewBinding(CHBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CHBindActivity_ViewBinding(CHBindActivity target, View source) {
    // The target is kept only so unbind can find the fields to clear.
    this.target = target;

    // Each lookup finds the id under source and casts it to the declared type; the quoted field
    // name appears in the error thrown when the view is missing or has the wrong type.
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'mBackIv'", ImageView.class);
    target.mTitleNameTv = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTitleNameTv'", TextView.class);
    target.mPhoneNumberEt = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'mPhoneNumberEt'", ClearEditText.class);
    target.mVerificationCodeEt = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'mVerificationCodeEt'", ClearEditText.class);
    target.mObtainBtn = Utils.findRequiredViewAsType(source, R.id.btn_obtain, "field 'mObtainBtn'", Button.class);
    target.mNextStepBtn = Utils.findRequiredViewAsType(source, R.id.btn_next_step, "field 'mNextStepBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so a second unbind call hits the null check and
    // throws instead of running twice.
    CHBindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views after unbinding.
    target.mBackIv = null;
    target.mTitleNameTv = null;
    target.mPhoneNumberEt = null;
    target.mVerificationCodeEt = null;
    target.mObtainBtn = null;
    target.mNextStepBtn = null;
  }
}
