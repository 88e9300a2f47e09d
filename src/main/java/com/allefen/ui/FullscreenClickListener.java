/*
 * On a tap on the fullscreen button, refreshes its icon and tag, then passes whether the tag is
 * "mini" to setMuted, which requests full screen. The controls then stay up for 3 seconds.
 */
package com.allefen.ui;

import android.view.View;

class FullscreenClickListener implements View.OnClickListener {
    private final StreamingControlsView owner;

    FullscreenClickListener(StreamingControlsView owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        this.owner.updateFullscreenIcon();
        this.owner.setMuted(v.getTag()
                .toString()
                .equalsIgnoreCase("mini"));
        this.owner.show(3000);
    }
}
