/*
 * Handles the result of fetching the candidate IR codesets for the power key of the chosen brand
 * and device type. On success it stores the list in the setup fragment and selects codeset 0 for
 * the power key. It then builds the test button pager with one adapter sized by the codeset count,
 * and wires TestPagerChangeListener to follow swipes. A failure or an empty list ends in an error
 * dialog. Device type 10 is the exception: it retries once with the key "Power" through
 * PowerCodesetRetryCallback, which hands a successful result back through complete.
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

/**
 * Bootstraps the setup TV IR codeset page with a list of possible TV IR codesets.
 */
class PowerCodesetCallback extends AsyncCallback<List<IrCodeset>> {
    /**
     * The int goes unchanged to AsyncCallback's constructor; powerCallback is the CountryCode
     * passed on to the retry fetch.
     */
    PowerCodesetCallback(DeviceSetupFragment setupFragment, int i, CountryCode powerCallback) {
        super(i);
        this.setupFragment = setupFragment;
        this.powerCallback = powerCallback;
    }

    final DeviceSetupFragment setupFragment;

    final CountryCode powerCallback;

    @Override
    public void run() {
        // On failure, device type 10 retries with the "Power" key through
        // PowerCodesetRetryCallback. Other types end in DeviceUtils.showErrorDialog with the brand name and
        // powerKey.
        if (!success) {
            setupFragment.showProgress(false);
            Logger2.error(DeviceSetupFragment.TAG, "unable to get all possible ir by func name: Power for device type: "
                    + setupFragment.deviceType
                    + " -- brand: " + setupFragment.tvBrand.getId());
            if (setupFragment.deviceType == 10) {
                setupFragment.powerKey = "Power";
                // The retry keeps the same device type, brand id and CountryCode and changes only
                // the key. powerKey keeps "Power" so that a second failure's dialog names it.
                IrCodesetManager.fetchPossibleIrByFuncName(setupFragment.powerKey, setupFragment.deviceType, setupFragment.tvBrand.getId(), powerCallback,
                        new PowerCodesetRetryCallback(this, 1));
            } else {
                setupFragment.showProgress(false);
                DeviceUtils.showErrorDialog(setupFragment.activity, setupFragment.tvBrand.getBrandName(),
                        DeviceUtils.getDeviceTypeName(setupFragment.context, setupFragment.deviceType), setupFragment.powerKey);
            }
        } else {
            setupFragment.showProgress(false);
            setupFragment.codesets = result;
            // An empty list is treated like a failure: with no codeset 0 to select, only the error
            // dialog is shown and nothing else is set up.
            if (setupFragment.codesets.isEmpty()) {
                DeviceUtils.showErrorDialog(setupFragment.activity, setupFragment.tvBrand.getBrandName(),
                        DeviceUtils.getDeviceTypeName(setupFragment.context, setupFragment.deviceType), setupFragment.powerKey);
                return;
            }
            // The test key is taken from the first codeset's function name, so it replaces
            // whatever key was requested.
            setupFragment.powerKey = setupFragment.codesets.get(0).getFunctionName();
            Logger2.debug(DeviceSetupFragment.TAG, "IR list codesetList=" + setupFragment.codesets.toString());
            Logger2.debug(DeviceSetupFragment.TAG, "IR list testCommand=" + setupFragment.powerKey);
            setupFragment.testPagerLeftBtn.setVisibility(View.INVISIBLE);
            setupFragment.testPagerRightBtn.setVisibility(View.INVISIBLE);
            // start the test with the first codeset
            setupFragment.codeIdx = 0;
            // getId returns a string, so a non-numeric id would throw NumberFormatException here.
            setupFragment.codesetId = Integer.parseInt(setupFragment.codesets.get(0).getId());
            setupFragment.codeHistory = "";
            // Storing codeset 0 under powerKey makes the device data match the first page before
            // any swipe; TestPagerChangeListener replaces it on each page selection.
            setupFragment.tvDevice.getData().putCodeset(setupFragment.powerKey, setupFragment.codesets.get(0));
            if (!setupFragment.codesets.isEmpty()) {
                // The adapter is built with the number of codesets.
                setupFragment.deviceSetupHelper = new DeviceSetupTestButtonPagerAdapter(setupFragment, 1, setupFragment.codesets.size());
                setupFragment.testBtnPager.setAdapter(setupFragment.deviceSetupHelper);
                // Padding both sides by twice the page margin, with clipping turned off and three
                // offscreen pages kept, lets neighbouring buttons show beside the current one.
                setupFragment.testBtnPager.setPadding(setupFragment.getResources().getDimensionPixelSize(DimenRes.test_btn_pager_margin) * 2, 0,
                        setupFragment.getResources().getDimensionPixelOffset(DimenRes.test_btn_pager_margin) * 2, 0);
                setupFragment.testBtnPager.setClipToPadding(false);
                setupFragment.testBtnPager.setPageMargin(setupFragment.getResources().getDimensionPixelSize(DimenRes.test_btn_pager_margin));
                setupFragment.testBtnPager.setClipChildren(false);
                setupFragment.testBtnPager.setOffscreenPageLimit(3);
                setupFragment.testBtnPager.setVisibility(View.VISIBLE);
                // Both arrows were made invisible above; their visibility is set later by
                // TestPagerChangeListener while the pager scrolls.
                setupFragment.testPagerLeftBtn.setEnabled(true);
                setupFragment.testPagerRightBtn.setEnabled(false);
            }

            // The page tagged "btnView" plus testAttempts gets its large button shown and its
            // small one hidden. That page must already exist, since findViewWithTag returns null
            // otherwise.
            setupFragment.testBtnPager.findViewWithTag("btnView" + setupFragment.testAttempts).findViewById(
                    ViewIds.test_pw_btn_large_view).setVisibility(View.VISIBLE);
            setupFragment.testBtnPager.findViewWithTag("btnView" + setupFragment.testAttempts).findViewById(ViewIds.test_pw_btn_small_view).setVisibility(
                    View.GONE);
            //Set a page change listener so we know when the user swipes
            setupFragment.testBtnPager.setOnPageChangeListener(new TestPagerChangeListener(this));
        }
    }
}
