/*
 * Finishes building the input dialog once its background image request ends. Either outcome shows
 * the dialog; only the image's visibility differs.
 */
package com.allefen.ui;

import android.view.View;
import android.widget.ImageView;

import com.allefen.main.MainRemoteActivity;
import com.squareup.picasso.Callback;

class ImageLoadCallback implements Callback {

    final ImageView image;
    final View container;
    final InflateDialogRunnable owner;

    ImageLoadCallback(InflateDialogRunnable owner, ImageView image, View container) {
        this.owner = owner;
        this.image = image;
        this.container = container;
    }

    @Override
    public void onSuccess() {
        // The dialog's context must be a MainRemoteActivity or this cast throws, and a finishing
        // activity gets no dialog.
        MainRemoteActivity activity = ((MainRemoteActivity) this.owner.owner.context);
        if (!activity.isFinishing()) {
            image.setVisibility(View.VISIBLE);
            owner.owner.showDialog(container);
        }
    }

    @Override
    public void onError() {
        MainRemoteActivity activity = ((MainRemoteActivity) this.owner.owner.context);
        if (!activity.isFinishing()) {
            // GONE rather than INVISIBLE, so a failed image takes no space in the layout.
            image.setVisibility(View.GONE);
            owner.owner.showDialog(container);
        }
    }
}
