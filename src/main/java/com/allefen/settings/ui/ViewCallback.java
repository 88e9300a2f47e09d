/*
 * Single-method callback interface that hands the tapped View to onViewClick.
 */
package com.allefen.settings.ui;

import android.view.View;

public interface ViewCallback {
    void onViewClick(View view);
}
