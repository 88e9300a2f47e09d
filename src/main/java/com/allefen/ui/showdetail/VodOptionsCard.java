/*
 * Shows a grid of vod host icons for one airing, with no season choice. getView reuses or inflates
 * the layout, gives the grid a VodOptionsAdapter the first time and refreshes that adapter
 * afterwards, and attaches a VodOptionClickListener that reads this card's airing, activity,
 * inflater and callback when an icon is tapped.
 */
package com.allefen.ui.showdetail;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.model.VodOptions;
import com.allefen.ui.AutoHeightGridView;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.ViewIds;
import com.allefen.ui.showdetail.a.ShowDetailHelper;
import com.allefen.util.Logger2;

import java.util.ArrayList;

public class VodOptionsCard extends ShowDetailCard {
    static final String TAG = VodOptionsCard.class.getName();

    LayoutInflater inflater;
    ShowDetailHelper callback;
    FragmentActivity activity;

    ProgramAiring airing;
    private ArrayList<VodOptions> vodOptions;

    public VodOptionsCard(FragmentActivity fragmentActivity, ProgramAiring airing, ArrayList<VodOptions> vods, int contextId, ShowDetailHelper callback) {
        // A null vods list makes the size lookup throw; the catch only logs it, and the fields
        // assigned before it stay set.
        try {
            this.activity = fragmentActivity;
            // The inflater comes from the application context and is handed to the playback
            // actions started from this card.
            inflater = LayoutInflater.from(activity.getApplicationContext());
            this.airing = airing;
            vodOptions = vods;
            this.contextId = contextId;
            this.callback = callback;
            Logger2.debug(TAG, "seasonsWithEpisodes len : " + vods.size());

        } catch (Exception ex) {
            Logger2.error(TAG, "Exception:" + ex.toString());
        }
    }

    @Override
    public int getViewType() {
        return ShowDetailHelper.maxChannels;
    }

    @Override
    public View getView(LayoutInflater layoutInflater, View convertView, ViewGroup parent) {
        View convertedView = convertView;
        if (convertedView == null) {
            convertedView = layoutInflater.inflate(LayoutResources.show_card_streaming_no_season, parent, false);
        }
        AutoHeightGridView vodOptionGrid = (AutoHeightGridView) convertedView.findViewById(ViewIds.vod_selection_grid);

        // A recycled card view keeps its adapter, so only that adapter's option list is replaced.
        if (vodOptionGrid.getAdapter() == null) {
            vodOptionGrid.setAdapter(new VodOptionsAdapter(activity, vodOptions));
        } else {
            ((VodOptionsAdapter) vodOptionGrid.getAdapter()).setVodOptions(vodOptions);
        }
        vodOptionGrid.setOnItemClickListener(new VodOptionClickListener(this, vodOptions));

        return convertedView;
    }
}
