/*
 * Stand-in for Umeng social's UMShareAPI (not served), a sign-in service that is not rebuilt: every
 * platform counts as installed, and asking for a platform's user info signs in at once as that
 * platform's one stand-in user (uid "standin_<platform>", e.g. standin_weixin; name
 * "<platform>用户"; no avatar, iconurl ""), answered on the main thread.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMShareAPI {
    /** The SDK's action code of getPlatformInfo. */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String name = platform.name().toLowerCase(Locale.US);
                Map<String, String> data = new HashMap<>();
                data.put("uid", "standin_" + name);
                data.put("name", name + "用户");
                data.put("iconurl", "");
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
            }
        });
    }

    /**
     * No platform app is started for a result here, so there is nothing to hand on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
