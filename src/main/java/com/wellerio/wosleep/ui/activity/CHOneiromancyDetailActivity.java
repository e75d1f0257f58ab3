/*
 * Shows the details of one dream interpretation passed in by the previous screen. init reads the
 * "dream" extra as the body text and the "content" extra as the keyword, which it shows after a
 * "关键字 : " prefix. The back icon in the title bar finishes the screen through onClick, which
 * handles no other click.
 */
package com.wellerio.wosleep.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.wellerio.wosleep.R;
import com.wellerio.wosleep.base.CHBaseActivity;

/**
 * 解梦详情界面
 */
public class CHOneiromancyDetailActivity extends CHBaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_title_back)
    ImageView mTitleBackIv;
    @BindView(R.id.tv_title_name)
    TextView mTitleNameTv;
    @BindView(R.id.tv_oneir_detail_keywords)
    TextView mKeywordsTv;
    @BindView(R.id.tv_oneir_detail_content)
    TextView mContentTv;

    @Override
    protected int setContentView() {
        return R.layout.activity_oneiromancy_detail;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.blue_main).init();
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
    }

    @Override
    protected void init() {
        mTitleNameTv.setText(R.string.the_details_of_the_dream);

        Intent intent = getIntent();
        if (null != intent) {
            String dream = intent.getStringExtra("dream");
            String content = intent.getStringExtra("content");
            // String.format prints a missing extra as the text "null", giving "关键字 : null", while
            // a keyword "snake" gives "关键字 : snake".
            mKeywordsTv.setText(String.format("关键字 : %s", content));
            // A missing "dream" extra gives null here, and TextView shows null as empty text.
            mContentTv.setText(dream);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            default:
                break;
        }
    }
}
