/*
 * Top card of the show detail list: a view pager with two page indicators, built either for one
 * airing or, in team mode, for a program id and name. Each bind reloads the fade animations and
 * attaches a fresh DetailPageChangeListener and a new ShowCardPagerAdapter. getView must therefore
 * run before updateIndicators or getCurrentPage, which use the views it stores. The listener shows
 * or hides teamLayout as pages change. loadTeamLogos fills a team header with names at once and
 * with logos fetched off the main thread.
 */
package com.allefen.ui.showdetail;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.epg.model.client.SportsTeam;
import com.allefen.ui.AnimIds;
import com.allefen.ui.DrawableIds;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.ViewIds;
import com.allefen.util.ThreadManager;
import com.allefen.util.reminder.TeamDetailsSource;

import java.util.List;

public class ShowDetailsAdapter extends ShowDetailCard
{
    static final String TAG = ShowDetailsAdapter.class.getName();
    private ProgramAiring airing;
    private ViewPager viewPager;
    private ImageView indicator1;
    private ImageView indicator2;
    /**
     * Set only by the program id constructor; in that mode airing and teamLayout stay null.
     */
    private boolean isTeamMode = false;
    String imageUrl;
    private String programId;
    private String programName;
    View teamLayout;
    android.support.v4.app.FragmentActivity context;

    public ShowDetailsAdapter(final ProgramAiring airing, android.support.v4.app.FragmentActivity context, View teamLayout)
    {
        this.context = context;
        this.airing = airing;
        this.teamLayout = teamLayout;
    }

    public ShowDetailsAdapter(String programId, String programName, String imageUrl, android.support.v4.app.FragmentActivity context)
    {
        isTeamMode = true;
        this.programId = programId;
        this.imageUrl = imageUrl;
        this.programName = programName;
        this.context = context;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public View getView(final LayoutInflater inflater, View convertView, final ViewGroup parent)
    {
    	// Outside team mode, with no airing there is nothing to show, so no view is returned.
    	if (airing == null && !isTeamMode) {
    		return null;
    	}
    	
        if (convertView == null) {
            convertView = inflater.inflate(LayoutResources.show_card_details_viewpager, parent, false);
        }
        
        final Animation fadein = AnimationUtils.loadAnimation(context, AnimIds.fade_in);
        final Animation fadeOut = AnimationUtils.loadAnimation(context, AnimIds.fade_out);

        indicator1 = (ImageView)convertView.findViewById(ViewIds.viewpager_indicator_1);
        indicator2 = (ImageView)convertView.findViewById(ViewIds.viewpager_indicator_2);

        // The indicators are hidden in team mode and when the program has no description;
        // otherwise their images follow the selected page through updateIndicators.
        if (isTeamMode || TextUtils.isEmpty(airing.getProgram().getDescription())) {
            indicator1.setVisibility(View.INVISIBLE);
            indicator2.setVisibility(View.INVISIBLE);
        }

        viewPager = (ViewPager)convertView.findViewById(ViewIds.show_detail_viewpager);
        // Any listener from an earlier bind is dropped before a new one is attached, sharing the
        // two fade animations created above.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new DetailPageChangeListener(this, fadein, fadeOut));

        // Team mode builds the pager from the program id and name, otherwise from the airing.
        ShowCardPagerAdapter pageAdapter = isTeamMode? new ShowCardPagerAdapter(this, context, programId, programName) : new ShowCardPagerAdapter(this, context, airing);
        viewPager.setAdapter(pageAdapter);

        return convertView;
    }

    public void updateIndicators(int index)
    {
        // Page 0 highlights the first indicator; any other index highlights the second.
        if (index == 0)
        {
            indicator1.setImageResource(DrawableIds.detail_ic_swipe_active);
            indicator2.setImageResource(DrawableIds.detail_ic_swipe_unactive);
        }
        else
        {
            indicator1.setImageResource(DrawableIds.detail_ic_swipe_unactive);
            indicator2.setImageResource(DrawableIds.detail_ic_swipe_active);
        }
    }

    /**
     * Relies on getView having stored the pager.
     */
    public int getCurrentPage() { return viewPager.getCurrentItem(); }

    /**
     * Whether the airing's program has at least two teams.
     */
    public boolean hasTeams() { return airing != null && airing.getProgram() != null && airing.getProgram().getTeams() != null && airing.getProgram().getTeams().size() > 1; }

    /**
     * AiringSelector uses this to swap in an airing that has teams; the card shows it once the
     * list redraws.
     */
    public void setAiring(ProgramAiring airing) {
    	this.airing = airing;
    }

    void loadTeamLogos(TeamDetailsSource repo, ProgramDetails details, View teamLayout) {
        final LinearLayout teamLogoContainer = (LinearLayout)teamLayout.findViewById(ViewIds.team_logo_container);
        final LinearLayout teamTextContainer = (LinearLayout)teamLayout.findViewById(ViewIds.team_text_container);
        final ImageView team1Logo = (ImageView)teamLayout.findViewById(ViewIds.team1_logo);
        final ImageView team2Logo = (ImageView)teamLayout.findViewById(ViewIds.team2_logo);
        final TextView team1Text = (TextView)teamLayout.findViewById(ViewIds.team1);
        final TextView team2Text = (TextView)teamLayout.findViewById(ViewIds.team2);

        // Needs at least two teams, and only the first two are shown. The names appear at once,
        // and TeamLogoLoader may later replace them with logos from a background thread.
        if (details.getTeams() != null && details.getTeams().size() > 1) {
            final List<SportsTeam> teams = details.getTeams();
            teamTextContainer.setVisibility(View.VISIBLE);
            team1Text.setText(teams.get(0).getTeamName());
            team2Text.setText(teams.get(1).getTeamName());

            ThreadManager.submitTask(TAG, "fetch team image 1", new TeamLogoLoader(this, repo, teams, teamLogoContainer, teamTextContainer,
                    team1Logo, team2Logo));
        }
    }

}
