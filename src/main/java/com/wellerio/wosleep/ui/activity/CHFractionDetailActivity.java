/*
 * Shows the breakdown of one sleep report's score. The report arrives as a serialized intent extra
 * named "report_data". Its overall score fills a donut progress ring, whose finished stroke takes
 * a colour looked up from that score. Six per-item marks are written as deductions into their own
 * text views. All display work happens once in init, reading only that extra, and the back arrow
 * in the title bar closes the screen.
 */
package com.wellerio.wosleep.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.wellerio.wosleep.R;
import com.wellerio.wosleep.base.CHBaseMvpActivity;
import com.wellerio.wosleep.model.ReportData;
import com.wellerio.wosleep.presenter.CHFractionDetailPresenter;
import com.wellerio.wosleep.ui.view.CHFractionDetailView;
import com.wellerio.wosleep.utils.StringUtil;

public class CHFractionDetailActivity extends CHBaseMvpActivity<CHFractionDetailPresenter> implements CHFractionDetailView, View.OnClickListener {

    @BindView(R.id.iv_title_back)
    ImageView mTitleBackIv;
    @BindView(R.id.tv_title_name)
    TextView mTitleNameTv;

    @BindView(R.id.report_fraction_progress)
    DonutProgress mFractionProgress;
    @BindView(R.id.tv_report_fraction_text)
    TextView mConciseEvaluationTv;
    @BindView(R.id.tv_report_fraction_actual)
    TextView mActualTv;
    @BindView(R.id.tv_report_fraction_hard_sleep)
    TextView mHardSleepTv;
    @BindView(R.id.tv_report_fraction_sleep_too_late)
    TextView mSleepTooLateTv;
    @BindView(R.id.tv_report_fraction_easyToWakeUp)
    TextView mEasyToWakeUpTv;
    @BindView(R.id.tv_report_fraction_sleepEfficiency)
    TextView mEfficiencyTv;
    @BindView(R.id.tv_report_fraction_distributed)
    TextView mDistributedTv;

    @Override
    protected CHFractionDetailPresenter createPresenter() {
        return new CHFractionDetailPresenter(this);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_report_fraction_detail;
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setViewListener() {
        // Only the back arrow gets a click listener, so onClick needs a case for it alone.
        mTitleBackIv.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // Pushes the title container below the status bar and tints the status bar with the main
        // blue before the title text is set.
        mImmersionBar.titleBarMarginTop(R.id.title_container).statusBarColor(R.color.blue_main).init();
        mTitleNameTv.setText(R.string.score_detail);
        //获取数据
        ReportData reportData = (ReportData)getIntent().getSerializableExtra("report_data");
        // When the extra is absent the value is null and the whole block is skipped, leaving the
        // layout's default ring and texts.
        if (reportData != null){
            // The same score drives both the ring's text and its stroke colour, so the number and
            // colour always match.
            int color = StringUtil.getColorLevel(mContext,reportData.getSleepScore());
            mFractionProgress.setText(String.valueOf(reportData.getSleepScore()));
            mFractionProgress.setFinishedStrokeColor(color);
            // Each mark is shown as a deduction. A positive value gets a "-" prefix, and zero or
            // negative is printed as it is. The same rule repeats for every mark below.
            if (reportData.getMarkEffectiveSleepDuration() <= 0){
                mActualTv.setText(""+reportData.getMarkEffectiveSleepDuration());
            }else {
                mActualTv.setText("-"+reportData.getMarkEffectiveSleepDuration());
            }

            if (reportData.getMarkFallAsleep() <= 0){
                mHardSleepTv.setText(""+reportData.getMarkFallAsleep());
            }else {
                mHardSleepTv.setText("-"+reportData.getMarkFallAsleep());
            }

            if (reportData.getMarkLate() <= 0){
                mSleepTooLateTv.setText(""+reportData.getMarkLate());
            }else {
                mSleepTooLateTv.setText("-"+reportData.getMarkLate());
            }

            if (reportData.getMarkWakeUp() <= 0){
                mEasyToWakeUpTv.setText(""+reportData.getMarkWakeUp());
            }else {
                mEasyToWakeUpTv.setText("-"+reportData.getMarkWakeUp());
            }

            if (reportData.getMarkSleepEfficiency() <= 0){
                mEfficiencyTv.setText(""+reportData.getMarkSleepEfficiency());
            }else {
                mEfficiencyTv.setText("-"+reportData.getMarkSleepEfficiency());
            }

            if (reportData.getMarkBenignSleep() <= 0){
                mDistributedTv.setText(""+reportData.getMarkBenignSleep());
            }else {
                mDistributedTv.setText("-"+reportData.getMarkBenignSleep());
            }
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * The view callbacks below have no body, so a presenter calling them changes nothing on
     * screen.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showErrorMsg() {

    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id fall through the switch with no effect.
        switch (v.getId()) {
            case R.id.iv_title_back:
                // finish() returns to whatever screen started this one.
                finish();
                break;
        }
    }
}
