/*
 * Show more handler that adds three rows to the live card's limit and rebinds the same card view
 * in place. That redraws the rows and rechecks whether the button should remain.
 */
package com.allefen.ui.showdetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allefen.util.Logger2;

class ShowMoreClickListener implements View.OnClickListener{
	final LiveListingsAdapter adapter;
	final LayoutInflater inflater;
	final View view;
	final ViewGroup group;
	ShowMoreClickListener(LiveListingsAdapter adapter, LayoutInflater inflater, View view, ViewGroup group){
		this.adapter = adapter;
		this.inflater = inflater;
		this.view = view;
		this.group = group;
		
	}
	@Override
	public void onClick(View clickedView) {
		adapter.showLength += 3;
		Logger2.debug(LiveListingsAdapter.TAG, "onClick showLength" + adapter.showLength);
		adapter.getView(inflater, view, group);
		
	}
}
