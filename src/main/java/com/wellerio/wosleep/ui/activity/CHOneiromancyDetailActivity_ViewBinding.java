/*
 * Binds the title back icon, title text, keyword text and content text of
 * CHOneiromancyDetailActivity by id, writing each into the activity's fields, and nulls them on
 * unbind. Each lookup throws an exception naming the field if the view is absent from the layout
 * or has another type.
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

public class CHOneiromancyDetailActivity_ViewBinding implements Unbinder {
  private CHOneiromancyDetailActivity target;

  @UiThread
  public CHOneiromancyDetailActivity_ViewBinding(CHOneiromancyDetailActivity target) {
    // Looks views up under the window's decor view, so the activity's content must be set before
    // this constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CHOneiromancyDetailActivity_ViewBinding(CHOneiromancyDetailActivity target, View source) {
    this.target = target;

    target.mTitleBackIv = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'mTitleBackIv'", ImageView.class);
    target.mTitleNameTv = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTitleNameTv'", TextView.class);
    target.mKeywordsTv = Utils.findRequiredViewAsType(source, R.id.tv_oneir_detail_keywords, "field 'mKeywordsTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_oneir_detail_content, "field 'mContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CHOneiromancyDetailActivity target = this.target;
    // Guards against unbinding twice, since target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBackIv = null;
    target.mTitleNameTv = null;
    target.mKeywordsTv = null;
    target.mContentTv = null;
  }
}
