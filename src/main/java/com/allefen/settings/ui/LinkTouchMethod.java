/*
 * Routes taps on the missing-code message to its ReportLinkSpan links. It maps the touch point to
 * a character offset in the text, selects the link on press and clicks it on release.
 */
package com.allefen.settings.ui;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.view.MotionEvent;
import android.widget.TextView;

final class LinkTouchMethod extends LinkMovementMethod {
    final IrCodesetTestFragment fragment;

    LinkTouchMethod(IrCodesetTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int linkEvent = event.getAction();

        if (linkEvent == MotionEvent.ACTION_UP
                || linkEvent == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to text coordinates. Example: a tap at x 150 with 20 px of
            // left padding and no scroll maps to x 130 in the layout.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            // Finds the line at that height first, then the character offset on that line closest
            // to x.
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ReportLinkSpan[] link = buffer.getSpans(off, off, ReportLinkSpan.class);

            // A hit consumes both press and release so the tap does not also scroll; anything else
            // clears the selection.
            if (link.length != 0) {
                if (linkEvent == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                } else if (linkEvent == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));

                }
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        // Touches that are not on a ReportLinkSpan fall through to plain scrolling; other span
        // types are not clicked here.
        return Touch.onTouchEvent(widget, buffer, event);
    }
}
