/*
 * Receives Google Cast session lifecycle events for the control pad and routes each one to a named
 * handler, after casting the generic Session to CastSession. Most handlers only log. A started
 * session is stored in CastHelper before the owner refreshes its cast state, and a resumed session
 * sends a resume event. Both the ending and the suspended events tell the owner the cast app
 * disconnected, while ended, start-failed and resume-failed events never notify the owner.
 */
package com.allefen.ui;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.allefen.util.CastHelper;
import com.allefen.util.Logger2;

class CastSessionListener implements SessionManagerListener {
    final ControlPadFragment owner;

   CastSessionListener(ControlPadFragment owner) {
      this.owner = owner;
    }

   /**
    * Every override casts its Session to CastSession, so any other Session subtype delivered here
    * would throw ClassCastException.
    */
   @Override
   public void onSessionEnded(Session session, int error) {
      this.logSessionEnded((CastSession)session, error);
   }

   @Override
   public void onSessionEnding(Session session) {
      this.handleSessionEnding((CastSession)session);
   }

   @Override
   public void onSessionResumeFailed(Session session, int error) {
      this.logSessionResumeFailed((CastSession)session, error);
   }

   @Override
   public void onSessionResumed(Session session, boolean wasSuspended) {
      this.handleSessionResumed((CastSession)session, wasSuspended);
   }

   @Override
   public void onSessionResuming(Session session, String sessionId) {
      this.logSessionResuming((CastSession)session, sessionId);
   }

   @Override
   public void onSessionStartFailed(Session session, int error) {
      this.logSessionStartFailed((CastSession)session, error);
   }

   @Override
   public void onSessionStarted(Session session, String sessionId) {
      this.handleSessionStarted((CastSession)session, sessionId);
   }

   @Override
   public void onSessionStarting(Session session) {
      this.logSessionStarting((CastSession)session);
   }

   @Override
   public void onSessionSuspended(Session session, int reason) {
      this.logSessionSuspended((CastSession)session, reason);
   }

   public void logSessionStarting(CastSession session) {
      Logger2.debug(ControlPadFragment.TAG, "### onSessionStarting");
   }

   public void handleSessionStarted(CastSession session, String sessionId) {
      Logger2.debug(ControlPadFragment.TAG, "### onSessionStarted");
      // The session is stored first, so it is already set in CastHelper when the owner's
      // refreshCastState runs.
      CastHelper.setCastSession(session);
      this.owner.refreshCastState();
   }

   public void logSessionStartFailed(CastSession session, int error) {
      Logger2.debug(ControlPadFragment.TAG, "### onSessionStartFailed");
   }

   /**
    * Disconnect handling runs as soon as the session begins ending; the later ended event only
    * logs.
    */
   public void handleSessionEnding(CastSession session) {
      Logger2.debug(ControlPadFragment.TAG, "### onSessionEnding");
      this.owner.onCastAppDisconnected();
   }

   public void logSessionEnded(CastSession session, int error) {
      Logger2.debug(ControlPadFragment.TAG, "### onSessionEnded");
   }

   public void logSessionResuming(CastSession session, String sessionId) {
      Logger2.debug(ControlPadFragment.TAG, "### onSessionStarting");
   }

   public void handleSessionResumed(CastSession session, boolean wasSuspended) {
      Logger2.debug(ControlPadFragment.TAG, "### onSessionResumed");
      // The wasSuspended flag is not consulted, so every resume sends the same event with the
      // constant 151 and the current activity.
      CastHelper.sendResumeEvent(this.owner.getActivity(), 151);
   }

   public void logSessionResumeFailed(CastSession session, int error) {
      Logger2.debug(ControlPadFragment.TAG, "### onSessionResumeFailed");
   }

   /**
    * Despite its log-style name, this handler also reports a disconnect to the owner, the same as
    * handleSessionEnding.
    */
   public void logSessionSuspended(CastSession session, int reason) {
      Logger2.debug(ControlPadFragment.TAG, "### onSessionSuspended");
      this.owner.onCastAppDisconnected();
   }
}
