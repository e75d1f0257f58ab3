/*
 * Sends a password change to the server and reports the outcome to a CHModifyPasswordView.
 * requestModifyPassword shows progress and posts the new password through OkHttpUtils. Whichever
 * callback runs hides the progress again. The reply is Unicode-decoded and read as JSON, and its
 * "err" field picks the result: 0 means success, 1 shows the server's message, and any other value
 * shows a generic string. On success the password is stored on the current user held by
 * CHApplication before the view is told.
 */
package com.wellerio.wosleep.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.wellerio.wosleep.CHApplication;
import com.wellerio.wosleep.R;
import com.wellerio.wosleep.base.CHBasePresenter;
import com.wellerio.wosleep.http.RequestParams;
import com.wellerio.wosleep.http.UrlConstants;
import com.wellerio.wosleep.ui.view.CHModifyPasswordView;
import com.wellerio.wosleep.utils.UnicodeUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CHModifyPasswordPresenter extends CHBasePresenter<CHModifyPasswordView> {

    /**
     * Used only to look up string resources for the fallback error messages.
     */
    private Context mContext;

    public CHModifyPasswordPresenter(CHModifyPasswordView mView, Context mContext) {
        super(mView);
        this.mContext = mContext;
    }


    public void requestModifyPassword(final String password) {
        mView.showProgress();
        // The password parameter is final so the anonymous callback can copy it into the current
        // user on success.
        OkHttpUtils.post().url(UrlConstants.SAVE_USER).params(RequestParams.paramMofifyPsd(password)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                // A closed socket or a cancelled call gets no toast, while other failures do;
                // progress is hidden in every case.
                if (!TextUtils.equals(e.toString(), "java.net.SocketException: Socket closed") && !TextUtils.equals(e.toString(), "java.io.IOException: Canceled")) {
                    mView.showToast("网络状态不佳,请稍后再试");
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
                    // A missing or non-integer "err" reads as -1, which falls to the last branch.
                    int err = jsonObject.optInt("err", -1);
                    if (err == 0) {
                        //跳转  保存修改的密码
                        CHApplication.getInstance().getCurrentUser().setPassword(password);
                        // The in-memory user is updated first, so saveUser persists the copy that
                        // already holds the new password.
                        CHApplication.getInstance().saveUser(CHApplication.getInstance().getCurrentUser());
                        mView.modifyPasswordSuccess();
                    } else if (err == 1) {
                        //弹出  错误信息提示框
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
}
