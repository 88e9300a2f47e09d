/*
 * Caches the text view of one RegionAdapter drop-down row, kept as its tag.
 */
package com.allefen.setup;

import android.widget.TextView;

class DropDownViewHolder {

    final SetupAdapter host;
    TextView text;

    DropDownViewHolder(final SetupAdapter host) {
        this.host = host;
    }
}
