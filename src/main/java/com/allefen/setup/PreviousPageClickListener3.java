/*
 * Moves the codeset test pager one page back, and does nothing on page 0 or when the codeset list
 * is empty.
 */
package com.allefen.setup;

import android.view.View;

class PreviousPageClickListener3 implements View.OnClickListener {
	
	final JitSetupFragment host ;
	
	PreviousPageClickListener3(final JitSetupFragment fragment) {
		this.host = fragment ;
	}

	@Override
	public void onClick(View view) {
		if (!host.codesets.isEmpty() && host.testViewPager.getCurrentItem() > 0) {
			host.testViewPager.setCurrentItem(host.testViewPager.getCurrentItem() - 1);			
        }
		
	}
}
