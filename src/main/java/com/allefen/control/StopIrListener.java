/*
 * Subscriber for ProntoManager.stopIrCode's request to stop an IR transmission. Each signal,
 * whether next, completion or error, is only logged under ProntoManager's tag, and nothing else
 * reacts to the outcome.
 */
package com.allefen.control;

import com.allefen.util.Logger2;

import rx.Subscriber;

final class StopIrListener extends Subscriber<Void> {
    @Override
    public void onNext(final Void aVoid) {
        this.onStopIrSent(aVoid);
    }
    
    @Override
    public void onCompleted() {
        Logger2.debug(ProntoManager.TAG, " stopIrCode, conCompleted");
    }
    
    @Override
    public void onError(final Throwable throwable) {
        Logger2.error(ProntoManager.TAG, " stopIrCode, onError. e:" + throwable.toString());
    }
    
    public void onStopIrSent(final Void aVoid) {
        Logger2.debug(ProntoManager.TAG, " stopIrCode, onNext");
    }
}
