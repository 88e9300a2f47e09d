/*
 * Click handler that returns the owning setup fragment to its projector list on every tap.
 */
package com.allefen.setup;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final JitSetupFragment owner;

	BackClickListener(final JitSetupFragment owner) {
		this.owner = owner;
	}


	@Override
	public void onClick(final View v) {
		owner.showProjectorList();
	}
}
