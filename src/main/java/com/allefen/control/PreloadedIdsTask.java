package com.allefen.control;

import com.allefen.live.IrDatabaseManager;
import com.allefen.util.AsyncCallback;

/**
 * Looks up preloaded brand ids for one device type in the local IR database on a worker thread,
 * handing the answer to PreloadedIdsCallback. IrDataLoader schedules it only for non-US offline
 * setups.
 */
final class PreloadedIdsTask implements Runnable {


    final int deviceType;
    final AsyncCallback callback;


    PreloadedIdsTask(int deviceType, AsyncCallback ref) {
      this.deviceType = deviceType;
      callback = ref;
    }


    @Override
    public void run() {
      IrDatabaseManager.getInstance().getPreloadedBrandIds(deviceType, new PreloadedIdsCallback(this));
    }

}
