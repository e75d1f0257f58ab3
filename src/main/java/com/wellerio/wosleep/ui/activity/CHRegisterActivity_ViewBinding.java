/*
 * Connects six views of CHRegisterActivity to its fields through ButterKnife, looking each one up
 * by id under a root view; unbind sets those fields back to null. Binding must precede any use of
 * the fields, and unbind may run only once.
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

public class CHRegisterActivity_ViewBinding implements Unbinder {
  private CHRegisterActivity target;

  @UiThread
  public CHRegisterActivity_ViewBinding(CHRegisterActivity target) {
    // Defaults the root to the window's decor view, so each id must exist in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CHRegisterActivity_ViewBinding(CHRegisterActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, fails here with an error naming the quoted field.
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
    CHRegisterActivity target = this.target;
    // A repeated unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mTitleNameTv = null;
    target.mPhoneNumberEt = null;
    target.mVerificationCodeEt = null;
    target.mObtainBtn = null;
    target.mNextStepBtn = null;
  }
}
