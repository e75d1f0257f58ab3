/*
 * Butter Knife binding for CHUserQuestionFourFragment: the constructor finds the back icon,
 * next-step button and picker by id and assigns them to the fragment's fields, and unbind nulls
 * them.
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
import com.wellerio.wosleep.widget.NumberPickerView;

public class CHUserQuestionFourFragment_ViewBinding implements Unbinder {
	private CHUserQuestionFourFragment target;

	@UiThread
	public CHUserQuestionFourFragment_ViewBinding(CHUserQuestionFourFragment target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing from source or the view has a different type.
		target.mTitleBackIv = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'mTitleBackIv'", ImageView.class);
		target.mNextStepBtn = Utils.findRequiredViewAsType(source, R.id.btn_question4_next_step, "field 'mNextStepBtn'", Button.class);
		target.mPickerView = Utils.findRequiredViewAsType(source, R.id.npv_question4_pickewiew, "field 'mPickerView'", NumberPickerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CHUserQuestionFourFragment target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// With target cleared first, a second unbind stops at the check above.
		this.target = null;

		target.mTitleBackIv = null;
		target.mNextStepBtn = null;
		target.mPickerView = null;
	}
}
