package com.allefen.splash;

import android.app.Activity;
import android.os.Bundle;

import com.allefen.control.ControlManager;
import com.allefen.ui.LayoutResources;

/**
 * Loading screen shown while the rooms load; LoadingSplashCallback opens Home once a room is
 * selected.
 */
public class LoadingSplash extends Activity {

    private final LoadingSplashCallback roomListener = new LoadingSplashCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.loading_splash);
        ControlManager.eventSender.addListener(roomListener);
    }

    @Override
    protected void onDestroy() {
        ControlManager.eventSender.removeListener(roomListener);
        super.onDestroy();
    }
}
