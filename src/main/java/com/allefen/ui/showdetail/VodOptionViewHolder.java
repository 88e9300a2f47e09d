package com.allefen.ui.showdetail;

import android.widget.ImageView;

/**
 * View holder class for the vod options
 * 
 */
class VodOptionViewHolder {
    /**
     * Set on each bind from the option's host name.
     */
    ImageView hostIcon;
}
