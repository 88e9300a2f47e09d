package com.allefen.epg.model;

public enum DisplayResolution {
    HD, SD
}
