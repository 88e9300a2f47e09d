package com.allefen.epg.model;

/**
 * What a home tab shows: live TV ribbons, streaming ribbons, or a screen of the app itself.
 */
public enum TabContentType {
    LIVETV, STREAMING, CLIENT
}
