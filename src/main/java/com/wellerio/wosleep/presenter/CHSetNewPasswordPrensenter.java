/*
 * Resets a forgotten password through the server for a CHSetNewPasswordView. requestResetPsd shows
 * progress, posts the phone number, the new password and the SMS code built by RequestParams, and
 * hides progress in either callback. The reply is Unicode-decoded, and its JSON "err" field
 * decides what happens. A value of 0 sends the user to the login screen, and 1 shows the server's
 * message or an unknown-error fallback. Any other value, or unparsable JSON, shows a generic
 * string resource.
 */
package com.wellerio.wosleep.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.wellerio.wosleep.R;
import com.wellerio.wosleep.base.CHBasePresenter;
import com.wellerio.wosleep.http.RequestParams;
import com.wellerio.wosleep.http.UrlConstants;
import com.wellerio.wosleep.ui.view.CHSetNewPasswordView;
import com.wellerio.wosleep.utils.UnicodeUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CHSetNewPasswordPrensenter extends CHBasePresenter<CHSetNewPasswordView>{

    private Context mContext;

    public CHSetNewPasswordPrensenter(CHSetNewPasswordView mView, Context mContext) {
        super(mView);
        this.mContext = mContext;
    }

    /**
     * 请求重置密码接口
     * @param phone 手机号
     * @param psd  新密码
     * @param verCode 短信验证码
     */
    public void requestResetPsd(String phone, String psd, String verCode) {
        mView.showProgress();
        OkHttpUtils.post().url(UrlConstants.RESET_PWD).params(RequestParams.paramResetPsd(phone,psd,verCode)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A closed socket or a cancelled call gets no toast, while other failures show
                // one.
                if (!TextUtils.equals(e.toString(),"java.net.SocketException: Socket closed")&&
                        !TextUtils.equals(e.toString(),"java.io.IOException: Canceled")){
                    Toast.makeText(mContext,"网络状态不佳,请稍后再试",Toast.LENGTH_SHORT).show();
                }
                e.printStackTrace();
                // Progress is hidden after the toast check, so it clears whether or not a toast
                // appears.
                mView.hideProgress();

            }

            @Override
            public void onResponse(String response, int id) {
                // Progress is hidden before parsing, so the indicator is gone before any message
                // or screen change.
                mView.hideProgress();
                String msg=UnicodeUtil.unicodeDecode(response);
                try {
                    JSONObject jsonObject=new JSONObject(msg);
                    // A missing or non-numeric "err" reads as -1 and falls through to the final
                    // branch.
                    int err=jsonObject.optInt("err",-1);

                    if (err==0){
                        //跳转登录界面
                        mView.toLoginActivity();
                    }else if (err==1){
                        String errMsg=jsonObject.optString("msg",mContext.getResources().getString(R.string.unknow_error));
                        mView.showErrorMsg(errMsg);
                    }else {
                        mView.showErrorMsg(mContext.getResources().getString(R.string.unknow_json));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mView.showErrorMsg(mContext.getResources().getString(R.string.json_error));
                }
            }
        });
    }
}
