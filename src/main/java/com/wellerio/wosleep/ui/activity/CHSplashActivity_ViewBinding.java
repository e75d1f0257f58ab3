/*
 * Binds the splash image into the activity's field, searching the activity's decor view or a given
 * root, and clears that field in unbind.
 */
package com.wellerio.wosleep.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellerio.wosleep.R;

public class CHSplashActivity_ViewBinding implements Unbinder {
  private CHSplashActivity target;

  @UiThread
  public CHSplashActivity_ViewBinding(CHSplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CHSplashActivity_ViewBinding(CHSplashActivity target, View source) {
    this.target = target;

    // Throws if iv_splash_img is absent under source or is not an ImageView.
    target.mSplashImg = Utils.findRequiredViewAsType(source, R.id.iv_splash_img, "field 'mSplashImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CHSplashActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSplashImg = null;
  }
}
