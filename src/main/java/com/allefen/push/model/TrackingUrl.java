package com.allefen.push.model;

import android.os.Bundle;

import com.google.gson.annotations.SerializedName;

/**
 * The tracking URLs of a campaign push, each fired on its event ('#' joins several).
 */
public class TrackingUrl {

    @SerializedName("on_receive")
    private String onReceive;
    @SerializedName("on_wot")
    private String onWot;
    @SerializedName("on_video_start")
    private String onVideoStart;
    @SerializedName("on_video_stop")
    private String onVideoStop;
    @SerializedName("on_video_end")
    private String onVideoEnd;
    @SerializedName("on_video_resume")
    private String onVideoResume;
    @SerializedName("on_video_25")
    private String onVideo25;
    @SerializedName("on_video_50")
    private String onVideo50;
    @SerializedName("on_video_75")
    private String onVideo75;
    @SerializedName("on_video_mute")
    private String onVideoMute;
    @SerializedName("on_video_unmute")
    private String onVideoUnmute;
    @SerializedName("on_banner_click")
    private String onBannerClick;
    @SerializedName("on_video_click")
    private String onVideoClick;

    public String getOnReceive() {
        return onReceive;
    }

    /**
     * The keys the show card (on_wot) and AdVideoView.bindAd read.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("on_receive", onReceive);
        bundle.putString("on_wot", onWot);
        bundle.putString("on_video_start", onVideoStart);
        bundle.putString("on_video_stop", onVideoStop);
        bundle.putString("on_video_end", onVideoEnd);
        bundle.putString("on_video_resume", onVideoResume);
        bundle.putString("on_video_25", onVideo25);
        bundle.putString("on_video_50", onVideo50);
        bundle.putString("on_video_75", onVideo75);
        bundle.putString("on_video_mute", onVideoMute);
        bundle.putString("on_video_unmute", onVideoUnmute);
        bundle.putString("on_banner_click", onBannerClick);
        bundle.putString("on_video_click", onVideoClick);
        return bundle;
    }
}
