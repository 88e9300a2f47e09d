/*
 * Handles the record-series button of the schedule dialog: it dismisses the dialog, shows the
 * recording toast and submits a RecordSeriesRunnable to the background runner. The airing, GMT
 * start-time text and DVR credentials are kept as fields, so the runnable can build the request
 * after the dialog has gone.
 */
package com.allefen.ui.showdetail.a;

import android.content.DialogInterface;

import com.allefen.content.model.ProgramAiring;
import com.allefen.util.ThreadManager;

class RecordSeriesClickListener implements DialogInterface.OnClickListener
	{
		final ShowDetailHelper helper;
		final ProgramAiring airing;
		final String startTimeText;
		final String username;
		final String password;
		
		RecordSeriesClickListener(ShowDetailHelper helper, ProgramAiring airing, String startTimeText, String username, String password)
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
					ThreadManager.submitTask(ShowDetailHelper.TAG, "recording series",
							new RecordSeriesRunnable(this));
					}
			}
