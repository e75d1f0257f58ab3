/*
 * Butter Knife binding for CHUserBirthdayFragment: the constructor finds the back icon, next-step
 * button and calendar view by id and assigns them to the fragment's fields, and unbind sets them
 * back to null.
 */
package com.wellerio.wosleep.ui.frgment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellerio.wosleep.R;
import com.wellerio.wosleep.widget.gregorianlunarcalendar.GregorianLunarCalendarView;

public class CHUserBirthdayFragment_ViewBinding implements Unbinder {
	private CHUserBirthdayFragment target;

	@UiThread
	public CHUserBirthdayFragment_ViewBinding(CHUserBirthdayFragment target, View source) {
		this.target = target;

		// Each lookup throws if the id is absent from source or the view has another type.
		target.mTitleBackIv = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'mTitleBackIv'", ImageView.class);
		target.mNextStepBtn = Utils.findRequiredViewAsType(source, R.id.btn_user_birthday_next_step, "field 'mNextStepBtn'", Button.class);
		target.mGLCView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'mGLCView'", GregorianLunarCalendarView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CHUserBirthdayFragment target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Clearing target first makes any later unbind fail at the check above instead of nulling
		// the fields twice.
		this.target = null;

		target.mTitleBackIv = null;
		target.mNextStepBtn = null;
		target.mGLCView = null;
	}
}
