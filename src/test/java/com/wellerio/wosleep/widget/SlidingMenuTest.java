package com.wellerio.wosleep.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlidingMenuTest {

    /**
     * The main screen starts on its content, the menu hidden to its left; toggle opens it and
     * closeMenu closes it.
     */
    @Test
    public void startsOnTheContentAndToggles() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SlidingMenu slidingMenu = new SlidingMenu(activity, null);
        LinearLayout wrapper = new LinearLayout(activity);
        View menu = new View(activity);
        View content = new View(activity);
        wrapper.addView(menu);
        wrapper.addView(content);
        slidingMenu.addView(wrapper);
        activity.setContentView(slidingMenu);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(slidingMenu.getWidth(), content.getWidth());
        assertTrue(menu.getWidth() > 0);
        assertEquals(menu.getWidth(), slidingMenu.getScrollX());
        assertFalse(slidingMenu.isOpen());
        slidingMenu.toggle();
        assertTrue(slidingMenu.isOpen());
        slidingMenu.closeMenu();
        assertFalse(slidingMenu.isOpen());
    }
}
