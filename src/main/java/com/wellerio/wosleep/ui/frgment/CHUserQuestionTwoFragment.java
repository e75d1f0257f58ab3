/*
 * Shows a multi-select question with six toggle tiles for sleep disturbances such as noise,
 * anxiety and light. The base fragment supplies the layout id and lifecycle hooks, and
 * setViewListener routes every tile's clicks to onClick, which flips the tapped tile's selected
 * state. The answers exist only as each tile's selected flag. This class writes them nowhere, and
 * any number of tiles can be on at once.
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

/**
 * Acts as its own click listener, so one onClick handles all six tiles by switching on the view
 * id.
 */
public class CHUserQuestionTwoFragment extends CHBaseFragment implements View.OnClickListener {


    @BindView(R.id.iv_title_back)
    ImageView mTitleBackIv;    //返回上一步

    @BindView(R.id.dcv_user_question2_noise)
    DrawableCenterView mNoiseDcv;           //噪音

    @BindView(R.id.dcv_user_question2_anxious)
    DrawableCenterView mAnxiousDcv;       //焦虑

    @BindView(R.id.dcv_user_question2_malaise)
    DrawableCenterView mMalaiseDcv;       //疲乏

    @BindView(R.id.dcv_user_question2_future_anxious)
    DrawableCenterView mFutureAnxiousDcv;              //对未来的焦虑

    @BindView(R.id.dcv_user_question2_temperature)
    DrawableCenterView mTemperatureDcv;       //温度

    @BindView(R.id.dcv_user_question2_light)
    DrawableCenterView mLightDcv;      //灯光问题

    @BindView(R.id.btn_user_question2_next_step)
    Button mNextStepBtn;           //下一步


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int setLayoutView() {
        return R.layout.fragment_user_question_2;
    }

    @Override
    protected void findViews(View view) {

    }

    /**
     * Wires only the six tiles, and needs the bound fields to be non-null when it runs, or the
     * first call throws a NullPointerException.
     */
    @Override
    protected void setViewListener() {

        mNoiseDcv.setOnClickListener(this);
        mAnxiousDcv.setOnClickListener(this);
        mMalaiseDcv.setOnClickListener(this);
        mFutureAnxiousDcv.setOnClickListener(this);
        mTemperatureDcv.setOnClickListener(this);
        mLightDcv.setOnClickListener(this);

    }

    @Override
    protected void init() {

    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }


    /**
     * Each case inverts the tapped tile's selected flag, so two taps restore it. For example, an
     * unselected noise tile turns selected on the first tap and unselected on the second. An id
     * with no matching case does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.dcv_user_question2_noise:
                if (mNoiseDcv.isSelected())
                    mNoiseDcv.setSelected(false);
                else
                    mNoiseDcv.setSelected(true);
                break;

            case R.id.dcv_user_question2_anxious:
                if (mAnxiousDcv.isSelected())
                    mAnxiousDcv.setSelected(false);
                else
                    mAnxiousDcv.setSelected(true);
                break;

            case R.id.dcv_user_question2_malaise:
                if (mMalaiseDcv.isSelected())
                    mMalaiseDcv.setSelected(false);
                else
                    mMalaiseDcv.setSelected(true);
                break;

            case R.id.dcv_user_question2_future_anxious:
                if (mFutureAnxiousDcv.isSelected())
                    mFutureAnxiousDcv.setSelected(false);
                else
                    mFutureAnxiousDcv.setSelected(true);
                break;

            case R.id.dcv_user_question2_temperature:
                if (mTemperatureDcv.isSelected())
                    mTemperatureDcv.setSelected(false);
                else
                    mTemperatureDcv.setSelected(true);
                break;

            case R.id.dcv_user_question2_light:
                if (mLightDcv.isSelected())
                    mLightDcv.setSelected(false);
                else
                    mLightDcv.setSelected(true);
                break;

        }
    }
}
