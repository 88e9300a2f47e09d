/*
 * Handles a tap on the over-the-air option of the no-provider dialog. It closes the dialog and
 * makes the given bundle the adapter's selected provider. It then stores that provider in the
 * adapter's args and tells the listener the step is finished.
 */
package com.allefen.setup;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

class AntennaClickListener implements View.OnClickListener {
    final NoProviderClickListener owner;
    final AlertDialog dialog;
    final Bundle antennaBundle;

    AntennaClickListener(NoProviderClickListener owner, AlertDialog dialog, Bundle antennaBundle) {
        this.owner = owner;
        this.dialog = dialog;
        this.antennaBundle = antennaBundle;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        owner.adapter.selectedProvider = antennaBundle;

        // A null bundle leaves the selection cleared and the step unfinished.
        if (owner.adapter.selectedProvider != null) {
            owner.adapter.args.putBundle("provider", owner.adapter.selectedProvider);
            owner.adapter.args.putBoolean("antena", true);
            // The stored location is the subregion when one is set, else the region.
            owner.adapter.args.getBundle("provider").putString("location", owner.adapter.subRegion != null ? owner.adapter.subRegion : owner.adapter.region);

            owner.adapter.listener.onFinished();
        }

    }
}
