/*
 * Shows an alert dialog listing the device profiles passed in its arguments under
 * "mobile_devices", with Skip and Import buttons. onCreateDialog runs first: it inflates the
 * layout and finds the ListView. onActivityCreated then drops null profiles, sets a title worded
 * for the profile count and attaches DeviceImportAdapter. The adapter and
 * DeviceImportClickListener share profiles, selectedIndex and selectedButton with the dialog
 * through package-private fields.
 */
package com.allefen.backup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.allefen.navigation.BaseFragment;
import com.allefen.ui.ImportHeaderIds;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.DialogTitleHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog listing the mobile device profiles passed in its arguments, with options
 * to import the selected one or to skip.
 */
public class DeviceImportDialog extends BaseFragment {

    private final static String TAG = DeviceImportDialog.class.getName();

    /**
     * A single listener instance serves every row the adapter binds.
     */
    View.OnClickListener itemClickListener = new DeviceImportClickListener(this);

    SocialAccountSetup accountSetup;

    ListView listView;
    List<MobileDeviceProfile> profiles;

    /**
     * The first profile starts out selected.
     */
    int selectedIndex = 0;
    /**
     * Radio button of the row currently checked; set by the adapter when it binds that row and by
     * the click listener.
     */
    RadioButton selectedButton;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.accountSetup = new SocialAccountSetup(getActivity().getApplicationContext());

        // args was set in BaseFragment.onCreate, which replaces missing arguments with an empty
        // Bundle, so args itself is not null here.
        @SuppressWarnings("unchecked")
        List<MobileDeviceProfile> savedProfiles = args.getParcelableArrayList("mobile_devices");

        // Some profiles may come back as null
        this.profiles = new ArrayList<MobileDeviceProfile>();
        for (MobileDeviceProfile profile : savedProfiles) {
            if (profile != null) {
                this.profiles.add(profile);
            }
        }

        // profiles was just created, so only the size check matters. With no profiles the dialog
        // keeps its layout's title, and the list gets no adapter.
        if (this.profiles != null && this.profiles.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            // getQuantityString picks the plural form for the count, so one profile and three
            // profiles can get differently worded headers.
            DialogTitleHelper.setDialogTitle((AlertDialog) getDialog(), inflater,
                    getResources().getQuantityString(ImportHeaderIds.import_header_labels, this.profiles.size()));

            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(new DeviceImportAdapter(this, inflater));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View v = getActivity().getLayoutInflater().inflate(LayoutResources.device_import_options, null);
        listView = (ListView) v.findViewById(ViewIds.import_list);

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(v)
                .setNegativeButton(StringIds.label_skip, new SkipButtonListener(this))
                .setPositiveButton(StringIds.import_label, new ImportButtonListener(this))
                .create();
        // Touches outside the dialog do not cancel it
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }
}
