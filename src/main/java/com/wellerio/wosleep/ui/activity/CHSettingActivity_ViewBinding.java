/*
 * Finds the three title-bar views by id in the given source view, or in the window's decor view
 * for the one-argument constructor, and assigns them to the activity's fields.
 * findRequiredViewAsType makes a missing or wrongly typed view fail at bind time. unbind nulls all
 * three fields and may run only once, throwing IllegalStateException on a repeat call.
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

public class CHSettingActivity_ViewBinding implements Unbinder {
  private CHSettingActivity target;

  @UiThread
  public CHSettingActivity_ViewBinding(CHSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CHSettingActivity_ViewBinding(CHSettingActivity target, View source) {
    this.target = target;

    target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.tvSettingTime = Utils.findRequiredViewAsType(source, R.id.tv_setting_time, "field 'tvSettingTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CHSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitleBack = null;
    target.tvTitleName = null;
    target.tvSettingTime = null;
  }
}
