/*
 * Builds the dialog that asks the user to switch the TV to a given source, then hands it to
 * DialogUtils for display. The message names the source by its display name, and the held view
 * sits under it. The cancel button runs the pending dismiss listener. The positive button and the
 * cancel path each get a listener that receives this whole task. A custom title view replaces the
 * default title, and DialogUtils.showDialog posts the show to the main thread.
 */
package com.allefen.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.allefen.content.library.LiveLibrary;
import com.allefen.control.ActivityControl;
import com.allefen.control.Device2;
import com.allefen.data.ContentRoom;
import com.allefen.ui.StringIds;

/**
 * Task to construct and display the dialog for changing the TV source
 *
 */
final class SwitchSourceDialogRunnable implements Runnable {
    final Context context;
    final String sourceName;
    final View contentView;
    final String positiveLabel;
    final boolean cancelable;
    final String title;
    /**
     * From here on, fields are not read by run itself; they travel with the task to the listeners
     * created in run.
     */
    final ActivityControl remoteDevice;
    final int sourceId;
    final ContentRoom room;
    final LiveLibrary library;
    final Device2 activityController;
    final AsyncCallback callback;

    SwitchSourceDialogRunnable(Context context, String sourceName, View contentView, String positiveLabel, boolean cancelable, String title, ActivityControl remoteDevice, int sourceId, ContentRoom room, LiveLibrary library, Device2 activityController, AsyncCallback callback) {
        this.context = context;
        this.sourceName = sourceName;
        this.contentView = contentView;
        this.positiveLabel = positiveLabel;
        this.cancelable = cancelable;
        this.title = title;
        this.remoteDevice = remoteDevice;
        this.sourceId = sourceId;
        this.room = room;
        this.library = library;
        this.activityController = activityController;
        this.callback = callback;
    }

    @Override
    public void run() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        // The source is shown through DeviceUtils.getSourceDisplayName, not as the raw sourceName.
        String str = context.getResources().getString(StringIds.switch_tv_source_msg, DeviceUtils.getSourceDisplayName(context, sourceName));
        alertDialog.setMessage(str);
        alertDialog.setView(contentView);
        // The cancel button only fires the pending dismiss listener and does not touch the held
        // device or callback.
        alertDialog.setNegativeButton(StringIds.cancel, new SwitchSourceCancelListener(this));

        // The positive label comes from the caller, so the confirm button text varies by call
        // site.
        alertDialog.setPositiveButton(positiveLabel, new ChannelPresetClickListener(this));

        AlertDialog dialog = alertDialog.create();
        // Set on the created dialog. When false, the back key and outside taps cannot cancel it,
        // and the cancel listener below is reached only by an explicit cancel() call.
        dialog.setCancelable(cancelable);


        // Cancelling is handled separately from the cancel button: it goes to
        // CancelDismissListener, not SwitchSourceCancelListener.
        dialog.setOnCancelListener(new CancelDismissListener(this));

        // The custom title is set before the show is posted, so it is in place when the dialog
        // first appears.
        DialogTitleHelper.setDialogTitle(dialog, LayoutInflater.from(context), context.getString(StringIds.switch_tv_source));

        // Showing is posted to the main thread and skipped entirely in test mode.
        DialogUtils.showDialog(dialog);
    }
}
