/*
 * Holds a section header's text and progress bar. MoreClickListener hides the text and shows the
 * progress bar while a load runs, and the update tasks swap them back.
 */
package com.allefen.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

final class SearchHeaderViewHolder extends RecyclerView.ViewHolder {
    final View itemView;
    final SearchAdapter owner;
    TextView header;
    public ProgressBar progress;

    public SearchHeaderViewHolder(SearchAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        this.itemView = itemView;

        header = (TextView) itemView.findViewById(ViewIds.header);
        progress = (ProgressBar) itemView.findViewById(ViewIds.progress);
    }
}
