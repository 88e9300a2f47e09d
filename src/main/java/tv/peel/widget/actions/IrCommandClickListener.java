/*
 * Builds a BUTTON_PRESSED intent holding the action id, IR command string and context id, marked
 * as a plain press with isPressed -1. It broadcasts the intent app-wide instead of dispatching it
 * in-process, so a registered receiver handles the command.
 */
package tv.peel.widget.actions;

import android.content.Intent;
import android.view.View;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;

class IrCommandClickListener implements View.OnClickListener {
    final RemoteWidgetIntents widget;
    final int actionId;
    final String irCommand;
    final int contextId;

    IrCommandClickListener(RemoteWidgetIntents widget, int actionId, String irCommand,
                           int contextId) {
        this.widget = widget;
        this.actionId = actionId;
        this.irCommand = irCommand;
        this.contextId = contextId;
    }

    @Override
    public void onClick(final View v) {
        // The intent names no component, so only receivers whose filter matches this action get
        // it.
        Intent intent = new Intent("com.allefen.widget.BUTTON_PRESSED");
        intent.putExtra("actionID", actionId);
        intent.putExtra("isPressed", -1);
        intent.putExtra("ir_command", irCommand);
        intent.putExtra("contextId", contextId);

        Settings2.get(AppSettings.APP_CONTEXT).sendBroadcast(intent);
    }
}
