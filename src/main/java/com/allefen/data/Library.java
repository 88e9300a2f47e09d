/*
 * Holds a library's type, URL and optional extras; DataManager.findLiveLibrary picks the first
 * entry whose type equals "live", ignoring case.
 */
package com.allefen.data;

import android.os.Bundle;

/**
 * A library entry with a type, a URL and optional extras.
 */
public final class Library {

    private final Bundle extras;
    private String url;
    private final String type;

    public Library(String type, String url, Bundle extras) {
        this.type = type;
        this.url = url;
        this.extras = extras;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    /**
     * Checks only for null, so an empty Bundle still counts as having extras.
     */
    public boolean hasExtras() {
        return extras != null;
    }

    public Bundle getExtras() {
        return extras;
    }

}
