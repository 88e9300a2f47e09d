/*
 * Deletes the saved event file once its resend succeeds. On failure the file stays in place, so a
 * later resendSavedEvents pass can pick it up again. Deletion errors are logged, never thrown.
 */
package com.allefen.analytics;

import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

class ResendCallback extends AsyncCallback<Object> {

    final ResendTask task;

    ResendCallback(ResendTask task) {
        this.task = task;
    }

    @Override
    public void complete(boolean success, Object ignored, String message) {
        if (success) {
            try {
                boolean deleted = task.file.delete();
                Logger2.debug(InsightReporter.TAG, "saved insight file " + ((deleted) ? "deleted" : "failed to delete"));
            } catch (Exception e) {
                Logger2.error(InsightReporter.TAG, e.getMessage());
            }
        } else {
            Logger2.debug(InsightReporter.TAG, "failed to send saved insight file");
        }
    }

}
