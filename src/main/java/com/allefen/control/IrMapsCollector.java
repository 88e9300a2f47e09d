/*
 * Collects IR map lists from several asynchronous requests into one shared list. Each finished
 * request is counted in IrCodesetManager.pendingCount, and when that count equals the number of
 * names the collected list is reported.
 */
package com.allefen.control;

import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import java.util.ArrayList;
import java.util.List;

final class IrMapsCollector extends AsyncCallback {


    /** The buffer. */
    final List irMaps;

    // its length is the number of results to wait for
    final String[] names;

    /** The callback. */
    final AsyncCallback callback;


    IrMapsCollector(List list, String[] nameList, AsyncCallback ref) {
      super();
      irMaps = list;
      names = nameList;
      callback = ref;
    }


    @Override
    public void run() {
      // Failures count as well; for example, with three names, two successes and one failure still
      // report the two gathered lists. The count is static, so it is shared by every collector.
      IrCodesetManager.pendingCount++;
      if (success) {
        Logger2.debug(IrCodesetManager.TAG, "adding IR maps...");
        // A successful result must be an ArrayList; its items are appended, not the list itself.
        irMaps.addAll((ArrayList)result);
      } else {
        Logger2.error(IrCodesetManager.TAG, result+"\n"+message);
      }

      if (IrCodesetManager.pendingCount==names.length) {

        Logger2.debug(IrCodesetManager.TAG, "return IR maps... size: "+irMaps.size());
        // This local success shadows the inherited flag, so the batch succeeds if any items were
        // gathered, whatever this last request returned.
        boolean success = irMaps.size()>0;
        callback.complete(success, irMaps, null);
      }
    }
}
