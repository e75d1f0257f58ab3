/*
 * Holds the fixed endpoint addresses the app's HTTP calls use. Most of them share one server base
 * path. The dream-interpretation endpoint is on a separate host.
 */
package com.wellerio.wosleep.http;

public class UrlConstants {
    /**
     * The other URLs repeat this base in full instead of being built from HOME_URL. Changing the
     * server means editing every constant separately.
     */
    public static final String HOME_URL = "https://www.vendor.example:8091/sleep";

    /**
     * 登陆
     */
    public static final String LOGIN_URL = "https://www.vendor.example:8091/sleep/app/logincheck";

    /**
     * 登陆 shareMedia
     */
    public static final String LOGIN_URL_SHARE_MEDIA = "https://www.vendor.example:8091/sleep/app/login3";

    /**
     * 注册获取验证码
     */
    public static final String GET_CODE = "https://www.vendor.example:8091/sleep/app/regcode";

    /**
     * 注册验证验证码
     */
    public static final String REG_CODE_CHK = "https://www.vendor.example:8091/sleep/app/regcodechk";

    /**
     * 注册
     */
    public static final String REGISTER = "https://www.vendor.example:8091/sleep/app/register";

    /**
     * 重置密码获取验证码
     */
    public static final String PWD_CODE = "https://www.vendor.example:8091/sleep/app/pwdcode";

    /**
     * 重置密码
     */
    public static final String RESET_PWD = "https://www.vendor.example:8091/sleep/app/resetpwd";

    /**
     * 购买列表
     */
    public static final String GOODS_LIST = "https://www.vendor.example:8091/sleep/app/goodslist";

    /**
     * 上传头像
     */
    public static final String AVATAR = "https://www.vendor.example:8091/sleep/app/avatar";

    /**
     * 保存用户信息
     */
    public static final String SAVE_USER = "https://www.vendor.example:8091/sleep/app/saveuser";

    /**
     * 周公解梦
     */
    public static final String ONEIROMANCY = "http://api.dreams.example/lamp_api/index.php/api/oneiromancy";
}
