/*
 * Click handler that makes two buttons unclickable and reveals an overlay view; nothing here makes
 * them clickable again or hides the overlay.
 */
package com.allefen.setup;

import android.view.View;
import android.widget.Button;

class ButtonsHideClickListener implements View.OnClickListener {
    final DeviceSetupFragment fragment;
    final Button firstButton;
    final Button secondButton;
    final View overlayView;

    ButtonsHideClickListener(DeviceSetupFragment deviceSetupFragment, Button button, Button button2, View view) {
        this.fragment = deviceSetupFragment;
        this.firstButton = button;
        this.secondButton = button2;
        this.overlayView = view;
    }

    @Override
    public void onClick(View v) {
        // Both buttons are locked before the overlay appears, so a quick second tap cannot act on
        // either one.
        this.firstButton.setClickable(false);
        this.secondButton.setClickable(false);
        this.overlayView.setVisibility(View.VISIBLE);
    }
}
