package com.allefen.setup;

import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;

import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.Logger2;
import com.allefen.util.ResourceUtils;

class DeviceSetupStbCodesetPageChangeListener implements ViewPager.OnPageChangeListener {
    final DeviceSetupStbCodesetListCallback codesetLoader;

    DeviceSetupStbCodesetPageChangeListener(DeviceSetupStbCodesetListCallback codesetLoader) {
        this.codesetLoader = codesetLoader;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int currPage = this.codesetLoader.fragment.testBtnPager.getCurrentItem();
        if (currPage == 0 && this.codesetLoader.fragment.codesets.size() == 1) {
            this.codesetLoader.fragment.testPagerLeftBtn.setVisibility(View.INVISIBLE);
            this.codesetLoader.fragment.testPagerRightBtn.setVisibility(View.INVISIBLE);
        } else if (currPage == 0 && this.codesetLoader.fragment.codesets.size() > 1) {
            this.codesetLoader.fragment.testPagerLeftBtn.setVisibility(View.INVISIBLE);
            this.codesetLoader.fragment.testPagerRightBtn.setVisibility(View.VISIBLE);
        } else if (currPage != this.codesetLoader.fragment.codesets.size() - 1 || this.codesetLoader.fragment.codesets.size() <= 1) {
            this.codesetLoader.fragment.testPagerLeftBtn.setVisibility(View.VISIBLE);
            this.codesetLoader.fragment.testPagerRightBtn.setVisibility(View.VISIBLE);
        } else {
            this.codesetLoader.fragment.testPagerLeftBtn.setVisibility(View.VISIBLE);
            this.codesetLoader.fragment.testPagerRightBtn.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageSelected(int position) {
        this.codesetLoader.fragment.codeIdx = position;
        this.codesetLoader.fragment.codesetId = Integer.parseInt(this.codesetLoader.fragment.codesets.get(this.codesetLoader.fragment.codeIdx).getId());
        this.codesetLoader.fragment.stbDevice.getData().putCodeset("Channel_Up", this.codesetLoader.fragment.codesets.get(this.codesetLoader.fragment.codeIdx));
        Logger2.debug(DeviceSetupFragment.TAG, "STB codeIdx:" + String.valueOf(this.codesetLoader.fragment.codeIdx) + "/ codesetId:" + String.valueOf(this.codesetLoader.fragment.codesetId));
        // The right overlay is shown only on the first page.
        this.codesetLoader.fragment.testPagerRightOverlay.setVisibility(position > 0 ? 8 : 0);
        // Labels are 1-based: page index 2 shows button 3.
        this.codesetLoader.fragment.testStatusMsg.setText(ResourceUtils.getString(StringIds.button_pos, Integer.valueOf(position + 1)));
        this.codesetLoader.fragment.testBtnLayout.setVisibility(View.GONE);
        this.codesetLoader.fragment.testMsgLayout.setVisibility(View.VISIBLE);
        this.codesetLoader.fragment.turnOnMsg.setText(Html.fromHtml(ResourceUtils.getString(StringIds.button_try_msg, Integer.valueOf(position + 1))));
        View currentView = this.codesetLoader.fragment.testBtnPager.findViewWithTag("btnView" + this.codesetLoader.fragment.testBtnPager.getCurrentItem());
        currentView.findViewById(ViewIds.test_other_btn_large_view).setVisibility(View.VISIBLE);
        // stbTestAttempts still holds the previous page here. It is updated only at the end, so
        // the old page can be shrunk to its small button.
        View prevView = this.codesetLoader.fragment.testBtnPager.findViewWithTag("btnView" + this.codesetLoader.fragment.stbTestAttempts);
        currentView.findViewById(ViewIds.test_other_btn_large_view).setVisibility(View.VISIBLE);
        currentView.findViewById(ViewIds.test_other_btn_small_view).setVisibility(View.GONE);
        prevView.findViewById(ViewIds.test_other_btn_large_view).setVisibility(View.GONE);
        prevView.findViewById(ViewIds.test_other_btn_small_view).setVisibility(View.VISIBLE);
        this.codesetLoader.fragment.stbTestAttempts = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
