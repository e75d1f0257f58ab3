/*
 * Stand-in for Umeng social's SHARE_MEDIA (not served): the platforms the app signs in with and
 * shares to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA, WEIXIN, WEIXIN_CIRCLE, QQ
}
