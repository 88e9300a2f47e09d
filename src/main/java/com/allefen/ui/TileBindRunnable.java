/*
 * Binds one program airing to a tile view holder and wires its listeners. It fills the holder,
 * stores carousel, tab, position and channel tags on the root view, then sets a
 * ProgramTileLongClickListener and a ProgramTileClickListener. Both hold this runnable and read
 * owner, airing, holder, position and tabId from it when the tile is pressed.
 */
package com.allefen.ui;

import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.epg.model.client.Schedule;
import com.allefen.ui.model.CWStreamingVideoProgram;
import com.allefen.ui.model.RecyclerTileViewHolder;
import com.allefen.util.Logger2;

class TileBindRunnable implements Runnable {
    final ProgramTileAdapter owner;
    final ProgramAiring airing;
    final RecyclerTileViewHolder holder;
    final int position;
    final String tabId;

    TileBindRunnable(ProgramTileAdapter programTileAdapter, ProgramAiring programAiring, RecyclerTileViewHolder recyclerTileViewHolder, int pos, String tabId) {
        this.owner = programTileAdapter;
        airing = programAiring;
        holder = recyclerTileViewHolder;
        position = pos;
        this.tabId = tabId;
    }

    @Override
    public void run() {
        ProgramDetails programDetails = airing.getProgram();
        Schedule schedule = airing.getSchedule();

        // A ribbon title is passed only in a ContinueWatching carousel, matched ignoring case,
        // with a non-empty streamingPrograms list, where position must index that list; otherwise
        // it is empty.
        holder.bindAiringProgram(owner.groupId, airing, owner.reminderSource, owner.directLaunch,
                owner.streamingPrograms != null && owner.streamingPrograms.size() > 0 && owner.groupId.equalsIgnoreCase("ContinueWatching") ?
                        ((CWStreamingVideoProgram)owner.streamingPrograms.get(position)).getRibbonTitle() :
                        "", owner.aspectRatio, tabId, owner.row, position);

        // A failure here, such as null program details, is logged and skips the remaining tags,
        // but the listeners below are still set.
        try {
            holder.root.setTag(ViewIds.tile_listing_show_id, programDetails.getParentId());
            holder.root.setTag(ViewIds.tile_listing_episode_id, programDetails.getId());
            holder.root.setTag(ViewIds.tile_listing_carousel, owner.title);
            holder.root.setTag(ViewIds.tile_listing_row, owner.row);
            // Column is one-based: position 0 is tagged as column 1.
            holder.root.setTag(ViewIds.tile_listing_column, position + 1);
            holder.root.setTag(ViewIds.tile_listing_carousel_id, owner.groupId);
            holder.root.setTag(ViewIds.tile_listing_tab_context_id, owner.sourceContextId);
            holder.root.setTag(ViewIds.tile_tab_id, owner.tabId);
            holder.root.setTag(ViewIds.tile_tab_name, owner.tabName);
            holder.root.setTag(ViewIds.tile_tab_order, owner.tabOrder);
            holder.root.setTag(ViewIds.tile_channel_callsign, schedule != null ? schedule.getCallsign() : "");
        } catch (Exception e) {
            Logger2.error(ProgramTileAdapter.TAG, ProgramTileAdapter.TAG, e);
        }

        holder.root.setOnLongClickListener(new ProgramTileLongClickListener(this, programDetails));
        holder.root.setOnClickListener(new ProgramTileClickListener(this, programDetails, schedule));
    }
}
