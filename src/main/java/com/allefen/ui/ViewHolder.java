/*
 * Caches one MoreLikeThisAdapter row's image and title views.
 */
package com.allefen.ui;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView imageView;
    TextView titleView;
}
