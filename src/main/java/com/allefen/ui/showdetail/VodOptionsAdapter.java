/*
 * Supplies grid cells for vod options, each showing its streaming host's logo. The adapter keeps
 * its own copy of the option list, filled in the constructor and refilled by setVodOptions, so
 * changes to the caller's list show only after setVodOptions.
 */
package com.allefen.ui.showdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.allefen.epg.model.VodOptions;
import com.allefen.ui.DrawableIds;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.ViewIds;

import java.util.ArrayList;

public class VodOptionsAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<VodOptions> vodOptions = new ArrayList<>();

    public VodOptionsAdapter(Context context, ArrayList<VodOptions> vodOptions) {
        this.context = context;
        // A null list leaves the copy empty, giving a count of 0.
        if (vodOptions != null) {
            this.vodOptions.addAll(vodOptions);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        VodOptionViewHolder holder = convertView == null ? new VodOptionViewHolder() : (VodOptionViewHolder) convertView.getTag();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // Inflating with a null root means the cell's root layout parameters are not applied
            // from the parent.
            convertView = inflater.inflate(LayoutResources.ondemandvideo_layout, null);
            holder.hostIcon = (ImageView) convertView.findViewById(ViewIds.ondemand_video_host_icon);
            convertView.setTag(holder);
        }
        final String host = vodOptions.get(position).getHost();

        // set the right icon image of the appropriate vod streaming host

        if (host.equalsIgnoreCase("netflix")) {
            holder.hostIcon.setImageResource(DrawableIds.detail_vod_more_netflix_logo);
        } else if (host.equalsIgnoreCase("hulu") || host.equalsIgnoreCase("huludirect")) {
            holder.hostIcon.setImageResource(DrawableIds.detail_vod_more_hulu_logo);
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return vodOptions == null ? 0 : vodOptions.size();
    }

    @Override
    public Object getItem(int position) {
        return vodOptions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every option reports id 0, so ids cannot tell cells apart.
        return 0;
    }

    public void setVodOptions(ArrayList<VodOptions> vodOptions) {
        if (this.vodOptions != null) {
            // The copy is cleared and then refilled, so passing null empties the grid once it is
            // notified.
            this.vodOptions.clear();
            if (vodOptions != null) {
                this.vodOptions.addAll(vodOptions);
            }
            notifyDataSetChanged();
        }
    }
}
