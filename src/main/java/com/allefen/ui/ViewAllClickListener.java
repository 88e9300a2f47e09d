/*
 * Opens the content wall for one ribbon. It packs the group's id, title, display type and aspect
 * ratio, the tab details and the adapter's streaming programs into a Bundle, sends an analytics
 * event, then starts ContentWallActivity.
 */
package com.allefen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.epg.model.TabContentType;
import com.allefen.main.BaseActivity;
import com.allefen.main.ContentWallActivity;
import com.allefen.util.json.GsonProvider;

class ViewAllClickListener implements View.OnClickListener {
    final ViewAllButtonBinder binder;

    ViewAllClickListener(ViewAllButtonBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        /* Open the content wall activity. */
        Bundle args = new Bundle();
        // Without a group, the bundle carries only the parent class name.
        if (binder.group != null) {
            // Streaming tabs open the wall as STREAMING content; all other tabs open it as LIVETV.
            args.putSerializable("type",
                    binder.adapter.streaming ? TabContentType.STREAMING : TabContentType.LIVETV);
            args.putSerializable("display_type", binder.group.getDisplay());
            // The program list travels as a JSON string built with Gson rather than as parcelable
            // objects.
            args.putString("cw_videos", GsonProvider.getGson().toJson(binder.adapter.streamingPrograms));
            args.putString("id", binder.group.getId());
            args.putString("title", binder.group.getTitle());
            args.putString("tabId", binder.adapter.tabId);

            args.putInt("position", -1);
            args.putString("tabName", binder.adapter.tabName);
            args.putInt("tabOrder", binder.adapter.layoutMode);
            // row is the ribbon position the button was bound at.
            args.putInt("row", binder.position);
            args.putInt("source_context_id", binder.adapter.sourceId);

            if (binder.group.getAspectRatio() != null) {
                args.putString("aspect_ratio", binder.group.getAspectRatio().toString());
            }
        }
        //log and then open
        new AnalyticsEvent().setEventId(255)
                .setContextId(binder.adapter.sourceId)
                .setCarousel(binder.group.getTitle())
                .setCarouselId(String.valueOf(binder.group.getId()))
                .setCarouselOrder(binder.position)
                .setTabId(binder.adapter.tabId)
                .setName(binder.adapter.tabName)
                .setTabOrder(binder.adapter.layoutMode)
                .setScreen("tile view")
                .send();

        Intent i = new Intent(binder.context,
                ContentWallActivity.class);
        // Added outside the group check, so this key is always present.
        args.putString("parentClazz", BaseActivity.class.getName());
        // The whole bundle travels under a single extra named bundle, and the receiving activity
        // reads its keys from there.
        i.putExtra("bundle", args);
        binder.context.startActivity(i);
    }
}
