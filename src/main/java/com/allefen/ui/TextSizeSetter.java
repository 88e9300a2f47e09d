/*
 * Contract for applying text size and line spacing values to a TextView.
 */
package com.allefen.ui;

import android.widget.TextView;

public interface TextSizeSetter {

    void setTextSizes(TextView txtView, float lineSpacingMultiplier, float lineSpacingExtra);

}
