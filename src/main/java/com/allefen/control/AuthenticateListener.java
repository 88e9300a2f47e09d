/*
 * Receives the result of authenticating a Pronto device that DeviceScanListener matched during a
 * scan. On completion it makes the device ProntoManager's chosen device, reports success to the
 * callback, then ends the shared pairing subscription and turns scanning off. On error it reports
 * failure to the callback, or sends the not-connected broadcast when there is no callback. onNext
 * only logs.
 */
package com.allefen.control;

import com.colorfy.pronto.Device;
import com.colorfy.pronto.DeviceManager;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import rx.Subscriber;

class AuthenticateListener extends Subscriber<Void> {
    final ProntoManager prontoManager;
    final Device device;
    final AsyncCallback callback;
    
    AuthenticateListener(final ProntoManager prontoManager, final Device device, final AsyncCallback callback) {
        this.prontoManager = prontoManager;
        this.device = device;
        this.callback = callback;
    }
    
    @Override
    public void onNext(final Void aVoid) {
        this.onAuthenticated(aVoid);
    }
    
    @Override
    public void onCompleted() {
        Logger2.debug(ProntoManager.TAG, "pronto...inside tryToAuthenticate()... Pronto Fruit Connected $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
        // The device becomes chosenDevice before the callback runs, so a callback that calls
        // isConnected or sendIrCode already sees it.
        this.prontoManager.setChosenDevice(this.device);
        if (this.callback != null) {
            this.callback.complete(true, null, "pronto authentication success, pronto connected");
        }
        // The pairing subscription is static and shared. Setting it to null after unsubscribing
        // means a later completion skips this block, so scanning is stopped here only while a
        // pairing subscription is still live.
        if (null != ProntoManager.pairingSubscription) {
            // A failure while unsubscribing is logged and does not stop the cleanup that follows.
            try {
                Logger2.debug(ProntoManager.TAG, "pronto...********** ABOUT TO KILL SUBSCIPTION ********");
                ProntoManager.pairingSubscription.unsubscribe();
            }
            catch (Exception e) {
                Logger2.error(ProntoManager.TAG, "pronto...*********  killSubscription got exception e=" + e);
            }
            ProntoManager.pairingSubscription = null;
            final DeviceManager manager = ProntoManager.getDeviceManager(this.prontoManager.context);
            if (manager.isScanning()) {
                manager.setScanning(false);
            }
        }
    }
    
    @Override
    public void onError(final Throwable throwable) {
        Logger2.debug(ProntoManager.TAG, "pronto...inside tryToAuthenticate()... on ERROR. Could not connect to pronto", throwable);
        if (this.callback != null) {
            this.callback.complete(false, null, "pronto authentication failed, pronto NOT connected");
        }
        else {
            ProntoManager.sendNotConnectedBroadcast();
        }
    }
    
    public void onAuthenticated(final Void aVoid) {
        Logger2.debug(ProntoManager.TAG, "pronto...inside tryToAuthenticate()... onNext callback for connect on pronto");
    }
}
