package com.allefen.ad;

import java.util.List;

/**
 * A premium-tile ad: its sizes ("w,h"), audience segments and, for video, how it plays.
 */
public class AdDetails {

    private String id;
    private String size;
    private List<Integer> peelSegments;
    private String companionBannerSize;
    private int closeDelayDuration;
    private boolean autoPlay;
    private boolean sound;

    public String getId() {
        return id;
    }

    public String getSize() {
        return size;
    }

    public List<Integer> getPeelSegments() {
        return peelSegments;
    }

    public String getCompanionBannerSize() {
        return companionBannerSize;
    }

    public int getCloseDelayDuration() {
        return closeDelayDuration;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean hasSound() {
        return sound;
    }
}
