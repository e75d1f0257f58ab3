/*
 * Exercises the user-info, change-password and change-mobile screens against StandInServer, which
 * keeps its accounts in Accounts. setUp registers a fresh phone with a full profile and saves the
 * returned user, with its password, in CHApplication, so every test starts logged in. Sub-screens
 * are reached the way a user reaches them: started() builds a screen from an intent started for a
 * result, popup() returns the latest picker, and receiveResult hands a finished screen's result
 * back. Assertions compare what the screen shows, the stored current user and the server's account
 * record.
 */
package com.wellerio.wosleep.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.wellerio.wosleep.CHApplication;
import com.wellerio.wosleep.R;
import com.wellerio.wosleep.Waits;
import com.wellerio.wosleep.model.UserBean;
import com.wellerio.wosleep.ui.activity.CHChageMobileActivity;
import com.wellerio.wosleep.ui.activity.CHLoginAcivity;
import com.wellerio.wosleep.ui.activity.CHModifyPasswordActivity;
import com.wellerio.wosleep.ui.activity.CHSetSexActivity;
import com.wellerio.wosleep.ui.activity.CHSleepWakeUpActivity;
import com.wellerio.wosleep.ui.activity.CHUserInfoActivity;
import com.wellerio.wosleep.utils.SPUtils;
import com.wellerio.wosleep.widget.LoadingDialog;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.device.StandInCamera;
import standin.server.Accounts;
import standin.server.StandInServer;

/**
 * The profile, change password and change mobile: through the user-info screen against the
 * stand-in server; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Path of the save endpoint; it is also the key under which the server's endpoints map holds
     * its handler.
     */
    private static final String SAVE_USER = "/sleep/app/saveuser";
    /**
     * The two permissions the camera row asks for; the denial below answers both in this order.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The user registered in setUp, as parsed from the server's register answer.
     */
    private UserBean mUser;

    /** Registers a user on the stand-in server and keeps it as the logged-in user, as login does. */
    @Before
    public void setUp() throws Exception {
        Accounts accounts = Accounts.get();
        // The phone embeds the server's current user count, zero-padded to four digits, so each
        // test registers a number not yet taken; with three users it is 13777000003.
        String phone = String.format("1377700%04d", accounts.users.size());
        post("regcode", "phone", phone);
        // register needs the code that regcode just stored for this phone. The profile is a male
        // user, gender 1, of 60 KG, born 1990-05-03, who sleeps at 23:30 and wakes at 7:15.
        String answer = post("register", "phone", phone, "code", accounts.codes.get(phone), "password", "old123",
                "nickname", "小明", "gender", "1", "weight", "60", "birthday", "1990-05-03",
                "sleephour", "23", "sleepminute", "30", "wakeuphour", "7", "wakeupminute", "15");
        mUser = JSON.parseObject(answer).getObject("data", UserBean.class);
        // The password is set on the parsed bean before it is saved, because the change-password
        // screen checks the old password against the stored user.
        mUser.setPassword("old123");
        CHApplication.getInstance().saveUser(mUser);
    }

    /**
     * fields alternate name and value, so an odd count runs past the array. The response body is
     * returned as a string, which setUp parses as JSON.
     */
    private static String post(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(StandInServer.HOST + "/sleep/app/" + path).post(form.build()).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String hint() {
        // Text of the latest dialog's message view, or null when that dialog has no such view.
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.content_info);
        return content == null ? null : content.getText().toString();
    }

    /** Builds the screen that the activity started for a result. */
    private static <T extends Activity> T started(Activity from, Class<T> type) {
        // Only screens started for a result are seen here; the class check fails the test if a
        // different screen came next.
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, next.intent).setup().get();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void userInfoShowsTheStoredProfile() {
        // The form is filled from the saved user: gender 1 shows as male, the birthday is shown
        // with year, month and day marks and a two-digit month and day, and the weight is suffixed
        // with KG.
        CHUserInfoActivity info = Robolectric.buildActivity(CHUserInfoActivity.class).setup().get();
        assertEquals("小明", text(info, R.id.et_user_info_nickname));
        assertEquals("男", text(info, R.id.dcv_user_info_sex));
        assertEquals("1990年05月03日", text(info, R.id.dcv_user_info_birthday));
        assertEquals("60KG", text(info, R.id.dcv_user_info_weight));
        assertEquals(mUser.getPhone(), text(info, R.id.et_user_info_phone));
    }

    @Test
    public void changesSavedThroughTheServerAreOnlyWhatChangedThenTheScreenCloses() throws Exception {
        StandInServer server = StandInServer.start();
        // The save endpoint is wrapped so that each form it receives is recorded and still
        // answered by the original handler; the finally block puts the original back.
        final StandInServer.Endpoint real = server.endpoints.get(SAVE_USER);
        final List<Map<String, String>> sent = new ArrayList<>();
        server.endpoints.put(SAVE_USER, form -> {
            sent.add(new HashMap<>(form.fields));
            return real.answer(form);
        });
        try {
            CHUserInfoActivity info = Robolectric.buildActivity(CHUserInfoActivity.class).setup().get();

            info.findViewById(R.id.rl_user_info_sex_container).performClick();
            // The sex screen returns the choice as a result, which receiveResult hands to the info
            // screen, turning the label to female.
            CHSetSexActivity sex = started(info, CHSetSexActivity.class);
            sex.findViewById(R.id.dcv_user_sex_woman).performClick();
            sex.findViewById(R.id.btn_user_sex_next_step).performClick();
            shadowOf(info).receiveResult(new Intent(info, CHSetSexActivity.class),
                    shadowOf(sex).getResultCode(), shadowOf(sex).getResultIntent());
            assertEquals("女", text(info, R.id.dcv_user_info_sex));

            info.findViewById(R.id.rl_user_info_birthday_container).performClick();
            // Month 4 and day 9 are shown padded as 04 and 09, while the stored birthday is
            // checked below as 1991-4-9.
            View date = popup().getContentView();
            ((NumberPicker) date.findViewById(R.id.npv_calendar_year)).setValue(1991);
            ((NumberPicker) date.findViewById(R.id.npv_calendar_month)).setValue(4);
            ((NumberPicker) date.findViewById(R.id.npv_calendar_day)).setValue(9);
            date.findViewById(R.id.tv_datePick_confirm).performClick();
            assertEquals("1991年04月09日", text(info, R.id.dcv_user_info_birthday));

            info.findViewById(R.id.rl_user_info_weight_container).performClick();
            View weight = popup().getContentView();
            ((NumberPicker) weight.findViewById(R.id.npv_weight)).setValue(65);
            weight.findViewById(R.id.tv_pick_confirm).performClick();
            assertEquals("65KG", text(info, R.id.dcv_user_info_weight));

            info.findViewById(R.id.rl_user_info_sleep_time_container).performClick();
            // Only the wake-up time changes, from 7:15 to 6:45; the sync button ends the screen
            // with a result that is handed back to the info screen.
            CHSleepWakeUpActivity times = started(info, CHSleepWakeUpActivity.class);
            times.findViewById(R.id.rl_sleep_wakeup_wakeup_container).performClick();
            View wake = popup().getContentView();
            ((NumberPicker) wake.findViewById(R.id.npv_sleep_time_hour)).setValue(6);
            ((NumberPicker) wake.findViewById(R.id.npv_sleep_time_minute)).setValue(45);
            wake.findViewById(R.id.tv_pick_confirm).performClick();
            times.findViewById(R.id.btn_sleep_wakeup_sync).performClick();
            shadowOf(info).receiveResult(new Intent(info, CHSleepWakeUpActivity.class),
                    shadowOf(times).getResultCode(), shadowOf(times).getResultIntent());

            // The title's right text saves the form; the screen finishes only after the server has
            // answered.
            info.findViewById(R.id.tv_title_right_text).performClick();
            Waits.until(info::isFinishing);

            // The first save sends uid and token plus only the changed fields. Nickname and sleep
            // hour and minute stayed the same and are left out, while both wake-up fields changed
            // and are sent.
            assertEquals(new TreeSet<>(Arrays.asList("uid", "token", "gender", "birthday", "weight",
                    "wakeuphour", "wakeupminute")), new TreeSet<>(sent.get(0).keySet()));
            UserBean user = CHApplication.getInstance().getCurrentUser();
            // After the save, the current user holds gender 0 for female and the new values, and
            // the server's record has wake-up hour 6.
            assertEquals(Arrays.asList("小明", 0, "1991-4-9", 65, 23, 30, 6, 45), Arrays.asList(user.getNickName(),
                    user.getGender(), user.getBirthday(), user.getWeight(), user.getSleepHour(),
                    user.getSleepMinute(), user.getWakeupHour(), user.getWakeupMinute()));
            assertEquals(6, Accounts.get().users.get(mUser.getPhone()).get("wakeupHour"));
        } finally {
            server.endpoints.put(SAVE_USER, real);
        }
    }

    @Test
    public void avatarFromTheAlbumOrTheCameraUploadsAndShows() throws Exception {
        // A 64 by 64 JPEG in the cache directory is the picture the album answer points to.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.jpg");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        CHUserInfoActivity info = Robolectric.buildActivity(CHUserInfoActivity.class).setup().get();
        ImageView portrait = info.findViewById(R.id.iv_user_info_head_protrait);
        Drawable before = portrait.getDrawable();

        // Row 0 starts a chooser; answering it with the file's URI is what an album pick returns.
        sheet(info, 0);
        Intent album = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, album.getAction());
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // the uploaded picture, fetched back from the server, replaces the placeholder
        Waits.until(() -> portrait.getDrawable() != null && portrait.getDrawable() != before);
        // The shown bitmap keeps the width of 64, and the current user's avatar URL matches the
        // server's record.
        assertEquals(64, ((BitmapDrawable) portrait.getDrawable()).getBitmap().getWidth());
        assertEquals(CHApplication.getInstance().getCurrentUser().getAvatar(), Accounts.get().users.get(mUser.getPhone()).get("avatar"));

        // the camera, refused: AndPermission opens its screen twice (rationale check, then the
        // request), and the app says so
        StandInCamera.install();
        // The camera permission is not granted yet. ask ends as the screen from the second start,
        // the request, and it receives the denial for both permissions under request code 1.
        sheet(info, 1);
        PermissionActivity ask = null;
        for (int i = 0; i < 2; i++) {
            ask = Robolectric.buildActivity(PermissionActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        }
        ask.onRequestPermissionsResult(1, CAMERA, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("获取照相跟存储权权限申请失败,请去设置里面设置", ShadowToast.getTextOfLatestToast());

        // granted: the photo's thumbnail is uploaded and shown cut round
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        // The album's drawable is kept so the wait below notices the camera's replacement.
        Drawable fromAlbum = portrait.getDrawable();
        sheet(info, 1);
        // StandInCamera answers the capture that the camera row started from the info screen.
        StandInCamera.takePicture(info);
        Waits.until(() -> portrait.getDrawable() != null && portrait.getDrawable() != fromAlbum);
        BufferedImage uploaded = ImageIO.read(new URL(CHApplication.getInstance().getCurrentUser().getAvatar()));
        // The upload is at most 480 wide and keeps the camera's shape: comparing width times
        // HEIGHT with height times WIDTH checks the ratio without division. The shown bitmap is
        // square, cut from it.
        assertTrue(uploaded.getWidth() <= 480 && uploaded.getWidth() * StandInCamera.HEIGHT == uploaded.getHeight() * StandInCamera.WIDTH);
        Bitmap shown = ((BitmapDrawable) portrait.getDrawable()).getBitmap();
        assertEquals(shown.getWidth(), shown.getHeight());
        assertEquals(CHApplication.getInstance().getCurrentUser().getAvatar(), Accounts.get().users.get(mUser.getPhone()).get("avatar"));

        // the login gone meanwhile: the screen says so and its loading dialog closes again
        CHApplication.getInstance().saveUser(null);
        // With no current user, the album result ends in the expired-login hint, and every shown
        // dialog is checked so that no LoadingDialog is left open.
        sheet(info, 0);
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals("您登录信息已失效", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_info)).getText().toString());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof LoadingDialog && dialog.isShowing());
        }
    }

    /** Taps the portrait and picks a row of its sheet: 0 the album, 1 the camera. */
    private static void sheet(Activity info, int row) {
        // The portrait row opens a dialog whose ll_sheet_items children are the sheet's rows, in
        // order.
        info.findViewById(R.id.rl_user_info_head_protrait_container).performClick();
        ViewGroup sheets = ShadowDialog.getLatestDialog().findViewById(R.id.ll_sheet_items);
        sheets.getChildAt(row).performClick();
    }

    @Test
    public void logoutClearsTheUserAndTheAlarmAndReturnsToLogin() {
        // The alarm flag is stored under the uid followed by ALARM_STATUS, and it is set to true
        // before logout.
        SPUtils.getInstance().put(mUser.getUid() + SPUtils.ALARM_STATUS, true);
        CHUserInfoActivity info = Robolectric.buildActivity(CHUserInfoActivity.class).setup().get();
        info.findViewById(R.id.btn_user_info_logout).performClick();

        // Logout clears the current user, queues the login screen and finishes the info screen.
        assertNull(CHApplication.getInstance().getCurrentUser());
        // Reading the flag back with a default of true and getting false shows that logout wrote
        // false into it, rather than only removing the key.
        assertEquals(false, SPUtils.getInstance().get(mUser.getUid() + SPUtils.ALARM_STATUS, true));
        assertEquals(CHLoginAcivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertTrue(info.isFinishing());
    }

    @Test
    public void changedPasswordIsSavedAndTheNextLoginTakesIt() throws Exception {
        CHUserInfoActivity info = Robolectric.buildActivity(CHUserInfoActivity.class).setup().get();
        info.findViewById(R.id.rl_user_info_modify_psd_container).performClick();
        // All three fields are filled with the correct old password and two matching new ones.
        CHModifyPasswordActivity modify = started(info, CHModifyPasswordActivity.class);
        ((EditText) modify.findViewById(R.id.et_midifyPsd_old_psd)).setText("old123");
        ((EditText) modify.findViewById(R.id.et_midifyPsd_psd)).setText("new456");
        ((EditText) modify.findViewById(R.id.et_midifyPsd_confirm_psd)).setText("new456");
        modify.findViewById(R.id.btn_midifyPsd_complete).performClick();
        // The screen sets RESULT_OK once the server accepts. The regex then takes the password
        // value out of the stored user's JSON string.
        Waits.until(() -> shadowOf(modify).getResultCode() == Activity.RESULT_OK);
        // the stored user keeps the new password, which the main screen's auto-login sends
        assertEquals("new456", ((String) SPUtils.getInstance().get("user", "")).replaceAll(".*\"password\":\"([^\"]*)\".*", "$1"));

        // After a local logout, logging in again through the login screen with new456 gives a
        // current user with the same uid, so the server now accepts the new password.
        CHApplication.getInstance().saveUser(null);
        CHLoginAcivity login = Robolectric.buildActivity(CHLoginAcivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone_number)).setText(mUser.getPhone());
        ((EditText) login.findViewById(R.id.et_login_password)).setText("new456");
        login.findViewById(R.id.btn_login_submit).performClick();
        Waits.until(() -> CHApplication.getInstance().getCurrentUser() != null);
        assertEquals(mUser.getUid(), CHApplication.getInstance().getCurrentUser().getUid());
    }

    @Test
    public void phoneRowOpensChangeMobileWhoseConfirmCloses() {
        CHUserInfoActivity info = Robolectric.buildActivity(CHUserInfoActivity.class).setup().get();
        // The phone row queues the change-mobile screen, and its confirm button finishes that
        // screen even with no fields filled.
        info.findViewById(R.id.rl_user_info_phone_container).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(CHChageMobileActivity.class.getName(), next.getComponent().getClassName());
        CHChageMobileActivity mobile = Robolectric.buildActivity(CHChageMobileActivity.class, next).setup().get();
        mobile.findViewById(R.id.btn_change_mobile_confirm).performClick();
        assertTrue(mobile.isFinishing());
    }

    /**
     * Save stops with a hint for nothing changed and for an empty nickname; the server's refusal
     * shows its message and keeps the screen open.
     */
    @Test
    public void saveWithNothingChangedAnEmptyNicknameOrAStaleLoginGivesItsHint() throws Exception {
        CHUserInfoActivity info = Robolectric.buildActivity(CHUserInfoActivity.class).setup().get();
        // Saving with no edits gives the nothing-changed hint.
        info.findViewById(R.id.tv_title_right_text).performClick();
        assertEquals("您还未修改任何信息!", hint());

        ((EditText) info.findViewById(R.id.et_user_info_nickname)).setText("  ");
        info.findViewById(R.id.tv_title_right_text).performClick();
        assertEquals("昵称不能为空", hint());

        // With a stale token the server refuses the save. Its hint is polled because the answer is
        // asynchronous; the screen stays open, and the user keeps the nickname 小明.
        CHApplication.getInstance().getCurrentUser().setToken("stale");
        ((EditText) info.findViewById(R.id.et_user_info_nickname)).setText("小红");
        info.findViewById(R.id.tv_title_right_text).performClick();
        Waits.until(() -> "登录信息已失效".equals(hint()));
        assertFalse(info.isFinishing());
        assertEquals("小明", CHApplication.getInstance().getCurrentUser().getNickName());
    }

    /** The old password must match the stored one and the two new ones each other. */
    @Test
    public void changePasswordRefusesAWrongOldOrUnequalNewPasswords() throws Exception {
        CHModifyPasswordActivity modify = Robolectric.buildActivity(CHModifyPasswordActivity.class).setup().get();
        View complete = modify.findViewById(R.id.btn_midifyPsd_complete);
        ((EditText) modify.findViewById(R.id.et_midifyPsd_old_psd)).setText("wrong");
        ((EditText) modify.findViewById(R.id.et_midifyPsd_psd)).setText("new456");
        // The complete button stays disabled while the confirm field is empty.
        assertFalse(complete.isEnabled());
        ((EditText) modify.findViewById(R.id.et_midifyPsd_confirm_psd)).setText("new456");
        complete.performClick();
        // A wrong old password is rejected first, with the old-password hint.
        assertEquals("输入旧密码不一致,请重新输入!", hint());

        ((EditText) modify.findViewById(R.id.et_midifyPsd_old_psd)).setText("old123");
        ((EditText) modify.findViewById(R.id.et_midifyPsd_confirm_psd)).setText("new789");
        complete.performClick();
        // With the right old password but new456 against new789, the new-password mismatch hint
        // shows and the stored password is still old123.
        assertEquals("输入新密码不一致,请重新输入!", hint());
        assertEquals("old123", CHApplication.getInstance().getCurrentUser().getPassword());
    }
}
