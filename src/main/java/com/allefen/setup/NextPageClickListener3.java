/*
 * Moves the codeset test pager one page forward, stopping on the last codeset page; with 4
 * codesets it goes no further than page 3.
 */
package com.allefen.setup;

import android.view.View;

class NextPageClickListener3 implements View.OnClickListener {
	
	final JitSetupFragment host ;
	
	NextPageClickListener3(final JitSetupFragment fragment) {
		this.host = fragment ;
	}

	@Override
	public void onClick(View view) {
		if (!host.codesets.isEmpty() && host.testViewPager.getCurrentItem() < host.codesets.size() - 1) {
            host.testViewPager.setCurrentItem(host.testViewPager.getCurrentItem() + 1);
        }
	}
}
