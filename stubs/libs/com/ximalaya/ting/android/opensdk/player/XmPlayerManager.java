/*
 * Stand-in for the Ximalaya open SDK's XmPlayerManager (not served): keeps the play list, plays the
 * current track's play URL through android.media.MediaPlayer, and tells its listeners when a sound
 * switches, is prepared, starts, pauses, stops, completes or fails. pausePlayInMillis(time) pauses
 * at that wall-clock time; 0 cancels the timer. The SDK's player service is the main thread here,
 * and init() reports it connected on the next turn of the main looper.
 */
package com.ximalaya.ting.android.opensdk.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;
import com.ximalaya.ting.android.opensdk.player.advertis.IXmAdsStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.ArrayList;
import java.util.List;

public class XmPlayerManager {
    private static XmPlayerManager instance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<IConnectListener> mConnectListeners = new ArrayList<>();
    private final List<IXmPlayerStatusListener> mStatusListeners = new ArrayList<>();
    private final Runnable mPauseTimer = new Runnable() {
        @Override
        public void run() {
            pause();
        }
    };
    /**
     * Single loop starts the sound again once the player has finished with its end (rather than
     * MediaPlayer.setLooping, whose Robolectric shadow doubles its events on every loop).
     */
    private final Runnable mLoop = new Runnable() {
        @Override
        public void run() {
            mLoopPending = false;
            mPlayer.start();
        }
    };

    private MediaPlayer mPlayer;
    private List<Track> mTracks = new ArrayList<>();
    private int mIndex = -1;
    private XmPlayListControl.PlayMode mPlayMode;
    private boolean mPrepared;
    private boolean mPlayWhenPrepared;
    /** Between the end of a single-loop sound and its new start: still playing. */
    private boolean mLoopPending;

    public interface IConnectListener {
        void onConnected();
    }

    private XmPlayerManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized XmPlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new XmPlayerManager(context);
        }
        return instance;
    }

    /**
     * Stops the sound and drops the player; the next getInstance makes a new one.
     */
    public static synchronized void release() {
        if (instance != null) {
            XmPlayerManager manager = instance;
            instance = null;
            manager.mHandler.removeCallbacks(manager.mPauseTimer);
            manager.mHandler.removeCallbacks(manager.mLoop);
            if (manager.mPlayer != null) {
                boolean wasPlaying = manager.isPlaying();
                manager.mPlayer.release();
                manager.mPlayer = null;
                if (wasPlaying) {
                    for (IXmPlayerStatusListener l : manager.listeners()) {
                        l.onPlayStop();
                    }
                }
            }
        }
    }

    public void init() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IConnectListener l : new ArrayList<>(mConnectListeners)) {
                    l.onConnected();
                }
            }
        });
    }

    public void addOnConnectedListerner(IConnectListener listener) {
        mConnectListeners.add(listener);
    }

    public void removeOnConnectedListerner(IConnectListener listener) {
        mConnectListeners.remove(listener);
    }

    public void addPlayerStatusListener(IXmPlayerStatusListener listener) {
        if (!mStatusListeners.contains(listener)) {
            mStatusListeners.add(listener);
        }
    }

    public void removePlayerStatusListener(IXmPlayerStatusListener listener) {
        mStatusListeners.remove(listener);
    }

    /**
     * The ad service is not rebuilt and no ads play, so no ads listener is ever kept.
     */
    public void addAdsStatusListener(IXmAdsStatusListener listener) {
    }

    public void removeAdsStatusListener(IXmAdsStatusListener listener) {
    }

    public void setPlayMode(XmPlayListControl.PlayMode mode) {
        mPlayMode = mode;
    }

    /**
     * Makes the list's tracks the play list and plays the one at startIndex.
     */
    public void playList(TrackList list, int startIndex) {
        PlayableModel last = getCurrSound();
        mTracks = new ArrayList<>(list.getTracks());
        mIndex = startIndex;
        Track current = (Track) getCurrSound();
        for (IXmPlayerStatusListener l : listeners()) {
            l.onSoundSwitch(last, current);
        }
        if (current != null) {
            prepare(current);
        }
    }

    public void play() {
        if (mPrepared) {
            if (!isPlaying()) {
                mPlayer.start();
                for (IXmPlayerStatusListener l : listeners()) {
                    l.onPlayStart();
                }
            }
        } else if (mPlayer != null) {
            mPlayWhenPrepared = true;
        }
    }

    public void pause() {
        if (isPlaying()) {
            if (mLoopPending) {
                mHandler.removeCallbacks(mLoop);
                mLoopPending = false;
            } else {
                mPlayer.pause();
            }
            for (IXmPlayerStatusListener l : listeners()) {
                l.onPlayPause();
            }
        } else {
            mPlayWhenPrepared = false;
        }
    }

    public boolean isPlaying() {
        return mPrepared && (mPlayer.isPlaying() || mLoopPending);
    }

    public PlayableModel getCurrSound() {
        return mIndex >= 0 && mIndex < mTracks.size() ? mTracks.get(mIndex) : null;
    }

    /**
     * @param time the wall-clock time (System.currentTimeMillis) to pause at, 0 for no timer
     */
    public void pausePlayInMillis(long time) {
        mHandler.removeCallbacks(mPauseTimer);
        if (time > 0) {
            mHandler.postDelayed(mPauseTimer, time - System.currentTimeMillis());
        }
    }

    private void prepare(Track track) {
        boolean wasPlaying = isPlaying();
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mPrepared = true;
                    for (IXmPlayerStatusListener l : listeners()) {
                        l.onSoundPrepared();
                    }
                    if (mPlayWhenPrepared) {
                        play();
                    }
                }
            });
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mPlayMode == XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP) {
                        mLoopPending = true;
                        mHandler.post(mLoop);
                    } else {
                        for (IXmPlayerStatusListener l : listeners()) {
                            l.onSoundPlayComplete();
                        }
                    }
                }
            });
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mPrepared = false;
                    fail(new XmPlayerException("MediaPlayer error what=" + what + " extra=" + extra));
                    return true;
                }
            });
        } else {
            mHandler.removeCallbacks(mLoop);
            mLoopPending = false;
            mPlayer.reset();
        }
        mPrepared = false;
        mPlayWhenPrepared = true;
        if (wasPlaying) {
            for (IXmPlayerStatusListener l : listeners()) {
                l.onPlayStop();
            }
        }
        try {
            mPlayer.setDataSource(mContext, Uri.parse(track.getPlayUrl64M4a()));
            mPlayer.prepareAsync();
        } catch (Exception e) {
            fail(new XmPlayerException("cannot play " + track.getPlayUrl64M4a() + ": " + e));
        }
    }

    private void fail(XmPlayerException exception) {
        for (IXmPlayerStatusListener l : listeners()) {
            l.onError(exception);
        }
    }

    /** A copy, so that a listener may remove itself while it is told. */
    private List<IXmPlayerStatusListener> listeners() {
        return new ArrayList<>(mStatusListeners);
    }
}
