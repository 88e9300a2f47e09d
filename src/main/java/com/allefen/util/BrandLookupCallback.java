/*
 * Finds, among brands fetched from the cloud, the one whose name matches the device's brand
 * ignoring case. It passes that brand to the wrapped callback, with success set only when a match
 * exists.
 */
package com.allefen.util;

import com.allefen.control.Device2;
import com.allefen.ir.model.Brand;

import java.util.List;

final class BrandLookupCallback
extends AsyncCallback<List<Brand>> {
    final Device2 device;
    final AsyncCallback callback;

    BrandLookupCallback(int mode, Device2 device, AsyncCallback asyncCallback) {
        super(mode);
        this.device = device;
        this.callback = asyncCallback;
    }

    @Override
    public void run() {
        if (this.success && this.result != null) {
            Brand brand = null;
            for (Brand b : (List<Brand>) result) {
                if (b.getBrandName().equalsIgnoreCase(this.device.getData().getBrand())) {
                    brand = b;
                    break;
                }
            }

            this.callback.complete(brand != null, brand, null);
        }
        else {
            // On failure or a null list, only this log runs and the wrapped callback is not
            // called.
            Logger2.error(DeviceUtils.TAG, "unable to get device brands from cloud");
        }
    }
}
