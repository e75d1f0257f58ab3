/*
 * Connects CHChageMobileActivity's seven annotated view fields, including the current-number
 * label, the new-number field and the code field, to views found by id in a root view, and clears
 * them on unbind. The one-argument constructor passes the activity's decor view as the root.
 */
package com.wellerio.wosleep.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellerio.wosleep.R;
import com.wellerio.wosleep.widget.ClearEditText;

public class CHChageMobileActivity_ViewBinding implements Unbinder {
  private CHChageMobileActivity target;

  @UiThread
  public CHChageMobileActivity_ViewBinding(CHChageMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CHChageMobileActivity_ViewBinding(CHChageMobileActivity target, View source) {
    // The target reference is held only until unbind runs.
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent from source or
    // the view is not of the requested class; the code field is requested as a plain EditText.
    target.mTitleBackIv = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'mTitleBackIv'", ImageView.class);
    target.mTitleNameTv = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTitleNameTv'", TextView.class);
    target.mMobilePhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_change_mobile_phone, "field 'mMobilePhoneTv'", TextView.class);
    target.mMobileNumberEt = Utils.findRequiredViewAsType(source, R.id.et_change_mobile_number, "field 'mMobileNumberEt'", ClearEditText.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.et_change_mobile_verification_code, "field 'mCodeEt'", EditText.class);
    target.mObtainBtn = Utils.findRequiredViewAsType(source, R.id.btn_change_mobile_obtain, "field 'mObtainBtn'", Button.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.btn_change_mobile_confirm, "field 'mConfirmBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The stored target is read and set to null first, so a repeated unbind throws the
    // already-cleared error rather than clearing again.
    CHChageMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null and must not be used.
    target.mTitleBackIv = null;
    target.mTitleNameTv = null;
    target.mMobilePhoneTv = null;
    target.mMobileNumberEt = null;
    target.mCodeEt = null;
    target.mObtainBtn = null;
    target.mConfirmBtn = null;
  }
}
