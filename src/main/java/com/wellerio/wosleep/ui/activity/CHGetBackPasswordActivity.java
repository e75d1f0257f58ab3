/*
 * Runs the first step of recovering a password by phone. The user enters a phone number, requests
 * a verification code, types it, and moves on to the screen that sets the new password. Two text
 * watchers keep the next-step button enabled only while both fields hold non-blank text.
 * Requesting a code disables the obtain button and hands the number to the presenter. When
 * showInterval is called, a Handler repeats a countdown once per second until the button is
 * re-enabled, and onDestroy removes any pending tick.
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
import com.wellerio.wosleep.presenter.CHGetBackPasswordPresenter;
import com.wellerio.wosleep.ui.view.CHGetBackPasswordView;
import com.wellerio.wosleep.utils.SoftInputUtils;
import com.wellerio.wosleep.widget.ClearEditText;

public class CHGetBackPasswordActivity extends CHBaseMvpActivity<CHGetBackPasswordPresenter> implements CHGetBackPasswordView, View.OnClickListener {

    private static final String TAG = CHGetBackPasswordActivity.class.getSimpleName();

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
     * Seconds left in the code-request countdown; it is 0 before the first countdown and after
     * each one ends.
     */
    private int count = 0;
    /**
     * Formatted with the remaining seconds to label the obtain button during the countdown.
     */
    private final String COUNT_FMT = "等待%s秒";
    /**
     * Created in onCreate on the main thread and shared by showInterval, the countdown runnable
     * and onDestroy.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
    }

    @Override
    protected CHGetBackPasswordPresenter createPresenter() {
        return new CHGetBackPasswordPresenter(this, this);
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


        // Both watchers only re-check the button state after each edit; the other two callbacks
        // are required by the interface.
        mPhoneNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                changeBtn();
            }
        });
        mVerificationCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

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
        mTitleNameTv.setText(getResources().getString(R.string.str_get_back_password));
        // Called once here so the next-step button reflects the fields' initial contents before
        // any edit fires a watcher.
        changeBtn();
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
            case R.id.btn_obtain:
                // The obtain button is never disabled for an empty number, so this check shows a
                // hint dialog instead.
                if (phoneIsEmpty()) {
                    showBaseHintDialog(getResources().getString(R.string.str_login_please_enter_your_phone_number_hint));
                } else {
                    if (mPresenter != null) {
                        if (SoftInputUtils.isShowSoftInput(mContext))
                            SoftInputUtils.hideSoftInput(mActivity);
                        //发送验证码
                        String phoneNumber = mPhoneNumberEt.getText().toString().trim();

                        // Disabled before the request so repeated taps cannot send several code
                        // requests. It comes back only through setObtainBtnEnabled(true), at the
                        // end of the countdown or from another caller of that view method.
                        setObtainBtnEnabled(false);
                        mPresenter.getCode(phoneNumber, "", "", "", "");
                    }
                }
                break;
            case R.id.btn_next_step:
                if (phoneIsEmpty()) {
                    showBaseHintDialog(getResources().getString(R.string.str_login_please_enter_your_phone_number_hint));
                } else if (codeIsEmpty()) {
                    showBaseHintDialog(getResources().getString(R.string.str_please_enter_code_hint));
                } else {
                    if (SoftInputUtils.isShowSoftInput(mContext))
                        SoftInputUtils.hideSoftInput(mActivity);
                    String phoneNumber = mPhoneNumberEt.getText().toString().trim();
                    String code = mVerificationCodeEt.getText().toString().trim();
                    // This screen is not finished, so returning from the next one lands back here.
                    Intent intent = new Intent(mContext, CHSetNewPasswordActivity.class);

                    intent.putExtra("phone", phoneNumber);
                    intent.putExtra("code", code);
                    startActivity(intent);
                }
                break;
        }
    }

    private void changeBtn() {
        //是否启用 下一步 按钮
        if (phoneIsEmpty() || codeIsEmpty()) {
            mNextStepBtn.setEnabled(false);
        } else {
            mNextStepBtn.setEnabled(true);
        }
    }

    private boolean phoneIsEmpty() {
        String phoneNumber = mPhoneNumberEt.getText().toString().trim();
        return TextUtils.isEmpty(phoneNumber);
    }

    private boolean codeIsEmpty() {
        String code = mVerificationCodeEt.getText().toString().trim();
        return TextUtils.isEmpty(code);
    }

    @Override
    public void showInterval(int interval) {
        // The countdown always starts at 60 seconds, and the smaller text fits the waiting label.
        // Posting runs the first tick on the next main-thread loop.
        count = 60;
        mObtainBtn.setTextSize(12);
        mHandler.post(countRunnable);
    }

    @Override
    public void setObtainBtnEnabled(boolean enabled) {
        mObtainBtn.setEnabled(enabled);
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

    /**
     * Each tick decrements before it displays, so the labels run from 59 down to 0, one per
     * second. The tick after 0 restores the original label, size 17 and the enabled state, about
     * 60 seconds after showInterval.
     */
    private Runnable countRunnable = new Runnable() {
        @Override
        public void run() {
            if (count == 0) {
                mObtainBtn.setText("获取");
                mObtainBtn.setTextSize(17);
                setObtainBtnEnabled(true);
            } else {
                count--;
                if (mObtainBtn != null)
                    mObtainBtn.setText(String.format(COUNT_FMT, count));
                // Re-posting itself keeps the countdown alive; it stops only when count reaches 0
                // or the callbacks are removed.
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending tick so the runnable does not touch the button after the screen is
        // destroyed.
        mHandler.removeCallbacks(countRunnable);
    }
}
