package com.allefen.util.json;

import com.google.gson.Gson;

/**
 * The app's shared Gson instance.
 */
public final class GsonProvider {

    private static final Gson gson = new Gson();

    private GsonProvider() {
    }

    public static Gson getGson() {
        return gson;
    }
}
