/*
 * Stand-in for the Ximalaya open SDK's IXmPlayerStatusListener (not served): what XmPlayerManager
 * tells of its sound. The stand-in plays local sounds, so it never buffers and reports no progress.
 */
package com.ximalaya.ting.android.opensdk.player.service;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;

public interface IXmPlayerStatusListener {
    void onPlayStart();

    void onPlayPause();

    void onPlayStop();

    void onSoundPlayComplete();

    void onSoundPrepared();

    void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel);

    void onBufferingStart();

    void onBufferingStop();

    void onBufferProgress(int progress);

    void onPlayProgress(int currPos, int duration);

    boolean onError(XmPlayerException exception);
}
