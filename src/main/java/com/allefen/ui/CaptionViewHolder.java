/*
 * Keeps the caption image and title views of one caption row, found once by id in the constructor.
 */
package com.allefen.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class CaptionViewHolder extends RecyclerView.ViewHolder {
    final View itemView;
    final SearchAdapter owner;
    final ImageView caption;
    final TextView title;

    public CaptionViewHolder(SearchAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        this.itemView = itemView;

        caption = (ImageView) itemView.findViewById(ViewIds.caption);
        title = (TextView) itemView.findViewById(ViewIds.title);
    }
}
