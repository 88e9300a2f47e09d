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
        // Removed first so the setText below does not run this again on the next layout pass.
        holder.textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        int linesCount = holder.textView.getLineCount();
        // getLineEnd(2) is the end of the third line because indexes start at 0. With an end of
        // 120, the first 117 chars are kept and "..." is added, and the more view marks the text
        // as truncated.
        if (linesCount > 3 && holder.moreView.getVisibility() != View.VISIBLE) {
            int lineEndIndex = holder.textView.getLayout().getLineEnd(2);
            CharSequence text = holder.textView.getText().subSequence(0, lineEndIndex - 3) + "...";
            holder.textView.setText(text);
            holder.moreView.setVisibility(View.VISIBLE);
        }
    }
}
