/*
 * Binds a third-party login identity to a phone number. init reads the identity values from the
 * intent extras. The obtain button asks for an SMS code through getCode, and a successful reply
 * starts a one-second countdown that countRunnable drives on mHandler. The bind button sends the
 * phone, the code and the identity to requestCheckCode. An already-bound reply saves the user and
 * opens the main screen, a bound reply with no data returns to login, and any other success offers
 * registration through a confirm dialog that forwards every value to CHSetPasswordActivity.
 */
package com.wellerio.wosleep.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.wellerio.wosleep.CHApplication;
import com.wellerio.wosleep.R;
import com.wellerio.wosleep.base.CHBaseActivity;
import com.wellerio.wosleep.event.RefreshUserEvent;
import com.wellerio.wosleep.http.RequestParams;
import com.wellerio.wosleep.http.UrlConstants;
import com.wellerio.wosleep.model.UserBean;
import com.wellerio.wosleep.utils.CHToastUtils;
import com.wellerio.wosleep.utils.FastJsonUtils;
import com.wellerio.wosleep.utils.SoftInputUtils;
import com.wellerio.wosleep.utils.UnicodeUtil;
import com.wellerio.wosleep.widget.ClearEditText;
import com.wellerio.wosleep.widget.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/////////////////////////////////////////////////
//  Class Description
/////////////////////////////////////////////////

/**
 * 绑定页面
 */
public class CHBindActivity extends CHBaseActivity implements View.OnClickListener {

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
     * Kept as a field so the confirm listener can dismiss it and onDestroy can close it if it is
     * still showing.
     */
    private CustomDialog mConfirmDialog;
    /**
     * Created in init and bound to the looper of the thread that calls init; countRunnable is
     * posted and removed only through this handler.
     */
    private Handler mHandler;
    /**
     * The four identity values start empty, but init overwrites them with getStringExtra, which
     * returns null for any extra the launching intent lacks; they are then passed unchanged to
     * both requests and to the registration screen.
     */
    private String openid = "";
    private String platform = "";
    private String nickname = "";
    private String avatar = "";
    /**
     * Seconds left in the resend countdown; showInterval sets it and countRunnable decrements it
     * once per tick.
     */
    private int count = 0;
    /**
     * Countdown label pattern; the remaining seconds are inserted through %s.
     */
    private final String COUNT_FMT = "等待%s秒";

    //**************************************************//
    //  override  methods
    //**************************************************//

    @Override
    protected int setContentView() {
        return R.layout.activity_bind;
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
        mBackIv.setOnClickListener(this);
        mObtainBtn.setOnClickListener(this);
        mNextStepBtn.setOnClickListener(this);
        // Both watchers recompute the bind button's enabled state after every edit, so it follows
        // the combined state of the two fields.
        mPhoneNumberEt.addTextChangedListener(new TextWatcher() {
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
        mVerificationCodeEt.addTextChangedListener(new TextWatcher() {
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
        mHandler = new Handler();

        //标题栏设置
        mImmersionBar
                .titleBarMarginTop(R.id.title_container)
                .statusBarColor(R.color.blue_main)
                .init();

        mTitleNameTv.setText("绑定账号");
        mNextStepBtn.setText("绑定");

        // Called once before any typing so the bind button starts disabled while both fields are
        // empty.
        changeBtn();

        Intent intent = getIntent();
        openid = intent.getStringExtra("openid");
        platform = intent.getStringExtra("platform");
        nickname = intent.getStringExtra("nickname");
        avatar = intent.getStringExtra("avatar");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                if (SoftInputUtils.isShowSoftInput(mContext)) {
                    SoftInputUtils.hideSoftInput(mActivity);
                }
                finish();
                break;
            case R.id.btn_obtain:
                // The phone is validated before the button is disabled, so an empty field leaves
                // the obtain button usable.
                if (phoneIsEmpty()) {
                    showBaseHintDialog(getResources().getString(R.string.str_login_please_enter_your_phone_number_hint));
                    return;
                }
                String phone = mPhoneNumberEt.getText().toString().trim();
                // Disabled before the request goes out so repeated taps cannot send more code
                // requests; only a failed getCode reply or countRunnable reaching zero enables it
                // again.
                setObtainBtnEnabled(false);
                if (SoftInputUtils.isShowSoftInput(mContext)) {
                    SoftInputUtils.hideSoftInput(mActivity);
                }
                getCode(phone, openid, platform,nickname,avatar);
                break;
            case R.id.btn_next_step:
                if (SoftInputUtils.isShowSoftInput(mContext)) {
                    SoftInputUtils.hideSoftInput(mActivity);
                }
                // These checks repeat the changeBtn rule so the hint dialog names which field is
                // missing.
                if (phoneIsEmpty()) {
                    showBaseHintDialog(getResources().getString(R.string.str_login_please_enter_your_phone_number_hint));
                    return;
                }
                if (codeIsEmpty()) {
                    showBaseHintDialog(getResources().getString(R.string.str_please_enter_code_hint));
                    return;
                }
                String phoneNumber = mPhoneNumberEt.getText().toString().trim();
                String code = mVerificationCodeEt.getText().toString().trim();
                requestCheckCode(phoneNumber, code, openid, platform, nickname, avatar);
                break;
            default:
                break;
        }
    }

    /**
     * The bind button is enabled only when both fields hold something other than whitespace.
     */
    private void changeBtn() {
        if (phoneIsEmpty() || codeIsEmpty()) {
            mNextStepBtn.setEnabled(false);
        } else {
            mNextStepBtn.setEnabled(true);
        }
    }

    /**
     * Trimming first means a phone field of only spaces counts as empty.
     */
    private boolean phoneIsEmpty() {
        String phone = mPhoneNumberEt.getText().toString().trim();
        return TextUtils.isEmpty(phone);
    }

    private boolean codeIsEmpty() {
        String code = mVerificationCodeEt.getText().toString().trim();
        return TextUtils.isEmpty(code);
    }

    /**
     * Shrinks the button text for the countdown label and runs countRunnable at once, so the first
     * tick shows one second less than i.
     */
    public void showInterval(int i) {//显示验证码倒计时
        count = i;
        mObtainBtn.setTextSize(12);
        mHandler.post(countRunnable);
    }

    public void setObtainBtnEnabled(boolean enabled) {
        mObtainBtn.setEnabled(enabled);
    }

    //获取验证码
    public void getCode(String phone,String openid,String platform,String nickname,String avatar) {
        OkHttpUtils.post()
                .url(UrlConstants.GET_CODE)
                .params(RequestParams.getCode(phone,openid,platform,nickname,avatar))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, final Exception e, int id) {
                        // An exception whose text is exactly the socket-closed or canceled message
                        // gets no toast; every other failure shows the network hint. In all cases
                        // the obtain button is enabled again.
                        if (!TextUtils.equals(e.toString(), "java.net.SocketException: Socket closed")
                                && !TextUtils.equals(e.toString(), "java.io.IOException: Canceled"))
                            CHToastUtils.showShortSafe("网络状态不佳,请稍后再试");
                        e.printStackTrace();
                        setObtainBtnEnabled(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The body is unicode-decoded before parsing, so escaped characters in msg
                        // reach the dialogs readable.
                        String msg = UnicodeUtil.unicodeDecode(response);
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            // A missing err field becomes -1 and falls through to the
                            // unknown-format branch.
                            int err = jsonObject.optInt("err", -1);
                            if (err == 0) {
                                // data holds a nested JSON string that is parsed again; if it has
                                // no interval, the countdown defaults to 60 seconds.
                                String data = jsonObject.optString("data", "");
                                if (!TextUtils.isEmpty(data)) {
                                    JSONObject json = new JSONObject(data);
                                    int interval = json.optInt("interval", 60);
                                    showInterval(interval);
                                } else {
                                    // Success without data shows the server's msg, or the no-data
                                    // text if msg is absent, and frees the button because no
                                    // countdown will start.
                                    String string = jsonObject.optString("msg", mContext.getResources().getString(R.string.no_data));
                                    showBaseHintDialog(string);
                                    setObtainBtnEnabled(true);
                                }
                            } else if (err == 1) {
                                String string = jsonObject.optString("msg", mContext.getResources().getString(R.string.unknow_error));
                                showBaseHintDialog(string);
                                setObtainBtnEnabled(true);
                            } else {
                                showBaseHintDialog(mContext.getResources().getString(R.string.unknow_json));
                                setObtainBtnEnabled(true);
                            }
                        } catch (JSONException e) {
                            // This also catches a data string that is not valid JSON, so the
                            // button is never left disabled after a parse failure.
                            e.printStackTrace();
                            showBaseHintDialog(mContext.getResources().getString(R.string.json_error));
                            setObtainBtnEnabled(true);
                        }
                    }
                });
    }

    /**
     * Each tick either finishes or decrements and reposts itself one second later. With count 60,
     * the ticks show 59 down to 0 over 59 seconds, and the tick after that restores the label, the
     * size 17 text and the enabled state.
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
                mObtainBtn.setText(String.format(COUNT_FMT, count));
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    //校验验证码
    public void requestCheckCode(final String phone, final String code, final String openid, final String platform, final String nickname, final String avatar) {
        OkHttpUtils.post()
                .url(UrlConstants.REG_CODE_CHK)
                .params(RequestParams.paramCheckCode(phone, code, openid, platform,nickname,avatar))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!TextUtils.equals(e.toString(), "java.net.SocketException: Socket closed")
                                && !TextUtils.equals(e.toString(), "java.io.IOException: Canceled"))
                            CHToastUtils.showShortSafe("网络状态不佳,请稍后再试");
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String msg = UnicodeUtil.unicodeDecode(response);
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            int err = jsonObject.optInt("err", -1);
                            // On success, msg decides the branch: "bind" means the phone is
                            // already linked, and anything else leads to the registration offer.
                            if (err == 0) {
                                String msg1 = jsonObject.optString("msg", "");
                                if (TextUtils.equals(msg1, "bind")) {
                                    String data = jsonObject.optString("data", "");
                                    if (!TextUtils.isEmpty(data)) {
                                        // The data string is mapped to UserBean and stored through
                                        // the application before navigating, so the main screen
                                        // can read the saved user.
                                        UserBean userBean = FastJsonUtils.parseObject(data, UserBean.class);
                                        CHApplication.getInstance().saveUser(userBean);
                                        intnetToMainActivity();
                                    } else {
                                        // A bound reply without user data sends the user back to
                                        // login; CLEAR_TOP removes activities above an existing
                                        // login instance.
                                        startActivity(new Intent(mContext, CHLoginAcivity.class)
                                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                        finish();
                                    }
                                } else {
                                    // The phone, the code and the identity are captured so
                                    // registration can continue without re-entering them; this
                                    // screen is not finished and stays below.
                                    showConfrimDialog("该账号还没注册,是否现在去注册？", phone, code, openid, platform,nickname,avatar);
                                }
                            } else if (err == 1) {
                                String string = jsonObject.optString("msg", mContext.getResources().getString(R.string.unknow_error));
                                showBaseHintDialog(string);
                            } else {
                                showBaseHintDialog(mContext.getResources().getString(R.string.unknow_json));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showBaseHintDialog(mContext.getResources().getString(R.string.json_error));
                        }
                    }
                });
    }

    //跳到主页
    public void intnetToMainActivity() {

        // The refresh event is posted before the main screen starts, so subscribers update their
        // user state from the user saveUser just stored.
        EventBus.getDefault().post(new RefreshUserEvent());

        // CLEAR_TOP reuses an existing main activity in the task and drops the screens above it;
        // finish also closes this one.
        startActivity(new Intent(mContext, CHMainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    //显示确认对话框
    public void showConfrimDialog(String content, final String phone, final String code, final String openid, final String platform,final String nickname,final String avatar) {
        mConfirmDialog = new CustomDialog.Builder(mContext)
                .setType(CustomDialog.CONFIRM)
                .setTitle("提示")
                .setContent(content)
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // All six values travel as extras under the same keys this screen reads,
                        // so the password screen can complete registration and binding.
                        Intent intent = new Intent(mContext, CHSetPasswordActivity.class);
                        intent.putExtra("phone", phone);
                        intent.putExtra("code", code);
                        intent.putExtra("openid", openid);
                        intent.putExtra("platform", platform);
                        intent.putExtra("nickname",nickname);
                        intent.putExtra("avatar",avatar);
                        startActivity(intent);
                        mConfirmDialog.dismiss();
                    }
                }).create();
        mConfirmDialog.show();
    }

    //**************************************************//
    //  override methods
    //**************************************************//

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is closed so it does not outlive the activity's window.
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
            mConfirmDialog = null;
        }
        // Removing pending ticks stops countRunnable from touching the button after the activity
        // is destroyed.
        mHandler.removeCallbacks(countRunnable);
    }
}
