/*
 * The two audio modes that the video player controller switches between.
 */
package com.allefen.ui.listing;

public enum MuteMode { MUTED, UNMUTED }
