/*
 * Handles a tap on the test button. It locks yesBtn and shows the progress and loading views, then
 * either tests another key of the current codeset or loads the codeset. Before another key is
 * tested, the current function id and encoded binary are appended to host.codeKey. The analytics
 * event comes last, and any NullPointerException it raises is only logged.
 */
package com.allefen.setup;

import android.text.TextUtils;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.control.IrCodesetManager;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

class TestButtonClickListener3 implements View.OnClickListener {
	
	final JitSetupFragment host ;
	
	TestButtonClickListener3(final JitSetupFragment fragment) {
		this.host = fragment ;
	}

	@Override
	public void onClick(View btn) {
		host.yesBtn.setClickable(false);
		
		host.tryButtonLayout.setVisibility(View.GONE);
    	host.progressLayout.setVisibility(View.VISIBLE);
    	host.setLoadingViewVisible(true);

        // The required test count depends on device type 2 and on whether the brand's active flag
        // is M, compared ignoring case.
        host.deviceSetupMode = DeviceUtils.getRequiredTestCount(2, "M".equalsIgnoreCase(host.stbBrand.getActiveFlag()));
        host.codeIndex++;
        // Example: with a required count of 3 and codeIndex starting at 0, the first two taps test
        // another key if the codeset is in continue mode; the third tap, or any tap on a codeset
        // without continue mode, loads the codeset.
        if (host.codesets.get(host.codeIdx).getContinueMode() && (host.codeIndex < host.deviceSetupMode)) {
            if (TextUtils.isEmpty(host.codeKey))
                host.codeKey = host.codesets.get(host.codeIdx).getFunctionId() + "_" + host.codesets.get(host.codeIdx).getEncodedBinary();
            else
                host.codeKey = host.codeKey + "__" + host.codesets.get(host.codeIdx).getFunctionId() + "_" + host.codesets.get(host.codeIdx).getEncodedBinary();

            Logger2.debug(JitSetupFragment.TAG, "qStr=" + host.codeKey);

            host.testNextKey();
            
        }
        else {
        	host.resetBrandSelection();
        	host.loadCodeset();
        }
        
        try {
	        new AnalyticsEvent()
	            .setEventId(157)
	            .setContextId(DeviceUtils.getContextId(host.getLaunchContext()))
	            .setBrand(host.stbBrand.getBrandName())
	            .setCodeset(String.valueOf(host.codesetId))
	            .setBrandId(host.stbBrand.getId())
	            .setCommand(host.currentKey)
	            .setActiveFlag(host.stbBrand.getActiveFlag())
	            .setCodesetSource(IrCodesetManager.getCodesetSource())
	            .setDeviceType(2)
	            .send();
        } catch (NullPointerException e){
        	Logger2.debug(JitSetupFragment.TAG, e.getMessage());
        }
	}

}
