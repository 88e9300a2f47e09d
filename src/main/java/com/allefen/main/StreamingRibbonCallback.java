/*
 * Retrofit callback for a ribbon of streaming programs, generic over the Ribbon subtype. On a
 * successful response, each ProgramDetails becomes a ProgramAiring, and the airings are grouped
 * with the stored titles, source and aspect ratio. The group is then cached under "streaming" and
 * dismissed, after which the activity opens the next tab. An HTTP error or a failed call only
 * hides the widget.
 */
package com.allefen.main;

import android.os.Bundle;

import com.allefen.content.model.ProgramAiring;
import com.allefen.content.model.ProgramGroup;
import com.allefen.epg.model.AspectRatio;
import com.allefen.epg.model.Ribbon;
import com.allefen.epg.model.TabContentType;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.ui.ProgramCache;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class StreamingRibbonCallback<R extends Ribbon> implements Callback<R> {

    StreamingRibbonCallback(ContentWallActivity activity, String groupTitle, String groupSubtitle,
                    String sourceName, String sourceId, String aspectRatio, String nextAction,
                    Bundle extras, TabContentType tabType) {
        this.activity = activity;
        this.groupTitle = groupTitle;
        this.groupSubtitle = groupSubtitle;
        this.sourceName = sourceName;
        this.sourceId = sourceId;
        this.aspectRatio = aspectRatio;
        this.nextAction = nextAction;
        this.extras = extras;
        this.tabType = tabType;
    }

    @Override
    public void onResponse(Call<R> call, Response<R> response) {
        if (!response.isSuccessful()) {
            this.activity.hideAlwaysOnWidget();
        } else {
            // The body and its program list must be non-null here. An empty list still produces an
            // empty group that is cached and then opened.
            List<ProgramDetails> programDetails = response.body().getPrograms();

            // Airings keep the response order. The group below passes -1 and true in the same
            // positions as ProgramsCallback does, so both groups are built alike apart from the
            // cache category.
            List<ProgramAiring> airings = new ArrayList<>();
            for (ProgramDetails details : programDetails) {
                airings.add(new ProgramAiring(null, null, details));
            }

            // create a group with all the airings that were found
            ProgramGroup group = new ProgramGroup(groupTitle, groupSubtitle, airings,
                    -1, true,
                    sourceName, sourceId, null,
                    false, AspectRatio.get(aspectRatio));

            // store the group
            ProgramCache.getInstance().putGroup("streaming", group, false);

            // dismiss the group in the cache
            ProgramCache.getInstance().dismissGroup("streaming", group.getId());

            // Retrofit on Android delivers callbacks on the main thread by default, so the tab is
            // opened directly here, whereas ProgramsCallback posts StartContentRunnable.
            StreamingRibbonCallback.this.activity.openTabFragment(this.nextAction, this.extras, tabType);
        }
    }

    @Override
    public void onFailure(Call<R> call, Throwable t) {

        this.activity.hideAlwaysOnWidget();
    }

    final ContentWallActivity activity;
    final String groupTitle;
    final String groupSubtitle;
    final String sourceName;
    final String sourceId;
    final String aspectRatio;
    final String nextAction;
    final Bundle extras;
    final TabContentType tabType;
}
