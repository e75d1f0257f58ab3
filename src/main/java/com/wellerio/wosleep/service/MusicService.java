package com.wellerio.wosleep.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;

import com.wellerio.wosleep.R;

/**
 * 闹钟铃声: plays the alarm sound (res/raw/alarm) in a loop from its start until it is
 * stopped (stopService).
 */
public class MusicService extends Service {
    private MediaPlayer mPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mPlayer == null) {
            // create answers null when the sound can't be played
            mPlayer = MediaPlayer.create(this,
                    Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.alarm));
            if (mPlayer != null) {
                mPlayer.setLooping(true);
                mPlayer.start();
            }
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }
}
