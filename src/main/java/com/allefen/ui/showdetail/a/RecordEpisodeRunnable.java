/*
 * Requests a single-airing DVR recording off the main thread, with the type "Single". It passes
 * the library id, user id, channel number, program id, start-time text and credentials taken from
 * its parent listener, and ScheduleRecordingTask receives the reply.
 */
package com.allefen.ui.showdetail.a;

import com.allefen.content.ContentRoomManager;
import com.allefen.util.DvrUtil;

class RecordEpisodeRunnable implements Runnable
	{
		final RecordEpisodeClickListener parent;
		
		RecordEpisodeRunnable(RecordEpisodeClickListener parent)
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
					"Single",
					DvrUtil.normalizeRecordingType(parent.airing.getProgram().getProgramType()),
					new ScheduleRecordingTask(this));
			}
	}
