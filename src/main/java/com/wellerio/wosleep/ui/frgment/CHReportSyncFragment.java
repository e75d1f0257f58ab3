/*
 * Supplies the fragment_report_sync layout to CHBaseLazyFragment and, in setViewListener, attaches
 * an OnChEffectiveClickListener to the bound sync text. The hosting CHSleepHealthyActivity can be
 * handed in through setReportActivity.
 */
package com.wellerio.wosleep.ui.frgment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.wellerio.wosleep.R;
import com.wellerio.wosleep.base.CHBaseLazyFragment;
import com.wellerio.wosleep.ui.activity.CHSleepHealthyActivity;
import com.wellerio.wosleep.widget.Listener.OnChEffectiveClickListener;

public class CHReportSyncFragment extends CHBaseLazyFragment {
    @BindView(R.id.tv_syncReport_content)
    TextView tvSyncReportContent;

    /**
     * Holds the activity passed to setReportActivity, and is null until that call.
     */
    private CHSleepHealthyActivity mReportActivity;

    @Override
    protected int setLayoutView() {
        return R.layout.fragment_report_sync;
    }

    @Override
    protected void findViews(View v) {

    }

    @Override
    protected void setViewListener() {
        tvSyncReportContent.setOnClickListener(new OnChEffectiveClickListener() {
            @Override
            public void onCHClick(View v) {
            }
        });
    }

    @Override
    protected void init() {

    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void onLazyData() {

    }

    /**
     * Stores the reference as given, without checks; a later call replaces it.
     */
    public void setReportActivity(CHSleepHealthyActivity activity) {
        this.mReportActivity = activity;
    }
}
