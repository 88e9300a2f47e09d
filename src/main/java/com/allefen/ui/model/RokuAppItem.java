package com.allefen.ui.model;

/**
 * A channel app installed on a Roku: its app id and name.
 */
public class RokuAppItem {

    public final String id;
    public final String name;

    public RokuAppItem(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
