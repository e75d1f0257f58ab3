/*
 * Runs the gender step of a paged user setup: two mutually exclusive tiles pick male or female,
 * and the gender field holds the choice. The next button writes that choice into the host
 * activity's user bean and moves the pager forward. The host must be passed in through
 * setManageActivity before any clicks, or back and next do nothing. init syncs the tiles to the
 * stored gender.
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
import com.wellerio.wosleep.ui.activity.CHSetUserManageActivity;
import com.wellerio.wosleep.widget.DrawableCenterView;

public class CHUserSexFragment extends CHBaseLazyFragment implements View.OnClickListener {


    @BindView(R.id.iv_title_back)
    ImageView mTitleBackIv;    //返回上一步

    @BindView(R.id.dcv_user_sex_man)
    DrawableCenterView mManDcv;      //男

    @BindView(R.id.dcv_user_sex_woman)
    DrawableCenterView mWomanDcv;      //女

    @BindView(R.id.btn_user_sex_next_step)
    Button mNextStepBtn;           //下一步

    /**
     * Starts at 1, so male is preselected, and only 1 and 0 are ever assigned.
     */
    private int gender = 1;                       //男1  女0
    /**
     * Host that owns the view pager and the user bean; it stays null until setManageActivity is
     * called.
     */
    private CHSetUserManageActivity mManageActivity;

    public void setManageActivity(CHSetUserManageActivity manageActivity) {
        mManageActivity = manageActivity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int setLayoutView() {
        return R.layout.fragment_user_sex;
    }

    @Override
    protected void findViews(View view) {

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

        // Any value other than 0 selects the male tile, so the default of 1 shows male chosen.
        if (gender == 0) {
            mManDcv.setSelected(false);
            mWomanDcv.setSelected(true);
        } else {
            mManDcv.setSelected(true);
            mWomanDcv.setSelected(false);
        }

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
            // Back jumps to pager item 0, but only if both the host and its pager are present;
            // otherwise the tap is ignored.
            case R.id.iv_title_back:
                if (mManageActivity != null) {
                    if (mManageActivity.getViewPager() != null) {
                        mManageActivity.setViewPagerCurrentItem(0);
                    }
                }
                break;
            case R.id.dcv_user_sex_man:
                // Selecting one tile deselects the other, so exactly one stays chosen. Gender
                // changes here but reaches the user bean only on next step.
                gender = 1;
                mWomanDcv.setSelected(false);
                mManDcv.setSelected(true);
                break;
            case R.id.dcv_user_sex_woman:
                gender = 0;
                mWomanDcv.setSelected(true);
                mManDcv.setSelected(false);
                break;
            // Writes the current gender into the bean, then moves to item 2. For example, after a
            // tap on the female tile the bean gets 0.
            case R.id.btn_user_sex_next_step:
                if (mManageActivity != null) {
                    if (mManageActivity.getViewPager() != null) {
                        //保存性别
                        mManageActivity.getUserBean().setGender(gender);
                        mManageActivity.setViewPagerCurrentItem(2);
                    }
                }
                break;
        }
    }


}
