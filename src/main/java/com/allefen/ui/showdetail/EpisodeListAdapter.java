/*
 * Binds one season's episodes to an expandable list, with one group row per episode up to a cap
 * and exactly one child row under each. Group rows show a season/episode label and the episode
 * title. Child rows show the synopsis, the episode's on-demand options narrowed to those whose
 * download link names an installed streaming app, and a hidden "more" link. Until setEpisodes
 * supplies a list, getGroupCount reports zero, so no row is requested. Option rendering is posted
 * to the main thread through ThreadManager.
 */
package com.allefen.ui.showdetail;

import com.allefen.ui.LayoutResources;
import android.util.LruCache;
import android.graphics.Paint;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allefen.epg.model.StreamingEpisode;
import com.allefen.epg.model.VodOptions;
import com.allefen.ui.AutoHeightGridView;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.ui.showdetail.a.ShowDetailHelper;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

import java.util.ArrayList;
import java.util.List;

public class EpisodeListAdapter extends BaseExpandableListAdapter {

    private String seasonNumber;
    /**
     * Caps the number of group rows: with the default of 3 and ten episodes, only the first three
     * are listed unless setMaxGroupCount changes it.
     */
    private int maxGroupCount = 3;
    List<StreamingEpisode> episodes;
    LayoutInflater inflater;
    FragmentActivity activity;
    ShowDetailHelper actions;
    String showTitle;

    /**
     * Static, so one cache with room for 256 entries (1 << 8) is shared by every adapter instance.
     */
    final static LruCache<String, ArrayList<VodOptions>> vodOptionsCache = new LruCache<>(1 << 8);

    static final String TAG = EpisodeListAdapter.class.getName();

    public EpisodeListAdapter(FragmentActivity activity, ShowDetailHelper actions) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.actions = actions;
    }

    /**
     * The list is stored as given and must not be null, since its size is logged right away.
     */
    public void setEpisodes(String showTitle, String seasonNumber, List<StreamingEpisode> episodes) {
        this.showTitle = showTitle;
        this.seasonNumber = seasonNumber;
        this.episodes = episodes;
        Logger2.debug(TAG, "episodes len : " + episodes.size());
    }

    public void setMaxGroupCount(int count) {
        maxGroupCount = count;
    }

    @Override
    public int getGroupCount() {
        // Returns the smaller of the list size and the cap, or 0 with no list; for example, 5
        // episodes with a cap of 3 give 3 groups.
        return null == episodes ? 0 : (episodes.size() > maxGroupCount ? maxGroupCount : episodes.size());
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each episode expands to a single detail row, which getChildView fills.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        EpisodeGroupViewHolder holder;

        // A recycled row already carries its holder in its tag; a new holder is made only when a
        // fresh row is inflated below.
        if (null == convertView) {
            holder = new EpisodeGroupViewHolder();
        } else {
            holder = (EpisodeGroupViewHolder) convertView.getTag();
        }

        Logger2.debug(TAG, "getGroupView:groupPosition=" + groupPosition);

        if (null == convertView) {
            convertView = inflater.inflate(LayoutResources.show_card_streaming_listitem, parent, false);
            holder.title = (TextView) convertView.findViewById(ViewIds.title);
            holder.seasonTitle = (TextView) convertView.findViewById(ViewIds.season_title);
            holder.playIcon = (ImageView) convertView.findViewById(ViewIds.play_icon);
            convertView.setTag(holder);
        }

        // groupPosition is below getGroupCount, so it is a valid index into the list.
        StreamingEpisode episode = episodes.get(groupPosition);

        String seasonStr = activity.getString(StringIds.season_number, seasonNumber);
        StringBuilder titleB = new StringBuilder();
        titleB.append(seasonStr);

        String episodeNumber = episode.getEpisode();
        // An empty episode number or "0" is left out; season "2" with episode "5" gives the season
        // text, ", ", then the episode text.
        if (!TextUtils.isEmpty(episodeNumber) && !"0".equals(episodeNumber)) {
            // show both season & episode in one line
            if (titleB.length() > 0) {
                titleB.append(", ");
            }
            titleB.append(activity.getString(StringIds.episode_number, episodeNumber));
        }

        if (titleB.length() > 0) {
            holder.seasonTitle.setText(titleB.toString());
        } else {
            holder.seasonTitle.setVisibility(View.GONE);
        }

        holder.title.setText(episode.getTitle());

        return convertView;
    }

    /**
     * Makes a new list holding only options with a non-empty download link that contains one of
     * two fixed package names whose app the helper reports as installed. Input order is kept, and
     * empty input gives an empty list.
     */
    private ArrayList<VodOptions> filterInstalledVodOptions(ArrayList<VodOptions> vodOptions) {
        // keep only the VOD options whose streaming app is installed
        ArrayList<VodOptions> filteredVodOptions = new ArrayList<>();
        for (VodOptions vodOption : vodOptions) {
            String link = vodOption.getDownloadLink();
            if (!TextUtils.isEmpty(link)) {
                if ((actions.isStreamingAppInstalled("com.netflix.mediaclient") && link.contains("com.netflix.mediaclient"))
                        || (actions.isStreamingAppInstalled("com.hulu.plus") && link.contains("com.hulu.plus"))
                        ) {
                    filteredVodOptions.add(vodOption);
                }
            }
        }
        return filteredVodOptions;
    }

    void renderVodOptions(int groupPosition, EpisodeChildViewHolder holder, ArrayList<VodOptions> filteredVodOptions) {
        // The task carries the adapter, holder, filtered options and position, and runs on the
        // main thread because it touches views.
        ThreadManager.postMain(TAG, "render episode video options", new SetAdapterTask(this, holder, filteredVodOptions, groupPosition));
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        EpisodeChildViewHolder holder;

        if (null == convertView) {
            holder = new EpisodeChildViewHolder();
        } else {
            holder = (EpisodeChildViewHolder) convertView.getTag();
        }

        Logger2.debug(TAG, "getChildView:groupPosition=" + groupPosition);

        if (null == convertView) {
            convertView = inflater.inflate(LayoutResources.episode_list_item, parent, false);
            holder.synopsis = (TextView) convertView.findViewById(ViewIds.synopsis);
            holder.vodGrid = (AutoHeightGridView) convertView.findViewById(ViewIds.vod_selection_grid);
            holder.moreText = (TextView) convertView.findViewById(ViewIds.more_txt);
            convertView.setTag(holder);
        }

        // OR-ing in the underline flag keeps the view's other paint flags.
        holder.moreText.setPaintFlags(holder.moreText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        holder.moreText.setVisibility(View.GONE);
        // A new listener on each bind keeps a recycled row's link tied to the position it now
        // shows.
        holder.moreText.setOnClickListener(new EpisodeMoreClickListener(this, holder, groupPosition));

        holder.synopsis.setText(episodes.get(groupPosition).getDescription());

        ArrayList<VodOptions> vodOptions = episodes.get(groupPosition).getVodOptions();
        ArrayList<VodOptions> filteredVodOptions = filterInstalledVodOptions(vodOptions);

        // The non-null path renders the filtered options; the other path submits a background task
        // that loads them for this position.
        if (null != filteredVodOptions) {
            renderVodOptions(groupPosition, holder, filteredVodOptions);
        } else {
            ThreadManager.submitTask(TAG, "get on Demand Video options of the episode", new DeferredLoadTask(this, groupPosition, holder));
        }

        // ellipsize the synopsis once it has been laid out
        holder.synopsis.getViewTreeObserver().addOnGlobalLayoutListener(new EllipsizeLayoutListener(this, holder));

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are display-only; taps are handled by their own views.
        return false;
    }

}
