/*
 * Moves the single radio selection to the clicked row by unchecking the button the dialog
 * remembers, checking the clicked row's button and storing it and its list position in the dialog.
 * It then asks the adapter to rebind, so the checked state follows selectedIndex.
 */
package com.allefen.backup;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.allefen.ui.ViewIds;

/**
 * android.view.View.OnClickListener implementation used in the DeviceImportAdapter.
 */
class DeviceImportClickListener implements View.OnClickListener {

    final DeviceImportDialog owner;

    DeviceImportClickListener(DeviceImportDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Expects owner.selectedButton to have been set already, which the adapter does when it
        // binds the selected row.
        owner.selectedButton.setChecked(false);

        RadioButton selected = (RadioButton) view.findViewById(ViewIds.selected);
        selected.setChecked(true);
        owner.selectedButton = selected;

        owner.selectedIndex = owner.listView.getPositionForView(view);
        ((BaseAdapter) owner.listView.getAdapter()).notifyDataSetChanged();
    }
}
