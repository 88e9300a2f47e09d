/*
 * Holds one channel tile's views and turns a tap on the tile into a channel change. The
 * constructor looks up only the text views that the device's layout has, so callsignView and
 * aliasView stay null on phones and labelView stays null on tablets. A tap is ignored while the
 * adapter is disabled. Otherwise it disables the tile, then tunes by one of two paths chosen by
 * the stored country code.
 */
package com.allefen.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allefen.common.CountryCode;
import com.allefen.config.AppConfig;
import com.allefen.epg.model.client.Channel;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.ChannelUtils2;
import com.allefen.util.DeviceUtils;

class FavoriteChannelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final FavoriteChannelAdapter adapter;
    ImageView imageView;
    TextView callsignView, aliasView, labelView;

    FavoriteChannelViewHolder(FavoriteChannelAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        imageView = (ImageView) itemView.findViewById(ViewIds.channel_image);
        if (AppConfig.isTablet) {
            callsignView = (TextView) itemView.findViewById(ViewIds.channel_callsign);
            aliasView = (TextView) itemView.findViewById(ViewIds.channel_text);
        } else {
            labelView = (TextView) itemView.findViewById(ViewIds.channel_label);
        }
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (adapter.channels != null && adapter.enabled) {
            Channel channel = adapter.channels.get(getAdapterPosition());
            // Disabling first blocks repeated taps on every tile for the 3000 ms before
            // EnableItemTask re-enables them.
            adapter.disableItem(v);
            // Japan tunes through the remote control, using the alias as the channel name. Every
            // other country prepares the device, changes the channel, then calls
            // ChannelUtils2.tuneToChannel.
            if (Settings2.get(AppSettings.COUNTRY_ISO_CODE) == CountryCode.JP) {
                String channelName = channel.getAlias();
                DeviceUtils.tuneWithControl(adapter.context,
                        adapter.remoteControl, channelName,
                        channel.getId(), 151, null);

            } else {
                DeviceUtils.prepareChannelChange(Settings2.get(AppSettings.APP_CONTEXT));
                DeviceUtils.changeChannel(adapter.context,
                        channel.getAlias(),
                        channel.getId(), 151);
                ChannelUtils2.tuneToChannel(channel);
            }
        }
    }
}
