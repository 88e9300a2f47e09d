/*
 * Stand-in for Google Ad Manager's PublisherAdRequest (play-services-ads, not served here): the
 * targeting, location and publisher id an ad request carries.
 */
package com.google.android.gms.ads.doubleclick;

import android.location.Location;

import java.util.HashMap;
import java.util.Map;

public final class PublisherAdRequest {

    private final Map<String, String> customTargeting;
    private final Location location;
    private final String publisherProvidedId;

    PublisherAdRequest(Builder builder) {
        this.customTargeting = builder.customTargeting;
        this.location = builder.location;
        this.publisherProvidedId = builder.publisherProvidedId;
    }

    public static final class Builder {
        private final Map<String, String> customTargeting = new HashMap<>();
        private Location location;
        private String publisherProvidedId;

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.put(key, value);
            return this;
        }

        public Builder setLocation(Location location) {
            this.location = location;
            return this;
        }

        public Builder setPublisherProvidedId(String publisherProvidedId) {
            this.publisherProvidedId = publisherProvidedId;
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(this);
        }
    }
}
