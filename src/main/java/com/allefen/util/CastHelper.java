/*
 * Keeps one process-wide Cast session and its remote media client in static fields, and gives the
 * rest of the app calls to read playback state, steer playback, change volume and mute, and send
 * analytics events. Most calls fill the cached client lazily. getRemoteMediaClient asks
 * getCastSession, which reads the shared CastContext's current session only while no session is
 * cached, so both caches stay set until updateRemoteMediaClient, setCastSession or
 * releaseRemotePlayer changes them. loadChromecastDevices stores the room's primary and secondary
 * devices in static fields that CodesetLoadTask reads later. ChildViewImageUpdater and
 * RemotePadImageUpdater run later and read the same cached client.
 */
package com.allefen.util;

import android.content.Context;
import android.support.v7.app.MediaRouteDialogFactory;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.allefen.common.CountryCode;
import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.control.IrCodesetManager;
import com.allefen.control.RoomControl;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.PlayerCallback;

/**
 * Helper for Google Cast.
 */
public class CastHelper {

    /**
     * Log tag, also used by the updater, listener and codeset task classes in this package.
     */
    static final String TAG = CastHelper.class.getName();

    /**
     * Last device in the room's list whose type is 5, 23 or 13. loadChromecastDevices sets it and
     * CodesetLoadTask reads it; it is null when the room has no such device.
     */
    static Device2 primaryDevice = null;

    /**
     * Last device in the room's list whose type is 1 or 10. It is set and read the same way as
     * primaryDevice.
     */
    static Device2 secondaryDevice = null;

    /**
     * Activity that CodesetLoadTask builds on the first successful load. Every
     * loadChromecastDevices call resets it to null, so the next successful load builds a fresh
     * one.
     */
    static ActivityControl chromecastControl = null;

    /**
     * Client of the cached session. It is package-visible so the updater runnables can fill and
     * read it directly, and it stays set until updateRemoteMediaClient replaces it or
     * releaseRemotePlayer clears it.
     */
    static RemoteMediaClient remoteMediaClient = null;

    /**
     * While this is non-null, getCastSession returns it without asking CastContext again, so a
     * session that later disconnects stays cached until it is replaced.
     */
    private static CastSession castSession = null;

    /**
     * Listener built last by createStreamingListener or createRemoteListener. toggleCastingVideo,
     * previousCastingVideo and nextCastingVideo act only while it is non-null.
     */
    private static RemoteMediaClient.Listener mediaListener = null;

    /**
     * Returns the cached client if there is one, otherwise resolves the session and caches that
     * session's client. When no session is available it returns null and leaves the cache empty,
     * so the next call tries again.
     */
    public static RemoteMediaClient getRemoteMediaClient(Context context) {
        if (remoteMediaClient != null)
            return remoteMediaClient;
        else {
            // The result also replaces the cached session, so a null here clears it.
            castSession = getCastSession(context);
            if (castSession == null) {
                Logger2.debug(TAG, "### getRemoteMediaClient, castSession is null");
                return null;
            } else {
                remoteMediaClient = castSession.getRemoteMediaClient();
                return remoteMediaClient;
            }
        }
    }

    /**
     * Replaces both caches with the given session and its client. A null session leaves both
     * untouched and just returns the client already cached, which may be null.
     */
    public static RemoteMediaClient updateRemoteMediaClient(CastSession session) {
        if (session != null) {
            Logger2.debug(TAG, "### getRemoteMediaClient, updating castSession and remtoeMediaClient");
            castSession = null;
            remoteMediaClient = null;
            castSession = session;
            remoteMediaClient = castSession.getRemoteMediaClient();
        }
        return remoteMediaClient;
    }

    /**
     * A null context falls back to the application context stored in settings. CastContext is
     * consulted only when Cast is supported and no session is cached. Any exception is logged and
     * gives null, but the cached field is not cleared here.
     */
    private static CastSession getCastSession(Context context) {
        if (context == null) {
            context = Settings2.get(AppSettings.APP_CONTEXT);
        }
        try {
            if (castSession == null) {
                if (DeviceUtils.isCastSupported(context)) {
                    castSession = CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();
                }
            }
            return castSession;

        } catch (Exception e) {
            Logger2.error(TAG, "### crash in getCastSession " + e.getMessage());
            return null;
        }
    }

    /**
     * With a cached session this reports its live connection state. Otherwise it tries to resolve
     * a session first and reports false when none exists.
     */
    public static boolean isCastSessionConnected(Context context) {
        if (castSession != null) {
            return castSession.isConnected();
        } else {
            castSession = getCastSession(context);
            if (castSession == null) {
                Logger2.debug(TAG, "### isCastSessionConnected is false");
                return false;
            } else {
                Logger2.debug(TAG, "### isCastSessionConnected is " + castSession.isConnected());
                return castSession.isConnected();
            }
        }
    }

    /**
     * Fills the client cache on demand, and reports false when no client can be obtained.
     */
    public static boolean hasMediaSession(Context context) {
        Logger2.debug(TAG, "### checkIfCastHasMeadiaSession");
        if (remoteMediaClient == null) {
            remoteMediaClient = getRemoteMediaClient(context);
        }
        if (remoteMediaClient != null) {
            Logger2.debug(TAG, "### checkIfCastHasMeadiaSession " + remoteMediaClient.hasMediaSession());
            return remoteMediaClient.hasMediaSession();
        } else {
            return false;
        }
    }

    /** Drops the cached media client, so the next use asks the session again. */
    public static void releaseRemotePlayer(Context context) {
        // The cached session is kept, so the next getRemoteMediaClient takes a client from that
        // same session without asking CastContext.
        remoteMediaClient = null;
    }

    public static void onCastInit(Context context) {
    }

    /**
     * Replaces only the session. A client cached from an earlier session stays until
     * updateRemoteMediaClient or releaseRemotePlayer runs.
     */
    public static void setCastSession(CastSession session) {
        castSession = session;
    }

    /**
     * Returns the metadata's KEY_TITLE string. It returns null when the client, its media info or
     * the metadata is missing.
     */
    public static String getCurrentItemTitle(Context context) {
        if (remoteMediaClient == null) {
            remoteMediaClient = getRemoteMediaClient(context);
        }
        if (remoteMediaClient != null) {
            MediaInfo mediaInfo = remoteMediaClient.getMediaInfo();

            if (mediaInfo != null) {
                MediaMetadata mediaMetadata = mediaInfo.getMetadata();
                if (mediaMetadata != null) {
                    return mediaMetadata.getString(MediaMetadata.KEY_TITLE);
                }
                Logger2.debug(TAG, "### getCurrentItemTitle, mediaMetadata is null");
            }
            Logger2.debug(TAG, "### getCurrentItemTitle, mediaInfo is null");
        }
        Logger2.debug(TAG, "### getCurrentItemTitle, remoteMediaClient is null");
        return null;
    }

    /**
     * Returns the client's MediaStatus player state, or PLAYER_STATE_UNKNOWN when no client can be
     * obtained.
     */
    static int getPlayerState(Context context) {
        Logger2.debug(TAG, "### getPlayerState");
        if (remoteMediaClient == null) {
            remoteMediaClient = getRemoteMediaClient(context);
        }
        if (remoteMediaClient != null) {
            Logger2.debug(TAG, "### getPlayerState: " + remoteMediaClient.getPlayerState());
            return remoteMediaClient.getPlayerState();
        } else {
            Logger2.debug(TAG, "### getPlayerState, remoteMediaClient is null");
            return MediaStatus.PLAYER_STATE_UNKNOWN;
        }
    }

    /**
     * With isFromRemote it returns the approximate stream position, otherwise the current media's
     * stream duration. Both are long milliseconds narrowed to int. It returns 0 when there is no
     * client, no media session or no media info.
     */
    public static int getCurrentPosition(Context context, boolean isFromRemote) {
        if (remoteMediaClient == null) {
            remoteMediaClient = getRemoteMediaClient(context);
        }
        // hasMediaSession is checked first, so a client with nothing loaded also yields 0.
        if (remoteMediaClient != null && remoteMediaClient.hasMediaSession()) {
            if (isFromRemote) {
                return (int) remoteMediaClient.getApproximateStreamPosition();
            }
            MediaInfo mediaInfo = remoteMediaClient.getMediaInfo();
            if (mediaInfo != null) {
                return (int) mediaInfo.getStreamDuration();
            }
            Logger2.debug(TAG, "### getCurrentItemTitle, mediaInfo is null");
        }
        Logger2.debug(TAG, "### getCurrentItemTitle, remoteMediaClient is null");

        return 0;
    }

    /**
     * Reads the custom integer "video_item_position" from the metadata of the given client's
     * media. Any exception, including a bad key type, is logged and gives 0.
     */
    public static int getCurrentRemotePosition(RemoteMediaClient client) {
        int duration = 0;
        try {
            MediaInfo mediaInfo = CastHelper.getCurrentRemoteMediaInfo(client);
            if (mediaInfo != null) {
                // getCurrentRemoteMediaInfo returns info only when its metadata is non-null, so
                // this call can go straight to getMetadata().
                duration = mediaInfo.getMetadata().getInt("video_item_position");
            } else {
                Logger2.debug(TAG, "### getCurrentRemoteMediaPosition, mediaInfo/metadata is null");
            }
        } catch (Exception e) {
            Logger2.error(TAG, e.getMessage());
        }
        return duration;
    }

    /**
     * Reads the custom string "casting_ribbon_id" from the given client's metadata, or returns
     * null when the media info or metadata is missing or reading throws.
     */
    public static String getCurrentRibbonId(RemoteMediaClient client) {
        String ribbonId = null;
        try {
            MediaInfo mediaInfo = CastHelper.getCurrentRemoteMediaInfo(client);
            if (mediaInfo != null) {
                ribbonId = mediaInfo.getMetadata().getString("casting_ribbon_id");
            } else {
                Logger2.debug(TAG, "### getCurrentRemoteMediaRibbonId, mediaInfo/metadata is null");
            }
        } catch (Exception e) {
            Logger2.error(TAG, e.getMessage());
        }

        return ribbonId;
    }

    /**
     * Returns the client's media info only when both the info and its metadata exist, otherwise
     * null, so callers never have to check the metadata again.
     */
    public static MediaInfo getCurrentRemoteMediaInfo(RemoteMediaClient client) {
        try {
            if (client != null) {
                MediaInfo info = client.getMediaInfo();
                if (info != null && info.getMetadata() != null) {
                    return info;
                }
                Logger2.debug(TAG, "### getCurrentRemoteMediaInfo, mediaInfo/metadata is null");
            }
            Logger2.debug(TAG, "### getCurrentRemoteMediaInfo, remoteMediaClient is null");
        } catch (Exception e) {
            Logger2.error(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Reads the same "video_item_position" key as getCurrentRemotePosition, but from the cached
     * client. It returns -1 instead of 0 when nothing can be read.
     */
    public static int getCurrentItemPosition(Context context) {
        int position = -1;
        try {
            if (remoteMediaClient == null) {
                remoteMediaClient = getRemoteMediaClient(context);
            }
            if (remoteMediaClient != null) {
                MediaInfo mediaInfo = remoteMediaClient.getMediaInfo();

                if (mediaInfo != null && mediaInfo.getMetadata() != null) {
                    return mediaInfo.getMetadata().getInt("video_item_position");
                }
                Logger2.debug(TAG, "### getCurrentRemoteMediaPosition, mediaInfo/metadata is null");
            }
            Logger2.debug(TAG, "### getCurrentRemoteMediaPosition, remoteMediaClient is null");
        } catch (Exception e) {
            Logger2.error(TAG, e.getMessage());
        }
        return position;
    }

    /**
     * Returns the device's friendly name only while the session is connected, otherwise an empty
     * string. It never returns null from this method's own paths.
     */
    public static String getCastDeviceName(Context context) {
        String deviceName = "";
        if (castSession == null) {
            castSession = getCastSession(context);
        }
        if (castSession != null) {
            if (castSession != null && castSession.isConnected()) {
                CastDevice customData = castSession.getCastDevice();
                if (customData != null) {
                    Logger2.debug(TAG, "### getCastDeviceName is " + customData.getFriendlyName());
                    deviceName = customData.getFriendlyName();

                } else {
                    deviceName = "";
                    Logger2.debug(TAG, "### getCastDeviceName is null");
                }
            } else {
                Logger2.debug(TAG, "### getRemoteMediaClient, castSession is null");
            }
        } else {
            Logger2.debug(TAG, "### getRemoteMediaClient, castSession is null");
        }
        return deviceName;
    }

    /**
     * update cast player.
     */
    public static RemoteMediaClient toggleCastPlayback(Context context) {
        // Returns the client only when a media session existed and a pause or play was sent. Null
        // means nothing was toggled.
        RemoteMediaClient client = null;
        if (remoteMediaClient == null) {
            remoteMediaClient = getRemoteMediaClient(context);
        }
        if (remoteMediaClient != null && remoteMediaClient.hasMediaSession()) {
            client = remoteMediaClient;
            if (remoteMediaClient.isPlaying()) {
                remoteMediaClient.pause();
                Logger2.debug(TAG, "### updateCastPlayer, is paused");
            } else {
                remoteMediaClient.play();
                Logger2.debug(TAG, "### updateCastPlayer, is resumed");

            }
        }
        return client;
    }

    /**
     * Skips to the next queue item with no custom data. It acts only when a media session exists
     * and otherwise just logs.
     */
    public static void moveToNext(Context context) {
        if (remoteMediaClient == null) {
            remoteMediaClient = getRemoteMediaClient(context);
        }
        if (remoteMediaClient != null && remoteMediaClient.hasMediaSession()) {
            remoteMediaClient.queueNext(null);
            Logger2.debug(TAG, "### moveToNext done");
        } else {
            Logger2.debug(TAG, "### moveToNext, remoteMediaClient is null");
        }
    }

    /**
     * Mirrors moveToNext, using queuePrev.
     */
    public static void moveToPrevious(Context context) {
        if (remoteMediaClient == null) {
            remoteMediaClient = getRemoteMediaClient(context);
        }
        if (remoteMediaClient != null && remoteMediaClient.hasMediaSession()) {
            remoteMediaClient.queuePrev(null);
            Logger2.debug(TAG, "### moveToPrevious done");
        } else {
            Logger2.debug(TAG, "### moveToPrevious, remoteMediaClient is null");
        }
    }

    /**
     * A volume of 0.0 or below counts as muted, so 0.0 reports true and 0.05 reports false. It
     * returns false when no session is connected.
     */
    public static boolean isMuted(Context context) {
        boolean isMute = false;
        if (castSession == null) {
            castSession = getCastSession(context);
        }
        if (castSession != null) {
            if (castSession != null && castSession.isConnected()) {
                Logger2.debug(TAG, "### isMute " + castSession.getVolume());
                isMute = !(castSession.getVolume() > 0.0);
            } else {
                Logger2.debug(TAG, "### getRemoteMediaClient, castSession is null");
            }
        } else {
            Logger2.debug(TAG, "### getRemoteMediaClient, castSession is null");
        }
        return isMute;
    }

    /**
     * Returns the URL of the first metadata image, or null when there is no client, media info,
     * metadata or image.
     */
    public static String getCurrentCastItemImageUri(Context context) {
        Logger2.debug(TAG, "### getCurrentCastItemImageUri");
        RemoteMediaClient remoteMediaClient = CastHelper.getRemoteMediaClient(context);
        if (remoteMediaClient != null && remoteMediaClient.getMediaInfo() != null) {
            MediaMetadata mediaMetadata = remoteMediaClient.getMediaInfo().getMetadata();
            if (mediaMetadata != null && !mediaMetadata.getImages().isEmpty()) {
                return mediaMetadata.getImages().get(0).getUrl().toString();
            }
        }
        Logger2.debug(TAG, "### getCurrentCastItemImageUri return null");
        return null;
    }

    /**
     * Defers the row refresh to ChildViewImageUpdater through ThreadManager.postMainDelayed, with
     * a delay of 2000.
     */
    public static void updateCastVideoImageFromChildView(View view, Context context) {
        ThreadManager.postMainDelayed(TAG,
                "### updateCastVideoImageFromChildView, in remote pad", new ChildViewImageUpdater(view, context), 2000);
    }

    /**
     * Same as updateCastVideoImageFromChildView, but for a remote-pad view, and its updater also
     * sends start events.
     */
    public static void updateCastVideoImageFromRemotePad(View view, Context context) {
        ThreadManager.postMainDelayed(TAG,
                "### updateCastVideoImageFromRemotePad, in remote pad",
                new RemotePadImageUpdater(context, view), 2000);
    }

    /**
     * Resets the Chromecast activity and the remembered devices, then records the room's primary
     * and secondary devices for CodesetLoadTask. It creates a dummy "Chromecast" device and
     * fetches codeset 691176 for it. The activity is built only later, in CodesetLoadTask.run. A
     * null room or activity returns before anything is reset.
     */
    public static void loadChromecastDevices(final RoomControl roomControl, final android.support.v4.app.FragmentActivity activity) {
        if (roomControl == null || activity == null) {
            return;
        }

        // reset chromecast control and last primary and last secondary devices
        CastHelper.chromecastControl = null;
        CastHelper.secondaryDevice = null;
        CastHelper.primaryDevice = null;

        // get country code
        final CountryCode countryCode = Settings2.get(AppSettings.COUNTRY_ISO_CODE);

        // check if a is a primary or secondary device already added to the room
        final ControlManager controlManager = ControlManager.instance;
        // Each matching device overwrites the field, so the last match in the room's list wins. A
        // room with two type-5 devices keeps the second.
        for (Device2 d : controlManager.getRoomDevices(roomControl)) {
            switch (d.getData().getDeviceType()) {
                case 5:
                case 23:
                case 13:
                    CastHelper.primaryDevice = d;
                    break;
                case 1:
                case 10:
                    CastHelper.secondaryDevice = d;
                    break;
            }
        }

        // create a dummy chromecast device
        final Device2 d = Device2.create(0, 6, "Chromecast", true, null, -1, null,
                null, null);

        // get the codeset from the ir code manager
        IrCodesetManager.fetchCodesetsById(691176, new CodesetLoadTask(d, roomControl, activity));
    }

    /**
     * Replaces the shared listener with a new CastRemoteListener and returns it. It does not
     * register the listener with the client, so the caller has to.
     */
    public static RemoteMediaClient.Listener createStreamingListener(PlayerCallback streamingCallbacks,
            String currentRIbbonId,
            Context castContext) {
        if (mediaListener != null) {
            mediaListener = null;
        }
        mediaListener = new CastRemoteListener(castContext, streamingCallbacks, currentRIbbonId);
        return mediaListener;
    }

    /**
     * Same as createStreamingListener, but builds a CastProgressListener bound to the remote-pad
     * view.
     */
    public static RemoteMediaClient.Listener createRemoteListener(View remotePad, Context castContext) {
        if (mediaListener != null) {
            mediaListener = null;
        }
        mediaListener = new CastProgressListener(castContext, remotePad);
        return mediaListener;
    }

    /**
     * Pushes the cast's item index and approximate position to the local player. It does this only
     * when the index differs from the callback's current index and the cast metadata's ribbon id
     * matches currentRibbonId, ignoring case. For example, with the callback at index 2 and the
     * cast at index 3 on the same ribbon, it calls onRangeChanged(3, seek).
     */
    static void updateSenderPlayer(PlayerCallback streamingCallbacks, String currentRibbonId, Context castContext) {
        Logger2.debug(TAG, "### updateSenderPlayer");
        if (remoteMediaClient == null) {
            remoteMediaClient = CastHelper.getRemoteMediaClient(castContext);
        }
        if (remoteMediaClient != null && remoteMediaClient.getMediaInfo() != null) {
            int currentPosition = getCurrentRemotePosition(remoteMediaClient);
            // Approximate stream position in milliseconds, narrowed to int, passed as the seek
            // value.
            int seek = (int) remoteMediaClient.getApproximateStreamPosition();
            Logger2.debug(TAG, "### updateSenderPlayer, currentPosition: " + currentPosition + " seek is: " + seek);
            if (streamingCallbacks != null && currentPosition != streamingCallbacks.getCurrentIndex()) {
                String castPlyingRibbonId = CastHelper.getCurrentRibbonId(remoteMediaClient);
                if (!TextUtils.isEmpty(castPlyingRibbonId) && castPlyingRibbonId.equalsIgnoreCase(currentRibbonId)) {
                    streamingCallbacks.onRangeChanged(currentPosition, seek);
                    Logger2.debug(TAG, "### updateSenderPlayer, currentPosition: " + currentPosition + " streamingCallbacks.getCurrentposition(): " + streamingCallbacks.getCurrentIndex());
                    return;
                }
                Logger2.debug(TAG, "### updateSenderPlayer, current ribbon Id did not match");
            }
            Logger2.debug(TAG, "### updateSenderPlayer, streamingCallback is null");
        } else {
            Logger2.debug(TAG, "### updateSenderPlayer, remoteMediaClient is null");
        }
    }

    /**
     * Builds and sends one analytics event from the cached client's current media. It never fills
     * the cache itself, so it only logs an error when no client is cached or no media info or
     * metadata exists. Duration and progress are set only when nonzero, and progress only when
     * both position and length are nonzero.
     */
    private static void sendCastInsightEvent(Context context, String eventKey, int eventType, int contextId) {
        if (remoteMediaClient != null && remoteMediaClient.getMediaInfo() != null
                && remoteMediaClient.getMediaInfo().getMetadata() != null) {
            // A zero argument picks the default, so sendResumeEvent(ctx, 0) sends context 151 with
            // event type 371.
            int cxtId = contextId == 0 ? 151 : contextId;
            int evtType = eventType == 0 ? 371 : eventType;

            MediaMetadata mediaMetadata = remoteMediaClient.getMediaInfo().getMetadata();
            String deeplink = mediaMetadata.getString("youtube_casting_deeplink");
            int position = (int)remoteMediaClient.getApproximateStreamPosition();
            int length = (int) remoteMediaClient.getStreamDuration();
            // isMuted may resolve and cache a session if none is cached.
            String isMute = String.valueOf(CastHelper.isMuted(context));
            String ribbonId = mediaMetadata.getString("casting_ribbon_id");
            AnalyticsEvent event = new AnalyticsEvent().setContextId(cxtId).setEventId(evtType);
            if (eventKey != null) {
                event.setAction(eventKey);
            }
            if (deeplink != null) {
                event.setDeepLink(deeplink);
                String videoId = DialogUtils.extractVersionParam(deeplink);
                event.setVideoId(videoId);
            }
            if (length != 0) {
                event.setDuration(length);
            }
            event.setMuteState(isMute);

            if (ribbonId != null) {
                event.setRibbonId(ribbonId);
            }
            event.setSource("youtube");
            event.setScreen("cast_screen");
            event.setCasting(true);
            event.setPlayer("cast_player");
            if (length != 0 && position != 0 ) {
                int progress = DeviceUtils.getPercentage(position, length);
                event.setProgress(progress);
            }
            event.send();
            Logger2.debug(TAG, "### sendCastInsightEvent for " + eventKey);
        } else {
            Logger2.error(TAG, "### sendCastInsightEvent, remoteMediaClient mediainfo is not aviailable");
        }
    }

    public static void sendCastDisconnectedEvent(Context context) {
        CastHelper.sendCastInsightEvent(context, "cast_disconnected", 0, 0);
    }

    public static void sendResumeEvent(Context context, int cxtId) {
        CastHelper.sendCastInsightEvent(context, "resume", 0, cxtId);
    }

    public static void sendPauseEvent(Context context, int cxtId) {
        CastHelper.sendCastInsightEvent(context, "pause", 0, cxtId);
    }

    public static void sendNextVideoEvent(Context context, int cxtId) {
        CastHelper.sendCastInsightEvent(context, "cast_next_video", 0, cxtId);

    }

    public static void sendPreviousVideoEvent(Context context) {
        CastHelper.sendCastInsightEvent(context, "cast_previous_video", 0, 0);
    }

    /**
     * evt and cxt pass straight through, and 0 in either picks the default in
     * sendCastInsightEvent.
     */
    public static void sendStartEvent(Context context, int evt, int cxt) {
        CastHelper.sendCastInsightEvent(context, "start", evt, cxt);
    }

    /**
     * Volume before the last mute, restored by the next toggleMute.
     */
    private static double unmutedVolume = 0.5;

    /**
     * Raises the connected session's volume by one step (5%). Nothing happens without a session.
     */
    public static void volumeUp(Context context, int contextId) {
        changeVolume(context, 0.05, contextId);
    }

    /**
     * Lowers the connected session's volume by one step (5%). Nothing happens without a session.
     */
    public static void volumeDown(Context context, int contextId) {
        changeVolume(context, -0.05, contextId);
    }

    /**
     * Adds step to the session volume and clamps the sum to 0.0–1.0. For example, 0.98 + 0.05 sets
     * 1.0 and 0.02 − 0.05 sets 0.0. contextId is only logged. Nothing happens without a connected
     * session.
     */
    private static void changeVolume(Context context, double step, int contextId) {
        if (castSession == null) {
            castSession = getCastSession(context);
        }
        if (castSession != null && castSession.isConnected()) {
            double volume = Math.max(0.0, Math.min(1.0, castSession.getVolume() + step));
            castSession.setVolume(volume);
            Logger2.debug(TAG, "### cast volume " + volume + " from " + contextId);
        }
    }

    /**
     * Mutes by setting the session volume to 0 (as isMuted reads it), or restores the volume from
     * before the mute.
     */
    public static void toggleMute() {
        Context context = Settings2.get(AppSettings.APP_CONTEXT);
        if (castSession == null) {
            castSession = getCastSession(context);
        }
        if (castSession != null && castSession.isConnected()) {
            // Muting stores the current volume first so unmuting can bring it back: 0.4 goes to
            // 0.0 and back to 0.4. If the volume reached 0 some other way, unmuting restores the
            // last stored value, which starts at 0.5.
            if (isMuted(context)) {
                castSession.setVolume(unmutedVolume);
            } else {
                unmutedVolume = castSession.getVolume();
                castSession.setVolume(0.0);
            }
        }
    }

    /**
     * Uses only the cached client, without lazy lookup, and acts only after a listener has been
     * created.
     */
    public static void toggleCastingVideo() {
        if (remoteMediaClient != null && mediaListener != null) {
            Logger2.debug(TAG, "### toggleCastingVideo");
            remoteMediaClient.togglePlayback();
        }
    }

    /**
     * Same preconditions as toggleCastingVideo, stepping back in the queue.
     */
    public static void previousCastingVideo() {
        if (remoteMediaClient != null && mediaListener != null) {
            Logger2.debug(TAG, "### previousCastingVideo");
            remoteMediaClient.queuePrev(null);
        }
    }

    /**
     * Same preconditions as toggleCastingVideo, stepping forward in the queue.
     */
    public static void nextCastingVideo() {
        if (remoteMediaClient != null && mediaListener != null) {
            Logger2.debug(TAG, "### nextCastingVideo");
            remoteMediaClient.queueNext(null);
        }
    }

    public static MediaRouteDialogFactory createMediaRouteDialogFactory() {
        return new ChooserDialogFactory();
    }

    /**
     * Posts a WidgetRefreshRunnable through ThreadManager.postNonUiDelayed with a delay of 1000.
     */
    public static void updateCastNotification() {
        ThreadManager.postNonUiDelayed(TAG,
                "### updating cast notification", new WidgetRefreshRunnable(), 1000);
    }

}
