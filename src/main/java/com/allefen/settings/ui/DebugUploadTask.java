/*
 * Runs in the background through ThreadManager. It gathers diagnostics into a map of strings: a
 * codename chosen by app type, user fields, a subject and tags. It then dismisses the progress
 * dialog. An exception anywhere in the outer block is logged under the adapter's tag.
 */
package com.allefen.settings.ui;

import android.app.ProgressDialog;
import android.os.Build;
import android.preference.PreferenceManager;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.content.ContentRoomManager;
import com.allefen.util.Logger2;

import java.util.HashMap;

class DebugUploadTask implements Runnable {

    final DebugUploadConfirmListener parentListener;

    final ProgressDialog             dialog;

    DebugUploadTask(DebugUploadConfirmListener parentListener, ProgressDialog dialog) {
        this.parentListener = parentListener;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            final HashMap<String, String> params = new HashMap<String, String>();
            String codename = "PSR";
            // SSR_S4 gives "S4", SSR gives "S5", and any other type keeps "PSR". Only the tags use
            // this value; the codename key is always "PSR".
            switch (Settings2.get(AppSettings.PEEL_APP_TYPE)) {
                case SSR_S4:
                    codename = "S4";
                    break;
                case SSR:
                    codename = "S5";
                    break;
                default:
                    break;
            }
            params.put("desc", "User uploaded db and prefs files");
            params.put("email", "feedback@app.example");
            params.put("codename", "PSR");
            // If reading the user fails, sex and user-id are left out and the rest of the map is
            // still built.
            try {
                params.put("sex", String.valueOf(ContentRoomManager.getUser().getSex()));
                params.put("user-id", ContentRoomManager.getSavedUserId());
            } catch (Exception e) {
                // catch the exception and continue
            }
            // Country comes from default shared preferences, with "N/A" when unset. A missing user
            // id appears as "null" in the subject.
            params.put("subject", PreferenceManager.getDefaultSharedPreferences(parentListener.owner.adapter.activity).getString("country", "N/A") + " -- diagnostics -- "
                    + params.get("user-id"));
            // For SSR on a device whose manufacturer is M, the tags become "android diagnostics
            // S5 M PSR".
            String tags = "android diagnostics  " + codename + " " + Build.MANUFACTURER + " ";
            params.put("tags", tags + "PSR");
            dialog.dismiss();
        } catch (Exception e) {
            Logger2.error(SettingsScreenAdapter.TAG, SettingsScreenAdapter.TAG, e);
        }
    }
}
