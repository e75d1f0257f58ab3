/*
 * Lets a user who has come through password recovery choose a new login password. init reads the
 * phone number and verification code from the launching intent. Text watchers on both fields keep
 * the complete button enabled only while both hold non-blank text. A tap on complete re-checks the
 * fields, compares them, and hands phone, password and code to the presenter's reset request. The
 * view callbacks at the end let the presenter show loading, show an error dialog, or return to the
 * login screen.
 */
package com.wellerio.wosleep.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.wellerio.wosleep.R;
import com.wellerio.wosleep.base.CHBaseMvpActivity;
import com.wellerio.wosleep.common.EmojiFilter;
import com.wellerio.wosleep.presenter.CHSetNewPasswordPrensenter;
import com.wellerio.wosleep.ui.view.CHSetNewPasswordView;
import com.wellerio.wosleep.utils.CHLogger;
import com.wellerio.wosleep.widget.ClearEditText;

/**
 * @description 设置新密码界面
 * Login-password reset screen. It takes the phone and code from the previous screen and sends
 * them, with the new password, to the presenter.
 */
@SuppressWarnings("all")
public class CHSetNewPasswordActivity extends CHBaseMvpActivity<CHSetNewPasswordPrensenter> implements CHSetNewPasswordView,View.OnClickListener {

    private static final String TAG = "CHSetNewPasswordActivity";
    @BindView(R.id.iv_title_back)
    ImageView mBackIv;
    @BindView(R.id.tv_title_name)
    TextView mTitleNameTv;
    @BindView(R.id.tv_password)
    TextView mPasswordTv;
    @BindView(R.id.tv_password_confirm)
    TextView mConfirmPasswordTv;
    @BindView(R.id.et_password)
    ClearEditText mPasswordEt;
    @BindView(R.id.et_password_again)
    ClearEditText mPasswordAgainEt;
    @BindView(R.id.btn_password_complete)
    Button mCompleteBtn;

    //手机号
    private String phone;
    //验证码
    private String mCode;

    @Override
    protected CHSetNewPasswordPrensenter createPresenter() {
        return new CHSetNewPasswordPrensenter(this,this);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_set_password;
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setViewListener() {
        mBackIv.setOnClickListener(this);
        mCompleteBtn.setOnClickListener(this);
        // Both watchers rerun changeBtn after every change to the text, whether typed, pasted or
        // set from code, so the button state always follows the current contents.
        mPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeBtn();
            }
        });
        mPasswordAgainEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeBtn();
            }
        });
    }

    @Override
    protected void init() {
        mImmersionBar.titleBarMarginTop(R.id.title_container).statusBarColor(R.color.blue_main).init();
        mPasswordTv.setText(R.string.str_set_new_login_password);
        mTitleNameTv.setText(getResources().getString(R.string.str_set_new_password));
        // The same one-element filter array goes on both fields; setFilters replaces any filters
        // the field had before, including any length limit set in the layout.
        InputFilter[] filters = {new EmojiFilter()};
        mPasswordEt.setFilters(filters);
        mPasswordAgainEt.setFilters(filters);
        Intent intent = getIntent();
        if(intent != null){
            // getStringExtra returns null for a key the caller did not set, so phone or mCode is
            // then null when passed to the presenter.
            phone = intent.getStringExtra("phone");
            mCode = intent.getStringExtra("code");
        }else {
            CHLogger.d(TAG, "从找回界面传过来的intent 为空，需要检查");
        }
        // Called once here so the button starts disabled while both fields are still empty, before
        // any watcher has fired.
        changeBtn();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.iv_title_back:
                finish();
                break;
            // Checks run in order and stop at the first failure: first field empty, then second
            // field empty, then mismatch. The second field's hint therefore appears only once the
            // first is filled.
            case R.id.btn_password_complete:
                //密码
                if(psdIsEmpty()){
                    showBaseHintDialog(getResources().getString(R.string.str_login_please_enter_your_password_hint));
                    return;
                }
                //再次输入密码
                if(againPsdIsEmpty()){
                    showBaseHintDialog(getResources().getString(R.string.str_please_enter_login_password_again));
                    return;
                }
                //判断两次密码是否一致
                String psd1 = mPasswordEt.getText().toString().trim();
                String psd2 = mPasswordAgainEt.getText().toString().trim();
                // Both values are trimmed first, so " abc1 " and "abc1" count as equal and "abc1"
                // is what reaches the presenter; spaces inside the password are kept.
                if(!isPsdConsistent(psd1,psd2)){
                    showBaseHintDialog("两次输入密码不一致,请重新输入");
                    return;
                }
                // Nothing changes on screen here; the outcome comes back through showProgress,
                // showErrorMsg or toLoginActivity.
                mPresenter.requestResetPsd(phone,psd1,mCode);
                break;
                default:
                    break;
        }
    }

    //设置完成按钮是否可以点击
    public void changeBtn(){
        // Whitespace-only text counts as empty because both helpers trim first, so "   " in either
        // field leaves the button disabled.
        if(psdIsEmpty() || againPsdIsEmpty()){
            mCompleteBtn.setEnabled(false);
        }else {
            mCompleteBtn.setEnabled(true);
        }
    }

    //判断密码是否为空
    private boolean psdIsEmpty() {
        String psd = mPasswordEt.getText().toString().trim();
        if (TextUtils.isEmpty(psd)) {
            return true;
        }
        return false;
    }

    //判断再次输入密码是否为空
    private boolean againPsdIsEmpty() {
        String psd = mPasswordAgainEt.getText().toString().trim();
        if (TextUtils.isEmpty(psd)) {
            return true;
        }
        return false;
    }

    //判断两次输入是否一致
    private boolean isPsdConsistent(String psd1,String psd2) {
        // TextUtils.equals compares case-sensitively and treats two nulls as equal; here both
        // arguments come from toString and are never null.
        return TextUtils.equals(psd1,psd2);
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
        // Messages from the presenter use the same hint dialog as the local validation messages.
        showBaseHintDialog(msg);
    }

    @Override
    public void toLoginActivity() {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing login activity in this task to the front and
        // removes every activity above it. The explicit finish() also ends this screen when no
        // login instance was on the stack.
        startActivity(new Intent(mContext,CHLoginAcivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
