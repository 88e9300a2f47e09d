/*
 * Keeps the input-test screen in step with the ViewPager. While scrolling, it shows only the right
 * arrow on the first page, only the left arrow on the last and both otherwise. On selection it
 * updates the labels and overlay, enlarges the new page's button and shrinks the previous one,
 * finding both pages by their "btnView" tags. It then stores the page in fragment.index for the
 * next change.
 */
package com.allefen.settings.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;

class PagerPageChangeListener implements ViewPager.OnPageChangeListener {

    final InputSelectFragment fragment;

    PagerPageChangeListener(InputSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int currentPage = fragment.testPager.getCurrentItem();
        // With a single input, page 0 matches this branch, so only the right arrow shows.
        if( currentPage == 0 && fragment.inputNames.size() > 0) {
            fragment.leftButton.setVisibility(View.INVISIBLE);
            fragment.rightButton.setVisibility(View.VISIBLE);
        } else if(currentPage == fragment.inputNames.size()-1 && fragment.inputNames.size() > 1) {
            fragment.leftButton.setVisibility(View.VISIBLE);
            fragment.rightButton.setVisibility(View.INVISIBLE);
        } else {
            fragment.leftButton.setVisibility(View.VISIBLE);
            fragment.rightButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageSelected(int i) {
        // only show the first page label on the first page
        fragment.overlayImage.setVisibility(i <= 0 ? View.VISIBLE : View.GONE);
        // The test button layout stays hidden on the first page.
        fragment.testBtnLayout.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
        // hide the instructions view
        fragment.testMsgLayout.setVisibility(View.GONE);
        // update position label
        fragment.statusMsg.setText(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.button_pos, i + 1));
        // update ok message
        fragment.turnOnMsg.setText(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.input_ok_message, i+1));
        // button views of the current and the previously selected page
        View b = fragment.testPager.findViewWithTag("btnView" + fragment.testPager.getCurrentItem());
        // fragment.index still holds the previous selection here because it is updated only at the
        // end.
        View prev = fragment.testPager.findViewWithTag("btnView" + fragment.index);
        // enlarge the current button and shrink the previous one
        if (b != null) {
            b.findViewById(ViewIds.test_other_btn_large_view).setVisibility(View.VISIBLE);
            b.findViewById(ViewIds.test_other_btn_small_view).setVisibility(View.GONE);
        }
        if (prev != null) {
            prev.findViewById(ViewIds.test_other_btn_large_view).setVisibility(View.GONE);
            prev.findViewById(ViewIds.test_other_btn_small_view).setVisibility(View.VISIBLE);
        }
        // Must come after the lookups above, or the previous page could not be found.
        fragment.index = i;
    }
}
