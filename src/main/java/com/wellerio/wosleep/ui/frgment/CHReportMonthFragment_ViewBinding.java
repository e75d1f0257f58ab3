/*
 * Binds the calendar, the average-time label and the body layout of the monthly report to
 * CHReportMonthFragment fields, and nulls them again in unbind. A missing or mistyped view makes
 * the constructor throw, and a second unbind throws because the target is already cleared.
 */
package com.wellerio.wosleep.ui.frgment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellerio.wosleep.R;
import com.wellerio.wosleep.widget.aigestudio.datepicker.views.DatePicker;

public class CHReportMonthFragment_ViewBinding implements Unbinder {
  private CHReportMonthFragment target;

  @UiThread
  public CHReportMonthFragment_ViewBinding(CHReportMonthFragment target, View source) {
    this.target = target;

    target.mMonthCountTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_report_month_count_time, "field 'mMonthCountTimeTv'", TextView.class);
    target.monthDatepicker = Utils.findRequiredViewAsType(source, R.id.month_datepicker, "field 'monthDatepicker'", DatePicker.class);
    target.llReportMonthBody = Utils.findRequiredViewAsType(source, R.id.ll_report_month_body, "field 'llReportMonthBody'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CHReportMonthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call fails the check above instead of touching a released
    // fragment.
    this.target = null;

    target.mMonthCountTimeTv = null;
    target.monthDatepicker = null;
    target.llReportMonthBody = null;
  }
}
