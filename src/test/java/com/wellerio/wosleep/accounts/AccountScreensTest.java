/*
 * Walks the account flows end to end and holds the static helpers that AccountRulesTest also uses.
 * Accounts are created over HTTP with post(), which runs synchronously on the test thread, while
 * the screens' own requests answer on other threads and are awaited with Waits.until. hint() reads
 * the last dialog still showing, next() takes the next started intent, and start() builds the
 * screen that intent names, so each flow moves screen by screen as the app would.
 * Accounts.get().codes is read to learn the code the server issued for a phone.
 */
package com.wellerio.wosleep.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.wellerio.wosleep.CHApplication;
import com.wellerio.wosleep.R;
import com.wellerio.wosleep.Waits;
import com.wellerio.wosleep.model.UserBean;
import com.wellerio.wosleep.ui.activity.CHBindActivity;
import com.wellerio.wosleep.ui.activity.CHGetBackPasswordActivity;
import com.wellerio.wosleep.ui.activity.CHLoginAcivity;
import com.wellerio.wosleep.ui.activity.CHMainActivity;
import com.wellerio.wosleep.ui.activity.CHRegisterActivity;
import com.wellerio.wosleep.ui.activity.CHSetNewPasswordActivity;
import com.wellerio.wosleep.ui.activity.CHSetPasswordActivity;
import com.wellerio.wosleep.ui.activity.CHSetUserManageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.server.Accounts;
import standin.server.StandInServer;

/**
 * Login, third-party login and binding, registering and resetting the password, through the real
 * account screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @Before
    public void startServer() throws Exception {
        StandInServer.start();
    }

    /** Creates an account through the server's own paths: a code, then register. */
    static void registerOnServer(String phone, String password, String platform, String openid) throws Exception {
        // post() blocks until the reply arrives, so the code is already stored when the next line
        // reads it.
        post("regcode", "phone", phone);
        post("register", "phone", phone, "code", Accounts.get().codes.get(phone), "password", password,
                "nickname", "n" + phone, "platform", platform, "openid", openid);
    }

    /**
     * fields alternate names and values. A pair whose value is null is left out, so optional
     * fields such as platform and openid can be passed as null. An odd count throws when the last
     * value is read.
     */
    static String post(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            if (fields[i + 1] != null) {
                form.add(fields[i], fields[i + 1]);
            }
        }
        // execute() makes the call on the calling thread, and body().string() reads the whole
        // reply.
        Request request = new Request.Builder().url(StandInServer.HOST + "/sleep/app/" + path).post(form.build()).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /** The text of the hint or confirm dialog shown last and still showing, or null. */
    static String hint() {
        String text = null;
        // Dialogs are visited in the order they were shown, and later ones overwrite the text. The
        // result is the newest dialog still showing with a content_info view; dismissed dialogs
        // and dialogs without that view are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView content = dialog.findViewById(R.id.content_info);
            if (dialog.isShowing() && content != null) {
                text = content.getText().toString();
            }
        }
        return text;
    }

    static Intent next(Activity activity) {
        // Robolectric removes the intent it returns, so a second call returns the next one or
        // null.
        return shadowOf(activity).getNextStartedActivity();
    }

    static Intent waitNext(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent, because next() consumes it and a
        // second call would not see it again.
        Waits.until(() -> (next[0] = next(activity)) != null);
        return next[0];
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails early if the screen just opened is not the one the test expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Types a phone, asks for a code, and types the code that the server sent. */
    static void phoneAndCode(Activity activity, String phone) throws Exception {
        type(activity, R.id.et_phone_number, phone);
        // Dropping any earlier code stops the wait below from passing on a code left by a previous
        // request.
        Accounts.get().codes.remove(phone);
        click(activity, R.id.btn_obtain);
        // Waiting also for the disabled button shows that the screen has handled the reply and
        // started its countdown, not just that the server stored a code.
        Waits.until(() -> Accounts.get().codes.containsKey(phone) && !activity.findViewById(R.id.btn_obtain).isEnabled());
        type(activity, R.id.et_verification_code, Accounts.get().codes.get(phone));
        click(activity, R.id.btn_next_step);
    }

    static void assertMainWithUser(Activity activity, String phone) throws Exception {
        assertEquals(CHMainActivity.class.getName(), waitNext(activity).getComponent().getClassName());
        // This checks the saved user as well as the screen, so a login that opens main without
        // saving the user fails here.
        assertEquals(phone, CHApplication.getInstance().getCurrentUser().getPhone());
    }

    static void login(String phone, String password) throws Exception {
        CHLoginAcivity login = Robolectric.buildActivity(CHLoginAcivity.class).setup().get();
        type(login, R.id.et_login_phone_number, phone);
        type(login, R.id.et_login_password, password);
        click(login, R.id.btn_login_submit);
        assertMainWithUser(login, phone);
    }

    @Test
    public void phoneLoginSavesTheUserAndHintsAnEmptyFieldAndAWrongPassword() throws Exception {
        registerOnServer("13900000002", "pw2", null, null);
        CHLoginAcivity login = Robolectric.buildActivity(CHLoginAcivity.class).setup().get();
        type(login, R.id.et_login_phone_number, "13900000002");
        // An empty password is hinted without any request, so the hint is asserted at once.
        click(login, R.id.btn_login_submit);
        assertEquals(login.getString(R.string.str_please_enter_login_password_again), hint());

        type(login, R.id.et_login_password, "wrong");
        click(login, R.id.btn_login_submit);
        Waits.until(() -> "手机号或密码错误".equals(hint()));
        // A refused login leaves no current user.
        assertNull(CHApplication.getInstance().getCurrentUser());

        type(login, R.id.et_login_password, "pw2");
        click(login, R.id.btn_login_submit);
        assertMainWithUser(login, "13900000002");
        assertEquals("pw2", CHApplication.getInstance().getCurrentUser().getPassword());
    }

    @Test
    public void thirdPartyLoginOpensMainForABoundAccountAndTheBindScreenForAnUnboundOne() throws Exception {
        // The account is registered with platform wb and the openid the weibo button is expected
        // to deliver, so that button finds a bound account.
        registerOnServer("13900000003", "pw3", "wb", "standin_sina");
        CHLoginAcivity login = Robolectric.buildActivity(CHLoginAcivity.class).setup().get();
        click(login, R.id.dcv_login_weibo);
        assertMainWithUser(login, "13900000003");

        click(login, R.id.dcv_login_qq);
        // The qq openid has no account, so a confirm dialog appears. Confirming it opens the bind
        // screen with the platform and openid passed through.
        Waits.until(() -> hint() != null && hint().contains("未绑定"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.content_confirm).performClick();
        Intent bind = next(login);
        assertEquals(CHBindActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("qq", bind.getStringExtra("platform"));
        assertEquals("standin_qq", bind.getStringExtra("openid"));
    }

    @Test
    public void bindLogsInAKnownPhoneAndSendsANewPhoneToSetAPassword() throws Exception {
        registerOnServer("13900000004", "pw4", null, null);
        Intent intent = new Intent(CHApplication.getInstance(), CHBindActivity.class)
                .putExtra("openid", "openid_wx").putExtra("platform", "wx")
                .putExtra("nickname", "wx user").putExtra("avatar", "");
        CHBindActivity bind = start(CHBindActivity.class, intent);
        phoneAndCode(bind, "13900000004");
        assertMainWithUser(bind, "13900000004");
        // A later third-party login with the same openid now returns this phone, which shows that
        // the bind linked them on the server.
        assertTrue(post("login3", "platform", "wx", "openid", "openid_wx").contains("13900000004"));

        bind = start(CHBindActivity.class, intent);
        // A phone with no account leads to a confirm hint and then to the set-password screen,
        // carrying both the phone and the openid.
        phoneAndCode(bind, "13900000014");
        Waits.until(() -> hint() != null && hint().contains("还没注册"));
        ShadowDialog.getLatestDialog().findViewById(R.id.content_confirm).performClick();
        Intent setPassword = next(bind);
        assertEquals(CHSetPasswordActivity.class.getName(), setPassword.getComponent().getClassName());
        assertEquals("13900000014", setPassword.getStringExtra("phone"));
        assertEquals("openid_wx", setPassword.getStringExtra("openid"));
    }

    @Test
    public void registerRunsCodePasswordAndTheSixPagesThenOpensMainWithTheUserSaved() throws Exception {
        CHLoginAcivity login = Robolectric.buildActivity(CHLoginAcivity.class).setup().get();
        click(login, R.id.tv_login_register);
        CHRegisterActivity register = start(CHRegisterActivity.class, next(login));
        phoneAndCode(register, "13900000005");

        CHSetPasswordActivity setPassword = start(CHSetPasswordActivity.class, waitNext(register));
        type(setPassword, R.id.et_password, "pw5");
        type(setPassword, R.id.et_password_again, "pw5");
        click(setPassword, R.id.btn_password_complete);

        CHSetUserManageActivity wizard = start(CHSetUserManageActivity.class, next(setPassword));
        TextView nickname = page(wizard, 0).findViewById(R.id.et_nickname);
        nickname.setText("sleeper");
        clickOnPage(wizard, 0, R.id.btn_nickname_next_step);
        // Only the nickname and gender are set here. The remaining pages keep their defaults,
        // which the assertions below read back as weight 60, sleep hour 10 and wake-up hour 8.
        clickOnPage(wizard, 1, R.id.dcv_user_sex_woman);
        clickOnPage(wizard, 1, R.id.btn_user_sex_next_step);
        clickOnPage(wizard, 2, R.id.btn_user_weight_next_step);
        clickOnPage(wizard, 3, R.id.btn_user_birthday_next_step);
        clickOnPage(wizard, 4, R.id.btn_sleep_time_next_step);
        clickOnPage(wizard, 5, R.id.btn_wake_up_next_step);

        assertMainWithUser(wizard, "13900000005");
        UserBean user = CHApplication.getInstance().getCurrentUser();
        assertEquals("sleeper", user.getNickName());
        // Choosing woman is expected to store gender 0.
        assertEquals(0, user.getGender());
        assertEquals(60, user.getWeight());
        assertEquals(10, user.getSleepHour());
        assertEquals(8, user.getWakeupHour());
        // Logging in again with the chosen password shows that the account was created on the
        // server, not only saved locally.
        login("13900000005", "pw5");
    }

    static View page(CHSetUserManageActivity wizard, int position) {
        assertEquals(position, wizard.getCurrentItem());
        // This relies on getItem(position) returning the fragment the pager shows, since a
        // fragment that was never attached would have no view.
        Fragment fragment = ((android.support.v4.app.FragmentPagerAdapter) wizard.getViewPager().getAdapter())
                .getItem(position);
        return fragment.getView();
    }

    static void clickOnPage(CHSetUserManageActivity wizard, int position, int id) {
        page(wizard, position).findViewById(id).performClick();
        // Idling lets the page change and any fragment work finish before the next page() check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void forgotPasswordResetsWithACodeAndTheNewPasswordLogsIn() throws Exception {
        registerOnServer("13900000006", "old6", null, null);
        CHLoginAcivity login = Robolectric.buildActivity(CHLoginAcivity.class).setup().get();
        click(login, R.id.tv_login_forget);
        CHGetBackPasswordActivity getBack = start(CHGetBackPasswordActivity.class, next(login));
        phoneAndCode(getBack, "13900000006");

        CHSetNewPasswordActivity setNew = start(CHSetNewPasswordActivity.class, next(getBack));
        type(setNew, R.id.et_password, "new6");
        type(setNew, R.id.et_password_again, "new6");
        click(setNew, R.id.btn_password_complete);
        // The reset screen opens login only after the server accepts the new password, so that
        // step is awaited. The new password must then log in.
        start(CHLoginAcivity.class, waitNext(setNew));
        login("13900000006", "new6");
    }
}
