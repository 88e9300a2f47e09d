/*
 * Supplies ChooserDialogFragment as the route chooser dialog fragment and hands itself to it.
 */
package com.allefen.util;

import android.support.v7.app.MediaRouteChooserDialogFragment;
import android.support.v7.app.MediaRouteDialogFactory;

final class ChooserDialogFactory extends MediaRouteDialogFactory {
    @Override
    public MediaRouteChooserDialogFragment onCreateChooserDialogFragment() {
        return new ChooserDialogFragment(this);
    }
}
