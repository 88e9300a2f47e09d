package com.allefen.control.fruit;

import android.content.DialogInterface;

/**
 * Click listener for the neutral button of the Bluetooth state dialog.
 */
class BluetoothDialogClickListener implements DialogInterface.OnClickListener
{

    final BluetoothStateListener owner;

    /**
     * The click needs no state; an AlertDialog closes by itself after a button press.
     */
    BluetoothDialogClickListener(BluetoothStateListener owner)
    {
        this.owner = owner;
    }

    /*
     * (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Nothing to do; the dialog just closes.
    }

}
