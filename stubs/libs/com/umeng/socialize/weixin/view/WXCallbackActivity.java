/*
 * Stand-in for Umeng social's WXCallbackActivity (not served): the WeChat callback screen, a plain
 * activity, since no WeChat app answers here.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
