/*
 * Handles the add-remote link in the input configuration dialog by closing the dialog and opening
 * DeviceSetupActivity in its add-device mode, limited to input devices.
 */
package com.allefen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.allefen.setup.DeviceSetupActivity;

class AddRemoteClickListener
        implements View.OnClickListener {
    final InputConfigDialog owner;

    AddRemoteClickListener(InputConfigDialog inputConfigDialog) {
        this.owner = inputConfigDialog;
    }

    @Override
    public void onClick(View view) {
        // This uses dismiss() rather than cancel(), so CancelListener does not run and the
        // callback is not completed here, but DismissListener still broadcasts its refresh.
        this.owner.dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("parentClazz", ControlPadActivity.class.getName());
        bundle.putString("type", "displayAddDevice");
        bundle.putBoolean("onlyInputDevice", true);
        bundle.putBoolean("inputConfig", true);
        Intent intent = new Intent(this.owner.context, DeviceSetupActivity.class);
        bundle.putInt("insightcontext", 151);
        intent.putExtra("bundle", bundle);
        this.owner.context.startActivity(intent);
    }
}
