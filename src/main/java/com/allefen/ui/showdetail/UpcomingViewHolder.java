package com.allefen.ui.showdetail;

import android.view.View;
import android.widget.LinearLayout;

/**
 * View holder of the upcoming card, stored in the view's tag.
 */
final class UpcomingViewHolder {

    /**
     * Cleared and refilled with airing rows on every bind.
     */
    LinearLayout episodesLayout;

    View moreButton;

    LinearLayout shareLayout;

}
