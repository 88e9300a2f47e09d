package com.allefen.ui.model;

/**
 * A picture-definition choice ("HD", "SD" or "B" for both), its label and whether it is chosen.
 */
public class DefinitionItem {

    public String name;
    public String displayName;
    public boolean isChecked;

    public DefinitionItem(String name, String displayName, boolean isChecked) {
        this.name = name;
        this.displayName = displayName;
        this.isChecked = isChecked;
    }
}
