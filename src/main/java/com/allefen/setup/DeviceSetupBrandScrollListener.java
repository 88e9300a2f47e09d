package com.allefen.setup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allefen.ui.StringIds;

class DeviceSetupBrandScrollListener extends RecyclerView.OnScrollListener {
    DeviceSetupBrandScrollListener(DeviceSetupFragment setupFragment, TextView titleView) {
        this.setupFragment = setupFragment;
        this.titleView = titleView;
    }

    final DeviceSetupFragment setupFragment;

    final TextView titleView;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        int currentPos = setupFragment.layoutManager.findFirstVisibleItemPosition();
        int sectionPosition = setupFragment.stbBrandAdapter.getHeaderPosition(currentPos);

        // A missing filter field counts as empty text.
        int stringLength = 0;
        if (setupFragment.otherSettopboxFilter != null) {
            stringLength = setupFragment.otherSettopboxFilter.getText().toString().length();
        }
        // The header shows when the section position is at or before the first visible row, and is
        // brought in front of the list.
        if (sectionPosition <= currentPos) {
            setupFragment.headerLayout.setVisibility(View.VISIBLE);
            setupFragment.headerLayout.bringToFront();
        } else {
            setupFragment.headerLayout.setVisibility(View.GONE);
        }

        // The popular-brands title needs section 0, an empty filter and a non-empty provider list.
        // Anything else gets the all-brands title.
        if (sectionPosition == 0 && stringLength == 0 && setupFragment.providerBrands != null && setupFragment.providerBrands.size() > 0) {
            titleView.setText(setupFragment.getResources().getString(StringIds.stb_list_pop_brand));
        } else {
            titleView.setText(setupFragment.getResources().getString(StringIds.stb_list_all_brand));
        }
    }
}
