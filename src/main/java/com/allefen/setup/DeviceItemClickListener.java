/*
 * Records the tapped row as the fragment's selection. Only for a position inside the adapter does
 * it enable the add button, redraw the list so the check mark moves to that row, and send an
 * analytics event.
 */
package com.allefen.setup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.allefen.analytics.AnalyticsEvent;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    final PronotSetupFragment fragment;

    DeviceItemClickListener(PronotSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
            int position, long id) {
        fragment.selectedIndex = position;
        if(fragment.selectedIndex >= 0 && fragment.selectedIndex < fragment.deviceAdapter.getCount()) {
            fragment.addButton.setEnabled(true);
            if (fragment.deviceList.getAdapter() != null)
                ((BaseAdapter) fragment.deviceList.getAdapter()).notifyDataSetChanged();
            new AnalyticsEvent().setEventId(178).setContextId(112).setProtocol("bluetooth").setBrand("Pronto").setRoomId(String.valueOf(fragment.setupStep)).send();
        }
    }
}
