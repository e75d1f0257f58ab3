/*
 * Registration screen that collects a phone number and a verification code and hands them to
 * CHRegisterPresenter, together with the account details passed in through the launching Intent.
 * Pressing the obtain button asks the presenter for a code and disables the button. The
 * presenter's callbacks then drive a one-second countdown on the button through a shared Handler
 * and the count field, or report errors as hint dialogs. The next-step button is enabled only
 * while both inputs hold non-blank text. Pressing it asks the presenter to check the code, and
 * toSetPsdActivity opens the password screen.
 */
package com.wellerio.wosleep.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.wellerio.wosleep.R;
import com.wellerio.wosleep.base.CHBaseMvpActivity;
import com.wellerio.wosleep.presenter.CHRegisterPresenter;
import com.wellerio.wosleep.ui.view.CHRegisterView;
import com.wellerio.wosleep.utils.SoftInputUtils;
import com.wellerio.wosleep.widget.ClearEditText;

public class CHRegisterActivity extends CHBaseMvpActivity<CHRegisterPresenter> implements CHRegisterView, View.OnClickListener{

    @BindView(R.id.iv_title_back)
    ImageView mBackIv;
    @BindView(R.id.tv_title_name)
    TextView mTitleNameTv;
    @BindView(R.id.et_phone_number)
    ClearEditText mPhoneNumberEt;
    @BindView(R.id.et_verification_code)
    ClearEditText mVerificationCodeEt;
    @BindView(R.id.btn_obtain)
    Button mObtainBtn;
    @BindView(R.id.btn_next_step)
    Button mNextStepBtn;

    /**
     * Created in onCreate and shared by showInterval and countRunnable; onDestroy removes any
     * pending tick from it.
     */
    private Handler mHandler;

    /**
     * These four values come from the launching Intent in init. They are forwarded unchanged with
     * every presenter call and to the password screen.
     */
    private String openid = "";
    private String platform = "";
    private String nickname = "";
    private String avatar = "";

    /**
     * Seconds left in the countdown; showInterval sets it, and countRunnable lowers it by one per
     * tick.
     */
    private int count = 0;
    private final String COUNT_FMT = "等待%s秒";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
    }
    @Override
    protected CHRegisterPresenter createPresenter() {
        return new CHRegisterPresenter(this, this);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_register;
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setViewListener() {
        mBackIv.setOnClickListener(this);
        mObtainBtn.setOnClickListener(this);
        mNextStepBtn.setOnClickListener(this);

        // Both watchers re-check the next-step button after every edit, so its enabled state
        // follows the two fields.
        mPhoneNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                changeBtn();
            }
        });
        mVerificationCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                changeBtn();
            }
        });
    }

    @Override
    protected void init() {
        mImmersionBar.titleBarMarginTop(R.id.title_container).statusBarColor(R.color.blue_main).init();
        mTitleNameTv.setText(getResources().getString(R.string.str_register));

        // Run before any typing, so the next-step button starts out disabled while both fields are
        // empty.
        changeBtn();
        Intent intent = getIntent();
        // Each field keeps its empty default only when there is no Intent. Otherwise it takes the
        // extra exactly as returned, which is null for an absent key.
        if(intent!=null){
            openid = intent.getStringExtra("openid");
            platform = intent.getStringExtra("platform");
            nickname = intent.getStringExtra("nickname");
            avatar = intent.getStringExtra("avatar");
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_back:
                if(SoftInputUtils.isShowSoftInput(mContext)) {
                    SoftInputUtils.hideSoftInput(mActivity);
                }
                finish();
                break;
            case R.id.btn_obtain:
                if(phoneIsEmpty()){
                    showBaseHintDialog(getResources().getString(R.string.str_login_please_enter_your_phone_number_hint));
                }else {
                    if (mPresenter != null) {
                        String phoneNumber = mPhoneNumberEt.getText().toString().trim();
                        // Disabled before the request so that repeated taps send nothing more. It
                        // comes back only through setObtainBtnEnabled(true), which the countdown's
                        // end calls. If mPresenter is null, no request is sent and the button
                        // stays enabled.
                        setObtainBtnEnabled(false);
                        if (SoftInputUtils.isShowSoftInput(mContext)) {
                            SoftInputUtils.hideSoftInput(mActivity);
                        }
                        mPresenter.getCode(phoneNumber,openid,platform,nickname,avatar);
                    }
                }
                break;
            case R.id.btn_next_step:
                if(SoftInputUtils.isShowSoftInput(mContext)){
                    SoftInputUtils.hideSoftInput(mActivity);
                }
                // The phone is checked before the code, so when both are empty only the phone hint
                // appears.
                if(phoneIsEmpty()){
                    showBaseHintDialog(getResources().getString(R.string.str_login_please_enter_your_phone_number_hint));
                }else if(codeIsEmpty()){
                    showBaseHintDialog(getResources().getString(R.string.str_please_enter_code_hint));
                }else{
                    String phoneNumber = mPhoneNumberEt.getText().toString().trim();
                    String code = mVerificationCodeEt.getText().toString().trim();
                    mPresenter.requestCheckCode(phoneNumber,code,openid,platform,nickname,avatar);
                }
                break;
            default:break;
        }
    }

    private void changeBtn(){
        // Both inputs are trimmed first, so a field holding only spaces counts as empty and keeps
        // the button disabled.
        if(!phoneIsEmpty()&&!codeIsEmpty()){
            mNextStepBtn.setEnabled(true);
        }else{
            mNextStepBtn.setEnabled(false);
        }
    }

    private boolean phoneIsEmpty(){
        String phoneNumber = mPhoneNumberEt.getText().toString().trim();
        return TextUtils.isEmpty(phoneNumber);
    }

    private boolean codeIsEmpty(){
        String code = mVerificationCodeEt.getText().toString().trim();
        return TextUtils.isEmpty(code);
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
    public void showErrorMsg(String msg) {
        showBaseHintDialog(msg);
    }


    @Override
    public void showInterval(int interval) {
        // Starts the countdown with the first tick run at once. With an interval of 3, the ticks
        // show 2, 1 and 0 one second apart, and the fourth tick, a second later, restores the
        // button.
        count = interval;
        // Smaller text while the countdown shows; countRunnable sets the size back to 17 when
        // count reaches 0.
        mObtainBtn.setTextSize(12);
        mHandler.post(countRunnable);
    }

    @Override
    public void setObtainBtnEnabled(boolean enabled) {
        mObtainBtn.setEnabled(enabled);
    }

    @Override
    public void toSetPsdActivity(String phone,String code,String openid,String platform,String nickname,String avatar) {
        // Passes all six values as string extras. This activity is not finished here, so it stays
        // on the back stack below the password screen.
        Intent intent = new Intent(mContext,CHSetPasswordActivity.class);
        intent.putExtra("phone",phone);
        intent.putExtra("code",code);
        intent.putExtra("openid",openid);
        intent.putExtra("platform",platform);
        intent.putExtra("nickname",nickname);
        intent.putExtra("avatar",avatar);
        startActivity(intent);
    }

    private Runnable countRunnable = new Runnable() {
        @Override
        public void run() {
            // At 0 the tick restores the label, size and enabled state and does not post itself
            // again, which ends the loop.
            if(count==0){
                mObtainBtn.setText("获取");
                mObtainBtn.setTextSize(17);
                setObtainBtnEnabled(true);
            }else{
                count--;
                mObtainBtn.setText(String.format(COUNT_FMT,count));
                // Posts itself again one second later. If showInterval was given 0, the first tick
                // ends at once.
                mHandler.postDelayed(this,1000);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removing the pending tick keeps the runnable from touching the button after the activity
        // is destroyed.
        if(mHandler!=null&&countRunnable!=null){
            mHandler.removeCallbacks(countRunnable);
        }
    }
}
