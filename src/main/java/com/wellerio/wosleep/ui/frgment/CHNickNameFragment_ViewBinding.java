/*
 * Finds the back icon, the nickname field and the next-step button under a given root and assigns
 * them to a CHNickNameFragment, then clears them on unbind. A missing view, or a nickname view
 * that is not a ClearEditText, makes findRequiredViewAsType throw rather than leave a field null.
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
import com.wellerio.wosleep.widget.ClearEditText;

public class CHNickNameFragment_ViewBinding implements Unbinder {
  private CHNickNameFragment target;

  @UiThread
  public CHNickNameFragment_ViewBinding(CHNickNameFragment target, View source) {
    // Kept so that unbind knows which fragment's fields to clear.
    this.target = target;

    target.mTitleBackIv = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'mTitleBackIv'", ImageView.class);
    target.mNickNameEt = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'mNickNameEt'", ClearEditText.class);
    target.mNextStepBtn = Utils.findRequiredViewAsType(source, R.id.btn_nickname_next_step, "field 'mNextStepBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CHNickNameFragment target = this.target;
    // A second unbind finds target null and throws, so each binding instance can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the fragment's hold on its views once they are destroyed.
    target.mTitleBackIv = null;
    target.mNickNameEt = null;
    target.mNextStepBtn = null;
  }
}
