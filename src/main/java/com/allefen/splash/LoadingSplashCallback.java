/*
 * Event listener for LoadingSplash. Event id 10 builds a Home intent from the application context
 * and starts it through the splash; every other id falls into the empty default branch. No intent
 * flags are set, and the splash is not finished here.
 */
package com.allefen.splash;

import android.content.Intent;

import com.allefen.main.Home;
import com.allefen.util.EventListener;

class LoadingSplashCallback extends EventListener {

    final LoadingSplash splash;

    LoadingSplashCallback(LoadingSplash splash) {
        this.splash = splash;
    }

    @Override
    public final void onEvent(int eventId, Object source, Object... args) {
        switch (eventId) {
            case 10: {
                Intent home = new Intent(splash.getApplicationContext(), Home.class);
                splash.startActivity(home);
            } break;

            default: {

            } break;
        }
    }
}
