/*
 * Binds ProgramAiring rows for search results: time range, full title, artwork and, for one
 * content type, a now-airing marker. Each row keeps a ProgramSearchHolder under a fixed tag key,
 * whose views are looked up once and reused on later binds. A second tag records the content type
 * and program parent id.
 */
package com.allefen.ui;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.model.client.Schedule;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.DateFormatter;
import com.allefen.util.cache.ImageLoader;
import com.squareup.picasso.MemoryPolicy;

import java.util.Calendar;
import java.util.List;

/**
 * An array adapter for displaying program airings.
 */
public class ProgramSearchAdapter extends ArrayAdapter<ProgramAiring> {

    private static final String TAG = ProgramSearchAdapter.class.getName();

    /** The adapter's context. */
    private Context context;

    /** The adapter's layout inflater. */
    private LayoutInflater inflater;

    /**
     * Compared with the second relative day name to decide whether the now-airing marker is shown,
     * and prefixed to each row's second tag; it must be non-null.
     */
    private String contentType;

    /**
     * Construct a schedule adapter with the specified parameters.
     *
     * @param context
     *            the context.
     * @param resourceId
     *            id for the resource to use in inflating views.
     * @param scheduleList
     *            a list of schedules to display in this adapter.
     */
    public ProgramSearchAdapter(Context context, int resourceId, List<ProgramAiring> scheduleList, String type) {
        super(context, resourceId, scheduleList);

        this.context = context;
        this.inflater = LayoutInflater.from(context);

        this.contentType = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            view = inflater.inflate(LayoutResources.program_search_row, null);
        }

        ProgramSearchHolder holder;
        // Holders are created on the first bind of a fresh view and stored back under the same
        // key.
        if (view.getTag(88997766) != null) {
            holder = (ProgramSearchHolder)view.getTag(88997766);
        } else {
            holder = new ProgramSearchHolder();
        }

        view.setTag(88997766, holder);

        // A load left on a reused row is cancelled so it cannot land in the row's new binding.
        if (holder.pendingLoad != null) {
            holder.pendingLoad.cancel(true);
            holder.pendingLoad = null;
        }

        final ProgramAiring program = getItem(position);

        // Load in channel name, schedule time, and show info.
        if(holder.channelView == null) {
            // Each view lookup happens once per holder, when the field is still null.
            holder.channelView = (TextView)view.findViewById(ViewIds.channel);
        }

        final Schedule schedule = program.getSchedule();
        if(holder.timeView == null)
            holder.timeView = (TextView)view.findViewById(ViewIds.time);
        final long startTime = schedule.getStartTime().getTime();

        // For any other content type the channel view's visibility is not touched and stays as the
        // layout or an earlier bind left it.
        if(contentType.equals(DateFormatter.RELATIVE_DAY_NAMES[1])) {
            long now = Calendar.getInstance().getTimeInMillis();
            // Example: start 20:00 with 30 minutes duration shows the marker at 20:10 but not at
            // 20:30, since the end is exclusive.
            if (startTime <= now && (startTime + schedule.getDurationMillis()) > now) {
                holder.channelView.setText(new StringBuilder().append("(").append(context.getString(StringIds.now_airing)).append(")").toString());
                holder.channelView.setVisibility(View.VISIBLE);
            } else {
                holder.channelView.setVisibility(View.GONE);
            }
        }

        // The time range follows the device's 12/24-hour setting and the app's time pattern
        // string.
        String timeStr = DateFormatter.formatTimeRangeMillis(
            startTime,
            schedule.getDurationMillis(),
            DateFormat.is24HourFormat(context),
            context.getString(StringIds.time_pattern));
        holder.timeView.setText(timeStr);
        holder.timeView.setVisibility(View.VISIBLE);

        if(holder.titleView == null) {
            holder.titleView = (TextView)view.findViewById(ViewIds.title);
        }
        holder.titleView.setText(program.getProgram().getFullTitle());

        // The tag reads the content type, a "|", then the parent id.
        view.setTag(88997744, contentType+"|"+program.getProgram().getParentId());

        if(holder.iconView == null) {
            holder.iconView = (ImageView)view.findViewById(ViewIds.icon);
        }

        final String artUrl =
            program.getProgram().getMatchingImageUrl(
                3,
                4,
                270,
                Settings2.get(AppSettings.SERVER_ENV).getImageBaseUrl());
        // Artwork is built against the server environment's image base; an invalid or missing URL
        // falls back to the placeholder image.
        if (URLUtil.isValidUrl(artUrl)) {
            // NO_CACHE makes Picasso skip its memory cache for both lookup and storage, and fit
            // scales the image to the icon view's measured size.
            ImageLoader.getPicasso(context)
                .load(artUrl)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .fit()
                .placeholder(DrawableIds.genre_placeholder)
                .into(holder.iconView);
        } else {
            holder.iconView.setImageResource(DrawableIds.genre_placeholder);
        }

        return view;
    }
}
