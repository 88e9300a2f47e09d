/*
 * Bridges Cast session lifecycle callbacks to the video wall fragment. Each SessionManagerListener
 * method casts the Session to CastSession and forwards it to a handle method. A started or resumed
 * session goes through handleApplicationConnected, while an ended session, a failed start or
 * resume, or a suspension goes through handleApplicationDisconnected. Before a session starts, the
 * local tile index and played seconds are saved on the fragment and the local player is paused.
 * While a session ends, the remote item index and stream position are saved instead, so the
 * connect or disconnect path that runs next replays the same tile from that point.
 */
package com.allefen.ui.showdetail;

import android.os.Bundle;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.allefen.control.ControlManager;
import com.allefen.control.RoomControl;
import com.allefen.util.CastHelper;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

class CastSessionListener implements SessionManagerListener {
    final VideoWallFragment fragment;
    CastSessionListener(VideoWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSessionEnded(Session session, int error) {
        // The cast assumes the session manager delivers CastSession instances; any other Session
        // type would throw ClassCastException.
        handleSessionEnded((CastSession) session, error);
    }

    @Override
    public void onSessionEnding(Session session) {
        handleSessionEnding((CastSession) session);
    }

    @Override
    public void onSessionResumeFailed(Session session, int error) {
        handleResumeFailed((CastSession) session, error);
    }

    @Override
    public void onSessionResumed(Session session, boolean wasSuspended) {
        handleSessionResumed((CastSession) session, wasSuspended);
    }

    @Override
    public void onSessionResuming(Session session, String sessionId) {
        handleSessionResuming((CastSession) session, sessionId);
    }

    @Override
    public void onSessionStartFailed(Session session, int error) {
        handleStartFailed((CastSession) session, error);
    }

    @Override
    public void onSessionStarted(Session session, String sessionId) {
        handleSessionStarted((CastSession) session, sessionId);
    }

    @Override
    public void onSessionStarting(Session session) {
        handleSessionStarting((CastSession) session);
    }

    @Override
    public void onSessionSuspended(Session session, int reason) {
        handleSessionSuspended((CastSession) session, reason);
    }

    public void handleSessionEnded(CastSession session, int error) {
        Logger2.debug(fragment.TAG, "### onSessionEnded");
        handleApplicationDisconnected();
    }

    public void handleSessionResumed(CastSession session, boolean wasSuspended) {
        Logger2.debug(fragment.TAG, "### onSessionResumed");
        handleApplicationConnected(session);
    }

    public void handleResumeFailed(CastSession session, int error) {
        Logger2.debug(fragment.TAG, "### onSessionResumeFailed");
        handleApplicationDisconnected();
    }

    public void handleSessionStarted(CastSession session, String sessionId) {
        Logger2.debug(fragment.TAG, "### onSessionStarted");
        // The session is stored in CastHelper before the connect path runs; the resume path does
        // not do this step.
        CastHelper.setCastSession(session);
        handleApplicationConnected(session);
    }

    public void handleStartFailed(CastSession session, int error) {
        Logger2.debug(fragment.TAG, "### onSessionStartFailed");
        handleApplicationDisconnected();
    }

    public void handleSessionStarting(CastSession session) {
        Logger2.debug(fragment.TAG, "### onSessionStarting");
        // Without an adapter there is no local player to read or pause, so the previously saved
        // index and seek stay as they were.
        if (fragment.videoWallAdapter != null && session != null) {
            fragment.currentPosition = fragment.getCurrentIndex();
            fragment.seekPosition = fragment.videoWallAdapter.getVideoPlayedSeconds(fragment.currentPosition);
            fragment.videoWallAdapter.pausePlayer(fragment.currentPosition);
        }
    }

    public void handleSessionEnding(CastSession session) {
        Logger2.debug(fragment.TAG, "### onSessionEnding");
        RemoteMediaClient remoteMediaClient = CastHelper.getRemoteMediaClient(fragment.getActivity());
        // Only a client with an active media session has a remote position worth keeping.
        // Otherwise the previously saved index and seek are left untouched.
        if (remoteMediaClient != null && remoteMediaClient.hasMediaSession()) {
            int currentPosition = CastHelper.getCurrentRemotePosition(remoteMediaClient);
            long seek = remoteMediaClient.getApproximateStreamPosition();
            fragment.currentPosition = currentPosition;
            // getApproximateStreamPosition returns a long, which is narrowed to int to fit
            // seekPosition. Values above Integer.MAX_VALUE would wrap.
            fragment.seekPosition = (int) seek;
            Logger2.debug(fragment.TAG, "### onSessionEnding, currentPosition: " + currentPosition + " seek is: " + fragment.seekPosition);
        } else {
            Logger2.debug(fragment.TAG, "### onSessionEnding, session is null");
        }
    }

    public void handleSessionResuming(CastSession session, String sessionId) {
        Logger2.debug(fragment.TAG, "### onSessionResuming");
    }

    public void handleSessionSuspended(CastSession session, int reason) {
        Logger2.debug(fragment.TAG, "### onSessionSuspended");
        handleApplicationDisconnected();
    }


    private void handleApplicationConnected(CastSession castSession) {
        Logger2.debug(fragment.TAG, "### onApplicationConnected");
        fragment.castSession = castSession;
        if (fragment.videoWallAdapter != null) {
            // Replays the saved tile at the saved seek, passing the newly stored session to the
            // adapter.
            fragment.videoWallAdapter.playCardAtPosition(fragment.currentPosition, fragment.seekPosition, false, fragment.castSession);
        }

        Bundle bundle = new Bundle();
        RoomControl room = ControlManager.instance.getCurrentRoom();
        // Without a current room the bundle stays empty, and isDeviceAdded is asked without a room
        // id.
        if (room != null)
            bundle.putString("room", room.getData().getId());

        // Chromecast devices are loaded for the current room only when isDeviceAdded reports no
        // chromecast for this bundle.
        if (!DeviceUtils.isDeviceAdded("chromecast", bundle)) {
            CastHelper.loadChromecastDevices(ControlManager.instance.getCurrentRoom(), fragment.getActivity());
        }

        // Notifies the fragment and then invalidates the options menu so the activity rebuilds it
        // for the new cast state. The cast notification is refreshed last.
        fragment.onCastConnected();
        fragment.getActivity().invalidateOptionsMenu();
        CastHelper.updateCastNotification();
    }

    private void handleApplicationDisconnected() {
        Logger2.debug(fragment.TAG, "### onApplicationDisconnected");
        if (fragment.videoWallAdapter != null) {
            // Passes fragment.castSession as it stands. This path does not clear the field, so it
            // still holds the last connected session.
            fragment.videoWallAdapter.playCardAtPosition(fragment.currentPosition, fragment.seekPosition, false, fragment.castSession);
        }

        fragment.onCastDisconnected();
        fragment.getActivity().invalidateOptionsMenu();
        CastHelper.updateCastNotification();
    }

}
