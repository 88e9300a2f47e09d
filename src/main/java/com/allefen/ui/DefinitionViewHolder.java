/*
 * Holds one tile's title, check mark and wrapper views, found once and reused when the view is
 * recycled.
 */
package com.allefen.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class DefinitionViewHolder {
    TextView titleView;
    ImageView checkedImage;
    RelativeLayout wrapper;
}
