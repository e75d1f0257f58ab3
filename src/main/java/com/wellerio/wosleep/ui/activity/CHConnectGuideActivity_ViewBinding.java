/*
 * Connects the views of CHConnectGuideActivity to its annotated fields and releases them again.
 * The constructor looks up the frame, back arrow and title under a root view. unbind clears the
 * target and those fields.
 */
package com.wellerio.wosleep.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellerio.wosleep.R;

public class CHConnectGuideActivity_ViewBinding implements Unbinder {
  private CHConnectGuideActivity target;

  @UiThread
  public CHConnectGuideActivity_ViewBinding(CHConnectGuideActivity target) {
    // Without an explicit root, views are found under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CHConnectGuideActivity_ViewBinding(CHConnectGuideActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes ButterKnife throw here rather than leave a
    // null field.
    target.mConnectGuideFl = Utils.findRequiredViewAsType(source, R.id.fl_connect_guide, "field 'mConnectGuideFl'", FrameLayout.class);
    target.mTitleBackIv = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'mTitleBackIv'", ImageView.class);
    target.mTitleNameTv = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTitleNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CHConnectGuideActivity target = this.target;
    // unbind may run only once; after the first call target is null and further calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConnectGuideFl = null;
    target.mTitleBackIv = null;
    target.mTitleNameTv = null;
  }
}
