/*
 * Logs the success flag, message and result returned for a single-episode recording request made
 * by RecordEpisodeRunnable; nothing is shown to the user.
 */
package com.allefen.ui.showdetail.a;

import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

class ScheduleRecordingTask extends AsyncCallback
	{
		final RecordEpisodeRunnable parent;
		ScheduleRecordingTask(RecordEpisodeRunnable parent)
			{
				this.parent = parent;
			}
		@Override
		public void run()
			{
			Logger2.debug(ShowDetailHelper.TAG, "\nscheduleRecording: " + success + " -- " + message + " -- " + String.valueOf(result));
			}
	}
