/*
 * Drives the dream look-up against StandInServer, started once for the whole class. search opens
 * CHOneiromancyActivity with a plain intent, types a keyword and taps search, then answers the
 * results screen built from the started intent, or the first screen when none was started. hint
 * reads the text of the latest dialog while it shows; results waits for the asynchronous answer
 * and rows reads the bound row texts. Tests cover an empty keyword, matches in order, the detail
 * screen, the server's no-match notice and the cleaning of the sent keyword.
 */
package com.wellerio.wosleep.dreams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.wellerio.wosleep.CHApplication;
import com.wellerio.wosleep.R;
import com.wellerio.wosleep.Waits;
import com.wellerio.wosleep.ui.activity.CHOneiromancyActivity;
import com.wellerio.wosleep.ui.activity.CHOneiromancyDetailActivity;
import com.wellerio.wosleep.ui.activity.CHSearchDreamActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;

/**
 * The dream look-up as the main header's dream icon opens it (a plain intent), against the
 * stand-in dream API.
 */
@RunWith(RobolectricTestRunner.class)
public class DreamsTest {
    /**
     * The two meanings expected for "蛇", in the order the results list must show them.
     */
    private static final String SNAKE_1 = "梦见蛇，多与身边的变化有关，提醒你留意近来的人和事。";
    private static final String SNAKE_2 = "梦见被蛇追赶，说明白天的压力还没有放下，睡前宜放松。";

    /**
     * Static and run before every test in the class, so all tests share one server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** Types the keyword on the first screen and taps search; answers the screen it opened. */
    private static Activity search(String keyword) {
        CHOneiromancyActivity start = Robolectric.buildActivity(CHOneiromancyActivity.class,
                new Intent(CHApplication.getInstance(), CHOneiromancyActivity.class)).setup().get();
        ((TextView) start.findViewById(R.id.et_oneirmomancy_content)).setText(keyword);
        start.findViewById(R.id.btn_oneirmomancy_complete).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        // A null intent means search started nothing, and the first screen is returned so the
        // caller can check its hint.
        return next == null ? start : Robolectric.buildActivity(CHSearchDreamActivity.class, next).setup().get();
    }

    private static String hint() {
        // Null when there is no dialog, when it is no longer showing, or when it has no
        // content_info view, so assertNull(hint()) means no hint is on screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog == null || !dialog.isShowing() ? null
                : (TextView) dialog.findViewById(R.id.content_info);
        return content == null ? null : content.getText().toString();
    }

    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Walks laid-out child views, not adapter items, so it only sees rows already bound.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_searchDrean_adapter_content))
                    .getText().toString());
        }
        return rows;
    }

    private static RecyclerView results(Activity screen) throws Exception {
        final RecyclerView list = screen.findViewById(R.id.rv_searchDream_recycle);
        // The answer comes back asynchronously, so the wait needs both adapter items and bound
        // child views before rows can read them.
        Waits.until(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void anEmptyKeywordGivesItsHint() {
        // A keyword of only spaces counts as empty: no results screen opens and the first screen
        // shows its hint.
        Activity screen = search("  ");
        assertEquals(CHOneiromancyActivity.class, screen.getClass());
        assertEquals(screen.getString(R.string.str_please_enter_your_dream_keywords), hint());
    }

    @Test
    public void aKeywordShowsEachMeaningFound() throws Exception {
        RecyclerView list = results(search("蛇"));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList(SNAKE_1, SNAKE_2), rows(list));
    }

    @Test
    public void aRowOpensTheDetail() throws Exception {
        Activity screen = search("蛇");
        // The second row must open the detail with SNAKE_2, the text in that row.
        results(screen).getChildAt(1).performClick();
        Activity detail = Robolectric.buildActivity(CHOneiromancyDetailActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("关键字 : 蛇",
                ((TextView) detail.findViewById(R.id.tv_oneir_detail_keywords)).getText().toString());
        assertEquals(SNAKE_2, ((TextView) detail.findViewById(R.id.tv_oneir_detail_content)).getText().toString());
    }

    @Test
    public void noMatchShowsTheServersNotice() throws Exception {
        final Activity screen = search("火车");
        // The notice arrives with the server's answer, so the test waits for a dialog, and the
        // list stays empty.
        Waits.until(() -> hint() != null);
        assertEquals("没有找到与“火车”有关的解梦", hint());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv_searchDream_recycle)).getAdapter().getItemCount());
    }

    /** The keyword goes out trimmed and without emoji, as the search field keeps it. */
    @Test
    public void theKeywordIsSentClean() throws Exception {
        // Spaces around the keyword and a surrogate pair after it are removed before sending, so
        // the "content" extra holds only "蛇", two results come back and no hint shows.
        Activity screen = search(" 蛇\uD83D\uDE00 ");
        assertEquals("蛇", screen.getIntent().getStringExtra("content"));
        assertEquals(2, results(screen).getAdapter().getItemCount());
        assertNull(hint());
    }
}
