/*
 * Reacts to page changes in the show details pager and updates the page indicators on every
 * selection. On tablets the team header stays visible. On phones it fades in on the second page
 * and fades out on the first.
 */
package com.allefen.ui.showdetail;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;

import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

class DetailPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final ShowDetailsAdapter fragment;
	final Animation fadeIn;
	final Animation fadeOut;
	DetailPageChangeListener(ShowDetailsAdapter fragment, Animation fadeIn, Animation fadeOut){
		this.fragment = fragment;
		this.fadeIn = fadeIn;
		this.fadeOut = fadeOut;
	}
	
	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels)
	{
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageSelected(int postion)
	{
		Logger2.debug(ShowDetailsAdapter.TAG, "aaaaa onPageSelected postion=" + postion);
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
		fragment.updateIndicators(postion);
	}
}
