/*
 * Stand-in for CircleProgress's DonutProgress (com.github.lzyzsd.circleprogress, not served): a
 * grey ring with the finished part (progress of 100) in the finished colour, and in its middle the
 * text set, or else the progress.
 */
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Unlike the library view, which reads its donut_ attributes from the layout, the constructor only
 * hands the attributes to View, so colours, progress and text set in XML have no effect and only
 * the setters change what is drawn.
 */
public class DonutProgress extends View {
    private static final int MAX = 100;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRing = new RectF();
    private float mProgress;
    private int mFinishedStrokeColor = Color.rgb(66, 145, 241);
    private String mText;

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param progress the progress as a number, e.g. "85"
     */
    public void setDonut_progress(String progress) {
        mProgress = Float.parseFloat(progress);
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        mFinishedStrokeColor = color;
        invalidate();
    }

    public void setText(String text) {
        mText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10;
        mRing.set((getWidth() - size + stroke) / 2, (getHeight() - size + stroke) / 2,
                (getWidth() + size - stroke) / 2, (getHeight() + size - stroke) / 2);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.rgb(204, 204, 204));
        canvas.drawArc(mRing, 0, 360, false, mPaint);
        mPaint.setColor(mFinishedStrokeColor);
        canvas.drawArc(mRing, -90, 360 * mProgress / MAX, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(size / 4);
        mPaint.setTextAlign(Paint.Align.CENTER);
        String text = mText != null ? mText : String.valueOf((int) mProgress);
        canvas.drawText(text, getWidth() / 2f, (getHeight() - mPaint.ascent() - mPaint.descent()) / 2, mPaint);
    }
}
