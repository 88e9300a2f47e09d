/*
 * Shows the layout when the async call succeeds and hides it with GONE, freeing its space, when it
 * fails; the result object is ignored.
 */
package com.allefen.util;

import android.view.View;
import android.widget.RelativeLayout;

final class ToggleVisibilityCallback extends AsyncCallback {

    final RelativeLayout layout;

    ToggleVisibilityCallback(final RelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void complete(final boolean success, final Object object, String error) {
        if (success) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }
}
