package com.wellerio.wosleep.widget.aigestudio.datepicker.bizs.decors;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 日期装饰: draws behind the number of each day listed in DPCManager.setDecorBG.
 */
public abstract class DPDecor {
    /**
     * @param rect the day's cell
     * @param data the day as year-month-day, without leading zeros (2023-3-5)
     */
    public abstract void drawDecorBG(Canvas canvas, Rect rect, Paint paint, String data);
}
