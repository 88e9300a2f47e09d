/*
 * Touch handler for text holding FeedbackClickableSpan links. A press selects the span's text, a
 * release runs its onClick, and every other touch goes to plain Touch scrolling.
 */
package com.allefen.setup;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link span handler
 */
final class SpanLinkMovementMethod extends LinkMovementMethod {

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates: a tap at x=50 with 10 px of left
            // padding and no horizontal scroll lands at layout x=40.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            FeedbackClickableSpan[] link =
                    buffer.getSpans(off, off, FeedbackClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }
                return true;
            } else {
                // A press or release outside a span clears any selection left by an earlier press.
                Selection.removeSelection(buffer);
            }
        }
        // Calls Touch directly rather than super, so only FeedbackClickableSpan links react, not
        // other clickable spans.
        return Touch.onTouchEvent(widget, buffer, event);
    }
}
