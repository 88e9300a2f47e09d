/*
 * Logs a debug line when the overlay shown while auto switching is off is tapped. Having a click
 * listener makes the overlay take those taps.
 */
package com.allefen.settings.ui;

import android.view.View;

import com.allefen.util.Logger2;

class HijackClickListener implements View.OnClickListener {
    final AutoSwitchFragment fragment;

    HijackClickListener(AutoSwitchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Logger2.debug(fragment.tag, "hijack");
    }
}
