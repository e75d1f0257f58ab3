/*
 * Builds the form parameters for the account HTTP requests as string maps. Each builder starts
 * from a new map from getTokenMap and adds its required keys. Third-party login fields are added
 * only when they are non-empty. The builders for logged-in actions add the uid and token of the
 * user currently held by CHApplication.
 */
package com.wellerio.wosleep.http;

import android.text.TextUtils;

import com.wellerio.wosleep.CHApplication;
import com.wellerio.wosleep.model.UserBean;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {
    /**
     * Returns a new empty HashMap on every call, so no builder shares its map with another.
     * Nothing is put into it here.
     */
    public static Map<String, String> getTokenMap() {
        return new HashMap<>();
    }

    public static Map<String, String> loginCheckParam(String phone, String loginPsd,
                                                      String openid, String platform,
                                                      String nickname, String avatar) {
        Map<String, String> map = getTokenMap();
        map.put("phone", phone);
        map.put("password", loginPsd);
        // TextUtils.isEmpty treats null and "" alike. Either one leaves the key out of the map,
        // rather than sending an empty value.
        if (!TextUtils.isEmpty(openid))
            map.put("openid", openid);
        if (!TextUtils.isEmpty(platform))
            map.put("platform", platform);
        if (!TextUtils.isEmpty(nickname))
            map.put("nickname", nickname);
        if (!TextUtils.isEmpty(avatar))
            map.put("avatar", avatar);
        return map;
    }

    /**
     * All four keys are put without checks, and HashMap accepts nulls, so a null argument becomes
     * a null-valued entry instead of a missing key.
     */
    public static Map<String, String> loginShareMedia(String openid, String platform,
                                                      String nickname, String avatar) {
        Map<String, String> map = getTokenMap();
        map.put("openid", openid);
        map.put("platform", platform);
        map.put("nickname", nickname);
        map.put("avatar", avatar);
        return map;
    }

    /**
     * Builds the same optional third-party fields as loginCheckParam, but with the phone number
     * only and no password.
     */
    public static Map<String, String> getCode(String phone, String openid, String platform,
                                              String nickname, String avatar) {
        Map<String, String> map = getTokenMap();
        map.put("phone", phone);
        if (!TextUtils.isEmpty(openid))
            map.put("openid", openid);
        if (!TextUtils.isEmpty(platform))
            map.put("platform", platform);
        if (!TextUtils.isEmpty(nickname))
            map.put("nickname", nickname);
        if (!TextUtils.isEmpty(avatar))
            map.put("avatar", avatar);
        return map;
    }

    /**
     * Needs both phone and code, which are always put. The four third-party fields follow the same
     * rule of being added only when non-empty.
     */
    public static Map<String, String> paramCheckCode(String phone, String code,
                                                     String openid, String platform,
                                                     String nickname, String avatar) {
        Map<String, String> map = getTokenMap();
        map.put("phone", phone);
        map.put("code", code);
        if (!TextUtils.isEmpty(openid))
            map.put("openid", openid);
        if (!TextUtils.isEmpty(platform))
            map.put("platform", platform);
        if (!TextUtils.isEmpty(nickname))
            map.put("nickname", nickname);
        if (!TextUtils.isEmpty(avatar))
            map.put("avatar", avatar);
        return map;
    }

    /**
     * Sends every numeric profile field as decimal text through Integer.toString. For example, a
     * gender of 1 becomes "1".
     */
    public static Map<String, String> paramRegister(UserBean userBean, String code,
                                                    String openid, String platform,
                                                    String nickname, String avatar) {
        Map<String, String> map = getTokenMap();
        map.put("phone", userBean.getPhone());
        map.put("code", code);
        map.put("password", userBean.getPassword());
        map.put("nickname", userBean.getNickName());
        map.put("gender", Integer.toString(userBean.getGender()));
        map.put("weight", Integer.toString(userBean.getWeight()));
        map.put("birthday", userBean.getBirthday());
        map.put("sleephour", Integer.toString(userBean.getSleepHour()));
        map.put("sleepminute", Integer.toString(userBean.getSleepMinute()));
        map.put("wakeuphour", Integer.toString(userBean.getWakeupHour()));
        map.put("wakeupminute", Integer.toString(userBean.getWakeupMinute()));
        if (!TextUtils.isEmpty(openid))
            map.put("openid", openid);
        if (!TextUtils.isEmpty(platform))
            map.put("platform", platform);
        // This replaces the nickname taken from userBean. If userBean holds "A" and the argument
        // is "B", the map sends "B". If the argument is empty, "A" is kept.
        if (!TextUtils.isEmpty(nickname))
            map.put("nickname", nickname);
        if (!TextUtils.isEmpty(avatar))
            map.put("avatar", avatar);
        return map;
    }

    /**
     * 重置密码
     */
    public static Map<String, String> paramResetPsd(String phone, String modifyPsd, String code) {
        // The new password goes under "newpwd", while paramMofifyPsd sends it under "password".
        Map<String, String> map = getTokenMap();
        map.put("phone", phone);
        map.put("newpwd", modifyPsd);
        map.put("code", code);
        return map;
    }

    /**
     * Sends only the user's identity fields. If getCurrentUser() returned null, this line would
     * throw a NullPointerException.
     */
    public static Map<String, String> changeLogo() {
        Map<String, String> map = getTokenMap();
        map.put("uid", CHApplication.getInstance().getCurrentUser().getUid());
        map.put("token", CHApplication.getInstance().getCurrentUser().getToken());
        return map;
    }

    /**
     * 修改密码
     */
    public static Map<String, String> paramMofifyPsd(String newPsd) {
        // getCurrentUser() is read twice, once for the uid and once for the token. The new
        // password is stored unchanged.
        Map<String, String> map = getTokenMap();
        map.put("uid", CHApplication.getInstance().getCurrentUser().getUid());
        map.put("token", CHApplication.getInstance().getCurrentUser().getToken());
        map.put("password", newPsd);
        return map;
    }

    /**
     * Sends only uid and token. Any profile fields must be added to the returned map by the
     * caller.
     */
    public static Map<String, String> paramSaveUserInfo() {
        Map<String, String> map = getTokenMap();
        map.put("uid", CHApplication.getInstance().getCurrentUser().getUid());
        map.put("token", CHApplication.getInstance().getCurrentUser().getToken());
        return map;
    }
}
