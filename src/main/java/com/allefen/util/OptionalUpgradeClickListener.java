/*
 * Upgrade-button handler for the optional dialog, with the same routing as the mandatory one.
 * Depending on the app type and the installed stores, it opens a store page or a download link,
 * then finishes the activity.
 */
package com.allefen.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.allefen.settings.AppSettings;
import com.allefen.settings.AppType;
import com.allefen.settings.Settings2;

class OptionalUpgradeClickListener implements DialogInterface.OnClickListener {

    final OptionalUpdateDialogTask parent;

    OptionalUpgradeClickListener(OptionalUpdateDialogTask dialogTask) {
        this.parent = dialogTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // PSR type: the Play Store unless DeviceUtils.preferDirectDownload is set, then a fixed
        // link for ZTE Z787 devices, and otherwise the URL in UpgradeCheckCallback's command.
        if (Settings2.get(AppSettings.PEEL_APP_TYPE) == AppType.PSR) {
            if (!DeviceUtils.preferDirectDownload && DeviceUtils.isPackageInstalled("com.android.vending")) { // google play store
                parent.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://market.android.com/details?id=" + parent.context.getPackageName())));
            } else if (android.os.Build.MANUFACTURER.toUpperCase().startsWith("ZTE") && android.os.Build.MODEL.toUpperCase().startsWith("Z787")) {
                parent.context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://downloads.example/app/remote_oem.apk")));
            } else {
                // The command string must parse to a URI that some activity can open, or
                // startActivity throws.
                parent.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse(parent.parent.command)));
            }
        } else {
            // Other app types fall back in order from the Play Store to the Samsung store app to a
            // fixed download link.
            if (DeviceUtils.isPackageInstalled("com.android.vending")) {
                parent.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://market.android.com/details?id=" + parent.context.getPackageName())));
            } else if (DeviceUtils.isPackageInstalled("com.sec.android.app.samsungapps")) {
                Intent intent = new Intent();
                intent.setData(Uri.parse("samsungapps://ProductDetail/" + parent.context.getPackageName()));
                // The Samsung intent sets no action, only data, plus flags for a new task,
                // clearing the top and reaching stopped packages.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

                parent.context.startActivity(intent);
            } else {
                parent.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://downloads.example/app/remote_alt.apk")));
            }
        }
        ((android.app.Activity) parent.context).finish();
    }

}
