/*
 * Click handler for one related-show row in the post-reminder dialog. When the row's shared flag
 * says a reminder exists, it asks ReminderManager to turn off the show reminder for the parent id
 * and sends analytics event 254. Otherwise it requests a show reminder of kind new and sends event
 * 253. The completion callbacks receive this listener, which gives them the row's flag, button and
 * cover view.
 */
package com.allefen.ui;

import android.view.View;
import android.widget.Button;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.content.model.ReminderType;
import com.allefen.epg.model.client.ProgramDetails;

import java.util.concurrent.atomic.AtomicBoolean;

class ReminderItemClickListener implements View.OnClickListener {
    final ProgramDetails details;
    final Button reminderButton;
    final AtomicBoolean reminderSet;
    final RelatedShowsUiRunnable runnable;
    final View coverView;

    ReminderItemClickListener(RelatedShowsUiRunnable runnable, AtomicBoolean atomicBoolean, ProgramDetails programDetails, Button button, View view) {
        this.runnable = runnable;
        this.reminderSet = atomicBoolean;
        this.details = programDetails;
        this.reminderButton = button;
        this.coverView = view;
    }

    @Override
    public void onClick(View view) {
        String credit = null;
        if (this.reminderSet.get()) {
            this.runnable.fragment.reminderManager.notifyReminderUpdated(this.details.getId(), -1, null, this.details.getParentId(), ReminderType.REMINDER_SHOW_ONLY, true, new ReminderOffCallback(this));
            // The context id is the insightcontext argument when present, otherwise the stored
            // LAST_INSIGHT_CONTEXT setting, and 127 when neither exists.
            int insightcontext = this.runnable.fragment.args.containsKey("insightcontext") ? this.runnable.fragment.args.getInt("insightcontext") : Settings2.getOrDefault(AppSettings.LAST_INSIGHT_CONTEXT, Integer.valueOf(127)).intValue();
            String relatedShowId = null;
            if (this.runnable.fragment.args.containsKey("showid")) {
                relatedShowId = this.runnable.fragment.args.getString("showid");
            }
            // In the removal event the source field carries the related showid argument, or null.
            new AnalyticsEvent().setEventId(254).setContextId(insightcontext).setShowId(this.details.getId()).setEpisodeId(this.details.getEpisodeNumber()).setSource(relatedShowId).send();
            return;
        }
        this.runnable.fragment.reminderManager.notifyShowReminderSet("show", this.details, "new", 127, false, new ReminderOnCallback(this));
        int insightcontext = this.runnable.fragment.args.containsKey("insightcontext") ? this.runnable.fragment.args.getInt("insightcontext") : Settings2.getOrDefault(AppSettings.LAST_INSIGHT_CONTEXT, Integer.valueOf(127)).intValue();
        String relatedShowId = this.runnable.fragment.args.containsKey("showid") ? this.runnable.fragment.args.getString("showid") : null;
        // The source is MLT only when a non-empty showid argument exists; the related show id is
        // sent in its own field as well.
        if (relatedShowId != null && relatedShowId.length() > 0) {
            credit = "MLT";
        }
        new AnalyticsEvent().setEventId(253).setContextId(insightcontext).setShowId(this.details.getId()).setEpisodeId(this.details.getEpisodeNumber()).setSource(credit).setRelatedShowId(relatedShowId).send();
    }
}
