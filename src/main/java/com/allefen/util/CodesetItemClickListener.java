/*
 * Handles a tap in the troubleshoot list. It closes the shared troubleshoot dialog and, when a
 * command is set, opens a screen with the device id and command as arguments. The first row opens
 * the IR codeset test screen, and any other row opens the IR learning screen.
 */
package com.allefen.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.allefen.control.Device2;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.settings.ui.IrCodesetTestFragment;
import com.allefen.settings.ui.IrLearningFragment2;

final class CodesetItemClickListener
implements AdapterView.OnItemClickListener {
    final String cmd;
    final Device2 device;
    final String brand;
    final String codesetList;
    final Context ctx;

    CodesetItemClickListener(String cmd, Device2 device, String brand, String codesetList, Context ctx) {
        this.cmd = cmd;
        this.device = device;
        this.brand = brand;
        this.codesetList = codesetList;
        this.ctx = ctx;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (DeviceUtils.troubleshootDialog != null) {
            DeviceUtils.troubleshootDialog.dismiss();
        }
        // With an empty or null command nothing is opened, though the dialog has already been
        // closed.
        if (!TextUtils.isEmpty(this.cmd)) {
            Bundle bundle = new Bundle();
            bundle.putString("id", this.device.getDeviceId());
            bundle.putString("cmd", this.cmd);
            // Only row 0 also receives the brand, the codeset list and the device's current
            // codeset id. For example, tapping row 2 sends just id and cmd to the learning screen.
            if (position == 0) {
                bundle.putString("brand", this.brand);
                bundle.putSerializable("codesetlist", this.codesetList);
                bundle.putInt("curCodeset", this.device.getData().getCodesetId());
                // The cast throws if ctx is not an instance of that activity type.
                FragmentNavigator.addFragmentToBackStackDefault((android.support.v4.app.FragmentActivity)this.ctx, IrCodesetTestFragment.class.getName(), bundle);
            } else {
                FragmentNavigator.addFragmentToBackStackDefault((android.support.v4.app.FragmentActivity)this.ctx, IrLearningFragment2.class.getName(), bundle);
            }
        }
    }
}
