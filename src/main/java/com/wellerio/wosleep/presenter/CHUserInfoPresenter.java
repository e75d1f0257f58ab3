/*
 * Sends the user's avatar file and profile fields to the server and reports each outcome to a
 * CHUserInfoView. Each request shows progress on the view, posts a form through OkHttpUtils, and
 * hides progress in both callbacks. Responses are Unicode-decoded, parsed as JSON and routed by
 * the integer "err" field: 0 means success, 1 carries a server message, and any other or missing
 * value counts as an unexpected reply. Fallback messages come from string resources read through
 * the stored Context.
 */
package com.wellerio.wosleep.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.wellerio.wosleep.CHApplication;
import com.wellerio.wosleep.R;
import com.wellerio.wosleep.base.CHBasePresenter;
import com.wellerio.wosleep.http.RequestParams;
import com.wellerio.wosleep.http.UrlConstants;
import com.wellerio.wosleep.ui.view.CHUserInfoView;
import com.wellerio.wosleep.utils.UnicodeUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CHUserInfoPresenter extends CHBasePresenter<CHUserInfoView>{

    /**
     * Used only to look up the fallback error strings in the response handlers.
     */
    private Context mContext;

    public CHUserInfoPresenter(CHUserInfoView mView, Context mContext) {
        super(mView);
        this.mContext = mContext;
    }

    /**
     * Uploads the file at filePath as the multipart part "file", together with the form fields
     * from RequestParams.changeLogo(); on success the returned URL goes to saveImageUrl.
     */
    public void postHeadImg(String filePath){
        mView.showProgress();
        String url = UrlConstants.AVATAR;
        Map<String, File> params = new HashMap<>();
        //创建需要上传的文件
        File file = new File(filePath);

        if(file == null){
            mView.hideProgress();
            mView.showErrorMsg("无法获取照片");
            return;
        }

        // Without a logged-in user the request is never sent, and progress is hidden again before
        // the error is shown.
        if(CHApplication.getInstance().getCurrentUser() == null){
            mView.hideProgress();
            mView.showErrorMsg("您登录信息已失效");
            return;
        }

        params.put("file",file);

        OkHttpUtils.getInstance();
        PostFormBuilder builder = OkHttpUtils.post().url(url).params(RequestParams.changeLogo());
        //循环添加需要上传的文件
        if (params.size() > 0) {
            Iterator<Map.Entry<String, File>> i = params.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry<String, File> entry = i.next();
                // Each map entry becomes one file part, named by its key and sent under the file's
                // own name.
                builder.addFile(entry.getKey(), entry.getValue().getName(), entry.getValue());
            }
        }
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The toast is skipped only when the exception text exactly matches a closed
                // socket or a canceled call; progress is hidden in every case.
                if(!TextUtils.equals(e.toString(),"java.net.SocketException: Socket closed")
                        && !TextUtils.equals(e.toString(),"java.io.IOException: Canceled"))
                    mView.showToast("网络状态不佳,请稍后再试");
                e.printStackTrace();
                mView.hideProgress();
            }


            @Override
            public void onResponse(String response, int id) {
                mView.hideProgress();

                try{
                    String jsonStr = UnicodeUtil.unicodeDecode(response);
                    JSONObject resultJson = new JSONObject(jsonStr);
                    // A missing or non-numeric "err" yields -1, which falls through to the
                    // unknow_json message.
                    int err = resultJson.optInt("err",-1);
                    if(err == 0){
                        String data = resultJson.optString("data","");
                        // With err 0 but empty or absent "data", the server's "msg" is shown, or
                        // no_data if that is also absent.
                        if(!TextUtils.isEmpty(data)){
                            mView.saveImageUrl(data);
                        }else{
                            String msg = resultJson.optString("msg",mContext.getResources().getString(R.string.no_data));
                            mView.showErrorMsg(msg);
                        }
                    }else if (err == 1) {
                        // Error code 1 shows the server's "msg", falling back to unknow_error.
                        String msg = resultJson.optString("msg",mContext.getResources().getString(R.string.unknow_error));
                        mView.showErrorMsg(msg);
                    } else {
                        mView.showErrorMsg(mContext.getResources().getString(R.string.unknow_json));
                    }
                }catch (JSONException e1){
                    e1.printStackTrace();
                    // Malformed JSON, for example an HTML error page, ends here with the
                    // json_error message.
                    mView.showErrorMsg(mContext.getResources().getString(R.string.json_error));
                }
            }
        });

    }


    /**
     * Posts paramsMap unchanged as form fields to SAVE_USER; a successful reply only notifies the
     * view and no response data is read.
     */
    public void requsetSaveUserInfo(Map<String,String> paramsMap){
        mView.showProgress();
        String url = UrlConstants.SAVE_USER;
        PostFormBuilder builder = OkHttpUtils.post().url(url);
        builder.params(paramsMap);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if(!TextUtils.equals(e.toString(),"java.net.SocketException: Socket closed")
                        && !TextUtils.equals(e.toString(),"java.io.IOException: Canceled"))
                    mView.showToast("网络状态不佳,请稍后再试");
                e.printStackTrace();
                mView.hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                mView.hideProgress();
                String jsonStr = UnicodeUtil.unicodeDecode(response);
                try{
                    JSONObject resultJson = new JSONObject(jsonStr);
                    int err = resultJson.optInt("err",-1);
                    // Uses the same "err" codes as the avatar upload, with -1 when the field is
                    // missing.
                    if(err == 0){
                        mView.saveUserInfoSuccess();
                    }else if (err == 1) {
                        String msg = resultJson.optString("msg",mContext.getResources().getString(R.string.unknow_error));
                        mView.showErrorMsg(msg);
                    } else {
                        mView.showErrorMsg(mContext.getResources().getString(R.string.unknow_json));
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    mView.showErrorMsg(mContext.getResources().getString(R.string.json_error));
                }
            }
        });
    }
}
