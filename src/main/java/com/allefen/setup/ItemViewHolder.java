/*
 * Caches the text view filled by RegionAdapter.getView, kept as the row's tag.
 */
package com.allefen.setup;

import android.widget.TextView;

class ItemViewHolder {

    final SetupAdapter host;
    TextView text;

    ItemViewHolder(final SetupAdapter host) {
        this.host = host;
    }
}
