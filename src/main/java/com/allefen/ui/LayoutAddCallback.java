/*
 * Holds the arguments for adding a device layout across an ad-provider lookup. On completion it
 * stores the provider type on the fragment, falling back to AdProviderType.PEEL on failure or a
 * null type, and then adds the device's layout to the given LinearLayout.
 */
package com.allefen.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.allefen.ad.AdProviderType;
import com.allefen.control.Device2;
import com.allefen.util.AsyncCallback;

class LayoutAddCallback extends AsyncCallback<AdProviderType> {
    final LinearLayout layout;
    final Device2 device;
    final View view;
    final AsyncCallback callback;
    final ControlPadFragment owner;

    LayoutAddCallback(ControlPadFragment owner, LinearLayout listView, Device2 device,View v, AsyncCallback callback) {
        this.owner = owner;
        this.layout = listView;
        this.device = device;
        this.view = v;
        this.callback= callback;
    }

    @Override
    public void complete(boolean success, AdProviderType type, String reason) {
        owner.adProviderType = (!success || type == null)
                ? AdProviderType.PEEL
                : type;

        // The layout is added in both the success and failure cases; the device's data, the view
        // and the caller's callback are forwarded along with three false flags and a null
        // argument.
        owner.addDeviceLayoutView(layout, device.getData(), false, false, false, null, view, callback);
    }
}
