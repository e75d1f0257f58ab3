package com.wellerio.wosleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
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
 * The launcher intent, the splash timer, the guide on a first launch and main on later ones;
 * and the stored user that a restart reads back.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private Intent launchAndWaitSplash() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        CHSplashActivity splash = Robolectric.buildActivity(CHSplashActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        // the splash leaves the back stack either way, so back never returns to it
        assertTrue(splash.isFinishing());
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

    /** A restart reads the stored user back (auto-login rests on it) and leaves a logged-out one out. */
    @Test
    public void aStoredUserSurvivesARestartAndALoggedOutOneDoesNot() {
        UserBean user = new UserBean();
        user.setPhone("13800000000");
        CHApplication.getInstance().saveUser(user);
        assertEquals("13800000000", restart().getCurrentUser().getPhone());

        CHApplication.getInstance().saveUser(null);
        assertNull(restart().getCurrentUser());
    }

    /** A new application on the same stored settings, as after the process is restarted. */
    private static CHApplication restart() {
        CHApplication restarted = new CHApplication();
        ReflectionHelpers.callInstanceMethod(restarted, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        restarted.onCreate();
        return restarted;
    }
}
