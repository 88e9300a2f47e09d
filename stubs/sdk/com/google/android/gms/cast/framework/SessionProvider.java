/*
 * Stand-in for the Google Cast framework (play-services-cast-framework, not served here): a
 * provider of sessions for another kind of receiver.
 */
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
