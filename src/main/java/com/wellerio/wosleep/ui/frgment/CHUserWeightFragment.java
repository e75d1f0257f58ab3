/*
 * One page of the user setup pager, asking for body weight. init fills the picker with one label
 * per kilogram and starts it at 60. Both clicks talk back to the hosting CHSetUserManageActivity,
 * which is set through setManageActivity: one goes back a page, the other stores the weight in the
 * activity's user bean and moves forward. If that activity was never set, both clicks do nothing.
 */
package com.wellerio.wosleep.ui.frgment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.wellerio.wosleep.R;
import com.wellerio.wosleep.base.CHBaseFragment;
import com.wellerio.wosleep.ui.activity.CHSetUserManageActivity;
import com.wellerio.wosleep.widget.NumberPickerView;

/**
 * Weight page with one picker (30-150 kg). Back returns to page 1; next saves the weight to the
 * user bean and moves to page 3.
 */
public class CHUserWeightFragment extends CHBaseFragment implements View.OnClickListener {
    private static final int MIN_WEIGHT = 30;
    private static final int MAX_WEIGHT = 150;

    @BindView(R.id.iv_title_back)
    ImageView mTitleBackIv;    //返回上一步
    @BindView(R.id.btn_user_weight_next_step)
    Button mNextStepBtn;           //下一步
    @BindView(R.id.npv_user_weight_pickewiew)
    NumberPickerView mPickerView;

    private CHSetUserManageActivity mManageActivity;

    public void setManageActivity(CHSetUserManageActivity manageActivity) {
        mManageActivity = manageActivity;
    }

    @Override
    protected int setLayoutView() {
        return R.layout.fragment_user_weight;
    }

    @Override
    protected void findViews(View view) {

    }

    @Override
    protected void setViewListener() {
        mTitleBackIv.setOnClickListener(this);
        mNextStepBtn.setOnClickListener(this);
    }

    @Override
    protected void init() {
        //体重 kg
        String[] weights = new String[MAX_WEIGHT - MIN_WEIGHT + 1];
        for (int i = 0; i < weights.length; i++) {
            weights[i] = String.valueOf(MIN_WEIGHT + i);
        }
        mPickerView.setDisplayedValues(weights);
        mPickerView.setMinValue(MIN_WEIGHT);
        mPickerView.setMaxValue(MAX_WEIGHT);
        mPickerView.setValue(60);//默认体重
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                // Pager indexes start at 0, so item 1 is the page before this one. The null checks
                // turn the click into a no-op when the host or its pager is missing.
                if (mManageActivity != null && mManageActivity.getViewPager() != null) {
                    mManageActivity.setViewPagerCurrentItem(1);
                }
                break;
            case R.id.btn_user_weight_next_step:
                if (mManageActivity != null && mManageActivity.getViewPager() != null) {
                    //保存体重
                    mManageActivity.getUserBean().setWeight(Integer.parseInt(mPickerView.getContentByCurrValue()));
                    mManageActivity.setViewPagerCurrentItem(3);
                }
                break;
            default:
                break;
        }
    }
}
