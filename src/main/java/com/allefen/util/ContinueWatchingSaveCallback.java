package com.allefen.util;

/**
 * Logs how saving a video to the continue-watching list went.
 */
final class ContinueWatchingSaveCallback extends AsyncCallback<String> {
    private static final String TAG = ContinueWatchingSaveCallback.class.getName();

    @Override
    public void run() {
        Logger2.debug(TAG, message);
    }
}
