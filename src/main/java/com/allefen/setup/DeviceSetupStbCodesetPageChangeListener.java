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
        int currPage = this.codesetLoader.activity.testBtnPager.getCurrentItem();
        if (currPage == 0 && this.codesetLoader.activity.codesets.size() == 1) {
            this.codesetLoader.activity.testPagerLeftBtn.setVisibility(View.INVISIBLE);
            this.codesetLoader.activity.testPagerRightBtn.setVisibility(View.INVISIBLE);
        } else if (currPage == 0 && this.codesetLoader.activity.codesets.size() > 1) {
            this.codesetLoader.activity.testPagerLeftBtn.setVisibility(View.INVISIBLE);
            this.codesetLoader.activity.testPagerRightBtn.setVisibility(View.VISIBLE);
        } else if (currPage != this.codesetLoader.activity.codesets.size() - 1 || this.codesetLoader.activity.codesets.size() <= 1) {
            this.codesetLoader.activity.testPagerLeftBtn.setVisibility(View.VISIBLE);
            this.codesetLoader.activity.testPagerRightBtn.setVisibility(View.VISIBLE);
        } else {
            this.codesetLoader.activity.testPagerLeftBtn.setVisibility(View.VISIBLE);
            this.codesetLoader.activity.testPagerRightBtn.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageSelected(int position) {
        this.codesetLoader.activity.codeIdx = position;
        this.codesetLoader.activity.codesetId = Integer.parseInt(this.codesetLoader.activity.codesets.get(this.codesetLoader.activity.codeIdx).getId());
        this.codesetLoader.activity.stbDevice.getData().putCodeset("Channel_Up", this.codesetLoader.activity.codesets.get(this.codesetLoader.activity.codeIdx));
        Logger2.debug(DeviceSetupFragment.TAG, "STB codeIdx:" + String.valueOf(this.codesetLoader.activity.codeIdx) + "/ codesetId:" + String.valueOf(this.codesetLoader.activity.codesetId));
        // The right overlay is shown only on the first page.
        this.codesetLoader.activity.testPagerRightOverlay.setVisibility(position > 0 ? 8 : 0);
        // Labels are 1-based: page index 2 shows button 3.
        this.codesetLoader.activity.testStatusMsg.setText(ResourceUtils.getString4(StringIds.button_pos, Integer.valueOf(position + 1)));
        this.codesetLoader.activity.testBtnLayout.setVisibility(View.GONE);
        this.codesetLoader.activity.testMsgLayout.setVisibility(View.VISIBLE);
        this.codesetLoader.activity.turnOnMsg.setText(Html.fromHtml(ResourceUtils.getString4(StringIds.button_try_msg, Integer.valueOf(position + 1))));
        View currentView = this.codesetLoader.activity.testBtnPager.findViewWithTag("btnView" + this.codesetLoader.activity.testBtnPager.getCurrentItem());
        currentView.findViewById(ViewIds.test_other_btn_large_view).setVisibility(View.VISIBLE);
        // stbTestAttempts still holds the previous page here. It is updated only at the end, so
        // the old page can be shrunk to its small button.
        View prevView = this.codesetLoader.activity.testBtnPager.findViewWithTag("btnView" + this.codesetLoader.activity.stbTestAttempts);
        currentView.findViewById(ViewIds.test_other_btn_large_view).setVisibility(View.VISIBLE);
        currentView.findViewById(ViewIds.test_other_btn_small_view).setVisibility(View.GONE);
        prevView.findViewById(ViewIds.test_other_btn_large_view).setVisibility(View.GONE);
        prevView.findViewById(ViewIds.test_other_btn_small_view).setVisibility(View.VISIBLE);
        this.codesetLoader.activity.stbTestAttempts = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
