/*
 * Binds the five view fields of CHSetPasswordActivity to their views by id and clears them on
 * unbind. The constructor assigns every field from the given root view. unbind releases the target
 * before nulling each field and throws if it is called a second time.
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

public class CHSetPasswordActivity_ViewBinding implements Unbinder {
  private CHSetPasswordActivity target;

  @UiThread
  public CHSetPasswordActivity_ViewBinding(CHSetPasswordActivity target) {
    // Looks up views under the window's decor view, so the content view has to be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CHSetPasswordActivity_ViewBinding(CHSetPasswordActivity target, View source) {
    this.target = target;

    // Throws, naming the quoted field, if the id is absent or the view is not of the requested
    // class.
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'mBackIv'", ImageView.class);
    target.mTitleNameTv = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTitleNameTv'", TextView.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPasswordEt'", ClearEditText.class);
    target.mPasswordAgainEt = Utils.findRequiredViewAsType(source, R.id.et_password_again, "field 'mPasswordAgainEt'", ClearEditText.class);
    target.mCompleteBtn = Utils.findRequiredViewAsType(source, R.id.btn_password_complete, "field 'mCompleteBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CHSetPasswordActivity target = this.target;
    // Guards against a double unbind: the first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mTitleNameTv = null;
    target.mPasswordEt = null;
    target.mPasswordAgainEt = null;
    target.mCompleteBtn = null;
  }
}
