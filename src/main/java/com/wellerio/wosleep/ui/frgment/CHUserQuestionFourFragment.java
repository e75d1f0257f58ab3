/*
 * Shows a number picker with the choices 1 to 7 under a back icon, as a lazy-loading fragment.
 * init sets the picker's labels, range and starting value, and onLazyData loads nothing. Clicks on
 * the back icon reach onClick, whose switch has only a default case.
 */
package com.wellerio.wosleep.ui.frgment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.wellerio.wosleep.R;
import com.wellerio.wosleep.base.CHBaseLazyFragment;
import com.wellerio.wosleep.widget.NumberPickerView;

public class CHUserQuestionFourFragment extends CHBaseLazyFragment implements View.OnClickListener {
    @BindView(R.id.iv_title_back)
    ImageView mTitleBackIv;
    @BindView(R.id.npv_question4_pickewiew)
    NumberPickerView mPickerView;
    @BindView(R.id.btn_question4_next_step)
    Button mNextStepBtn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutView() {
        return R.layout.fragment_user_question_4;
    }

    @Override
    protected void findViews(View view) {

    }

    @Override
    protected void setViewListener() {
        mTitleBackIv.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // The seven labels "1" to "7" cover the seven values of the range 1 to 7, one label per
        // value.
        String[] data = new String[7];
        for (int i = 0; i < 7; i++) {
            data[i] = String.valueOf(i + 1);
        }
        mPickerView.setDisplayedValues(data);
        mPickerView.setMinValue(1);
        mPickerView.setMaxValue(7);
        // The picker opens on 3 each time init runs; no earlier answer is read back here.
        mPickerView.setValue(3);

    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void onLazyData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
