/*
 * Shows the success dialog after a device has been set up. Tablets get a custom dialog that cannot
 * be cancelled and is titled with the device type name. Its next button runs
 * FinishDialogNextListener and its skip button runs DismissDialogClickListener; both receive this
 * runnable so they can reach the fragment. Other devices get an alert that cannot be cancelled,
 * names the brand and device, is stored in the fragment's dialog field, and runs
 * LaunchNextClickListener from its okay button.
 */
package com.allefen.setup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.TextView;

import com.allefen.ui.LayoutResources;
import com.allefen.ui.SettingsFlags;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.DeviceUtils;
import com.allefen.util.DialogUtils;
import com.allefen.util.ResourceUtils;

/**
 * runnable to show successful setup dialog
 *
 */
class ShowSetupFinishRunnable implements Runnable {
    final DeviceSetupFragment2 f;

    ShowSetupFinishRunnable(DeviceSetupFragment2 f1) {
        f = f1;
    }

    @Override
    public void run() {
        if (DeviceUtils.isTablet()) {
            final Dialog dialog = new Dialog(f.getActivity(), SettingsFlags.PeelTheme_Popup);
            dialog.setContentView(LayoutResources.offer_provider_setup_dialog);
            dialog.setCancelable(false);
            // A ColorDrawable with color 0 is fully transparent, so only the layout's own content
            // is drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            TextView title = (TextView) dialog.findViewById(ViewIds.title);
            title.setText(ResourceUtils.getString(StringIds.tv_setup_finish_dialog_title,
                    DeviceUtils.getDeviceTypeName(f.getActivity(), f.deviceType)));

            Button nextBtn = (Button) dialog.findViewById(ViewIds.next_btn);
            Button skipBtn = (Button) dialog.findViewById(ViewIds.skip_btn);
            skipBtn.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

            nextBtn.setOnClickListener(new FinishDialogNextListener(this, dialog));

            skipBtn.setOnClickListener(new DismissDialogClickListener(this, dialog));

            dialog.show();
        } else {
            f.dialog = new AlertDialog.Builder(f.getActivity())
                    .setTitle(StringIds.label_success)
                    .setMessage(f.getString(StringIds.label_device_setup_success, f.selectedBrand.getBrandName() + " " + f.deviceName))
                    .setPositiveButton(StringIds.okay, new LaunchNextClickListener(this))
                    .setCancelable(false)
                    .create();

            // Touches outside the dialog also do not close it, in line with setCancelable(false)
            // above.
            f.dialog.setCanceledOnTouchOutside(false);

            // Shown through DialogUtils.showDialog, and only when the dialog is not already
            // visible.
            if (!f.dialog.isShowing()) {
                DialogUtils.showDialog(f.dialog);
            }
        }
    }
}
