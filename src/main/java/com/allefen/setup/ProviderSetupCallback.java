/*
 * Receives the live channel lineup loaded by SetupPresenter.postProviderSetup and finishes
 * provider setup with it. On failure it logs, shows a channel error toast, backs out of the
 * current screen and completes the caller's callback with false. On success it records the
 * lineup's languages for the room and then runs configureProvider.
 */
package com.allefen.setup;

import android.widget.Toast;

import com.allefen.content.library.LiveLibrary;
import com.allefen.data.ContentRoom;
import com.allefen.epg.model.client.Channel;
import com.allefen.ui.StringIds;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Country;
import com.allefen.util.Logger2;

import java.util.List;

/**
 * Sets the languages from the loaded channel lineup, then configures the provider.
 */
final class ProviderSetupCallback extends AsyncCallback<List<Channel>> {

    final android.support.v4.app.FragmentActivity activity;
    final AsyncCallback callback;
    final LiveLibrary oldLibrary;
    final ContentRoom oldRoom;
    final LiveLibrary newLibrary;
    final Country newCountry;
    final boolean fromBackup;

    ProviderSetupCallback(final android.support.v4.app.FragmentActivity activity,
                          final AsyncCallback callback,
                          final LiveLibrary oldLibrary,
                          final ContentRoom oldRoom,
                          final LiveLibrary newLibrary,
                          final Country newCountry,
                          final boolean fromBackup) {
        this.activity = activity;
        this.callback = callback;
        this.oldLibrary = oldLibrary;
        this.oldRoom = oldRoom;
        this.newLibrary = newLibrary;
        this.newCountry = newCountry;
        this.fromBackup = fromBackup;
    }

    @Override
    public void complete(boolean success, List<Channel> list, String error) {
        if (!success) {
            Logger2
                    .error(SetupPresenter.TAG, "error getting lineup/channels: " + error);
            if (activity != null) {
                Toast.makeText(activity,
                        "" + activity.getResources().getString(StringIds.channels_error_msg),
                        Toast.LENGTH_LONG).show();
                activity.onBackPressed();
            }
            if (callback != null) {
                callback.complete(false, null, null);
            }
        } else {
            // The languages are checked on the user model before configureProvider runs, and its
            // final save writes them together with its own changes.
            SetupPresenter.setLanguagesFromLineup(list, oldLibrary, oldRoom.getId());
            // The oldLibrary field is passed where configureProvider registers a library with the
            // room, and newLibrary where it looks for a previous provider to compare and remove,
            // matching the order used in postProviderSetup.
            SetupPresenter.configureProvider(oldLibrary, oldRoom, newLibrary, newCountry, fromBackup, callback);
        }
    }
}
