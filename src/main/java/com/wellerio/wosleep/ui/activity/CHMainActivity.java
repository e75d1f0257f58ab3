/*
 * Runs the main screen of a sleep-sound app: a list with a header that switches between a sleep
 * set and a nature set, a sliding side menu showing the user and device status, and a track
 * player. init starts the player, requests the album's tracks, registers for EventBus and
 * button-device state, builds the list, selects the sleep set and fills the menu from the saved
 * user, asking the presenter to log in again when a phone and password are stored. Tapping an item
 * looks up that item's track in mTrackList, plays the list from there and opens the play screen,
 * whose result sets type. Player callbacks start and stop a Timer that posts messages 2 and 3 to
 * mHandler, so the two header rings pulse only while sound plays. onPause stops the rings,
 * onResume restarts them if the player is playing, and onDestroy detaches listeners and releases
 * the player.
 */
package com.wellerio.wosleep.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.renledex.buttonsdk.bluetooth.ButtonHelper;
import com.renledex.buttonsdk.domain.BleDevice;
import com.renledex.buttonsdk.interfs.BleStateChangedListener;
import com.nineoldandroids.animation.ObjectAnimator;
import com.wellerio.wosleep.CHApplication;
import com.wellerio.wosleep.R;
import com.wellerio.wosleep.adapter.CHMainAdapter;
import com.wellerio.wosleep.base.CHBaseMvpActivity;
import com.wellerio.wosleep.event.ConnectEvent;
import com.wellerio.wosleep.event.RefreshUserEvent;
import com.wellerio.wosleep.model.MainItem;
import com.wellerio.wosleep.model.UserBean;
import com.wellerio.wosleep.presenter.CHMainPresenter;
import com.wellerio.wosleep.ui.view.CHMainView;
import com.wellerio.wosleep.utils.CHLogger;
import com.wellerio.wosleep.utils.CHToastUtils;
import com.wellerio.wosleep.utils.ImageLoader;
import com.wellerio.wosleep.widget.CustomDialog;
import com.wellerio.wosleep.widget.DrawableCenterView;
import com.wellerio.wosleep.widget.SlidingMenu;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter drives this screen through the CHMainView methods below, such as setAdapterdata,
 * refreshUserData and showAutoLoginError. This activity is also the one click listener for every
 * header and menu view; onClick tells them apart by view id.
 */
public class CHMainActivity extends CHBaseMvpActivity<CHMainPresenter> implements CHMainView, View.OnClickListener {

    private static final String TAG = "CHMainActivity";

    /**
     * Holds the side menu. onClick, onBackPressed and onKeyDown close it or test isOpen before
     * doing anything else.
     */
    private SlidingMenu mSlidingMenu;
    private RecyclerView mRecyclerView;

    private CHMainAdapter mMainAdapter;

    /**
     * Inflated in findViews and handed to the adapter as its header, so the views on the following
     * lines are found through mHeaderView and not through ButterKnife or the activity layout.
     */
    private View mHeaderView;
    private ImageView mMenuIv;
    private ImageView mOneiromancyIv;
    /**
     * mHeadAnim and mHeadAnim2 are the two rings that playAmim and playAnim2 fade and grow, one
     * second apart.
     */
    private View mHeadAnim;
    private View mHeadAnim2;
    private ImageView mHeadIv;
    private ImageView mPlayStatusIv;
    private RelativeLayout mHeadContainerRl;
    private TextView mDescTv;

    /**
     * The sleep and sight icons in this container double as the mode switch: their selected flags
     * decide which branch onItemClick takes.
     */
    private LinearLayout mSceneChangeContainerLl;
    private ImageView mSleepIv;
    private TextView mSleepDescTv;
    private ImageView mSightIv;
    private TextView mSightDescTv;

    /**
     * These menu views come from the activity's own layout through ButterKnife, unlike the header
     * views, which findViews looks up by hand.
     */
    @BindView(R.id.iv_main_menu_head_portrait)
    ImageView mHeadPortraitIv;
    @BindView(R.id.tv_main_menu_name)
    TextView mNameTv;
    @BindView(R.id.iv_main_menu_connect)
    ImageView mConnectIv;
    @BindView(R.id.tv_main_menu_connect_text)
    TextView mConnectTv;

    @BindView(R.id.rl_main_menu_head_portrait_container)
    RelativeLayout mHeadPortraitContainerRl;
    @BindView(R.id.rl_main_menu_scene_container)
    RelativeLayout mSceneContainerRl;
    @BindView(R.id.rl_main_menu_equipment_container)
    RelativeLayout mEquipmentContainerRl;
    @BindView(R.id.rl_main_menu_healthy_container)
    RelativeLayout mHealthyContainerRl;
    @BindView(R.id.rl_main_menu_alarm_container)
    RelativeLayout mAlarmContainerRl;
    @BindView(R.id.rl_main_menu_mall_container)
    RelativeLayout mMallContainerRl;

    @BindView(R.id.dcv_main_menu_setting)
    DrawableCenterView mSettingDcv;
    @BindView(R.id.dcv_main_menu_scene)
    DrawableCenterView mSceneDcv;
    @BindView(R.id.iv_main_menu_equipment)
    ImageView mEquipmentIv;
    @BindView(R.id.dcv_main_menu_healthy)
    DrawableCenterView mHealthyDcv;
    @BindView(R.id.dcv_main_menu_alarm)
    DrawableCenterView mAlarmDcv;
    @BindView(R.id.dcv_main_menu_mall)
    DrawableCenterView mMallDcv;

    /**
     * Stays null until loadData gets its first non-empty result; until then an item tap shows an
     * error and plays nothing.
     */
    private TrackList mTrackList;
    /**
     * Starts at -1 and changes only when the play screen returns RESULT_OK for request 500. Its
     * value is then sent back to the next play screen as the "type" extra.
     */
    private int type = -1;
    /**
     * The Handler is built during field initialisation on the main thread, so handleMessage runs
     * there and may touch views. What 2 animates mHeadAnim through playAmim, what 3 animates
     * mHeadAnim2 through playAnim2, and what 4 asks for the tracks again. Any other value is
     * ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    playAmim();
                    break;
                case 3:
                    playAnim2();
                    break;
                case 4:
                    loadData();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Non-null only while the rings are running; stopPlayAnim cancels it and sets it to null, and
     * startPlayAnim makes a new one.
     */
    private Timer timer;
    /**
     * Obtained once in init. The state listener is added there and removed in onDestroy, which
     * also disconnects the device.
     */
    private ButtonHelper mBtnHelper;
    /**
     * STATE_CONNECTING is only logged; STATE_CONNECTED and STATE_DISCONNECTED post a ConnectEvent.
     * Any other code is ignored. The menu views are not touched here. onMainConnectThread receives
     * the event on the main thread whatever thread this callback runs on.
     */
    private BleStateChangedListener bleStateChangedListener = new BleStateChangedListener() {
        @Override
        public void onStateChanged(int state) {
            switch (state) {
                case ButtonHelper.STATE_CONNECTING:
                    //设备连接中
                    CHLogger.d(TAG, "设备连接中···");
                    break;
                case ButtonHelper.STATE_CONNECTED:
                    //连接成功
                    CHLogger.d(TAG, "设备连接成功");
                    EventBus.getDefault().post(new ConnectEvent(true));
                    break;
                case ButtonHelper.STATE_DISCONNECTED:
                    //连接断开
                    CHLogger.d(TAG, "连接已断开");
                    EventBus.getDefault().post(new ConnectEvent(false));
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Built on the first auto-login failure and reused for later ones.
     */
    private CustomDialog mAutoLoginErrDialog;
    private XmPlayerManager mPlayerManager;
    /**
     * Maps player events to the play-status icon and the rings. Start shows the icon with the stop
     * drawable and starts the rings; pause, completion and error stop the rings; stop also hides
     * the icon. The drawable shows what a tap on the icon will do next, since onClick toggles play
     * and pause.
     */
    private IXmPlayerStatusListener mPlayerStatusListener = new IXmPlayerStatusListener() {
        @Override
        public void onPlayStart() {
            CHLogger.i(TAG, " 开始播放 onPlayStart");
            // The icon is hidden only by onPlayStop, so each new start has to show it again.
            mPlayStatusIv.setVisibility(View.VISIBLE);
            mPlayStatusIv.setImageResource(R.drawable.ic_music_stop);
            startPlayAnim();

        }

        @Override
        public void onPlayPause() {
            CHLogger.i(TAG, "暂停播放 onPlayPause");
            mPlayStatusIv.setImageResource(R.drawable.ic_music_start);
            stopPlayAnim();
        }

        @Override
        public void onPlayStop() {
            CHLogger.i(TAG, "停止播放 onPlayStop");
            mPlayStatusIv.setVisibility(View.GONE);
            mPlayStatusIv.setImageResource(R.drawable.ic_music_start);
            stopPlayAnim();
        }

        @Override
        public void onSoundPlayComplete() {
            CHLogger.i(TAG, " 播放完成 onSoundPlayComplete");
            stopPlayAnim();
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
            // Error, pause and stop all set the start drawable, so a later tap in onClick calls
            // play.
            CHLogger.i(TAG, "播放器错误 onError " + exception.getMessage());
            stopPlayAnim();
            mPlayStatusIv.setImageResource(R.drawable.ic_music_start);
            return false;
        }
    };

    @Override
    protected CHMainPresenter createPresenter() {
        return new CHMainPresenter(this, this);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void findViews() {
        mSlidingMenu = (SlidingMenu) findViewById(R.id.sm_main_slidingMenu);
        mRecyclerView = (RecyclerView) findViewById(R.id.rc_mian_recyclerview);
        // Passing the list's parent lets the header's layout params be read from that parent,
        // while false leaves attaching it to the adapter's header slot.
        mHeaderView = getLayoutInflater().inflate(R.layout.layout_main_head, (ViewGroup) mRecyclerView.getParent(), false);

        mMenuIv = (ImageView) mHeaderView.findViewById(R.id.iv_main_menu);
        mOneiromancyIv = (ImageView) mHeaderView.findViewById(R.id.iv_main_oneiromancy);
        mHeadAnim = mHeaderView.findViewById(R.id.view_main_head_anim);
        mHeadAnim2 = mHeaderView.findViewById(R.id.view_main_head_anim2);
        mHeadIv = (ImageView) mHeaderView.findViewById(R.id.iv_main_head_img);
        mPlayStatusIv = (ImageView) mHeaderView.findViewById(R.id.iv_main_play_status);
        mHeadContainerRl = (RelativeLayout) mHeaderView.findViewById(R.id.rl_main_head_container);
        mDescTv = (TextView) mHeaderView.findViewById(R.id.tv_main_desc);
        mSceneChangeContainerLl = (LinearLayout) mHeaderView.findViewById(R.id.ll_main_scene_change_container);
        mSleepIv = (ImageView) mHeaderView.findViewById(R.id.iv_main_sleep);
        mSleepDescTv = (TextView) mHeaderView.findViewById(R.id.tv_main_sleep_desc);
        mSightIv = (ImageView) mHeaderView.findViewById(R.id.iv_main_sight);
        mSightDescTv = (TextView) mHeaderView.findViewById(R.id.tv_main_sight_desc);

    }

    @Override
    protected void setViewListener() {
        // Every listener is this activity, so one switch in onClick serves all of these views.
        mMenuIv.setOnClickListener(this);
        mOneiromancyIv.setOnClickListener(this);
        mSleepIv.setOnClickListener(this);
        mSightIv.setOnClickListener(this);

        mHeadPortraitContainerRl.setOnClickListener(this);
        mSceneContainerRl.setOnClickListener(this);
        mSettingDcv.setOnClickListener(this);
        mEquipmentContainerRl.setOnClickListener(this);
        mHealthyContainerRl.setOnClickListener(this);
        mAlarmContainerRl.setOnClickListener(this);
        mMallContainerRl.setOnClickListener(this);
        mPlayStatusIv.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // The player is set up and the track request sent before the status listener is added, so
        // no status callback can arrive ahead of the listener.
        mPlayerManager = XmPlayerManager.getInstance(mContext);
        mPlayerManager.init();
        loadData();
        mPlayerManager.addPlayerStatusListener(mPlayerStatusListener);
        // Runs once: the callback unregisters itself after setting single-loop mode. The same mode
        // is also set before every playList in onItemClick.
        mPlayerManager.addOnConnectedListerner(new XmPlayerManager.IConnectListener() {
            @Override
            public void onConnected() {
                CHLogger.d(TAG, "播放器初始化成功");
                mPlayerManager.removeOnConnectedListerner(this);
                mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP);
            }
        });

        EventBus.getDefault().register(this);
        // Adds the status-bar height as top margin to the header, keeping it clear of the
        // immersive status bar.
        mImmersionBar.titleBarMarginTop(mHeaderView);
        mMainAdapter = new CHMainAdapter();
        // With isFirstOnly(false) the scale-in animation runs each time an item is bound, not only
        // on its first show.
        mMainAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mMainAdapter.isFirstOnly(false);
        mMainAdapter.addHeaderView(mHeaderView);
        mMainAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter's data at the position the adapter reports.
                MainItem item = (MainItem) adapter.getData().get(position);
                Intent intent;
                int index;

                if (mTrackList == null) {
                    showErrorMsg("未获取到播放资源,正在努力加载,请稍后再试!");
                    return;
                }

                // A title outside the eight in getCurrTrack, or a track not yet loaded, gives -1;
                // playback then starts from the first track rather than failing.
                index = getCurrTrack(item);
                if (index == -1) {
                    CHLogger.e(TAG, "未找到音乐索引, 播放第一条音乐");
                    index = 0;
                } else {
                    CHLogger.d(TAG, "找到音乐索引 = " + index);
                }

                // 睡眠
                if (mSleepIv.isSelected()) {
                    // In the sleep set the item at position 2 starts no playback and opens no
                    // screen. The nature branch below has no such exception.
                    if (position != 2) {
                        mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP);
                        // Pausing first stops the old sound before playList switches to the new
                        // start index. Request code 500 is what onActivityResult checks to read
                        // type back.
                        mPlayerManager.pause();
                        mPlayerManager.playList(mTrackList, index);
                        setCircleImage(item);
                        intent = new Intent(mContext, CHPlayMusicActivity.class);
                        intent.putExtra("mainItem", item);
                        intent.putExtra("type", type);
                        startActivityForResult(intent, 500);
                    }
                } else {
                    // 自然之声
                    mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP);
                    mPlayerManager.pause();
                    mPlayerManager.playList(mTrackList, index);
                    setCircleImage(item);
                    intent = new Intent(mContext, CHPlayMusicActivity.class);
                    intent.putExtra("mainItem", item);
                    intent.putExtra("type", type);
                    startActivityForResult(intent, 500);
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mMainAdapter);
        mSlidingMenu.setBackgroundResource(R.drawable.ic_main_sliding_bg);


        // Opens in the sleep set: the flags are set, the header is updated and the presenter is
        // asked for the sleep items.
        clickSleepContainer();

        //6.0以上需将状态栏的字体颜色设为暗色或亮色
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            mImmersionBar.statusBarDarkFont(true, 0.5f).init();
        } else {
            CHLogger.d("当前设备不支持状态栏字体变色");
        }

        // Reuses the helper if it already exists, so a second init does not fetch it again. The
        // listener is still added each time init runs.
        if (mBtnHelper == null) {
            mBtnHelper = ButtonHelper.getInstance(this);
        }
        mBtnHelper.addBleStateChangedListener(bleStateChangedListener);

        // A null user gets the logged-out placeholders in the else branch, and no auto login is
        // tried.
        UserBean user = CHApplication.getInstance().getCurrentUser();
        if (user != null) {
            mNameTv.setText(user.getNickName());
            // Gender 0 gets the girl default portrait and is passed to the loader as 0. Every other
            // value gets the man default and 1. An empty avatar uses the default drawable instead
            // of the loader.
            if (user.getGender() == 0) {
                if (!TextUtils.isEmpty(user.getAvatar())) {
                    ImageLoader.loadPortrait(mContext, user.getAvatar(), mHeadPortraitIv, 0);
                } else {
                    mHeadPortraitIv.setImageResource(R.drawable.ic_menu_default_portrait_girl);
                }
            } else {
                if (!TextUtils.isEmpty(user.getAvatar())) {
                    ImageLoader.loadPortrait(mContext, user.getAvatar(), mHeadPortraitIv, 1);
                } else {
                    mHeadPortraitIv.setImageResource(R.drawable.ic_menu_default_portrait_man);
                }
            }

            // Both branches leave the connect icon unselected; only the text differs. It shows
            // "not bound" without a saved device and "not connected" with one, until a
            // ConnectEvent reports the real state.
            BleDevice bleDevice = CHApplication.getInstance().getBleDevice();
            if (bleDevice == null) {
                mConnectIv.setSelected(false);
                mConnectTv.setText("设备未绑定");
            } else {
                mConnectIv.setSelected(false);
                mConnectTv.setText("设备未连接");
            }

            // Auto login runs only when both phone and password are non-empty. A failure comes
            // back through showAutoLoginError.
            if (!TextUtils.isEmpty(user.getPhone()) && !TextUtils.isEmpty(user.getPassword())) {
                mPresenter.autoLogin(user.getPhone(), user.getPassword());
            } else {
                CHLogger.e(TAG, "自动登陆出错, 密码或手机号码为空");
            }
        } else {
            mNameTv.setText("您还未登录");
            mHeadPortraitIv.setImageResource(R.drawable.ic_menu_default_portrait_girl);
            mConnectIv.setSelected(false);
            mConnectTv.setText("设备未绑定");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // The portrait, equipment, healthy, alarm and setting entries send a logged-out user to
        // the login screen instead. The mall and oneiromancy entries open without that check.
        switch (v.getId()) {
            case R.id.iv_main_menu:
                mSlidingMenu.toggle();
                break;
            case R.id.iv_main_oneiromancy:
                startActivity(new Intent(mContext, CHOneiromancyActivity.class));
                break;
            case R.id.iv_main_play_status:
                // Only starts or pauses the player; the icon and rings change later, when the
                // player reports the new state to mPlayerStatusListener.
                if (mPlayerManager.isPlaying()) {
                    mPlayerManager.pause();
                } else {
                    mPlayerManager.play();
                }
                break;
            case R.id.iv_main_sleep:
                // Tapping the mode that is already selected does nothing, so its animation and
                // item reload do not run twice.
                if (!mSleepIv.isSelected()) {
                    clickSleepContainer();
                }
                break;
            case R.id.iv_main_sight:
                if (!mSightIv.isSelected()) {
                    clickSightContainer();
                }
                break;
            case R.id.rl_main_menu_head_portrait_container:
                if (CHApplication.getInstance().getCurrentUser() != null) {
                    startActivity(new Intent(mContext, CHUserInfoActivity.class));
                } else {
                    startActivity(new Intent(mContext, CHLoginAcivity.class));
                }
                break;
            case R.id.rl_main_menu_scene_container:
                // 场景改变
                if (mSlidingMenu.isOpen()) {
                    mSlidingMenu.closeMenu();
                }
                break;
            case R.id.rl_main_menu_equipment_container:
                if (CHApplication.getInstance().getCurrentUser() != null) {
                    startActivity(new Intent(mContext, CHConnectDeviceActivity.class));
                } else {
                    startActivity(new Intent(mContext, CHLoginAcivity.class));
                }
                break;
            case R.id.rl_main_menu_healthy_container:
                if (CHApplication.getInstance().getCurrentUser() != null) {
                    startActivity(new Intent(mContext, CHSleepHealthyActivity.class));
                } else {
                    startActivity(new Intent(mContext, CHLoginAcivity.class));
                }
                break;
            case R.id.rl_main_menu_alarm_container:
                if (CHApplication.getInstance().getCurrentUser() != null) {
                    startActivity(new Intent(mContext, CHAlarmClockActivity.class));
                } else {
                    startActivity(new Intent(mContext, CHLoginAcivity.class));
                }
                break;
            case R.id.rl_main_menu_mall_container:
                startActivity(new Intent(mContext, CHMallActivity.class));
                break;
            case R.id.dcv_main_menu_setting:
                if (CHApplication.getInstance().getCurrentUser() != null) {
                    startActivity(new Intent(mContext, CHSettingActivity.class));
                } else {
                    startActivity(new Intent(mContext, CHLoginAcivity.class));
                }

                break;
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainConnectThread(ConnectEvent event) {
        if (event != null) {
            if (event.isConnectSuccess()) {
                mConnectIv.setSelected(true);
                mConnectTv.setText(R.string.str_menu_connect_on);
            } else {
                mConnectIv.setSelected(false);
                mConnectTv.setText(R.string.str_menu_connect_off);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserThread(RefreshUserEvent event) {
        if (event != null) {
            //刷新用户信息
            UserBean user = CHApplication.getInstance().getCurrentUser();
            if (user == null) {
                mNameTv.setText("您还未登录");
                mHeadPortraitIv.setImageResource(R.drawable.ic_menu_default_portrait_girl);
                mConnectIv.setSelected(false);
                mConnectTv.setText("设备未绑定");
            } else {
                mNameTv.setText(user.getNickName());
                if (user.getGender() == 0) {
                    if (!TextUtils.isEmpty(user.getAvatar())) {
                        ImageLoader.loadPortrait(mContext, user.getAvatar(), mHeadPortraitIv, 0);
                    } else {
                        mHeadPortraitIv.setImageResource(R.drawable.ic_menu_default_portrait_girl);
                    }
                } else {
                    if (!TextUtils.isEmpty(user.getAvatar())) {
                        ImageLoader.loadPortrait(mContext, user.getAvatar(), mHeadPortraitIv, 1);
                    } else {
                        mHeadPortraitIv.setImageResource(R.drawable.ic_menu_default_portrait_man);
                    }
                }

                BleDevice bleDevice = CHApplication.getInstance().getBleDevice();
                if (bleDevice == null) {
                    mConnectIv.setSelected(false);
                    mConnectTv.setText("设备未绑定");
                } else {
                    mConnectIv.setSelected(false);
                    mConnectTv.setText("设备未连接");
                }
            }

        }
    }

    @Override
    public void showProgress() {
        showBaseLoading();
    }

    @Override
    public void hideProgress() {
        dimissBaseLoading();
    }

    @Override
    public void showErrorMsg() {

    }

    @Override
    public void showAutoLoginError(String msg) {
        // On confirm the saved user is cleared, the menu is refreshed through RefreshUserEvent,
        // the login screen is opened with CLEAR_TOP and the dialog is dismissed.
        if (mAutoLoginErrDialog == null) {
            mAutoLoginErrDialog = new CustomDialog.Builder(mContext)
                    .setType(CustomDialog.ALERT)
                    .setTitle("自动登陆失败")
                    .setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CHApplication.getInstance().saveUser(null);
                            EventBus.getDefault().post(new RefreshUserEvent());
                            startActivity(new Intent(mContext, CHLoginAcivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            mAutoLoginErrDialog.dismiss();
                        }
                    }).setContent(msg).create();
            mAutoLoginErrDialog.show();
        } else {
            // A later failure reuses the dialog, handing the new message to its builder before
            // showing it again.
            mAutoLoginErrDialog.getBuilder().setContent(msg);
            mAutoLoginErrDialog.show();
        }


    }

    @Override
    public void showErrorMsg(String msg) {
        showBaseHintDialog(msg);
    }

    @Override
    public void refreshUserData() {

        // Unlike init and onRefreshUserThread, this passes the avatar to the loader even when it
        // is empty and leaves the device status alone. A null user leaves the menu unchanged.
        UserBean user = CHApplication.getInstance().getCurrentUser();

        if (user != null) {
            mNameTv.setText(user.getNickName());
            if (user.getGender() == 0) {
                ImageLoader.loadPortrait(mContext, user.getAvatar(), mHeadPortraitIv, 0);
            } else {
                ImageLoader.loadPortrait(mContext, user.getAvatar(), mHeadPortraitIv, 1);
            }
        }

    }

    @Override
    public void setAdapterdata(List<MainItem> datas) {
        mMainAdapter.setNewData(datas);
    }

    @Override
    public void clickSleepContainer() {
        mSleepIv.setSelected(true);
        mSightIv.setSelected(false);
        mDescTv.setText("轻松入睡");
        mHeadIv.setImageResource(R.drawable.ic_main_sleep_circle);
        showSleepAnim();
        mPresenter.initSleepItemData();
    }

    @Override
    public void clickSightContainer() {
        mSleepIv.setSelected(false);
        mSightIv.setSelected(true);
        mDescTv.setText("自然之声");
        mHeadIv.setImageResource(R.drawable.ic_main_nature_circle);
        showSightAnim();
        mPresenter.initNatureItemData();
    }

    @Override
    public void setCircleImage(MainItem item) {
        //催眠
        //放松
        //海滩
        //森林
        //听雨
        //阅读
        //情调
        //放空
        if (TextUtils.equals(item.getTitle(), "催眠")) {
            mHeadIv.setImageResource(R.drawable.ic_main_sleep_circle_hypnotize);
            mDescTv.setText("催眠");
        } else if (TextUtils.equals(item.getTitle(), "放松")) {
            mDescTv.setText("放松");
            mHeadIv.setImageResource(R.drawable.ic_main_sleep_circle_relaxation);
        } else if (TextUtils.equals(item.getTitle(), "海滩")) {
            mDescTv.setText("海滩");
            mHeadIv.setImageResource(R.drawable.ic_main_nature_circle_sea);
        } else if (TextUtils.equals(item.getTitle(), "森林")) {
            mDescTv.setText("森林");
            mHeadIv.setImageResource(R.drawable.ic_main_nature_circle_forest);
        } else if (TextUtils.equals(item.getTitle(), "听雨")) {
            mDescTv.setText("听雨");
            mHeadIv.setImageResource(R.drawable.ic_main_nature_circle_raining);
        } else if (TextUtils.equals(item.getTitle(), "阅读")) {
            mDescTv.setText("阅读");
            mHeadIv.setImageResource(R.drawable.ic_main_nature_circle_reading);
        } else if (TextUtils.equals(item.getTitle(), "情调")) {
            mDescTv.setText("情调");
            mHeadIv.setImageResource(R.drawable.ic_main_nature_circle_atmosphere);
        } else if (TextUtils.equals(item.getTitle(), "放空")) {
            mDescTv.setText("放空");
            mHeadIv.setImageResource(R.drawable.ic_main_nature_circle_idling);
        }
    }

    @Override
    public void startPlayAnim() {
        CHLogger.d(TAG, "开始播放动画");
        // A second start replaces the running tasks instead of adding two more to the timer.
        stopPlayAnim();
        timer = new Timer();
        // With a 2000 ms period and starts at 0 and 1000 ms, ring one pulses at 0, 2000, 4000 ms
        // and ring two at 1000, 3000, 5000 ms, so the rings alternate every second.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(2);
            }
        }, 0, 2000);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(3);
            }
        }, 1000, 2000);
    }

    /**
     * A cancelled java.util.Timer can never schedule again; it throws IllegalStateException.
     * startPlayAnim therefore always creates a fresh Timer after calling this.
     */
    @Override
    public void stopPlayAnim() {
        CHLogger.d(TAG, "停止播放");
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    @Override
    public void playAmim() {
        // Alpha goes from 1 to 0 and scale from 1 to 1.56 over 2000 ms, the same as the timer
        // period, so each pulse ends as the next one on the same ring begins.
        ObjectAnimator.ofFloat(mHeadAnim, "alpha", 1f, 0f).setDuration(2000).start();
        ObjectAnimator.ofFloat(mHeadAnim, "scaleX", 1, 1.56f).setDuration(2000).start();
        ObjectAnimator.ofFloat(mHeadAnim, "scaleY", 1, 1.56f).setDuration(2000).start();
    }

    @Override
    public void playAnim2() {
        // Same pulse as playAmim, applied to the second ring.
        ObjectAnimator.ofFloat(mHeadAnim2, "alpha", 1f, 0f).setDuration(2000).start();
        ObjectAnimator.ofFloat(mHeadAnim2, "scaleX", 1, 1.56f).setDuration(2000).start();
        ObjectAnimator.ofFloat(mHeadAnim2, "scaleY", 1, 1.56f).setDuration(2000).start();
    }

    @Override
    public void showSleepAnim() {
        ObjectAnimator.ofFloat(mSleepIv, "translationX", 50f, 0f).setDuration(500).start();
        ObjectAnimator.ofFloat(mSleepDescTv, "translationX", -50f, 0f).setDuration(500).start();
        ObjectAnimator.ofFloat(mSleepDescTv, "alpha", 0f, 1f).setDuration(500).start();
        ObjectAnimator.ofFloat(mSightIv, "translationX", 0f, 50f).setDuration(500).start();
        ObjectAnimator.ofFloat(mSightDescTv, "translationX", 0f, -50f).setDuration(500).start();
        ObjectAnimator.ofFloat(mSightDescTv, "alpha", 1f, 0f).setDuration(500).start();
    }

    @Override
    public void showSightAnim() {
        ObjectAnimator.ofFloat(mSightIv, "translationX", 50f, 0f).setDuration(500).start();
        ObjectAnimator.ofFloat(mSightDescTv, "translationX", -50f, 0f).setDuration(500).start();
        ObjectAnimator.ofFloat(mSightDescTv, "alpha", 0f, 1f).setDuration(500).start();
        ObjectAnimator.ofFloat(mSleepIv, "translationX", 0f, 50f).setDuration(500).start();
        ObjectAnimator.ofFloat(mSleepDescTv, "translationX", 0f, -50f).setDuration(500).start();
        ObjectAnimator.ofFloat(mSleepDescTv, "alpha", 1f, 0f).setDuration(500).start();
    }

    /**
     * Asks for page 1, 20 tracks, ascending, from one fixed album. The first non-empty result
     * becomes mTrackList and any later one is appended to it. An empty result or an error asks
     * again 5 s later, until the screen is destroyed.
     */
    private void loadData() {
        // Every call sends the same request; the album id, sort, page and count are fixed here.
        Map<String, String> param = new HashMap<>();
        param.put("album_id", "4135600");
        // 排序方式 desc 降序; asc 升序
        param.put("sort", "asc");
        param.put("page", "1");
        param.put("count", "20");
        CommonRequest.getTracks(param, new IDataCallBack<TrackList>() {

            @Override
            public void onSuccess(TrackList object) {
                CHLogger.i(TAG, "onSuccess 歌曲加载完成" + (object != null));
                hideProgress();
                // A response counts as empty when it is null, has no track list, or has a list of
                // size 0; any of these schedules a retry through message 4.
                if (object != null && object.getTracks() != null && object.getTracks().size() != 0) {
                    if (mTrackList == null) {
                        mTrackList = object;
                    } else {
                        mTrackList.getTracks().addAll(object.getTracks());
                    }

                    List<Track> list = mTrackList.getTracks();
                    List playUrls = new ArrayList();
                    for (int i = 0; i < list.size(); i++) {
                        playUrls.add(list.get(i).getPlayUrl64M4a());
                    }
                    System.out.println(playUrls);
                } else {
                    mHandler.sendEmptyMessageDelayed(4, 5000);
                    CHLogger.e(TAG, "onSuccess (object != null) 或者  object.getTracks().size() == 0 ");
                }
            }

            @Override
            public void onError(int code, String message) {
                CHLogger.e(TAG, "onError 歌曲加载失败 继续加载 " + code + ", " + message);
                hideProgress();
                mHandler.sendEmptyMessageDelayed(4, 5000);
            }
        });
    }

    /**
     * 获取当前播放的音乐索引号
     */
    private int getCurrTrack(MainItem item) {
        // Expects mTrackList to be non-null, which onItemClick checks first. Each of the eight
        // titles is paired with one fixed data id, and the index of the first track with that id
        // is returned. For example, if the track paired with "森林" sits at list index 3, the result
        // is 3; an unknown title, or an id not in the list, gives -1.
        List<Track> list = mTrackList.getTracks();
        for (int i = 0; i < list.size(); i++) {
            Track track = list.get(i);
            if ((TextUtils.equals(item.getTitle(), "催眠") && track.getDataId() == 36791121)
                    || (TextUtils.equals(item.getTitle(), "放松") && track.getDataId() == 15045138)
                    || (TextUtils.equals(item.getTitle(), "海滩") && track.getDataId() == 36790391)
                    || (TextUtils.equals(item.getTitle(), "森林") && track.getDataId() == 57447528)
                    || (TextUtils.equals(item.getTitle(), "听雨") && track.getDataId() == 36790461)
                    || (TextUtils.equals(item.getTitle(), "阅读") && track.getDataId() == 36790432)
                    || (TextUtils.equals(item.getTitle(), "情调") && track.getDataId() == 36790175)
                    || (TextUtils.equals(item.getTitle(), "放空") && track.getDataId() == 26703947)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for request 500 updates type, and it reads the extra from data; a missing
        // "type" extra gives -1. Any other result goes to the base class.
        if (resultCode == RESULT_OK && requestCode == 500) {
            type = data.getIntExtra("type", -1);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Closes an open menu, then still runs the default back handling.
        if (mSlidingMenu.isOpen()) {
            mSlidingMenu.closeMenu();
        }
        super.onBackPressed();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player may still be playing after onPause stopped the rings, so they are started
        // again here if it is.
        if (mPlayerManager != null) {
            if (mPlayerManager.isPlaying()) {
                startPlayAnim();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the ring timer so no messages 2 or 3 are posted while the screen is hidden.
        stopPlayAnim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaches the player listener, disconnects the button device, stops the ring timer and
        // a pending track request, and releases the shared player.
        if (XmPlayerManager.getInstance(mContext) != null) {
            XmPlayerManager.getInstance(mContext).removePlayerStatusListener(mPlayerStatusListener);
        }

        if (mBtnHelper != null) {
            CHLogger.d(TAG, "移除设备连接监听");
            mBtnHelper.removeBleStateChangedListener(bleStateChangedListener);
            mBtnHelper.disconnect();
        }
        stopPlayAnim();
        // Drops a retry that is still waiting, so loadData is not called again after the screen is
        // gone.
        mHandler.removeMessages(4);
        //退出应用是需要释放掉
        XmPlayerManager.release();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here and false is returned without calling super. With the menu
        // open the press only closes it; otherwise exit applies its two-press rule.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mSlidingMenu.isOpen()) {
                mSlidingMenu.closeMenu();
            } else {
                exit();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always counts as more than 2000 ms later and shows the toast.
     */
    private long exitTime = 0;

    public void exit() {
        // A press within 2000 ms of the toast exits: a toast at t and a press at t+1500 finish the
        // activity and end the process, but a press at t+2500 shows the toast again and restarts
        // the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            CHToastUtils.showShortSafe("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }


}
