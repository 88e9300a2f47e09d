/*
 * Subscriber for an IR send with a repeat count, created by ProntoManager.sendIrCode when repeatCt
 * is 1 or more. Completion logs the milliseconds since the start time that sendIrCode passed in.
 * Errors are only logged, and onNext only writes a debug line.
 */
package com.allefen.control;

import com.allefen.util.Logger2;

import rx.Subscriber;

final class IrSendRepeatListener extends Subscriber<Void> {
    final long startTimeMillis;
    
    IrSendRepeatListener(final long startTimeMillis) {
        this.startTimeMillis = startTimeMillis;
    }
    
    @Override
    public void onNext(final Void aVoid) {
        this.onIrSentRepeat(aVoid);
    }
    
    @Override
    public void onCompleted() {
        Logger2.debug(ProntoManager.TAG, " ****************** Pronto IR Code successfully sent(no repeatCt API) timeTaken=" + (System.currentTimeMillis() - this.startTimeMillis));
    }
    
    @Override
    public void onError(final Throwable throwable) {
        Logger2.error(ProntoManager.TAG, " ****************** Pronto could NOT send IR code", throwable);
    }
    
    public void onIrSentRepeat(final Void aVoid) {
        Logger2.debug(ProntoManager.TAG, " ****************** onNext callback...Pronto send IR code");
    }
}
