package com.allefen.ui.showdetail;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allefen.epg.model.TeamDetails;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of the team request for the team card. A team with a logo gets TeamLogoRunnable posted to
 * the main thread; otherwise the text names stay.
 */
class TeamLogoCallback implements Callback<TeamDetails> {
    static final String TAG = TeamLogoCallback.class.getName();
    final ShowCardPagerAdapter owner;
    final LinearLayout logoContainer;
    final LinearLayout textContainer;
    final TextView logoVs;
    final ImageView team2Logo;
    final ImageView team1Logo;

    TeamLogoCallback(ShowCardPagerAdapter owner, LinearLayout logoContainer, LinearLayout textContainer, TextView logoVs,
                     ImageView team2Logo, ImageView team1Logo) {
        this.owner = owner;
        this.logoContainer = logoContainer;
        this.textContainer = textContainer;
        this.logoVs = logoVs;
        this.team2Logo = team2Logo;
        this.team1Logo = team1Logo;
    }

    @Override
    public void onResponse(Call<TeamDetails> call, Response<TeamDetails> response) {
        TeamDetails team = response.isSuccessful() ? response.body() : null;
        if (team != null && !TextUtils.isEmpty(team.getLogo())) {
            ThreadManager.postMain(TAG, "show team logo", new TeamLogoRunnable(this, team));
        }
    }

    @Override
    public void onFailure(Call<TeamDetails> call, Throwable t) {
        Logger2.error(TAG, "team logo", t);
    }
}
