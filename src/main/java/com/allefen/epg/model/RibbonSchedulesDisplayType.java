package com.allefen.epg.model;

/**
 * Which airings a ribbon shows: all, those on now, or those still to come.
 */
public enum RibbonSchedulesDisplayType {
    ALL, CURRENT, FUTURE
}
