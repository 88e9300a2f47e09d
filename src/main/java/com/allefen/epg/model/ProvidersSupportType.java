/*
 * Lists the kinds of provider lookup support, mapped by Gson from lowercase JSON names such as
 * "5digitzip".
 */
package com.allefen.epg.model;

import com.google.gson.annotations.SerializedName;

public enum ProvidersSupportType {
    @SerializedName("alphazip")
    ALPHA_ZIP,
    @SerializedName("none")
    NONE,
    @SerializedName("region")
    REGION,
    @SerializedName("subregion")
    SUBREGION,
    @SerializedName("3digitzip")
    THREE_DIGIT_ZIP,
    @SerializedName("4digitzip")
    FOUR_DIGIT_ZIP,
    @SerializedName("5digitzip")
    FIVE_DIGIT_ZIP,
    @SerializedName("6digitzip")
    SIX_DIGIT_ZIP;

    /**
     * True for ALPHA_ZIP and the three- to six-digit zip kinds. NONE, REGION and SUBREGION give
     * false.
     */
    public boolean isZipType() {
        return (this == ALPHA_ZIP ||
                this == THREE_DIGIT_ZIP ||
                this == FOUR_DIGIT_ZIP ||
                this == FIVE_DIGIT_ZIP ||
                this == SIX_DIGIT_ZIP);
    }
}
