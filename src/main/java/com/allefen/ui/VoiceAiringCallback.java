/*
 * Responds to a tuned airing from a voice request. When a country setting matches, it speaks a
 * confirmation with the channel callsign and program title, then sends one analytics event with
 * the show, episode and channel.
 */
package com.allefen.ui;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.epg.model.client.Schedule;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AsyncCallback;
import com.allefen.speech.SpeechHelper;

class VoiceAiringCallback extends AsyncCallback<ProgramAiring> {
    final SearchFragment fragment;
    VoiceAiringCallback(SearchFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void complete(boolean success, ProgramAiring resultData, String errorMessage) {
        if (success && resultData != null) {
            // The country code is lower-cased so the substring checks below do not depend on case.
            final String country = Settings2.get(AppSettings.COUNTRY_ISO_CODE).toString().toLowerCase();
            // These are substring tests, and each one runs on its own, so a code matching both
            // sends two messages.
            if (country.contains("us")) {
                SpeechHelper.speak(SpeechHelper.randomAcknowledgement()+", tuning in to "+resultData.getSchedule().getCallsign()+". "+resultData.getProgram().getFullTitle()+" is now playing.");
            }
            if (country.contains("in")) {
                // This sentence uses the escaped text around the same callsign and title as the
                // English form.
                SpeechHelper.speak(SpeechHelper.randomAcknowledgement()+", "+resultData.getSchedule().getCallsign()+" \u091a\u0948\u0928\u0932 \u0932\u0917\u093e \u0930\u0939\u0940 \u0939\u0942\u0901. \u0905\u092d\u0940 "+resultData.getProgram().getFullTitle()+" \u091a\u0932 \u0930\u0939\u093e \u0939\u0948.");
            }
            // These are read again with null checks for analytics, while the spoken text above
            // calls them directly.
            final ProgramDetails program = resultData.getProgram();
            final Schedule schedule = resultData.getSchedule();
            // The event is sent for every successful airing, even when no country matched and
            // nothing was spoken.
            new AnalyticsEvent()
                    .setEventId(251)
                    .setContextId(133)
                    .setSource("search screen")
                    .setShowId(program != null ? program.getParentId() : null)
                    .setEpisodeId(program != null ? program.getId() : null)
                    .setChannelId(resultData.getChannelId())
                    .setChannelNumber(schedule != null ? schedule.getChannelNumber() : null)
                    .setAction("voice")
                    .send();
        }
    }
}
