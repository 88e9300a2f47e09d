/*
 * Supplies the pages of the show overview card pager in two modes. The title constructor gives
 * team mode: one page with the team name as text, while the team is fetched asynchronously and
 * TeamLogoCallback can swap in logos. The airing constructor gives page 0 with localized genres,
 * the full title and logos loaded through the owner, plus a fading-in synopsis page 1 when the
 * description is non-empty. Each page's view is added to the container and also serves as the page
 * key.
 */
package com.allefen.ui.showdetail;

import com.allefen.ui.LayoutResources;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.ui.AnimIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.DeviceUtils;
import com.allefen.util.reminder.TeamDetailsSource;

import java.util.List;

/**
 * Adapter to bind show details to the overview card pager.
 */
class ShowCardPagerAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    private ProgramAiring programAiring;
    /**
     * A non-empty title makes instantiateItem build the team page.
     */
    private String title = null;
    private String teamId;
    final ShowDetailsAdapter owner;

    public ShowCardPagerAdapter(ShowDetailsAdapter owner, Context ctx, ProgramAiring programAiring) {
        this.owner = owner;
        this.inflater = LayoutInflater.from(ctx);
        this.programAiring = programAiring;
    }

    public ShowCardPagerAdapter(ShowDetailsAdapter owner, FragmentActivity ctx, String title, String teamId) {
        this.owner = owner;
        this.title = title;
        this.teamId = teamId;
        this.inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        // Team mode, with no airing, has one page; an airing gets a second page only when its
        // description is non-empty.
        int n = 1;

        // team case
        if (programAiring == null) {
            return n;
        }

        // a second page shows the description
        if (programAiring != null && !TextUtils.isEmpty(programAiring.getProgram().getDescription())) {
            n = 2;
        }

        return n;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View ret = null;

        if (!TextUtils.isEmpty(title)) {
            ret = inflater.inflate(LayoutResources.show_card_details_overview, container, false);
            TextView showTitleTextView = (TextView) ret.findViewById(ViewIds.show_title);
            TextView genresTextView = (TextView) ret.findViewById(ViewIds.genres);

            showTitleTextView.setText(title);
            // The genres line shows the owner's imageUrl value when it is non-empty.
            if (!TextUtils.isEmpty(owner.imageUrl)) {
                genresTextView.setText(owner.imageUrl);
            }

            // find team logo views
            LinearLayout team_logo_container = (LinearLayout) ret.findViewById(ViewIds.team_logo_container);
            LinearLayout team_text_container = (LinearLayout) ret.findViewById(ViewIds.team_text_container);
            ImageView team1_logo = (ImageView) ret.findViewById(ViewIds.team1_logo);
            ImageView team2_logo = (ImageView) ret.findViewById(ViewIds.team2_logo);
            TextView team1_name = (TextView) ret.findViewById(ViewIds.team1);
            TextView team2_name = (TextView) ret.findViewById(ViewIds.team2);
            TextView vs = (TextView) ret.findViewById(ViewIds.text_vs);
            TextView logo_vs = (TextView) ret.findViewById(ViewIds.logo_vs);

            // Text mode is shown first: the team name goes in the first slot, with the second name
            // and "vs" hidden.
            team_text_container.setVisibility(View.VISIBLE);

            team1_name.setText(title);
            team2_name.setVisibility(View.GONE);
            vs.setVisibility(View.GONE);
            // The request is queued asynchronously, and the callback gets the logo and text views
            // it will switch between.
            PeelCloud.getProgramInfoResourceClient().getTeam(teamId).enqueue(new TeamLogoCallback(this, team_logo_container, team_text_container, logo_vs, team2_logo, team1_logo));
        } else {
            ProgramDetails pd = this.programAiring.getProgram();
            ret = this.inflater.inflate(LayoutResources.show_card_details_overview, container, false);
            TextView showTitleTextView = (TextView) ret.findViewById(ViewIds.show_title);
            TextView genresTextView = (TextView) ret.findViewById(ViewIds.genres);

            switch (position) {
                case 0:
                    // setup the show title and genres
                    List<String> genres = pd.getGenres();
                    if (genres == null) {
                        genresTextView.setVisibility(View.GONE);
                    } else {
                        genresTextView.setVisibility(View.VISIBLE);
                        StringBuilder builder = new StringBuilder();
                        // Each genre is localized and joined with ", ", so two genres give "first,
                        // second" with no trailing comma.
                        for (int i = 0; i < genres.size(); i++) {
                            builder.append(DeviceUtils.localizeGenre(genres.get(i), owner.context));
                            if (i < genres.size() - 1) {
                                builder.append(", ");
                            }
                        }
                        genresTextView.setText(builder.toString());
                    }
                    owner.loadTeamLogos(new TeamDetailsSource(), pd, ret);
                    showTitleTextView.setText(pd.getFullTitle());
                    break;
                case 1:
                    // Page 1 swaps in the synopsis layout in place of the overview view inflated
                    // above.
                    ret = this.inflater.inflate(LayoutResources.show_card_synopsis, container, false);
                    ((TextView) ret.findViewById(ViewIds.synopsis)).setText(pd.getDescription());
                    Animation animation = AnimationUtils.loadAnimation(owner.context, AnimIds.fade_in);
                    ret.setAnimation(animation);
                    animation.start();
                    break;
                default:
                    // Positions past 1 give null, and nothing is added to the container.
                    ret = null;
                    break;
            }
        }

        if (ret != null) {
            // Inserted at index 0; the same view is returned as the key that isViewFromObject and
            // destroyItem use.
            container.addView(ret, 0);
        }

        return ret;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the page view itself, so removing it frees the page.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        return v == o;
    }
}
