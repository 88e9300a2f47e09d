/*
 * Holds the views of one airing row, looked up by id once in the constructor, together with the
 * adapter that built the row. Binding code and the reminder listener and callbacks reach the row's
 * views through these fields.
 */
package com.allefen.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class AiringViewHolder extends RecyclerView.ViewHolder {
    final View itemView;
    final SearchAdapter owner;
    final TextView title;
    final TextView seasonTitle;
    final TextView time;
    /**
     * The reminder callbacks swap this icon between the normal and selected images once a set or
     * clear succeeds.
     */
    final ImageView reminderIcon;
    final ImageView channelLive;
    final ImageView icon;
    final TextView channel;
    final View buttonContainer;

    public AiringViewHolder(SearchAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        this.itemView = itemView;

        // findViewById returns null when the inflated layout has no view with that id, and the
        // cast of null passes, so a missing view fails only when the field is used.
        title = (TextView) itemView.findViewById(ViewIds.title);
        seasonTitle = (TextView) itemView.findViewById(ViewIds.season_title);
        time = (TextView) itemView.findViewById(ViewIds.time);
        reminderIcon = (ImageView) itemView.findViewById(ViewIds.reminder_icon);
        channelLive = (ImageView) itemView.findViewById(ViewIds.channel_live);
        icon = (ImageView) itemView.findViewById(ViewIds.icon);
        channel = (TextView) itemView.findViewById(ViewIds.channel);
        buttonContainer = itemView.findViewById(ViewIds.btn_container);
    }
}
