/*
 * Stand-in for the Google Cast framework's RemoteMediaClient (play-services-cast-framework, not
 * served here): the media queue of a connected session. It keeps the queue, the current item and
 * the player state, and tells its listeners when they change; nothing is sent to a device.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RemoteMediaClient {

    public interface Listener {
        void onStatusUpdated();

        void onMetadataUpdated();

        void onQueueStatusUpdated();

        void onPreloadStatusUpdated();

        void onSendingRemoteMediaRequest();
    }

    private final List<Listener> listeners = new ArrayList<>();
    private final List<MediaQueueItem> queue = new ArrayList<>();
    private int current = -1;
    private int playerState = MediaStatus.PLAYER_STATE_IDLE;
    private long position;

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public boolean hasMediaSession() {
        return current >= 0;
    }

    public MediaInfo getMediaInfo() {
        return current >= 0 ? queue.get(current).getMedia() : null;
    }

    public int getPlayerState() {
        return playerState;
    }

    public boolean isPlaying() {
        return playerState == MediaStatus.PLAYER_STATE_PLAYING;
    }

    public boolean isPaused() {
        return playerState == MediaStatus.PLAYER_STATE_PAUSED;
    }

    public long getApproximateStreamPosition() {
        return position;
    }

    public long getStreamDuration() {
        MediaInfo info = getMediaInfo();
        return info == null ? 0 : info.getStreamDuration();
    }

    public void play() {
        setState(MediaStatus.PLAYER_STATE_PLAYING);
    }

    public void pause() {
        setState(MediaStatus.PLAYER_STATE_PAUSED);
    }

    public void togglePlayback() {
        if (isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    public void queueLoad(MediaQueueItem[] items, int startIndex, int repeatMode, long playPosition, JSONObject customData) {
        queue.clear();
        queue.addAll(Arrays.asList(items));
        current = queue.isEmpty() ? -1 : startIndex;
        position = playPosition;
        queueChanged();
    }

    public void queueInsertItems(MediaQueueItem[] items, int insertBeforeItemId, JSONObject customData) {
        queue.addAll(Arrays.asList(items));
        if (current < 0 && !queue.isEmpty()) {
            current = 0;
        }
        queueChanged();
    }

    public void queueNext(JSONObject customData) {
        if (current + 1 < queue.size()) {
            current++;
            position = 0;
            queueChanged();
        }
    }

    public void queuePrev(JSONObject customData) {
        if (current > 0) {
            current--;
            position = 0;
            queueChanged();
        }
    }

    private void queueChanged() {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onQueueStatusUpdated();
            listener.onMetadataUpdated();
        }
        setState(current >= 0 ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_IDLE);
    }

    private void setState(int state) {
        playerState = state;
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onStatusUpdated();
        }
    }
}
