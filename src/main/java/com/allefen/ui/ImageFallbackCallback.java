/*
 * Picasso callback for the reminder dialog's poster. A successful load needs no action. When the
 * first load fails, it asks the program for a matching image URL with the arguments 3, 4 and 270
 * (the dialog's first attempt passes 540). If that URL is http or https, it loads the image
 * uncached and fitted into the poster view, with the same placeholder.
 */
package com.allefen.ui;

import android.webkit.URLUtil;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.cache.ImageLoader;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;

class ImageFallbackCallback implements Callback {
    final ReminderDialogFragment fragment;
    final int placeholder;

    ImageFallbackCallback(ReminderDialogFragment fragment, int placeholder) {
        this.fragment = fragment;
        this.placeholder = placeholder;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
        String poster_image = this.fragment.program.getMatchingImageUrl(3, 4, 270, Settings2.get(AppSettings.SERVER_ENV).getImageBaseUrl());
        if (URLUtil.isHttpUrl(poster_image) || URLUtil.isHttpsUrl(poster_image)) {
            ImageLoader.getPicasso(this.fragment.getActivity()).load(poster_image).memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(this.placeholder).noFade().fit().into(this.fragment.posterImage);
        }
    }
}
