package com.allefen.settings.ui;

import android.widget.TextView;

/**
 * The views of one room row in the auto-switch room list.
 */
class RoomViewHolder {

    final AutoSwitchFragment fragment;
    TextView mainText;
    TextView subText;

    RoomViewHolder(AutoSwitchFragment fragment) {
        this.fragment = fragment;
    }
}
