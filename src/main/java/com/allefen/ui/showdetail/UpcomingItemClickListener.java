/*
 * Shares one upcoming airing when the card's share layout is clicked: a progress dialog is shown,
 * the drawable of the card's ImageSource image view is shared with the airing through DeviceUtils,
 * and an analytics event 266 of type "whatsapp" is sent.
 */
package com.allefen.ui.showdetail;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.DeviceUtils;
import com.allefen.util.DialogUtils;
import com.allefen.util.Logger2;

class UpcomingItemClickListener implements View.OnClickListener {
    final UpcomingCard owner;
    final ProgramAiring airing;
    final ProgramDetails details;

    UpcomingItemClickListener(UpcomingCard card, ProgramAiring airing, ProgramDetails details) {
        owner = card;
        this.airing = airing;
        this.details = details;
    }

    @Override
    public void onClick(View view) {
        DialogUtils.showProgressDialog(owner.activity);
        try {

            String imageUrl = airing.getProgram().getMatchingImageUrl(3, 4, 540, Settings2.get(AppSettings.SERVER_ENV).getImageBaseUrl());
            // An image URL is first requested at width 540 and, when that comes back null or
            // empty, again at width 270.
            if (TextUtils.isEmpty(imageUrl)) {
                // try again with a smaller image width
                imageUrl = airing.getProgram().getMatchingImageUrl(3, 4, 270, Settings2.get(AppSettings.SERVER_ENV).getImageBaseUrl());
            }
            Logger2.debug(UpcomingCard.TAG, "### Loading image for " + imageUrl);

            // The card must have an ImageSource set; without one the resulting exception is caught
            // below and only logged.
            ImageView imageView = owner.getImageSource().getImageView();
            Drawable imageDrawable = DeviceUtils.getImageDrawable(imageView);
            DeviceUtils.shareAiring(imageDrawable, airing, owner.activity);
            String showId = details.getParentId();
            String episodeId = details.getId();

            // Example: an episode with an empty or null id reports the show id as its episode id.
            episodeId = (episodeId == null || episodeId.length() == 0) ? showId : episodeId;
            new AnalyticsEvent()
                    .setContextId(owner.contextId)
                    .setShowId(showId)
                    .setEpisodeId(episodeId)
                    .setType("whatsapp")
                    .setEventId(266)
                    .send();
        } catch (Exception e) {
            // Any failure in sharing or analytics is only logged, and finally closes the progress
            // dialog on every path.
            Logger2.error(UpcomingCard.TAG, "### " + e.getLocalizedMessage());
        } finally {
            DialogUtils.dismissProgressDialog();
        }
    }

}
