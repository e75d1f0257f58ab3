/*
 * Butter Knife binding for CHUserQuestionThreeFragment: the constructor looks up the back icon,
 * both answer views and the next-step button by id and assigns them to the fragment's fields, and
 * unbind nulls them.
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
import com.wellerio.wosleep.widget.DrawableCenterView;

public class CHUserQuestionThreeFragment_ViewBinding implements Unbinder {
	private CHUserQuestionThreeFragment target;

	@UiThread
	public CHUserQuestionThreeFragment_ViewBinding(CHUserQuestionThreeFragment target, View source) {
		this.target = target;

		// Each lookup throws if the id is absent from source or the view has a different type; the
		// quoted field name goes into the message.
		target.mTitleBackIv = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'mTitleBackIv'", ImageView.class);
		target.mYesDcv = Utils.findRequiredViewAsType(source, R.id.dcv_user_question3_yes, "field 'mYesDcv'", DrawableCenterView.class);
		target.mNoDcv = Utils.findRequiredViewAsType(source, R.id.dcv_user_question3_no, "field 'mNoDcv'", DrawableCenterView.class);
		target.mNextStepBtn = Utils.findRequiredViewAsType(source, R.id.btn_user_question3_next_step, "field 'mNextStepBtn'", Button.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CHUserQuestionThreeFragment target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Because target is cleared before the fields, a second unbind fails at the check above.
		this.target = null;

		target.mTitleBackIv = null;
		target.mYesDcv = null;
		target.mNoDcv = null;
		target.mNextStepBtn = null;
	}
}
