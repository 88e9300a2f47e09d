/*
 * Keeps the setup fragment in step with the test button pager that PowerCodesetCallback builds.
 * While the pager scrolls, it shows or hides the left and right arrows according to the current
 * page and the codeset count. When a page is selected, that page's codeset becomes the current one
 * and is stored under powerKey in the device data. It also updates the status and try messages and
 * swaps the large and small button views between the new page and the page recorded in
 * testAttempts.
 */
package com.allefen.setup;

import android.text.Html;
import android.view.View;

import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.Logger2;
import com.allefen.util.ResourceUtils;

/**
 * Listens to events sent by the test screen pager.
 */
class TestPagerChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    TestPagerChangeListener(PowerCodesetCallback parentCallback) {
        this.parentCallback = parentCallback;
    }

    final PowerCodesetCallback parentCallback;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The arrows follow getCurrentItem, not the position argument. With 4 codesets, page 0
        // shows only the right arrow, page 3 only the left, and pages 1 and 2 both; a single
        // codeset shows neither.
        int currentPage = parentCallback.setupFragment.testBtnPager.getCurrentItem();
        if (currentPage == 0 && parentCallback.setupFragment.codesets.size() == 1) {
            parentCallback.setupFragment.testPagerLeftBtn.setVisibility(View.INVISIBLE);
            parentCallback.setupFragment.testPagerRightBtn.setVisibility(View.INVISIBLE);
        } else if (currentPage == 0 && parentCallback.setupFragment.codesets.size() > 1) {
            parentCallback.setupFragment.testPagerLeftBtn.setVisibility(View.INVISIBLE);
            parentCallback.setupFragment.testPagerRightBtn.setVisibility(View.VISIBLE);
        } else if (currentPage == parentCallback.setupFragment.codesets.size() - 1 && parentCallback.setupFragment.codesets.size() > 1) {
            // last button of more than one
            parentCallback.setupFragment.testPagerLeftBtn.setVisibility(View.VISIBLE);
            parentCallback.setupFragment.testPagerRightBtn.setVisibility(View.INVISIBLE);
        } else {
            parentCallback.setupFragment.testPagerLeftBtn.setVisibility(View.VISIBLE);
            parentCallback.setupFragment.testPagerRightBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // The selected page index is used directly as the index into codesets, and that codeset's
        // id is parsed as the new codesetId.
        parentCallback.setupFragment.codeIdx = position;
        parentCallback.setupFragment.codesetId = Integer.parseInt(parentCallback.setupFragment.codesets.get(parentCallback.setupFragment.codeIdx).getId());
        // Replacing the codeset stored under powerKey keeps the device data holding the selected
        // page's codeset.
        parentCallback.setupFragment.tvDevice.getData().putCodeset(parentCallback.setupFragment.powerKey, parentCallback.setupFragment.codesets.get(
                parentCallback.setupFragment.codeIdx));
        Logger2.debug(DeviceSetupFragment.TAG, "TV codeIdx:" + String.valueOf(parentCallback.setupFragment.codeIdx) + "/codesetId:" + String.valueOf(
                parentCallback.setupFragment.codesetId));
        // The right overlay shows only on page 0.
        parentCallback.setupFragment.testPagerRightOverlay.setVisibility(position > 0 ? View.GONE : View.VISIBLE);
        // Messages number pages from 1, so selecting position 2 shows button 3.
        parentCallback.setupFragment.testStatusMsg.setText(ResourceUtils.getString(StringIds.button_pos, position + 1));
        parentCallback.setupFragment.testBtnLayout.setVisibility(View.GONE);
        parentCallback.setupFragment.testMsgLayout.setVisibility(View.VISIBLE);
        parentCallback.setupFragment.turnOnMsg.setText(Html.fromHtml(ResourceUtils.getString(StringIds.button_try_msg, position + 1)));

        // current is looked up by getCurrentItem and previousPage by testAttempts; both must exist
        // as tagged views, since findViewWithTag returns null otherwise.
        View current = parentCallback.setupFragment.testBtnPager.findViewWithTag("btnView" + parentCallback.setupFragment.testBtnPager.getCurrentItem());
        current.findViewById(ViewIds.test_pw_btn_large_view).setVisibility(View.VISIBLE);
        View previousPage = parentCallback.setupFragment.testBtnPager.findViewWithTag("btnView" + parentCallback.setupFragment.testAttempts);
        current.findViewById(ViewIds.test_pw_btn_large_view).setVisibility(View.VISIBLE);
        current.findViewById(ViewIds.test_pw_btn_small_view).setVisibility(View.GONE);
        previousPage.findViewById(ViewIds.test_pw_btn_large_view).setVisibility(View.GONE);
        previousPage.findViewById(ViewIds.test_pw_btn_small_view).setVisibility(View.VISIBLE);
        // Recording position lets the next selection shrink this page's button.
        parentCallback.setupFragment.testAttempts = position;
    }
}
