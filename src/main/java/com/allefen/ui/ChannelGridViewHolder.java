/*
 * Caches a channel tile's title, check mark and wrapper views so recycled tiles skip the lookups.
 */
package com.allefen.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ChannelGridViewHolder {

    TextView title;
    ImageView checkedImage;
    RelativeLayout wrapper;
}
