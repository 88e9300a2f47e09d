/*
 * Applies a provider row selection on the main thread. It redraws the previously checked row and
 * checks the tapped one. It then stores the chosen bundle with its location in args, shows the
 * listener's progress and rebinds the list.
 */
package com.allefen.setup;

import android.view.View;

import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

class RowSelectTask implements Runnable {
    final RowClickListener click;

    RowSelectTask(RowClickListener click) {
        this.click = click;
    }

    @Override
    public void run() {
        // Only an existing, different selection needs its old row redrawn; tapping the checked row
        // again skips this.
        if (click.adapter.selectedProviderPosition > -1 && click.adapter.selectedProviderPosition != click.position) {
            click.adapter.notifyItemChanged(click.adapter.selectedProviderPosition);
        }

        click.adapter.selectedProviderPosition = click.position;
        click.holder.checkedIcon.setVisibility(View.VISIBLE);
        click.adapter.selectedProvider = click.adapter.providers[click.providerPosition];
        click.adapter.args.putBundle("provider", click.adapter.selectedProvider);
        // The location is the subregion when set, else the region.
        click.adapter.args.getBundle("provider").putString("location", click.adapter.subRegion != null ? click.adapter.subRegion : click.adapter.region);

        click.adapter.listener.setProgressShown(true);

        Logger2.debug(SetupAdapter.TAG, "\n\n id/mso: " + click.adapter.selectedProvider.getString("id") + "/" + click.adapter.selectedProvider.getString("mso") + "\nzip: " + click.adapter.getZipCode() + "\n region: " + click.adapter.region + " " + click.adapter.subRegion);
        DeviceUtils.markSelected(click.holder.providerHolder, SetupAdapter.TAG);

        int endIdx = (click.adapter.itemTypes.contains(5) || click.adapter.itemTypes.contains(6)) ? click.adapter.itemTypes.size() - 1 : click.adapter.itemTypes.size();
        // The full rebind makes every row recompute its check mark and logo from the new
        // selectedProviderPosition.
        click.adapter.notifyDataSetChanged();
    }
}
