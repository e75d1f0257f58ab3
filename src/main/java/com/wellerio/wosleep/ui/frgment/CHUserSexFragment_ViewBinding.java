/*
 * Binds and releases the gender fragment's four view fields by layout id. If any required view is
 * missing or has another type, the constructor throws.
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
import com.wellerio.wosleep.widget.DrawableCenterView;

public class CHUserSexFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which is how a repeated unbind is detected.
   */
  private CHUserSexFragment target;

  @UiThread
  public CHUserSexFragment_ViewBinding(CHUserSexFragment target, View source) {
    this.target = target;

    target.mTitleBackIv = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'mTitleBackIv'", ImageView.class);
    target.mManDcv = Utils.findRequiredViewAsType(source, R.id.dcv_user_sex_man, "field 'mManDcv'", DrawableCenterView.class);
    target.mWomanDcv = Utils.findRequiredViewAsType(source, R.id.dcv_user_sex_woman, "field 'mWomanDcv'", DrawableCenterView.class);
    target.mNextStepBtn = Utils.findRequiredViewAsType(source, R.id.btn_user_sex_next_step, "field 'mNextStepBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CHUserSexFragment target = this.target;
    // Throws on a repeated call, since the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBackIv = null;
    target.mManDcv = null;
    target.mWomanDcv = null;
    target.mNextStepBtn = null;
  }
}
