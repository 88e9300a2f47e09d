/*
 * Draws the remote skin on the main thread and reports the outcome. It hides the container used by
 * other providers, shows the control pad image and loads the background into it. It then either
 * shows the button image, when the owner has a click URL, or reports the button as missing and
 * hides it. The callback gets success only when a click URL exists, and the background load
 * reports separately through BackgroundImageCallback.
 */
package com.allefen.ads;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.allefen.ui.Color2;
import com.allefen.ui.ViewIds;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;
import com.allefen.util.cache.ImageLoader;
import com.squareup.picasso.MemoryPolicy;

class ShowAdTask implements Runnable {
    final RemoteSkinAd owner;
    final AsyncCallback callback;

    ShowAdTask(RemoteSkinAd owner, AsyncCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.hideContainer();
        // Requires rootView to contain img_controlpad.
        ImageView background = (ImageView) owner.rootView.findViewById(ViewIds.img_controlpad);
        background.setVisibility(View.VISIBLE);

        boolean error = false;
        // The background is requested only when an image URL exists; the dark theme color shows
        // until Picasso delivers the image.
        if (owner.remoteSkin.getAssets() != null && !TextUtils.isEmpty(owner.remoteSkin.getAssets().getImageUrl())) {
            final String backgroundUrl = owner.remoteSkin.getAssets().getImageUrl();
            ImageLoader.getPicasso(owner.context)
                    .load(backgroundUrl)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .placeholder(Color2.dark_theme_bg_color)
                    .fit()
                    .into(background, new BackgroundImageCallback(this, backgroundUrl));
        }

        // adVisible has to be set before showButtonImage, which returns early otherwise.
        if (!TextUtils.isEmpty(owner.clickUrl)) {
            // activate click url with correct button image
            owner.adVisible = true; // will show the button image
            owner.showButtonImage();
        } else {
            // miss the image
            error = true;
            owner.reportRemoteSkinError("Remote ad button image info is missing");
            if (owner.buttonView != null) {
                owner.buttonView.setVisibility(View.INVISIBLE);
            }
        }

        // Both outcomes pass result 0; only the success flag and the message differ.
        if (error) {
            Logger2.error(RemoteSkinAd.logTag, "Data error: for tunein reminderUrl or tuneInUrl is missing for the time slot, "
                            + "for external web ctaUrl is missing");
            if (callback != null) {
                callback.complete(false, 0, "button image info is missing");
            }
        } else {
            if (callback != null) {
                callback.complete(true, 0, "showing peel ad");
            }
        }
    }

}
