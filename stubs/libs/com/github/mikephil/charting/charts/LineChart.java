/*
 * Stand-in for MPAndroidChart's LineChart (not served): keeps the data, axes and texts it is given
 * and draws them plainly: the grid, axis lines and formatted labels of the x axis (below) and the
 * y axes (outside), each data set as straight segments with its fill, circles and values, and the
 * no-data text while there is no data. animateX / animateY reveal the lines over the time given.
 * It takes no touches, so the gesture settings are kept only as the app's calls.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Each draw works the axis ranges out again from the range LineData stored, and every line is
 * placed against the left axis, whereas the library places each data set on the axis it depends
 * on; the right axis here only copies the same range for its labels.
 */
public class LineChart extends View {
    private static final int GRID_COLOR = Color.rgb(190, 190, 190);

    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private LineData mData;
    private String mNoDataText = "No chart data available.";
    private boolean mDrawGridBackground = true;
    private float mPhaseX = 1f;
    private float mPhaseY = 1f;
    private final RectF mPlot = new RectF();

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    /** Draws again with the ranges of the changed data. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void animateX(int durationMillis) {
        animate(true, durationMillis);
    }

    public void animateY(int durationMillis) {
        animate(false, durationMillis);
    }

    private void animate(final boolean xPhase, int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (xPhase) {
                    mPhaseX = (Float) animation.getAnimatedValue();
                } else {
                    mPhaseY = (Float) animation.getAnimatedValue();
                }
                invalidate();
            }
        });
        animator.start();
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setDragDecelerationEnabled(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setTextSize(10 * mDensity);
        if (mData == null || mData.getDataSetCount() == 0) {
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        float gap = 4 * mDensity;
        boolean xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        // room for half of the last x label, so that it shows whole
        float lastXLabel = xLabels ? mPaint.measureText(mXAxis.getFormattedLabel(mXAxis.getAxisMaximum())) / 2 : 0;
        mPlot.set(getPaddingLeft() + labelWidth(mAxisLeft) + gap, getPaddingTop() + mPaint.getTextSize(),
                getWidth() - getPaddingRight() - Math.max(labelWidth(mAxisRight) + gap, lastXLabel),
                getHeight() - getPaddingBottom() - (xLabels ? mPaint.getTextSize() + gap : 0));
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mPlot, mPaint);
        }
        drawYAxis(canvas, mAxisLeft, mPlot.left, Paint.Align.RIGHT, mPlot.left - gap);
        drawYAxis(canvas, mAxisRight, mPlot.right, Paint.Align.LEFT, mPlot.right + gap);
        drawXAxis(canvas);
        for (ILineDataSet set : mData.getDataSets()) {
            drawDataSet(canvas, set);
        }
    }

    private float labelWidth(YAxis axis) {
        float width = 0;
        if (axis.isEnabled() && axis.isDrawLabelsEnabled()) {
            for (float value : axis.getLabelValues()) {
                width = Math.max(width, mPaint.measureText(axis.getFormattedLabel(value)));
            }
        }
        return width;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float lineX, Paint.Align align, float textX) {
        if (!axis.isEnabled()) {
            return;
        }
        mPaint.setStrokeWidth(mDensity);
        for (float value : axis.getLabelValues()) {
            float y = toY(axis, value);
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setColor(GRID_COLOR);
                canvas.drawLine(mPlot.left, y, mPlot.right, y, mPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                String label = axis.getFormattedLabel(value);
                mPaint.setColor(axis.getTextColor());
                mPaint.setTextAlign(align);
                canvas.drawText(label, textX, y + mPaint.getTextSize() / 3, mPaint);
            }
        }
        mPaint.setColor(Color.GRAY);
        if (axis.isDrawZeroLineEnabled() && axis.getAxisMinimum() <= 0 && axis.getAxisMaximum() >= 0) {
            canvas.drawLine(mPlot.left, toY(axis, 0), mPlot.right, toY(axis, 0), mPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            canvas.drawLine(lineX, mPlot.top, lineX, mPlot.bottom, mPaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        mPaint.setStrokeWidth(mDensity);
        for (float value : mXAxis.getLabelValues()) {
            float x = toX(value);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(GRID_COLOR);
                canvas.drawLine(x, mPlot.top, x, mPlot.bottom, mPaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                String label = mXAxis.getFormattedLabel(value);
                mPaint.setColor(mXAxis.getTextColor());
                mPaint.setTextAlign(Paint.Align.CENTER);
                // The x labels are always drawn under the plot, since setPosition is ignored,
                // while the library puts them at the top unless told otherwise.
                canvas.drawText(label, x, getHeight() - getPaddingBottom() - mPaint.descent(), mPaint);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(Color.GRAY);
            canvas.drawLine(mPlot.left, mPlot.bottom, mPlot.right, mPlot.bottom, mPaint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        float shownMaxX = mXAxis.getAxisMinimum() + mPhaseX * (mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum());
        Path line = new Path();
        List<Entry> values = set.getValues();
        int shown = 0;
        for (Entry e : values) {
            if (e.getX() > shownMaxX) {
                break;
            }
            float x = toX(e.getX());
            float y = shownY(e);
            if (shown++ == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
        }
        if (shown == 0) {
            return;
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(toX(values.get(shown - 1).getX()), mPlot.bottom);
            fill.lineTo(toX(values.get(0).getX()), mPlot.bottom);
            fill.close();
            canvas.save();
            canvas.clipPath(fill);
            if (set.getFillDrawable() != null) {
                set.getFillDrawable().setBounds((int) mPlot.left, (int) mPlot.top, (int) mPlot.right, (int) mPlot.bottom);
                set.getFillDrawable().draw(canvas);
            } else {
                canvas.drawColor((set.getFillColor() & 0x00ffffff) | 0x55000000);
            }
            canvas.restore();
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mDensity);
        mPaint.setColor(set.getColor());
        float[] dash = set.getDash();
        mPaint.setPathEffect(dash == null ? null : new DashPathEffect(new float[]{dash[0], dash[1]}, dash[2]));
        canvas.drawPath(line, mPaint);
        mPaint.setPathEffect(null);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < shown; i++) {
            Entry e = values.get(i);
            float x = toX(e.getX());
            float y = shownY(e);
            if (set.isDrawCirclesEnabled()) {
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, set.getCircleRadius() * mDensity, mPaint);
            }
            // Values are drawn for every shown point however many there are, whereas the library
            // leaves out the value texts once the chart holds more entries than its maximum
            // visible count.
            if (set.isDrawValuesEnabled()) {
                mPaint.setColor(set.getValueTextColor());
                mPaint.setTextSize(set.getValueTextSize() * mDensity);
                float value = e.getY();
                canvas.drawText(value == (int) value ? String.valueOf((int) value) : String.format("%.1f", value),
                        x, y - set.getCircleRadius() * mDensity - 2 * mDensity, mPaint);
            }
        }
        mPaint.setTextSize(10 * mDensity);
    }

    private float toX(float value) {
        return mPlot.left + (value - mXAxis.getAxisMinimum()) / (mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum()) * mPlot.width();
    }

    /** Where a point shows on the left axis (the lines' axis) while animateY raises it. */
    private float shownY(Entry e) {
        float min = mAxisLeft.getAxisMinimum();
        // The rise starts from the axis minimum here, so with a minimum of 20 and a point at 80,
        // half way through the animation the point is at 50; the library scales the value itself
        // by the phase, so it rises from zero.
        return toY(mAxisLeft, min + mPhaseY * (e.getY() - min));
    }

    private float toY(YAxis axis, float value) {
        return mPlot.bottom - (value - axis.getAxisMinimum()) / (axis.getAxisMaximum() - axis.getAxisMinimum()) * mPlot.height();
    }
}
