package com.allefen.ui;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allefen.epg.model.client.Channel;
import com.allefen.util.cache.ImageLoader;

import java.util.List;

/**
 * Binds channel rows (number, callsign and logo) for the guide's channel column. Each row first
 * shows its callsign, then Picasso loads the logo, and ChannelImageCallback swaps the logo in once
 * it arrives. Taps on rows are handled by ChannelListViewHolder through this adapter's channels
 * list.
 */
class ChannelListAdapter extends RecyclerView.Adapter<ChannelListViewHolder> {

    /**
     * Stays null until setChannels is called, and getItemCount then returns 0. The list is kept by
     * reference, not copied.
     */
    List<Channel> channels;

    final ChannelGuideFragment guide;

    ChannelListAdapter(ChannelGuideFragment guide) {
        this.guide = guide;
    }

    @Override
    public void onBindViewHolder(ChannelListViewHolder holder, final int position) {
        bindChannel(holder, position);
    }

    @Override
    public ChannelListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChannelHolder(parent, viewType);
    }

    public void setChannels(List<Channel> chnlObjList) {
        this.channels = chnlObjList;
        // Rebinds every visible row against the new list.
        this.notifyDataSetChanged();
    }

    public ChannelListViewHolder createChannelHolder(final ViewGroup parent, int viewType) {
        View epgChannelItem = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.epg_sub_channel_item, parent, false);
        return new ChannelListViewHolder(this, epgChannelItem);
    }

    public void bindChannel(ChannelListViewHolder holder, final int position) {
        Channel channel = this.channels.get(position);
        // A null entry leaves the recycled holder showing whatever it was last bound to.
        if (channel != null) {
            holder.number.setText(channel.getAlias());
            holder.callsign.setText(channel.getCallsign());

            // The row is reset to the callsign state because holders are recycled. Without this, a
            // previous row's logo could stay visible.
            holder.image.setVisibility(View.GONE);
            holder.callsign.setVisibility(View.VISIBLE);

            // Cancels any logo request still pending for this recycled ImageView, so an earlier
            // row's logo cannot land in this row.
            ImageLoader.getPicasso(this.guide.getActivity()).cancelRequest(holder.image);
            if (!TextUtils.isEmpty(channel.getImageurl())) {
                holder.image.setTag(ViewIds.tag_image, position);
                // The placeholder sits in the still-hidden view until the callback makes the image
                // visible.
                holder.image.setImageResource(DrawableIds.btn_noitem_list);
                ImageLoader.getPicasso(this.guide.getActivity()).load(channel.getImageurl()).noFade().into(holder.image, new ChannelImageCallback(this, holder));
            }
        }
    }

    @Override
    public int getItemCount() {
        if (this.channels == null) {
            return 0;
        } else {
            return this.channels.size();
        }
    }

}
