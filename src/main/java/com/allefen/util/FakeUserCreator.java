/*
 * Runnable, posted off the UI thread when no user id is saved, that builds a placeholder user
 * whose id is the shared-preference key, stores it under the "legacy" kind and makes it the
 * current user.
 */
package com.allefen.util;

import android.os.Bundle;

import com.allefen.content.ContentRoomManager;
import com.allefen.content.user.User;
import com.allefen.data.DataManager;

final class FakeUserCreator implements Runnable {

    final AsyncCallback callback;

    FakeUserCreator(AsyncCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Logger2.debug(UserCloudSync.TAG, "getUserFromCloudAndSave    !realUser ...PeelContent.getUserId()=" + ContentRoomManager.getSavedUserId());
        User user = new User(ContentRoomManager.sharedPrefKey, new Bundle());
        DataManager.getInstance().addUser(user.getId(), "legacy", user.toBundle());
        ContentRoomManager.setUser(user);
        // Success is reported only after the user has been both stored and set as current.
        if (callback != null)
            callback.complete(true, null, null);
    }
}
