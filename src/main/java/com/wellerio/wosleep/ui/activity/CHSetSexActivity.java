/*
 * Lets the user switch between two gender options and returns the choice to the calling activity.
 * init seeds mGender from the application's current user and selects the matching option. Taps on
 * either option move the selection and update mGender. Complete returns the value as the "gender"
 * extra with RESULT_OK; nothing is stored here.
 */
package com.wellerio.wosleep.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.wellerio.wosleep.CHApplication;
import com.wellerio.wosleep.R;
import com.wellerio.wosleep.base.CHBaseActivity;
import com.wellerio.wosleep.widget.DrawableCenterView;

/**
 * 设置性别界面
 * Gender picker that returns its choice as an activity result instead of saving it.
 */
@SuppressWarnings("all")
public class CHSetSexActivity extends CHBaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_title_back)
    ImageView mTitleBackIv;
    @BindView(R.id.tv_user_sex_hint)
    TextView mSexHintTv;
    @BindView(R.id.dcv_user_sex_man)
    DrawableCenterView mManDcv;
    @BindView(R.id.dcv_user_sex_woman)
    DrawableCenterView mWomanDcv;
    @BindView(R.id.btn_user_sex_next_step)
    Button mNextStepBtn;

    //记录性别
    private int mGender;

    @Override
    protected int setContentView() {
        return R.layout.fragment_user_sex;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.blue_background).init();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setViewListener() {
        mTitleBackIv.setOnClickListener(this);
        mNextStepBtn.setOnClickListener(this);
        mManDcv.setOnClickListener(this);
        mWomanDcv.setOnClickListener(this);
    }

    @Override
    protected void init() {
        //设置界面所需要的部分内容
        mNextStepBtn.setText(R.string.str_complete);
        // The hint text in this layout is hidden and the button is relabeled, so the screen serves
        // as a simple picker.
        mSexHintTv.setVisibility(View.GONE);

        //从application的类中获得性别
        mGender = CHApplication.getInstance().getCurrentUser().getGender();
        // 0 selects woman, and any other stored value selects man. mGender keeps the stored value,
        // so a stored 2 is returned unchanged if the user completes without tapping an option.
        if (mGender == 0) {
            mWomanDcv.setSelected(true);
            mManDcv.setSelected(false);
        } else {
            mManDcv.setSelected(true);
            mWomanDcv.setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.dcv_user_sex_man:
                // Tapping the option that is already selected changes nothing. 1 marks man and 0
                // marks woman, the same mapping init reads.
                if (!mManDcv.isSelected()) {
                    mGender = 1;
                    mManDcv.setSelected(true);
                    mWomanDcv.setSelected(false);
                }
                break;
            case R.id.dcv_user_sex_woman:
                if (!mWomanDcv.isSelected()) {
                    mWomanDcv.setSelected(true);
                    mManDcv.setSelected(false);
                    mGender = 0;
                }
                break;
            case R.id.btn_user_sex_next_step:
                //设置界面设置好把性别以intent的形式带出去
                Intent intent = new Intent();
                intent.putExtra("gender", mGender);
                // Back and the title arrow finish without setResult, so the caller then gets
                // RESULT_CANCELED and no gender extra.
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
