/*
 * Movement method that maps each press and release on a TextView to the DisableSwipeLinkSpan at
 * that character and handles it itself; other touch actions, and touches off a link, fall through
 * to Touch for scrolling.
 */
package com.allefen.setup;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.view.MotionEvent;
import android.widget.TextView;

/* Passes the state to the DisableSwipeLinkSpan under the touch point, clicks it when the
 * touch is released and selects its text when the touch goes down.*/
final class LinkSpanMovementMethod extends LinkMovementMethod {
    final JitSetupFragment fragment;
    /**
     * Copied into every touched span on each down and up event, so the span has it before onClick
     * runs.
     */
    private int state;

    public LinkSpanMovementMethod(JitSetupFragment fragment, int state){
        this.fragment = fragment;
        this.state = state;
    }

    @Override public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int)event.getY();

            // Converts the touch point to layout coordinates by removing the padding and adding
            // the scroll offset; for example, x 120 with left padding 20 and scroll 0 gives 100.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            DisableSwipeLinkSpan[] links = buffer.getSpans(off, off, DisableSwipeLinkSpan.class);
            for (int k=0; k < links.length; k++){
                links[k].state = state;
            }

            if(links.length != 0){
                if (action == MotionEvent.ACTION_UP) {
                    links[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,buffer.getSpanStart(links[0]),buffer.getSpanEnd(links[0]));
                }
                return true;
            } else {
                // Touching outside any link clears a selection left by an earlier press.
                Selection.removeSelection(buffer);
            }
        }
        return Touch.onTouchEvent(widget, buffer, event);
    }



}
