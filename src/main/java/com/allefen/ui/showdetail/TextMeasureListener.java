/*
 * Callback that applies a new text size to a TextView, also given its original size.
 */
package com.allefen.ui.showdetail;

import android.widget.TextView;

public interface TextMeasureListener {
    void applyTextSize(TextView textView, float originalTextSize, float textSize);
}
