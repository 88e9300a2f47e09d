/*
 * Refreshes a remote-pad view from the current cast media after the delay set by
 * CastHelper.updateCastVideoImageFromRemotePad. The children are found by ids offset from the
 * given view's own id: +1 frame layout, +2 image, +3 title and +4 play/pause button. It reads the
 * shared client in CastHelper and fills it first when it is empty. Unlike ChildViewImageUpdater it
 * does not check for a media session. When the title view is found it also sends two start
 * analytics events. Every exception is caught and logged.
 */
package com.allefen.util;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.cast.MediaMetadata;
import com.allefen.ui.DrawableIds;
import com.allefen.util.cache.ImageLoader;

final class RemotePadImageUpdater implements Runnable {

    final Context context;

    final View view;

    RemotePadImageUpdater(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void run() {
        try {
            if (CastHelper.remoteMediaClient == null) {
                CastHelper.remoteMediaClient = CastHelper.getRemoteMediaClient(context);
            }
            // With no media session, getMediaInfo can be null and the next line throws into the
            // catch block.
            if (view != null && CastHelper.remoteMediaClient != null) {
                final MediaMetadata mediaMetadata = CastHelper.remoteMediaClient.getMediaInfo().getMetadata();
                if (mediaMetadata != null) {
                    FrameLayout frameLayout;
                    TextView textView;
                    ImageButton playPauseButton;
                    ImageView imageView;
                    frameLayout = (FrameLayout) view.findViewById(view
                            .getId() + 1);
                    if (frameLayout != null) {
                        imageView = (ImageView) frameLayout.findViewById(view
                                .getId() + 2);
                        if (imageView != null && mediaMetadata.hasImages()) {
                            ImageLoader.getPicasso(context).load(mediaMetadata.getImages()
                                    .get(0).getUrl())
                                    .fit()
                                    .into(imageView);
                            Logger2.debug(CastHelper.TAG, "### updateCastVideoImageFromRemotePad, " +
                                    "imageView is set right to " + mediaMetadata.getImages().get(0).getUrl());
                        }
                        // The button is searched for in the whole view, not inside the frame
                        // layout.
                        playPauseButton = (ImageButton) view.findViewById(view
                                .getId() + 4);
                        if (playPauseButton != null) {
                            // A paused cast shows the play icon with the tag "cast_play"; any
                            // other state shows pause with "cast_pause".
                            if (CastHelper.remoteMediaClient.isPaused()) {
                                playPauseButton.setTag("cast_play");
                                playPauseButton.setImageResource(DrawableIds.cast_play_bg_selector);
                            } else {
                                playPauseButton.setTag("cast_pause");
                                playPauseButton.setImageResource(DrawableIds.cast_pause_bg_selector);
                            }
                        }
                        textView = (TextView) frameLayout.findViewById(view
                                .getId() + 3);
                        if (textView != null) {
                            textView.setText(mediaMetadata.getString(MediaMetadata.KEY_TITLE));
                            Logger2.debug(CastHelper.TAG, "### updateCastVideoImageFromRemotePad, textView is set right");
                            // Two start events are sent, with event types 251 and 371 and context
                            // 151. They are sent only when the title view was found, so a view
                            // without it sends none.
                            CastHelper.sendStartEvent(context, 251, 151);
                            CastHelper.sendStartEvent(context, 371, 151);
                        } else {
                            Logger2.debug(CastHelper.TAG, "### updateCastVideoImageFromRemotePad, imageView | textView is null");
                        }
                    } else {
                        Logger2.debug(CastHelper.TAG, "### updateCastVideoImageFromRemotePad, frameLayout is null");
                    }
                } else {
                    Logger2.debug(CastHelper.TAG, "### updateCastVideoImageFromRemotePad, mediaMetadata is null");
                }
            } else {
                Logger2.debug(CastHelper.TAG, "### updateCastVideoImageFromRemotePad, view | remoteMediaClient is null");
            }
        } catch (Exception e) {
            Logger2.error(CastHelper.TAG, "### updateCastVideoImageFromRemotePad, " + e.getMessage());
        }
    }
}
