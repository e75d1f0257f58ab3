/*
 * Binds the four views CHOneiromancyActivity needs by looking each one up by id under a root view
 * and assigning it straight to the activity's package-visible fields. unbind clears them again.
 * The field names in the strings only appear in the exception thrown when a required view is
 * missing or has the wrong type.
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

public class CHOneiromancyActivity_ViewBinding implements Unbinder {
  private CHOneiromancyActivity target;

  @UiThread
  public CHOneiromancyActivity_ViewBinding(CHOneiromancyActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CHOneiromancyActivity_ViewBinding(CHOneiromancyActivity target, View source) {
    this.target = target;

    target.mTitleBackIv = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'mTitleBackIv'", ImageView.class);
    target.mTitleNameTv = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTitleNameTv'", TextView.class);
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.et_oneirmomancy_content, "field 'mContentEt'", EditText.class);
    target.mCompleteBtn = Utils.findRequiredViewAsType(source, R.id.btn_oneirmomancy_complete, "field 'mCompleteBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CHOneiromancyActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBackIv = null;
    target.mTitleNameTv = null;
    target.mContentEt = null;
    target.mCompleteBtn = null;
  }
}
