/*
 * Turns a list of channel items into tiles that show the channel name in upper case and a check
 * mark when the item is checked. The adapter reads the caller's list instead of ArrayAdapter's own
 * storage, so getCount, getItem and toggleChecked all work on that list, and toggleChecked flips
 * one item's flag and redraws the tiles.
 */
package com.allefen.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allefen.ui.model.ChannelItem;

import java.util.List;

public class ChannelGridAdapter extends ArrayAdapter {

    private static final String TAG = ChannelGridAdapter.class.getName();
    private final LayoutInflater inflater;
    List<ChannelItem> items;
    private Resources resources;

    /**
     * Only the reference to the caller's list is kept, so the caller's later changes show on the
     * next refresh; super is given no objects.
     */
    public ChannelGridAdapter(Context context, int resource, List items) {
        super(context, resource);
        this.items = items;
        this.resources = context.getResources();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public void notifyDataSetChanged() {

        super.notifyDataSetChanged();

    }

    @Override
    public final long getItemId(final int position) {
        // Ids are positions, so an item's id changes when it moves.
        return position;
    }

    public ChannelItem getChannelItem(final int position) {
        // Returns null for a null or empty list; any other index outside the list throws.
        return items != null && !items.isEmpty() ? items.get(position) : null;
    }

    @Override
    public Object getItem(int position) {
        return getChannelItem(position);
    }

    @Override
    public boolean isEnabled(final int position) {
        return position < super.getCount();
    }

    @SuppressLint("WrongViewCast")
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {


        ChannelGridViewHolder holder;
        final ChannelItem channel = getChannelItem(position);

        // A new tile has its child views looked up once and cached in a holder tag; a recycled
        // tile reuses that holder.
        if (convertView == null) {
            convertView = inflater.inflate(LayoutResources.tile_view_channel, parent, false);
            holder = new ChannelGridViewHolder();
            holder.title = (TextView) convertView.findViewById(ViewIds.title);
            holder.checkedImage = (ImageView) convertView.findViewById(ViewIds.checked_image);
            holder.wrapper = (RelativeLayout) convertView.findViewById(ViewIds.wrapper);
            convertView.setTag(holder);
        } else {
            holder = (ChannelGridViewHolder) convertView.getTag();
        }
        // add left margin to the first cell to pad it from the edge
        LinearLayout.LayoutParams rllp = (LinearLayout.LayoutParams) holder.wrapper.getLayoutParams();
        // Recycled tiles keep their old margins, so every other position resets them to zero;
        // otherwise a tile first used at position 0 would keep its left margin wherever it is
        // reused.
        if (position == 0) {
            rllp.setMargins(resources.getDimensionPixelSize(DimenRes.horizontal_listview_margin_left), 0, 0, 0);
            holder.wrapper.setLayoutParams(rllp);
        } else {
            rllp.setMargins(0, 0, 0, 0);
            holder.wrapper.setLayoutParams(rllp);
        }

        holder.title.setText(channel.name.toUpperCase());
        holder.checkedImage.setVisibility(channel.isChecked ? View.VISIBLE : View.GONE);


        return convertView;
    }

    public void toggleChecked(final int position){
        // Only positions below the list size are toggled; the refresh redraws the tile so its
        // check mark shows or hides.
        if(items != null && !items.isEmpty() && position < items.size()) {
            if (items.get(position).isChecked) {
                items.get(position).isChecked = false;
            } else {
                items.get(position).isChecked = true;
            }
            notifyDataSetChanged();
        }
    }
    
}
