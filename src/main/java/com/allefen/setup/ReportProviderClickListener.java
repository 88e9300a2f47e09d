/*
 * Dismisses the no-provider dialog and opens ReportMissingProviderFragment with a bundle
 * describing the current location and lineup. The location is given as region and sub region when
 * the country's provider support type contains "region". Otherwise it is the zip code passed in.
 */
package com.allefen.setup;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.allefen.navigation.FragmentNavigator;

/**
 * Dismisses the dialog and opens the missing provider report.
 */
class ReportProviderClickListener implements View.OnClickListener {
    final NoProviderClickListener owner;
    final AlertDialog dialog;
    final String zipcode;

    ReportProviderClickListener(NoProviderClickListener owner, AlertDialog dialog, String zipcode) {
        this.owner = owner;
        this.dialog = dialog;
        this.zipcode = zipcode;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        Bundle eventArgs = new Bundle();
        // The adapter's args are copied into a new bundle, so the keys added below do not change
        // the adapter's own args.
        eventArgs.putAll(owner.adapter.args);
        if (owner.adapter.country != null && owner.adapter.country.getCountryCode() != null) {
            eventArgs.putString("countryIso", owner.adapter.country.getCountryCode());
        }

        // With a null country, the zip code path is taken.
        if (owner.adapter.country != null && owner.adapter.country.getProvidersSupportType().contains("region")) {
            // The region text joins both names; for example, "North" and "East" give "North /
            // East". Without a sub region it is the region name alone.
            eventArgs.putString("region", owner.adapter.regionName
                    + ((owner.adapter.subRegionName == null) ? "" : " / " + owner.adapter.subRegionName));
            if (owner.adapter.subRegionName != null) {
                eventArgs.putString("subregion", owner.adapter.subRegionName);
            }
            if (owner.adapter.regionName != null) {
                eventArgs.putString("regionkey", owner.adapter.regionName);
            }
        } else {
            eventArgs.putString("zipcode", zipcode);
        }

        // The report_provider_cur keys repeat the current lineup, names and zip under fixed keys,
        // whichever location path was taken above.
        eventArgs.putBoolean("add_more_room", owner.adapter.showNoneOption);
        eventArgs.putParcelableArray("report_provider_cur_lineup", owner.adapter.providers);
        eventArgs.putString("report_provider_cur_region", owner.adapter.regionName);
        eventArgs.putString("report_provider_cur_subregion", owner.adapter.subRegionName);
        eventArgs.putString("report_provider_cur_zipcode", zipcode);
        // add_device_from_guide is true in either the new setup flow or the showNoneOption flow.
        eventArgs.putBoolean("add_device_from_guide", owner.adapter.newSetupFlow || owner.adapter.showNoneOption);

        FragmentNavigator.addFragmentToBackStackDefault((FragmentActivity) owner.adapter.context,
                    ReportMissingProviderFragment.class.getName(),
                    eventArgs);
    }
}
