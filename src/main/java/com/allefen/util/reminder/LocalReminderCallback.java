/*
 * Turns a scheduling result into UI: on success it opens ReminderDialogFragment for the stored
 * airing in the current activity, then reports true to the wrapped BooleanCallback.
 */
package com.allefen.util.reminder;

import android.os.Bundle;

import com.allefen.content.model.ProgramAiring;
import com.allefen.navigation.AppNavigator;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.ui.ReminderDialogFragment;
import com.allefen.util.AsyncCallback;

class LocalReminderCallback extends AsyncCallback {

    final LocalReminder owner;
    final ProgramAiring airing;
    final BooleanCallback callback;

    LocalReminderCallback(LocalReminder owner, ProgramAiring airing, final BooleanCallback callback) {
        this.owner = owner;
        this.airing = airing;
        this.callback = callback;
    }

    @Override
    public void complete(boolean result, Object object, String data) {
        // A false result does nothing at all, so the BooleanCallback never hears about failures.
        if (result) {
            // open the reminder screen for the airing
            Bundle bundle = new Bundle();
            bundle.putBoolean("showoption", false);
            bundle.putParcelable("airing", airing);
            // The airing is parceled even when null; the InsightParentId extra is added only when
            // both the airing and its id exist.
            if (airing != null && airing.getId() != null) {
                bundle.putString("InsightParentId", airing.getId());
            }
            // Skipped when no activity is current or it is finishing; in that case the
            // BooleanCallback is not called either.
            if (AppNavigator.currentActivity != null && !AppNavigator.currentActivity.isFinishing()) {
                FragmentNavigator.addFragmentToBackStackDefault(AppNavigator.currentActivity, ReminderDialogFragment.class.getName(), bundle);

                if (callback != null) {
                    callback.onResult(true);
                }
            }
        }
    }
}
