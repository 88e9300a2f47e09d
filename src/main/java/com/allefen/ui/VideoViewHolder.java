/*
 * Holder for a video tile. The root view must be a RelativeLayout or the cast throws; the
 * thumbnail, duration and title views are found once here.
 */
package com.allefen.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class VideoViewHolder extends RecyclerView.ViewHolder {
    final RibbonAdapter adapter;
    public RelativeLayout root;
    public ImageView thumbnail;
    public TextView duration;
    public TextView title;

    public VideoViewHolder(RibbonAdapter ribbonAdapter, View itemView) {
        super(itemView);
        this.adapter = ribbonAdapter;
        // The fields are public so binding code outside this class can fill the tile directly
        // through the holder.
        root = (RelativeLayout) itemView;
        thumbnail = (ImageView) itemView.findViewById(ViewIds.video_thumbnail);
        duration = (TextView) itemView.findViewById(ViewIds.video_duration);
        title = (TextView) itemView.findViewById(ViewIds.video_title);
    }
}
