/*
 * Supplies the main screen's item lists and runs a silent background auto-login. initSleepItemData
 * and initNatureItemData each build a fixed list once, keep it, and push it to the view through
 * the same setAdapterdata call. The view shows whichever list was pushed last. autoLogin re-posts
 * stored credentials, saves the returned user and asks the view to refresh.
 */
package com.wellerio.wosleep.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.wellerio.wosleep.CHApplication;
import com.wellerio.wosleep.R;
import com.wellerio.wosleep.base.CHBasePresenter;
import com.wellerio.wosleep.http.RequestParams;
import com.wellerio.wosleep.http.UrlConstants;
import com.wellerio.wosleep.model.MainItem;
import com.wellerio.wosleep.model.UserBean;
import com.wellerio.wosleep.ui.view.CHMainView;
import com.wellerio.wosleep.utils.CHLogger;
import com.wellerio.wosleep.utils.FastJsonUtils;
import com.wellerio.wosleep.utils.UnicodeUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CHMainPresenter extends CHBasePresenter<CHMainView> {

    /**
     * Used only for the fallback message strings in autoLogin.
     */
    private Context mContext;

    /**
     * Built on first use and reused afterwards, so the view always gets the same list instance.
     */
    private List<MainItem> mMainSleepItemList;

    private List<MainItem> mMainNatureItemList;

    public CHMainPresenter(CHMainView mView, Context mContext) {
        super(mView);
        this.mContext = mContext;
    }

    /**
     * Two themed items plus a trailing entry are added on first call; later calls push the cached
     * list again.
     */
    public void initSleepItemData() {
        if (mMainSleepItemList == null) {
            mMainSleepItemList = new ArrayList<>();

            MainItem mainItem;

            mainItem = new MainItem("催眠", "HYPNOTIZE", R.drawable.ic_main_sleep_bg_hypnotize);
            mainItem.setImgBgResources(R.drawable.ic_music_bg_hypnotize);
            mainItem.setImgCircleResurces(R.drawable.ic_main_sleep_circle_hypnotize);
            mMainSleepItemList.add(mainItem);

            mainItem = new MainItem("放松", "RELAXATION", R.drawable.ic_main_sleep_bg_relaxation);
            mainItem.setImgBgResources(R.drawable.ic_music_bg_relaxation);
            mainItem.setImgCircleResurces(R.drawable.ic_main_sleep_circle_relaxation);
            mMainSleepItemList.add(mainItem);

            // The third entry has empty names and only a main image; no music background or circle
            // image is set on it.
            mainItem = new MainItem("", "", R.drawable.ic_main_sleep_bg_3);
            mMainSleepItemList.add(mainItem);
        }
        // Pushed on every call, including when the list was already built.
        mView.setAdapterdata(mMainSleepItemList);
    }

    /**
     * Six nature items, each with a main, music background and circle image, are built once and
     * cached.
     */
    public void initNatureItemData() {

        if (mMainNatureItemList == null) {
            mMainNatureItemList = new ArrayList<>();

            MainItem mainItem;
            mainItem = new MainItem("海滩", "SEA", R.drawable.ic_main_nature_bg_sea);
            mainItem.setImgBgResources(R.drawable.ic_music_bg_sea);
            mainItem.setImgCircleResurces(R.drawable.ic_main_nature_circle_sea);
            mMainNatureItemList.add(mainItem);

            mainItem = new MainItem("森林", "FOREST", R.drawable.ic_main_nature_bg_forest);
            mainItem.setImgBgResources(R.drawable.ic_music_bg_forest);
            mainItem.setImgCircleResurces(R.drawable.ic_main_nature_circle_forest);
            mMainNatureItemList.add(mainItem);

            mainItem = new MainItem("听雨", "RAINING", R.drawable.ic_main_nature_bg_raining);
            mainItem.setImgBgResources(R.drawable.ic_music_bg_raining);
            mainItem.setImgCircleResurces(R.drawable.ic_main_nature_circle_raining);
            mMainNatureItemList.add(mainItem);

            mainItem = new MainItem("阅读", "READING", R.drawable.ic_main_nature_bg_reading);
            mainItem.setImgBgResources(R.drawable.ic_music_bg_reading);
            mainItem.setImgCircleResurces(R.drawable.ic_main_nature_circle_reading);
            mMainNatureItemList.add(mainItem);

            mainItem = new MainItem("情调", "ATMOSPHERE", R.drawable.ic_main_nature_bg_atmosphere);
            mainItem.setImgBgResources(R.drawable.ic_music_bg_atmosphere);
            mainItem.setImgCircleResurces(R.drawable.ic_main_nature_circle_atmosphere);
            mMainNatureItemList.add(mainItem);

            mainItem = new MainItem("放空", "IDLING", R.drawable.ic_main_nature_bg_idling);
            mainItem.setImgBgResources(R.drawable.ic_music_bg_idling);
            mainItem.setImgCircleResurces(R.drawable.ic_main_nature_circle_idling);
            mMainNatureItemList.add(mainItem);
        }

        // Uses the same adapter call as the sleep list, replacing whatever list the view held.
        mView.setAdapterdata(mMainNatureItemList);
    }

    /**
     * Posts the same login request as the login screen, with empty strings for the four platform
     * fields.
     */
    public void autoLogin(final String phone,final String password){
        OkHttpUtils.post()
                .url(UrlConstants.LOGIN_URL)
                .params(RequestParams.loginCheckParam(phone,password,"","","",""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The condition has an empty body, so no network failure is shown to the
                        // user here.
                        if (!TextUtils.equals(e.toString(), "java.net.SocketException: Socket closed")
                                &&!TextUtils.equals(e.toString(), "java.io.IOException: Canceled")){
                            // 自动登录失败时不提示
                        }
                        e.printStackTrace();

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // Decoded before parsing, matching the other login responses.
                        String msg = UnicodeUtil.unicodeDecode(response);

                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            int err = jsonObject.optInt("err", -1);
                            if (err == 0) {
                                String data = jsonObject.optString("data", "");
                                if (!TextUtils.isEmpty(data)) {

                                    UserBean user = FastJsonUtils.parseObject(data,UserBean.class);
                                    // The stored password is set on the fresh user before
                                    // saveUser, so the saved record keeps working for the next
                                    // auto-login.
                                    user.setPassword(password);
                                    //保存账户信息
                                    CHApplication.getInstance().saveUser(user);

                                    //重新刷新一遍数据
                                    mView.refreshUserData();

                                    // The view refreshes only after the new user is saved, so it
                                    // reads the updated account.
                                    CHLogger.d("自动登陆成功");
                                } else {
                                    String message = jsonObject.optString("msg", mContext.getResources().getString(R.string.no_data));
                                    // Empty data and err 1 go to showAutoLoginError; any other err
                                    // uses the ordinary showErrorMsg.
                                    mView.showAutoLoginError(message);

                                    CHLogger.d("自动登陆失败");
                                }
                            } else if (err == 1) {
                                String errMsg = jsonObject.optString("msg", mContext.getResources().getString(R.string.unknow_error));
                                mView.showAutoLoginError(errMsg);

                                CHLogger.d("自动登陆失败");
                            } else {
                                mView.showErrorMsg(mContext.getResources().getString(R.string.unknow_json));
                                CHLogger.d("自动登陆失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Parse failures show a JSON-error message but log no auto-login
                            // result.
                            mView.showErrorMsg(mContext.getResources().getString(R.string.json_error));
                        }
                    }
                });

    }
}
