/*
 * Binds the guide screen's pager, skip link and page indicator to the activity's fields and nulls
 * them again on unbind. Each lookup throws if the view under the id is missing or of another type.
 * unbind may run only once and throws on a repeat call.
 */
package com.wellerio.wosleep.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellerio.wosleep.R;
import com.rd.PageIndicatorView;

public class CHGuideActivity_ViewBinding implements Unbinder {
  private CHGuideActivity target;

  @UiThread
  public CHGuideActivity_ViewBinding(CHGuideActivity target) {
    // Uses the window's decor view as the root for all three lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CHGuideActivity_ViewBinding(CHGuideActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_guide_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mSkipTv = Utils.findRequiredViewAsType(source, R.id.tv_guide_skip, "field 'mSkipTv'", TextView.class);
    target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.rd_guide_indicator, "field 'mIndicatorView'", PageIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CHGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mSkipTv = null;
    target.mIndicatorView = null;
  }
}
