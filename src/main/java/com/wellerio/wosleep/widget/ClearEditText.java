/*
 * EditText whose right compound drawable is a clear icon: a text watcher shows it only while the
 * field holds text, and a touch released over that icon empties the field, which in turn hides the
 * icon.
 */
package com.wellerio.wosleep.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.wellerio.wosleep.R;

/**
 * An EditText that shows a clear icon on its right while it holds text; a tap on it empties the field.
 */
public class ClearEditText extends AppCompatEditText {
    /**
     * Bounds are set once in the constructor; setCompoundDrawables draws nothing without them.
     */
    private final Drawable mClearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearDrawable = getResources().getDrawable(R.drawable.ic_edit_clear);
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // Starts hidden; only the watcher below turns it on.
        setClearIconVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so the icon shows exactly when the text is non-empty.
                setClearIconVisible(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setClearIconVisible(boolean visible) {
        // Array order is left, top, right, bottom; only the right slot changes, the others are
        // kept.
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Counts only a release while the icon shows and x lies in the right padding zone: width
        // 600 with total right padding 80 needs x > 520.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            // Clearing fires onTextChanged with length 0, which hides the icon.
            setText("");
            // Consumes the event so the base class does not move the cursor for this tap.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
