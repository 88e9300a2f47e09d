/*
 * Page-change listener for the codeset test pager, reaching the setup fragment through its owning
 * load task. Scrolling updates the arrow buttons for the current page. Selecting a page makes its
 * codeset current, stores it in the device's codeset map under its function name, updates the
 * status text, and swaps large and small button images between the new page and the previous test
 * step, which it then records.
 */
package com.allefen.settings.ui;

import com.allefen.ui.StringIds;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.allefen.ui.ViewIds;
import com.allefen.util.Logger2;

class CodesetPageListener implements ViewPager.OnPageChangeListener {
	final CodesetLoadTask owner;
	
	CodesetPageListener(final CodesetLoadTask owner) {
		this.owner = owner;
	}
	
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The arrow state follows the pager's current item, not the position passed in.
        int codeIndex = owner.fragment.testBtnViewPager.getCurrentItem();

        //show the pager arrows according to the current page
        if (codeIndex == 0 && owner.fragment.codesets.size()> 0) {
            // With 3 codesets, page 0 hides the left arrow, page 2 hides the right one and page 1
            // shows both; a single codeset only hides the left arrow, since the second branch
            // needs more than one.
            owner.fragment.testPagerLeftBtn.setVisibility(View.INVISIBLE);
            owner.fragment.testPagerRightBtn.setVisibility(View.VISIBLE);
        } else if (codeIndex == (owner.fragment.codesets.size() - 1) && owner.fragment.codesets.size()> 1) {
            owner.fragment.testPagerLeftBtn.setVisibility(View.VISIBLE);
            owner.fragment.testPagerRightBtn.setVisibility(View.INVISIBLE);
        } else {
            owner.fragment.testPagerLeftBtn.setVisibility(View.VISIBLE);
            owner.fragment.testPagerRightBtn.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPageSelected(int position) {
        // The position indexes fragment.codesets directly, so the list must hold at least position
        // + 1 entries.
        owner.fragment.codeIdx = position;

        owner.fragment.keyName = owner.fragment.codesets.get(owner.fragment.codeIdx).getFunctionName();
        owner.fragment.codesetId = Integer.parseInt(owner.fragment.codesets.get(owner.fragment.codeIdx).getId());
        // Putting under keyName replaces any earlier codeset for the same function, so only the
        // selected page's codeset stays in the map.
        owner.fragment.device.getData().getCodesets().put(owner.fragment.keyName, owner.fragment.codesets.get(owner.fragment.codeIdx));

        Logger2.debug(DeviceSetupFragment.TAG, owner.fragment.deviceName + " codeIdx:" + String.valueOf(owner.fragment.codeIdx) + "/codesetId:"
                + String.valueOf(owner.fragment.codesetId));

        owner.fragment.testPagerRightBtnOverlay.setVisibility(position > 0 ? View.GONE : View.VISIBLE);

        owner.fragment.testBtnLayout.setVisibility(View.GONE);
        owner.fragment.testMsgLayout.setVisibility(View.VISIBLE);
        // The status text uses a 1-based position, so page 0 shows as 1.
        owner.fragment.testStatusMsg.setText(owner.fragment.getString(StringIds.button_pos, position + 1));

        //handle the image change from circle btn to small dot circle, representing where the user swiped to
        View currentCodeView = owner.fragment.testBtnViewPager.findViewWithTag("btnView" + owner.fragment.testBtnViewPager.getCurrentItem());
        // Button views are tagged "btnView" plus their page index; device type 2 uses the
        // other-button image ids and any other type the power-button ids.
        if (owner.fragment.deviceType == 2) {
            currentCodeView.findViewById(ViewIds.test_other_btn_large_view).setVisibility(View.VISIBLE);
        } else {
            currentCodeView.findViewById(ViewIds.test_pw_btn_large_view).setVisibility(View.VISIBLE);
        }
        // testStep still holds the previously selected page here, so this finds the page being
        // left before testStep is overwritten at the end.
        View currentTestBtn = owner.fragment.testBtnViewPager.findViewWithTag("btnView" + owner.fragment.testStep);
        if (owner.fragment.deviceType == 2) {
            currentCodeView.findViewById(ViewIds.test_other_btn_large_view).setVisibility(View.VISIBLE);
            currentCodeView.findViewById(ViewIds.test_other_btn_small_view).setVisibility(View.GONE);
            currentTestBtn.findViewById(ViewIds.test_other_btn_large_view).setVisibility(View.GONE);
            currentTestBtn.findViewById(ViewIds.test_other_btn_small_view).setVisibility(View.VISIBLE);
        } else {
            currentCodeView.findViewById(ViewIds.test_pw_btn_large_view).setVisibility(View.VISIBLE);
            currentCodeView.findViewById(ViewIds.test_pw_btn_small_view).setVisibility(View.GONE);
            currentTestBtn.findViewById(ViewIds.test_pw_btn_large_view).setVisibility(View.GONE);
            currentTestBtn.findViewById(ViewIds.test_pw_btn_small_view).setVisibility(View.VISIBLE);
        }
        // Recorded last so the next selection can reset this page's images.
        owner.fragment.testStep = position;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
