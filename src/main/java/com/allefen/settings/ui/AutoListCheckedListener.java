package com.allefen.settings.ui;

import android.widget.CompoundButton;

/**
 * Checking a location stores it in the location provider; unchecking removes it.
 */
class AutoListCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AutoListAdapter adapter;
    final AutoListItem item;

    AutoListCheckedListener(AutoListAdapter adapter, AutoListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.fragment.updateProvider(isChecked, item, adapter.context);
    }
}
