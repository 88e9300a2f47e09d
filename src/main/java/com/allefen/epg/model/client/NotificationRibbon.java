package com.allefen.epg.model.client;

import com.allefen.epg.model.Ribbon;

/**
 * A ribbon sent for a notification: its title and subtitle are the notification's text.
 */
public class NotificationRibbon extends Ribbon {

    private String subTitle;

    public String getSubTitle() {
        return subTitle;
    }
}
