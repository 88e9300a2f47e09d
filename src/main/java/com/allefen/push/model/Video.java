package com.allefen.push.model;

import android.os.Bundle;

import com.google.gson.annotations.SerializedName;

/**
 * The video of a campaign push: its URL, where a tap leads, and whether it starts with sound and
 * by itself ("on"/"off").
 */
public class Video {

    private String url;
    @SerializedName("video_click_url")
    private String videoClickUrl;
    private String sound;
    private String autoplay;

    /**
     * The keys AdVideoView.bindAd reads.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("video_click_url", videoClickUrl);
        bundle.putString("sound", sound);
        bundle.putString("autoplay", autoplay);
        return bundle;
    }
}
