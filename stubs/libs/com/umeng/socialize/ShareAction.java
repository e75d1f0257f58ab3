/*
 * Stand-in for Umeng social's ShareAction (not served), a share service that is not rebuilt:
 * open() shares the media to the first platform of the display list at once and reports success
 * to the callback on the main thread.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private UMWeb mMedia;
    private SHARE_MEDIA[] mDisplayList;
    private UMShareListener mCallback;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMWeb media) {
        mMedia = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        mDisplayList = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        mCallback = callback;
        return this;
    }

    public void open() {
        final SHARE_MEDIA platform = mDisplayList[0];
        final UMShareListener callback = mCallback;
        callback.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(platform);
            }
        });
    }
}
