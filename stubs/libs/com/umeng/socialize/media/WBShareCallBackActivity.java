/*
 * Stand-in for Umeng social's WBShareCallBackActivity (not served): the Weibo share callback
 * screen, a plain activity, since no Weibo app answers here.
 */
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
