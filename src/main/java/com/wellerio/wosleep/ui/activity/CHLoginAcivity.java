/*
 * Runs the phone-and-password login screen plus Weibo, WeChat and QQ sign-in. setViewListener
 * sends every button to the one onClick, which switches on view id, and adds text watchers to both
 * fields that call changeLoginBtn. init runs that same check once, so the submit button starts in
 * the right state. Submit passes the trimmed phone number and password to the presenter's
 * requestLogin. Social buttons go through UMShareAPI.getPlatformInfo, and authListener passes the
 * returned profile to requestPlatform. The presenter answers through the CHLoginView methods
 * further down, which open the main or bind screen, show or hide loading, or show an error.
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
import com.wellerio.wosleep.event.RefreshUserEvent;
import com.wellerio.wosleep.presenter.CHLoginPresenter;
import com.wellerio.wosleep.ui.view.CHLoginView;
import com.wellerio.wosleep.utils.CHToastUtils;
import com.wellerio.wosleep.utils.SoftInputUtils;
import com.wellerio.wosleep.widget.ClearEditText;
import com.wellerio.wosleep.widget.DrawableCenterView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述: 登陆的页面
 */
public class CHLoginAcivity extends CHBaseMvpActivity<CHLoginPresenter> implements CHLoginView, View.OnClickListener {
    /**
     * These ten fields are set by CHLoginAcivity_ViewBinding from the views with these ids. They
     * are null before binding and after unbind.
     */
    @BindView(R.id.iv_title_back)
    ImageView mBackIv;
    @BindView(R.id.tv_title_name)
    TextView mTitleNameTv;
    @BindView(R.id.et_login_phone_number)
    ClearEditText mPhoneNumberEt;
    @BindView(R.id.et_login_password)
    ClearEditText mPasswordEt;
    @BindView(R.id.tv_login_forget)
    TextView mForgetTv;
    @BindView(R.id.btn_login_submit)
    Button mLoginBtn;
    @BindView(R.id.tv_login_register)
    TextView mRegisterTv;
    @BindView(R.id.dcv_login_weibo)
    DrawableCenterView mWeiboDcv;
    @BindView(R.id.dcv_login_qq)
    DrawableCenterView mQQDcv;
    @BindView(R.id.dcv_login_weixin)
    DrawableCenterView mWeixinDcv;

    @Override
    protected CHLoginPresenter createPresenter() {
        // This activity is passed as both constructor arguments. It is also the CHLoginView whose
        // callbacks are implemented below.
        return new CHLoginPresenter(this, this);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_login;
    }

    /**
     * Left empty because the view fields are assigned through CHLoginAcivity_ViewBinding.
     */
    @Override
    protected void findViews() {

    }

    @Override
    protected void setViewListener() {
        // Each clickable view shares the one onClick, which dispatches on view id. A view added
        // here without a matching case falls into default and does nothing.
        mBackIv.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        mRegisterTv.setOnClickListener(this);
        mForgetTv.setOnClickListener(this);

        mWeiboDcv.setOnClickListener(this);

        mWeixinDcv.setOnClickListener(this);
        mQQDcv.setOnClickListener(this);

        // Re-checks the button after every edit to the phone field. Because the check trims,
        // typing only spaces leaves the button disabled.
        mPhoneNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeLoginBtn();
            }
        });

        // The password watcher calls the same method, since changeLoginBtn reads both fields
        // whichever one changed.
        mPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeLoginBtn();
            }
        });
    }

    @Override
    protected void init() {
        mImmersionBar
                .titleBarMarginTop(R.id.title_container)
                .statusBarColor(R.color.blue_main)
                .init();
        mTitleNameTv.setText(getResources().getString(R.string.str_login));

        // setFilters replaces any filters already on the password field, so EmojiFilter becomes
        // its only filter. The phone field is left as it was.
        InputFilter[] filters = {new EmojiFilter()};
        mPasswordEt.setFilters(filters);

        // Text watchers fire only on changes, so this first call sets the starting state. With
        // both fields empty the button starts disabled.
        changeLoginBtn();
    }

    /**
     * 采用沉浸式导航栏
     */
    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                // Every branch first hides the soft keyboard if it is showing, and only then
                // leaves the screen, opens another screen or starts a sign-in.
                if(SoftInputUtils.isShowSoftInput(mContext)){
                    //隐藏软键盘
                    SoftInputUtils.hideSoftInput(mActivity);
                }
                finish();
                break;
            case R.id.btn_login_submit:
                if(SoftInputUtils.isShowSoftInput(mContext)){
                    //隐藏软键盘
                    SoftInputUtils.hideSoftInput(mActivity);
                }
                //登录
                if (phoneIsEmpty()) {
                    // This repeats changeLoginBtn's test, so a click that gets through with a
                    // blank field shows a hint dialog and sends no request.
                    showBaseHintDialog(getResources().getString(R.string.str_login_please_enter_your_phone_number_hint));
                    return;
                }
                if (passwordIsEmpty()) {
                    showBaseHintDialog(getResources().getString(R.string.str_please_enter_login_password_again));
                    return;
                }
                // The values are trimmed just like the emptiness checks, so " 138 " is sent as
                // "138". Leading and trailing spaces in the password are dropped too. The four
                // arguments after the password are always empty strings on this path.
                String phoneNumber = mPhoneNumberEt.getText().toString().trim();
                String password = mPasswordEt.getText().toString().trim();
                //请求
                mPresenter.requestLogin(phoneNumber, password, "", "", "", "");
                break;
            case R.id.tv_login_register:
                if(SoftInputUtils.isShowSoftInput(mContext)){
                    //隐藏软键盘
                    SoftInputUtils.hideSoftInput(mActivity);
                }
                //注册
                startActivity(new Intent(mContext, CHRegisterActivity.class));
                break;
            case R.id.tv_login_forget:
                if(SoftInputUtils.isShowSoftInput(mContext)){
                    //隐藏软键盘
                    SoftInputUtils.hideSoftInput(mActivity);
                }
                //忘记密码，找回密码
                startActivity(new Intent(mContext, CHGetBackPasswordActivity.class));
                break;
            case R.id.dcv_login_weibo:
                if(SoftInputUtils.isShowSoftInput(mContext)){
                    //隐藏软键盘
                    SoftInputUtils.hideSoftInput(mActivity);
                }
                //微博登录
                if (UMShareAPI.get(mContext).isInstall(mActivity, SHARE_MEDIA.SINA)){
                    // Loading is shown only when the client app is installed. Each authListener
                    // callback dismisses it again, and a missing app just gets a toast.
                    showBaseLoading();
                    UMShareAPI.get(mContext).getPlatformInfo(mActivity, SHARE_MEDIA.SINA, authListener);
                }else {
                    CHToastUtils.showShortSafe("您还未安装微博~");
                }

                break;
            case R.id.dcv_login_weixin:
                if(SoftInputUtils.isShowSoftInput(mContext)){
                    //隐藏软键盘
                    SoftInputUtils.hideSoftInput(mActivity);
                }
                //微信登录
                if (UMShareAPI.get(mContext).isInstall(mActivity, SHARE_MEDIA.WEIXIN)){
                    // Same flow as the Weibo branch, but for the WeChat platform.
                    showBaseLoading();
                    UMShareAPI.get(mContext).getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, authListener);
                }else {
                    CHToastUtils.showShortSafe("您还未安装微信~");
                }

                break;
            case R.id.dcv_login_qq:
                if(SoftInputUtils.isShowSoftInput(mContext)){
                    //隐藏软键盘
                    SoftInputUtils.hideSoftInput(mActivity);
                }
                //QQ登录
                if (UMShareAPI.get(mContext).isInstall(mActivity, SHARE_MEDIA.QQ)){
                    // Same flow as the Weibo branch, but for the QQ platform.
                    showBaseLoading();
                    UMShareAPI.get(mContext).getPlatformInfo(mActivity, SHARE_MEDIA.QQ, authListener);
                }else {
                    CHToastUtils.showShortSafe("您还未安装QQ~");
                }

                break;
            default:
                break;
        }
    }

    /**
     * onStart does nothing because loading was already shown in onClick before getPlatformInfo.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Loading is dismissed before the null check, so it clears even when no data comes
            // back.
            dimissBaseLoading();
            // With null data the sign-in ends silently, with no toast and no request.
            if (data != null){
                String nickName = data.get("name");
                String opid = data.get("uid");
                String avater = data.get("iconurl");
                // Maps the platform to a code: WEIXIN to "wx", QQ to "qq", SINA to "wb". It sends
                // the "uid", "name" and "iconurl" values as openid, nickname and avatar, and any
                // other platform sends nothing.
                if(platform == SHARE_MEDIA.WEIXIN){
                    mPresenter.requestPlatform(opid, "wx", nickName, avater);
                }else if (platform == SHARE_MEDIA.QQ){
                    mPresenter.requestPlatform(opid, "qq", nickName, avater);
                }else if (platform == SHARE_MEDIA.SINA){
                    mPresenter.requestPlatform(opid, "wb", nickName, avater);
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            dimissBaseLoading();
            CHToastUtils.showShortSafe("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            dimissBaseLoading();
            CHToastUtils.showShortSafe("取消登陆");
        }
    };

    /**
     * 修改登录按钮的状态
     */
    private void changeLoginBtn() {
        // The button is enabled only when both trimmed fields are non-empty. For example, phone
        // "138" with password "   " stays disabled.
        if (phoneIsEmpty() || passwordIsEmpty()) {
            mLoginBtn.setEnabled(false);
        } else {
            mLoginBtn.setEnabled(true);
        }
    }

    /**
     * 用户手机号码框中是否为空
     */
    private boolean phoneIsEmpty() {
        // Trimming makes a whitespace-only field count as empty. TextUtils.isEmpty is also true
        // for a zero-length string.
        String phoneNumber = mPhoneNumberEt.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            //内容为空
            return true;
        }
        return false;
    }

    /**
     * 密码框中是否为空
     */
    private boolean passwordIsEmpty() {
        String password = mPasswordEt.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            //内容为空
            return true;
        }
        return false;
    }

    @Override
    public void intnetToMainActivity() {
        // The event is posted before the main screen starts. This activity does not call finish
        // here, so it stays on the back stack.
        EventBus.getDefault().post(new RefreshUserEvent());
        //进入主页面
        startActivity(new Intent(mContext, CHMainActivity.class));
    }

    @Override
    public void intnetToBindActivity(String openid, String platform, String nickname, String avatar) {
        // The extra keys here are the ones the bind screen must read. The values are passed
        // through unchanged.
        Intent intent = new Intent(mContext, CHBindActivity.class);
        intent.putExtra("openid", openid);
        intent.putExtra("platform", platform);
        intent.putExtra("nickname", nickname);
        intent.putExtra("avatar", avatar);
        startActivity(intent);
    }

    @Override
    public void showProgress() {
        showBaseLoading();
    }

    @Override
    public void hideProgress() {
        dimissBaseLoading();
    }

    /**
     * The no-argument variant does nothing. Only showErrorMsg(String) shows the message in a
     * dialog.
     */
    @Override
    public void showErrorMsg() {

    }

    @Override
    public void showErrorMsg(String msg) {
        showBaseHintDialog(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to UMShareAPI, which social sign-in started from onClick needs
        // before authListener can be called.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
