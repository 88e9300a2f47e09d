package com.allefen.settings.ui;

import android.view.View;

class ProfileClickListener implements View.OnClickListener {

    final SettingsAdapter2 owner;

    ProfileClickListener(SettingsAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Requires setItemListener to have been called before a login row is tapped.
        owner.rowListener.onViewClick(v);
    }
}
