/*
 * Click listener that starts the launch activity of a given package from the held activity. If
 * that cannot be done, it only writes a debug log and the click has no other effect.
 */
package com.allefen.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

/**
* Click listener to launch the partner app.
*
*/
final class PartnerAppLauncher implements View.OnClickListener {
    final Activity activity;
    final String packageName;
    final String partnerAppName;

    PartnerAppLauncher(Activity activity, String packageName, String partnerAppName) {
        this.activity = activity;
        this.packageName = packageName;
        this.partnerAppName = partnerAppName;
    }

    @Override
    public void onClick(View v) {
        PackageManager packageManager = activity.getPackageManager();

        try {
            // getLaunchIntentForPackage returns null for a package that is not installed or has no
            // launcher entry. The addCategory call then throws, and the catch below handles it.
            Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            activity.startActivity(launchIntent);
        } catch (Exception e) {
            // Logs under PartnerAppSetup's tag, so these messages sit with the rest of the partner
            // setup flow.
            Logger2.debug(PartnerAppSetup.TAG, "handlePartnerAppSetupComplete() : "
                    + "Could not find and launch partner app with partnerAppName=" + partnerAppName
                    + "partnerPackageName=" + packageName);
        }
    }
}
