/*
 * Turns a view click into a BUTTON_PRESSED intent that carries the action id, list index and
 * context id, marked as a plain press with isPressed -1. It hands the intent straight to the
 * widget's dispatcher. Since no customBtnPos is set, the dispatcher reads -1 and calls
 * onButtonPressed, with a null IR command.
 */
package tv.peel.widget.actions;

import android.content.Intent;
import android.view.View;

/**
 * Dispatches in-process rather than by broadcast. The action is handled only if actionPrefix is a
 * prefix of "com.allefen.widget.BUTTON_PRESSED".
 */
class ButtonPressedClickListener implements View.OnClickListener {
    final RemoteWidgetIntents widget;
    final int actionId;
    final int index;
    final int contextId;

    ButtonPressedClickListener(RemoteWidgetIntents widget, int actionId,
                               int index,
                               int contextId) {
        this.widget = widget;
        this.actionId = actionId;
        this.index = index;
        this.contextId = contextId;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent("com.allefen.widget.BUTTON_PRESSED");
        intent.putExtra("actionID", actionId);
        // The -1 selects the plain-press branch in dispatchActionIntent; 0 and 1 would be treated
        // as long-press release and start.
        intent.putExtra("isPressed", -1);
        intent.putExtra("index", index);
        intent.putExtra("contextId", contextId);
        widget.dispatchActionIntent(intent);
    }
}
