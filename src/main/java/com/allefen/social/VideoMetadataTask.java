/*
 * Background job that turns each fetched YouTube video into one analytics event and sends it at
 * once. YouTubeClient submits it through ThreadManager with the list returned by its videos
 * request. For each video the task copies the video id, snippet fields, converted duration and
 * like and dislike counts into an AnalyticsEvent, along with the id of the user from
 * ContentRoomManager.getUser() and a collected date. A null or empty list only logs an error.
 */
package com.allefen.social;

import android.text.TextUtils;

import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoContentDetails;
import com.google.api.services.youtube.model.VideoSnippet;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.analytics.AnalyticsTracker;
import com.allefen.content.ContentRoomManager;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

import java.util.List;

class VideoMetadataTask implements Runnable {
    final YouTubeClient owner;
    /**
     * Raw list whose elements are cast to Video in run; an element of another type would throw
     * ClassCastException.
     */
    final List videoList;

    VideoMetadataTask(YouTubeClient owner, List videoList) {
        this.owner = owner;
        this.videoList = videoList;
    }

    @Override
    public void run() {
        if (videoList == null || videoList.isEmpty()) {
            Logger2.error(YouTubeClient.TAG, "### Unable to get Video List ");
            return;
        }

        for (int i = 0; i < videoList.size(); i++) {
            Video video = (Video) videoList.get(i);

            // Null entries are skipped. Every other video produces an event even if its snippet,
            // content details or statistics are missing, and those fields then stay unset.
            if (video != null) {
                VideoSnippet snippet = video.getSnippet();
                VideoContentDetails videoContentDetails = video.getContentDetails();

                AnalyticsEvent youTubeEvent = new AnalyticsEvent();

                youTubeEvent.setUserId(ContentRoomManager.getUser().getId());

                youTubeEvent.setCollectedDate();
                youTubeEvent.setVideoId(video.getId());

                if (snippet != null) {
                    youTubeEvent.setTitle(snippet.getTitle());
                    youTubeEvent.setChannel(snippet.getChannelTitle());

                    if (snippet.getTags() != null) {
                        // Tags are joined with commas, so ["news", "tech"] becomes "news,tech".
                        String delimitedTags = TextUtils.join(",", snippet.getTags());
                        youTubeEvent.setTags(delimitedTags);
                        Logger2.debug(YouTubeClient.TAG, "### Delimited Tags " + delimitedTags);
                    }

                    if (snippet.getPublishedAt() != null) {
                        // DateTime.getValue gives milliseconds since the epoch.
                        long timeStamp = snippet.getPublishedAt().getValue();
                        youTubeEvent.setPublishedDate(timeStamp);
                    }
                    Logger2.debug(YouTubeClient.TAG, "### Video title " + snippet.getTitle());
                    Logger2.debug(YouTubeClient.TAG, "### Video tags " + snippet.getTags());
                    Logger2.debug(YouTubeClient.TAG, "### Channel title " + snippet.getChannelTitle());
                    Logger2.debug(YouTubeClient.TAG, "### Published date " + snippet.getPublishedAt());

                }

                if (videoContentDetails != null) {
                    Logger2.debug(YouTubeClient.TAG, "### video duration IS08601 " + video.getContentDetails().getDuration());
                    // The ISO 8601 duration string, such as PT1M30S, is parsed by DeviceUtils and
                    // stored in its string form.
                    Long convertedDuration = DeviceUtils.parseIso8601Duration(video.getContentDetails().getDuration());
                    Logger2.debug(YouTubeClient.TAG, "### video Converted duration IS08601 " + convertedDuration);

                    youTubeEvent.setDuration(String.valueOf(convertedDuration));

                }

                if (video.getStatistics() != null) {
                    Logger2.debug(YouTubeClient.TAG, "### Like counts " + video.getStatistics().getLikeCount());
                    Logger2.debug(YouTubeClient.TAG, "### Dislike counts  " + video.getStatistics().getDislikeCount());
                    youTubeEvent.setLikeCount(video.getStatistics().getLikeCount());
                    youTubeEvent.setDislikeCount(video.getStatistics().getDislikeCount());
                }


                // Each event is sent as soon as it is built, rather than all at once after the
                // loop.
                AnalyticsTracker.getInstance().sendImmediately(youTubeEvent);
            }
        }
    }
}
