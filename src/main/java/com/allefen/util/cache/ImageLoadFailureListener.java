/*
 * Logs each failed Picasso image load under ImageLoader's tag, with the failing URI as the message
 * and the exception attached.
 */
package com.allefen.util.cache;

import android.net.Uri;

import com.allefen.util.Logger2;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Picasso.Listener;

final class ImageLoadFailureListener implements Listener {
    @Override public void onImageLoadFailed(Picasso picasso, Uri uri, Exception ex) {
    	Logger2.error(ImageLoader.tag, uri.toString(), ex);
    }
}
