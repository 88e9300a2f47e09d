package com.allefen.speech;

import android.speech.tts.TextToSpeech;

/**
 * Tells SpeechHelper whether the text-to-speech engine came up.
 */
class EngineInitListener implements TextToSpeech.OnInitListener {

    @Override
    public void onInit(int status) {
        SpeechHelper.onEngineReady(status == TextToSpeech.SUCCESS);
    }
}
