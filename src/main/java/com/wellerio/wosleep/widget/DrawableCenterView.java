/*
 * Centres a left compound drawable and the text as one block by shifting the whole TextView
 * drawing sideways before the normal draw runs.
 */
package com.wellerio.wosleep.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView whose left drawable and text are drawn together in the middle of the view.
 */
public class DrawableCenterView extends AppCompatTextView {

    public DrawableCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            float textWidth = getPaint().measureText(getText().toString());
            float contentWidth = textWidth + left.getIntrinsicWidth() + getCompoundDrawablePadding();
            canvas.save();
            // Shifts so the block of text, icon and padding sits centred: width 300, block 100 and
            // left padding 20 give (300 - 100) / 2 - 20 = 80, and since super.onDraw starts at the
            // left padding the block spans 100 to 200.
            canvas.translate((getWidth() - contentWidth) / 2 - getPaddingLeft(), 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
