/*
 * Static helpers that read one airing of a ProgramGroup by index and build analytics events. Both
 * lookup methods return null when the group, its airing list or the airing is missing, or when the
 * index is at or past the list size.
 */
package com.allefen.ui.showdetail;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.content.model.ProgramAiring;
import com.allefen.content.model.ProgramGroup;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.util.DeviceUtils;
import com.allefen.util.DialogUtils;

public class AiringUtils {

    /**
     * Picks a URL in a fixed order: the medium auto-play URL, then the high one, then the
     * program's deep link. For example, with medium null and high set, the high URL is returned.
     * The deep link is also returned when the program has no auto-play URLs at all.
     */
    public static String getPlayUrl(ProgramGroup programGroup, int index) {
        if(programGroup != null && programGroup.getProgramAirings() != null && programGroup
                .getProgramAirings().size() > index) {
            ProgramAiring programAiring = programGroup.getProgramAirings().get(index);
            if (programAiring != null) {
                ProgramDetails programDetails = programAiring.getProgram();
                if (programDetails != null && programDetails.getAutoPlayUrls() != null) {
                    if(programDetails.getAutoPlayUrls().getMedium() != null) {
                        return programDetails.getAutoPlayUrls().getMedium();
                    }
                    if(programDetails.getAutoPlayUrls().getHigh() != null) {
                        return programDetails.getAutoPlayUrls().getHigh();
                    }
                    return programDetails.getDeepLink();
                }
                if (programDetails != null) {
                    return programDetails.getDeepLink();
                }
            }
        }

        return null;
    }

    /**
     * Only non-null optional arguments are copied to the event. The exceptions are mute, which is
     * set even when null, and autoplay, which is a primitive and is always set.
     */
    public static void sendTrackingEvent(int contextId, int eventId, String action, String videoLink, String percentile, String duration, String mute, String fullScreen,
                                         String carouselId, String source, boolean autoplay, String contentType, String screen, String tab) {
        AnalyticsEvent analyticsEvent = new AnalyticsEvent().setContextId(contextId).setEventId(eventId);

        if (action != null) {
            analyticsEvent.setAction(action);
        }

        if (videoLink != null) {
            analyticsEvent.setVideoLink(videoLink);
            // The show id is derived from the video link through DialogUtils.extractVersionParam,
            // so it is set only when a link is given.
            analyticsEvent.setShowId(DialogUtils.extractVersionParam(videoLink));
        }

        if (duration != null) {
            analyticsEvent.setDuration(duration);
        }

        analyticsEvent.setMute(mute);

        if (fullScreen != null) {
            analyticsEvent.setFullScreen(fullScreen);
        }

        if (carouselId != null) {
            analyticsEvent.setCarouselId(carouselId);
        }

        if (source != null) {
            analyticsEvent.setSource(source);
        }

        if (screen != null) {
            analyticsEvent.setScreen(screen);
        }

        if (tab != null) {
            analyticsEvent.setTabId(tab);
        }

        if (contentType != null) {
            analyticsEvent.setType(contentType);
        }

        analyticsEvent.setAutoplay(autoplay);
        // The percentile is computed only when both strings are present. Both must parse as
        // integers, because Integer.parseInt throws NumberFormatException on other text, and that
        // would stop the event before send runs.
        if (duration != null && percentile != null) {
            analyticsEvent.setPercentile(DeviceUtils.getPercentage(Integer.parseInt(percentile), Integer.parseInt(duration)));
        }
        analyticsEvent.send();
    }

    /**
     * Uses the same bounds and null checks as getPlayUrl, but returns the airing's ProgramDetails
     * itself instead of a URL.
     */
    public static ProgramDetails getProgramDetails(ProgramGroup programGroup, int index) {
        if(programGroup != null && programGroup.getProgramAirings() != null && programGroup.getProgramAirings().size() > index) {
            ProgramAiring programAiring = programGroup.getProgramAirings().get(index);
            if (programAiring != null) {
                return programAiring.getProgram();
            }
        }

        return null;
    }
}
