/*
 * Assigns the activity's pager field from the view with id vp_set_manage_viewpager, searching the
 * window's decor view when no source view is given. unbind clears the field again.
 */
package com.wellerio.wosleep.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellerio.wosleep.R;
import com.wellerio.wosleep.widget.NoScrollViewPager;

public class CHSetUserManageActivity_ViewBinding implements Unbinder {
  private CHSetUserManageActivity target;

  @UiThread
  public CHSetUserManageActivity_ViewBinding(CHSetUserManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CHSetUserManageActivity_ViewBinding(CHSetUserManageActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_set_manage_viewpager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CHSetUserManageActivity target = this.target;
    // unbind works once only: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
