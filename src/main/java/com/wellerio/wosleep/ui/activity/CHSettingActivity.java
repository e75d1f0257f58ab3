/*
 * Settings screen with a title bar whose back icon closes the screen, and a time-sync entry. The
 * time-sync entry opens the set-time screen only when a BLE device is bound; otherwise it shows a
 * hint dialog. Both clicks go through the single onClick switch on view id.
 */
package com.wellerio.wosleep.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.wellerio.wosleep.CHApplication;
import com.wellerio.wosleep.R;
import com.wellerio.wosleep.base.CHBaseActivity;

public class CHSettingActivity extends CHBaseActivity implements View.OnClickListener{

    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_setting_time)
    TextView tvSettingTime; //设置同步时间

    @Override
    protected int setContentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setViewListener() {
        ivTitleBack.setOnClickListener(this);
        tvSettingTime.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // The title container gets a top margin so it sits below the status bar coloured here.
        mImmersionBar.titleBarMarginTop(R.id.title_container).statusBarColor(R.color.blue_main).init();
        tvTitleName.setText("设置");
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;

            case R.id.tv_setting_time:
                //需要与设备进行通信，所以首先检查是否绑定了设备
                if (CHApplication.getInstance().getBleDevice() != null) {
                    startActivity(new Intent(mContext, CHSetTimeActivity.class));
                } else {
                    showBaseHintDialog("您还未绑定设备,请先绑定设备");
                }
                break;
        }
    }
}
