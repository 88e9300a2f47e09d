package com.allefen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.allefen.setup.DeviceSetupActivity;

class AddRemoteClickListener
        implements View.OnClickListener {
    final InputConfigDialog owner;

    AddRemoteClickListener(InputConfigDialog paramInputConfigDialog) {
        this.owner = paramInputConfigDialog;
    }

    @Override
    public void onClick(View paramView) {
        // Dismissing first fires DismissListener's broadcast before setup starts.
        this.owner.dialog.dismiss();
        Bundle localBundle = new Bundle();
        // Setup opens in the displayAddDevice flow, limited to input devices and flagged as input
        // configuration, with insight context 151 as in LaterClickListener.
        localBundle.putString("parentClazz", ControlPadActivity.class.getName());
        localBundle.putString("type", "displayAddDevice");
        localBundle.putBoolean("onlyInputDevice", true);
        localBundle.putBoolean("inputConfig", true);
        Intent localIntent = new Intent(this.owner.context, DeviceSetupActivity.class);
        localBundle.putInt("insightcontext", 151);
        localIntent.putExtra("bundle", localBundle);
        this.owner.context.startActivity(localIntent);
    }
}
