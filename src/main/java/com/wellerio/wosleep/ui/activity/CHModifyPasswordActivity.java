/*
 * Lets the signed-in user change their password through an MVP presenter. Three emoji-filtered
 * fields share one TextWatcher, which enables the complete button only while all three hold
 * non-blank text after trimming. On click, the old password is compared with the current user's
 * stored password, and the new password with its confirmation, before the new value is handed to
 * the presenter. The presenter reports back through the view methods, which map to the base
 * loading indicator, hint dialogs and toasts.
 */
package com.wellerio.wosleep.ui.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.wellerio.wosleep.CHApplication;
import com.wellerio.wosleep.R;
import com.wellerio.wosleep.base.CHBaseMvpActivity;
import com.wellerio.wosleep.common.EmojiFilter;
import com.wellerio.wosleep.presenter.CHModifyPasswordPresenter;
import com.wellerio.wosleep.ui.view.CHModifyPasswordView;
import com.wellerio.wosleep.utils.CHLogger;
import com.wellerio.wosleep.widget.ClearEditText;

public class CHModifyPasswordActivity extends CHBaseMvpActivity<CHModifyPasswordPresenter>
        implements CHModifyPasswordView, View.OnClickListener {
    private static final String TAG = "CHModifyPasswordActivity";
    @BindView(R.id.iv_title_back)
    ImageView mTitleBackIv;
    @BindView(R.id.tv_title_name)
    TextView mTitleNameTv;
    @BindView(R.id.et_midifyPsd_old_psd)
    ClearEditText mOldPsdEt;
    @BindView(R.id.et_midifyPsd_psd)
    ClearEditText mPsdEt;
    @BindView(R.id.et_midifyPsd_confirm_psd)
    ClearEditText mConfirmPsdEt;
    @BindView(R.id.btn_midifyPsd_complete)
    Button mCompleteBtn;

    @Override
    protected CHModifyPasswordPresenter createPresenter() {
        // The activity is passed for both constructor parameters, as context and as the
        // CHModifyPasswordView that receives callbacks.
        return new CHModifyPasswordPresenter(this, this);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // fitsSystemWindows keeps the content below the status bar colored here.
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.blue_main)
                .init();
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

        // One watcher serves all three fields because each change only re-runs the same all-fields
        // check.
        mOldPsdEt.addTextChangedListener(mTextWatcher);
        mPsdEt.addTextChangedListener(mTextWatcher);
        mConfirmPsdEt.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void init() {
        mTitleNameTv.setText(R.string.str_modify_password);
        // Disabled first, then changeBtn sets the real state from whatever the fields already
        // hold.
        mCompleteBtn.setEnabled(false);
        InputFilter[] emojiFilters = {new EmojiFilter()};//不能输入表情
        mOldPsdEt.setFilters(emojiFilters);
        mPsdEt.setFilters(emojiFilters);
        mConfirmPsdEt.setFilters(emojiFilters);

        changeBtn();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_midifyPsd_complete:
                // Checks run in order: old, new, then confirmation, and the first empty one shows
                // its hint and leaves the switch.
                if (oldPsdIsEmpty()) {
                    showBaseHintDialog("请输入旧密码");
                    break;
                } else if (psdIsEmpty()) {
                    showBaseHintDialog(getResources().getString(R.string.str_please_enter_new_login_password));
                    break;
                } else if (againPsdIsEmpty()) {
                    showBaseHintDialog(getResources().getString(R.string.str_please_enter_new_login_password_again));
                    break;
                }
                String oldPsd = mOldPsdEt.getText().toString().trim();
                // The typed old password, trimmed, must equal the stored password of the current
                // user exactly; TextUtils.equals treats two nulls as equal.
                String psd = CHApplication.getInstance().getCurrentUser().getPassword();
                if (!isPsdConsistent(oldPsd, psd)) {
                    showBaseHintDialog("输入旧密码不一致,请重新输入!");
                    break;
                }
                String newPsd = mPsdEt.getText().toString().trim();
                String againPsd = mConfirmPsdEt.getText().toString().trim();
                // New and confirmation must match after trimming, so "abc " and "abc" count as the
                // same.
                if (!isPsdConsistent(newPsd, againPsd)) {
                    showBaseHintDialog("输入新密码不一致,请重新输入!");
                    break;
                }
                // Only the trimmed new password is sent; the presenter drives showProgress,
                // hideProgress and the result callbacks.
                mPresenter.requestModifyPassword(newPsd);
                break;
        }
    }

    @Override
    public void showProgress() {
        showBaseLoading();
    }

    @Override
    public void hideProgress() {
        dimissBaseLoading();
    }

    @Override
    public void showErrorMsg() {

    }

    @Override
    public void showErrorMsg(String msg) {
        showBaseHintDialog(msg);
    }

    @Override
    public void showToast(String content) {
        Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void modifyPasswordSuccess() {
        CHLogger.d(TAG, "修改密码成功");
        // Only the result code is set; the screen stays open.
        setResult(RESULT_OK);
    }

    /**
     * Enabled only when none of the three trimmed fields is empty.
     */
    public void changeBtn() {
        if (!psdIsEmpty() && !againPsdIsEmpty() && !oldPsdIsEmpty()) {
            mCompleteBtn.setEnabled(true);
        } else {
            mCompleteBtn.setEnabled(false);
        }
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Re-evaluates the button after every edit to any of the three fields.
            changeBtn();
        }
    };

    private boolean psdIsEmpty() {
        String psd = mPsdEt.getText().toString().trim();
        return TextUtils.isEmpty(psd);
    }

    private boolean againPsdIsEmpty() {
        String againPsd = mConfirmPsdEt.getText().toString().trim();
        return TextUtils.isEmpty(againPsd);
    }

    private boolean oldPsdIsEmpty() {
        String oldPsd = mOldPsdEt.getText().toString().trim();
        return TextUtils.isEmpty(oldPsd);
    }

    /**
     * Null-safe string equality used for both the old-password and confirmation checks.
     */
    private boolean isPsdConsistent(String psd, String psd1) {
        return TextUtils.equals(psd, psd1);
    }
}
