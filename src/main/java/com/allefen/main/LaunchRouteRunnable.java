/*
 * Runnable that routes Main after launch. A deep link in the launch intent is handled by Main;
 * otherwise Home is started, unless the intent's context id asks to reuse a live activity. Main
 * finishes on both paths.
 */
package com.allefen.main;

import android.content.Intent;

import com.allefen.content.ContentRoomManager;
import com.allefen.navigation.AppNavigator;
import com.allefen.util.AbTestManager;
import com.allefen.util.Logger2;

class LaunchRouteRunnable implements Runnable {

    final Main main;

    LaunchRouteRunnable(Main main) {
        this.main = main;
    }

    @Override
    public void run() {
        Intent intent = main.getIntent();
        boolean isDeepLink = main.handleDeepLink(intent);
        if (!isDeepLink) {
            // A missing extra gives -1, which is not one of the reuse ids, so Home opens.
            int contextId = intent.getIntExtra("context_id", -1);
            // AB tests are set up only when a saved user id exists.
            if (ContentRoomManager.getSavedUserId() != null)
                AbTestManager.initTestsForUser(ContentRoomManager.getSavedUserId());
            // these context ids reuse a live activity instead of opening Home
            if (contextId != 141 && contextId != 144 && contextId != 143 && contextId != 142
                    || AppNavigator.currentActivity == null || AppNavigator.currentActivity.isFinishing())
                main.startActivity(new Intent(main, Home.class));
            Logger2.debug(Main.CLASS_NAME, "\n\n calling finish()...\n\n");
        }
        // Runs after either branch, so Main finishes whether or not the intent was a deep link.
        main.finish();
    }
}
