/*
 * Builds the same in-process BUTTON_PRESSED intent as the plain button listener but adds
 * customBtnPos. dispatchActionIntent therefore calls onActivityButton when the position is 0 or
 * more, and its index comes out as the default 0. The widget's prefix check applies here too.
 */
package tv.peel.widget.actions;

import android.content.Intent;
import android.view.View;

class CustomButtonClickListener implements View.OnClickListener {
    final RemoteWidgetIntents widget;
    final int actionId;
    final int customBtnPos;
    final int contextId;

    CustomButtonClickListener(RemoteWidgetIntents widget, int actionId,
                              int customBtnPos,
                              int contextId) {
        this.widget = widget;
        this.actionId = actionId;
        this.customBtnPos = customBtnPos;
        this.contextId = contextId;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent("com.allefen.widget.BUTTON_PRESSED");
        intent.putExtra("actionID", actionId);
        intent.putExtra("isPressed", -1);
        // A negative position sends the click to onButtonPressed instead.
        intent.putExtra("customBtnPos", customBtnPos);
        intent.putExtra("contextId", contextId);

        widget.dispatchActionIntent(intent);
    }
}
