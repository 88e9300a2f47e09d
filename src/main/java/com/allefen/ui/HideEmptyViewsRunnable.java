/*
 * Hides the no-content panel, the channel-provider edit control and the login footer, each only if
 * present in the root view, and then shows the recycler view.
 */
package com.allefen.ui;

import android.view.View;

class HideEmptyViewsRunnable implements Runnable {
    final RibbonPageFragment holder;
    HideEmptyViewsRunnable(RibbonPageFragment holder) {
        this.holder = holder;
    }
    @Override
    public void run() {
        // Each view is looked up first, because a missing one would return null and the visibility
        // call would throw.
        if (holder.rootView.findViewById(ViewIds.no_content_panel) != null)
            holder.rootView.findViewById(ViewIds.no_content_panel).setVisibility(View.GONE);
        if (holder.rootView.findViewById(ViewIds.edit_channel_provider) != null)
            holder.rootView.findViewById(ViewIds.edit_channel_provider).setVisibility(View.GONE);
        if (holder.rootView.findViewById(ViewIds.login_footer) != null)
            holder.rootView.findViewById(ViewIds.login_footer).setVisibility(View.GONE);
        holder.recyclerView.setVisibility(View.VISIBLE);
    }
}
