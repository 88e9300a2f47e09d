/*
 * Background task that looks up details for the first two teams. Only when both exist and both
 * logos are network URLs does it post a TeamLogoSetter to the main thread; otherwise the team
 * names stay as shown.
 */
package com.allefen.ui.showdetail;

import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allefen.epg.model.TeamDetails;
import com.allefen.epg.model.client.SportsTeam;
import com.allefen.util.ThreadManager;
import com.allefen.util.reminder.TeamDetailsSource;

import java.util.List;

class TeamLogoLoader implements Runnable {
	final ShowDetailsAdapter fragment;
	final TeamDetailsSource teamRepository;
	final List teams;
	final LinearLayout logoContainer;
	final LinearLayout textContainer;
    final ImageView logo1;
    final ImageView logo2;
    
	TeamLogoLoader(ShowDetailsAdapter fragment, TeamDetailsSource repo, List teams, LinearLayout container, LinearLayout teamTextContainer, ImageView team1Logo, ImageView team2Logo){
		this.fragment = fragment;
		this.teamRepository = repo;
		this.teams = teams;
		this.logoContainer = container;
		this.textContainer = teamTextContainer;
		this.logo1 = team1Logo;
		this.logo2 = team2Logo;
		
	}
	@Override
	public void run() {
        // Both lookups run on this worker thread, so a slow source delays only the logo swap.
        final TeamDetails p1 =
                teamRepository.getTeamDetails(((SportsTeam)teams.get(0)).getTeamId());
        final TeamDetails p2 =
                teamRepository.getTeamDetails(((SportsTeam)teams.get(1)).getTeamId());

        // Both logos must be valid or neither is used, so the header never mixes a logo with a
        // name.
        if (p1 != null && p2 != null && URLUtil.isNetworkUrl(p1.getLogo()) &&
                URLUtil.isNetworkUrl(p2.getLogo()))
        {
            ThreadManager.postMain(ShowDetailsAdapter.TAG, "set team logo urls", new TeamLogoSetter(this, p1, p2));
        }
	}

}
