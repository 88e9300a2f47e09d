/*
 * Sends a pending analytics event once a provider schedule request returns. When a returned
 * schedule belongs to the requested channel and is airing right now, the event carries that
 * program id as its show id. Every path sends the event exactly once: with the show id on the
 * first matching slot, and without it when nothing matches or the list is null or empty.
 * ChannelUtils.checkChannelSchedule creates this callback for a one-hour window.
 */
package com.allefen.util;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.common.DateUtils;
import com.allefen.epg.model.ProviderSchedule;
import com.allefen.epg.model.client.Channel;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

final class ChannelScheduleCallback extends AsyncCallback<List<ProviderSchedule>> {

    final Channel channel;
    final AnalyticsEvent request;

    ChannelScheduleCallback(final Channel c, final AnalyticsEvent ae) {
        channel = c;
        request = ae;
    }

    @Override
    public void complete(final boolean success, final List<ProviderSchedule> schedules, String error) {
        if (schedules != null && schedules.size() > 0) {
            // Look for the requested channel schedule:
            boolean hadSchedule = false;
            for (ProviderSchedule ps : schedules) {
                String psSourceId = ps.getSourceId();
                // Source ids compare without regard to case. The channel's own id is the receiver
                // of the call, so it must be non-null.
                if (channel.getSourceId().equalsIgnoreCase(psSourceId)) {
                    // Make sure schedule is on (showing) at this moment:
                    Date now = Calendar.getInstance().getTime();
                    // A slot counts only when now is strictly after its start and not after its
                    // end. At exactly 20:00 a 19:00–20:00 slot still matches, but a 20:00–21:00
                    // slot does not.
                    Date st = DateUtils.parseDate(ps.getTimeSlot().getStartTime());
                    Date et = DateUtils.parseDate(ps.getTimeSlot().getEndTime());
                    // Success:
                    if (now.after(st) && (now.before(et) || now.equals(et))) {
                        request
                                .setShowId(ps.getProgramId())
                                .send();
                        hadSchedule = true;
                        break;
                    }
                }
            }

            // No schedule found:
            if (!hadSchedule) {
                request.send();
            }
        } else {
            request.send();
        }
    }

}
