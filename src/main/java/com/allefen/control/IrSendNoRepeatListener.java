/*
 * Subscriber for an IR send without a repeat count, created by ProntoManager.sendIrCode when
 * repeatCt is below 1. It keeps the send's start time so that completion can log the elapsed
 * milliseconds. Errors are only logged, and nothing else reacts to either outcome.
 */
package com.allefen.control;

import com.allefen.util.Logger2;

import rx.Subscriber;

final class IrSendNoRepeatListener extends Subscriber<Void> {
    final long startTimeMillis;
    
    IrSendNoRepeatListener(final long startTimeMillis) {
        this.startTimeMillis = startTimeMillis;
    }
    
    @Override
    public void onNext(final Void aVoid) {
        this.onIrSentNoRepeat(aVoid);
    }
    
    @Override
    public void onCompleted() {
        Logger2.debug(ProntoManager.TAG, " ***repeatCt<1, Pronto IR Code successfully sent(no repeatCt API) timeTaken=" + (System.currentTimeMillis() - this.startTimeMillis));
    }
    
    @Override
    public void onError(final Throwable throwable) {
        Logger2.error(ProntoManager.TAG, " ****************** Pronto could NOT send IR code (no repeatCt API)", throwable);
    }
    
    public void onIrSentNoRepeat(final Void aVoid) {
        Logger2.debug(ProntoManager.TAG, " ****************** onNext callback...Pronto send IR code(no repeatCt API)");
    }
}
