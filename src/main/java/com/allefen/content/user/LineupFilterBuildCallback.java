package com.allefen.content.user;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.epg.model.LineupFilter;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

/**
 * Asks the cloud for a lineup filter id once the lineup filter is built
 */
final class LineupFilterBuildCallback extends AsyncCallback<LineupFilter> {


    final AsyncCallback listener;

    LineupFilterBuildCallback(AsyncCallback listener) {
        this.listener = listener;
    }

    @Override
    public void complete(boolean success, LineupFilter lineupFilter, String errMsg) {

        //nothing was built, so the id is null
        if (lineupFilter == null) {
            Logger2.debug(LineupFilterHelper.logTag, "buildLineupFilter() response was null for filter so no reason to ask cloud for id");
            if (listener != null) {
                listener.complete(true, null, null);
            }
        } else if (success) {

            // A filter with nothing to exclude needs no id, so the listener gets null instead of a
            // cloud round trip.
            final boolean skipCloudCallToGetLineupFilterId = LineupFilterHelper.skipCloudCallForFilterId(lineupFilter);

            if (skipCloudCallToGetLineupFilterId) {
                if (listener != null) {
                    listener.complete(true, null, null);
                }
            } else { // do call to cloud to build lineup filter
                PeelCloud.getLineupResourceClient().createLineupFilter(lineupFilter).enqueue(new LineupFilterCallback(this));
            }
        }
    }
}
