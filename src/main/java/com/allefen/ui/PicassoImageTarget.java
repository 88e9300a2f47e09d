/*
 * Picasso target that puts a loaded bitmap into one ImageView and hides a separate view when
 * loading fails.
 */
package com.allefen.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class PicassoImageTarget implements Target {

    final ImageView imageView;
    final View view;
    final ControlPadFragment owner;

    PicassoImageTarget(ControlPadFragment owner, ImageView imageView, View view) {
        this.owner = owner;
        this.imageView = imageView;
        this.view = view;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {
        // On failure the whole given view is set to GONE, not just the image.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {

    }

}
