package com.allefen.ui.showdetail;

import android.view.View;

/**
 * The "more" link under a cut synopsis: shows the episode's whole description and hides the link.
 */
class EpisodeMoreClickListener implements View.OnClickListener {
    final EpisodeListAdapter adapter;
    final EpisodeChildViewHolder holder;
    final int groupPosition;

    EpisodeMoreClickListener(EpisodeListAdapter adapter, EpisodeChildViewHolder holder, int groupPosition) {
        this.adapter = adapter;
        this.holder = holder;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onClick(View view) {
        holder.synopsis.setText(adapter.episodes.get(groupPosition).getDescription());
        holder.moreText.setVisibility(View.GONE);
    }
}
