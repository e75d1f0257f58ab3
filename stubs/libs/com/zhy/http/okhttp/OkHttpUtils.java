/*
 * Stand-in for zhy's okhttputils (com.zhy.http.okhttp), which is not served: a thin layer over the
 * real OkHttp 3 with only the calls the app makes (form posts, with files as multipart).
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpUtils instance;

    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return mClient;
    }

    /**
     * Runs the callback's code on the main thread, as the app's callbacks expect.
     */
    public void runOnMain(Runnable runnable) {
        mMainHandler.post(runnable);
    }
}
