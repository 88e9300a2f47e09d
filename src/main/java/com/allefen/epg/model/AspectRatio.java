package com.allefen.epg.model;

import com.google.gson.annotations.SerializedName;

/**
 * Tile aspect ratios, named on the wire and in arguments as "3x4", "4x3" and "16x9".
 */
public enum AspectRatio {
    @SerializedName("3x4")
    THREE_BY_FOUR("3x4"),
    @SerializedName("4x3")
    FOUR_BY_THREE("4x3"),
    @SerializedName("16x9")
    SIXTEEN_BY_NINE("16x9");

    private final String value;

    AspectRatio(String value) {
        this.value = value;
    }

    /**
     * The ratio named value, or null for an unknown name.
     */
    public static AspectRatio get(String value) {
        for (AspectRatio ratio : values()) {
            if (ratio.value.equals(value)) {
                return ratio;
            }
        }
        return null;
    }
}
