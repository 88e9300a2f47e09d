package com.allefen.util;

import android.content.DialogInterface;

/**
 * The brand picker was left without a pick.
 */
class BrandPickCancelListener implements DialogInterface.OnCancelListener {
    final int deviceType;
    final BrandListener listener;

    BrandPickCancelListener(int deviceType, BrandListener listener) {
        this.deviceType = deviceType;
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        listener.onSelectionCancelled(deviceType);
    }
}
