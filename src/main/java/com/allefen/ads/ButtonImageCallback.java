/*
 * Picasso callback for the remote skin's button image: success does nothing, and failure reports
 * the owner's current click URL as a remote skin error.
 */
package com.allefen.ads;

import com.squareup.picasso.Callback;

class ButtonImageCallback implements Callback {
    final RemoteSkinAd owner;

    ButtonImageCallback(RemoteSkinAd owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError() {
        owner.reportRemoteSkinError("Picasso failed to load remote button image:" + owner.clickUrl);
    }
}
