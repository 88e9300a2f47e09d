package com.allefen.ui.model;

/**
 * A premium channel package, its label and whether the user has it.
 */
public class ChannelItem {

    public String name;
    public String displayName;
    public boolean isChecked;

    public ChannelItem(String name, String displayName, boolean isChecked) {
        this.name = name;
        this.displayName = displayName;
        this.isChecked = isChecked;
    }
}
