/*
 * Assigns CHLoginAcivity's ten view fields by finding each id inside a source view and casting it
 * to the field's type, then clears them all again in unbind. The one-argument constructor searches
 * the window's decor view, so it must run after the content view is set. findRequiredViewAsType
 * throws if a view is missing or has the wrong type, naming the field in its message. unbind may
 * run only once per binding.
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
import com.wellerio.wosleep.widget.DrawableCenterView;

public class CHLoginAcivity_ViewBinding implements Unbinder {
  private CHLoginAcivity target;

  @UiThread
  public CHLoginAcivity_ViewBinding(CHLoginAcivity target) {
    // Uses the decor view as the search root, so views anywhere in the activity's window are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CHLoginAcivity_ViewBinding(CHLoginAcivity target, View source) {
    this.target = target;

    // Each lookup writes straight into the activity's package-visible field. A missing id or wrong
    // type stops the constructor partway through.
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'mBackIv'", ImageView.class);
    target.mTitleNameTv = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTitleNameTv'", TextView.class);
    target.mPhoneNumberEt = Utils.findRequiredViewAsType(source, R.id.et_login_phone_number, "field 'mPhoneNumberEt'", ClearEditText.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'mPasswordEt'", ClearEditText.class);
    target.mForgetTv = Utils.findRequiredViewAsType(source, R.id.tv_login_forget, "field 'mForgetTv'", TextView.class);
    target.mLoginBtn = Utils.findRequiredViewAsType(source, R.id.btn_login_submit, "field 'mLoginBtn'", Button.class);
    target.mRegisterTv = Utils.findRequiredViewAsType(source, R.id.tv_login_register, "field 'mRegisterTv'", TextView.class);
    target.mWeiboDcv = Utils.findRequiredViewAsType(source, R.id.dcv_login_weibo, "field 'mWeiboDcv'", DrawableCenterView.class);
    target.mQQDcv = Utils.findRequiredViewAsType(source, R.id.dcv_login_qq, "field 'mQQDcv'", DrawableCenterView.class);
    target.mWeixinDcv = Utils.findRequiredViewAsType(source, R.id.dcv_login_weixin, "field 'mWeixinDcv'", DrawableCenterView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CHLoginAcivity target = this.target;
    // A second unbind throws rather than silently doing nothing, because target was already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops this binding's references to the views, so the activity
    // must not touch them after unbind.
    target.mBackIv = null;
    target.mTitleNameTv = null;
    target.mPhoneNumberEt = null;
    target.mPasswordEt = null;
    target.mForgetTv = null;
    target.mLoginBtn = null;
    target.mRegisterTv = null;
    target.mWeiboDcv = null;
    target.mQQDcv = null;
    target.mWeixinDcv = null;
  }
}
