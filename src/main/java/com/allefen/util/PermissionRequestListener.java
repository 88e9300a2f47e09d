/*
 * Requests one runtime permission for the stored activity when the dialog button is pressed. The
 * result comes back to that activity's onRequestPermissionsResult with request code 120.
 */
package com.allefen.util;

import android.app.Activity;
import android.content.DialogInterface;

final class PermissionRequestListener
implements DialogInterface.OnClickListener {
    final Activity activity;
    final String permission;

    PermissionRequestListener(Activity activity, String permission) {
        this.activity = activity;
        this.permission = permission;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        android.support.v4.app.ActivityCompat.requestPermissions(this.activity, new String[]{this.permission}, 120);
    }
}
