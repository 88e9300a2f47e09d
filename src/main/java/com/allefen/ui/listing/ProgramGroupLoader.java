/*
 * Fills a ProgramGroup with YouTube content fetched through YouTubeClient, and locates a private
 * YTVideos directory. fillYouTubePrograms uses the client's watch history, and fillSocialPrograms
 * uses its recommendations. Both wrap each ProgramDetails in a ProgramAiring with a null library
 * id and schedule, replace the group's airing list every time, and return the same group they were
 * given. The handler and refresh flag go straight to the client.
 */
package com.allefen.ui.listing;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;

import com.allefen.content.model.ProgramAiring;
import com.allefen.content.model.ProgramGroup;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.social.YouTubeClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProgramGroupLoader {

    /** The Constant TAG. */
    public static final String TAG = ProgramGroupLoader.class.getName();

    /**
     * Follows the same pattern as the continue-watching directory: a private directory named
     * YTVideos under the app context, created if missing.
     */
    public static File getYouTubeVideoDir() {
        ContextWrapper cw = new ContextWrapper(Settings2.get(AppSettings.APP_CONTEXT));
        File videoDirectory = cw.getDir("YTVideos", Context.MODE_PRIVATE);
        if (!videoDirectory.exists()) {
            videoDirectory.mkdirs();
        }
        return videoDirectory;
    }

    public static ProgramGroup fillYouTubePrograms(final Handler handler, ProgramGroup group, Activity activity, boolean refreshYoutubeCache) {
        List<ProgramAiring> airingList = new ArrayList();
        List<ProgramDetails> detailsList = fetchYouTubeDetails(handler, activity, refreshYoutubeCache);
        // A null or empty fetch still replaces the group's airings, with an empty list.
        if (detailsList != null && detailsList.size() > 0) {
            for (ProgramDetails details : detailsList) {
                airingList.add(new ProgramAiring(null, null, details));
            }
        }
        group.setProgramAirings(airingList);
        return group;
    }

    public static ProgramGroup fillSocialPrograms(final Handler handler, ProgramGroup group, Activity activity, boolean refreshYoutubeCache) {
        List<ProgramAiring> airingList = new ArrayList();
        List<ProgramDetails> detailsList = fetchSocialDetails(handler, activity, refreshYoutubeCache);
        if (detailsList != null && detailsList.size() > 0) {
            for (ProgramDetails details : detailsList) {
                airingList.add(new ProgramAiring(null, null, details));
            }
        }
        group.setProgramAirings(airingList);
        return group;
    }

    /**
     * A new YouTubeClient is built for the given activity on each call, and its returned list is
     * used directly; whether the cache is refreshed follows refreshYoutubeCache.
     */
    private static List<ProgramDetails> fetchYouTubeDetails(Handler handler, Activity activity, boolean refreshYoutubeCache) {
        YouTubeClient instance = new YouTubeClient(activity);
        return instance.getWatchHistory(handler, refreshYoutubeCache);
    }

    private static List<ProgramDetails> fetchSocialDetails(Handler handler, Activity activity, boolean refreshYoutubeCache) {
        YouTubeClient instance = new YouTubeClient(activity);
        return instance.getRecommendations(handler, refreshYoutubeCache);
    }
}
