/*
 * Handles phone/password login and third-party platform login for the login screen. Each request
 * shows progress, posts to the server and hides progress in both callbacks. Then it either saves
 * the returned user through CHApplication and goes to the main screen, or shows an error. A
 * platform login that the server answers with "unbind" opens a confirm dialog leading to the bind
 * screen. detachView dismisses that dialog.
 */
package com.wellerio.wosleep.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.wellerio.wosleep.CHApplication;
import com.wellerio.wosleep.R;
import com.wellerio.wosleep.base.CHBasePresenter;
import com.wellerio.wosleep.http.RequestParams;
import com.wellerio.wosleep.http.UrlConstants;
import com.wellerio.wosleep.model.UserBean;
import com.wellerio.wosleep.ui.view.CHLoginView;
import com.wellerio.wosleep.utils.FastJsonUtils;
import com.wellerio.wosleep.utils.UnicodeUtil;
import com.wellerio.wosleep.widget.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CHLoginPresenter extends CHBasePresenter<CHLoginView> {

    /**
     * Used for toasts, string resources and building the confirm dialog.
     */
    protected Context mContext;


    /**
     * Kept in a field so the confirm click and detachView can reach the dialog that is showing.
     */
    private CustomDialog mConfirmDialog;

    public CHLoginPresenter(CHLoginView mView, Context mContext) {
        super(mView);
        this.mContext = mContext;
    }

    /**
     * The platform values go along with the phone and password; the success path stores the
     * password that was entered, not one from the server.
     */
    public void requestLogin(final String phone, final String password,String openid,String platform,String wxnickname,String wxImg) {
        mView.showProgress();

        OkHttpUtils.post()
                .url(UrlConstants.LOGIN_URL)
                .params(RequestParams.loginCheckParam(phone,password,openid,platform,wxnickname,wxImg))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Exact-text matches for a closed socket or a cancelled call skip the
                        // toast; other failures show a short toast.
                        if (!TextUtils.equals(e.toString(), "java.net.SocketException: Socket closed")
                                &&!TextUtils.equals(e.toString(), "java.io.IOException: Canceled")){
                            // Socket closed 网络断开 不在这里提示
                            Toast.makeText(mContext,"网络状态不佳,请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                        e.printStackTrace();

                        // Progress is hidden on both network failure and response, so it never
                        // stays up after a completed call.
                        mView.hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mView.hideProgress();

                        // Escaped unicode in the body is decoded before JSON parsing.
                        String msg = UnicodeUtil.unicodeDecode(response);

                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            // A missing err reads as -1 and lands in the unknown-response branch;
                            // 0 is success and 1 carries a server message.
                            int err = jsonObject.optInt("err", -1);
                            if (err == 0) {
                                String data = jsonObject.optString("data", "");
                                // err 0 with empty data is treated as an error that shows the
                                // server's msg, or a no-data string.
                                if (!TextUtils.isEmpty(data)) {

                                    UserBean user = FastJsonUtils.parseObject(data,UserBean.class);
                                    // The parsed user gets the entered password before saving, so
                                    // the stored record carries the credentials used.
                                    user.setPassword(password);
                                    //保存账户信息
                                    CHApplication.getInstance().saveUser(user);

                                    // Navigation happens only after saveUser, so the next screen
                                    // can read the saved account.
                                    mView.intnetToMainActivity();
                                } else {
                                    String message = jsonObject.optString("msg", mContext.getResources().getString(R.string.no_data));
                                    mView.showErrorMsg(message);
                                }
                            } else if (err == 1) {
                                String errMsg = jsonObject.optString("msg", mContext.getResources().getString(R.string.unknow_error));
                                mView.showErrorMsg(errMsg);
                            } else {
                                mView.showErrorMsg(mContext.getResources().getString(R.string.unknow_json));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mView.showErrorMsg(mContext.getResources().getString(R.string.json_error));
                        }
                    }
                });
    }

    /**
     * Logs in by platform identity alone; unlike requestLogin it sets no password on the saved
     * user.
     */
    public void requestPlatform(final String openId,String platform,final String wxNickname,final String wxImg){
        mView.showProgress();
        OkHttpUtils.post()
                .url(UrlConstants.LOGIN_URL_SHARE_MEDIA)
                .params(RequestParams.loginShareMedia(openId,platform,wxNickname,wxImg))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!TextUtils.equals(e.toString(), "java.net.SocketException: Socket closed")
                                &&!TextUtils.equals(e.toString(), "java.io.IOException: Canceled")){
                            // Socket closed 网络断开 不在这里提示
                            Toast.makeText(mContext,"网络状态不佳,请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                        e.printStackTrace();
                        mView.hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mView.hideProgress();

                        String msg = UnicodeUtil.unicodeDecode(response);

                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            int err = jsonObject.optInt("err", -1);
                            if (err == 0) {
                                String data = jsonObject.optString("data", "");
                                if (!TextUtils.isEmpty(data)) {

                                    UserBean user = FastJsonUtils.parseObject(data,UserBean.class);
                                    //保存账户信息
                                    CHApplication.getInstance().saveUser(user);

                                    mView.intnetToMainActivity();
                                } else {
                                    String message = jsonObject.optString("msg", mContext.getResources().getString(R.string.no_data));
                                    mView.showErrorMsg(message);
                                }
                            } else if (err == 1) {
                                String errMsg = jsonObject.optString("msg", mContext.getResources().getString(R.string.unknow_error));
                                // An err 1 whose msg is exactly "unbind" opens the bind prompt
                                // instead of an error, passing along the same identity values.
                                if(TextUtils.equals(errMsg,"unbind")){
                                    showConfrimDialog("该平台账号未绑定，点击确定去绑定～",openId,platform,wxNickname,wxImg);
                                }else {
                                    mView.showErrorMsg(errMsg);
                                }
                            } else {
                                mView.showErrorMsg(mContext.getResources().getString(R.string.unknow_json));
                            }
                        } catch (JSONException e) {
                            // Any parse failure shows the generic JSON-error string.
                            e.printStackTrace();
                            mView.showErrorMsg(mContext.getResources().getString(R.string.json_error));
                        }

                    }
                });

    }

    /**
     * 提示平台账号未绑定，确认后跳转到绑定页
     */
    public void showConfrimDialog(String content,final String openId,final String platform,final String wxNickname,final String wxImg){
        // Built as a CONFIRM-type dialog; the last one built replaces the field, which is the one
        // detachView can dismiss.
        mConfirmDialog = new CustomDialog.Builder(mContext)
                .setType(CustomDialog.CONFIRM)
                .setTitle("提示")
                .setContent(content)
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The bind screen receives the same openId, platform, nickname and avatar
                        // used for the failed login.
                        mView.intnetToBindActivity(openId,platform,wxNickname,wxImg);
                        mConfirmDialog.dismiss();
                    }
                })
                .create();
        mConfirmDialog.show();
    }


    @Override
    public void detachView() {
        super.detachView();
        //如果队话框显示时，P层销毁，则将dialog销毁
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
            mConfirmDialog = null;
        }
    }

}
