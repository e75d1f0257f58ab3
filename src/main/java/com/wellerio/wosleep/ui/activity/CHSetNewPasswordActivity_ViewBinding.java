/*
 * Connects each view field of CHSetNewPasswordActivity to its view in the layout and disconnects
 * them again. The constructor looks up every id and assigns the match to the field of the same
 * name. unbind first drops its own target reference, then sets each field to null, and it can
 * succeed only once per binding.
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

public class CHSetNewPasswordActivity_ViewBinding implements Unbinder {
  private CHSetNewPasswordActivity target;

  @UiThread
  public CHSetNewPasswordActivity_ViewBinding(CHSetNewPasswordActivity target) {
    // The one-argument form searches the window's decor view, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CHSetNewPasswordActivity_ViewBinding(CHSetNewPasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'mBackIv'", ImageView.class);
    target.mTitleNameTv = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTitleNameTv'", TextView.class);
    target.mPasswordTv = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'mPasswordTv'", TextView.class);
    target.mConfirmPasswordTv = Utils.findRequiredViewAsType(source, R.id.tv_password_confirm, "field 'mConfirmPasswordTv'", TextView.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPasswordEt'", ClearEditText.class);
    target.mPasswordAgainEt = Utils.findRequiredViewAsType(source, R.id.et_password_again, "field 'mPasswordAgainEt'", ClearEditText.class);
    target.mCompleteBtn = Utils.findRequiredViewAsType(source, R.id.btn_password_complete, "field 'mCompleteBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CHSetNewPasswordActivity target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mTitleNameTv = null;
    target.mPasswordTv = null;
    target.mConfirmPasswordTv = null;
    target.mPasswordEt = null;
    target.mPasswordAgainEt = null;
    target.mCompleteBtn = null;
  }
}
