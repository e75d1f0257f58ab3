/*
 * Adds no members, so all its behavior comes from the inherited WXCallbackActivity.
 */
package com.wellerio.wosleep.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
