/*
 * Builds the streaming card: a season spinner, an expandable episode list and a more button.
 * Choosing a season resets the list and asks the ShowDetailHelper for that season's episodes;
 * VodEpisodesCallback and VodEpisodesUpdater bring them back, filterAndSortEpisodes keeps and
 * orders them, and displayEpisodes shows the first showLength groups. The package-private fields
 * are read and written directly by those listener and callback classes, so getView must have set
 * holder and episodeAdapter before any of them run.
 */
package com.allefen.ui.showdetail;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import com.allefen.epg.model.StreamingEpisode;
import com.allefen.epg.model.VodOptions;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.ui.showdetail.a.ShowDetailHelper;
import com.allefen.util.DialogUtils;
import com.allefen.util.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StreamingSeasonsCard extends ShowDetailCard {
    static final String TAG = StreamingSeasonsCard.class.getName();

    private ShowDetailHelper vodLoader;

    private final FragmentActivity activity;

    View cardView;
    ViewGroup parent;
    LayoutInflater inflater;
    String showId;
    List<String> seasonNumbers;
    String selectedSeason;
    private List<String> seasonNames;
    List<StreamingEpisode> episodes;
    /**
     * Number of episode groups shown; it starts at 3, each more click adds 3, and a new season
     * selection resets it to 3.
     */
    int showLength = 3;
    /**
     * Position of the currently expanded episode group, or -1 while none has been expanded.
     */
    int expandedGroup = -1;

    StreamingViewHolder holder;
    EpisodeListAdapter episodeAdapter;
    private boolean enabled = true;

    public StreamingSeasonsCard(FragmentActivity activity, String showId, List<String> seasonNumbers, int contextId, ShowDetailHelper callback) {
        this.activity = activity;

        this.showId = showId;
        this.seasonNumbers = seasonNumbers;
        this.contextId = contextId;
        vodLoader = callback;
        Logger2.debug(TAG, "seasonNumbers len : " + seasonNumbers.size());

        // Labels are built in the same order as seasonNumbers, so one spinner position indexes
        // both lists alike.
        seasonNames = buildSeasonNames(seasonNumbers);
    }

    @Override
    public int getViewType() {
        return ShowDetailHelper.maxWatchOns;
    }

    final void resetEpisodeView() {
        // INVISIBLE hides the previous season's episodes but keeps the list's space until new
        // results arrive.
        holder.episodeList.setVisibility(View.INVISIBLE);
        showLength = 3;
    }

    @Override
    public View getView(LayoutInflater i, View v, ViewGroup p) {
        Logger2.debug(TAG, "getView getin=");

        if (seasonNumbers.size() < 1) {
            return null;
        }

        // A recycled view carries its holder in the tag, so its spinner, list and adapter wiring
        // are kept and are only set up when inflating.
        holder = v == null ? new StreamingViewHolder() : (StreamingViewHolder) v.getTag();
        if (v == null) {
            v = i.inflate(LayoutResources.show_card_streaming, p, false);
            holder.seasonSpinner = (Spinner) v.findViewById(ViewIds.spinner_seasons);
            ArrayAdapter<String> seasonAdapter = new ArrayAdapter<>(activity, LayoutResources.show_card_spinner_item,
                    seasonNames);
            seasonAdapter.setDropDownViewResource(LayoutResources.spinner_drop_list);
            holder.seasonSpinner.setAdapter(seasonAdapter);
            holder.seasonSpinner.setOnItemSelectedListener(new SeasonSelectedListener(this));
            // With a single season the spinner is hidden but still laid out and still holds its
            // selection.
            if (seasonNumbers.size() < 2) {
                holder.seasonSpinner.setVisibility(View.INVISIBLE);
            } else {
                holder.seasonSpinner.setVisibility(View.VISIBLE);
            }
            holder.episodeList = (ExpandableListView) v.findViewById(ViewIds.episodes_list);
            holder.episodeList.setOnGroupCollapseListener(new EpisodeCollapseListener(this));
            holder.episodeList.setOnGroupExpandListener(new EpisodeExpandListener(this));
            episodeAdapter = new EpisodeListAdapter(activity, vodLoader);
            holder.episodeList.setAdapter(episodeAdapter);
            holder.moreButton = v.findViewById(ViewIds.more_bottom);
            v.setTag(holder);
        }
        holder.moreButton.setOnClickListener(new ShowMoreListener(this));
        Logger2.debug(TAG, "getView showLength" + showLength);

        parent = p;
        cardView = v;
        inflater = i;

        return v;
    }

    final void displayEpisodes() {
        Logger2.debug(TAG, "displayEpisodes getin=");
        holder.episodeList.setVisibility(View.VISIBLE);
        // Example: 7 episodes with showLength 3 show the button; after two clicks showLength is 9,
        // no longer below 7, so the button becomes GONE.
        if (episodes.size() > 3 && showLength < episodes.size()) {
            holder.moreButton.setVisibility(View.VISIBLE);
        } else {
            holder.moreButton.setVisibility(View.GONE);
        }
        // The adapter gets showLength as its maximum group count; every group it then reports is
        // collapsed before the height is refit, so the list starts folded.
        episodeAdapter.setMaxGroupCount(showLength);
        int groupCount = episodeAdapter.getGroupCount();
        for (int i = 0; i < groupCount; ++i) {
            holder.episodeList.collapseGroup(i);
        }
        DialogUtils.fitListViewHeight(holder.episodeList);
        episodeAdapter.notifyDataSetChanged();
    }

    final void getAndDisplayVodEpisodes(final String showId, final String seasonNumber) {
        Logger2.debug(TAG, "getAndDisplayVodEpisodes seasonNumber=" + seasonNumber);
        // The callback keeps showId, while the season applied with the result is read from
        // selectedSeason when the result arrives.
        vodLoader.fetchEpisodes(showId, seasonNumber, new VodEpisodesCallback(this, showId));
    }

    List<StreamingEpisode> filterAndSortEpisodes(List<StreamingEpisode> episodes) {
        List<StreamingEpisode> orderedEpisodes = new ArrayList<>();
        for (StreamingEpisode episode : episodes) {
            ArrayList<VodOptions> vodOptions = episode.getVodOptions();
            // Only episodes with at least one vod option whose host contains "netflix" or "hulu"
            // are kept; the match is case-sensitive, so "huludirect" passes and "Netflix" does
            // not.
            if (hasSupportedHost(vodOptions)) {
                orderedEpisodes.add(episode);
            }
        }
        Collections.sort(orderedEpisodes, new EpisodeComparator(this));
        return orderedEpisodes;
    }

    private boolean hasSupportedHost(ArrayList<VodOptions> vodOptions) {
        for (VodOptions vodOption : vodOptions) {
            String host = vodOption.getHost();
            if (host.contains("netflix") || host.contains("hulu")) {
                return true;
            }
        }
        return false;
    }

    private List<String> buildSeasonNames(List<String> seasonNumbers) {
        List<String> seasonNames = new ArrayList<>();
        for (String seasonNumber : seasonNumbers) {
            // Each label comes from the season_name string resource with the season number as its
            // format argument.
            seasonNames.add(activity.getString(StringIds.season_name, seasonNumber));
        }
        return seasonNames;
    }

}
