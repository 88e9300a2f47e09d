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
    final String val$cmd;
    final Device2 val$tdevice;
    final String val$room;
    final String val$codesetList;
    final Context val$ctx;

    CodesetItemClickListener(String cmd, Device2 tdevice, String room, String codesetList, Context ctx) {
        this.val$cmd = cmd;
        this.val$tdevice = tdevice;
        this.val$room = room;
        this.val$codesetList = codesetList;
        this.val$ctx = ctx;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int n, long l) {
        // The shared troubleshoot dialog is dismissed for every row, even when the command is
        // empty.
        if (DeviceUtils.troubleshootDialog != null) {
            DeviceUtils.troubleshootDialog.dismiss();
        }
        if (!TextUtils.isEmpty((CharSequence)this.val$cmd)) {
            Bundle bundle = new Bundle();
            bundle.putString("id", this.val$tdevice.getName3());
            bundle.putString("cmd", this.val$cmd);
            // Row 0 opens the codeset test screen with the brand, codeset list and current
            // codeset. Every other row opens IR learning with only id and cmd.
            if (n == 0) {
                bundle.putString("brand", this.val$room);
                bundle.putSerializable("codesetlist", this.val$codesetList);
                bundle.putInt("curCodeset", this.val$tdevice.getData().getCodesetId());
                // The cast throws if val$ctx is not an instance of that activity type.
                FragmentNavigator.addFragmentToBackStackDefault((android.support.v4.app.FragmentActivity)this.val$ctx, IrCodesetTestFragment.class.getName(), bundle);
            } else {
                FragmentNavigator.addFragmentToBackStackDefault((android.support.v4.app.FragmentActivity)this.val$ctx, IrLearningFragment2.class.getName(), bundle);
            }
        }
    }
}
