/*
 * Assigns CHMainActivity's sixteen view fields by looking up each id inside a source view with a
 * required type, then clears them in unbind. The convenience constructor searches the window's
 * decor view, so the activity's content must already be set. findRequiredViewAsType throws if an
 * id is missing or its view is not the expected class, with the field named in the message. The
 * first unbind clears the target reference, so any later call fails.
 */
package com.wellerio.wosleep.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellerio.wosleep.R;
import com.wellerio.wosleep.widget.DrawableCenterView;

public class CHMainActivity_ViewBinding implements Unbinder {
  private CHMainActivity target;

  @UiThread
  public CHMainActivity_ViewBinding(CHMainActivity target) {
    // Searches from the decor view, so it covers the whole window's hierarchy, not just one
    // container.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CHMainActivity_ViewBinding(CHMainActivity target, View source) {
    this.target = target;

    // Most menu entries bind both an icon or label view and its RelativeLayout container as
    // separate fields. A layout change must keep both ids and both types.
    target.mSettingDcv = Utils.findRequiredViewAsType(source, R.id.dcv_main_menu_setting, "field 'mSettingDcv'", DrawableCenterView.class);
    target.mHeadPortraitIv = Utils.findRequiredViewAsType(source, R.id.iv_main_menu_head_portrait, "field 'mHeadPortraitIv'", ImageView.class);
    target.mHeadPortraitContainerRl = Utils.findRequiredViewAsType(source, R.id.rl_main_menu_head_portrait_container, "field 'mHeadPortraitContainerRl'", RelativeLayout.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_main_menu_name, "field 'mNameTv'", TextView.class);
    target.mEquipmentIv = Utils.findRequiredViewAsType(source, R.id.iv_main_menu_equipment, "field 'mEquipmentIv'", ImageView.class);
    target.mConnectIv = Utils.findRequiredViewAsType(source, R.id.iv_main_menu_connect, "field 'mConnectIv'", ImageView.class);
    target.mEquipmentContainerRl = Utils.findRequiredViewAsType(source, R.id.rl_main_menu_equipment_container, "field 'mEquipmentContainerRl'", RelativeLayout.class);
    target.mConnectTv = Utils.findRequiredViewAsType(source, R.id.tv_main_menu_connect_text, "field 'mConnectTv'", TextView.class);
    target.mSceneDcv = Utils.findRequiredViewAsType(source, R.id.dcv_main_menu_scene, "field 'mSceneDcv'", DrawableCenterView.class);
    target.mSceneContainerRl = Utils.findRequiredViewAsType(source, R.id.rl_main_menu_scene_container, "field 'mSceneContainerRl'", RelativeLayout.class);
    target.mAlarmDcv = Utils.findRequiredViewAsType(source, R.id.dcv_main_menu_alarm, "field 'mAlarmDcv'", DrawableCenterView.class);
    target.mAlarmContainerRl = Utils.findRequiredViewAsType(source, R.id.rl_main_menu_alarm_container, "field 'mAlarmContainerRl'", RelativeLayout.class);
    target.mHealthyDcv = Utils.findRequiredViewAsType(source, R.id.dcv_main_menu_healthy, "field 'mHealthyDcv'", DrawableCenterView.class);
    target.mHealthyContainerRl = Utils.findRequiredViewAsType(source, R.id.rl_main_menu_healthy_container, "field 'mHealthyContainerRl'", RelativeLayout.class);
    target.mMallDcv = Utils.findRequiredViewAsType(source, R.id.dcv_main_menu_mall, "field 'mMallDcv'", DrawableCenterView.class);
    // The last lookup fills mMallContainerRl. If any earlier lookup throws, this field and every
    // field after the failed one stay unassigned.
    target.mMallContainerRl = Utils.findRequiredViewAsType(source, R.id.rl_main_menu_mall_container, "field 'mMallContainerRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CHMainActivity target = this.target;
    // A second unbind throws IllegalStateException, because target is already null after the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // unbind nulls all sixteen fields in the same order they were assigned. Code running after
    // unbind that reads them will find null.
    target.mSettingDcv = null;
    target.mHeadPortraitIv = null;
    target.mHeadPortraitContainerRl = null;
    target.mNameTv = null;
    target.mEquipmentIv = null;
    target.mConnectIv = null;
    target.mEquipmentContainerRl = null;
    target.mConnectTv = null;
    target.mSceneDcv = null;
    target.mSceneContainerRl = null;
    target.mAlarmDcv = null;
    target.mAlarmContainerRl = null;
    target.mHealthyDcv = null;
    target.mHealthyContainerRl = null;
    target.mMallDcv = null;
    target.mMallContainerRl = null;
  }
}
