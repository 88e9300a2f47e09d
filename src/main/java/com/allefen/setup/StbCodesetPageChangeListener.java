package com.allefen.setup;

import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;

import com.allefen.util.Logger2;
import com.allefen.util.ResourceUtils;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;

/**
 * Keeps the host's selected codeset, its Channel_Up binding and the test-page texts in step with
 * the page shown in the pager.
 */
class StbCodesetPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final CodesetLoadTask parent ;
	
	StbCodesetPageChangeListener(final CodesetLoadTask parent) {
		this.parent = parent ;
	}
	
	@Override
    public void onPageSelected(int position) {
    	// Page position equals codeset index, since the adapter was built with one page per
    	// codeset.
    	this.parent.host.codeIdx = position;
        this.parent.host.codesetId = Integer.parseInt(this.parent.host.codesets.get(this.parent.host.codeIdx).getId());
        
        this.parent.host.stbDevice.getData().putCodeset("Channel_Up", this.parent.host.codesets.get(this.parent.host.codeIdx));        
        
    	Logger2.debug(JitSetupFragment.TAG, "STB codeIdx:" + String.valueOf(this.parent.host.codeIdx) + "/ codesetId:" + String.valueOf(this.parent.host.codesetId));
    	this.parent.host.firstPageHint.setVisibility((position > 0) ? View.GONE : View.VISIBLE);
    	// Shown positions are 1-based, so page 0 reads as button 1.
    	this.parent.host.buttonPosition.setText(ResourceUtils.getString(StringIds.button_pos, (position+1)));
    	this.parent.host.tryButtonLayout.setVisibility(View.GONE);
    	this.parent.host.progressLayout.setVisibility(View.VISIBLE);
    	this.parent.host.tryMessage.setText(Html.fromHtml(ResourceUtils.getString(StringIds.button_try_msg, (position+1))));
    
    	// Both tag lookups assume the page views are already built. A missing one gives null here.
    	View testBtnView = this.parent.host.testViewPager.findViewWithTag("btnView" + this.parent.host.testViewPager.getCurrentItem());
    	testBtnView.findViewById(ViewIds.test_other_btn_large_view).setVisibility(View.VISIBLE);
    	
    	// stbTestStep still holds the previously selected page at this point, so its button is
    	// switched back to the small view.
    	View stbTestBtn = this.parent.host.testViewPager.findViewWithTag("btnView" + this.parent.host.stbTestStep);
    	testBtnView.findViewById(ViewIds.test_other_btn_large_view).setVisibility(View.VISIBLE);
    	testBtnView.findViewById(ViewIds.test_other_btn_small_view).setVisibility(View.GONE);
    	stbTestBtn.findViewById(ViewIds.test_other_btn_large_view).setVisibility(View.GONE);
    	stbTestBtn.findViewById(ViewIds.test_other_btn_small_view).setVisibility(View.VISIBLE);
    	// Must stay last, because the lines above read it as the previous page.
    	this.parent.host.stbTestStep = position;	
    }

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

		// Runs on every scroll frame. The first page shows no left arrow, the last page shows no
		// right arrow, and a single codeset shows neither.
		int idx = this.parent.host.testViewPager.getCurrentItem();
		if ((idx == 0) && (this.parent.host.codesets.size() == 1)) {
			this.parent.host.testPagerLeftBtn.setVisibility(View.INVISIBLE);
	        this.parent.host.testPagerRightBtn.setVisibility(View.INVISIBLE);
		}
		else if ((idx == 0) && (this.parent.host.codesets.size() > 1)) {
			this.parent.host.testPagerLeftBtn.setVisibility(View.INVISIBLE);
	        this.parent.host.testPagerRightBtn.setVisibility(View.VISIBLE);
		}
		else if ((idx == (this.parent.host.codesets.size() - 1)) && (this.parent.host.codesets.size() > 1)) {
			this.parent.host.testPagerLeftBtn.setVisibility(View.VISIBLE);
	        this.parent.host.testPagerRightBtn.setVisibility(View.INVISIBLE);
		}
		else {
			this.parent.host.testPagerLeftBtn.setVisibility(View.VISIBLE);
	        this.parent.host.testPagerRightBtn.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

}
