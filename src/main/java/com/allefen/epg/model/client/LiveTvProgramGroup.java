package com.allefen.epg.model.client;

import com.allefen.epg.model.AspectRatio;

import java.util.List;

/**
 * A live TV ribbon as the guide service lists it: its first airings, or the show it spotlights.
 */
public class LiveTvProgramGroup {

    private String id;
    private String title;
    private SpotLight spotLight;
    private List<Airing> programAirings;
    private AspectRatio aspectRatio;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public SpotLight getSpotLight() {
        return spotLight;
    }

    public List<Airing> getProgramAirings() {
        return programAirings;
    }

    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    /**
     * The spotlighted show: its banner, its show-card image and its id.
     */
    public static class SpotLight {

        private String bannerUrl;
        private String showCardUrl;
        private String showId;

        public String getBannerUrl() {
            return bannerUrl;
        }

        public String getShowCardUrl() {
            return showCardUrl;
        }

        public String getShowId() {
            return showId;
        }
    }
}
