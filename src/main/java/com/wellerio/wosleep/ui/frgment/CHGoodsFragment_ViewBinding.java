/*
 * Connects two views of the goods layout to the fragment's fields and clears them again. The
 * constructor looks each one up in source by id and checks its type, failing if it is missing.
 * unbind nulls the fields and can run only once.
 */
package com.wellerio.wosleep.ui.frgment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellerio.wosleep.R;

/**
 * Binds the picture and the name of one good.
 */
public class CHGoodsFragment_ViewBinding implements Unbinder {
  private CHGoodsFragment target;

  @UiThread
  public CHGoodsFragment_ViewBinding(CHGoodsFragment target, View source) {
    this.target = target;

    // Throws, naming the field, when the id is absent from source or the view is not of the
    // expected class.
    target.ivGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'ivGoodsImg'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CHGoodsFragment target = this.target;
    // A second unbind finds target already null and throws, rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoodsImg = null;
    target.tvGoodsName = null;
  }
}
