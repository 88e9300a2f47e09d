/*
 * Picasso callback for the fragment's header image: success needs nothing, while onError loads the
 * stored fallback URL into epgImage with the same placeholder, skipping the memory cache and fade
 * and passing no further callback, so it retries only once.
 */
package com.allefen.ui.showdetail;

import com.allefen.util.cache.ImageLoader;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;

class ImageLoadCallback implements Callback {

    final ShowDetailFragment owner;

    final String url;

    final int placeholderRes;

    ImageLoadCallback(ShowDetailFragment owner, String url, int placeholderRes) {
        this.owner = owner;
        this.url = url;
        this.placeholderRes = placeholderRes;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
        ImageLoader.getPicasso(owner.getActivity()).load(url).memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(placeholderRes).noFade().fit().into(owner.epgImage);
    }

}
