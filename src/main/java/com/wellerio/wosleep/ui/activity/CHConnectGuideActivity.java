/*
 * Hosts the step-by-step connection guide in a single frame, starting with
 * CHConnectGuideOneFragment. Other steps are swapped in through replace, the method of the view
 * interface that the presenter receives as this. The title back arrow is the only click handled
 * here and finishes the screen.
 */
package com.wellerio.wosleep.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.wellerio.wosleep.R;
import com.wellerio.wosleep.base.CHBaseMvpActivity;
import com.wellerio.wosleep.presenter.CHConnectGuidePresenter;
import com.wellerio.wosleep.ui.frgment.CHConnectGuideOneFragment;
import com.wellerio.wosleep.ui.view.CHConnectGuideView;

public class CHConnectGuideActivity extends CHBaseMvpActivity<CHConnectGuidePresenter> implements CHConnectGuideView, View.OnClickListener {

    @BindView(R.id.fl_connect_guide)
    FrameLayout mConnectGuideFl;
    @BindView(R.id.iv_title_back)
    ImageView mTitleBackIv;
    @BindView(R.id.tv_title_name)
    TextView mTitleNameTv;

    /**
     * Holds the most recent transaction only; a new one is begun for every swap.
     */
    private FragmentTransaction mBeginTransaction;

    @Override
    protected CHConnectGuidePresenter createPresenter() {
        return new CHConnectGuidePresenter(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar .titleBarMarginTop(R.id.title_container).
                statusBarColor(R.color.blue_main).init();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_connect_guide;
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setViewListener() {
        mTitleBackIv.setOnClickListener(this);
    }

    @Override
    protected void init() {
        mTitleNameTv.setText(R.string.str_connect_guide);
        mBeginTransaction = getSupportFragmentManager().beginTransaction();

        // The first guide fragment is shown as soon as the screen initialises.
        mBeginTransaction.replace(R.id.fl_connect_guide,new CHConnectGuideOneFragment()).commit();

    }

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
        // Only the back arrow has this listener, so only its id needs a case.
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }
    @Override
    public void replace(Fragment fragment) {
        mBeginTransaction = getSupportFragmentManager().beginTransaction();
        mBeginTransaction.replace(R.id.fl_connect_guide, fragment).commit();

    }
}
