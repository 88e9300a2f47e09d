/*
 * Saves the alias typed into the channel dialog when its positive button is pressed. The text is
 * set on the channel and stored for the user under a room/library/channel key. The list is then
 * re-sorted and handed back to the fragment's adapter, reaching the fragment and its channels
 * through the ChannelLongClickListener that built this listener.
 */
package com.allefen.settings.ui;

import android.content.DialogInterface;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.allefen.content.ContentRoomManager;
import com.allefen.epg.model.client.Channel;
import com.allefen.model.ChannelAliasComparator;
import com.allefen.ui.ViewIds;
import com.allefen.util.Logger2;

import java.util.Collections;

class AliasDialogClickListener implements DialogInterface.OnClickListener {

    private ChannelLongClickListener parentListener;
    private View dialogLayout;
    private int position;

    AliasDialogClickListener(ChannelLongClickListener parentListener, int position, View dialogLayout) {
        this.parentListener = parentListener;
        this.position = position;
        this.dialogLayout = dialogLayout;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // handle the saving of the user preference here
        Channel c = parentListener.fragment.channelAdapter.getChannels().get(position - 1);

        // The list has a header row at position 0, so the channel sits at position - 1. The key
        // joins room id, library id and channel id with slashes, e.g. "r1/lib7/42".
        String prefId = parentListener.fragment.room.getId() + "/" + parentListener.fragment.library.getId() + "/" + c.getId();
        String alias;
        Editable editValue = ((EditText) dialogLayout.findViewById(ViewIds.edittext)).getText();
        // Null or empty text still saves, storing an empty alias.
        if (editValue != null && editValue.length() != 0) {
            c.setAlias(editValue.toString());
            alias = editValue.toString();
        } else {
            c.setAlias("");
            alias = "";
        }
        ContentRoomManager.getUser().addChannelAlias(prefId, alias);
        ((EditText) dialogLayout.findViewById(ViewIds.edittext)).setText(c.getAlias());

        // Re-sorting by alias moves the edited channel to its new place, and re-attaching the
        // adapter rebuilds the rows.
        Collections.sort(parentListener.channels, new ChannelAliasComparator());
        Logger2.debug(ChannelSettingsFragment.TAG, "### calling updateLineup from channelListView.setOnItemLongClickListener");
        parentListener.fragment.channelAdapter.setChannels(parentListener.channels);
        parentListener.fragment.channelListView.setAdapter(parentListener.fragment.channelAdapter);
    }

}
