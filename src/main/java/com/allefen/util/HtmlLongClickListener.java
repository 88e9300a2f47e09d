/*
 * On a long press, replaces the text view's content with the given HTML rendered as styled text.
 */
package com.allefen.util;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

/**
 * listener to swap text with html on long click
 */
final class HtmlLongClickListener implements View.OnLongClickListener {
    final TextView textView;
    final String html;

    HtmlLongClickListener(final TextView textView, final String html) {
        this.textView = textView;
        this.html = html;
    }

    @Override
    public boolean onLongClick(View v) {
        textView.setText(Html.fromHtml(html));
        // Returning false leaves the long click unconsumed, so other long-click handling still
        // runs.
        return false;
    }
}
