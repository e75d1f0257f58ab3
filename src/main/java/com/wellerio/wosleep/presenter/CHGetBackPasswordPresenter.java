/*
 * Requests a password-recovery verification code and sends the result back to the view. getCode
 * posts the request, and its callback either passes the server's resend interval to the view or
 * shows an error. Every failure path re-enables the obtain button, so the user can try again.
 */
package com.wellerio.wosleep.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.wellerio.wosleep.R;
import com.wellerio.wosleep.base.CHBasePresenter;
import com.wellerio.wosleep.http.RequestParams;
import com.wellerio.wosleep.http.UrlConstants;
import com.wellerio.wosleep.ui.view.CHGetBackPasswordView;
import com.wellerio.wosleep.utils.UnicodeUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CHGetBackPasswordPresenter extends CHBasePresenter<CHGetBackPasswordView> {

    /**
     * Used for the network-error toast and for the fallback message strings.
     */
    private Context  mContext;

    public CHGetBackPasswordPresenter(CHGetBackPasswordView mView, Context mContext) {
        super(mView);
        this.mContext = mContext;
    }

    /**
     * All five values go through RequestParams.getCode; the view is expected to have disabled the
     * obtain button beforehand, because only the failure paths turn it back on.
     */
    public void getCode(String phone,String openid,String platform,String nickname,String avatar){

        OkHttpUtils.post()
                .url(UrlConstants.PWD_CODE)
                .params(RequestParams.getCode(phone,openid,platform,nickname,avatar))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Exceptions whose text exactly matches a closed socket or a cancelled
                        // call get no toast; any other network error shows a short toast.
                        if (!TextUtils.equals(e.toString(), "java.net.SocketException: Socket closed")
                                &&!TextUtils.equals(e.toString(), "java.io.IOException: Canceled")){
                            // Socket closed 网络断开 不在这里提示
                            Toast.makeText(mContext,"网络状态不佳,请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                        e.printStackTrace();
                        // Re-enabled after any network error, whether or not a toast was shown.
                        mView.setObtainBtnEnabled(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // The body is unicode-decoded before parsing, so escaped text in messages
                        // reaches the view readable.
                        String msg = UnicodeUtil.unicodeDecode(response);

                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            // A missing err field reads as -1, which falls through to the
                            // unknown-response branch.
                            int err = jsonObject.optInt("err", -1);
                            if (err == 0) {
                                String data = jsonObject.optString("data", "");
                                if (!TextUtils.isEmpty(data)) {
                                    JSONObject mData = new JSONObject(data);
                                    // The interval defaults to 60 when absent; data
                                    // {"interval":90} calls showInterval(90).
                                    int interval = mData.optInt("interval", 60);

                                    mView.showInterval(interval);
                                } else {
                                    // Success with empty data counts as a failure, and the
                                    // server's msg is used when present.
                                    String message = jsonObject.optString("msg", mContext.getResources().getString(R.string.no_data));
                                    mView.showErrorMsg(message);
                                    mView.setObtainBtnEnabled(true);
                                }
                            } else if (err == 1) {
                                // For err 1 the server's msg is shown as given, with a generic
                                // unknown-error string as fallback.
                                String errMsg = jsonObject.optString("msg", mContext.getResources().getString(R.string.unknow_error));
                                mView.showErrorMsg(errMsg);
                                mView.setObtainBtnEnabled(true);
                            } else {
                                mView.showErrorMsg(mContext.getResources().getString(R.string.unknow_json));
                                mView.setObtainBtnEnabled(true);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Malformed JSON, including non-object data, ends here with a
                            // parse-error message and the button re-enabled.
                            mView.showErrorMsg(mContext.getResources().getString(R.string.json_error));
                            mView.setObtainBtnEnabled(true);
                        }
                    }
                });
    }
}
