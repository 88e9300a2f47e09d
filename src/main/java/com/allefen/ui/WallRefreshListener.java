/*
 * Pull-to-refresh handler that reruns the fragment's setArgs with its stored arguments, repeating
 * the whole load decision.
 */
package com.allefen.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class WallRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	
	final ContentWallFragment wall;
	
	WallRefreshListener(ContentWallFragment wall){
		this.wall = wall;
	}

	@Override
	public void onRefresh() {
	    wall.setArgs(wall.arguments);
	}

}
