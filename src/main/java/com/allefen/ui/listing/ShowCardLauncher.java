/*
 * Posts a runnable to the activity's main looper that opens the show card, passing the title as
 * the show id.
 */
package com.allefen.ui.listing;

import android.os.Handler;

public class ShowCardLauncher {

     public static void launchShowCard(final android.support.v4.app.FragmentActivity activity, final String title, Integer contextId) {
        final Handler handler = new Handler(activity.getMainLooper());
        handler.post(new ShowCardRunnable(title));
    }

}
