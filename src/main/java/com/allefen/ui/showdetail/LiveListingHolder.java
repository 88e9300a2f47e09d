/*
 * View holder that caches the live card's child views; it is stored as the card view's tag so a
 * recycled view skips the lookups.
 */
package com.allefen.ui.showdetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

final class LiveListingHolder
{
    TextView header;
    LinearLayout episodesList;
    View moreBottom;
    LinearLayout shareLayout;
    View watchOnTv;


    LiveListingHolder() {}
}
