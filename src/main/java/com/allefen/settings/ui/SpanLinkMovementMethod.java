/*
 * Makes ReportFailureSpan links in a text view respond to touch: it maps the touch point to a
 * character offset, selects the span on press and clicks it on release.
 */
package com.allefen.settings.ui;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.view.MotionEvent;
import android.widget.TextView;

final class SpanLinkMovementMethod extends LinkMovementMethod {
	final DeviceSetupFragment fragment;
	
	SpanLinkMovementMethod(final DeviceSetupFragment fragment) {
		this.fragment = fragment;
	}
	
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        // Action 0 is ACTION_DOWN and 1 is ACTION_UP; every other action goes straight to plain
        // touch handling.
        if (action == 1 || action == 0) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Padding is subtracted and scroll added to get layout coordinates; a tap at x=50 with
            // 10 padding and 20 scroll maps to x=60.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            ReportFailureSpan[] link = buffer.getSpans(off, off, ReportFailureSpan.class);
            if (link.length != 0) {
                if (action == 1) {
                    link[0].onClick(widget);
                } else if (action == 0) {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                }
                return true;
            } else {
                // A touch outside any span clears the selection and falls through to Touch.
                Selection.removeSelection(buffer);
            }
        }
        return Touch.onTouchEvent(widget, buffer, event);
    }
}
