/*
 * A single-method callback that passes a clicked view on to its handler.
 */
package com.allefen.ui;

import android.view.View;

public interface ViewClickCallback {
    public void onViewClicked(View view);
}
