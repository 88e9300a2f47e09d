/*
 * Handles the positive button of the recording login dialog. It reads the typed username and
 * password and rejects empty ones with a toast. Otherwise it starts a DVR login whose result goes
 * to a LoginResultTask that carries this listener, so the result can reach the helper, start time
 * and airing kept here.
 */
package com.allefen.ui.showdetail.a;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.allefen.content.ContentRoomManager;
import com.allefen.content.model.ProgramAiring;
import com.allefen.ui.ViewIds;
import com.allefen.util.DvrUtil;

class LoginClickListener implements DialogInterface.OnClickListener
	{
		final ShowDetailHelper helper;
		final View loginView;
		final long startTime;
		final ProgramAiring airing;
		
		LoginClickListener(ShowDetailHelper helper, View loginView, long startTime, ProgramAiring airing)
			{
				this.helper = helper;
				this.loginView = loginView;
				this.startTime = startTime;
				this.airing = airing;
			}
		
		@Override
		public void onClick(final DialogInterface dialog, int which)
			{
			helper.showProgress();
			String username = ((TextView) loginView.findViewById(ViewIds.username)).getText().toString().trim();
			String password = ((TextView) loginView.findViewById(ViewIds.password)).getText().toString().trim();
			// The progress dialog is shown before validation, so this branch must hide it again;
			// both fields are trimmed, so whitespace-only input counts as empty.
			if (username.length() == 0 || password.length() == 0)
				{
				helper.hideProgress();
				Toast.makeText(helper.activity, "Login/Password cannot be empty", Toast.LENGTH_LONG).show();
				}
			else
				{
				DvrUtil.loginDvr(helper.activity, ContentRoomManager.getUser().getId(), helper.liveLibrary.getId(), username, password,
							new LoginResultTask(this, username, password));
				}
			}
	}
