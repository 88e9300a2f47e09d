/*
 * Binds one reminder tile on the main thread after ProgramTileAdapter.attachReminderInfo has
 * posted it. It takes the reminder key at the tile's position, fills in the tile, tags the root
 * view with ribbon, tab and position metadata from the adapter, and installs click handlers.
 */
package com.allefen.ui;

import com.allefen.content.model.ReminderKey;
import com.allefen.ui.model.RecyclerTileViewHolder;
import com.allefen.util.Logger2;

import java.util.List;

class ReminderBindTask implements Runnable {
    final ProgramTileAdapter adapter;
    final List reminderKeys;
    final int position;
    final RecyclerTileViewHolder holder;

    ReminderBindTask(ProgramTileAdapter adapter, List reminderKeys, int position, RecyclerTileViewHolder holder) {
        this.adapter = adapter;
        this.reminderKeys = reminderKeys;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void run() {
        // position indexes the key list that the adapter builds from its reminders map, so it must
        // be smaller than that list's size.
        final ReminderKey rk = (ReminderKey)reminderKeys.get(position);

        holder.bindReminderProgramInformation(rk, adapter.aspectRatio);

        // A failure while tagging is logged and does not stop the click handlers from being
        // installed.
        try {

            // Team reminders tag a team id; other reminders tag the key id as both the show id and
            // the episode id.
            if(rk.isTeam()) {
                holder.root.setTag(com.allefen.ui.ViewIds.tile_team_id, rk.getId());
            }
            else {
                holder.root.setTag(ViewIds.tile_listing_show_id, rk.getId());
                holder.root.setTag(ViewIds.tile_listing_episode_id, rk.getId());
            }
            holder.root.setTag(ViewIds.tile_listing_carousel, adapter.title);
            holder.root.setTag(ViewIds.tile_listing_row, Integer.valueOf(adapter.row));
            // Columns are 1-based, so position 0 is tagged as column 1.
            holder.root.setTag(ViewIds.tile_listing_column, Integer.valueOf(position+1));
            holder.root.setTag(ViewIds.tile_listing_carousel_id, adapter.groupId);
            holder.root.setTag(ViewIds.tile_listing_tab_context_id, Integer.valueOf(adapter.sourceContextId));
            holder.root.setTag(ViewIds.tile_tab_id, adapter.tabId);
            holder.root.setTag(ViewIds.tile_tab_name, adapter.tabName);
            holder.root.setTag(ViewIds.tile_tab_order, adapter.tabOrder);
        }catch(Exception e) {
            Logger2.error(ProgramTileAdapter.TAG, ProgramTileAdapter.TAG, e);
        }
        // Long-click handling is added only for non-streaming adapters; the click handler is
        // always set.
        if(!adapter.isStreaming) {
            holder.root.setOnLongClickListener(new ReminderTileLongClickListener(this, rk));
        }
        holder.root.setOnClickListener(new ReminderTileClickListener(this, rk));
    }
}
