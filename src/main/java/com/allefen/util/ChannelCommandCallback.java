/*
 * Event listener that holds a channel request (context, URI, channel name and number, landline
 * flag) until an event arrives, then hands it to DeviceUtils.sendChannelCommand.
 */
package com.allefen.util;

import android.content.Context;

import com.allefen.control.ActivityControl;

import java.net.URI;

final class ChannelCommandCallback extends EventListener {
    final Context context;
    final URI uri;
    final String channelName;
    final int channelNumber;
    final boolean isLandline;

    ChannelCommandCallback(Context context, URI uri, String channelName, int channelNumber, boolean isLandline) {
        this.context = context;
        this.uri = uri;
        this.channelName = channelName;
        this.channelNumber = channelNumber;
        this.isLandline = isLandline;
    }

    @Override
    public final void onEvent(int event, Object obj, Object... args) {
        switch (event) {
            // Only event code 20 triggers the send, and obj must then be an ActivityControl or the
            // cast throws; the listener passes itself as an argument, and every other code is
            // ignored.
            case 20:
                DeviceUtils.sendChannelCommand(context, (ActivityControl) obj, uri, channelName, this, channelNumber, isLandline);
                break;

            default:
                break;
        }
    }
}
