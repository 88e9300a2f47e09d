/*
 * Supplies an ImageView whose drawable is shared with an upcoming airing.
 */
package com.allefen.ui.showdetail;

import android.widget.ImageView;

public interface ImageSource {

    public ImageView getImageView();

}
