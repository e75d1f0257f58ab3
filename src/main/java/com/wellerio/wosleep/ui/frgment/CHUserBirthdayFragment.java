/*
 * One page of a ViewPager-based user setup flow run by CHSetUserManageActivity. The user picks a
 * date on a Gregorian/lunar calendar view, and the next-step button saves it as the user's
 * birthday. Clicks do nothing until setManageActivity has supplied the activity. After that, the
 * back icon switches the pager to page 2 and next to page 4. The date-change listener only logs
 * each choice.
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
import com.wellerio.wosleep.utils.CHLogger;
import com.wellerio.wosleep.widget.gregorianlunarcalendar.GregorianLunarCalendarView;

import java.util.Calendar;

public class CHUserBirthdayFragment extends CHBaseFragment implements View.OnClickListener {
    @BindView(R.id.iv_title_back)
    ImageView mTitleBackIv;
    @BindView(R.id.calendar_view)
    GregorianLunarCalendarView mGLCView;
    @BindView(R.id.btn_user_birthday_next_step)
    Button mNextStepBtn;

    /**
     * Stays null until setManageActivity is called; both click branches check it and its pager
     * before use.
     */
    private CHSetUserManageActivity mManageActivity;
    private static final String TAG = "CHUserBirthdayFragment";

    public void setManageActivity(CHSetUserManageActivity activity) {
        this.mManageActivity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutView() {
        return R.layout.fragment_user_birthday;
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
        mGLCView.init();
        mGLCView.setOnDateChangedListener(new GregorianLunarCalendarView.OnDateChangedListener() {
            @Override
            public void onDateChanged(GregorianLunarCalendarView.CalendarData calendarData) {
                Calendar calendar = calendarData.getCalendar();
                CHLogger.d(TAG, "选择的日期+++====Gregorian : " + calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH) + "\n");
            }
        });
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                if (mManageActivity != null && mManageActivity.getViewPager() != null) {
                    mManageActivity.setViewPagerCurrentItem(2);
                }
                break;
            case R.id.btn_user_birthday_next_step:
                if (mManageActivity != null && mManageActivity.getViewPager() != null) {
                    // Calendar.MONTH counts from 0, hence the +1. Parts are not zero-padded, so 5
                    // March 1990 becomes "1990-3-5".
                    Calendar calendar = mGLCView.getCalendarData().getCalendar();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    String birthday = year + "-" + month + "-" + day;
                    // The birthday is kept on the activity's UserBean rather than in this
                    // fragment, and only then does the pager move on to page 4.
                    mManageActivity.getUserBean().setBirthday(birthday);
                    mManageActivity.setViewPagerCurrentItem(4);
                }
                break;
            default:
                break;
        }
    }
}
