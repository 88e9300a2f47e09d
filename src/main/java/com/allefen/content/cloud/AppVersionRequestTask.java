/*
 * Background task, posted by ProductVersionChecker, that asks the app-version service about one
 * product, passing the stored country code and this build's version code, and hands the
 * asynchronous answer to AppVersionCallback.
 */
package com.allefen.content.cloud;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;
import com.allefen.util.SystemInfo;
import com.allefen.version.model.AppVersion;

final class AppVersionRequestTask implements Runnable {

    final int productId;
    final AsyncCallback callback;

    AppVersionRequestTask(int productId, AsyncCallback callback) {
        this.productId = productId;
        this.callback = callback;
    }

    @Override public void run() {
        try {
            PeelCloud.getAppVersionClient().getAppVersion(String.valueOf(productId), Settings2.get(AppSettings.COUNTRY_ISO_CODE), String.valueOf(SystemInfo.getVersionCode()))
                    .enqueue(new AppVersionCallback(this));
        } catch (Exception e) {
            // Only errors raised while building or enqueuing the request land here. The caller
            // still gets an answer: failure with UpgradeStatus.NONE.
            Logger2.error(ProductVersionChecker.logTag, ProductVersionChecker.logTag, e);
            callback.complete(false, AppVersion.UpgradeStatus.NONE, null);
        }
    }

}
