package com.allefen.ad;

/**
 * A remote-control skin campaign: the images and links shown on the control pad, the show it
 * promotes and its trackers.
 */
public class RemoteSkin {

    private String id;
    private String provider;
    private String showId;
    private String endDate;
    private Assets assets;
    private Trackers trackers;

    public String getId() {
        return id;
    }

    public String getProvider() {
        return provider;
    }

    public String getShowId() {
        return showId;
    }

    public String getEndDate() {
        return endDate;
    }

    public Assets getAssets() {
        return assets;
    }

    public Trackers getTrackers() {
        return trackers;
    }

    /**
     * The skin's background image and the links behind its buttons.
     */
    public static class Assets {

        private String imageUrl;
        private String clickUrl;
        private String ctaUrl;
        private String reminderUrl;
        private String tuneInUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public String getCtaUrl() {
            return ctaUrl;
        }

        public String getReminderUrl() {
            return reminderUrl;
        }

        public String getTuneInUrl() {
            return tuneInUrl;
        }
    }
}
