/*
 * Runnable that tunes an ActivityControl to a channel URI, sending Exit then Delay first when
 * isExit is set. For Japan, the last path segment goes to DeviceUtils.sendChannelUri. Elsewhere
 * the URI is sent directly, with a stored custom delay added as a query parameter when one is set.
 */
package com.allefen.util;

import android.content.Context;

import com.allefen.common.CountryCode;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.control.ActivityControl;

import java.net.URI;

final class SendUriCommandTask implements Runnable {
    final boolean isExit;
    final ActivityControl device;
    final String channelName;
    final int channelNumber;
    final URI uri;
    final Context context;
    final String source;

    SendUriCommandTask(boolean isExit, ActivityControl device, String channelName, int channelNumber, URI uri, Context context, String source) {
        this.isExit = isExit;
        this.device = device;
        this.channelName = channelName;
        this.channelNumber = channelNumber;
        this.uri = uri;
        this.context = context;
        this.source = source;
    }


    @Override
    public void run() {
        if (isExit) {
            device.canSendCommand("Exit", channelName, channelNumber);
            device.canSendCommand("Delay", channelName, channelNumber);
        }
        if (Settings2.get(AppSettings.COUNTRY_ISO_CODE) == CountryCode.JP) {
            String uriStr = uri.toString();
            // Keeps the text after the last slash: "a/b/123" gives "123", and a string with no
            // slash is kept whole.
            String program_id = uriStr.substring(uriStr.lastIndexOf('/') + 1);
            DeviceUtils.sendChannelUri(context, device, program_id, source, channelNumber, null);
        } else {
            // A delay of 250 sends uri + "?delayms=250"; zero or a negative value uses the plain
            // command call.
            int delay = PrefsUtils.getInt(context, "custom_delay");
            if (delay > 0) {
                device.canSendUri(URI.create(uri + "?delayms=" + delay), channelNumber);
            } else {
                device.canSendUriCommand(uri, channelName, channelNumber);
            }
        }
    }

}
