package com.allefen.acr;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.Logger2;

import java.io.File;

/**
 * Audio content recognition: keeps the audio clip recorded to recognise what is on TV, in the
 * app's cache directory.
 */
public class AcrHelper {

    static final String TAG = AcrHelper.class.getName();

    private static AcrHelper instance;

    public static synchronized AcrHelper getInstance() {
        if (instance == null) {
            instance = new AcrHelper();
        }
        return instance;
    }

    /** Deletes the recorded clip, if any. */
    public void discardRecording() {
        File recording = new File(Settings2.get(AppSettings.APP_CONTEXT).getCacheDir(), "acr_recording");
        if (recording.exists() && !recording.delete()) {
            Logger2.warn(TAG, "could not delete " + recording);
        }
    }
}
