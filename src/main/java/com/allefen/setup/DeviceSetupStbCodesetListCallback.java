package com.allefen.setup;

import android.view.View;

import com.allefen.ir.model.IrCodeset;
import com.allefen.ui.DimenRes;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

import java.util.List;

/**
 * Receives the codesets for the chosen STB brand and sets up the pager used to test them one by
 * one.
 */
class DeviceSetupStbCodesetListCallback extends AsyncCallback<List<IrCodeset>> {
    final DeviceSetupFragment activity;

    DeviceSetupStbCodesetListCallback(DeviceSetupFragment deviceSetupFragment, int queryId) {
        super(queryId);
        this.activity = deviceSetupFragment;
    }

    @Override // com.allefen.util.AsyncCallback
    public void run() {
        if (!this.success || this.result.isEmpty()) {
            this.activity.showProgress(false);
            Logger2.error(DeviceSetupFragment.TAG, "unable to get codesmap");
            // The error dialog tells that the brand's codes of the device type (asked for by the
            // Channel_Up key) could not be found.
            DeviceUtils.showErrorDialog(this.activity.activity, this.activity.stbBrand.getBrandName(), DeviceUtils.getDeviceTypeName(this.activity.context, 2), "Channel_Up");
            return;
        }
        this.activity.codesets = this.result;
        // Test state always starts at the first codeset; codeHistory is cleared for the new brand.
        this.activity.powerKey = this.activity.codesets.get(0).getFunctionName();
        this.activity.codeIdx = 0;
        this.activity.codesetId = Integer.parseInt(this.activity.codesets.get(0).getId());
        this.activity.codeHistory = "";
        this.activity.showProgress(false);
        // A single codeset has nothing to compare, so the pager is skipped and the flow moves
        // straight on.
        if (this.activity.codesets.size() == 1) {
            this.activity.resetTestState();
            this.activity.fetchCodesets();
            return;
        }
        // setupStep and the flipper child must stay in step; both are 8 here.
        DeviceSetupFragment.setupStep = 8;
        this.activity.flipper.setDisplayedChild(8);
        this.activity.setActionBarTitle(this.activity.context.getString(StringIds.setup_stb_dialog_title));
        // Channel_Up is bound to the codeset now on screen, so the test button sends that codeset.
        this.activity.stbDevice.getData().putCodeset("Channel_Up", this.activity.codesets.get(0));
        if (!this.activity.codesets.isEmpty()) {
            this.activity.deviceSetupHelper = new DeviceSetupTestButtonPagerAdapter(this.activity, 2, this.activity.codesets.size());
            this.activity.testBtnPager.setAdapter(this.activity.deviceSetupHelper);
            // Padding of twice the margin on each side, with clipping off, lets the neighbouring
            // pages show at the edges.
            this.activity.testBtnPager.setPadding(this.activity.getResources().getDimensionPixelSize(DimenRes.test_btn_pager_margin) * 2, 0, this.activity.getResources().getDimensionPixelOffset(DimenRes.test_btn_pager_margin) * 2, 0);
            this.activity.testBtnPager.setClipToPadding(false);
            this.activity.testBtnPager.setClipChildren(false);
            this.activity.testBtnPager.setPageMargin(this.activity.getResources().getDimensionPixelSize(DimenRes.test_btn_pager_margin));
            // Keeping three pages on each side alive lets the tag lookups below find nearby pages.
            this.activity.testBtnPager.setOffscreenPageLimit(3);
            this.activity.testBtnPager.setVisibility(View.VISIBLE);
            this.activity.testPagerLeftBtn.setEnabled(true);
            this.activity.testPagerRightBtn.setEnabled(false);
        }
        // Both arrows start hidden (4 is INVISIBLE); the page listener shows them once scrolling
        // starts.
        this.activity.testPagerLeftBtn.setVisibility(View.INVISIBLE);
        this.activity.testPagerRightBtn.setVisibility(View.INVISIBLE);
        // stbTestAttempts holds the index of the page under test; its large button is shown and
        // the small one hidden.
        this.activity.testBtnPager.findViewWithTag("btnView" + this.activity.stbTestAttempts).findViewById(ViewIds.test_other_btn_large_view).setVisibility(View.VISIBLE);
        this.activity.testBtnPager.findViewWithTag("btnView" + this.activity.stbTestAttempts).findViewById(ViewIds.test_other_btn_small_view).setVisibility(View.GONE);
        this.activity.testBtnPager.setOnPageChangeListener(new DeviceSetupStbCodesetPageChangeListener(this));
    }
}
