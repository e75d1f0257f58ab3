package com.wellerio.wosleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.wellerio.wosleep.model.UserBean;
import com.wellerio.wosleep.ui.activity.CHGuideActivity;
import com.wellerio.wosleep.ui.activity.CHMainActivity;
import com.wellerio.wosleep.ui.activity.CHSplashActivity;
import com.wellerio.wosleep.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * J1: the launcher intent, the splash timer, the guide on a first launch and main on later ones;
 * and the rules of the ground classes these rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private Intent launchAndWaitSplash() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        CHSplashActivity splash = Robolectric.buildActivity(CHSplashActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsTheGuideWhoseLastPageSkipsToMain() {
        Intent next = launchAndWaitSplash();
        assertEquals(CHGuideActivity.class.getName(), next.getComponent().getClassName());

        CHGuideActivity guide = Robolectric.buildActivity(CHGuideActivity.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_guide_view_pager);
        View skip = guide.findViewById(R.id.tv_guide_skip);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, skip.getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.GONE, skip.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, skip.getVisibility());

        skip.performClick();
        assertTrue((Boolean) SPUtils.getInstance().get("first_launcher", false));
        assertEquals(CHMainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterLaunchGoesStraightToMain() {
        SPUtils.getInstance().put("first_launcher", true);
        assertEquals(CHMainActivity.class.getName(), launchAndWaitSplash().getComponent().getClassName());
    }

    @Test
    public void userAndDeviceArePersistedAcrossARestartAndClearedOnLogout() {
        UserBean user = new UserBean();
        user.setUid("7");
        user.setPhone("13800000000");
        CHApplication.getInstance().saveUser(user);

        CHApplication restarted = new CHApplication();
        ReflectionHelpers.callInstanceMethod(restarted, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(android.content.Context.class,
                        RuntimeEnvironment.getApplication().getBaseContext()));
        restarted.onCreate();
        assertNotNull(restarted.getUser_2());
        assertEquals("13800000000", restarted.getUser_2().getPhone());

        restarted.saveUser(null);
        restarted = new CHApplication();
        ReflectionHelpers.callInstanceMethod(restarted, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(android.content.Context.class,
                        RuntimeEnvironment.getApplication().getBaseContext()));
        restarted.onCreate();
        assertNull(restarted.getUser_2());
    }

    @Test
    public void settingsAnswerTheDefaultOfTheAskedType() {
        assertEquals(6, SPUtils.getInstance().get("7" + SPUtils.ALARM_HOUR, 6));
        assertEquals(false, SPUtils.getInstance().get("7" + SPUtils.ALARM_STATUS, false));
        SPUtils.getInstance().put("7" + SPUtils.ALARM_HOUR, 7);
        assertEquals(7, SPUtils.getInstance().get("7" + SPUtils.ALARM_HOUR, 6));
    }
}
