/*
 * Pops the back stack to the entry named tag, keeping that entry. When that pops nothing, as when
 * no entry has the name or it is already on top, it pops again with a null name and the inclusive
 * flag.
 */
package com.allefen.navigation;

import android.support.v4.app.FragmentManager;

final class BackStackPopper implements Runnable {
    final FragmentManager manager;
    final String tag;

    BackStackPopper(FragmentManager manager, String tag) {
        this.manager = manager;
        this.tag = tag;
    }

    @Override
    public void run() {
        if(!manager.popBackStackImmediate(tag, 0)) {
            manager.popBackStackImmediate(null, 1);
        }
    }
}
