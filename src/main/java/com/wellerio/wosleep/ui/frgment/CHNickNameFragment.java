/*
 * Collects the nickname as the first step of the user-setup pager hosted by
 * CHSetUserManageActivity. The host must be passed in through setManageActivity, and both the back
 * button and the next-step button act through it. A non-empty nickname is written into the host's
 * user bean before the pager moves to page 1. Emoji input is kept out of the field by an
 * EmojiFilter installed in init.
 */
package com.wellerio.wosleep.ui.frgment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.wellerio.wosleep.R;
import com.wellerio.wosleep.base.CHBaseLazyFragment;
import com.wellerio.wosleep.common.EmojiFilter;
import com.wellerio.wosleep.ui.activity.CHSetUserManageActivity;
import com.wellerio.wosleep.utils.CHLogger;
import com.wellerio.wosleep.widget.ClearEditText;

public class CHNickNameFragment extends CHBaseLazyFragment implements View.OnClickListener {

    private static final String TAG = "CHNickNameFragment";

    @BindView(R.id.iv_title_back)
    ImageView mTitleBackIv;
    @BindView(R.id.et_nickname)
    ClearEditText mNickNameEt;
    @BindView(R.id.btn_nickname_next_step)
    Button mNextStepBtn;

    /**
     * Host reference set from outside, and null until setManageActivity is called. The back branch
     * and the save branch check it before use.
     */
    private CHSetUserManageActivity mManageActivity;

    public void setManageActivity(CHSetUserManageActivity manageActivity) {
        this.mManageActivity = manageActivity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutView() {
        return R.layout.fragment_nick_name;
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
        //屏蔽表情
        InputFilter[] filters = {new EmojiFilter()};
        // setFilters replaces the whole filter array, so any filter set earlier on this field is
        // dropped and only the EmojiFilter remains.
        mNickNameEt.setFilters(filters);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }


    @Override
    protected void onLazyData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_back:
                // Back finishes the host only on page 0. On any other page this click is ignored
                // here.
                if (mManageActivity != null && mManageActivity.getCurrentItem() == 0)
                    mManageActivity.finish();
                break;
            case R.id.btn_nickname_next_step:
                // Trimming means input of only spaces, such as three blanks, becomes empty and is
                // rejected with the hint dialog, while " Tom " is stored as "Tom".
                String nikeName = mNickNameEt.getText().toString().trim();
                if (TextUtils.isEmpty(nikeName)) {
                    mManageActivity.showBaseHintDialog("请输入昵称");
                } else {
                    // The nickname is saved only when both the host and its pager exist; otherwise
                    // the attempt is just logged and the page stays put.
                    if (mManageActivity != null && mManageActivity.getViewPager() != null) {
                        mManageActivity.getUserBean().setNickName(nikeName);
                        // The nickname is set on the host's bean before the pager moves on, so the
                        // next page can already read it.
                        mManageActivity.setViewPagerCurrentItem(1);
                    } else
                        CHLogger.d(TAG, "设置昵称界面, mManageActivity为空");
                }
                break;
            default:
                break;
        }
    }
}
