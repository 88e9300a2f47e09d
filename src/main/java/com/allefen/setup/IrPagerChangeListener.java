/*
 * Keeps the TV power test in step with the codeset pager. Each scroll callback sets the visibility
 * of the arrow buttons from the current page. Each page selection makes that page's codeset
 * current in the fragment and in the TV device data, updates the labels, and moves the large
 * button from the previously tested page to the new one.
 */
package com.allefen.setup;

import com.allefen.ui.StringIds;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;

import com.allefen.ui.ViewIds;
import com.allefen.util.Logger2;
import com.allefen.util.ResourceUtils;

class IrPagerChangeListener implements ViewPager.OnPageChangeListener {

    final IrListLoadCallback task;

    IrPagerChangeListener(final IrListLoadCallback task) {
        this.task = task;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                                                         int positionOffsetPixels) {
        int currentPosition = task.owner.testViewPager.getCurrentItem();
        // Arrow visibility follows the position: a single codeset hides both arrows, page 0 shows
        // only the right arrow, the last page shows only the left arrow, and any middle page shows
        // both. For example, with 3 codesets page 1 shows both.
        if (currentPosition == 0
                && task.owner.codesets.size() == 1){
            task.owner.testPagerLeftBtn.setVisibility(View.INVISIBLE);
            task.owner.testPagerRightBtn.setVisibility(View.INVISIBLE);
        }else if (currentPosition == 0
                && task.owner.codesets.size() > 1) {
            task.owner.testPagerLeftBtn.setVisibility(View.INVISIBLE);
            task.owner.testPagerRightBtn.setVisibility(View.VISIBLE);
        } else if (currentPosition == task.owner.codesets.size() - 1
                && task.owner.codesets.size()>1) {
            task.owner.testPagerLeftBtn.setVisibility(View.VISIBLE);
            task.owner.testPagerRightBtn.setVisibility(View.INVISIBLE);
        } else {
            task.owner.testPagerLeftBtn.setVisibility(View.VISIBLE);
            task.owner.testPagerRightBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        task.owner.codeIdx = position;
        // The codeset id is parsed as an integer from the selected codeset.
        task.owner.codesetId = Integer.parseInt(task.owner.codesets.get(task.owner.codeIdx)
                .getId());

        task.owner.tvDevice.getData().putCodeset(task.owner.currentKey,
                task.owner.codesets.get(task.owner.codeIdx));

        Logger2.debug(JitSetupFragment.TAG, "TV codeIdx:" + String.valueOf(task.owner.codeIdx)
                + "/codesetId:" + String.valueOf(task.owner.codesetId));
        task.owner.firstPageHint.setVisibility(position > 0 ? View.GONE : View.VISIBLE);
        // Labels are 1-based, so position 0 reads as button 1.
        task.owner.buttonPositionText.setText(ResourceUtils.getString(StringIds.button_pos,
                position + 1));
        task.owner.testIntroView.setVisibility(View.GONE);
        task.owner.testPromptView.setVisibility(View.VISIBLE);

        task.owner.testMessageText.setText(Html.fromHtml(ResourceUtils.getString(StringIds.button_try_msg, position + 1)));

        View currentView = task.owner.testViewPager.findViewWithTag("btnView" + task.owner.testViewPager.getCurrentItem());
        currentView.findViewById(ViewIds.test_pw_btn_large_view).setVisibility(View.VISIBLE);

        // testStep still holds the previous page at this point, so diffView is the page that loses
        // its large button. testStep is updated only at the end.
        View diffView = task.owner.testViewPager.findViewWithTag("btnView" + task.owner.testStep);

        currentView.findViewById(ViewIds.test_pw_btn_large_view).setVisibility(View.VISIBLE);
        currentView.findViewById(ViewIds.test_pw_btn_small_view).setVisibility(View.GONE);

        diffView.findViewById(ViewIds.test_pw_btn_large_view).setVisibility(View.GONE);
        diffView.findViewById(ViewIds.test_pw_btn_small_view).setVisibility(View.VISIBLE);

        task.owner.testStep = position;
    }
}
