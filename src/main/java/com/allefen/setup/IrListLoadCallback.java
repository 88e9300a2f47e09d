/*
 * Receives the candidate IR codesets for the TV power test and builds the test pager from them. On
 * success the first codeset becomes current: its function name is the key under test, its id is
 * parsed into codesetId and the codeset is put into the TV device's data. A pager adapter with one
 * page per codeset is then installed and a page listener attached. On failure, device type 10
 * retries the fetch with the Power command through PowerFallbackCallback, and other device types
 * get an error dialog.
 */
package com.allefen.setup;

import android.view.View;

import com.allefen.common.CountryCode;
import com.allefen.control.IrCodesetManager;
import com.allefen.ir.model.IrCodeset;
import com.allefen.ui.DimenRes;
import com.allefen.ui.ViewIds;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

import java.util.List;

class IrListLoadCallback extends AsyncCallback<List<IrCodeset>> {

    final JitSetupFragment owner;
    final CountryCode listener;

    IrListLoadCallback(final JitSetupFragment owner, final int requestId, final CountryCode listener) {
        super(requestId);
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!success) {
            owner.setLoadingViewVisible(false);
            Logger2.error(JitSetupFragment.TAG, "unable to get all possible ir by func name: Power for device type: "
                    + owner.deviceType
                    + " -- brand: " + owner.tvBrand.getId());
            if (owner.deviceType == 10) {
                // device type 10: retry with the Power command
                owner.currentKey = "Power";
                IrCodesetManager.fetchPossibleIrByFuncName(
                        owner.currentKey,
                        owner.deviceType,
                        owner.tvBrand.getId(),
                        listener, new PowerFallbackCallback(this, 1)
                );
            } else {
                owner.setLoadingViewVisible(false);
                DeviceUtils.showErrorDialog(owner.getActivity(),
                        owner.tvBrand.getBrandName(),
                        DeviceUtils.getDeviceTypeName(owner.context,
                                owner.deviceType),
                        owner.currentKey);
            }
            return;
        }

        owner.setLoadingViewVisible(false);

        owner.codesets = result;
        // The command name comes from the first codeset, and IrPagerChangeListener reuses it for
        // every page it selects.
        owner.currentKey = owner.codesets.get(0).getFunctionName();
        Logger2.debug(JitSetupFragment.TAG, "IR list codesetList=" + owner.codesets.toString());
        Logger2.debug(JitSetupFragment.TAG, "IR list testCommand=" + owner.currentKey);

        owner.testPagerLeftBtn.setVisibility(View.INVISIBLE);
        owner.testPagerRightBtn.setVisibility(View.INVISIBLE);
        // Test state restarts at page 0 with an empty string of tested codes.
        owner.codeIdx = 0;
        owner.codesetId = Integer.parseInt(owner.codesets.get(0).getId());
        owner.testCodes = "";
        owner.tvDevice.getData().putCodeset(owner.currentKey, owner.codesets.get(0));

        if (!owner.codesets.isEmpty()) {
            owner.testPagerAdapter = new JitTestButtonPagerAdapter(owner,
                    1, owner.codesets.size());

            owner.testViewPager.setAdapter(owner.testPagerAdapter);
            // Padding of twice the margin on each side, with clipping turned off, lets
            // neighbouring pages show beside the current one. Three offscreen pages stay built.
            owner.testViewPager.setPadding(owner.getResources().getDimensionPixelSize(DimenRes.test_btn_pager_margin) * 2,
                    0, owner.getResources().getDimensionPixelOffset(DimenRes.test_btn_pager_margin) * 2, 0);
            owner.testViewPager.setClipToPadding(false);
            owner.testViewPager.setPageMargin(owner.getResources().getDimensionPixelSize(DimenRes.test_btn_pager_margin));
            owner.testViewPager.setClipChildren(false);
            owner.testViewPager.setOffscreenPageLimit(3);
            owner.testViewPager.setVisibility(View.VISIBLE);
            owner.testPagerLeftBtn.setEnabled(true);
            owner.testPagerRightBtn.setEnabled(false);
        }

        // The page tagged with testStep gets the large button and loses the small one, which marks
        // it as the page under test.
        owner.testViewPager.findViewWithTag("btnView" + owner.testStep).findViewById(ViewIds.test_pw_btn_large_view).setVisibility(View.VISIBLE);
        owner.testViewPager.findViewWithTag("btnView" + owner.testStep).findViewById(ViewIds.test_pw_btn_small_view).setVisibility(View.GONE);

        owner.testViewPager.setOnPageChangeListener(new IrPagerChangeListener(this));
    }

}
