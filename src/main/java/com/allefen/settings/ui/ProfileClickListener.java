/*
 * Forwards a click on the profile row to the adapter's row callback, which setItemListener must
 * have set first.
 */
package com.allefen.settings.ui;

import android.view.View;

class ProfileClickListener implements View.OnClickListener {

    final SettingsScreenAdapter owner;

    ProfileClickListener(SettingsScreenAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.rowListener.onViewClick(v);
    }
}
