/*
 * Handles taps on a section's "more" control, using the view's numeric tag to pick the section.
 * Tags 12 to 15 hide the header, show the progress bar and start an async load. That load's
 * callback later restores the header and inserts the rows. Tag 16 grows the channel list right
 * away, without loading.
 */
package com.allefen.ui;

import android.view.View;

import com.allefen.ui.model.ProgramDetailFeed;

class MoreClickListener implements View.OnClickListener {
    final SearchAdapter owner;
    final SearchHeaderViewHolder holder;

    MoreClickListener(SearchAdapter owner, SearchHeaderViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The tag must be a String holding an integer, or the cast or parse throws; values other
        // than 12 to 16 do nothing.
        switch (Integer.parseInt((String) view.getTag())) {
            case 12:
                holder.progress.setVisibility(View.VISIBLE);
                holder.header.setVisibility(View.GONE);
                // Tag 12 loads on-now airings; MoreTeamsCallback's task appends them to
                // currentAirings.
                owner.loadMoreOnNowAirings(new MoreTeamsCallback(this));
                break;
            case 13:
                holder.progress.setVisibility(View.VISIBLE);
                holder.header.setVisibility(View.GONE);
                owner.loadMoreLaterAirings(new MoreProgramsCallback(this));
                break;
            case 14:
                holder.progress.setVisibility(View.VISIBLE);
                holder.header.setVisibility(View.GONE);
                owner.loadMoreTeams(new MoreSearchCallback(this));
                break;
            case 15:
                holder.progress.setVisibility(View.VISIBLE);
                holder.header.setVisibility(View.GONE);
                owner.loadMoreShows(new ProgramDetailFeed(), new MoreFeedCallback(this));
                break;
            case 16:
                int count;
                // Shows at most three more channels. With 3 shown of 10, 6 < 10, so channels
                // becomes the first 6 and count is 3. With 3 of 5, channels becomes all 5 and
                // count is 2.
                if (owner.channels.size() + 3 < owner.baseChannels.size()) {
                    owner.channels = owner.baseChannels.subList(0, owner.channels.size() + 3);
                    count = 3;
                } else {
                    count = owner.baseChannels.size() - owner.channels.size();
                    owner.channels = owner.baseChannels;
                }
                // The footer position is read before updateSectionPositions recomputes it, so the
                // new rows are inserted where the footer stood.
                int pos = owner.channelsFooterPos;
                // Once every channel is shown, a full refresh is requested as well as the range
                // insert.
                if (owner.channels.size() == owner.baseChannels.size()) {
                    owner.notifyDataSetChanged();
                }
                owner.updateSectionPositions();
                owner.notifyItemRangeInserted(pos, count);
                if (owner.handler != null) {
                    owner.handler.sendEmptyMessage(100);
                }
                break;
        }
    }
}
