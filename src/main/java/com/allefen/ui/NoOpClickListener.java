/*
 * Click handler that ignores every click.
 */
package com.allefen.ui;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final ControlPadFragment fragment;

	NoOpClickListener(ControlPadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// no-op
	}
}
