/*
 * Holds the season spinner, episode list and more button, kept in a card view's tag.
 */
package com.allefen.ui.showdetail;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Spinner;

/**
 * View holder object.
 */
final class StreamingViewHolder {
    Spinner seasonSpinner;

    ExpandableListView episodeList;

    View moreButton;
}
