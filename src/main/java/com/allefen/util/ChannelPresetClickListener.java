/*
 * Click handler that reads its SwitchSourceDialogRunnable parent's fields and either asks the user
 * to set up preset keys or sends the parent's title as channel key commands. When sourceName is
 * not "T" and the parent is not cancelable, it builds a prompt dialog whose OK, Cancel and cancel
 * listeners get this object as their parent. Otherwise the title is parsed as a channel number and
 * mapped to a key code. Each code is sent through the remote device, with a Delay command after
 * it, and the parent's callback is then told of success.
 */
package com.allefen.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import com.allefen.ui.StringIds;

import java.util.ArrayList;
import java.util.List;

class ChannelPresetClickListener implements DialogInterface.OnClickListener {

    final SwitchSourceDialogRunnable parent;

    ChannelPresetClickListener(SwitchSourceDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Source state is reset before either branch runs, including the branches that return
        // early.
        DeviceUtils.resetSourceState(parent.context);
        List<String> presetLatinCodes = new ArrayList<String>();
        if (!parent.sourceName.equals("T") && !parent.cancelable) {
            // With no context the prompt is skipped and the code falls through with an empty list,
            // so no key is sent but the callback still completes.
            if (parent.context != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(parent.context);
                builder.setMessage(parent.context.getResources().getString(StringIds.should_preset_desc, parent.sourceName));
                builder.setPositiveButton(StringIds.ok, new PresetKeysOkListener(this));
                builder.setNegativeButton(StringIds.cancel, new DismissDialogListener(this));
                AlertDialog dialog2 = builder.create();
                dialog2.setOnCancelListener(new DismissDialogOnCancelListener(this));
                LayoutInflater inflater = LayoutInflater.from(parent.context);
                DialogTitleHelper.setDialogTitle(dialog2, inflater, parent.context.getString(StringIds.preset_keys_question));
                DialogUtils.showDialog(dialog2);
                return;
            }
        } else {
            // title must parse as an integer or Integer.valueOf throws; "7" adds "7", "11" adds
            // "LLD_ELEVEN", and "13" logs and returns without completing the callback; values
            // below 10, including 0 and negatives, are added as they are.
            int chNum = Integer.valueOf(parent.title);
            if (chNum < 10) {
                presetLatinCodes.add(parent.title);
            } else if (chNum == 10) {
                // ten, eleven and twelve needs to be substituted in the landline codeset
                presetLatinCodes.add("LLD_TEN");
            } else if (chNum == 11) {
                presetLatinCodes.add("LLD_ELEVEN");
            } else if (chNum == 12) {
                presetLatinCodes.add("LLD_TWELVE");
            } else {
                Logger2.debug(DeviceUtils.TAG, "For landline use channels 1-12: unsupported channel = " + chNum);
                return;
            }
        }

        // Both flags are false without an activity controller, which forces the raw code to be
        // sent.
        boolean canBS = (parent.activityController != null && parent.activityController.getData().hasCommand("BS1")) ? true : false;
        boolean canCS = (parent.activityController != null && parent.activityController.getData().hasCommand("CS1")) ? true : false;
        // Source type 1 with BS1 support sends the bsCodesets entry for the code, type 2 with CS1
        // support sends the csCodesets entry, and any other combination sends the code string
        // itself.
        int source_type = DeviceUtils.getSourceType(parent.context, parent.remoteDevice, 0);
        // send each preset key, followed by a delay
        for (String presetLatinCode : presetLatinCodes) {
            if (canBS && source_type == 1) {
                parent.remoteDevice.sendCommandMode(DeviceUtils.bsCodesets.get(presetLatinCode), parent.sourceId);
            } else if (canCS && source_type == 2) {
                parent.remoteDevice.sendCommandMode(DeviceUtils.csCodesets.get(presetLatinCode), parent.sourceId);
            } else {
                parent.remoteDevice.sendCommandMode(presetLatinCode, parent.sourceId);
            }
            // The delay goes through the activity controller, not the remote device, and is left
            // out when there is no controller.
            if (parent.activityController != null) {
                parent.activityController.sendCommandMode("Delay", parent.sourceId);
            }
        }
        // Success is reported whether or not any key was sent.
        if (parent.callback != null) {
            parent.callback.complete(true, parent.library, null);
        }
    }

}
