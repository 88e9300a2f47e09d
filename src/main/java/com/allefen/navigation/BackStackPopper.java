package com.allefen.navigation;

import android.support.v4.app.an;

/**
 * Posted by popBackStackTo with the content fragment's tag.
 */
final class BackStackPopper implements Runnable {
    final an manager;
    final String tag;

    BackStackPopper(an manager, String tag) {
        this.manager = manager;
        this.tag = tag;
    }

    @Override
    public void run() {
        // When the tagged call returns false, the untagged call runs instead.
        if(!manager.b(tag, 0)) {
            manager.b(null, 1);
        }
    }
}
