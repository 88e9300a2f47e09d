package com.allefen.epg.model.client;

/**
 * A live TV ribbon as the guide service lists it, with the show it spotlights.
 */
public class LiveTvProgramGroup {

    private String id;
    private String title;
    private SpotLight spotLight;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public SpotLight getSpotLight() {
        return spotLight;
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
