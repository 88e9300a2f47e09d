package com.allefen.ad;

import java.util.List;

/**
 * Tracking URLs to call when an ad or notification is received, viewed and clicked.
 */
public class Trackers {

    private List<String> receive;
    private List<String> view;
    private List<String> clickList;

    public List<String> getReceive() {
        return receive;
    }

    public List<String> getView() {
        return view;
    }

    public List<String> getClickList() {
        return clickList;
    }
}
