/*
 * Runnable from TeamLogoCallback that switches the header to a single large logo. It shows the
 * logo container and hides the text container, the "vs" label and the second logo. It then sets
 * the container height to 150dp in pixels and clears its margins. The params are cast to
 * RelativeLayout params, so the container must sit in a RelativeLayout. Finally Picasso loads the
 * team logo into the first logo view, skipping the memory cache, with a placeholder, sized to fit
 * and centered inside.
 */
package com.allefen.ui.showdetail;

import android.view.View;
import android.widget.RelativeLayout;

import com.allefen.epg.model.TeamDetails;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.DrawableIds;
import com.allefen.util.DeviceUtils;
import com.allefen.util.cache.ImageLoader;
import com.squareup.picasso.MemoryPolicy;

class TeamLogoRunnable implements Runnable {
    final TeamLogoCallback parent;
    final TeamDetails team;

    TeamLogoRunnable(TeamLogoCallback parent, TeamDetails team) {
        this.parent = parent;
        this.team = team;
    }

    public void run() {
        parent.logoContainer.setVisibility(View.VISIBLE);
        parent.textContainer.setVisibility(View.GONE);
        parent.logoVs.setVisibility(View.GONE);
        parent.team2Logo.setVisibility(View.GONE);
        parent.logoContainer.getLayoutParams().height = (int) DeviceUtils.dpToPx(Settings2.get(AppSettings.APP_CONTEXT).getResources(), 150.0F);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) parent.logoContainer.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        ImageLoader.getPicasso(Settings2.get(AppSettings.APP_CONTEXT)).load(team.getLogo()).memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(DrawableIds.genre_placeholder).fit().centerInside().into(parent.team1Logo);
    }
}
