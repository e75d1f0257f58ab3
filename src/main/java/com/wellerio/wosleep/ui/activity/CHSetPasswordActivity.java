/*
 * Collects and confirms the password during sign-up and passes it on to CHSetUserManageActivity.
 * init copies phone, code and four account extras from the launching intent. Text watchers keep
 * the complete button enabled only while both fields hold non-blank text. On complete, the empty
 * and match checks run, then a new intent carries every copied value plus the trimmed password to
 * the next screen.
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
import com.wellerio.wosleep.presenter.CHSetPasswordPresenter;
import com.wellerio.wosleep.ui.view.CHSetPasswordView;
import com.wellerio.wosleep.utils.CHLogger;
import com.wellerio.wosleep.widget.ClearEditText;

/**
 * @description 设置密码界面
 * Password step of registration. It checks the two entries and passes them on together with
 * every extra it received.
 */
@SuppressWarnings("all")
public class CHSetPasswordActivity extends CHBaseMvpActivity<CHSetPasswordPresenter> implements CHSetPasswordView,View.OnClickListener {

    private static final String TAG = "CHSetPasswordActivity";
    /**
     * Assigned by CHSetPasswordActivity_ViewBinding from the view with each id and set to null on
     * unbind.
     */
    @BindView(R.id.iv_title_back)
    ImageView mBackIv;
    @BindView(R.id.tv_title_name)
    TextView mTitleNameTv;
    @BindView(R.id.et_password)
    ClearEditText mPasswordEt;
    @BindView(R.id.et_password_again)
    ClearEditText mPasswordAgainEt;
    @BindView(R.id.btn_password_complete)
    Button mCompleteBtn;

    //手机号
    private String mPhone = "";
    //验证码
    private String mCode = "";
    /**
     * openid, platform, nickname and avatar are only relayed: they are read in init and written
     * unchanged into the next intent.
     */
    private String openid ="";
    private String platform ="";
    private String nickname ="";
    private String avatar ="";

    @Override
    protected CHSetPasswordPresenter createPresenter() {
        return new CHSetPasswordPresenter(this);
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
        // Both watchers rerun changeBtn after every change to the text, so the button always
        // reflects the current contents of both fields.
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
        mTitleNameTv.setText(getResources().getString(R.string.str_set_password));
        //输入框过滤表情符号
        InputFilter[] filters = {new EmojiFilter()};
        // setFilters replaces the field's existing filters with this array, dropping any earlier
        // ones such as a length limit from the layout.
        mPasswordEt.setFilters(filters);
        mPasswordAgainEt.setFilters(filters);

        //从上一界面获得数据
        Intent intent = getIntent();
        // The "" defaults survive only when there is no intent. With an intent, getStringExtra
        // replaces each default with null for any key the caller did not set, and that null is
        // what gets forwarded.
        if(intent != null){
            mPhone = intent.getStringExtra("phone");
            mCode = intent.getStringExtra("code");
            openid =  intent.getStringExtra("openid");
            platform =intent.getStringExtra("platform");
            nickname =intent.getStringExtra("nickname");
            avatar = intent.getStringExtra("avatar");
        }else {
            CHLogger.d(TAG, "从注册界面传过来的 intent == null 要检查");
        }
        // Run once so the button starts disabled while both fields are empty.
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
            // Checks stop at the first failure: first field empty, then second field empty, then
            // mismatch. Only a pair that passes all three moves on.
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
                // The comparison uses trimmed text, so "pass1 " and "pass1" match, and the trimmed
                // psd1 is what the next screen receives as "password".
                if(!isPsdConsistent(psd1,psd2)){
                    showBaseHintDialog("两次输入密码不一致,请重新输入");
                    return;
                }

                // This activity is not finished here, so pressing back on the next screen returns
                // to it with both fields still filled.
                Intent intent = new Intent(mContext,CHSetUserManageActivity.class);
                intent.putExtra("phone",mPhone);
                intent.putExtra("code",mCode);
                intent.putExtra("password",psd1);
                intent.putExtra("openid",openid);
                intent.putExtra("platform",platform);
                intent.putExtra("nickname",nickname);
                intent.putExtra("avatar",avatar);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    //设置完成按钮是否可以点击
    @Override
    public void changeBtn(){
        // Whitespace-only text counts as empty because both helpers trim first.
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

        // TextUtils.equals compares case-sensitively; both arguments come from toString and are
        // never null.
        return TextUtils.equals(psd1,psd2);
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
}
