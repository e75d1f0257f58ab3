/*
 * Binds the password screen's title, three input fields and complete button from the view tree,
 * then releases them. The constructor finds each view by id, by default in the window's decor
 * view, and writes it into the activity's fields. unbind nulls them all and can run only once.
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

public class CHModifyPasswordActivity_ViewBinding implements Unbinder {
  private CHModifyPasswordActivity target;

  @UiThread
  public CHModifyPasswordActivity_ViewBinding(CHModifyPasswordActivity target) {
    // Uses the decor view as the root so ids anywhere in the content layout resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CHModifyPasswordActivity_ViewBinding(CHModifyPasswordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or of the wrong type.
    target.mTitleBackIv = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'mTitleBackIv'", ImageView.class);
    target.mTitleNameTv = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTitleNameTv'", TextView.class);
    target.mOldPsdEt = Utils.findRequiredViewAsType(source, R.id.et_midifyPsd_old_psd, "field 'mOldPsdEt'", ClearEditText.class);
    target.mPsdEt = Utils.findRequiredViewAsType(source, R.id.et_midifyPsd_psd, "field 'mPsdEt'", ClearEditText.class);
    target.mConfirmPsdEt = Utils.findRequiredViewAsType(source, R.id.et_midifyPsd_confirm_psd, "field 'mConfirmPsdEt'", ClearEditText.class);
    target.mCompleteBtn = Utils.findRequiredViewAsType(source, R.id.btn_midifyPsd_complete, "field 'mCompleteBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CHModifyPasswordActivity target = this.target;
    // A cleared target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBackIv = null;
    target.mTitleNameTv = null;
    target.mOldPsdEt = null;
    target.mPsdEt = null;
    target.mConfirmPsdEt = null;
    target.mCompleteBtn = null;
  }
}
