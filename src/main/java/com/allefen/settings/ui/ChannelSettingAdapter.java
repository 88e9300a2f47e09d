/*
 * Adapts a list of Channel objects into checkable rows showing name, HD or SD label, alias and
 * logo, where a checked box means the channel is not cut. Rows are read from the channels field,
 * which setChannels replaces. toggleChannelCut flips one channel's cut flag, syncs that row's box,
 * sends an analytics event and redraws the list. The room passed in is used only to tag those
 * events with its int id.
 */
package com.allefen.settings.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.data.ContentRoom;
import com.allefen.epg.model.client.Channel;
import com.allefen.ui.DrawableIds;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.ImageLoaderUtil;
import com.allefen.util.Logger2;

import java.util.List;

public class ChannelSettingAdapter extends ArrayAdapter<Channel> {
    private static final String TAG = ChannelSettingAdapter.class.getName();
    private final Context context;
    private final ContentRoom room;
    private final LayoutInflater inflater;
    /**
     * This is the backing list for getCount, getView and toggleChannelCut. setChannels swaps it
     * without touching ArrayAdapter's own storage, so these overrides, not the superclass list,
     * decide what is shown.
     */
    private List<Channel> channels;

    public ChannelSettingAdapter(Context context, int resource, List<Channel> channels, ContentRoom room) {
        super(context, resource, channels);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.room = room;
        this.channels = channels;
    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
        notifyDataSetChanged();
    }

    public List<Channel> getChannels() {
        return this.channels;
    }

    /**
     * The position is an index into channels, not a list row. The box is set to the old cut value,
     * which equals the new not-cut value: a cut channel becomes uncut and its box becomes checked.
     */
    void toggleChannelCut(int position, View row) {
        Channel channel = (Channel) this.channels.get(position);
        Logger2.debug(TAG, "itemSelected: " + channel.getAlias());
        boolean isChecked = channel.isCut();
        if (isChecked) {
            channel.setCut(false);
        } else {
            channel.setCut(true);
        }
        ((CheckBox) row.findViewById(ViewIds.channel_icon)).setChecked(isChecked);
        // Event id 627 is sent when the channel was cut before the call and 628 when it was not.
        // The room's int id and the channel's callsign, number and name go with it.
        new AnalyticsEvent().setEventId(isChecked ? 627 : 628).setContextId(105).setRoomId(String.valueOf(this.room.getIntid())).setChannelId(channel.getCallsign()).setChannelNumber(channel.getChannelNumber()).setDisplayName(channel.getName()).send();
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.channels.size();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ChannelSettingViewHolder holder;
        // Rows are recycled. A fresh row is inflated and its child views are cached in a holder
        // stored as the row's tag, while a reused row gets its holder back from that tag.
        if (convertView == null) {
            holder = new ChannelSettingViewHolder();
            convertView = this.inflater.inflate(LayoutResources.channel_setting_row, null);
            holder.name = (TextView) convertView.findViewById(ViewIds.name);
            holder.type = (TextView) convertView.findViewById(ViewIds.type);
            holder.channelName = (TextView) convertView.findViewById(ViewIds.channel_name);
            holder.channelIcon = (CheckBox) convertView.findViewById(ViewIds.channel_icon);
            holder.channelImage = (SimpleDraweeView) convertView.findViewById(ViewIds.channel_image);
            convertView.setTag(holder);
        } else {
            holder = (ChannelSettingViewHolder) convertView.getTag();
        }
        Channel item = (Channel) this.channels.get(position);
        holder.name.setText(((Channel) this.channels.get(position)).getName());
        // Type 1 shows the HD short label, and every other type shows the SD label.
        holder.type.setText(1 == item.getType() ? this.context.getString(StringIds.shortlabel_hd) : this.context.getString(StringIds.shortlabel_sd));
        holder.channelName.setText(item.getAlias());
        holder.channelIcon.findViewById(ViewIds.channel_icon).setVisibility(View.VISIBLE);
        holder.channelIcon.setChecked(!item.isCut());
        // An empty image url becomes null, which URLUtil.isValidUrl rejects. Such rows, like rows
        // with malformed urls, show only the empty-set drawable.
        String url = (item.getImageurl() == null || item.getImageurl().isEmpty()) ? null : item.getImageurl();
        if (URLUtil.isValidUrl(url)) {
            DraweeController controller = ImageLoaderUtil.loadImage(holder.channelImage, url, ImageView.ScaleType.FIT_CENTER, null, null);
            // The placeholder drawable is set before the loading controller is attached, and the
            // url is kept as the image view's tag.
            holder.channelImage.setImageResource(DrawableIds.myroom_channel_empty_set);
            holder.channelImage.setController(controller);
            holder.channelImage.setTag(url);
        } else {
            holder.channelImage.setImageResource(DrawableIds.myroom_channel_empty_set);
        }
        return convertView;
    }
}
