/*
 * Route chooser dialog fragment whose dialog always uses the platform light Material dialog theme.
 */
package com.allefen.util;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.MediaRouteChooserDialog;
import android.support.v7.app.MediaRouteChooserDialogFragment;

public class ChooserDialogFragment extends MediaRouteChooserDialogFragment {
    final ChooserDialogFactory factory;

    /**
     * A public no-argument constructor lets the framework re-create the fragment after a restart;
     * factory is null in that case.
     */
    public ChooserDialogFragment() {
        this(null);
    }

    ChooserDialogFragment(ChooserDialogFactory factory) {
        super();
        this.factory = factory;
    }

    @Override
    public MediaRouteChooserDialog onCreateChooserDialog(Context context, Bundle savedInstanceState) {
        // route chooser with the light material dialog theme
        return new MediaRouteChooserDialog(context, android.R.style.Theme_Material_Light_Dialog);
    }
}
