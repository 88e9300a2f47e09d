package com.allefen.setup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Enables next while the room name holds more than whitespace.
 */
class RoomNameTextWatcher implements TextWatcher {
    final RoomNameSetupFragment fragment;
    final View nextButton;

    RoomNameTextWatcher(RoomNameSetupFragment fragment, View nextButton) {
        this.fragment = fragment;
        this.nextButton = nextButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        nextButton.setEnabled(s.toString().trim().length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
