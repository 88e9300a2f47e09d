/*
 * Applies a tap on the definition list. Every tap sends an analytics event, but only a tap on an
 * unchecked, enabled row replaces the fragment's selected definitions and triggers its
 * definition-change processing. A row named B selects both the HD and SD labels, a row matching
 * either label selects just that one, and any other name leaves the selection empty.
 */
package com.allefen.settings.ui;

import android.view.View;
import android.widget.AdapterView;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.ui.model.DefinitionItem;

import java.util.List;

class DefinitionItemClickListener implements AdapterView.OnItemClickListener {
    final ChannelSettingsFragment fragment;
    final List definitionItems;
    final List items;

    DefinitionItemClickListener(ChannelSettingsFragment channelSettingsFragment, List definitionItems, List items) {
        this.fragment = channelSettingsFragment;
        this.definitionItems = definitionItems;
        this.items = items;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        new AnalyticsEvent().setEventId(625).setContextId(105).setRoomId(String.valueOf(this.fragment.room.getIntid())).send();
        if (!this.fragment.definitionAdapter.isItemChecked(position) && this.fragment.definitionAdapter.isEnabled(position)) {
            // The selection is cleared first, so a tap replaces it rather than adding to it. Both
            // change flags are set before processDefinitionChange and trackDefinitionSelection
            // run.
            this.fragment.selectedDefinitions.clear();
            if (((DefinitionItem) this.definitionItems.get(position)).name.equals("B")) {
                this.fragment.selectedDefinitions.add(this.fragment.hdLabel);
                this.fragment.selectedDefinitions.add(this.fragment.sdLabel);
            } else if (((DefinitionItem) this.definitionItems.get(position)).name.equals(this.fragment.hdLabel)) {
                this.fragment.selectedDefinitions.add(this.fragment.hdLabel);
            } else if (((DefinitionItem) this.definitionItems.get(position)).name.equals(this.fragment.sdLabel)) {
                this.fragment.selectedDefinitions.add(this.fragment.sdLabel);
            }
            this.fragment.definitionChanged = true;
            this.fragment.channelsChanged = true;
            this.fragment.processDefinitionChange(this.items);
            this.fragment.trackDefinitionSelection();
        }
    }
}
