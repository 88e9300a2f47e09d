/*
 * Callback for an ad-provider lookup. On success it asks the fragment's skinAd to load the top ad
 * and passes itself along, so AdVisibilityAttachCallback can reach the view, the container and the
 * fragment.
 */
package com.allefen.ui;

import android.view.View;
import android.view.ViewGroup;

import com.allefen.ad.AdProviderType;
import com.allefen.util.AsyncCallback;

class AdAttachCallback extends AsyncCallback<AdProviderType> {
    final View view;
    final ViewGroup container;
    final ControlPadFragment owner;

    AdAttachCallback(ControlPadFragment owner, View v, ViewGroup adContainer) {
        this.owner = owner;
        this.view = v;
        this.container = adContainer;
    }

    @Override
    public void complete(boolean success, AdProviderType type, String reason) {
        // A failed lookup or a null provider type loads nothing and registers no scroll listener.
        if(success && type != null) {
            owner.skinAd.loadTopAd(new AdVisibilityAttachCallback(this));
        }
    }
}
