package com.allefen.ui.model;

/**
 * A remote tab: its label, what it controls (an activity), its kind and its place in the order.
 */
public class TabItem {

    public final String name;
    public final Object item;
    public final int type;
    public final int rank;

    public TabItem(String name, Object item, int type, int rank) {
        this.name = name;
        this.item = item;
        this.type = type;
        this.rank = rank;
    }
}
