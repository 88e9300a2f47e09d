/*
 * Refreshes a cast item's row from the current cast media after the delay that
 * CastHelper.updateCastVideoImageFromChildView sets. It climbs two parents from the given view to
 * a LinearLayout row, then finds the children by ids offset from the row's id. It reads the shared
 * client in CastHelper, filling it first when it is empty, and runs only when a media session
 * exists. Every exception is caught and logged, so a different layout shape or missing media info
 * just skips the update.
 */
package com.allefen.util;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.cast.MediaMetadata;
import com.allefen.ui.DrawableIds;
import com.allefen.util.cache.ImageLoader;

/**
 * Updater class to allow for setting the imageUri of the image when a cast item is currently playing.
 */
final class ChildViewImageUpdater implements Runnable {
    final View view;

    final Context context;

    ChildViewImageUpdater(View view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // The cast throws if the parent is not a LinearLayout. That exception, like every
            // other one here, ends in the catch block's log line.
            LinearLayout parentLayout = (LinearLayout) view.getParent();
            if (CastHelper.remoteMediaClient == null) {
                CastHelper.remoteMediaClient = CastHelper.getRemoteMediaClient(context);
            }
            if (parentLayout != null && CastHelper.remoteMediaClient != null && CastHelper.remoteMediaClient.hasMediaSession()) {
                LinearLayout childLinearLayout = (LinearLayout) parentLayout.getParent();
                // A null media info throws here and also ends in the catch block.
                final MediaMetadata mediaMetadata = CastHelper.remoteMediaClient.getMediaInfo().getMetadata();
                if (childLinearLayout != null && mediaMetadata != null) {
                    ImageView imageView;
                    TextView textView;
                    ImageButton playPauseButton;
                    // The row's id is the base for every lookup: id+1 is the frame layout, id+2
                    // the image inside it, id+3 the title inside it, and id+4 the play/pause
                    // button. A row with id 100 uses 101 through 104.
                    FrameLayout frameLayout = (FrameLayout) childLinearLayout.findViewById(childLinearLayout.getId() + 1);
                    if (frameLayout != null) {
                        imageView = (ImageView) frameLayout.findViewById(childLinearLayout
                                .getId() + 2);
                        // Loads only the first metadata image, sized to fit the view.
                        if (imageView != null && mediaMetadata.hasImages()) {
                            ImageLoader.getPicasso(context).load(mediaMetadata.getImages()
                                    .get(0).getUrl())
                                    .fit()
                                    .into(imageView);
                            Logger2.debug(CastHelper.TAG, "### updateCastVideoImageFromChildView, "
                                    + "imageView is set right to " + mediaMetadata.getImages().get(0).getUrl());
                        }

                        // The button is searched for in the whole row, not inside the frame
                        // layout.
                        playPauseButton = (ImageButton) childLinearLayout
                                .findViewById(childLinearLayout.getId() + 4);
                        if (playPauseButton != null) {
                            // While the cast is paused, the button shows the play icon and gets
                            // the tag "cast_play"; in any other state it shows pause and gets
                            // "cast_pause".
                            if (CastHelper.remoteMediaClient.isPaused()) {
                                playPauseButton.setTag("cast_play");
                                playPauseButton.setImageResource(DrawableIds.cast_play_bg_selector);
                            } else {
                                playPauseButton.setTag("cast_pause");
                                playPauseButton.setImageResource(DrawableIds.cast_pause_bg_selector);
                            }
                        }
                        textView = (TextView) frameLayout.findViewById(childLinearLayout
                                .getId() + 3);
                        if (textView != null) {
                            textView.setText(mediaMetadata.getString(MediaMetadata.KEY_TITLE));
                            Logger2.debug(CastHelper.TAG, "### updateCastVideoImageFromChildView, textView is set right");
                        } else {
                            Logger2.debug(CastHelper.TAG, "### updateCastVideoImageFromChildView, imageView | textView is null");
                        }
                    } else {
                        Logger2.debug(CastHelper.TAG, "### updateCastVideoImageFromChildView, frameLayout is null");
                    }
                } else {
                    Logger2.debug(CastHelper.TAG, "### updateCastVideoImageFromChildView, parentLayout | mediaMetadata is null");
                }
            } else {
                Logger2.debug(CastHelper.TAG, "### updateCastVideoImageFromChildView, childLinearLayout | remoteMediaClient is null");
            }
        } catch (Exception e) {
            Logger2.error(CastHelper.TAG, "### updateCastVideoImageFromChildView, " + e.getMessage());
        }
    }

}
