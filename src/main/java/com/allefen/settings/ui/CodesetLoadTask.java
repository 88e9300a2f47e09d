/*
 * Handles the outcome of an asynchronous codeset lookup for DeviceSetupFragment by writing into
 * that fragment's fields from run(). On success with a non-empty list, the first codeset becomes
 * the current one and is stored in the device's codeset map. The test button pager is then built
 * and styled with one page per codeset. On failure the error message, if any, is logged and the
 * fragment's no-codes dialog is shown. The activity's indeterminate progress indicator is hidden
 * in both branches.
 */
package com.allefen.settings.ui;

import com.allefen.ui.DimenRes;
import android.view.View;

import com.allefen.ir.model.IrCodeset;
import com.allefen.ui.ViewIds;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import java.util.List;

/**
 * Callback that shows the test button pager once the codesets are loaded.
 */
class CodesetLoadTask extends AsyncCallback<List<IrCodeset>> {
    /** Reference to fragment passed in constructor. */
    final DeviceSetupFragment fragment;

    /**
     * The timeout goes to AsyncCallback, and the fragment is kept so run() can write the loaded
     * codesets and pager state back into it.
     */
    CodesetLoadTask(final DeviceSetupFragment fragment, int timeout) {
        super(timeout);
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // success, result and message are inherited from AsyncCallback.
        if (success) {
            fragment.getActivity().setProgressBarIndeterminateVisibility(false);
            fragment.codesets = result;
            // An empty list leaves the fragment's codeset state and views untouched, apart from
            // the progress indicator already hidden above, and no dialog is shown in that case.
            if (!fragment.codesets.isEmpty()) {
                fragment.codeIdx = 0;
                fragment.codesetHistory = "";
                // The id is held as a string on IrCodeset and parsed here, so a non-numeric id
                // would throw NumberFormatException out of run().
                fragment.codesetId = Integer.parseInt(fragment.codesets.get(0).getId());
                fragment.keyName = fragment.codesets.get(0).getFunctionName();
                // The first codeset is registered on the device data keyed by its function name,
                // the same name kept in keyName.
                fragment.device.getData().getCodesets().put(fragment.keyName, fragment.codesets.get(0));
                fragment.flipper.setDisplayedChild(3);
                // The adapter gets one page per loaded codeset, so five codesets give five test
                // pages, and it is also kept on the fragment as deviceSetupHelper.
                fragment.deviceSetupHelper = new TestButtonPagerAdapter(fragment, fragment.deviceType, fragment.codesets.size());
                fragment.testBtnViewPager.setAdapter(fragment.deviceSetupHelper);
                // Horizontal padding of twice the margin, with clipping to padding and to children
                // turned off below, lets neighbouring pages show at the edges, while the single
                // margin separates the pages.
                fragment.testBtnViewPager.setPadding(fragment.getResources().getDimensionPixelSize(DimenRes.test_btn_pager_margin)*2, 0, fragment.getResources().getDimensionPixelOffset(DimenRes.test_btn_pager_margin)*2, 0);
                fragment.testBtnViewPager.setClipToPadding(false);
                fragment.testBtnViewPager.setPageMargin(fragment.getResources().getDimensionPixelSize(DimenRes.test_btn_pager_margin));
                fragment.testBtnViewPager.setClipChildren(false);
                // Keeps up to three pages on each side of the current one alive.
                fragment.testBtnViewPager.setOffscreenPageLimit(3);
                fragment.testBtnViewPager.setVisibility(View.VISIBLE);
                fragment.testPagerLeftBtn.setEnabled(true);

                // on other test button
                if (fragment.deviceType == 2) {
                    // Pages are found by the tag "btnView" followed by testStep, so step 0 looks
                    // up "btnView0"; on that page the large button view is shown and the small one
                    // hidden.
                    fragment.testBtnViewPager.findViewWithTag("btnView" + fragment.testStep).findViewById(ViewIds.test_other_btn_large_view).setVisibility(View.VISIBLE);
                    fragment.testBtnViewPager.findViewWithTag("btnView" + fragment.testStep).findViewById(ViewIds.test_other_btn_small_view).setVisibility(View.GONE);
                }
                else { // on power & volume test buttons
                    fragment.testBtnViewPager.findViewWithTag("btnView" + fragment.testStep).findViewById(ViewIds.test_pw_btn_large_view).setVisibility(View.VISIBLE);
                    fragment.testBtnViewPager.findViewWithTag("btnView" + fragment.testStep).findViewById(ViewIds.test_pw_btn_small_view).setVisibility(View.GONE);
                }

                // The listener receives this task rather than the fragment, so it reaches the
                // fragment's state through the fragment field.
                fragment.testBtnViewPager.setOnPageChangeListener(new CodesetPageListener(this));
            }
        }
        // !success
        else {
            // A null message on failure skips the log, but the dialog is still shown.
            if (message != null) {
                Logger2.error(DeviceSetupFragment.TAG, message);
            }
            fragment.getActivity().setProgressBarIndeterminateVisibility(false);
            fragment.showNoCodesDialog();
        }
    }

}
