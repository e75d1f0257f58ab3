package com.wellerio.wosleep.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.wellerio.wosleep.R;

import java.util.Arrays;

/**
 * 报告的等级和数组的文本形式.
 */
public class StringUtil {

    /**
     * The level of a sleep score: 1 bad (under 60), 2 general (60-79), 3 good (80-89),
     * 4 super (90 and more). Under 80 the report offers the shop.
     */
    public static int getSleepLevel(int score) {
        if (score >= 90) {
            return 4;
        } else if (score >= 80) {
            return 3;
        } else if (score >= 60) {
            return 2;
        }
        return 1;
    }

    /**
     * The colour of a score's level.
     */
    public static int getColorLevel(Context ctx, int score) {
        int[] colors = {R.color.color_bad, R.color.color_general, R.color.color_good, R.color.color_super};
        return ContextCompat.getColor(ctx, colors[getSleepLevel(score) - 1]);
    }

    /**
     * The name of a score's level.
     */
    public static String getStrLevel(Context ctx, int score) {
        int[] names = {R.string.str_level_bad, R.string.str_level_general, R.string.str_level_good,
                R.string.str_level_super};
        return ctx.getString(names[getSleepLevel(score) - 1]);
    }

    /**
     * The body movement of a night from its motion frequency (movements per hour): under 10 few,
     * 10-19 normal, 20 and more frequent.
     */
    public static String getBodyMoveLevel(Context ctx, int motionfreq) {
        if (motionfreq < 10) {
            return ctx.getString(R.string.str_body_move_few);
        } else if (motionfreq < 20) {
            return ctx.getString(R.string.str_body_move_normal);
        }
        return ctx.getString(R.string.str_body_move_frequent);
    }

    /**
     * An array as text, e.g. "[1.0, -0.5]"; null stays null. replaceStringWithFloatArray reads it
     * back.
     */
    public static String converterFloat(float[] array) {
        return array == null ? null : Arrays.toString(array);
    }

    /**
     * An array as text, e.g. "[3, 0, 12]"; null stays null. replaceStringWithShortArray reads it
     * back.
     */
    public static String converterShort(short[] array) {
        return array == null ? null : Arrays.toString(array);
    }

    /**
     * The text of converterFloat or converterShort without its brackets and spaces, split at the commas.
     */
    private static String[] split(String str) {
        String values = str.replace("[", "").replace("]", "").replace(" ", "");
        return values.isEmpty() ? new String[0] : values.split(",");
    }

    public static float[] replaceStringWithFloatArray(String str) {
        String[] values = split(str);
        float[] array = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            array[i] = Float.parseFloat(values[i]);
        }
        return array;
    }

    public static short[] replaceStringWithShortArray(String str) {
        String[] values = split(str);
        short[] array = new short[values.length];
        for (int i = 0; i < values.length; i++) {
            array[i] = Short.parseShort(values[i]);
        }
        return array;
    }
}
