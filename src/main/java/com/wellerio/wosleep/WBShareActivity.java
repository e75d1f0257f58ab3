/*
 * Inherits everything from the Umeng WBShareCallBackActivity and adds nothing of its own.
 */
package com.wellerio.wosleep;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
