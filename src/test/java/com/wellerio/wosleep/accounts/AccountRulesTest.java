/*
 * Drives the account screens into their refusal and edge paths, reusing AccountScreensTest's
 * static helpers to type, click, read the text of the last dialog still showing and take the next
 * started intent. Server replies arrive on other threads, so each wait for a hint goes through
 * Waits.until, while checks done on the device are asserted at once. A null from next() is how
 * each test shows that a refused step started no new screen.
 */
package com.wellerio.wosleep.accounts;

import static com.wellerio.wosleep.accounts.AccountScreensTest.click;
import static com.wellerio.wosleep.accounts.AccountScreensTest.clickOnPage;
import static com.wellerio.wosleep.accounts.AccountScreensTest.hint;
import static com.wellerio.wosleep.accounts.AccountScreensTest.next;
import static com.wellerio.wosleep.accounts.AccountScreensTest.page;
import static com.wellerio.wosleep.accounts.AccountScreensTest.registerOnServer;
import static com.wellerio.wosleep.accounts.AccountScreensTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.wellerio.wosleep.CHApplication;
import com.wellerio.wosleep.R;
import com.wellerio.wosleep.Waits;
import com.wellerio.wosleep.ui.activity.CHBindActivity;
import com.wellerio.wosleep.ui.activity.CHGetBackPasswordActivity;
import com.wellerio.wosleep.ui.activity.CHLoginAcivity;
import com.wellerio.wosleep.ui.activity.CHRegisterActivity;
import com.wellerio.wosleep.ui.activity.CHSetNewPasswordActivity;
import com.wellerio.wosleep.ui.activity.CHSetPasswordActivity;
import com.wellerio.wosleep.ui.activity.CHSetUserManageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.server.Accounts;
import standin.server.StandInServer;

/**
 * The rules the account screens rest on: codes, the resend countdown, the two password entries, the
 * wizard's steps, and how the screens take the server's refusals and odd answers.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    /**
     * This runs before each test so that every screen has a server to call.
     */
    @Before
    public void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * Waits until the server holds a code for this phone, which shows the request was handled, and
     * then submits a code that cannot match.
     */
    private static void sendCodeAndTypeWrongOne(Activity activity, String phone) throws Exception {
        type(activity, R.id.et_phone_number, phone);
        click(activity, R.id.btn_obtain);
        Waits.until(() -> Accounts.get().codes.containsKey(phone));
        type(activity, R.id.et_verification_code, "wrong");
        click(activity, R.id.btn_next_step);
    }

    @Test
    public void aWrongCodeIsRefusedWithAHintOnRegisterBindAndReset() throws Exception {
        CHRegisterActivity register = Robolectric.buildActivity(CHRegisterActivity.class).setup().get();
        sendCodeAndTypeWrongOne(register, "13900000101");
        Waits.until(() -> "验证码错误".equals(hint()));
        assertNull(next(register));

        CHBindActivity bind = Robolectric.buildActivity(CHBindActivity.class).setup().get();
        sendCodeAndTypeWrongOne(bind, "13900000102");
        Waits.until(() -> "验证码错误".equals(hint()));
        assertNull(next(bind));

        // The reset screen carries the code in its intent and sends it only together with the new
        // password. The refusal therefore arrives when the password is completed, not at a code
        // step.
        registerOnServer("13900000103", "old", null, null);
        Intent intent = new Intent(CHApplication.getInstance(), CHSetNewPasswordActivity.class)
                .putExtra("phone", "13900000103").putExtra("code", "wrong");
        CHSetNewPasswordActivity setNew = Robolectric.buildActivity(CHSetNewPasswordActivity.class, intent).setup().get();
        type(setNew, R.id.et_password, "new");
        type(setNew, R.id.et_password_again, "new");
        click(setNew, R.id.btn_password_complete);
        Waits.until(() -> "验证码错误".equals(hint()));
        assertNull(next(setNew));
    }

    @Test
    public void theObtainButtonComesBackAfterTheCountdownAndAfterARefusal() throws Exception {
        CHRegisterActivity register = Robolectric.buildActivity(CHRegisterActivity.class).setup().get();
        Button obtain = register.findViewById(R.id.btn_obtain);
        type(register, R.id.et_phone_number, "13900000111");
        click(register, R.id.btn_obtain);
        // Once the code request succeeds, the label shows the first countdown value, and the
        // button stays disabled while it counts.
        Waits.until(() -> "等待59秒".equals(obtain.getText().toString()));
        assertFalse(obtain.isEnabled());
        // Sixty seconds of looper time run the whole countdown, after which the label and the
        // enabled state return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取", obtain.getText().toString());
        assertTrue(obtain.isEnabled());

        CHGetBackPasswordActivity getBack = Robolectric.buildActivity(CHGetBackPasswordActivity.class).setup().get();
        type(getBack, R.id.et_phone_number, "13900000112");
        click(getBack, R.id.btn_obtain);
        // An unregistered phone is refused for a reset, and the button is enabled again at once
        // instead of counting down.
        Waits.until(() -> "该手机号还没注册".equals(hint()));
        assertTrue(getBack.findViewById(R.id.btn_obtain).isEnabled());
    }

    @Test
    public void twoPasswordEntriesThatDifferAreHintedBeforeGoingOn() {
        // The screens are built directly from their classes, so the intent needs only the extras.
        Intent intent = new Intent().putExtra("phone", "13900000121").putExtra("code", "1");
        Activity[] screens = {
                Robolectric.buildActivity(CHSetPasswordActivity.class, intent).setup().get(),
                Robolectric.buildActivity(CHSetNewPasswordActivity.class, intent).setup().get()};
        for (Activity screen : screens) {
            type(screen, R.id.et_password, "one");
            type(screen, R.id.et_password_again, "two");
            click(screen, R.id.btn_password_complete);
            // This is asserted without waiting because the mismatch is caught on the device before
            // any request is sent.
            assertEquals("两次输入密码不一致,请重新输入", hint());
            assertNull(next(screen));
        }
    }

    @Test
    public void theWizardHoldsAnEmptyNicknameAndEachBackStepsOnePage() {
        Intent intent = new Intent().putExtra("phone", "13900000131").putExtra("password", "pw")
                .putExtra("code", "1");
        CHSetUserManageActivity wizard = Robolectric.buildActivity(CHSetUserManageActivity.class, intent).setup().get();
        // Idling lets the pager attach its fragments so that page 0 has a view to click.
        shadowOf(Looper.getMainLooper()).idle();
        // page() asserts the current item, so each click in this test must move exactly one page.
        // The empty nickname keeps the wizard on page 0.
        clickOnPage(wizard, 0, R.id.btn_nickname_next_step);
        assertEquals("请输入昵称", hint());
        ((TextView) page(wizard, 0).findViewById(R.id.et_nickname)).setText("n");
        int[] nexts = {R.id.btn_nickname_next_step, R.id.btn_user_sex_next_step, R.id.btn_user_weight_next_step,
                R.id.btn_user_birthday_next_step, R.id.btn_sleep_time_next_step};
        for (int i = 0; i < nexts.length; i++) {
            clickOnPage(wizard, i, nexts[i]);
        }
        // Back steps from page 5 down to page 1 each move one page back; back on page 0 finishes
        // the activity instead.
        for (int i = 5; i > 0; i--) {
            clickOnPage(wizard, i, R.id.iv_title_back);
        }
        assertEquals(0, wizard.getCurrentItem());
        clickOnPage(wizard, 0, R.id.iv_title_back);
        assertTrue(wizard.isFinishing());
    }

    @Test
    public void loginShowsTheServersOddAnswersAndAFailedRequest() throws Exception {
        StandInServer server = StandInServer.start();
        StandInServer.Endpoint real = server.endpoints.get("/sleep/app/logincheck");
        final Object[] answer = new Object[1];
        // The real handler is swapped for one that returns answer[0]. The one-element array lets
        // the lambda read a value the loop changes. A null answer makes the handler throw, which
        // this test treats as a failed request.
        server.endpoints.put("/sleep/app/logincheck", form -> {
            if (answer[0] == null) {
                throw new IllegalStateException("down");
            }
            return answer[0];
        });
        try {
            CHLoginAcivity login = Robolectric.buildActivity(CHLoginAcivity.class).setup().get();
            type(login, R.id.et_login_phone_number, "13900000141");
            type(login, R.id.et_login_password, "pw");
            // Each pair holds a reply body and the hint expected for it: text that is not JSON,
            // err 0 with its msg shown as is, and an err value the screen does not know.
            Object[][] cases = {{"not json", login.getString(R.string.json_error)},
                    {"{\"err\":0,\"msg\":\"no user\"}", "no user"},
                    {"{\"err\":2}", login.getString(R.string.unknow_json)}};
            for (Object[] c : cases) {
                answer[0] = c[0];
                click(login, R.id.btn_login_submit);
                Waits.until(() -> c[1].equals(hint()));
            }
            answer[0] = null;
            click(login, R.id.btn_login_submit);
            // A failed request shows a toast rather than a dialog, so the toast text is polled
            // instead.
            Waits.until(() -> "网络状态不佳,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(next(login));
            assertNull(CHApplication.getInstance().getCurrentUser());
        } finally {
            // The endpoints map belongs to the server object that start() returns, so the real
            // handler is put back even when an assertion fails.
            server.endpoints.put("/sleep/app/logincheck", real);
        }
    }
}
