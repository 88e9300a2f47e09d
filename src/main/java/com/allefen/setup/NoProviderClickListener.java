/*
 * Opens an options dialog when a report footer row is tapped. The dialog offers an over-the-air
 * option only when the adapter has an OTA provider. A skip option appears only outside the
 * provider-change flow, and a report option receives the postal code in use. Each option gets its
 * own listener holding this object and the dialog. An analytics event with the current location
 * details is sent each time the dialog opens.
 */
package com.allefen.setup;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.DeviceUtils;
import com.allefen.util.DialogUtils;

class NoProviderClickListener implements View.OnClickListener {

    final SetupAdapter adapter;

    NoProviderClickListener(SetupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

        // The adapter's accepted code wins; otherwise def_zipcode from args is used, which may be
        // null.
        String postalCode;
        if (adapter.zipCode != null) {
            postalCode = adapter.zipCode;
        } else {
            postalCode = adapter.args.getString("def_zipcode", null);
        }

        AlertDialog dialog = new AlertDialog.Builder(adapter.context).setNegativeButton(StringIds.cancel, new DismissClickListener(this)).create();

        View dialogView = dialog.getLayoutInflater().inflate(LayoutResources.no_provider_dialog_layout, null);
        dialog.setView(dialogView);

        dialog.show();

        final View antennaOptionsContainer = dialogView.findViewById(ViewIds.antena_option);
        final View skipOptionsContainer = dialogView.findViewById(ViewIds.skip_option);

        // show/hide options depending on country setup/provider change flow
        skipOptionsContainer.setVisibility(!adapter.providerChanged ? View.VISIBLE : View.GONE);
        // The last divider follows the skip option, shown or hidden with it.
        dialogView.findViewById(ViewIds.last_divider).setVisibility(skipOptionsContainer.getVisibility());

        View reportOptionsContainer = dialogView.findViewById(ViewIds.report_option);
        Bundle otaBundle = adapter.findOtaBundle();
        // Without an OTA provider, the antenna option and its divider are hidden and get no
        // listener.
        if (otaBundle == null) {
            antennaOptionsContainer.setVisibility(View.GONE);
            dialogView.findViewById(ViewIds.antenna_divider).setVisibility(View.GONE);
        } else {
            antennaOptionsContainer.setOnClickListener(new AntennaClickListener(this, dialog, otaBundle));
        }

        skipOptionsContainer.setOnClickListener(new ProviderDialogClickListener(this, dialog));
        reportOptionsContainer.setOnClickListener(new ReportProviderClickListener(this, dialog, postalCode));

        // Touches outside the dialog do not cancel it.
        dialog.setCanceledOnTouchOutside(false);
        DialogUtils.showDialog(dialog);

        // The event carries the country, postal code and region names as they are when the dialog
        // opens.
        new AnalyticsEvent().setEventId(131).setContextId(DeviceUtils.getContextId(adapter.args)).setCountryCode(adapter.country.getCountryCode()).setPostalCode(postalCode).setRegion(adapter.regionName).setSubregion(adapter.subRegionName).send();
    }
}
