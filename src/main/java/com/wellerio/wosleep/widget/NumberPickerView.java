package com.wellerio.wosleep.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A number picker whose displayed values hold one label per value, starting at the minimum.
 */
public class NumberPickerView extends NumberPicker {

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The label shown for the current value, or the value itself when no labels are set.
     */
    public String getContentByCurrValue() {
        String[] values = getDisplayedValues();
        if (values == null) {
            return String.valueOf(getValue());
        }
        return values[getValue() - getMinValue()];
    }
}
