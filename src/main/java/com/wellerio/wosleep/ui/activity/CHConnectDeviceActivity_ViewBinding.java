/*
 * Connects the views of CHConnectDeviceActivity to its annotated fields and releases them again.
 * The constructor looks up each view by id under the given root and stores it in the matching
 * activity field. unbind then clears both the target and those fields.
 */
package com.wellerio.wosleep.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellerio.wosleep.R;

public class CHConnectDeviceActivity_ViewBinding implements Unbinder {
  private CHConnectDeviceActivity target;

  @UiThread
  public CHConnectDeviceActivity_ViewBinding(CHConnectDeviceActivity target) {
    // With no root given, the lookup searches the activity's whole window, starting from its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CHConnectDeviceActivity_ViewBinding(CHConnectDeviceActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type makes ButterKnife throw
    // instead of leaving the field null.
    target.mTitleBackIv = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'mTitleBackIv'", ImageView.class);
    target.mTitleNameTv = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTitleNameTv'", TextView.class);
    target.mConnectionIv = Utils.findRequiredViewAsType(source, R.id.iv_connectionDevice_connection, "field 'mConnectionIv'", ImageView.class);
    target.mDeviceHintTv = Utils.findRequiredViewAsType(source, R.id.tv_connectionDevice_hint, "field 'mDeviceHintTv'", TextView.class);
    target.mHowConnectTv = Utils.findRequiredViewAsType(source, R.id.tv_connectionDevice_how_connect, "field 'mHowConnectTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CHConnectDeviceActivity target = this.target;
    // A second unbind call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the view references held by the activity.
    target.mTitleBackIv = null;
    target.mTitleNameTv = null;
    target.mConnectionIv = null;
    target.mDeviceHintTv = null;
    target.mHowConnectTv = null;
  }
}
