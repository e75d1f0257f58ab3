/*
 * Shows one web page inside the app. findViews and setViewListener wire up the title bar, and init
 * colours the status bar, keeps navigation inside the WebView and loads the URL passed in. The
 * back icon is the only click handled, and it closes the screen.
 */
package com.wellerio.wosleep.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellerio.wosleep.R;
import com.wellerio.wosleep.base.CHBaseActivity;

/**
 * 网页界面: shows the page of the String extra "url" (a good's page to buy it) under the title bar.
 */
public class CHWebViewActivity extends CHBaseActivity implements View.OnClickListener {
    private ImageView mTitleBackIv;
    private TextView mTitleNameTv;
    private WebView mWebView;

    @Override
    protected int setContentView() {
        return R.layout.activity_web_view;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void findViews() {
        mTitleBackIv = findViewById(R.id.iv_title_back);
        mTitleNameTv = findViewById(R.id.tv_title_name);
        mWebView = findViewById(R.id.wv_web_view);
    }

    @Override
    protected void setViewListener() {
        mTitleBackIv.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // titleBarMarginTop adds the status bar height as top margin of the title container, so
        // the title is not drawn under the blue bar.
        mImmersionBar.titleBarMarginTop(R.id.title_container).statusBarColor(R.color.blue_main).init();
        mTitleNameTv.setText(R.string.str_web_title);
        // 链接留在本页打开
        mWebView.setWebViewClient(new WebViewClient());
        // Pages that depend on scripts would otherwise load without them.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is given this listener, so no other id arrives here.
        if (v.getId() == R.id.iv_title_back) {
            finish();
        }
    }
}
