/*
 * Share handler for a live listing. Under a progress dialog it captures the card's image view as a
 * bitmap and shares it along with the airing. It then sends an analytics event with the card
 * index, show id and episode id. Any exception is logged, and the dialog is dismissed in every
 * case.
 */
package com.allefen.ui.showdetail;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.DialogUtils;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

class ShareClickListener implements View.OnClickListener{
     final LiveListingsAdapter adapter;
     final ProgramAiring airing;
     final ProgramDetails details;
     
     ShareClickListener(LiveListingsAdapter adapter, ProgramAiring airing, ProgramDetails details){
         this.adapter = adapter;
		 this.airing = airing;
		 this.details = details;
     }
	 @Override
		public void onClick(View v) {
			DialogUtils.showProgressDialog(adapter.context);
			String imageUrlToShare, temp;
			try {
				// Tries the first image request and falls back to the second when it yields an
				// empty URL; the URL is only logged, since the shared image is the captured view.
				temp = airing.getProgram().getMatchingImageUrl(3, 4, 540, Settings2.get(AppSettings.SERVER_ENV).getImageBaseUrl());
				if(TextUtils.isEmpty(temp)) {
					imageUrlToShare = airing.getProgram().getMatchingImageUrl(3, 4, 270, Settings2.get(AppSettings.SERVER_ENV).getImageBaseUrl());
				} else {
					imageUrlToShare = temp;
				}
				Logger2.debug(LiveListingsAdapter.TAG, "### Loading image for " + imageUrlToShare);
				
				Bitmap bitmap = DeviceUtils.captureView(adapter.getImageSource().getImageView());
				
				DeviceUtils.shareAiring(bitmap, airing, adapter.context);
				String showId = details.getParentId();
				String episodeId = details.getId();
				// A null or empty episode id falls back to the parent show id; e.g. parent "S1"
				// with an empty id reports "S1" for both.
				episodeId = (episodeId == null || episodeId.length() == 0 ? showId : episodeId);
				(new AnalyticsEvent()).setContextId(adapter.index).setShowId(showId).setEpisodeId(episodeId).setType("whatsapp").setEventId(266).send();			
			} catch (Exception e) {
				Logger2.error(LiveListingsAdapter.TAG, "### " + e.getLocalizedMessage());
			} finally {
				DialogUtils.dismissProgressDialog();
			}
		}
     }
