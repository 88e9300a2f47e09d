/*
 * Runs on the main thread after a ribbon page arrives. It hides the paging loader and turns the
 * new programs into airings with ad placeholders. It then appends them to ProgramCache under the
 * streaming ribbon key, adds them to the cast playlist when a session is connected, and reports
 * success to the listener. An empty or missing program list removes the ribbon group and reports
 * failure, which stops PaginateListener from asking again.
 */
package com.allefen.ui.showdetail;

import android.view.View;

import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.model.Ribbon;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.ui.ProgramCache;
import com.allefen.util.CastHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

class PaginateTask  implements Runnable {
    final RibbonPaginateCallback task;
    final Response response;
    PaginateTask(RibbonPaginateCallback task, Response response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        final Ribbon ribbon = (Ribbon) response.body();
        task.fragment.pagingLoader.setVisibility(View.GONE);
        if (ribbon != null) {
            List<ProgramDetails> programs = ribbon.getPrograms();
            if (programs != null && programs.size() > 0) {
                List<ProgramAiring> airings = new ArrayList<>();
                // Indexes continue from the adapter's current count, so the ad spacing follows the
                // whole wall rather than just this page. This line needs a non-null adapter.
                int startSequence = task.fragment.videoWallAdapter.getCount();
                int index = startSequence;
                for (ProgramDetails program : programs) {
                    // an ad tile is inserted before every third position
                    if (index % 3 == 2) {
                        // Example: with count 5 and four programs, index takes the values 5, 6, 7
                        // and 8, because it advances only for programs. Indexes 5 and 8 leave
                        // remainder 2, so ads precede the first and fourth programs and six
                        // airings are appended.
                        airings.add(new ProgramAiring(null, null, new ProgramDetails("ad", "ad",
                                null, null, "ad", null, null, null, null, null, null, null, null)));
                    }

                    airings.add(new ProgramAiring("", null, program));
                    index++;
                }
                ProgramCache.getInstance().appendAirings("streaming", task.fragment.streamingRibbonKey, airings, task.position);

                if (task.fragment.videoWallAdapter != null && airings != null) {
                    if (CastHelper.isCastSessionConnected(task.fragment.getActivity())) {
                        task.fragment.videoWallAdapter.updateCastPlaylist(airings, startSequence);
                    }

                    if (task.listener != null) {
                        task.listener.complete(true, null, "### paginated airings size: "
                                + airings.size());
                    }
                }
            } else {
                ProgramCache.getInstance().removeGroup("streaming", task.fragment.streamingRibbonKey);
                if (task.listener != null) {
                    task.listener.complete(false, null, "### checkAndPaginate is already done for this ribbon");
                }
            }
        }
    }
}
