package com.allefen.push.model;

import android.os.Bundle;

import com.google.gson.annotations.SerializedName;

/**
 * The banner image of a campaign push and where a tap on it leads.
 */
public class Banner {

    private String image;
    @SerializedName("click_url")
    private String clickUrl;

    /**
     * The keys AdVideoView.bindAd reads.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("image", image);
        bundle.putString("click_url", clickUrl);
        return bundle;
    }
}
