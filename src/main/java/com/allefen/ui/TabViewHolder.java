/*
 * Holder for one tab cell in TabAdapter. It looks up the tab container, the add-device button, an
 * auto-resizing label and a bottom border view once at creation, so binding code can reach them
 * directly. Any id missing from the layout leaves its field null, because findViewById returns
 * null.
 */
package com.allefen.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class TabViewHolder extends RecyclerView.ViewHolder {

    final TabAdapter adapter;

    RelativeLayout tabContainer;
    ImageView addDeviceButton;
    AutoResizeTextView text;
    View bottomBorderView;

    public TabViewHolder(TabAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        tabContainer = (RelativeLayout) view.findViewById(ViewIds.tab_container);
        addDeviceButton = (ImageView) view.findViewById(ViewIds.add_device_btn);
        text = (AutoResizeTextView) view.findViewById(ViewIds.text);
        bottomBorderView = view.findViewById(ViewIds.bottom_boarder_view);
    }
}
