package com.allefen.ui;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allefen.epg.model.client.Channel;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Binds the channel logo tiles of a list from a given source. Each tile gets its own click
 * listener that knows its channel and position. The highlight step greys the tapped tile's row and
 * disables its RecyclerView, then posts resetRunnable for three seconds later. unhighlight
 * restores both using the views stored by highlight.
 */
public class TileAdapter extends RecyclerView.Adapter<ChannelLogoViewHolder> {

    /**
     * Set by highlight; unhighlight needs a prior highlight call because it uses this view and
     * recyclerView.
     */
    View selectedView;

    RecyclerView recyclerView;

    boolean highlighted = false;

    /**
     * Created on the thread that builds the adapter and posts to that thread's Looper.
     */
    Handler handler = new Handler();

    private Runnable resetRunnable = new UnhighlightRunnable(this);

    private List<Channel> channels;

    android.support.v4.app.FragmentActivity activity;

    String source;

    @Override
    public void onBindViewHolder(ChannelLogoViewHolder holder, final int position) {
        bindTile(holder, position);
    }

    @Override
    public ChannelLogoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTileHolder(parent, viewType);
    }

    public TileAdapter(android.support.v4.app.FragmentActivity activity, List<Channel> channels, String sourceId) {
        this.channels = channels;
        this.activity = activity;
        this.source = sourceId;
    }

    public ChannelLogoViewHolder createTileHolder(final ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout params from the root of the tile layout are not
        // applied.
        View view = LayoutInflater.from(this.activity).inflate(LayoutResources.tile_image_view, null);
        return new ChannelLogoViewHolder(this, view);
    }

    public void bindTile(ChannelLogoViewHolder holder, final int position) {
        Channel channel = channels.get(position);
        // Shows the placeholder while loading and the app icon if the logo fails.
        Picasso.with(this.activity).load(channel.getImageurl()).error(DrawableIds.app_icon).placeholder(DrawableIds.btn_noitem_list).into(holder.image);
        // A new listener is set on each bind, so a recycled tile always carries its current
        // channel and position.
        holder.image.setOnClickListener(new ChannelLogoClickListener(this, channel, position));
    }

    @Override
    public int getItemCount() {
        return this.channels != null ? this.channels.size() : 0;
    }

    final void highlight(View view) {
        this.highlighted = true;
        // The tile's parent is the highlighted row, and that row's grandparent is taken to be the
        // RecyclerView; the cast depends on this nesting.
        this.selectedView = (View) view.getParent();
        this.recyclerView = (RecyclerView) this.selectedView.getParent().getParent();
        this.selectedView.setBackgroundResource(DrawableIds.fv_channel_disable_item);
        this.recyclerView.setEnabled(false);
        // Each highlight posts another reset without removing an earlier one still pending.
        this.handler.postDelayed(resetRunnable, 3000L);
    }

    final void unhighlight() {
        this.selectedView.setBackgroundResource(android.R.color.transparent);
        this.recyclerView.setEnabled(true);
        this.highlighted = false;
    }

}
