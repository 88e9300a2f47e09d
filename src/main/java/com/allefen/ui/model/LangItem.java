package com.allefen.ui.model;

/**
 * A lineup language and whether the user keeps it.
 */
public class LangItem {

    public String name;
    public boolean isChecked;

    public LangItem(String name, boolean isChecked) {
        this.name = name;
        this.isChecked = isChecked;
    }
}
