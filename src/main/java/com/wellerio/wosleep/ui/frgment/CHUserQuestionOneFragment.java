/*
 * A yes/no question page. Tapping either choice selects it and deselects the other, so after the
 * first tap exactly one is selected. Before any tap this code sets neither. The answer lives only
 * in the two views' selected state; nothing here reads or stores it.
 */
package com.wellerio.wosleep.ui.frgment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.wellerio.wosleep.R;
import com.wellerio.wosleep.base.CHBaseFragment;
import com.wellerio.wosleep.widget.DrawableCenterView;

public class CHUserQuestionOneFragment extends CHBaseFragment implements View.OnClickListener {
    @BindView(R.id.iv_title_back)
    ImageView mTitleBackIv;
    @BindView(R.id.dcv_user_question1_yes)
    DrawableCenterView mYesDcv;
    @BindView(R.id.dcv_user_question1_no)
    DrawableCenterView mNoDcv;
    @BindView(R.id.btn_user_question1_next_step)
    Button mNextStepBtn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutView() {
        return R.layout.fragment_user_question_1;
    }

    @Override
    protected void findViews(View view) {
    }

    @Override
    protected void setViewListener() {
        // Only the two choices get this listener, so theirs are the only ids onClick receives.
        mYesDcv.setOnClickListener(this);
        mNoDcv.setOnClickListener(this);
    }

    @Override
    protected void init() {

    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both flags are written on every tap, which keeps the pair exclusive even when the
            // same choice is tapped twice.
            case R.id.dcv_user_question1_yes:
                mYesDcv.setSelected(true);
                mNoDcv.setSelected(false);
                break;
            case R.id.dcv_user_question1_no:
                mYesDcv.setSelected(false);
                mNoDcv.setSelected(true);
                break;
            default:
                break;
        }
    }
}
