package com.allefen.util.model;

import android.os.Bundle;

/**
 * A push notification that opens a deep link: its button text (action), the link, the push data,
 * its type, an optional second button and the show it is about.
 */
public class DeepLinkNotification {

    private final String action;
    private final String url;
    private final Bundle data;
    private final String type;
    private final String altAction;
    private final String showId;

    public DeepLinkNotification(String action, String url, Bundle data, String type, String altAction, String showId) {
        this.action = action;
        this.url = url;
        this.data = data;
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
