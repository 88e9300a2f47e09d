package com.allefen.ui.showdetail.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.model.client.Schedule;
import com.allefen.ui.ViewIds;

import java.text.DateFormat;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Rows of the watch-on picker: one airing each, its channel and start time. The row's tag is its
 * airing, which is what onWatchOnItemClick tunes to; the last picked row shows selected.
 */
class WatchOnAdapter extends ArrayAdapter<ProgramAiring> {
    final ShowDetailHelper helper;
    final int resource;
    final Context context;
    final AtomicInteger clicked;

    WatchOnAdapter(ShowDetailHelper helper, Context context, int resource, List<ProgramAiring> airings, Context viewContext,
                   AtomicInteger clicked) {
        super(context, resource, airings);
        this.helper = helper;
        this.resource = resource;
        this.context = viewContext;
        this.clicked = clicked;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(resource, parent, false);
        ProgramAiring airing = getItem(position);
        Schedule schedule = airing.getSchedule();
        ((TextView) row.findViewById(ViewIds.channel)).setText(schedule.getChannelNumber() + " " + schedule.getCallsign());
        ((TextView) row.findViewById(ViewIds.time)).setText(schedule.getStartTime() == null ? ""
                : DateFormat.getTimeInstance(DateFormat.SHORT).format(schedule.getStartTime()));
        row.setTag(airing);
        row.setSelected(position == clicked.get());
        return row;
    }
}
