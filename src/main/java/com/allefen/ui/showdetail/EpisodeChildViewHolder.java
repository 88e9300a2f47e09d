package com.allefen.ui.showdetail;

import android.widget.TextView;

import com.allefen.ui.AutoHeightGridView;

/**
 * Views of an episode's detail row: the synopsis, its "more" link and the grid of VOD options.
 */
class EpisodeChildViewHolder {
    TextView synopsis;
    AutoHeightGridView vodGrid;
    TextView moreText;
}
