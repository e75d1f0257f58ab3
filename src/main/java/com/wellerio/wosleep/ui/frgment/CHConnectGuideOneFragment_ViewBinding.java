/*
 * Finds the image, button and text views of the connection guide layout under a given root and
 * assigns them to a CHConnectGuideOneFragment, then clears them on unbind. A missing or wrongly
 * typed view makes findRequiredViewAsType throw rather than leave a field null.
 */
package com.wellerio.wosleep.ui.frgment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellerio.wosleep.R;

public class CHConnectGuideOneFragment_ViewBinding implements Unbinder {
  private CHConnectGuideOneFragment target;

  @UiThread
  public CHConnectGuideOneFragment_ViewBinding(CHConnectGuideOneFragment target, View source) {
    // Kept so that unbind knows which fragment's fields to clear.
    this.target = target;

    target.mGuideImgIv = Utils.findRequiredViewAsType(source, R.id.iv_connectGuide_img, "field 'mGuideImgIv'", ImageView.class);
    target.mGuideBtn = Utils.findRequiredViewAsType(source, R.id.btn_connectGuide_btn, "field 'mGuideBtn'", Button.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_connectGuide_content, "field 'mContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CHConnectGuideOneFragment target = this.target;
    // A second unbind finds target null and throws, so each binding instance can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the fragment's hold on its views once they are destroyed.
    target.mGuideImgIv = null;
    target.mGuideBtn = null;
    target.mContentTv = null;
  }
}
