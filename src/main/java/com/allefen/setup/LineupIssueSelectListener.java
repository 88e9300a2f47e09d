package com.allefen.setup;

import android.view.View;
import android.widget.AdapterView;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.StringIds;

// OnItemSelectedListener for the lineup issue spinner
class LineupIssueSelectListener implements
		AdapterView.OnItemSelectedListener {

	final LineupIssueFragment fragment;

	LineupIssueSelectListener(LineupIssueFragment owner) {
		fragment = owner;
	}

	// since first is dummy text, the rest align with the index
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is stored as it is, so 0, the prompt, keeps the send item from submitting.
		fragment.selectedIssue = position;
		switch (position) {
			//if user selected missing channel we must display to input correct channel number and name
			case 1 :
				fragment.channelNameField.setVisibility(View.VISIBLE);
				fragment.channelNumberField.setVisibility(View.VISIBLE);
				fragment.messageView.setText(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.lineup_issue_email_mising_ch_desc));
				break;
			// Any choice but missing channel hides the channel fields and clears them, so they
			// start empty if missing channel is picked again.
			default :
				fragment.channelNameField.setVisibility(View.INVISIBLE);
				fragment.channelNumberField.setVisibility(View.INVISIBLE);
				
				fragment.channelNameField.setText("");
				fragment.channelNumberField.setText("");
				
				fragment.messageView.setText(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.lineup_issue_email_desc));
				break;
		}
	}

	/**
	 * selectedIssue keeps its last value.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}
}
