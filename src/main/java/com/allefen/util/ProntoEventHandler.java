package com.allefen.util;

import android.content.BroadcastReceiver;

import com.allefen.navigation.BaseFragment2;

/**
 * Basic class for handling pronto related broadcast events
 *
 */
public class ProntoEventHandler {

    String TAG = ProntoEventHandler.class.getName();
    BaseFragment2 owner;

    /**
     * The receiver reads owner and TAG back from this handler. The caller registers and
     * unregisters it through getReceiver().
     */
    private BroadcastReceiver receiver = new ProntoEventReceiver(this);

    /**
     * Invoked when we want to receive pronto events
     * @param owner the host base fragment 
     */
    public ProntoEventHandler(BaseFragment2 owner) {
        this.owner = owner;
    }

    /**
     * Get the current receiver to register
     * @return the active receiver
     */
    public BroadcastReceiver getReceiver() {
        return receiver;
    }
}
