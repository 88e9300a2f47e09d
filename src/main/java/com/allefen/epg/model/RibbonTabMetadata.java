package com.allefen.epg.model;

/**
 * A home tab as the ribbon service lists it.
 */
public class RibbonTabMetadata {

    private String id;
    private String title;
    private String subTitle;
    private TabContentType type;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public TabContentType getType() {
        return type;
    }
}
