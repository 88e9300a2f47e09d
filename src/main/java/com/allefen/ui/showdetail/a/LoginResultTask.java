/*
 * Receives the outcome of the DVR login and always hides the progress dialog first. On success it
 * dismisses the login dialog and schedules the recording with the entered credentials. On failure
 * it logs the message and result and posts LoginFailedRunnable to the main thread to show the
 * error dialog.
 */
package com.allefen.ui.showdetail.a;

import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

class LoginResultTask extends AsyncCallback
	{
		final LoginClickListener clickListener;
		final String username;
		final String password;
		
		LoginResultTask(LoginClickListener clickListener , String username, String password)
			{
				this.clickListener = clickListener;
				this.username = username;
				this.password = password;
			}
		
		@Override
		public void run()
			{
			clickListener.helper.hideProgress();
			if (success)
				{
				// success
				clickListener.helper.loginDialog.dismiss();
				clickListener.helper.scheduleRecording(clickListener.startTime, clickListener.airing, username, password);
				}
			else
				{
				// failed
				Logger2.debug(ShowDetailHelper.TAG, "\n login failed: " + message + " -- " + String.valueOf(result));
				ThreadManager.postMain(ShowDetailHelper.TAG, "show login failed dialog", new LoginFailedRunnable(this));
				}
			}
	}
