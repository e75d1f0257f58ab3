/*
 * Binds the question-two fragment's eight view fields to views in its inflated layout and clears
 * them again through ButterKnife's Unbinder contract. The constructor needs the layout to be
 * inflated already, because every lookup is required. Unbind works once per instance.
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

public class CHUserQuestionTwoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind, after which null marks the binding as cleared.
   */
  private CHUserQuestionTwoFragment target;

  /**
   * If an id is missing from source or the view has another type, findRequiredViewAsType throws an
   * IllegalStateException naming the quoted field. A layout change that drops one of these ids
   * therefore fails here rather than later.
   */
  @UiThread
  public CHUserQuestionTwoFragment_ViewBinding(CHUserQuestionTwoFragment target, View source) {
    this.target = target;

    target.mTitleBackIv = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'mTitleBackIv'", ImageView.class);
    target.mNoiseDcv = Utils.findRequiredViewAsType(source, R.id.dcv_user_question2_noise, "field 'mNoiseDcv'", DrawableCenterView.class);
    target.mAnxiousDcv = Utils.findRequiredViewAsType(source, R.id.dcv_user_question2_anxious, "field 'mAnxiousDcv'", DrawableCenterView.class);
    target.mMalaiseDcv = Utils.findRequiredViewAsType(source, R.id.dcv_user_question2_malaise, "field 'mMalaiseDcv'", DrawableCenterView.class);
    target.mFutureAnxiousDcv = Utils.findRequiredViewAsType(source, R.id.dcv_user_question2_future_anxious, "field 'mFutureAnxiousDcv'", DrawableCenterView.class);
    target.mTemperatureDcv = Utils.findRequiredViewAsType(source, R.id.dcv_user_question2_temperature, "field 'mTemperatureDcv'", DrawableCenterView.class);
    target.mLightDcv = Utils.findRequiredViewAsType(source, R.id.dcv_user_question2_light, "field 'mLightDcv'", DrawableCenterView.class);
    target.mNextStepBtn = Utils.findRequiredViewAsType(source, R.id.btn_user_question2_next_step, "field 'mNextStepBtn'", Button.class);
  }

  /**
   * Clears target before nulling the fields, so a second call hits the null check and throws.
   * Nulling the fields drops the fragment's references to the views. Subclasses that override this
   * must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    CHUserQuestionTwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBackIv = null;
    target.mNoiseDcv = null;
    target.mAnxiousDcv = null;
    target.mMalaiseDcv = null;
    target.mFutureAnxiousDcv = null;
    target.mTemperatureDcv = null;
    target.mLightDcv = null;
    target.mNextStepBtn = null;
  }
}
