package com.allefen.control.fruit;

import android.text.TextUtils;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.ipcontrol.client.SonyIpControlClient;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import retrofit2.Call;

/**
 * Class for sending IP control commands to Sony TV.
 */
public class SonyIpControl {

    /** The Constant TAG. */
    static final String TAG = SonyIpControl.class.getName();

    /**
     * Send command5.
     * 
     * @param commands
     *            the commands
     * @param ip
     *            the IP address
     * @param callback
     *            the callback for result handling
     * @return true: if the command can be sent.
     */
    public static boolean sendCommand(String commands, String ip, final AsyncCallback callback) {
        // Empty commands or IP give the callback false at once, and this returns false. Otherwise
        // the request is queued, this returns true, and the result arrives later.
        boolean retValue = false;

        if (TextUtils.isEmpty(commands)) {
            Logger2.debug(TAG, "stop sending IP commands: empty commands.");
            callback.complete(false, null, "empty commands");
        } else if (TextUtils.isEmpty(ip)) {
            Logger2.debug(TAG, "stop sending IP commands: empty IP.");
            callback.complete(false, null, "empty IP");
        } else {
            // Plain HTTP; ip is used as the host, with any port it carries.
            String baseUrl = "http://" + ip;

            SonyIpControlClient ipControl = new SonyIpControlClient(PeelCloud.getOkHttpClient(), baseUrl);
            Call<String> call = ipControl.sendCommand(null, null, commands);
            call.enqueue(new SonyIpCallback(callback));
            retValue = true;
        }

        return retValue;
    }

}
