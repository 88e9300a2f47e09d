/*
 * Receives the candidate codesets and turns the setup screen into a swipeable test pager with one
 * page per codeset. On success it stores the list on the fragment and makes page 0 the current
 * codeset and test command. It records that codeset on the new device, then installs the pager
 * adapter and a page-change listener that keeps these fields in step with swipes. An empty list
 * backs out of the screen and shows an error dialog; a failed call logs and shows the no-codes
 * dialog.
 */
package com.allefen.setup;

import android.view.View;

import com.allefen.ir.model.IrCodeset;
import com.allefen.main.MainRemoteActivity;
import com.allefen.ui.DimenRes;
import com.allefen.ui.ViewIds;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

import java.util.List;

class CodesetLoadCallback extends AsyncCallback<List<IrCodeset>> {
    final DeviceSetupFragment2 f;

    /**
     * The int is passed unchanged to the AsyncCallback superclass.
     */
    CodesetLoadCallback(DeviceSetupFragment2 f1, int i) {
        super(i);
        f = f1;
    }

    @Override
    public void run() {
        if (success) {
            // Progress is hidden only while the fragment is attached, because getActivity()
            // returns null otherwise.
            if (f.getActivity() != null)
                ((MainRemoteActivity) f.getActivity()).setProgressVisible(false);

            f.codesets = result;
            if (f.codesets.isEmpty()) {
                // The screen is left first and the error dialog then names the device type, so an
                // empty list never reaches the pager setup below.
                f.getActivity().onBackPressed();
                DeviceUtils.showErrorDialog(f.getActivity(), null, DeviceUtils.getDeviceTypeName(f.getActivity(), f.deviceType), null);
            } else {
                // State for page 0 is set here because the pager does not call onPageSelected for
                // its initial item, only on later page changes.
                f.codeIdx = 0;
                f.codesetId = Integer.parseInt(f.codesets.get(0).getId());
                f.testCommand = f.codesets.get(0).getFunctionName();

                // The codeset is stored under its function name, which is the same key the page
                // listener uses when the page changes.
                f.newDevice.getData().putCodeset(f.testCommand, f.codesets.get(0));

                // Switches the flipper to its child at index 2 before the pager is filled.
                f.flipper.setDisplayedChild(2);

                f.setupHelper = new TestButtonPagerAdapter(f, f.deviceType, f.codesets.size());
                f.testPager.setAdapter(f.setupHelper);

                // Side padding is twice the page margin and neither padding nor children are
                // clipped, so neighbouring pages show at both edges. For example, a margin of 10
                // px gives 20 px of padding on the left and on the right.
                f.testPager.setPadding(f.getResources().getDimensionPixelSize(DimenRes.test_btn_pager_margin) * 2, 0,
                        f.getResources().getDimensionPixelOffset(DimenRes.test_btn_pager_margin) * 2, 0);
                f.testPager.setClipToPadding(false);
                f.testPager.setPageMargin(f.getResources().getDimensionPixelSize(DimenRes.test_btn_pager_margin));
                f.testPager.setClipChildren(false);


                // keep up to three pages on each side of the current one
                f.testPager.setOffscreenPageLimit(3);
                f.testPager.setVisibility(View.VISIBLE);
                f.testLeftBtn.setEnabled(true);
                // Enlarges the button view of the page named by testState and hides its small
                // variant. Type 2 uses the other-button views, and every other type uses the
                // power-button views.
                if (f.deviceType == 2) {
                    f.testPager.findViewWithTag("btnView" + f.testState).findViewById(ViewIds.test_other_btn_large_view).setVisibility(View.VISIBLE);
                    f.testPager.findViewWithTag("btnView" + f.testState).findViewById(ViewIds.test_other_btn_small_view).setVisibility(View.GONE);
                } else {
                    f.testPager.findViewWithTag("btnView" + f.testState).findViewById(ViewIds.test_pw_btn_large_view).setVisibility(View.VISIBLE);
                    f.testPager.findViewWithTag("btnView" + f.testState).findViewById(ViewIds.test_pw_btn_small_view).setVisibility(View.GONE);
                }

                // The listener gets this callback and reaches the fragment through its f field.
                f.testPager.setOnPageChangeListener(new CodesetPageChangeListener(this));
            }
        } else {
            if (null != message) {
                Logger2.error(DeviceSetupFragment2.TAG, message);
            }

            if (f.getActivity() != null)
                ((MainRemoteActivity) f.getActivity()).setProgressVisible(false);

            f.showNoCodesDialog();
        }
    }
}
