/*
 * Screen for changing the account's mobile number, built on the presenter base activity.
 * createPresenter gives it a CHChangeMobilePresenter, and through the CHChangeMobileView interface
 * the presenter can ask for progress and error display, which these methods leave empty. Both the
 * back button and the confirm button close the screen.
 */
package com.wellerio.wosleep.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.wellerio.wosleep.R;
import com.wellerio.wosleep.base.CHBaseMvpActivity;
import com.wellerio.wosleep.presenter.CHChangeMobilePresenter;
import com.wellerio.wosleep.ui.view.CHChangeMobileView;
import com.wellerio.wosleep.widget.ClearEditText;

/////////////////////////////////////////////////
//  Class Description
/////////////////////////////////////////////////

/**
 * 更改手机号码页面
 */
public class CHChageMobileActivity extends CHBaseMvpActivity<CHChangeMobilePresenter> implements CHChangeMobileView, View.OnClickListener {

    //**************************************************//
    //  Field
    //**************************************************//

    @BindView(R.id.iv_title_back)
    ImageView mTitleBackIv;
    @BindView(R.id.tv_title_name)
    TextView mTitleNameTv;
    @BindView(R.id.tv_change_mobile_phone)
    TextView mMobilePhoneTv;//手机号
    @BindView(R.id.et_change_mobile_number)
    ClearEditText mMobileNumberEt;//新手机号码
    @BindView(R.id.et_change_mobile_verification_code)
    EditText mCodeEt;//验证码
    @BindView(R.id.btn_change_mobile_obtain)
    Button mObtainBtn;//获取按钮
    @BindView(R.id.btn_change_mobile_confirm)
    Button mConfirmBtn;//确定按钮

    //**************************************************//
    //  override  methods
    //**************************************************//

    @Override
    protected CHChangeMobilePresenter createPresenter() {
        // The presenter receives this activity as its view, so its callbacks arrive in the view
        // methods below.
        return new CHChangeMobilePresenter(this);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_change_mobile;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // fitsSystemWindows keeps the content from sliding under the tinted status bar.
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.blue_background).init();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void findViews() {
        // The click listeners are attached here, while setViewListener only sets the title text.
        mTitleBackIv.setOnClickListener(this);
        mObtainBtn.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
    }

    @Override
    protected void setViewListener() {
        mTitleNameTv.setText(R.string.str_change_mobile);
    }

    @Override
    protected void init() {
    }

    @Override
    public void onClick(View v) {
        // Only back and confirm have cases, and both simply finish; any other id falls to default
        // and does nothing.
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_change_mobile_confirm:
                finish();
                break;
            default:
                break;
        }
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
