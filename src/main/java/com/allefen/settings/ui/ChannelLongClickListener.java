/*
 * Opens the alias dialog when a channel row is long-pressed. The dialog has an edit field
 * prefilled with the channel's current alias, and input is limited to digits with a decimal point.
 * The built dialog is kept in the fragment's aliasDialog before it is shown. Saving is left to an
 * AliasDialogClickListener, which is given this listener, the row position and the layout.
 */
package com.allefen.settings.ui;

import android.app.AlertDialog;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;

import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.DialogUtils;

import java.util.List;

class ChannelLongClickListener implements AdapterView.OnItemLongClickListener {

    final ChannelSettingsFragment fragment;

    final List channels;

    ChannelLongClickListener(ChannelSettingsFragment fragment, List channels) {
        this.fragment = fragment;
        this.channels = channels;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // shows the dialog for editing the alias
        if (position > 0) {
            // Position 0 is the header view the fragment adds, so only later positions map to a
            // channel, at position - 1. A null channel gets no dialog.
            if (fragment.channelAdapter.getChannels().get(position - 1) != null) {
                View dialogLayout = fragment.inflater.inflate(LayoutResources.add_new_channel_number, fragment.channelListView,false);
                ((EditText) dialogLayout.findViewById(ViewIds.edittext)).setText(fragment.channelAdapter.getChannels().get(position - 1).getAlias());
                ((EditText) dialogLayout.findViewById(ViewIds.edittext)).setKeyListener(DigitsKeyListener.getInstance(false, true));
                fragment.aliasDialog =
                        new AlertDialog.Builder(fragment.getActivity())
                                .setTitle(StringIds.update_channel_number_title)
                                .setNegativeButton(StringIds.cancel, null)
                                .setView(dialogLayout)
                                .setPositiveButton(StringIds.done, new AliasDialogClickListener(this, position, dialogLayout))
                                .create();
                // The dialog closes only through its buttons, and the soft keyboard is asked to be
                // visible as it opens.
                fragment.aliasDialog.setCanceledOnTouchOutside(false);
                fragment.aliasDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

                DialogUtils.showDialog(fragment.aliasDialog);

            }
        }

        // Returning true consumes every long press, the header row's included.
        return true;
    }
}
