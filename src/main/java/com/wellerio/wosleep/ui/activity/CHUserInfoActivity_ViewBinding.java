/*
 * Looks up the twenty views of the user-info screen by resource id and stores each in the matching
 * field of a CHUserInfoActivity, then clears those same fields again in unbind. The constructor
 * that takes only the activity searches the activity window's decor view, so the activity's
 * content view must already be set. The two-argument constructor lets a caller pass any root view
 * instead. Each lookup goes through Butter Knife's Utils.findRequiredViewAsType, which throws
 * instead of leaving a field null when the id is absent or the view has another type. After unbind
 * has run, the same instance cannot be unbound again.
 */
package com.wellerio.wosleep.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellerio.wosleep.R;
import com.wellerio.wosleep.widget.DrawableCenterView;

public class CHUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled. unbind sets it to null, and that is how a second unbind
   * call is detected.
   */
  private CHUserInfoActivity target;

  @UiThread
  public CHUserInfoActivity_ViewBinding(CHUserInfoActivity target) {
    // Delegates with the window decor view as the search root, so every id is looked up across the
    // activity's whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CHUserInfoActivity_ViewBinding(CHUserInfoActivity target, View source) {
    // Stored before the lookups so that unbind can later reach the activity whose fields must be
    // cleared.
    this.target = target;

    // The quoted text only describes the field in the error raised when a view is missing. Each id
    // must exist under source and hold a view of the given class, and that includes the
    // DrawableCenterView entries.
    target.mTitleLeftIv = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'mTitleLeftIv'", ImageView.class);
    target.mTitleNameTv = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTitleNameTv'", TextView.class);
    target.mTitleRightText = Utils.findRequiredViewAsType(source, R.id.tv_title_right_text, "field 'mTitleRightText'", TextView.class);
    target.mHeadProtraitIv = Utils.findRequiredViewAsType(source, R.id.iv_user_info_head_protrait, "field 'mHeadProtraitIv'", ImageView.class);
    target.mHeadProtraitContainerRl = Utils.findRequiredViewAsType(source, R.id.rl_user_info_head_protrait_container, "field 'mHeadProtraitContainerRl'", RelativeLayout.class);
    target.mNicknameEt = Utils.findRequiredViewAsType(source, R.id.et_user_info_nickname, "field 'mNicknameEt'", EditText.class);
    target.mNicknameContainerRl = Utils.findRequiredViewAsType(source, R.id.rl_user_info_nickname_container, "field 'mNicknameContainerRl'", RelativeLayout.class);
    target.mSexDcv = Utils.findRequiredViewAsType(source, R.id.dcv_user_info_sex, "field 'mSexDcv'", DrawableCenterView.class);
    target.mSexContainerRl = Utils.findRequiredViewAsType(source, R.id.rl_user_info_sex_container, "field 'mSexContainerRl'", RelativeLayout.class);
    target.mBirthdayDcv = Utils.findRequiredViewAsType(source, R.id.dcv_user_info_birthday, "field 'mBirthdayDcv'", DrawableCenterView.class);
    target.mBirthdayContainerRl = Utils.findRequiredViewAsType(source, R.id.rl_user_info_birthday_container, "field 'mBirthdayContainerRl'", RelativeLayout.class);
    target.mWeightDcv = Utils.findRequiredViewAsType(source, R.id.dcv_user_info_weight, "field 'mWeightDcv'", DrawableCenterView.class);
    target.mWeightContainerRl = Utils.findRequiredViewAsType(source, R.id.rl_user_info_weight_container, "field 'mWeightContainerRl'", RelativeLayout.class);
    // This TextView field is bound to an id with the et_ prefix. The lookup succeeds as long as
    // the view under that id is a TextView or a subclass of it, such as EditText.
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.et_user_info_phone, "field 'mPhoneTv'", TextView.class);
    target.mPhoneContainerRl = Utils.findRequiredViewAsType(source, R.id.rl_user_info_phone_container, "field 'mPhoneContainerRl'", RelativeLayout.class);
    target.mSleepTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_user_info_sleep_time, "field 'mSleepTimeTv'", TextView.class);
    target.mSleepTimeContainerRl = Utils.findRequiredViewAsType(source, R.id.rl_user_info_sleep_time_container, "field 'mSleepTimeContainerRl'", RelativeLayout.class);
    target.mModifyPsdContainerRl = Utils.findRequiredViewAsType(source, R.id.rl_user_info_modify_psd_container, "field 'mModifyPsdContainerRl'", RelativeLayout.class);
    target.mLogoutBtn = Utils.findRequiredViewAsType(source, R.id.btn_user_info_logout, "field 'mLogoutBtn'", Button.class);
    target.mRootViewll = Utils.findRequiredViewAsType(source, R.id.ll_userInfor_rootview, "field 'mRootViewll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local so the field can be nulled first. If target is already null, as
    // after an earlier unbind, the call throws IllegalStateException before touching the activity.
    CHUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference the activity holds, so the views can be released once the screen
    // is torn down. The activity must not use these fields after this point.
    target.mTitleLeftIv = null;
    target.mTitleNameTv = null;
    target.mTitleRightText = null;
    target.mHeadProtraitIv = null;
    target.mHeadProtraitContainerRl = null;
    target.mNicknameEt = null;
    target.mNicknameContainerRl = null;
    target.mSexDcv = null;
    target.mSexContainerRl = null;
    target.mBirthdayDcv = null;
    target.mBirthdayContainerRl = null;
    target.mWeightDcv = null;
    target.mWeightContainerRl = null;
    target.mPhoneTv = null;
    target.mPhoneContainerRl = null;
    target.mSleepTimeTv = null;
    target.mSleepTimeContainerRl = null;
    target.mModifyPsdContainerRl = null;
    target.mLogoutBtn = null;
    target.mRootViewll = null;
  }
}
