/*
 * Shows an alert on the PeelInCallback's activity with the given message and an OK button handled
 * by ExitDialogClickListener. PeelInCallback posts it through ThreadManager.postMain.
 */
package com.allefen.main;

import android.app.AlertDialog;

import com.allefen.ui.StringIds;

class ErrorDialogRunnable implements Runnable {
            final PeelInCallback parent;
            final String message;

            ErrorDialogRunnable(PeelInCallback parent,
                                       String message){
                this.parent = parent;
                this.message = message;
            }

            /**
             * setCancelable(false) stops the back key from dismissing the dialog, so the positive
             * button is the only way to close it.
             */
            @Override
            public void run() {
                // pop dialog
                new AlertDialog.Builder(parent.activity)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(StringIds.ok, new ExitDialogClickListener(this))
                        .create().show();
            }
        }
