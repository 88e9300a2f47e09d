/*
 * Receives the result of SetupPresenter.postProviderSetup along with the fragment and the old and
 * new libraries. It reposts them to the main thread as a SetupCompletionRunnable, because the
 * dialog and navigation done there touch the UI.
 */
package com.allefen.setup;

import com.allefen.content.library.LiveLibrary;
import com.allefen.control.ActivityControl;
import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

class SetupStepCallback extends AsyncCallback<ActivityControl> {

	final LiveLibrary existingLibrary;
    final LiveLibrary newLibrary;
    final SetupFragment fragment;

	SetupStepCallback(SetupFragment fragment, LiveLibrary existingLibrary, LiveLibrary newLibrary) {
		this.fragment = fragment;
        this.existingLibrary = existingLibrary;
        this.newLibrary = newLibrary;
	}

	@Override
	public void complete(boolean success, ActivityControl room, String errorMessage) {
		ThreadManager.postMain(fragment.tag, "handle next step", new SetupCompletionRunnable(this, success, room));
	}
}
