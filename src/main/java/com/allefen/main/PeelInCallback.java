/*
 * Handles the Retrofit reply for a tune-in link lookup started by Home. A failure, a null body or
 * a body with an error message shows a dialog that cannot be cancelled. A program id sends a Tune
 * In Link analytics event and posts DeliverExtrasRunnable with that id. A body with neither an
 * error nor a program id logs an error and posts StartMainRunnable. Each of these UI steps is
 * posted through ThreadManager.postMain rather than done directly in the callback.
 */
package com.allefen.main;

import android.content.Intent;
import android.net.Uri;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.epg.model.PeelInDetails;
import com.allefen.ui.StringIds;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PeelInCallback  implements Callback<PeelInDetails> {
        final Intent intent;
        final Home activity;
        final String sourceTag;
        final Uri uri;

        PeelInCallback(Home activity, Intent intent,Uri uri, String sourceTag) {
            this.activity = activity;
            this.intent = intent;
            this.uri = uri;
            this.sourceTag = sourceTag;
        }

        @Override
        public void onFailure( Call<PeelInDetails> call, Throwable t) {

            // Network or conversion failures show the generic not-available message, and the
            // throwable is not logged.
            String errorMsg = activity.getResources().getString(StringIds.program_not_available_message);
            showError(errorMsg);
        }
        private void showError(String msg ) {
            // Wraps the message in ErrorDialogRunnable, which builds the dialog when the posted
            // task runs.
            ThreadManager.postMain(Home.TAG,"error",new ErrorDialogRunnable(this,msg));
        }

        @Override
        public void onResponse( Call<PeelInDetails> call, Response<PeelInDetails> response) {

            PeelInDetails peelInDetails = response.body();
            if (peelInDetails == null) {
                showError(activity.getResources().getString(StringIds.program_not_available_message));
                return;
            }
            String programId = peelInDetails.getProgramId();
            String errorMsg = peelInDetails.getErrorMessage();
            // A server error message takes priority over a program id, even when both are present.
            if (errorMsg != null) {
                showError(errorMsg);
                return;

            }
            else if (programId != null) {

                // analytics
                try {
                    // Links opened from a reminder skip analytics. The event is sent only when
                    // there are no extras, no "from" key, or a "from" value that does not contain
                    // Reminder.
                    if (intent.getExtras() == null || !intent.getExtras().containsKey("from") || !intent.getExtras().getString("from").contains("Reminder")) {
                        // The context id falls back to 141 when the extras are absent or lack
                        // context_id.
                        int contextId = intent.getExtras() == null ? 141 : intent.getExtras().getInt("context_id", 141);
                        new AnalyticsEvent().setEventId(100).setContextId(contextId).setCategory("Tune In Link").setUrl(uri.toString()).setSource(sourceTag)
                                .send();
                    }
                } catch (Exception e) {
                    // Any exception while building or sending the event is logged here, so opening
                    // the program still goes ahead.
                    Logger2.error(Home.TAG,Home.TAG,e);
                }

                    ThreadManager.postMain(Home.TAG,"start activity",new DeliverExtrasRunnable(this,programId));
            }
            else {
                // With neither an error nor a program id, the flow falls back to starting the main
                // screen.
                Logger2.error(Home.TAG, "no show id");
                ThreadManager.postMain(Home.TAG, "start activity", new StartMainRunnable(this));
            }
        }


    }
