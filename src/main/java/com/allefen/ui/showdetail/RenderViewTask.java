/*
 * Main thread task that wraps the fetched airing in a fixed-size one-element list and passes it to
 * the fragment's renderViews, reached through the callback that created it.
 */
package com.allefen.ui.showdetail;

import com.allefen.content.model.ProgramAiring;

import java.util.Arrays;
import java.util.List;

class RenderViewTask implements Runnable {
    final ProgramDetailsCallback callback;
    final ProgramAiring airing;

    RenderViewTask(ProgramDetailsCallback callback, ProgramAiring airing) {
        this.callback = callback;
        this.airing = airing;
    }

    @Override
    public void run() {
        List airings = Arrays.asList(new ProgramAiring[]{airing});
        callback.detailFragment.renderViews(airings);
    }
}
