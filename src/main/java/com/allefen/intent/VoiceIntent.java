package com.allefen.intent;

/**
 * The intents the cloud's voice (NLP) service recognises in a spoken query.
 */
public enum VoiceIntent {
    TUNE_IN,
    FUZZY_SEARCH,
    SEARCH,
    SURF,
    STOP,
    PREVIOUS_CHANNEL,
    DEVICE_CONTROL,
    UNKNOWN
}
