package com.allefen.ads;

import android.view.ViewGroup;

import com.allefen.util.AsyncCallback;

/**
 * What loadAd was asked for: the container, ad id, display name, longest video, autoplay, the
 * slot configuration and the caller's callback. The waterfall reads it for each provider it tries.
 */
class AdLoadConfig {

    final ViewGroup adContainer;
    final String aId;
    final String display;
    final int videoMaxDur;
    final boolean auto;
    final String siConf;
    final AsyncCallback<Integer> callback;

    AdLoadConfig(ViewGroup adContainer, String aId, String display, int videoMaxDur, boolean auto, String siConf, AsyncCallback<Integer> callback) {
        this.adContainer = adContainer;
        this.aId = aId;
        this.display = display;
        this.videoMaxDur = videoMaxDur;
        this.auto = auto;
        this.siConf = siConf;
        this.callback = callback;
    }
}
