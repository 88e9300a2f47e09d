/*
 * Keeps the card's row container and more button in the view tag.
 */
package com.allefen.ui.showdetail;

import android.view.View;
import android.widget.LinearLayout;

final class ReminderViewHolder {
    LinearLayout episodeContainer;
    View moreButton;

    ReminderViewHolder() {

    }
}
