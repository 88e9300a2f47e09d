/*
 * Keeps the brand list's sticky section header and title in step with scrolling: on each scroll it
 * reads the first visible row, asks the fragment's brand searcher for that row's section header
 * position, then shows or hides the header and picks the title string.
 */
package com.allefen.settings.ui;

import com.allefen.ui.StringIds;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;


class BrandScrollListener extends RecyclerView.OnScrollListener {
    final DeviceSetupFragment fragment;
    final TextView titleView;
	
	BrandScrollListener(final DeviceSetupFragment fragment, final TextView view) {
		this.fragment = fragment;
		titleView = view;
	}
	
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        int firstIndex = fragment.layoutManager.findFirstVisibleItemPosition();
        int section = fragment.brandSearcher.getHeaderPosition(firstIndex);
        int cnt = 0;

        if (fragment.stbListFilter != null)
            cnt = fragment.stbListFilter.getText().toString().length();

        // The header shows once the first visible row is at or past its section's header row, and
        // hides when that header position lies beyond it.
        if (section <= firstIndex) {
            fragment.headerLayout.setVisibility(View.VISIBLE);
            fragment.headerLayout.bringToFront();
        } else {
            fragment.headerLayout.setVisibility(View.GONE);
        }

        // The popular-brands title appears only in section 0 with an empty filter and a non-empty
        // brand list; typing a single filter character switches to the all-brands title.
        if (section == 0 && cnt == 0 && fragment.brands != null && fragment.brands.size() > 0)
            titleView.setText(fragment.getResources().getString(StringIds.stb_list_pop_brand));
        else
            titleView.setText(fragment.getResources().getString(StringIds.stb_list_all_brand));

    }
}
