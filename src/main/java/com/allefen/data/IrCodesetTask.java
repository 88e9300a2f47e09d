/*
 * Runs updateIrCodeForCommand on the static DataManager.database with two ints, a string, an
 * IrCodeset and the callback, then reports completion.
 */
package com.allefen.data;

import com.allefen.ir.model.IrCodeset;
import com.allefen.util.AsyncCallback;

class IrCodesetTask implements Runnable {

    final DataManager owner;

    final int firstInt;
    final int secondInt;
    final String text;
    final IrCodeset codeset;
    final AsyncCallback callback;

    IrCodesetTask(DataManager owner, int firstInt, int secondInt, String text, IrCodeset codeset,
            AsyncCallback callback) {
        this.owner = owner;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
        this.text = text;
        this.codeset = codeset;
        this.callback = callback;
    }

    @Override
    public void run() {
        DataManager.database
                .updateIrCodeForCommand(firstInt, secondInt, text, codeset, callback);
        // The callback also goes to updateIrCodeForCommand. Once that call returns normally, a
        // non-null callback is completed with true, firstInt as text (7 becomes "7") and an empty
        // message.
        if (callback != null) {
            callback.complete(true, String.valueOf(firstInt), "");
        }
    }
}
