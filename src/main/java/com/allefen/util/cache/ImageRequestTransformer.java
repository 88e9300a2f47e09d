package com.allefen.util.cache;

import android.net.Uri;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;

/**
 * Transforms each image request before Picasso runs it: an image path given without a scheme
 * (e.g. "/images/123.png") is loaded from the image server of the current environment. Other
 * requests pass unchanged.
 */
final class ImageRequestTransformer implements Picasso.RequestTransformer {

    @Override
    public Request transformRequest(Request request) {
        Uri uri = request.uri;
        if (uri == null || uri.getScheme() != null || uri.getPath() == null) {
            return request;
        }
        String base = Settings2.get(AppSettings.SERVER_ENV).getImageBaseUrl();
        String path = uri.toString();
        Uri imageUri = Uri.parse(base + (path.startsWith("/") || base.endsWith("/") ? "" : "/") + path);
        return request.buildUpon().setUri(imageUri).build();
    }
}
