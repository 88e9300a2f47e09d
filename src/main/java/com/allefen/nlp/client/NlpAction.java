package com.allefen.nlp.client;

import java.util.Map;

/**
 * What the language service understood from a spoken query: the intent (a VoiceIntent name) and
 * its parameters.
 */
public class NlpAction {

    private String intent;
    private Map<String, String> parameters;

    public String getIntent() {
        return intent;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }
}
