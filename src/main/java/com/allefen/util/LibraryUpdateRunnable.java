/*
 * Moves each given room that currently has a live library onto a new library built from the target
 * service id, mso and box type, keeping the old library's location. Each move goes through
 * SetupPresenter.postProviderSetup with the old library and the country from settings.
 * PeelIntentHandler runs it off the UI thread for a provider edit deep link.
 */
package com.allefen.util;

import com.allefen.content.ContentRoomManager;
import com.allefen.content.library.LiveLibrary;
import com.allefen.data.ContentRoom;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.setup.SetupPresenter;

import java.util.List;

final class LibraryUpdateRunnable implements Runnable
{

    final List rooms;
    final String libraryId;
    final String mso;
    final String boxType;
    LibraryUpdateRunnable(List rooms, String libraryId, String mso, String boxType) {
        this.rooms = rooms;
        this.libraryId = libraryId;
        this.mso = mso;
        this.boxType = boxType;
    }

    @Override
    public void run() {
        // Unchecked cast: the list must hold ContentRoom objects; rooms without a library are
        // skipped.
        for (ContentRoom room : (List<ContentRoom>) rooms) {
            LiveLibrary library = ContentRoomManager.getLibraryForRoom(room.getId());
            if (library != null) {
                LiveLibrary newLibrary = new LiveLibrary(libraryId, mso, library.getLocation(), mso, boxType);
                SetupPresenter.postProviderSetup(
                        newLibrary,
                        room,
                        null,
                        library,
                        CountryUtils.findCountry(Settings2.get(AppSettings.COUNTRY_ISO_CODE)),
                        false,
                        false,
                        true,
                        null);
            }
        }
    }

}
