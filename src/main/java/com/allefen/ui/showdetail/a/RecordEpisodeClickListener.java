/*
 * Handles the record-episode button of the schedule dialog: it dismisses that dialog, shows the
 * recording toast and submits a RecordEpisodeRunnable to the background runner. The runnable reads
 * the airing, start-time text and credentials from this object. ShowDetailHelper.scheduleRecording
 * also builds one of these just as a holder, without calling onClick.
 */
package com.allefen.ui.showdetail.a;

import android.content.DialogInterface;

import com.allefen.content.model.ProgramAiring;
import com.allefen.util.ThreadManager;

class RecordEpisodeClickListener implements DialogInterface.OnClickListener
	{
		final ShowDetailHelper helper;
		final ProgramAiring airing;
		final String startTimeText;
		final String username;
		final String password;
		
		RecordEpisodeClickListener(ShowDetailHelper helper, ProgramAiring airing, String startTimeText, String username, String password)
					{
					this.helper = helper;
					this.airing = airing;
					this.startTimeText = startTimeText;
					this.username = username;
					this.password = password;
					}
				
				@Override
				public void onClick(final DialogInterface dialog, int which)
					{
					helper.scheduleDialog.dismiss();
					helper.recordingToast.show();
					ThreadManager.submitTask(ShowDetailHelper.TAG, "recording episode",
							new RecordEpisodeRunnable(this));
					}
	}
