/*
 * Connects the back button, title text and result list of CHSearchDreamActivity to its fields
 * through ButterKnife. unbind sets those three fields back to null and may run only once.
 */
package com.wellerio.wosleep.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellerio.wosleep.R;

public class CHSearchDreamActivity_ViewBinding implements Unbinder {
  private CHSearchDreamActivity target;

  @UiThread
  public CHSearchDreamActivity_ViewBinding(CHSearchDreamActivity target) {
    // Uses the window's decor view as the root for all three lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CHSearchDreamActivity_ViewBinding(CHSearchDreamActivity target, View source) {
    this.target = target;

    // Fails with an error naming the quoted field if the id is missing or the view is of another
    // class.
    target.mTitleBackIv = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'mTitleBackIv'", ImageView.class);
    target.mTitleNameTv = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTitleNameTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_searchDream_recycle, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CHSearchDreamActivity target = this.target;
    // Throws on a second unbind, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBackIv = null;
    target.mTitleNameTv = null;
    target.mRecyclerView = null;
  }
}
