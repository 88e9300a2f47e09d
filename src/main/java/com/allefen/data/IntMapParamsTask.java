/*
 * Runs updateNewIrCodes on the static DataManager.database with three ints, a string, a raw map
 * and the callback, then reports completion keyed on firstInt.
 */
package com.allefen.data;

import java.util.Map;

import com.allefen.util.AsyncCallback;

class IntMapParamsTask implements Runnable {

    final DataManager owner;

    final int firstInt;
    final int secondInt;
    final int thirdInt;
    final String text;
    final Map map;
    final AsyncCallback callback;

    IntMapParamsTask(DataManager owner, int firstInt, int secondInt, int thirdInt, String text,
            Map map, AsyncCallback callback) {
        this.owner = owner;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
        this.thirdInt = thirdInt;
        this.text = text;
        this.map = map;
        this.callback = callback;
    }

    @Override
    public void run() {
        DataManager.database.updateNewIrCodes(firstInt, secondInt, thirdInt, text, map, callback);
        // The same callback is also handed to updateNewIrCodes above. Here, once that call returns
        // normally, a non-null callback is completed with true, firstInt as text and an empty
        // message.
        if (callback != null) {
            callback.complete(true, String.valueOf(firstInt), "");
        }
    }
}
