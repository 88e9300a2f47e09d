/*
 * Opens ShowCardActivity from whatever activity AppNavigator holds as current. The arguments are
 * nested under the 'bundle' extra: the show id, isTeam false and context id 133.
 */
package com.allefen.ui.listing;

import android.content.Intent;
import android.os.Bundle;

import com.allefen.main.ShowCardActivity;
import com.allefen.navigation.AppNavigator;

final class ShowCardRunnable implements Runnable {
    final String showId;

    ShowCardRunnable(String showId) {
        this.showId = showId;
    }

    @Override
    public void run() {
        Bundle args = new Bundle();
        args.putString("id", showId);
        args.putBoolean("isTeam", false);
        args.putInt("context_id", 133);

        // With no current activity the launch is skipped silently.
        if (AppNavigator.currentActivity != null) {
            Intent intent = new Intent(AppNavigator.currentActivity, ShowCardActivity.class);
            args.putString("parentClazz", AppNavigator.currentActivity.getClass().getName());
            intent.putExtra("bundle",args);
            AppNavigator.currentActivity.startActivity(intent);
        }
    }
}
