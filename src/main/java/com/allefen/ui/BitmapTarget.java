/*
 * Picasso target that sets a loaded bitmap as the background of the reminder dialog's poster view,
 * wrapped in a BitmapDrawable built with the fragment's resources; failure and prepare-load do
 * nothing, so the placeholder background set earlier stays.
 */
package com.allefen.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class BitmapTarget implements Target {
    final ReminderDialogFragment fragment;

    BitmapTarget(ReminderDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        this.fragment.posterImage.setBackground(new BitmapDrawable(this.fragment.getResources(), bitmap));
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
