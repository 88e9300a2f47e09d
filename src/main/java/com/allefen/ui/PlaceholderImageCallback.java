/*
 * Picasso callback for a channel tile's program artwork. When the image loads the show name is
 * hidden; when loading fails the show name is shown so the tile still carries text.
 */
package com.allefen.ui;

import android.view.View;

import com.squareup.picasso.Callback;

class PlaceholderImageCallback implements Callback {
    final PlaceholderImageLoader parent;

    PlaceholderImageCallback(PlaceholderImageLoader parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.holder.showName.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
        parent.holder.showName.setVisibility(View.VISIBLE);
    }
}
