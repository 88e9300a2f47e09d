/*
 * Scrolling-layout counterpart of the ad attach callback. On a successful provider lookup it loads
 * the top ad with a ScrollAttachCallback, which later installs a listener that also collapses the
 * channel list.
 */
package com.allefen.ui;

import android.view.View;
import android.view.ViewGroup;

import com.allefen.ad.AdProviderType;
import com.allefen.util.AsyncCallback;

class AdScrollAttachCallback extends AsyncCallback<AdProviderType> {
    final ControlPadFragment owner;
    final ViewGroup container;
    final View view;

    AdScrollAttachCallback(ControlPadFragment owner, View v, ViewGroup adContainer) {
        this.owner = owner;
        this.view = v;
        this.container = adContainer;
    }

    @Override
    public void complete(boolean success, AdProviderType adProviderType, String reason) {
        // Nothing happens on failure or on a null provider type.
        if(success && adProviderType != null) {
            owner.skinAd.loadTopAd(new ScrollAttachCallback(this));
        }
    }
}
