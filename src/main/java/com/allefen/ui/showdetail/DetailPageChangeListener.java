package com.allefen.ui.showdetail;

import android.support.v4.view.dz;
import android.view.View;
import android.view.animation.Animation;

import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

/**
 * Shows the team layout on page 1 and hides it on page 0 with fades; on tablets it stays visible.
 */
class DetailPageChangeListener implements dz {
	
	final ShowDetailsAdapter fragment;
	final Animation fadeIn;
	final Animation fadeOut;
	DetailPageChangeListener(ShowDetailsAdapter fragment, Animation fadeIn, Animation fadeOut){
		this.fragment = fragment;
		this.fadeIn = fadeIn;
		this.fadeOut = fadeOut;
	}
	
	@Override
	public void a(int position, float offset, int offsetPixels)
	{
	}

	@Override
	public void a(int state) {
		
	}

	@Override
	public void b(int postion)
	{
		Logger2.d(ShowDetailsAdapter.TAG, "aaaaa onPageSelected postion=" + postion);
		if(fragment.teamLayout == null || DeviceUtils.isTablet()) {//if tablet, always set visible
			fragment.teamLayout.setVisibility(View.VISIBLE);
		} else if(postion == 1 && fragment.teamLayout.getVisibility() == View.GONE) {
			fragment.teamLayout.setVisibility(View.VISIBLE);
			fragment.teamLayout.setAnimation(fadeIn);
			fadeIn.start();
		} else if(postion == 0 && fragment.teamLayout.getVisibility() == View.VISIBLE){
			fragment.teamLayout.setVisibility(View.GONE);
			fragment.teamLayout.setAnimation(fadeOut);
			fadeOut.start();
		}	
		// The dots update on every selection, including the tablet case.
		fragment.updateIndicators(postion);
	}
}
