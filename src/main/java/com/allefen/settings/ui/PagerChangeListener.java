/*
 * Keeps the pager's arrows and button highlight in step with the page, and installs the candidate
 * for the selected page on the device. Each selection replaces the device's codeset under the
 * candidate's function name, so the next send tests that page.
 */
package com.allefen.settings.ui;

import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.Logger2;

class PagerChangeListener implements ViewPager.OnPageChangeListener {
    final IrCodesetTestFragment fragment;

    PagerChangeListener(IrCodesetTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        int currentItem = fragment.viewPager.getCurrentItem();
        // Example with 5 candidates: page 0 shows only the right arrow, page 4 only the left, and
        // pages 1 to 3 show both.
        if (currentItem == 0 && fragment.codesets.size() > 1) {
            fragment.leftBtn.setVisibility(View.INVISIBLE);
            fragment.rightBtn.setVisibility(View.VISIBLE);
        } else if (currentItem == fragment.codesets.size() - 1 && fragment.codesets.size() > 1) {
            fragment.leftBtn.setVisibility(View.VISIBLE);
            fragment.rightBtn.setVisibility(View.INVISIBLE);
        } else {
            // With a single candidate, page 0 ends up here: the left arrow is hidden and the right
            // stays visible.
            fragment.leftBtn.setVisibility(currentItem == 0 ? View.INVISIBLE : View.VISIBLE);
            fragment.rightBtn.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onPageSelected(int position) {
        // The fields set here are read later by loadCurrentCodeset, finishTest and the save
        // callbacks.
        fragment.codeIdx = position;
        fragment.commandName = fragment.codesets.get(fragment.codeIdx).getFunctionName();
        fragment.codesetId = Integer.parseInt(fragment.codesets.get(fragment.codeIdx).getId());
        // The input flag is stored as "1" or "0" here, while setupViews stores it as "Y" or "N" on
        // the first candidate.
        fragment.codesets.get(fragment.codeIdx).setInputFlag(String.valueOf(fragment.inputFlag));
        fragment.device.getData().putCodeset(fragment.commandName, fragment.codesets.get(fragment.codeIdx));

        Logger2.debug(IrCodesetTestFragment.TAG, "device codeIdx:" + String.valueOf(fragment.codeIdx) + "/ codesetId:" + String.valueOf(fragment.codesetId));

        // The overlay is shown only on the first page.
        fragment.rightBtnOverlay.setVisibility(position > 0 ? View.GONE : View.VISIBLE);
        // The position is shown 1-based; page 0 reads as button 1.
        fragment.statusMsg.setText(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.button_pos, position + 1));

        // Switches back to the message layout until the new candidate has been sent.
        fragment.layoutTestBtn.setVisibility(View.GONE);
        fragment.layoutTestMsg.setVisibility(View.VISIBLE);
        fragment.turnOnMsg.setText(Html.fromHtml(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.button_try_msg, position + 1)));

        // Enlarges the button on the page that is now current, if its view exists.
        View v = fragment.viewPager.findViewWithTag("btnView" + fragment.viewPager.getCurrentItem());
        if (v != null) {
            v.findViewById(ViewIds.test_other_btn_large_view).setVisibility(View.VISIBLE);
            v.findViewById(ViewIds.test_other_btn_large_view).setVisibility(View.VISIBLE);
            v.findViewById(ViewIds.test_other_btn_small_view).setVisibility(View.GONE);
        }
        // pageIdx still holds the previous page, so that page's button is shrunk. Example: moving
        // from 2 to 3 enlarges btnView3 and shrinks btnView2.
        v = fragment.viewPager.findViewWithTag("btnView" + fragment.pageIdx);
        if (v != null) {
            v.findViewById(ViewIds.test_other_btn_large_view).setVisibility(View.GONE);
            v.findViewById(ViewIds.test_other_btn_small_view).setVisibility(View.VISIBLE);
        }

        // Updated last so that the shrink step above still sees the old page.
        fragment.pageIdx = position;
    }

}
