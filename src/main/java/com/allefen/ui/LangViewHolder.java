/*
 * Caches one language tile's title, check mark and wrapper views for reuse.
 */
package com.allefen.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class LangViewHolder {
    TextView titleView;
    ImageView checkedImage;
    RelativeLayout wrapper;
}
