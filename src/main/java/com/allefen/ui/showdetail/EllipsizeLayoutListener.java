/*
 * Runs once after an episode row is laid out. If the synopsis is longer than three lines, it cuts
 * the text to three lines ending in "..." and reveals the more text.
 */
package com.allefen.ui.showdetail;

import android.view.View;
import android.view.ViewTreeObserver;

class EllipsizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final EpisodeListAdapter parent;
    final EpisodeChildViewHolder holder;
    EllipsizeLayoutListener(EpisodeListAdapter parent, EpisodeChildViewHolder holder) {
        this.parent = parent;
        this.holder = holder;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first, so the trim runs only once, including across the new
        // layout that setText below triggers.
        holder.synopsis.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        int linesCount = holder.synopsis.getLineCount();
        // The moreText visibility check skips rows that have already been trimmed.
        if (linesCount > 3 && holder.moreText.getVisibility() != View.VISIBLE) {
            int lineEndIndex = holder.synopsis.getLayout().getLineEnd(2);
            // For example, if the third line ends at character 150, the first 147 characters are
            // kept and "..." is added, which keeps the text within about three lines.
            CharSequence text = holder.synopsis.getText().subSequence(0, lineEndIndex - 3) + "...";
            holder.synopsis.setText(text);
            holder.moreText.setVisibility(View.VISIBLE);
        }
    }
}
