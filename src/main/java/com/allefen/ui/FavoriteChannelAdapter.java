/*
 * RecyclerView adapter that shows channels as logo tiles or text labels and, through its view
 * holders, tunes to the tapped channel. Binding loads each logo with Picasso, and
 * FavoriteChannelImageCallback swaps between logo and text once the load ends. The layout, and
 * which text views exist, depend on AppConfig.isTablet. After a tap, disableItem greys the tile
 * and clears the shared enabled flag. EnableItemTask calls enableItem 3000 ms later, and until
 * then taps on every tile are ignored.
 */
package com.allefen.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import com.allefen.config.AppConfig;
import com.allefen.control.ActivityControl;
import com.allefen.epg.model.client.Channel;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.ThreadManager;
import com.allefen.util.cache.ImageLoader;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * class for get channel list and tune.
 */
public class FavoriteChannelAdapter extends RecyclerView.Adapter<FavoriteChannelViewHolder> {

    private static final String TAG = FavoriteChannelAdapter.class.getName();
    List<Channel> channels;
    Context context;
    ActivityControl remoteControl;
    /**
     * One flag for the whole adapter, not one per tile: FavoriteChannelViewHolder.onClick ignores
     * all taps while it is false.
     */
    boolean enabled = true;

    public FavoriteChannelAdapter(List<Channel> channels, Context context, ActivityControl remoteControl) {
        this.channels = channels;
        this.context = context;
        this.remoteControl = remoteControl;
    }

    public FavoriteChannelViewHolder createChannelViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Tablets inflate controlpad_channel, which has callsign and alias views; other devices
        // inflate controlpad_popup_channel, which has a single label. This matches what
        // FavoriteChannelViewHolder looks up.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(AppConfig.isTablet ? LayoutResources.controlpad_channel : LayoutResources.controlpad_popup_channel,
                parent, false);
        return new FavoriteChannelViewHolder(this, itemView);
    }

    public void bindChannelViewHolder(final FavoriteChannelViewHolder holder,
                                      int position) {
        if (channels != null) {
            final Channel channel = channels.get(position);
            String imageurl = channel.getImageurl();
            // An invalid or missing URL skips Picasso and shows text straight away, the same
            // fallback that onError uses.
            if (URLUtil.isValidUrl(imageurl)) {
                Picasso picasso = ImageLoader.getPicasso(Settings2.get(AppSettings.APP_CONTEXT));
                // NO_CACHE skips reading and writing Picasso's memory cache, so each bind loads
                // the image again; fit() sizes the bitmap to the ImageView.
                picasso
                        .load(imageurl)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .fit()
                        .into(holder.imageView, new FavoriteChannelImageCallback(this, holder, channel));
            } else {
                holder.imageView.setVisibility(View.GONE);
                if (AppConfig.isTablet) {
                    holder.aliasView.setVisibility(View.VISIBLE);
                    holder.callsignView.setVisibility(View.VISIBLE);
                    holder.aliasView.setText(channel.getAlias());
                    holder.callsignView.setText(channel.getCallsign());
                } else {
                    holder.labelView.setVisibility(View.VISIBLE);
                    holder.labelView.setText(channel.getCallsign());
                }
            }

        }
    }

    @Override
    public void onBindViewHolder(FavoriteChannelViewHolder holder, int position) {
        bindChannelViewHolder(holder, position);
    }

    @Override
    public FavoriteChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChannelViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, matching the null guard in bindChannelViewHolder.
        return channels == null ? 0 : channels.size();
    }

    /**
     * Replaces the channel list.
     */
    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    void disableItem(View view) {
        view.setEnabled(false);
        if (AppConfig.isTablet) {
            view.setBackgroundResource(
                    DrawableIds.fv_channel_disable_item);
        } else {
            // On phones the disable drawable is stacked over the current background as layer 1,
            // keeping the original at layer 0 for enableItem to restore.
            view.setBackground(new LayerDrawable(new Drawable[]{view.getBackground(), context.getResources().getDrawable(DrawableIds.fv_channel_disable_item)}));
        }
        enabled = false;
        ThreadManager.postMainDelayed(TAG, "enable view", new EnableItemTask(this, view), 3000L);
    }

    final void enableItem(View view) {
        // On phones this expects the LayerDrawable set by disableItem, and any other background
        // makes the cast fail. On tablets, background resource 0 removes the background entirely.
        if (AppConfig.isTablet)
            view.setBackgroundResource(0);
        else
            view.setBackground(((LayerDrawable) view.getBackground()).getDrawable(0));
        view.setEnabled(true);
        enabled = true;
    }
}
