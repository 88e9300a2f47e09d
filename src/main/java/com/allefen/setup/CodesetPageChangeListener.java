/*
 * Keeps the fragment's test state in step with the codeset pager. Scrolling changes which arrow
 * buttons show, based on the current page. Selecting a page makes that page's codeset current and
 * stores it on the new device under its function name. It also resets the status and instruction
 * texts and swaps the large and small button views between the page tested before and the new one.
 * testState holds the previously selected page from one selection to the next.
 */
package com.allefen.setup;

import android.text.Html;
import android.view.View;

import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.Logger2;

class CodesetPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final CodesetLoadCallback callback;

    CodesetPageChangeListener(CodesetLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPageScrollStateChanged(int value) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {

        // Arrow visibility follows getCurrentItem(), not the position argument. On the first page
        // only the right arrow shows; on the last page, when there is more than one, only the left
        // arrow shows; elsewhere both show. For example, with 3 codesets page 0 hides the left
        // arrow, page 2 hides the right arrow, and page 1 shows both.
        int currentPage = callback.f.testPager.getCurrentItem();
        if (currentPage == 0 && callback.f.codesets.size() > 0) {
            callback.f.testLeftBtn.setVisibility(View.INVISIBLE);
            callback.f.testRightBtn.setVisibility(View.VISIBLE);
        } else if (currentPage == (callback.f.codesets.size() - 1) && callback.f.codesets.size() > 1) {
            callback.f.testLeftBtn.setVisibility(View.VISIBLE);
            callback.f.testRightBtn.setVisibility(View.INVISIBLE);
        } else {
            callback.f.testLeftBtn.setVisibility(View.VISIBLE);
            callback.f.testRightBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageSelected(int newPage) {
        // Index, command and ID are all read from the same list entry, so they describe one
        // codeset. parseInt throws if the ID is not numeric.
        callback.f.codeIdx = newPage;
        callback.f.testCommand = callback.f.codesets.get(callback.f.codeIdx).getFunctionName();
        callback.f.codesetId = Integer.parseInt(callback.f.codesets.get(callback.f.codeIdx).getId());

        callback.f.newDevice.getData().putCodeset(callback.f.testCommand, callback.f.codesets.get(callback.f.codeIdx));

        Logger2.debug(DeviceSetupFragment2.TAG, callback.f.deviceName + " codeIdx:" + callback.f.codeIdx + "/codesetId:" + callback.f.codesetId);

        // The right overlay shows only on the first page.
        callback.f.testRightOverlay.setVisibility(newPage > 0 ? View.GONE : View.VISIBLE);
        callback.f.testBtnLayout.setVisibility(View.GONE);
        callback.f.testMsgLayout.setVisibility(View.VISIBLE);
        // Page numbers shown to the user are one-based, so page index 2 appears as 3.
        callback.f.statusMsg.setText(callback.f.getString(StringIds.button_pos, newPage + 1));
        callback.f.turnOnMsg.setText(Html.fromHtml(callback.f.getString(StringIds.button_try_msg, newPage + 1)));

        /**
         * change next two text view to GONE and VISIBLE
         * one is for previous selected item and one is for current selected item
         */
        final View currViews = callback.f.testPager.findViewWithTag("btnView" + callback.f.testPager.getCurrentItem());
        // preViews is looked up through testState, which still holds the page selected before this
        // one. testState is only updated at the end of this method; assigning it earlier would
        // make both lookups find the same view.
        final View preViews = callback.f.testPager.findViewWithTag("btnView" + callback.f.testState);
        if (callback.f.deviceType == 2) {
            currViews.findViewById(ViewIds.test_other_btn_large_view).setVisibility(View.VISIBLE);
        } else {
            currViews.findViewById(ViewIds.test_pw_btn_large_view).setVisibility(View.VISIBLE);
        }
        // The new page's button is enlarged and the previous page's button is shrunk. Type 2 uses
        // the other-button views, and all other types use the power-button views.
        if (callback.f.deviceType == 2) {
            currViews.findViewById(ViewIds.test_other_btn_large_view).setVisibility(View.VISIBLE);
            currViews.findViewById(ViewIds.test_other_btn_small_view).setVisibility(View.GONE);
            preViews.findViewById(ViewIds.test_other_btn_large_view).setVisibility(View.GONE);
            preViews.findViewById(ViewIds.test_other_btn_small_view).setVisibility(View.VISIBLE);
        } else {
            currViews.findViewById(ViewIds.test_pw_btn_large_view).setVisibility(View.VISIBLE);
            currViews.findViewById(ViewIds.test_pw_btn_small_view).setVisibility(View.GONE);
            preViews.findViewById(ViewIds.test_pw_btn_large_view).setVisibility(View.GONE);
            preViews.findViewById(ViewIds.test_pw_btn_small_view).setVisibility(View.VISIBLE);
        }

        // Stored last, so that the next selection can find this page as the previous one.
        callback.f.testState = newPage;
    }
}
