package com.allefen.util.model;

import android.os.Bundle;

/**
 * The deep-link part of a push: its action label and link, the push extras, its type, an optional
 * second action and the show it is about.
 */
public class DeepLinkNotification {
    private static final String TAG = DeepLinkNotification.class.getName();

    private final String action;
    private final String url;
    private final Bundle extras;
    private final String type;
    private final String altAction;
    private final String showId;

    public DeepLinkNotification(String action, String url, Bundle extras, String type, String altAction, String showId) {
        this.action = action;
        this.url = url;
        this.extras = extras;
        this.type = type;
        this.altAction = altAction;
        this.showId = showId;
    }

    public String getAction() {
        return action;
    }

    public String getUrl() {
        return url;
    }

    public String getAltAction() {
        return altAction;
    }

    public String getShowId() {
        return showId;
    }
}
