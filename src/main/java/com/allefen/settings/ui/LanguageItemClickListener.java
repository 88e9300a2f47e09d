/*
 * Toggles a language filter on tap while keeping at least one language checked, showing an error
 * dialog instead of unchecking the last one. An accepted toggle updates the fragment's
 * selectedLanguages and adapter, sends an analytics event, stores the change through the current
 * user for the room and library, and soft-updates the channel list with scroll position restored.
 * langItems, availableLanguages and the adapter are read by the same position, so all three must
 * stay in the same order.
 */
package com.allefen.settings.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.content.ContentRoomManager;
import com.allefen.ui.StringIds;
import com.allefen.ui.model.LangItem;
import com.allefen.util.DialogUtils;

import java.util.List;

class LanguageItemClickListener implements AdapterView.OnItemClickListener {
    final ChannelSettingsFragment fragment;
    final List langItems;
    final List items;

    LanguageItemClickListener(ChannelSettingsFragment channelSettingsFragment, List langItems, List items) {
        this.fragment = channelSettingsFragment;
        this.langItems = langItems;
        this.items = items;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Records whether this tap removed a language, which selects uncheckLanguage over
        // checkLanguage below.
        boolean remove = false;
        if (this.fragment.languageAdapter.isItemChecked(position)) {
            // Removal needs more than one checked row. With two checked, the tap unchecks one;
            // with one checked, the dialog appears and the toggle is skipped.
            if (this.fragment.languageAdapter.countChecked() > 1) {
                this.fragment.pendingFlag = true;
                this.fragment.channelsChanged = true;
                this.fragment.selectedLanguages.remove(((LangItem) this.langItems.get(position)).name);
                this.fragment.languageAdapter.toggleItem(position);
                new AnalyticsEvent().setEventId(644).setContextId(105).setRoomId(String.valueOf(this.fragment.room.getIntid())).setLanguage(this.fragment.availableLanguages.get(position)).send();
                remove = true;
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
                builder.setMessage(StringIds.language_error);
                this.fragment.dialog = builder.setTitle(StringIds.error).setPositiveButton(StringIds.okay, null).create();
                DialogUtils.showDialog(this.fragment.dialog);
            }
        } else {
            this.fragment.pendingFlag = true;
            this.fragment.channelsChanged = true;
            this.fragment.selectedLanguages.add(((LangItem) this.langItems.get(position)).name);
            this.fragment.languageAdapter.toggleItem(position);
            new AnalyticsEvent().setEventId(643).setContextId(105).setRoomId(String.valueOf(this.fragment.room.getIntid())).setLanguage(this.fragment.availableLanguages.get(position)).send();
        }
        if (this.fragment.pendingFlag) {
            if (remove) {
                ContentRoomManager.getUser().uncheckLanguage(this.fragment.room.getId(), this.fragment.library.getId(), this.fragment.availableLanguages.get(position));
            } else {
                ContentRoomManager.getUser().checkLanguage(this.fragment.room.getId(), this.fragment.library.getId(), this.fragment.availableLanguages.get(position));
            }
            this.fragment.restoreScrollPosition = true;
            // The first argument is 1 here, while the premium package listener passes 2 for its
            // own refresh.
            this.fragment.softUpdateChannelList(1, this.items);
        }
    }
}
