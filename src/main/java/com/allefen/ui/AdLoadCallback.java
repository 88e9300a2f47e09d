/*
 * Carries a set of layout flags across an asynchronous ad-provider lookup. When the lookup
 * completes, it records the provider type on the fragment and then renders the activity layout
 * with the flags exactly as captured at construction. The provider type is stored before
 * rendering, so the render step reads the resolved value.
 */
package com.allefen.ui;

import com.allefen.ad.AdProviderType;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceActivityType;

class AdLoadCallback extends AsyncCallback<AdProviderType> {
    /**
     * These flags are passed through unchanged to renderActivityLayoutUi, in the same order the
     * constructor takes them.
     */
    final boolean enableAds;
    final boolean enableBanner;
    final boolean enableRemote;
    final boolean enableGuide;
    final boolean enableTop;
    final boolean enableBottom;
    final boolean enableSearch;
    final boolean enableFavorites;
    final boolean enableRecent;
    final DeviceActivityType listener;
    final ControlPadFragment owner;

    AdLoadCallback(ControlPadFragment owner, DeviceActivityType listener, boolean enableAds, boolean enableBanner, boolean enableRemote, boolean enableGuide, boolean enableTop, boolean enableBottom, boolean enableSearch, boolean enableFavorites, boolean enableRecent) {
        this.owner = owner;
        this.listener = listener;
        this.enableAds = enableAds;
        this.enableBanner = enableBanner;
        this.enableRemote = enableRemote;
        this.enableGuide = enableGuide;
        this.enableTop = enableTop;
        this.enableBottom = enableBottom;
        this.enableSearch = enableSearch;
        this.enableFavorites = enableFavorites;
        this.enableRecent = enableRecent;
    }

    @Override
    public void complete(boolean success, AdProviderType type, String reason) {
        // Failure and a null type both fall back to AdProviderType.PEEL, so the field is given a
        // provider value either way.
        owner.adProviderType = (!success || type == null)
                ? AdProviderType.PEEL
                : type;

        // Rendering runs whether or not the lookup succeeded.
        owner.renderActivityLayoutUi(owner.activityContent, listener, enableAds, enableBanner, enableRemote, enableGuide, enableTop, enableBottom, enableSearch, enableFavorites, enableRecent);
    }
}
