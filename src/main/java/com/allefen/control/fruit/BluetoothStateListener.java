/*
 * Reacts to each Bluetooth state event by logging its id under the IrSendQueue tag and showing a
 * modal alert whose message reports that id as the new state.
 */
package com.allefen.control.fruit;

import android.app.AlertDialog;
import android.content.Context;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.EventListener;
import com.allefen.util.Logger2;

/**
 * The Class BluetoothStateListener shows a dialog when the BT state changes.
 */
class BluetoothStateListener extends EventListener
{

    /** The controller. */
    private final IrSendQueue owner;

    BluetoothStateListener(IrSendQueue owner)
    {
        this.owner = owner;

    }

    /*
     * (non-Javadoc)
     * @see com.allefen.util.EventListener#onEvent(int, java.lang.Object, java.lang.Object[])
     */
    @Override
    public final void onEvent(int id, Object source, Object... args)
    {
        Logger2.debug(IrSendQueue.TAG, "processing BluetoothStateEvents event id=" + id);
        // The dialog is built on the context stored in the shared settings under the app context
        // key, so that value must be set before any event arrives.
        Context context = Settings2.get(AppSettings.APP_CONTEXT);
        new AlertDialog.Builder(context).setTitle("BlueTooth ").setMessage("Bluetooth state has changed to " + id)

                .setNeutralButton("OK", new BluetoothDialogClickListener(this)).setCancelable(false).create().show();
    }

}
