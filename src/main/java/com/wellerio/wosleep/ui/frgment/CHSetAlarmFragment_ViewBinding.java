/*
 * Butter Knife binding for CHSetAlarmFragment: the constructor finds the four views by id in
 * source and writes them straight into the fragment's package-visible fields, and unbind nulls
 * them again. target doubles as a flag, so one binding can be unbound once.
 */
package com.wellerio.wosleep.ui.frgment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellerio.wosleep.R;
import com.wellerio.wosleep.widget.NumberPickerView;

public class CHSetAlarmFragment_ViewBinding implements Unbinder {
	private CHSetAlarmFragment target;

	@UiThread
	public CHSetAlarmFragment_ViewBinding(CHSetAlarmFragment target, View source) {
		this.target = target;

		// findRequiredViewAsType throws when the id is missing from source or the view is not of
		// the given class; the quoted field name goes into that error.
		target.mTimeNpc = Utils.findRequiredViewAsType(source, R.id.npv_setAlarm_time, "field 'mTimeNpc'", NumberPickerView.class);
		target.mMinuteNpc = Utils.findRequiredViewAsType(source, R.id.npv_setAlarm_minute, "field 'mMinuteNpc'", NumberPickerView.class);
		target.mCloseTv = Utils.findRequiredViewAsType(source, R.id.tv_setAlarm_close, "field 'mCloseTv'", TextView.class);
		target.mConfirmTv = Utils.findRequiredViewAsType(source, R.id.tv_setAlarm_confirm, "field 'mConfirmTv'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CHSetAlarmFragment target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mTimeNpc = null;
		target.mMinuteNpc = null;
		target.mCloseTv = null;
		target.mConfirmTv = null;
	}
}
