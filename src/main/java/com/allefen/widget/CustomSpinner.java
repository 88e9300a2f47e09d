package com.allefen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Spinner of the region and subregion pickers on the provider screen.
 */
public class CustomSpinner extends Spinner {
    private static final String TAG = CustomSpinner.class.getName();

    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
