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
    final DeviceSetupFragment fragment;

    DeviceSetupStbCodesetListCallback(DeviceSetupFragment deviceSetupFragment, int queryId) {
        super(queryId);
        this.fragment = deviceSetupFragment;
    }

    @Override // com.allefen.util.AsyncCallback
    public void run() {
        if (!this.success || this.result.isEmpty()) {
            this.fragment.showProgress(false);
            Logger2.error(DeviceSetupFragment.TAG, "unable to get codesmap");
            // The error dialog tells that the brand's codes of the device type (asked for by the
            // Channel_Up key) could not be found.
            DeviceUtils.showErrorDialog(this.fragment.activity, this.fragment.stbBrand.getBrandName(), DeviceUtils.getDeviceTypeName(this.fragment.context, 2), "Channel_Up");
            return;
        }
        this.fragment.codesets = this.result;
        // Test state always starts at the first codeset; codeHistory is cleared for the new brand.
        this.fragment.powerKey = this.fragment.codesets.get(0).getFunctionName();
        this.fragment.codeIdx = 0;
        this.fragment.codesetId = Integer.parseInt(this.fragment.codesets.get(0).getId());
        this.fragment.codeHistory = "";
        this.fragment.showProgress(false);
        // A single codeset has nothing to compare, so the pager is skipped and the flow moves
        // straight on.
        if (this.fragment.codesets.size() == 1) {
            this.fragment.resetTestState();
            this.fragment.fetchCodesets();
            return;
        }
        // setupStep and the flipper child must stay in step; both are 8 here.
        DeviceSetupFragment.setupStep = 8;
        this.fragment.flipper.setDisplayedChild(8);
        this.fragment.setActionBarTitle(this.fragment.context.getString(StringIds.setup_stb_dialog_title));
        // Channel_Up is bound to the codeset now on screen, so the test button sends that codeset.
        this.fragment.stbDevice.getData().putCodeset("Channel_Up", this.fragment.codesets.get(0));
        if (!this.fragment.codesets.isEmpty()) {
            this.fragment.deviceSetupHelper = new DeviceSetupTestButtonPagerAdapter(this.fragment, 2, this.fragment.codesets.size());
            this.fragment.testBtnPager.setAdapter(this.fragment.deviceSetupHelper);
            // Padding of twice the margin on each side, with clipping off, lets the neighbouring
            // pages show at the edges.
            this.fragment.testBtnPager.setPadding(this.fragment.getResources().getDimensionPixelSize(DimenRes.test_btn_pager_margin) * 2, 0, this.fragment.getResources().getDimensionPixelOffset(DimenRes.test_btn_pager_margin) * 2, 0);
            this.fragment.testBtnPager.setClipToPadding(false);
            this.fragment.testBtnPager.setClipChildren(false);
            this.fragment.testBtnPager.setPageMargin(this.fragment.getResources().getDimensionPixelSize(DimenRes.test_btn_pager_margin));
            // Keeping three pages on each side alive lets the tag lookups below find nearby pages.
            this.fragment.testBtnPager.setOffscreenPageLimit(3);
            this.fragment.testBtnPager.setVisibility(View.VISIBLE);
            this.fragment.testPagerLeftBtn.setEnabled(true);
            this.fragment.testPagerRightBtn.setEnabled(false);
        }
        // Both arrows start hidden (4 is INVISIBLE); the page listener shows them once scrolling
        // starts.
        this.fragment.testPagerLeftBtn.setVisibility(View.INVISIBLE);
        this.fragment.testPagerRightBtn.setVisibility(View.INVISIBLE);
        // stbTestAttempts holds the index of the page under test; its large button is shown and
        // the small one hidden.
        this.fragment.testBtnPager.findViewWithTag("btnView" + this.fragment.stbTestAttempts).findViewById(ViewIds.test_other_btn_large_view).setVisibility(View.VISIBLE);
        this.fragment.testBtnPager.findViewWithTag("btnView" + this.fragment.stbTestAttempts).findViewById(ViewIds.test_other_btn_small_view).setVisibility(View.GONE);
        this.fragment.testBtnPager.setOnPageChangeListener(new DeviceSetupStbCodesetPageChangeListener(this));
    }
}
