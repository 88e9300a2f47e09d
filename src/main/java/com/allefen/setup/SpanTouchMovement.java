/*
 * Link movement method for touch down and touch up events. It finds the LinkSpan under the touch
 * point and stamps the mode given at construction onto it. On down it selects the span's text, and
 * on up it clicks the span. A touch that misses every span clears the selection, and like every
 * other action it falls through to the default Touch scrolling.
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
 * movement method that hands the setup mode to the touched link spans.
 */

final class SpanTouchMovement extends LinkMovementMethod {

    private int mode = 0;

    final DeviceSetupFragment host;

    public SpanTouchMovement(final DeviceSetupFragment fragment, int mode) {
        super();
        host = fragment;
        this.mode = mode;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates into text layout coordinates: a touch at x 40 with 16 px
            // left padding and scrollX 30 maps to 40 - 16 + 30 = 54.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);


            LinkSpan[] link = buffer.getSpans(off, off, LinkSpan.class);

            // The mode goes onto every span at the offset before onClick runs, so LinkSpan.onClick
            // picks its message argument from it.
            for (int i = 0; i < link.length; i++)
                link[i].mode = mode;


            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                }

                else if (action == MotionEvent.ACTION_DOWN)
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));

                // Consuming the event here keeps Touch from scrolling when a link is hit.
                return true;
            }
            else {
                Selection.removeSelection(buffer);
            }

        }
        return Touch.onTouchEvent(widget, buffer, event);
    }
}
