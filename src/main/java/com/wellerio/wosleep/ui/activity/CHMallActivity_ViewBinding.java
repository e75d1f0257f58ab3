/*
 * Binds the mall activity's view fields and releases them. The constructor looks up each view by
 * id in the given root, the window's decor view by default, and assigns it straight into the
 * activity's package-visible fields. unbind nulls those fields and its own target reference, so it
 * can run only once.
 */
package com.wellerio.wosleep.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.wellerio.wosleep.R;
import com.wellerio.wosleep.widget.DrawableCenterView;
import com.rd.PageIndicatorView;

public class CHMallActivity_ViewBinding implements Unbinder {
  private CHMallActivity target;

  @UiThread
  public CHMallActivity_ViewBinding(CHMallActivity target) {
    // Defaults the lookup root to the decor view so the whole content layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CHMallActivity_ViewBinding(CHMallActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the field
    // name in the message identifies which binding failed.
    target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    target.titleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'titleContainer'", RelativeLayout.class);
    target.vpMallViewpager = Utils.findRequiredViewAsType(source, R.id.vp_mall_viewpager, "field 'vpMallViewpager'", ViewPager.class);
    target.rdMallIndicator = Utils.findRequiredViewAsType(source, R.id.rd_mall_indicator, "field 'rdMallIndicator'", PageIndicatorView.class);
    target.dcvMallBuy = Utils.findRequiredViewAsType(source, R.id.dcv_mall_buy, "field 'dcvMallBuy'", DrawableCenterView.class);
    target.tabCommontab = Utils.findRequiredViewAsType(source, R.id.tab_commontab, "field 'tabCommontab'", CommonTabLayout.class);
    target.vpMallViewpager2 = Utils.findRequiredViewAsType(source, R.id.vp_mall_viewpager2, "field 'vpMallViewpager2'", ViewPager.class);
    target.rdMallIndicator2 = Utils.findRequiredViewAsType(source, R.id.rd_mall_indicator2, "field 'rdMallIndicator2'", PageIndicatorView.class);
    target.llMallLayoutV1 = Utils.findRequiredViewAsType(source, R.id.ll_mall_layout_v1, "field 'llMallLayoutV1'", LinearLayout.class);
    target.llMallLayoutV2 = Utils.findRequiredViewAsType(source, R.id.ll_mall_layout_v2, "field 'llMallLayoutV2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CHMallActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitleBack = null;
    target.titleContainer = null;
    target.vpMallViewpager = null;
    target.rdMallIndicator = null;
    target.dcvMallBuy = null;
    target.tabCommontab = null;
    target.vpMallViewpager2 = null;
    target.rdMallIndicator2 = null;
    target.llMallLayoutV1 = null;
    target.llMallLayoutV2 = null;
  }
}
