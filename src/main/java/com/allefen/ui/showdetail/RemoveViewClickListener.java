/*
 * After locking screen orientation, a click removes the given child layout from the container,
 * attaches the InlineVideoPlayer's view to that same container and starts playback, in that order.
 */
package com.allefen.ui.showdetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.allefen.util.DeviceUtils;

class RemoveViewClickListener implements View.OnClickListener {

    final InlineVideoPlayer owner;
    final ViewGroup container;
    final LinearLayout child;

    RemoveViewClickListener(InlineVideoPlayer owner, ViewGroup container, LinearLayout child) {
        this.owner = owner;
        this.container = container;
        this.child = child;
    }

    @Override
    public void onClick(View view) {
        DeviceUtils.lockOrientation(true);
        container.removeView(child);
        owner.attachView(container);
        owner.startPlayback();
    }
}
