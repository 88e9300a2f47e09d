/*
 * Main thread step that swaps the team name row for the logo row and loads both logos with Picasso
 * into the views held by its TeamLogoLoader.
 */
package com.allefen.ui.showdetail;

import android.view.View;

import com.allefen.epg.model.TeamDetails;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.cache.ImageLoader;
import com.squareup.picasso.MemoryPolicy;

class TeamLogoSetter implements Runnable {
    final TeamLogoLoader parent;
    final TeamDetails team1;
    final TeamDetails team2;

    TeamLogoSetter(TeamLogoLoader parent, TeamDetails t1, TeamDetails t2){
        this.parent = parent;
        this.team1 = t1;
        this.team2 = t2;
    }

    @Override
    public void run() {
        parent.logoContainer.setVisibility(View.VISIBLE);
        parent.textContainer.setVisibility(View.GONE);
        // The memory cache is skipped for these loads, and each image is scaled to fit inside its
        // view.
        ImageLoader.getPicasso(Settings2.get(AppSettings.APP_CONTEXT))
                .load(team1.getLogo())
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .fit().centerInside()
                .into(parent.logo1);
        ImageLoader.getPicasso(Settings2.get(AppSettings.APP_CONTEXT))
                .load(team2.getLogo())
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .fit().centerInside()
                .into(parent.logo2);
    }
}
