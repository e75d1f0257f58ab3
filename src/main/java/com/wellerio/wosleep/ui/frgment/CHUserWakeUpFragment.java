/*
 * Runs the wake-up step of the setup with hour and minute wheel pickers that default to hour 8,
 * minute 0. The next button stores the chosen time in the host's user bean, then calls the host's
 * requestRegister instead of paging forward. The host comes through setManageActivity; without it,
 * back and next do nothing.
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
import com.wellerio.wosleep.ui.activity.CHSetUserManageActivity;
import com.wellerio.wosleep.widget.NumberPickerView;

public class CHUserWakeUpFragment extends CHBaseFragment implements View.OnClickListener {


    @BindView(R.id.iv_title_back)
    ImageView mTitleBackIv;    //返回上一步

    @BindView(R.id.npv_wake_up_pickewiew_time)
    NumberPickerView mTimeNpc;

    @BindView(R.id.npv_wake_up_pickewiew_minute)
    NumberPickerView mMinuteNpc;

    @BindView(R.id.btn_wake_up_next_step)
    Button mNextStepBtn;           //下一步

    /**
     * Host that owns the pager, the user bean and requestRegister; it stays null until
     * setManageActivity is called.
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
        return R.layout.fragment_user_wake_up_time;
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
        //时间
        String[] hours = new String[24];
        // Labels match their indices, e.g. index 8 is "8", so the text parsed on next equals the
        // picker value.
        for (int i = 0; i < hours.length; i++) {
            hours[i] = String.valueOf(i);
        }

        mTimeNpc.setDisplayedValues(hours);
        mTimeNpc.setMinValue(0);
        mTimeNpc.setMaxValue(24 - 1);
        mTimeNpc.setValue(8);//默认醒来时间

        //分钟
        String[] minuties = new String[60];
        for (int i = 0; i < minuties.length; i++) {
            minuties[i] = String.valueOf(i);
        }
        mMinuteNpc.setDisplayedValues(minuties);
        mMinuteNpc.setMinValue(0);
        mMinuteNpc.setMaxValue(60 - 1);
        mMinuteNpc.setValue(0);//默认分钟0
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                if (mManageActivity != null) {
                    if (mManageActivity.getViewPager() != null) {
                        // Back jumps to pager item 4 if the host and its pager are present.
                        mManageActivity.setViewPagerCurrentItem(4);
                    }
                }
                break;
            // Checks only the host reference here, since this path doesn't touch the pager.
            // Picking 7 and 30 stores wake hour 7 and minute 30.
            case R.id.btn_wake_up_next_step:
                if (mManageActivity != null) {
                    //保存醒来时间
                    mManageActivity.getUserBean().setWakeupHour(Integer.parseInt(mTimeNpc.getContentByCurrValue()));
                    mManageActivity.getUserBean().setWakeupMinute(Integer.parseInt(mMinuteNpc.getContentByCurrValue()));
                    // Runs only after both wake fields are set, so they are already in the bean
                    // when requestRegister runs.
                    mManageActivity.requestRegister();
                }
                break;
        }
    }


}
