/*
 * Receives the live airings fetched for a ContentLoadRunnable. On success with a list, it wraps
 * the airings in a ProgramGroup built from the runnable's fields, caches the group under "onnow",
 * dismisses it, and posts StartContentRunnable to open the next tab. A null list posts
 * EmptyResultRunnable and a failure posts FailedRunnable; both of these hide the widget.
 */
package com.allefen.main;

import com.allefen.content.model.ProgramAiring;
import com.allefen.content.model.ProgramGroup;
import com.allefen.epg.model.AspectRatio;
import com.allefen.ui.ProgramCache;
import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

import java.util.List;

class ProgramsCallback extends AsyncCallback<List<ProgramAiring>> {
    ProgramsCallback(ContentLoadRunnable contentLoadRunnable) {
        this.parent = contentLoadRunnable;
    }

    @Override
    public void complete(boolean succeed, List<ProgramAiring> result, String tag) {

      super.complete(succeed, result, tag);

        if (succeed) {
            // An empty but non-null list still builds a group and opens the tab; only a null list
            // counts as no result.
            if (result != null) {

                // create a group with all the airings that were found
                ProgramGroup group = new ProgramGroup(parent.groupTitle, parent.groupSubtitle, result,
                                -1, true,
                        parent.sourceName, parent.sourceId, null,
                        false, AspectRatio.get(parent.aspectRatio));

                // store the group
                ProgramCache.getInstance().putGroup("onnow", group, false);

                // dismiss the group in the cache
                ProgramCache.getInstance().dismissGroup("onnow", group.getId());

                // start next content
                ThreadManager.postMain("", "starting content", new StartContentRunnable(this));
            } else {
                ThreadManager.postMain("", "starting content", new EmptyResultRunnable(this));
            }
        } else {
            ThreadManager.postMain("", "starting content", new FailedRunnable(this));
        }
    }

    final ContentLoadRunnable parent;
}
