/*
 * Drives CHMallActivity under Robolectric against the goods list that StandInServer serves, opened
 * with a bare intent and no user logged in. Tests open the activity with open(), or with
 * openLoaded() when they need the tabs built; helpers then read a tab's text, a page's goods name
 * or the latest dialog's text, or click buy and take the intent it started. The two failure tests
 * swap out or remove the goods list handler in the server's endpoints map and put the saved one
 * back in a finally block.
 */
package com.wellerio.wosleep.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellerio.wosleep.CHApplication;
import com.wellerio.wosleep.R;
import com.wellerio.wosleep.Waits;
import com.wellerio.wosleep.ui.activity.CHMallActivity;
import com.wellerio.wosleep.ui.activity.CHWebViewActivity;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * The shop as the main menu opens it (a plain intent, nobody logged in), against the stand-in
 * server's goods list.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /**
     * Base URL of the served files; the buy test expects each goods page to lie under it.
     */
    private static final String FILES = StandInServer.HOST + "/files/";
    /**
     * Key of the goods list handler in the server's endpoints map, used to swap or remove it.
     */
    private static final String GOODS_LIST = "/sleep/app/goodslist";

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * setup() runs the activity through create, start and resume but does not wait for the goods
     * list to arrive.
     */
    private static CHMallActivity open() {
        return Robolectric.buildActivity(CHMallActivity.class,
                new Intent(CHApplication.getInstance(), CHMallActivity.class)).setup().get();
    }

    /**
     * Tabs are only added once the goods list has come back, so a non-empty tab strip marks a
     * loaded shop.
     */
    private static CHMallActivity openLoaded() throws Exception {
        final CHMallActivity mall = open();
        final ViewGroup tabs = mall.findViewById(R.id.tab_commontab);
        Waits.until(() -> tabs.getChildCount() > 0);
        return mall;
    }

    /** The page's good: its name, once its picture has come. */
    private static String page(CHMallActivity mall, int pagerId, int position) throws Exception {
        ViewPager pager = mall.findViewById(pagerId);
        // Runs 20 ms of pending main-looper work so the pager has its fragments before a page's
        // view is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // The adapter's getItem must hand back the fragment the pager shows; a fragment that was
        // never attached has a null view and the next lines fail.
        final View view = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
        // the picture waits for the page's layout, which comes with the next frame
        Waits.until(() -> {
            // Each poll advances the looper again, otherwise the layout frame the picture waits
            // for never runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return ((ImageView) view.findViewById(R.id.iv_goods_img)).getDrawable() != null;
        });
        return ((TextView) view.findViewById(R.id.tv_goods_name)).getText().toString();
    }

    /**
     * Each child of the tab strip is expected to be a TextView holding one type's name.
     */
    private static String tab(CHMallActivity mall, int position) {
        return ((TextView) ((ViewGroup) mall.findViewById(R.id.tab_commontab)).getChildAt(position)).getText().toString();
    }

    /**
     * Gives null when no dialog exists or the latest one is closed, so waiting for a non-null hint
     * waits for a dialog on screen.
     */
    private static String hint() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog == null || !dialog.isShowing() ? null
                : (TextView) dialog.findViewById(R.id.content_info);
        return content == null ? null : content.getText().toString();
    }

    /**
     * Returns null when the click started nothing; getNextStartedActivity also takes the intent
     * off the queue, so a second call will not see it.
     */
    private static Intent buy(CHMallActivity mall) {
        mall.findViewById(R.id.dcv_mall_buy).performClick();
        return shadowOf(mall).getNextStartedActivity();
    }

    /**
     * The first type holds two goods and the second holds one; only the first type's layout shows
     * at first.
     */
    @Test
    public void showsTheTypesAsTabsAndTheirGoodsAsPages() throws Exception {
        CHMallActivity mall = openLoaded();
        assertNull(CHApplication.getInstance().getCurrentUser());
        assertEquals("助眠好物", tab(mall, 0));
        assertEquals("睡眠设备", tab(mall, 1));
        assertEquals(2, ((ViewPager) mall.findViewById(R.id.vp_mall_viewpager)).getAdapter().getCount());
        assertEquals("助眠枕", page(mall, R.id.vp_mall_viewpager, 0));
        assertEquals("遮光眼罩", page(mall, R.id.vp_mall_viewpager, 1));
        assertEquals(1, ((ViewPager) mall.findViewById(R.id.vp_mall_viewpager2)).getAdapter().getCount());
        assertEquals(View.VISIBLE, mall.findViewById(R.id.ll_mall_layout_v1).getVisibility());
        assertEquals(View.GONE, mall.findViewById(R.id.ll_mall_layout_v2).getVisibility());
    }

    /**
     * Clicking a tab swaps which of the two layouts is visible, and clicking the first tab swaps
     * them back.
     */
    @Test
    public void switchingTabsShowsTheOtherTypesPager() throws Exception {
        CHMallActivity mall = openLoaded();
        ((ViewGroup) mall.findViewById(R.id.tab_commontab)).getChildAt(1).performClick();
        assertEquals(View.GONE, mall.findViewById(R.id.ll_mall_layout_v1).getVisibility());
        assertEquals(View.VISIBLE, mall.findViewById(R.id.ll_mall_layout_v2).getVisibility());
        assertEquals("睡眠纽扣", page(mall, R.id.vp_mall_viewpager2, 0));
        ((ViewGroup) mall.findViewById(R.id.tab_commontab)).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, mall.findViewById(R.id.ll_mall_layout_v1).getVisibility());
        assertEquals(View.GONE, mall.findViewById(R.id.ll_mall_layout_v2).getVisibility());
    }

    /**
     * Page 1 of the first type is the eye mask, so buy must carry that good's page, not page 0's.
     */
    @Test
    public void buyOpensTheShownGoodsPage() throws Exception {
        CHMallActivity mall = openLoaded();
        ((ViewPager) mall.findViewById(R.id.vp_mall_viewpager)).setCurrentItem(1);
        Intent web = buy(mall);
        // The started intent is replayed into CHWebViewActivity to check that the web view really
        // loads the page the intent names.
        assertEquals(CHWebViewActivity.class.getName(), web.getComponent().getClassName());
        WebView view = Robolectric.buildActivity(CHWebViewActivity.class, web).setup().get()
                .findViewById(R.id.wv_web_view);
        assertEquals(FILES + "goods_eyemask.html", shadowOf(view).getLastLoadedUrl());

        ((ViewGroup) mall.findViewById(R.id.tab_commontab)).getChildAt(1).performClick();
        // After switching tabs, buy follows the second type's shown good, read here straight from
        // the intent's url extra.
        assertEquals(FILES + "goods_button.html", buy(mall).getStringExtra("url"));
    }

    @Test
    public void aServerErrorShowsItsHint() throws Exception {
        StandInServer server = StandInServer.start();
        StandInServer.Endpoint list = server.endpoints.get(GOODS_LIST);
        // The replacement answers with code 1 and a message; the shop must show that message in a
        // dialog and offer nothing to buy.
        server.endpoints.put(GOODS_LIST, form -> StandInServer.reply(1, "商城维护中", null));
        try {
            CHMallActivity mall = open();
            Waits.until(() -> hint() != null);
            assertEquals("商城维护中", hint());
            assertNull(buy(mall));
        } finally {
            // Puts the saved handler back even when an assertion above fails.
            server.endpoints.put(GOODS_LIST, list);
        }
    }

    /** Before the list has come, and when it can't be had, there is nothing to buy. */
    @Test
    public void noListNoBuying() throws Exception {
        StandInServer server = StandInServer.start();
        StandInServer.Endpoint list = server.endpoints.get(GOODS_LIST);
        // With no handler for the path the request fails, which the shop reports with a toast.
        server.endpoints.remove(GOODS_LIST);
        try {
            CHMallActivity mall = open();
            // Checked right after opening, before any answer has come, so buy is disabled from the
            // start.
            assertFalse(mall.findViewById(R.id.dcv_mall_buy).isEnabled());
            Waits.until(() -> "网络状态不佳,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(buy(mall));
        } finally {
            server.endpoints.put(GOODS_LIST, list);
        }
    }
}
