/*
 * Builds and shows the error dialog after a failed DVR login, naming the live library id in the
 * message. The dialog is stored in the helper's errorDialog field, which it reaches through the
 * task and its click listener.
 */
package com.allefen.ui.showdetail.a;

import android.app.AlertDialog;

import com.allefen.ui.StringIds;
import com.allefen.util.DialogUtils;

class LoginFailedRunnable implements Runnable
	{
		final LoginResultTask task;
		
		LoginFailedRunnable(LoginResultTask task)
			{
				this.task = task;
			}
		
		@Override
		public void run()
			{
			task.clickListener.helper.errorDialog = new AlertDialog.Builder(task.clickListener.helper.activity)
					.setTitle(StringIds.error)
					.setMessage(task.clickListener.helper.liveLibrary.getId()
							+ " login failed. Please make sure you entered correct username and password and try again.")
					.setPositiveButton(StringIds.okay, null).create();
			DialogUtils.showDialog(task.clickListener.helper.errorDialog);
			}
	}
