/*
 * Looks up the single sync text view by id in the fragment's root view, throwing an exception if
 * it is missing or not a TextView. unbind clears it again and throws if called a second time.
 */
package com.wellerio.wosleep.ui.frgment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellerio.wosleep.R;

public class CHReportSyncFragment_ViewBinding implements Unbinder {
  private CHReportSyncFragment target;

  @UiThread
  public CHReportSyncFragment_ViewBinding(CHReportSyncFragment target, View source) {
    this.target = target;

    target.tvSyncReportContent = Utils.findRequiredViewAsType(source, R.id.tv_syncReport_content, "field 'tvSyncReportContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CHReportSyncFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSyncReportContent = null;
  }
}
