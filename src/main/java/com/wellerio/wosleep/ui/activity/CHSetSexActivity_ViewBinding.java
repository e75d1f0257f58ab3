/*
 * Fills the five view fields of CHSetSexActivity from the layout by id, including the two
 * DrawableCenterView options, and clears them again on unbind. unbind can run only once; a repeat
 * call throws.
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
import com.wellerio.wosleep.widget.DrawableCenterView;

public class CHSetSexActivity_ViewBinding implements Unbinder {
  private CHSetSexActivity target;

  @UiThread
  public CHSetSexActivity_ViewBinding(CHSetSexActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CHSetSexActivity_ViewBinding(CHSetSexActivity target, View source) {
    this.target = target;

    // Throws with the quoted field name if the id is missing or the view has the wrong type.
    target.mTitleBackIv = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'mTitleBackIv'", ImageView.class);
    target.mSexHintTv = Utils.findRequiredViewAsType(source, R.id.tv_user_sex_hint, "field 'mSexHintTv'", TextView.class);
    target.mManDcv = Utils.findRequiredViewAsType(source, R.id.dcv_user_sex_man, "field 'mManDcv'", DrawableCenterView.class);
    target.mWomanDcv = Utils.findRequiredViewAsType(source, R.id.dcv_user_sex_woman, "field 'mWomanDcv'", DrawableCenterView.class);
    target.mNextStepBtn = Utils.findRequiredViewAsType(source, R.id.btn_user_sex_next_step, "field 'mNextStepBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CHSetSexActivity target = this.target;
    // target is nulled on the first unbind, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBackIv = null;
    target.mSexHintTv = null;
    target.mManDcv = null;
    target.mWomanDcv = null;
    target.mNextStepBtn = null;
  }
}
