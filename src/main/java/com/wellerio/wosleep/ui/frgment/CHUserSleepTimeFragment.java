/*
 * Runs the bedtime step of the setup with two wheel pickers, one for the hour and one for the
 * minute. init fills the wheels with labels 0 to 23 and 0 to 59 and sets a default of hour 10,
 * minute 0. The next button parses the chosen labels into the host activity's user bean, then
 * moves the pager on. The host comes through setManageActivity; without it, back and next do
 * nothing.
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

public class CHUserSleepTimeFragment extends CHBaseFragment implements View.OnClickListener {


    @BindView(R.id.iv_title_back)
    ImageView mTitleBackIv;    //返回上一步

    @BindView(R.id.npv_sleep_time_pickewiew_time)
    NumberPickerView mTimeNpc;

    @BindView(R.id.npv_sleep_time_pickewiew_minute)
    NumberPickerView mMinuteNpc;

    @BindView(R.id.btn_sleep_time_next_step)
    Button mNextStepBtn;           //下一步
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
        return R.layout.fragment_user_sleep_time;
    }

    /**
     * Registers the click listeners here, while setViewListener is empty, so the bound views must
     * be non-null whenever findViews is called.
     */
    @Override
    protected void findViews(View view) {

        mTitleBackIv.setOnClickListener(this);
        mNextStepBtn.setOnClickListener(this);
    }

    @Override
    protected void setViewListener() {

    }

    @Override
    protected void init() {

        //时间
        String[] hours = new String[24];
        // Each label is the decimal form of its index; for example, index 10 is "10". The label
        // parsed on next therefore equals the picker value.
        for (int i = 0; i < hours.length; i++) {
            hours[i] = String.valueOf(i);
        }

        mTimeNpc.setDisplayedValues(hours);
        mTimeNpc.setMinValue(0);
        mTimeNpc.setMaxValue(24 - 1);
        // Index 10 shows "10", the default hour.
        mTimeNpc.setValue(10);//默认睡觉时间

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
                        // Back jumps to pager item 3 if the host and its pager are present.
                        mManageActivity.setViewPagerCurrentItem(3);
                    }
                }
                break;
            // Reads the text of each wheel's current item and parses it with Integer.parseInt,
            // then moves to item 5. For example, wheels on 22 and 5 store hour 22 and minute 5.
            // parseInt would throw NumberFormatException on non-numeric text, but every label
            // built in init is a plain integer.
            case R.id.btn_sleep_time_next_step:
                if (mManageActivity != null) {
                    if (mManageActivity.getViewPager() != null) {
                        //保存睡觉时间
                        mManageActivity.getUserBean().setSleepHour(Integer.parseInt(mTimeNpc.getContentByCurrValue()));
                        mManageActivity.getUserBean().setSleepMinute(Integer.parseInt(mMinuteNpc.getContentByCurrValue()));
                        mManageActivity.setViewPagerCurrentItem(5);
                    }
                }
                break;
        }
    }


}
