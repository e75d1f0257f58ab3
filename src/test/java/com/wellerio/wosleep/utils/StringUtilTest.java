/*
 * Checks StringUtil's sleep score levels with their text and colour, and its body movement text,
 * by probing both sides of the score thresholds 60, 80 and 90 and the movement thresholds 10 and
 * 20.
 */
package com.wellerio.wosleep.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.wellerio.wosleep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The report's level rules.
 */
@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void scoreLevelsChangeAt60And80And90() {
        // Pairs of score and expected level; each threshold appears with the score just below it,
        // e.g. 59 gives 1 and 60 gives 2.
        int[][] scoreLevel = {{0, 1}, {59, 1}, {60, 2}, {79, 2}, {80, 3}, {89, 3}, {90, 4}, {100, 4}};
        for (int[] pair : scoreLevel) {
            assertEquals("score " + pair[0], pair[1], StringUtil.getSleepLevel(pair[0]));
        }
        assertEquals("差", StringUtil.getStrLevel(ctx, 59));
        assertEquals("优秀", StringUtil.getStrLevel(ctx, 90));
        // 79 and 80 straddle a threshold, so the two colours must differ there.
        assertEquals(ContextCompat.getColor(ctx, R.color.color_general), StringUtil.getColorLevel(ctx, 79));
        assertEquals(ContextCompat.getColor(ctx, R.color.color_good), StringUtil.getColorLevel(ctx, 80));
    }

    @Test
    public void bodyMoveLevelsChangeAt10And20() {
        assertEquals("体动较少", StringUtil.getBodyMoveLevel(ctx, 9));
        // The lower bound of each band is inclusive: 10 already counts as normal and 20 as
        // frequent.
        assertEquals("体动正常", StringUtil.getBodyMoveLevel(ctx, 10));
        assertEquals("体动正常", StringUtil.getBodyMoveLevel(ctx, 19));
        assertEquals("体动频繁", StringUtil.getBodyMoveLevel(ctx, 20));
    }
}
