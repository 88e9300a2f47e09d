package com.allefen.settings.ui;

import android.view.View;

/**
 * A tap anywhere on the row flips its check box, which saves or removes the location.
 */
class AutoListRowClickListener implements View.OnClickListener {
    final AutoListAdapter adapter;
    final AutoListViewHolder holder;

    AutoListRowClickListener(AutoListAdapter adapter, AutoListViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.checkBox.toggle();
    }
}
