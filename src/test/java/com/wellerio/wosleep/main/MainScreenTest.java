/*
 * Drives the main screen, its sliding menu and the music screen under Robolectric. ButtonHelper
 * talks to the StandInButton shadows, and accounts are held by StandInServer. Each test builds a
 * fresh CHMainActivity through main(). Tile tests go through clickTile or playTile, which turn a
 * data position into an adapter position past the header and then build the CHPlayMusicActivity
 * from the intent the main screen started. Login tests first register on the server and store
 * credentials in CHApplication, so the main screen's own auto-login runs during setup. The
 * ButtonHelper and XmPlayerManager singletons are reset around every test, so no connection or
 * playback carries over.
 */
package com.wellerio.wosleep.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.buttonsdk.bluetooth.ButtonHelper;
import com.renledex.buttonsdk.domain.BleDevice;
import com.wellerio.wosleep.CHApplication;
import com.wellerio.wosleep.R;
import com.wellerio.wosleep.Waits;
import com.wellerio.wosleep.model.UserBean;
import com.wellerio.wosleep.ui.activity.CHLoginAcivity;
import com.wellerio.wosleep.ui.activity.CHMainActivity;
import com.wellerio.wosleep.ui.activity.CHMallActivity;
import com.wellerio.wosleep.ui.activity.CHPlayMusicActivity;
import com.wellerio.wosleep.widget.SlidingMenu;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.device.StandInButton;
import standin.server.Accounts;
import standin.server.StandInServer;

/**
 * The main screen and sleep music, through the real screens, the stand-in server, player and
 * button; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StandInButton.Adapter.class, StandInButton.Gatt.class})
public class MainScreenTest {
    @Before
    public void setUp() throws Exception {
        // Clearing the singleton's static field makes the next ButtonHelper.getInstance build a
        // new helper, so a connection or callback left from an earlier test cannot reach this one;
        // StandInButton.reset does the same for the device side.
        ReflectionHelpers.setStaticField(ButtonHelper.class, "instance", null);
        StandInButton.reset();
        // the shadow player needs the placeholder's length; an hour, because a looping sound that
        // ends makes Robolectric's shadow post its next events twice over, each time it loops
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
    }

    @After
    public void tearDown() {
        // Releases the player singleton, so a track started in one test is not still playing, or
        // running a timer, when the next test starts.
        XmPlayerManager.release();
    }

    private static CHMainActivity main() {
        // setup() runs create, start and resume, so the views are inflated and the screen's
        // start-up work, such as auto-login, has begun before a test touches it.
        return Robolectric.buildActivity(CHMainActivity.class).setup().get();
    }

    private static String next(Activity activity) {
        // Takes the next queued start intent and consumes it, so consecutive calls check
        // consecutive starts; if nothing was started the chained getComponent fails, so call it
        // only where a start is expected.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static TextView text(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static XmPlayerManager player() {
        return XmPlayerManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Clicks the tile at this data position (the header comes first). */
    private static void clickTile(CHMainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.rc_mian_recyclerview);
        // Adapter position 0 is the header, so data position 1 is adapter position 2. Scrolling
        // and then idling lets the RecyclerView lay the row out, since
        // findViewHolderForAdapterPosition returns null for a row that has no view yet.
        list.scrollToPosition(position + 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position + 1).itemView.performClick();
        // Idling after the click runs whatever the click posted, such as starting the next screen
        // or the player.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the tile at this data position and opens the music screen that it starts. */
    private static CHPlayMusicActivity playTile(CHMainActivity main, int position) {
        clickTile(main, position);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CHPlayMusicActivity.class.getName(), intent.getComponent().getClassName());
        // The music screen is built from the exact intent the main screen started, so it receives
        // the same extras, such as the timer type.
        return Robolectric.buildActivity(CHPlayMusicActivity.class, intent).setup().get();
    }

    /** Registers a user on the stand-in server through its endpoints, as the register screens do. */
    private static void register(String phone, String password, String nickname) throws Exception {
        StandInServer.start();
        OkHttpClient client = new OkHttpClient();
        String app = StandInServer.HOST + "/sleep/app/";
        // regcode makes the server keep a code for this phone in Accounts, which the register call
        // reads back; each response is closed so its connection is released.
        client.newCall(new Request.Builder().url(app + "regcode")
                .post(new FormBody.Builder().add("phone", phone).build()).build()).execute().close();
        client.newCall(new Request.Builder().url(app + "register").post(new FormBody.Builder()
                .add("phone", phone).add("code", Accounts.get().codes.get(phone))
                .add("password", password).add("nickname", nickname).build()).build()).execute().close();
    }

    private static void storeUser(String phone, String password) {
        // Only phone and password are stored, which is what auto-login sends; any nickname that
        // later appears in the menu must therefore come back from the server.
        UserBean user = new UserBean();
        user.setPhone(phone);
        user.setPassword(password);
        CHApplication.getInstance().saveUser(user);
    }

    @Test
    public void withoutAUserTheMenuSendsGatedEntriesToLoginAndOpensTheShop() {
        CHMainActivity main = main();
        // With no stored user, the menu shows the logged-out name and the not-bound connection
        // text.
        assertEquals("您还未登录", text(main, R.id.tv_main_menu_name).getText().toString());
        assertEquals("设备未绑定", text(main, R.id.tv_main_menu_connect_text).getText().toString());
        main.findViewById(R.id.iv_main_menu).performClick();
        // Each of these five entries needs a login, so each click must queue the login screen;
        // next() consumes that start, so every click is checked on its own.
        for (int id : new int[]{R.id.rl_main_menu_head_portrait_container, R.id.rl_main_menu_equipment_container,
                R.id.rl_main_menu_healthy_container, R.id.rl_main_menu_alarm_container, R.id.dcv_main_menu_setting}) {
            main.findViewById(id).performClick();
            assertEquals(CHLoginAcivity.class.getName(), next(main));
        }
        // The shop is the one entry here that opens without a login.
        main.findViewById(R.id.rl_main_menu_mall_container).performClick();
        assertEquals(CHMallActivity.class.getName(), next(main));
    }

    @Test
    public void aStoredPhoneUserIsLoggedInAgainAndNamed() throws Exception {
        register("13700005001", "secret1", "小睡");
        storeUser("13700005001", "secret1");
        // A bound but unconnected device changes the connection text from not-bound to
        // not-connected.
        BleDevice button = new BleDevice();
        button.address = StandInButton.ADDRESS;
        CHApplication.getInstance().setBleDevice(button);
        final CHMainActivity main = main();
        assertEquals("设备未连接", text(main, R.id.tv_main_menu_connect_text).getText().toString());
        // The auto-login answer arrives asynchronously, so the name is polled rather than read
        // once; the stored phone and password must survive that answer.
        Waits.until(() -> "小睡".equals(text(main, R.id.tv_main_menu_name).getText().toString()));
        assertEquals("secret1", CHApplication.getInstance().getCurrentUser().getPassword());
        assertEquals("13700005001", CHApplication.getInstance().getCurrentUser().getPhone());
    }

    @Test
    public void aRejectedAutoLoginOffersTheDialogThatLogsOut() throws Exception {
        register("13700005002", "secret2", "小梦");
        // The stored password differs from the registered secret2, so the server refuses the
        // auto-login that setup starts, and the screen shows its error dialog.
        storeUser("13700005002", "changed");
        final CHMainActivity main = main();
        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("手机号或密码错误", ((TextView) dialog.findViewById(R.id.content_info)).getText().toString());
        // Confirming the dialog logs out: the current user is cleared, the menu falls back to the
        // logged-out name, the login screen is queued, and the dialog closes.
        dialog.findViewById(R.id.content_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(CHApplication.getInstance().getCurrentUser());
        assertEquals("您还未登录", text(main, R.id.tv_main_menu_name).getText().toString());
        assertEquals(CHLoginAcivity.class.getName(), next(main));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theTilesSwitchAndATilePlaysItsTrackOnTheMusicScreen() {
        CHMainActivity main = main();
        RecyclerView list = main.findViewById(R.id.rc_mian_recyclerview);
        // One header plus three sleep tiles. The sight button switches the list to six tiles,
        // selects itself and shows the sight description.
        assertEquals(1 + 3, list.getAdapter().getItemCount());
        main.findViewById(R.id.iv_main_sight).performClick();
        assertEquals(1 + 6, list.getAdapter().getItemCount());
        assertTrue(main.findViewById(R.id.iv_main_sight).isSelected());
        assertEquals("自然之声", text(main, R.id.tv_main_desc).getText().toString());

        // Data position 1 is the second sight tile. Its track plays, and both the main header's
        // description and the music screen's texts and background follow that track.
        CHPlayMusicActivity music = playTile(main, 1);
        assertTrue(player().isPlaying());
        assertEquals(57447528, player().getCurrSound().getDataId());
        assertEquals("森林", text(main, R.id.tv_main_desc).getText().toString());
        assertEquals("森林", text(music, R.id.tv_music_desc).getText().toString());
        assertEquals("FOREST", text(music, R.id.tv_music_desc_en).getText().toString());
        assertEquals(R.drawable.ic_music_bg_forest,
                shadowOf(music.findViewById(R.id.iv_music_bg_img).getBackground()).getCreatedFromResId());
        // While playing, the music screen's button shows the stop text.
        assertEquals("停止", text(music, R.id.dcv_music_play_music).getText().toString());

        // Switching back to sleep restores the three tiles and the sleep description.
        main.findViewById(R.id.iv_main_sleep).performClick();
        assertEquals(1 + 3, list.getAdapter().getItemCount());
        assertEquals("轻松入睡", text(main, R.id.tv_main_desc).getText().toString());
    }

    @Test
    public void playAndPauseOnTheMusicScreenAndTheHeaderFollowThePlayer() {
        CHMainActivity main = main();
        CHPlayMusicActivity music = playTile(main, 0);
        // The play-status icon in the main header is visible once a track plays.
        ImageView status = main.findViewById(R.id.iv_main_play_status);
        assertEquals(View.VISIBLE, status.getVisibility());

        // Pausing from the music screen flips its button to the play text and the header icon to
        // the start image. Clicking the header icon then resumes playback, so both screens follow
        // the one shared player.
        music.findViewById(R.id.dcv_music_play_music).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player().isPlaying());
        assertEquals("播放", text(music, R.id.dcv_music_play_music).getText().toString());
        assertEquals(R.drawable.ic_music_start, shadowOf(status.getDrawable()).getCreatedFromResId());

        status.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player().isPlaying());
        assertEquals("停止", text(music, R.id.dcv_music_play_music).getText().toString());
        assertEquals(R.drawable.ic_music_stop, shadowOf(status.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aFifteenMinuteTimerPausesThePlayerWhenItsTimeComes() {
        // The track is an hour long by setUp's media info, so within these minutes only the timer
        // can stop playback. Choosing 15 minutes hides the time picker.
        CHPlayMusicActivity music = playTile(main(), 0);
        music.findViewById(R.id.iv_music_left_time).performClick();
        assertEquals(View.VISIBLE, music.findViewById(R.id.ll_play_times_container).getVisibility());
        music.findViewById(R.id.iv_play_time_15min).performClick();
        assertEquals(View.GONE, music.findViewById(R.id.ll_play_times_container).getVisibility());

        // Fourteen minutes in, the player still runs; one more minute, 14 + 1 = 15, reaches the
        // timer, which pauses it and puts the music button back to the play text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
        assertTrue(player().isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertFalse(player().isPlaying());
        assertEquals("播放", text(music, R.id.dcv_music_play_music).getText().toString());
    }

    private static void back(Activity activity) {
        // Only ACTION_DOWN is sent; idling afterwards runs whatever the key posted, such as a
        // toast or a finish.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        CHMainActivity main = main();
        // The first back shows the press-again toast and leaves the screen open.
        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // The second back calls System.exit. A SecurityManager whose checkExit throws keeps the
        // JVM alive and records the status it was given.
        SecurityManager before = System.getSecurityManager();
        // -1 marks exit as never called, so the final check can tell status 0 apart from no call
        // at all.
        final int[] exitStatus = {-1};
        System.setSecurityManager(new SecurityManager() {
            // The empty checkPermission lets every other check pass, including the one
            // System.setSecurityManager makes when the finally block puts the previous manager
            // back.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit");
            }
        });
        // The SecurityException from checkExit is expected and swallowed; finally restores the
        // previous manager even if something else is thrown.
        try {
            back(main);
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(before);
        }
        // idle() does not advance the looper clock between the two backs, so they fall within the
        // two-second window, and the screen finishes and exits with status 0.
        assertTrue(main.isFinishing());
        assertEquals(0, exitStatus[0]);
    }

    @Test
    public void theConnectionTextFollowsTheButtonsStateEvents() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        final CHMainActivity main = main();
        final TextView connect = text(main, R.id.tv_main_menu_connect_text);
        BleDevice button = new BleDevice();
        button.address = StandInButton.ADDRESS;
        // The callback does nothing, so the menu text can only change through the button's state
        // events.
        ButtonHelper.getInstance(app).connDevice(button, (method, result) -> { });
        Waits.until(() -> "设备已连接".equals(connect.getText().toString()));
        assertTrue(main.findViewById(R.id.iv_main_menu_connect).isSelected());

        // The helper's private mBluetoothGatt is read by reflection so that its shadow can report
        // a disconnection from the button's address.
        BluetoothGatt gatt = ReflectionHelpers.getField(ButtonHelper.getInstance(app), "mBluetoothGatt");
        ((ShadowBluetoothGatt) Shadow.extract(gatt)).notifyDisconnection(StandInButton.ADDRESS);
        // After the disconnection, the text returns to not-connected and the menu's connect icon
        // is deselected.
        Waits.until(() -> "设备未连接".equals(connect.getText().toString()));
        assertFalse(main.findViewById(R.id.iv_main_menu_connect).isSelected());
    }

    @Test
    public void backAndTheSceneEntryCloseAnOpenMenuFirst() {
        CHMainActivity main = main();
        SlidingMenu menu = main.findViewById(R.id.sm_main_slidingMenu);
        // the screen opens on its content, the menu scrolled out to the left
        assertTrue(menu.getScrollX() > 0);
        main.findViewById(R.id.iv_main_menu).performClick();
        assertTrue(menu.isOpen());
        // With the menu open, back only closes it; a null latest toast shows the exit prompt was
        // not raised.
        back(main);
        assertFalse(menu.isOpen());
        assertNull(ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.iv_main_menu).performClick();
        // The scene entry likewise closes the open menu and leaves the screen running.
        main.findViewById(R.id.rl_main_menu_scene_container).performClick();
        assertFalse(menu.isOpen());
        assertFalse(main.isFinishing());
    }

    @Test
    public void theEmptySleepTilePlaysNothing() {
        CHMainActivity main = main();
        // Data position 2 of the default sleep list is a tile with no track: clicking it starts no
        // screen and no playback.
        clickTile(main, 2);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(player().isPlaying());
    }

    /** The music screen hands its timer back; the next tile opens with it, and loop cancels it. */
    @Test
    public void theChosenTimerComesBackToTheNextTileAndLoopCancelsIt() {
        CHMainActivity main = main();
        CHPlayMusicActivity music = playTile(main, 0);
        // Picks the 15-minute timer and then closes the screen. receiveResult hands its result
        // code and intent to the main screen, as the framework would after the finish.
        music.findViewById(R.id.iv_play_time_15min).performClick();
        music.findViewById(R.id.iv_music_right_close).performClick();
        assertTrue(music.isFinishing());
        shadowOf(main).receiveResult(music.getIntent(), shadowOf(music).getResultCode(), shadowOf(music).getResultIntent());

        music = playTile(main, 1);
        // The next tile opens with type 1 and the 15-minute timer icon, so the main screen kept
        // the returned choice and passed it on.
        assertEquals(1, music.getIntent().getIntExtra("type", -1));
        assertEquals(R.drawable.ic_music_time_15,
                shadowOf(music.findViewById(R.id.iv_music_left_time).getBackground()).getCreatedFromResId());
        // Choosing loop after 15 minutes cancels the timer: sixteen minutes later, past the 15,
        // the track still plays.
        music.findViewById(R.id.iv_play_time_15min).performClick();
        music.findViewById(R.id.iv_play_time_loop).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        assertTrue(player().isPlaying());
    }
}
