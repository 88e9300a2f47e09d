package com.allefen.epg.model;

public enum Platform {
    ANDROID
}
