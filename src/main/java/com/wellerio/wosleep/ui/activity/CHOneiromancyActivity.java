/*
 * Lets the user type a dream keyword and opens CHSearchDreamActivity with it. The base MVP
 * activity gets the presenter from createPresenter and the layout from setContentView.
 * setViewListener routes the back icon and the complete button to onClick, and init sets the title
 * and an emoji-blocking input filter. onClick finishes the screen on back; on complete it either
 * shows a hint dialog for empty input or starts the search screen.
 */
package com.wellerio.wosleep.ui.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.wellerio.wosleep.R;
import com.wellerio.wosleep.base.CHBaseMvpActivity;
import com.wellerio.wosleep.common.EmojiFilter;
import com.wellerio.wosleep.presenter.CHOneiromancyPresenter;
import com.wellerio.wosleep.ui.view.CHOneiromancyView;

/**
 * 解梦界面
 */
public class CHOneiromancyActivity extends CHBaseMvpActivity<CHOneiromancyPresenter> implements CHOneiromancyView, View.OnClickListener {

    @BindView(R.id.iv_title_back)
    ImageView mTitleBackIv;
    @BindView(R.id.tv_title_name)
    TextView mTitleNameTv;
    @BindView(R.id.et_oneirmomancy_content)
    EditText mContentEt;
    @BindView(R.id.btn_oneirmomancy_complete)
    Button mCompleteBtn;

    @Override
    protected CHOneiromancyPresenter createPresenter() {
        return new CHOneiromancyPresenter(this);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_oneiromancy;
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
        mCompleteBtn.setOnClickListener(this);
    }

    @Override
    protected void init() {
        mTitleNameTv.setText(R.string.the_duke_of_zhou);
        // setFilters replaces every filter already on the field, so this array must hold all
        // filters the field needs, including any length limit declared in the layout.
        InputFilter[] filters = {new EmojiFilter()};
        mContentEt.setFilters(filters);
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
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_oneirmomancy_complete:
                // Trimming makes whitespace-only input count as empty, so "   " becomes "" and
                // triggers the hint dialog below.
                String content = mContentEt.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showBaseHintDialog(getResources().getString(R.string.str_please_enter_your_dream_keywords));
                    // Returning here skips starting the search screen, so the user stays on this
                    // page to try again.
                    return;
                }
                // The trimmed keyword is sent under the "content" key, and the receiving screen
                // has to read it by that same name.
                startActivity(new Intent(mContext, CHSearchDreamActivity.class).putExtra("content", content));
                break;
            default:
                break;
        }
    }
}
