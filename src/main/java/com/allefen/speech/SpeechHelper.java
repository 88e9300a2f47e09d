package com.allefen.speech;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.Logger2;

import java.util.Random;

/**
 * Speaks the replies to voice commands through the phone's text-to-speech engine. The engine is
 * started on first use; a reply asked for before it is ready is spoken once it is.
 */
public final class SpeechHelper {

    private static final String TAG = SpeechHelper.class.getName();

    private static final String[] ACKNOWLEDGEMENTS = {"Okay", "Sure", "Alright", "Got it"};

    private static final Random random = new Random();

    private static TextToSpeech engine;
    private static boolean ready;
    private static String pending;

    private SpeechHelper() {
    }

    public static String randomAcknowledgement() {
        return ACKNOWLEDGEMENTS[random.nextInt(ACKNOWLEDGEMENTS.length)];
    }

    public static synchronized void speak(String text) {
        Logger2.debug(TAG, "speak: " + text);
        if (engine == null) {
            Context context = Settings2.get(AppSettings.APP_CONTEXT);
            pending = text;
            engine = new TextToSpeech(context, new EngineInitListener());
            // A start that fails inside the constructor (no engine installed) has already run
            // onEngineReady, before engine was set.
            if (!ready && pending == null) {
                engine.shutdown();
                engine = null;
            }
        } else if (ready) {
            engine.speak(text, TextToSpeech.QUEUE_FLUSH, null, TAG);
        } else {
            pending = text;
        }
    }

    static synchronized void onEngineReady(boolean success) {
        ready = success;
        if (success && pending != null) {
            engine.speak(pending, TextToSpeech.QUEUE_FLUSH, null, TAG);
        }
        if (!success) {
            if (engine != null) {
                engine.shutdown();
            }
            engine = null;
        }
        pending = null;
    }
}
