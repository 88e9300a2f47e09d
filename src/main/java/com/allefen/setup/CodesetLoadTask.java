/*
 * Handles the result of the codeset list load, reading the inherited success and result fields. On
 * failure it hides the loading view and shows an error dialog. On success it stores the list in
 * the host and selects the first codeset. With exactly one codeset it loads that codeset at once;
 * otherwise it shows page 7 of the flipper, builds a JitTestButtonPagerAdapter sized to the list,
 * and wires a StbCodesetPageChangeListener so the user can page through the candidates.
 */
package com.allefen.setup;

import android.view.View;

import com.allefen.ir.model.IrCodeset;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.ui.DimenRes;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;

import java.util.List;

class CodesetLoadTask extends AsyncCallback<List<IrCodeset>> {
	
	final JitSetupFragment host ;

	CodesetLoadTask(final JitSetupFragment parent, int what) {
		super(what);
		this.host = parent ;
	}

	@Override
	public void run() {
		if (!this.success) {
			this.host.setLoadingViewVisible(false);
			Logger2.debug(JitSetupFragment.TAG, "unable to get codesmap");
			
			
			DeviceUtils.showErrorDialog(host.getActivity(), host.stbBrand.getBrandName(), DeviceUtils.getDeviceTypeName(host.context, 2), "Channel_Up");
		}
		else {
			host.codesets = result;
			// Testing starts at the first codeset: its function name becomes the key under test,
			// and its id, parsed as an int, becomes the current codeset id. This needs a non-empty
			// list whose ids are numeric.
			host.currentKey = host.codesets.get(0).getFunctionName() ;
			host.codeIdx = 0;
			host.codesetId = Integer.parseInt(host.codesets.get(0).getId()) ;
			host.testCodes = "";
			//remove loading message
			host.setLoadingViewVisible(false);
			if (host.codesets.size() == 1) {
		        //There's no need to show test page if there's only one codeset
				host.resetBrandSelection();
		        host.loadCodeset();
		    }
			else {
				//show test page
				JitSetupFragment.pageState = 7 ;
				host.pageFlipper.setDisplayedChild(7) ;
			    host.updateActionBar(host.context.getString(StringIds.setup_stb_dialog_title), true, true);

				// Stores the first candidate under Channel_Up on the device data before the pager
				// is shown.
				host.stbDevice.getData().putCodeset("Channel_Up", host.codesets.get(0)); 
				
				if (!host.codesets.isEmpty()) {
		            host.testPagerAdapter = new JitTestButtonPagerAdapter(host, 2, host.codesets.size());
		            host.testViewPager.setAdapter(host.testPagerAdapter);
		            // Side padding of twice the page margin, with clipping turned off, lets
		            // neighbouring pages show at the edges; an offscreen limit of 3 keeps those
		            // neighbours built.
		            host.testViewPager.setPadding(host.getResources().getDimensionPixelSize(DimenRes.test_btn_pager_margin)*2, 0, host.getResources().getDimensionPixelOffset(DimenRes.test_btn_pager_margin)*2, 0);
		            host.testViewPager.setClipToPadding(false); 
		            host.testViewPager.setClipChildren(false);
		            host.testViewPager.setPageMargin(host.getResources().getDimensionPixelSize(DimenRes.test_btn_pager_margin));
		            host.testViewPager.setOffscreenPageLimit(3);
		            host.testViewPager.setVisibility(View.VISIBLE);
		            host.testPagerLeftBtn.setEnabled(true);
		            host.testPagerRightBtn.setEnabled(false);
		        }  
	            
	            host.testPagerLeftBtn.setVisibility(View.INVISIBLE);
	            host.testPagerRightBtn.setVisibility(View.INVISIBLE);
	            // Finds the page for host.stbTestStep by its tag and shows its large button view
	            // in place of the small one.
	            View testBtn = host.testViewPager.findViewWithTag("btnView" + host.stbTestStep);
	            testBtn.findViewById(ViewIds.test_other_btn_large_view).setVisibility(View.VISIBLE);
	            testBtn.findViewById(ViewIds.test_other_btn_small_view).setVisibility(View.GONE);        	
	            
	            host.testViewPager.setOnPageChangeListener(new StbCodesetPageChangeListener(this)); 
			}
		}
	}
}
