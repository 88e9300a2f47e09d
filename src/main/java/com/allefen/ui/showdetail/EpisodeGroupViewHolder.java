package com.allefen.ui.showdetail;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of an episode's header row: its title, the season/episode line and the play icon.
 */
class EpisodeGroupViewHolder {
    TextView title;
    TextView seasonTitle;
    ImageView playIcon;
}
