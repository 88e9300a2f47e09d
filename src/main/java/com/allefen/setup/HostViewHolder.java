/*
 * A RecyclerView holder that looks up no views; it only keeps the SetupAdapter that created it.
 */
package com.allefen.setup;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class HostViewHolder extends RecyclerView.ViewHolder {

    final SetupAdapter host;

    public HostViewHolder(final SetupAdapter host, View itemView) {
        super(itemView);
        this.host = host;
    }
}
