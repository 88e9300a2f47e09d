/*
 * Stand-in for the Google Cast framework (play-services-cast-framework, not served here): the
 * interface the app implements to hand the Cast context its options. Nothing here reaches a
 * Chromecast.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.List;

public interface OptionsProvider {

    CastOptions getCastOptions(Context context);

    List<SessionProvider> getAdditionalSessionProviders(Context context);
}
