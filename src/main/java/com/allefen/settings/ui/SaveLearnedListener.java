/*
 * Handles the yes button on the IR learning screen. It saves the learned code through DeviceNames
 * with the user, codeset and version ids, sets skipSave so the fragment keeps that code, and goes
 * back.
 */
package com.allefen.settings.ui;

import android.view.View;

import com.allefen.content.ContentRoomManager;
import com.allefen.util.DeviceNames;

class SaveLearnedListener implements View.OnClickListener {
	
    final IrLearningFragment2 fragment;

    SaveLearnedListener(IrLearningFragment2 fragment) {
        this.fragment = fragment;
    }
	
	@Override
	public void onClick(View view) {
		// Set before leaving so that isTabbed does not write the old code back over the learned
		// one.
		this.fragment.skipSave = true;
		DeviceNames.saveLearnedCode(ContentRoomManager.getUser().getId(), this.fragment.device.getData().getCodesetId(), this.fragment.learnedFrequency, this.fragment.learnedPattern, 
				this.fragment.command, this.fragment.device.getData().getVersion()
		);
		this.fragment.getActivity().onBackPressed();
    }	
};
