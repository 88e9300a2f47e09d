/*
 * Broadcast receiver that reacts to connectivity-change broadcasts on Main's behalf. If the
 * reported network is connected it asks Main to check the network; otherwise it clears Main's
 * networkBlocked flag and lets startup proceed. It shares the receiverRegistered flag with Main.
 */
package com.allefen.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class ConnectivityReceiver extends BroadcastReceiver {

    final Main main;

    ConnectivityReceiver(Main outer) {
        super();
        this.main = outer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // A missing network-type extra yields -1, which skips the lookup entirely.
            int networkType = intent.getIntExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, -1);
            if (networkType > -1) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // While main.receiverRegistered is true the broadcast is skipped. The flag is
                // cleared at the end of this branch, so later broadcasts are handled.
                if (connectivityManager != null && !main.receiverRegistered) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networkType);
                    if (networkInfo != null && networkInfo.isConnected())
                        main.checkNetwork();
                    else {
                        main.networkBlocked = false;
                        main.proceed();
                    }
                }
            }
            // Cleared for every connectivity broadcast, including those with no valid network
            // type.
            main.receiverRegistered = false;
        }
    }
}
