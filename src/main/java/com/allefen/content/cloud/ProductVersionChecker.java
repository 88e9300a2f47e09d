/*
 * Entry point for checking whether a newer app version exists for a product: a valid id schedules
 * an AppVersionRequestTask off the UI thread after a one-second delay.
 */
package com.allefen.content.cloud;

import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;
import com.allefen.util.AsyncCallback;
import com.allefen.version.model.AppVersion;

public class ProductVersionChecker {
    static final String logTag = com.allefen.content.cloud.ProductVersionChecker.class.getName();

    public static void checkProductVersion(int productId, final AsyncCallback<AppVersion.UpgradeStatus> callback) {
        //check for this product
        if (productId <= 0) {
            // For ids of zero or below only an error is logged, and the callback is never
            // completed.
            Logger2.error(logTag, "\n\n#####bad productId... Not checking product version");
        }
        else {
            ThreadManager.postNonUiDelayed(logTag, "getProductUpdateFlag product id: " + productId, new AppVersionRequestTask(productId, callback), 1000L);
        }

    }

}
