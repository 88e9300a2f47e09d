/*
 * Tab click listener that converts the clicked view into an adapter position and hands it to a
 * DeviceSelectTask posted through ThreadManager.postNonUi.
 */
package com.allefen.ui;

import android.view.View;

import com.allefen.util.ThreadManager;

class ItemClickListener implements View.OnClickListener {
    final ControlPadFragment owner;

    ItemClickListener(ControlPadFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The position is read at click time and is RecyclerView.NO_POSITION (-1) when the view
        // has no adapter position.
        int position = owner.tabList.getChildAdapterPosition(view);
        ThreadManager.postNonUi(ControlPadFragment.TAG, "started activity", new DeviceSelectTask(this, position));
    }
}
