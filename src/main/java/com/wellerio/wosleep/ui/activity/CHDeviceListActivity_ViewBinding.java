/*
 * Binds the device-list screen's views to the activity's fields and releases them later.
 * Constructing it looks up five views by id under a root view and stores each in the matching
 * activity field, and unbind() reverses that once. A lookup that finds no view under the id, or
 * one of another type, throws, and the quoted string names the field in that error.
 */
package com.wellerio.wosleep.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellerio.wosleep.R;

public class CHDeviceListActivity_ViewBinding implements Unbinder {
    private CHDeviceListActivity target;

    @UiThread
    public CHDeviceListActivity_ViewBinding(CHDeviceListActivity target) {
        // With no root given, the search starts at the window's decor view, so any view in the
        // activity's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CHDeviceListActivity_ViewBinding(CHDeviceListActivity target, View source) {
        this.target = target;

        target.mTitleBackIv = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'mTitleBackIv'", ImageView.class);
        target.mTitleNameTv = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTitleNameTv'", TextView.class);
        target.mListHintTv = Utils.findRequiredViewAsType(source, R.id.tv_deviceList_hint, "field 'mListHintTv'", TextView.class);
        target.mDeviceListRc = Utils.findRequiredViewAsType(source, R.id.rc_deviceList_recycler, "field 'mDeviceListRc'", RecyclerView.class);
        target.mConnectBtn = Utils.findRequiredViewAsType(source, R.id.btn_deviceList_btn, "field 'mConnectBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CHDeviceListActivity target = this.target;
        // The target is cleared before the fields, so a second unbind call fails here instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBackIv = null;
        target.mTitleNameTv = null;
        target.mListHintTv = null;
        target.mDeviceListRc = null;
        target.mConnectBtn = null;
    }
}
