/*
 * Builds or refreshes the room change dialog for a RoomChangeDialog and shows it; showDialog posts
 * it to the main thread. A first run creates the dialog, stores it in owner.dialog and wires
 * ConfirmClickListener and CancelClickListener. A later run with a dialog already present reuses
 * that dialog with ConfirmChangeClickListener and ResetChangeClickListener. Every run attaches a
 * RoomChangeDismissListener, which completes the callback as a cancel unless cancelOnDismiss was
 * cleared.
 */
package com.allefen.util;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.allefen.control.RoomControl;
import com.allefen.navigation.AppNavigator;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.DeviceOptionsAdapter;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;

import java.util.ArrayList;

/**
 * Builds and shows the room change dialog
 */
class RoomChangeDialogTask implements Runnable {

    /**
     * The Options
     */
    final ArrayList options;

    /**
     * The roomControl
     */
    final RoomControl control;

    /**
     * The owning dialog
     */
    final RoomChangeDialog owner;

    /**
     * @param options the possible devices operation types we'd allow
     */
    RoomChangeDialogTask(final RoomChangeDialog owner, final ArrayList options, final RoomControl control) {

        this.owner = owner;
        this.options = options;
        this.control = control;
    }

    public void run() {

        // Nothing is built or shown when there is no current activity or it is finishing, because
        // both the inflater and the dialog builder use that activity.
        if (AppNavigator.currentActivity != null && !AppNavigator.currentActivity.isFinishing()) {

            final LayoutInflater inflater = LayoutInflater.from(AppNavigator.currentActivity);
            final View view = inflater.inflate(LayoutResources.control_change_room, null);

            final ListView listView = (ListView) view.findViewById(ViewIds.activities_lv);

            // setup the room list
            final DeviceOptionsAdapter adapter = new DeviceOptionsAdapter(
                owner.context,
                owner.controlSession,
                -1,
                owner.rooms,
                options,
                owner.args,
                owner.getRoom(),
                control,
                owner.dialog == null ? owner.dismissCallback : owner.callback);

            // The adapter reports to dismissCallback when no dialog existed yet, which completes
            // and then dismisses the dialog. When a dialog is being reused, it reports to the
            // owner's own callback.
            listView.setAdapter(adapter);

            // setup the dialog
            if (owner.dialog == null) {
                owner.dialog = new AlertDialog.Builder(AppNavigator.currentActivity)
                    .setView(view)
                    .setTitle(owner.troubleshooting ? StringIds.troubleshoot_vol_control_dialog_title : StringIds.vol_control_dialog_title)
                    .setMessage(String.format(owner.context.getString(StringIds.vol_control_dialog_msg), owner.deviceName))
                    .setPositiveButton(StringIds.ok, new ConfirmClickListener(this, adapter))
                    .setNegativeButton(StringIds.vod_cancel, new CancelClickListener(this)).create();
            }
            else {
                owner.dialog.setView(view);
                owner.dialog.setTitle(
                    owner.troubleshooting ? StringIds.troubleshoot_vol_control_dialog_title
                            : StringIds.vol_control_dialog_title);
                owner.dialog.setMessage(String.format(owner.context.getString(StringIds.vol_control_dialog_msg),
                    owner.deviceName));
                // This setButton overload takes text rather than a resource id, so the labels are
                // resolved through the application context obtained from Settings2.
                owner.dialog.setButton(AlertDialog.BUTTON_POSITIVE, Settings2.get(AppSettings.APP_CONTEXT)
                    .getString(StringIds.ok),
                    new ConfirmChangeClickListener(this, adapter));
                owner.dialog.setButton(AlertDialog.BUTTON_NEGATIVE, Settings2.get(AppSettings.APP_CONTEXT)
                    .getString(StringIds.vod_cancel),
                    new ResetChangeClickListener(this));
            }
            // A touch outside cancels, which dismisses, which reaches RoomChangeDismissListener.
            owner.dialog.setCanceledOnTouchOutside(true);

            // This is set on both paths, replacing any earlier listener, so a reused dialog also
            // turns a dismissal into a cancel.
            owner.dialog.setOnDismissListener(new RoomChangeDismissListener(this));

            // show dialog
            if (! owner.dialog.isShowing()) {
                // A reused dialog that is still showing is only updated, not shown again.
                DialogUtils.showDialog(owner.dialog);
            }
        }
    }
}
