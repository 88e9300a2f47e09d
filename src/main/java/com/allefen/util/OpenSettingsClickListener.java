/*
 * Opens the auto-location settings list when clicked. It uses the context given at construction,
 * which must be a FragmentActivity.
 */
package com.allefen.util;

import android.content.Context;
import android.view.View;

final class OpenSettingsClickListener implements View.OnClickListener {
    final Context  context;

    OpenSettingsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        LockscreenWidgetManager.openSettingsPage(context);
    }
}
