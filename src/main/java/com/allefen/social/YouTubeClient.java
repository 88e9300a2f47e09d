/*
 * Reads the signed-in user's YouTube watch history and home recommendations and returns them as
 * ProgramDetails. The constructor builds an OAuth2 credential for the account name saved under
 * "google_account_name", then a YouTube client that uses it. Both public feeds gather ids (from
 * watch-history playlist items or recommendation activities) into videoIds, fetch the full records
 * in one videos request through fetchVideos, filter and convert them in toProgramDetails, and hand
 * the raw list to a VideoMetadataTask for analytics. Paging state lives in static page tokens
 * shared by all instances. Each execute() call does blocking network I/O, so the public methods
 * belong on a worker thread.
 */
package com.allefen.social;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.ActivityContentDetails;
import com.google.api.services.youtube.model.ActivityListResponse;
import com.google.api.services.youtube.model.ChannelListResponse;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemListResponse;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoContentDetails;
import com.google.api.services.youtube.model.VideoContentDetailsRegionRestriction;
import com.google.api.services.youtube.model.VideoListResponse;
import com.google.api.services.youtube.model.VideoSnippet;
import com.google.api.services.youtube.model.VideoStatus;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.StringIds;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.PrefsUtils;
import com.allefen.util.ThreadManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class YouTubeClient {

    static final String TAG = YouTubeClient.class.getName();

    /**
     * A first load asks for 5 items and later loads ask for 50; the value goes into setMaxResults
     * of the list queries.
     */
    public static long firstPageSize = 5;
    public static long pageSize = 50;

    /**
     * Next-page tokens saved by first loads. An empty string means there is no further page, and
     * it is also the value sent when a first load starts.
     */
    public static String activitiesPageToken = "";
    public static String playlistPageToken = "";
    private Activity activity;
    private YouTube youTube;
    private String accountName;
    private GoogleAccountCredential credential;
    /**
     * Ids collected by both feeds. Each call appends to this list and nothing here removes
     * entries, so a fetch covers every id this instance has gathered so far.
     */
    private List<String> videoIds = new ArrayList<>();
    private YouTube.Channels.List channelQuery;
    private YouTube.PlaylistItems.List playlistItemsQuery;

    public YouTubeClient(Activity context) {
        this.activity = context;
        accountName = PrefsUtils.getString(context, "google_account_name");
        initClient();
    }


    /**
     * Requests both the full and read-only YouTube scopes, retries token calls with exponential
     * back-off, and points the client at the root URL from app settings. Any exception is only
     * logged, which can leave youTube null.
     */
    private void initClient() {
        try {
            List<String> scopes = Arrays.asList("https://www.googleapis.com/auth/youtube","https://www.googleapis.com/auth/youtube.readonly");

            credential = GoogleAccountCredential.usingOAuth2(activity, scopes);
            credential.setBackOff(new ExponentialBackOff());
            credential.setSelectedAccountName(accountName);

            youTube = new YouTube.Builder(new com.google.api.client.http.javanet.NetHttpTransport(),
                    new com.google.api.client.json.jackson2.JacksonFactory(), credential).setApplicationName(activity.getString(StringIds.app_name))
                    .setRootUrl(Settings2.get(AppSettings.YOUTUBE_URL))
                    .build();
        } catch (Exception e) {
            Logger2.error(TAG, "### exception in initClient " + e.getLocalizedMessage());
        }
    }

    private void sendVideoMetadata(List<Video> videoList) {
        // ThreadManager runs the task, so the caller returns its ProgramDetails without waiting
        // for analytics.
        ThreadManager.submitTask(TAG, "sending video metadata", new VideoMetadataTask(this, videoList));
    }

    /**
     * All ids go into one comma-separated id parameter, so [a1, b2] becomes "a1,b2". A list
     * holding only an empty string joins to "" and also returns null. Null is returned as well on
     * IOException or a null response.
     */
    private List<Video> fetchVideos(List<String> videoIds) {
        if (videoIds.isEmpty()) {
            return null;
        }

        String videoIdString = TextUtils.join(",", videoIds);
        if (TextUtils.isEmpty(videoIdString)) {
            return null;
        }

        VideoListResponse response = null;
        try {
            response = youTube.videos().list("snippet, contentDetails, statistics, status").setId(videoIdString).execute();
        } catch (IOException ex) {
            Logger2.error(TAG, "### Failed to fetch video list" + ex);
        }

        if (response == null) {
            return null;
        }

        return response.getItems();
    }

    /**
     * A missing status counts as allowed, and both string checks ignore case.
     */
    private boolean isStatusAllowed(VideoStatus videoStatus) {
        if (videoStatus != null) {
            if ("private".equalsIgnoreCase(videoStatus.getPrivacyStatus()) || "rejected".equalsIgnoreCase(videoStatus.getUploadStatus())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns null, not an empty list, for null or empty input. Each kept video becomes one
     * ProgramDetails with its id in both id fields, its title twice, its description, the medium
     * thumbnail URL when thumbnails exist, and a watch-page link built from the id.
     */
    private List<ProgramDetails> toProgramDetails(List<Video> videoList) {
        if (videoList == null || videoList.isEmpty()) return null;

        List<ProgramDetails> programs = new ArrayList<>();
        for (Video video : videoList) {
            VideoSnippet snippet = video.getSnippet();
            VideoStatus videoStatus = video.getStatus();

            // Drops videos without a snippet, private or rejected videos, and videos restricted in
            // the device's country.
            if (snippet == null || !isStatusAllowed(videoStatus) || !isRegionAllowed(video.getContentDetails()))
                continue;

            Logger2.error(TAG, "### Video Title" + video.getSnippet().getTitle() + " -Video Id- " + video.getId());
            ProgramDetails programDetails = new ProgramDetails(video.getId(), video.getId(), snippet.getTitle(), snippet.getTitle(), null, snippet.getDescription(), snippet.getThumbnails() != null ? snippet.getThumbnails().getMedium().getUrl() : null, null, null, null, null, "https://www.youtube.com/watch?v=" + video.getId(), null);
            programs.add(programDetails);
        }

        Logger2.debug(TAG, "## Video List Actual size " + videoList.size() + " after filtering " + programs.size());
        return programs;
    }
    public List<ProgramDetails> getWatchHistory(Handler handler, boolean isFirstLoad) {
        try {
            // The channel query is rebuilt on each call so that it carries the credential's
            // current token.
            initChannelQuery();
            if (channelQuery == null)
                return null;

            ChannelListResponse channelResult = channelQuery.execute();
            if (channelResult == null)
                return null;

            Logger2.debug(TAG, "### got channelList successfully");
            String watchHistoryID = null;
            try {
                // Takes the watch-history playlist of the first channel returned. A missing item
                // or field throws inside this try and leaves the id null, which ends the method
                // with null.
                watchHistoryID = channelResult.getItems().get(0).getContentDetails().getRelatedPlaylists().getWatchHistory();
            } catch (Exception e) {
                Logger2.error(TAG, "### Cannot get recentlywatched playlist id ");
            }
            Logger2.debug(TAG, "### Watch history id " + watchHistoryID);
            if (TextUtils.isEmpty(watchHistoryID)) {
                Logger2.debug(TAG, "### No Watch History");
                return null;
            }
            initPlaylistItemsQuery(watchHistoryID, isFirstLoad);

            if (playlistItemsQuery == null)
                return null;

            PlaylistItemListResponse playListItems = playlistItemsQuery.execute();
            Logger2.debug(TAG, "### got playlistItemListResponse successfully");


            // Only first loads record the next page token. When the response has none, the token
            // is reset to "" and message 100 is posted to the handler, if one was given.
            if (isFirstLoad) {
                playlistPageToken = playListItems.getNextPageToken();

                if (playlistPageToken == null) {
                    playlistPageToken = "";
                    if (handler != null)
                        handler.sendEmptyMessage(100);
                }

            }


            if (playListItems != null && playListItems.getItems() != null) {
                for (PlaylistItem item : playListItems.getItems()) {
                    // Items without content details add no id.
                    if (item.getContentDetails() != null) {
                        Logger2.debug(TAG, "### PlayListItems Video Ids " + item.getContentDetails().getVideoId());
                        videoIds.add(item.getContentDetails().getVideoId());
                    }
                }
                List<Video> videoList = fetchVideos(videoIds);


                List<ProgramDetails> programDetails = toProgramDetails(videoList);
                sendVideoMetadata(videoList);
                return programDetails;
            } else
                return null;
        } catch (UserRecoverableAuthIOException userRecoverableException) {
            // A recoverable auth error launches the intent the exception carries, with request
            // code 90, and the caller gets null. Any other exception is logged and also yields
            // null.
            activity.startActivityForResult(userRecoverableException.getIntent(), 90);
        } catch (Exception e) {
            Logger2.error(TAG, "### Could not getWatchHistory: ", e);
        }
        return null;
    }

    /**
     * Lists only the user's own channel (mine=true) and trims the response to
     * items/contentDetails. The OAuth token is read from the credential here, and any failure,
     * including one from getToken, is only logged.
     */
    private void initChannelQuery() {
        try {
            channelQuery = youTube.channels().list("contentDetails");
            channelQuery.setFields("items/contentDetails");
            channelQuery.setMine(true);
            channelQuery.setOauthToken(credential.getToken());
        } catch (Exception e) {
            Logger2.error(TAG, "### Could not initialize initChannelListQuery: " + e.getMessage());
        }
    }


    /**
     * Requests contentDetails and nextPageToken. First loads use firstPageSize and send the saved
     * playlistPageToken, while other loads use pageSize and send no page token.
     */
    private void initPlaylistItemsQuery(String playlistId, boolean isFirstLoad) {
        try {
            playlistItemsQuery = youTube.playlistItems().list("contentDetails");

            playlistItemsQuery.setFields("items/contentDetails,nextPageToken");
            playlistItemsQuery.setMaxResults(isFirstLoad ? firstPageSize : pageSize);
            if (isFirstLoad)
                playlistItemsQuery.setPageToken(playlistPageToken);
            playlistItemsQuery.setPlaylistId(playlistId);
        } catch (Exception e) {
            Logger2.error(TAG, "### Could not initialize initPlayListItemsListQuery: " + e.getMessage());
        }
    }

    /**
     * Pages the same way as getWatchHistory, but the token is saved after the videos are fetched.
     * Only activities carrying a recommendation resource id contribute ids. Only IOException is
     * caught here.
     */
    public List<ProgramDetails> getRecommendations(Handler handler, boolean isFirstLoad) {
        ActivityListResponse activityListResponse = null;
        try {
            YouTube.Activities.List activityQuery = youTube.activities().list("contentDetails");
            activityQuery.setFields("items/contentDetails,nextPageToken");

            // setHome(true) requests the activities of the user's home feed rather than those of
            // one channel.
            activityQuery.setHome(true);
            activityQuery.setMaxResults(isFirstLoad ? firstPageSize : pageSize);
            if (isFirstLoad)
                activityQuery.setPageToken(activitiesPageToken);

            activityListResponse = activityQuery.execute();
        } catch (UserRecoverableAuthIOException userRecoverableException) {
            // This catch must stay before the IOException one, because
            // UserRecoverableAuthIOException is its subclass and Java rejects an unreachable
            // catch.
            activity.startActivityForResult(userRecoverableException.getIntent(), 90);
            return null;
        } catch (IOException ex) {
            Logger2.error(TAG, "Cannot get Recommendations ", ex);
            return null;
        }
        if (activityListResponse == null)
            return null;

        List<com.google.api.services.youtube.model.Activity> activityList = activityListResponse.getItems();
        if (activityList == null)
            return null;


        // The loop variable is the API's Activity model and shadows the Android activity field
        // inside the loop.
        for (com.google.api.services.youtube.model.Activity activity : activityList) {
            ActivityContentDetails details = activity.getContentDetails();
            if (details != null && details.getRecommendation() != null && details.getRecommendation().getResourceId() != null) {
                String id = details.getRecommendation().getResourceId().getVideoId();
                videoIds.add(id);
            }
        }

        List<Video> videoList = fetchVideos(videoIds);
        List<ProgramDetails> programDetails = toProgramDetails(videoList);
        sendVideoMetadata(videoList);

        if (isFirstLoad) {
            activitiesPageToken = activityListResponse.getNextPageToken();

            if (activitiesPageToken == null) {
                if (handler != null)
                    handler.sendEmptyMessage(100);
                activitiesPageToken = "";
            }

        }

        return programDetails;
    }

    /**
     * Null details or an unknown device country allow the video. An allowed list, when present,
     * decides alone: an empty list means allowed nowhere, otherwise the country must appear in it
     * exactly, so allowed [US, CA] with country DE gives false. The blocked list is checked only
     * when there is no allowed list, so blocked [DE] with country DE gives false.
     */
    private boolean isRegionAllowed(VideoContentDetails contentDetails) {
        if (contentDetails != null) {
            String userCountryCode = DeviceUtils.getDeviceCountry(activity);

            if (userCountryCode != null) {
                Logger2.debug(TAG, "###User Country " + userCountryCode.toString());
            } else
                return true;

            VideoContentDetailsRegionRestriction regionRestriction = contentDetails.getRegionRestriction();
            if (regionRestriction != null) {

                if (regionRestriction.getAllowed() != null) {
                    if (regionRestriction.getAllowed().isEmpty()) {
                        return false;
                    } else {
                        return regionRestriction.getAllowed().contains(userCountryCode);
                    }
                }

                if (regionRestriction.getBlocked() != null && !regionRestriction.getBlocked().isEmpty() && regionRestriction.getBlocked().contains(userCountryCode)) {
                    return false;
                }
            }
        }

        return true;
    }


}
