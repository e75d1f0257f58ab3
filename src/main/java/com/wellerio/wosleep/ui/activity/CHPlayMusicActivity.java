/*
 * Controls playback through the shared Ximalaya XmPlayerManager and offers a sleep timer. init
 * fills the title, the English title and the background from the "mainItem" extra and reads the
 * previous timer choice from the "type" extra. It also registers a player listener that keeps the
 * play button's icon and label in step with the player, and an ads listener that disables the
 * button while ad info loads; onDestroy removes both. The chosen timer is kept in type and goes
 * back to the caller as the "type" result extra when the user leaves by the close icon or the back
 * key.
 */
package com.wellerio.wosleep.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.wellerio.wosleep.R;
import com.wellerio.wosleep.base.CHBaseMvpActivity;
import com.wellerio.wosleep.model.MainItem;
import com.wellerio.wosleep.presenter.CHPlayMusicPresenter;
import com.wellerio.wosleep.ui.view.CHPlayMusicView;
import com.wellerio.wosleep.utils.CHLogger;
import com.wellerio.wosleep.widget.DrawableCenterView;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.opensdk.model.advertis.AdvertisList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.advertis.IXmAdsStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

/**
 * 音乐播放界面
 */
public class CHPlayMusicActivity extends CHBaseMvpActivity<CHPlayMusicPresenter> implements CHPlayMusicView, View.OnClickListener {
    private static final String TAG = "CHPlayMusicActivity";

    @BindView(R.id.iv_music_right_close)
    ImageView mCloseIv;
    @BindView(R.id.tv_music_desc)
    TextView mDescTv;
    @BindView(R.id.tv_music_desc_en)
    TextView mDescEnTv;
    @BindView(R.id.dcv_music_play_music)
    DrawableCenterView mPlayMusicDcv;
    @BindView(R.id.iv_music_left_time)
    ImageView mLeftTimeIv;
    @BindView(R.id.iv_music_bg_img)
    ImageView mMusicBgImg;
    @BindView(R.id.iv_play_time_loop)
    ImageView ivPlayTimeLoop;
    @BindView(R.id.iv_play_time_15min)
    ImageView ivPlayTime15min;
    @BindView(R.id.iv_play_time_30min)
    ImageView ivPlayTime30min;
    @BindView(R.id.iv_play_time_45min)
    ImageView ivPlayTime45min;
    @BindView(R.id.iv_play_time_60min)
    ImageView ivPlayTime60min;
    @BindView(R.id.ll_play_times_container)
    LinearLayout llPlayTimesContainer;

    private MainItem mMainItem;//音乐实体类
    private boolean mLittleIsOpen = false;//定时列表显示状态
    private XmPlayerManager mPlayerManager;//喜马拉雅播放管理器
    /**
     * Timer choice: -1 means none, 0 means loop, and 1 to 4 mean 15, 30, 45 and 60 minutes. init
     * maps it to the left icon, and it is returned to the caller on exit.
     */
    private int type = -1;

    @Override
    protected CHPlayMusicPresenter createPresenter() {
        return new CHPlayMusicPresenter(this);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_play_music;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The title bar gets a top margin so its content sits below the transparent status bar
        // rather than under it.
        mImmersionBar.transparentStatusBar()
                .statusBarDarkFont(true, 0.5f)
                .titleBarMarginTop(R.id.rl_music_title)
                .init();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setViewListener() {
        mCloseIv.setOnClickListener(this);
        mLeftTimeIv.setOnClickListener(this);
        ivPlayTimeLoop.setOnClickListener(this);
        ivPlayTime15min.setOnClickListener(this);
        ivPlayTime30min.setOnClickListener(this);
        ivPlayTime45min.setOnClickListener(this);
        ivPlayTime60min.setOnClickListener(this);
        mPlayMusicDcv.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // Reapplies the same bar settings as initImmersionBar; the null check skips this when no
        // bar instance exists.
        if (null != mImmersionBar) {
            mImmersionBar.transparentStatusBar()
                    .statusBarDarkFont(true, 0.5f)
                    .titleBarMarginTop(R.id.rl_music_title).init();
        }
        // The play button fades from 20% to full opacity over 500 ms as the screen opens.
        AlphaAnimation aa = new AlphaAnimation(0.2f, 1.0f);
        aa.setDuration(500);
        mPlayMusicDcv.setAnimation(aa);
        mPlayMusicDcv.setVisibility(View.VISIBLE);
        // The timer list always starts hidden, and the flag is reset so the next tap on the timer
        // icon opens it.
        llPlayTimesContainer.setVisibility(View.GONE);
        mLittleIsOpen = false;

        Intent intent = getIntent();
        if (null != intent) {
            // This is null when the caller passed no "mainItem"; the title texts and the
            // background then keep their layout defaults.
            mMainItem = (MainItem) intent.getSerializableExtra("mainItem");
            if (null != mMainItem) {
                if (!TextUtils.isEmpty(mMainItem.getTitle()))
                    mDescTv.setText(mMainItem.getTitle());
                if (!TextUtils.isEmpty(mMainItem.getEnTitle()))
                    mDescEnTv.setText(mMainItem.getEnTitle());
                // Both null and 0 mean no image was given, and the blue shape drawable is used
                // instead.
                if (null != mMainItem.getImgBgResources() && mMainItem.getImgBgResources() != 0)
                    mMusicBgImg.setBackgroundResource(mMainItem.getImgBgResources());
                else
                    mMusicBgImg.setBackgroundResource(R.drawable.shape_login_btn_blue_normal);
            }
            // Without a "type" extra this is -1, and any value outside -1 to 4 shows the plain
            // timer icon, just like -1.
            type = intent.getIntExtra("type", -1);

            if (type == -1) {
                mLeftTimeIv.setBackgroundResource(R.drawable.ic_music_time);
            } else if (type == 0) {
                mLeftTimeIv.setBackgroundResource(R.drawable.ic_music_loop);
            } else if (type == 1) {
                mLeftTimeIv.setBackgroundResource(R.drawable.ic_music_time_15);
            } else if (type == 2) {
                mLeftTimeIv.setBackgroundResource(R.drawable.ic_music_time_30);
            } else if (type == 3) {
                mLeftTimeIv.setBackgroundResource(R.drawable.ic_music_time_45);
            } else if (type == 4) {
                mLeftTimeIv.setBackgroundResource(R.drawable.ic_music_time_60);
            } else {
                mLeftTimeIv.setBackgroundResource(R.drawable.ic_music_time);
            }
            // Scales the background up to 1.2 on both axes over 1200 ms; the two animators start
            // together and are not reversed.
            ObjectAnimator.ofFloat(mMusicBgImg, "scaleX", 1, 1.2f).setDuration(1200).start();
            ObjectAnimator.ofFloat(mMusicBgImg, "scaleY", 1, 1.2f).setDuration(1200).start();
        }

        // The manager is shared across the app, so playback started on another screen is already
        // reflected here.
        mPlayerManager = XmPlayerManager.getInstance(mContext);

        // Only the playing case is set here. Otherwise the button keeps its layout look until a
        // listener callback changes it.
        if (mPlayerManager.isPlaying()) {
            mPlayMusicDcv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_music_stop, 0, 0);
            mPlayMusicDcv.setText("停止");
        }
        // The listeners added here are removed in onDestroy. Both must stay paired.
        mPlayerManager.addPlayerStatusListener(mPlayerStatusListener);
        mPlayerManager.addAdsStatusListener(mAdsListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // The back key returns type with RESULT_OK, just as the close icon does, so the caller
        // learns the timer choice either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("type", type);
            setResult(RESULT_OK, intent);
            finish();
            // The event is not passed to super here, because finish has already closed the screen.
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


    /**
     * onPlayStart switches the button to the stop icon and "停止"; pause, stop and error switch it
     * to the start icon and "播放". Taps on play and pause change the button only through these
     * callbacks.
     */
    private IXmPlayerStatusListener mPlayerStatusListener = new IXmPlayerStatusListener() {
        @Override
        public void onPlayStart() {
            CHLogger.i(TAG, " 开始播放 onPlayStart");
            mPlayMusicDcv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_music_stop, 0, 0);
            mPlayMusicDcv.setText("停止");
        }

        @Override
        public void onPlayPause() {
            CHLogger.i(TAG, "暂停播放 onPlayPause");
            mPlayMusicDcv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_music_start, 0, 0);
            mPlayMusicDcv.setText("播放");
        }

        @Override
        public void onPlayStop() {
            CHLogger.i(TAG, "停止播放 onPlayStop");
            mPlayMusicDcv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_music_start, 0, 0);
            mPlayMusicDcv.setText("播放");
        }

        @Override
        public void onSoundPlayComplete() {
            CHLogger.i(TAG, " 播放完成 onSoundPlayComplete");
        }

        @Override
        public void onSoundPrepared() {
            CHLogger.i(TAG, "播放器准备完毕 onSoundPrepared");
        }

        @Override
        public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {
            CHLogger.i(TAG, "切歌onSoundSwitch index:" + curModel);
        }

        @Override
        public void onBufferingStart() {

        }

        @Override
        public void onBufferingStop() {

        }

        @Override
        public void onBufferProgress(int progress) {

        }

        @Override
        public void onPlayProgress(int currPos, int duration) {

        }

        @Override
        public boolean onError(XmPlayerException exception) {
            CHLogger.i(TAG, "播放器错误 onError " + exception.getMessage());
            mPlayMusicDcv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_music_start, 0, 0);
            mPlayMusicDcv.setText("播放");
            return false;
        }
    };

    /**
     * onStartGetAdsInfo disables the play button, and only onCompletePlayAds in this listener
     * enables it again.
     */
    private IXmAdsStatusListener mAdsListener = new IXmAdsStatusListener() {

        @Override
        public void onStartGetAdsInfo() {
            mPlayMusicDcv.setEnabled(false);
        }

        @Override
        public void onGetAdsInfo(AdvertisList info) {
        }

        @Override
        public void onAdsStartBuffering() {

        }

        @Override
        public void onAdsStopBuffering() {
        }

        @Override
        public void onStartPlayAds(Advertis ad, int position) {

        }

        @Override
        public void onCompletePlayAds() {//广告播放完毕
            CHLogger.i(TAG, "广告播放完毕 onCompletePlayAds");
            mPlayMusicDcv.setEnabled(true);
            PlayableModel currSound = mPlayerManager.getCurrSound();
            if (null != currSound && currSound instanceof Track) {

            }
        }


        @Override
        public void onError(int what, int extra) {

        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击右上关闭按钮
            case R.id.iv_music_right_close:
                // Returns the current timer choice to the caller before closing.
                Intent intent = new Intent();
                intent.putExtra("type", type);
                setResult(RESULT_OK, intent);
                finish();
                break;
            //点击左上定时图标
            case R.id.iv_music_left_time:
                // The flag decides whether the tap closes or opens the timer list.
                if (mLittleIsOpen)
                    alaphaEnd();
                else
                    alphaStart();
                break;
            //点击播放/暂停按钮
            case R.id.dcv_music_play_music:
                // The label is not changed here; the player status listener updates it once the
                // player reports its new state.
                if (mPlayerManager.isPlaying()) {
                    mPlayerManager.pause();
                } else {
                    mPlayerManager.play();
                }
                break;
            //点击循环播放
            case R.id.iv_play_time_loop:
                // Each timer option closes the list, records its type and swaps the left icon to
                // match, then sets when the player should pause.
                alaphaEnd();
                type = 0;
                mLeftTimeIv.setBackgroundResource(R.drawable.ic_music_loop);
                // Loop mode passes 0, while the timed options pass an absolute wall-clock time in
                // milliseconds.
                mPlayerManager.pausePlayInMillis(0);
                CHLogger.d(TAG, "循环播放");
                break;
            //点击定时播放15分钟
            case R.id.iv_play_time_15min:
                alaphaEnd();
                type = 1;
                mLeftTimeIv.setBackgroundResource(R.drawable.ic_music_time_15);
                // 15 * 60 * 1000 is 900,000 ms, so with currentTimeMillis at 1,000,000 the pause
                // time is 1,900,000; the int product is widened to long when it is added.
                mPlayerManager.pausePlayInMillis(System.currentTimeMillis() + 15 * 60 * 1000);
                CHLogger.d(TAG, "定时播放15分钟");
                break;
            //点击定时播放30分钟
            case R.id.iv_play_time_30min:
                alaphaEnd();
                type = 2;
                mLeftTimeIv.setBackgroundResource(R.drawable.ic_music_time_30);
                // 30 minutes is 1,800,000 ms added to the current time.
                mPlayerManager.pausePlayInMillis(System.currentTimeMillis() + 30 * 60 * 1000);
                break;
            //点击定时播放45分钟
            case R.id.iv_play_time_45min:
                alaphaEnd();
                type = 3;
                mLeftTimeIv.setBackgroundResource(R.drawable.ic_music_time_45);
                // 45 minutes is 2,700,000 ms added to the current time.
                mPlayerManager.pausePlayInMillis(System.currentTimeMillis() + 45 * 60 * 1000);
                break;
            //点击定时播放60分钟
            case R.id.iv_play_time_60min:
                alaphaEnd();
                type = 4;
                mLeftTimeIv.setBackgroundResource(R.drawable.ic_music_time_60);
                // 3,600,000 ms still fits in an int before it is added to the long time.
                mPlayerManager.pausePlayInMillis(System.currentTimeMillis() + 60 * 60 * 1000);
                break;
            default:
                break;
        }
    }

    //定时列表关闭
    public void alaphaEnd() {
        // Hides the list at once while attaching a fade from full to 20% opacity, and clears the
        // flag. Every timer option calls this, as does the toggle.
        AlphaAnimation aa = new AlphaAnimation(1.0f, 0.2f);
        aa.setDuration(500);
        llPlayTimesContainer.setAnimation(aa);
        llPlayTimesContainer.setVisibility(View.GONE);
        mLittleIsOpen = false;
    }

    //定时列表打开
    private void alphaStart() {
        // Makes the list visible before attaching the 500 ms fade-in, and sets the flag so the
        // next toggle closes it.
        llPlayTimesContainer.setVisibility(View.VISIBLE);
        AlphaAnimation aa = new AlphaAnimation(0.2f, 1.0f);
        aa.setDuration(500);
        llPlayTimesContainer.setAnimation(aa);
        mLittleIsOpen = true;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showErrorMsg() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes exactly the two listeners that init added. The null check covers a destroy that
        // happens before init has assigned the manager.
        if (null != mPlayerManager) {
            mPlayerManager.removePlayerStatusListener(mPlayerStatusListener);
            mPlayerManager.removeAdsStatusListener(mAdsListener);
        }
    }
}
