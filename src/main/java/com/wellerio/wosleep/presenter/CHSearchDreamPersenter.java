/*
 * Sends the user's dream text to the server and shows the matching interpretations in a
 * CHSearchDreamView. requesetDream shows progress, posts the text as the single "dream" form
 * field, and hides progress in whichever callback runs. The reply is Unicode-decoded and mapped by
 * fastjson onto a DreamBean, whose status picks the outcome. A status of 1 fills the adapter with
 * the dream list, 4 shows the bean's notice, and any other value shows a generic string resource.
 */
package com.wellerio.wosleep.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.wellerio.wosleep.R;
import com.wellerio.wosleep.base.CHBasePresenter;
import com.wellerio.wosleep.http.UrlConstants;
import com.wellerio.wosleep.model.DreamBean;
import com.wellerio.wosleep.ui.view.CHSearchDreamView;
import com.wellerio.wosleep.utils.FastJsonUtils;
import com.wellerio.wosleep.utils.UnicodeUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class CHSearchDreamPersenter extends CHBasePresenter<CHSearchDreamView> {

    private List<DreamBean> dreams;
    /**
     * Used for toasts and for the string resources shown on failure.
     */
    private Context mContext;

    public CHSearchDreamPersenter(CHSearchDreamView mView,Context mContext) {
        super(mView);
        this.mContext=mContext;
    }

    /**
     * 请求解析梦境接口
     * @param mDreamOfContent 输入的梦境内容
     */
    public void requesetDream(String mDreamOfContent) {
        mView.showProgress();
       // Unlike the other requests, the only parameter is added directly with addParams rather
       // than built by RequestParams.
       OkHttpUtils
                .post()
                .url(UrlConstants.ONEIROMANCY)
                .addParams("dream", mDreamOfContent)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A closed socket or a cancelled call gets no toast; progress is hidden
                        // afterwards either way.
                        if (!TextUtils.equals(e.toString(),"java.net.SocketException: Socket closed")&&
                                !TextUtils.equals(e.toString(),"java.io.IOException: Canceled")){
                            Toast.makeText(mContext,"网络状态不佳,请稍后再试",Toast.LENGTH_SHORT).show();

                        }
                        e.printStackTrace();
                        mView.hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mView.hideProgress();

                        String msg= UnicodeUtil.unicodeDecode(response);
                        try {
                            // Parse failures here surface as fastjson's JSONException, which is
                            // the type the catch block below handles.
                            DreamBean dreamBean = FastJsonUtils.parseObject(msg, DreamBean.class);
                            if (dreamBean.getStatus() == 1){
                                mView.setAdapterdata(dreamBean.getDream());
                            }else if (dreamBean.getStatus() == 4) {
                                mView.showErrorMsg(dreamBean.getNotice());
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
