/*
 * Click handler for a live listing row that forwards the tap to the card's helper, together with
 * the card's activity and index.
 */
package com.allefen.ui.showdetail;

import android.view.View;

class ListingClickListener implements View.OnClickListener{
	final LiveListingsAdapter adapter;
	ListingClickListener(LiveListingsAdapter adapter){
		this.adapter = adapter;		
	}
	@Override
	public void onClick(final View view) {
		adapter.reminderClickListener.onWatchOnItemClick(adapter.context, adapter.index, view);
	}

}
