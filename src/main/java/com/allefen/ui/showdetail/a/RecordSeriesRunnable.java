/*
 * Requests a series DVR recording with the same arguments as RecordEpisodeRunnable, except that
 * the type is "Multiple". The reply goes to an inline callback that only logs the success flag,
 * message and result, so the user gets no feedback beyond the toast shown before the task was
 * submitted.
 */
package com.allefen.ui.showdetail.a;

import com.allefen.content.ContentRoomManager;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DvrUtil;
import com.allefen.util.Logger2;

class RecordSeriesRunnable implements Runnable
	{
		final RecordSeriesClickListener parent;
		
		RecordSeriesRunnable(RecordSeriesClickListener parent)
			{
				this.parent = parent;
			}
		
		@Override
		public void run()
			{
			DvrUtil.scheduleDvrRecording(
					parent.helper.liveLibrary.getId(),
					ContentRoomManager.getUser().getId(),
					parent.airing.getSchedule().getChannelNumber(),
					parent.airing.getProgram().getId(),
					parent.startTimeText,
					parent.username,
					parent.password,
					"Multiple",
					DvrUtil.normalizeRecordingType(parent.airing.getProgram().getProgramType()),
					new AsyncCallback()
					{
						@Override
						public void run()
						{
							Logger2.debug(ShowDetailHelper.TAG, "\nscheduleRecording: " + success + " -- " + message + " -- " + String.valueOf(result));
						}
					});
			}
	}
