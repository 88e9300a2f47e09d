/*
 * Holds the container, add button, bottom border and label views of one inflated tab item for
 * TabAdapter to bind.
 */
package com.allefen.setup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allefen.ui.ViewIds;

class TabViewHolder extends RecyclerView.ViewHolder {
    final TabAdapter adapter;

    public TabViewHolder(TabAdapter owner, View v) {
        super(v);
        adapter = owner;
        // Views are found once per inflated item; the casts assume the layout's ids belong to
        // these widget types.
        tabContainer = (RelativeLayout) v.findViewById(ViewIds.tab_container);
        addButton = (ImageView) v.findViewById(ViewIds.add_device_btn);
        bottomBorder = v.findViewById(ViewIds.bottom_boarder_view);
        label = (TextView) v.findViewById(ViewIds.text);
    }

    RelativeLayout tabContainer;
    ImageView addButton;
    View bottomBorder;
    TextView label;
}
