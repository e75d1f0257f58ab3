/*
 * Runs the verification-code steps of registration for a CHRegisterView. getCode asks the server
 * to send a code and, on success, passes the countdown length to the view. Every failure path in
 * getCode re-enables the obtain button so the user can ask again. requestCheckCode sends the phone
 * number and the entered code. When the server accepts them, it hands all the same values to the
 * view for the set-password step. Both methods Unicode-decode the reply and branch on its JSON
 * "err" field, using string resources from mContext when the reply gives no message.
 */
package com.wellerio.wosleep.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.wellerio.wosleep.R;
import com.wellerio.wosleep.base.CHBasePresenter;
import com.wellerio.wosleep.http.RequestParams;
import com.wellerio.wosleep.http.UrlConstants;
import com.wellerio.wosleep.ui.view.CHRegisterView;
import com.wellerio.wosleep.utils.UnicodeUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主要实现注册登录Activity 业务逻辑
 */

public class CHRegisterPresenter extends CHBasePresenter<CHRegisterView> {

    /**
     * Held for toasts and string resources; because it is protected, subclasses can use it as
     * well.
     */
    protected Context mContext;
    public CHRegisterPresenter(CHRegisterView mView,Context mContext) {
        super(mView);
        this.mContext=mContext;
    }

    /** 请求获得验证码接口  */
    public void getCode(String user, String openId, String otherType, String nickname, String avatar) {
        // Nothing here disables the obtain button; each failure path below sets it back to
        // enabled, and success only calls showInterval.
        OkHttpUtils.post().url(UrlConstants.GET_CODE).params(RequestParams.getCode(user,openId,otherType,nickname,avatar)).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // A closed socket or a cancelled call gets no toast; the button is
                        // re-enabled either way.
                        if (!TextUtils.equals(e.toString(),"java.net.SocketException: Socket closed")&&
                                !TextUtils.equals(e.toString(),"java.io.IOException: Canceled")){
                            Toast.makeText(mContext,"网络状态不佳,请稍后再试",Toast.LENGTH_SHORT).show();
                        }
                        e.printStackTrace();
                        mView.setObtainBtnEnabled(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String msg=UnicodeUtil.unicodeDecode(response);
                        try {
                            JSONObject jsonObject=new JSONObject(msg);
                            int err=jsonObject.optInt("err",-1);
                            if (err==0){
                                //实现倒计时
                                String data=jsonObject.optString("data","");
                                if (!TextUtils.isEmpty(data)){
                                    // If data is not valid JSON, the exception goes to the catch
                                    // block below, which also re-enables the button.
                                    JSONObject formatJson=new JSONObject(data);
                                    // Without an integer "interval" the countdown defaults to 60.
                                    // For example, {"err":0,"data":"{}"} leads to
                                    // showInterval(60).
                                    int interval=formatJson.optInt("interval",60);
                                    mView.showInterval(interval);
                                }else {
                                    String message=jsonObject.optString("msg",mContext.getResources().getString(R.string.no_data));
                                    mView.showErrorMsg(message);
                                    mView.setObtainBtnEnabled(true);
                                }
                            }else if (err==1){
                                String errMsg=jsonObject.optString("msg",mContext.getResources().getString(R.string.unknow_error));
                                mView.showErrorMsg(errMsg);
                                mView.setObtainBtnEnabled(true);
                            }else {
                                mView.showErrorMsg(mContext.getResources().getString(R.string.unknow_json));
                                mView.setObtainBtnEnabled(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mView.showErrorMsg(mContext.getResources().getString(R.string.json_error));
                            mView.setObtainBtnEnabled(true);
                        }
                    }
                });
    }

    /**
     * 请求校验验证码  接口
     * @param phone  手机号
     * @param code  验证码
     * @param openId  授权码
     * @param otherType  第三方登录标识
     * @param nickname  昵称
     * @param avatar  头像地址
     */
    public void requestCheckCode(final String phone, final String code, final String openId, final String otherType, final String nickname, final String avatar) {
        // The parameters are final so the callback can forward them to toSetPsdActivity; onError
        // here only toasts and logs, and tells the view nothing.
        OkHttpUtils.post().url(UrlConstants.REG_CODE_CHK).params(RequestParams.paramCheckCode(phone, code,openId,otherType,nickname,avatar)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (!TextUtils.equals(e.toString(),"java.net.SocketException: Socket closed")&&
                        !TextUtils.equals(e.toString(),"java.io.IOException: Canceled")){
                    Toast.makeText(mContext,"网络状态不佳,请稍后再试",Toast.LENGTH_SHORT).show();
                }
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                String msg=UnicodeUtil.unicodeDecode(response);
                try {
                    JSONObject jsonObject=new JSONObject(msg);
                    int err=jsonObject.optInt("err",-1);
                    // "msg" is read up front so a plain success can be told apart from a "bind"
                    // reply.
                    String bindMsg=jsonObject.optString("msg","");
                     // A reply with err 0 and msg "bind" skips this branch and, because err is not
                     // 1, ends with the unknow_json message. So does any err other than 0 or 1,
                     // including the -1 used when "err" is absent.
                     if (err==0&&!TextUtils.equals(bindMsg,"bind")){
                        //跳转设置密码界面
                        mView.toSetPsdActivity(phone,code,openId,otherType,nickname,avatar);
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
