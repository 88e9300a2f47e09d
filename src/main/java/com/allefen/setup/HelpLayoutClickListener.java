/*
 * Handles a tap on the help overlay that MissingCodeClickListener2 shows at page 3: it hides the
 * overlay, advances the pager one page, sets testDone so the overlay stays away, and re-enables
 * the left button.
 */
package com.allefen.setup;

import android.view.View;

import com.allefen.ui.ViewIds;

class HelpLayoutClickListener implements View.OnClickListener {
	
	
	final MissingCodeClickListener2 parent ;
	
	HelpLayoutClickListener(final MissingCodeClickListener2 parent) {
		this.parent = parent ;
	}

	@Override
	public void onClick(View v) {
		parent.layout.findViewById(ViewIds.help_test_msg_layout).setVisibility(View.GONE);

		parent.host.testViewPager.setCurrentItem(parent.host.testViewPager.getCurrentItem() + 1);
		parent.host.testDone = true;
		parent.host.testPagerLeftBtn.setEnabled(true);
	
	}

}
