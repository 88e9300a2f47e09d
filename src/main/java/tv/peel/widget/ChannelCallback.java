/*
 * Handles the result of a channel lookup for auto-tuning. A found channel is tuned; any other
 * outcome is reported with the message.
 */
package tv.peel.widget;

import com.allefen.epg.model.client.Channel;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;

class ChannelCallback extends AsyncCallback<Channel> {

    final AirConditionerHelper widget;
    final int sourceId;
    final String source;

    ChannelCallback(AirConditionerHelper widget, int sourceId, String source) {
        this.widget = widget;
        this.sourceId = sourceId;
        this.source = source;
    }

    @Override
    public void complete(boolean success, Channel channel, String msg) {
        // This branch also runs when the lookup failed but still returned a channel. In that case
        // found is true and the channel's number and callsign are included in the report.
        if (!success || channel == null) {
            boolean found = channel != null;
            DeviceUtils.reportAutoTune(sourceId, found ? channel.getChannelNumber() : null, found ? channel.getCallsign() : null, source, null,
                    "widget: channel found: " + found + " - msg: " + msg);
        }
        else {
            // Only on success with a non-null channel does tuning happen, with 300L passed as the
            // delay argument.
            DeviceUtils.autoTuneChannel(channel, sourceId, 300L, null, source);
        }
    }

}
