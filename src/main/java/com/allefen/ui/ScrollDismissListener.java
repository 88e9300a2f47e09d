/*
 * Passes every scroll-state change to the base handler and, only when a drag begins, hides the
 * soft keyboard using the fragment's activity and that window's decor view.
 */
package com.allefen.ui;

import android.support.v7.widget.RecyclerView;

import com.allefen.util.DeviceUtils;

class ScrollDismissListener extends RecyclerView.OnScrollListener {
    final SearchFragment fragment;
    ScrollDismissListener(SearchFragment weakEquals) {
        fragment = weakEquals;
    }

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
            DeviceUtils.hideKeyboard(fragment.getActivity(), fragment.getActivity().getWindow().getDecorView());
    }
}
