/*
 * Apple TV setup screen. It reads brand name, brand id and device type from its arguments and
 * shows an HTML unpair message with a Next button. Next calls fetchCodesets, which creates the
 * device and starts the CodesetsCallback then AllIrCodesCallback chain. That chain fills in device
 * and activity and may set usesBackToClazz, which switches the tag getFragmentTag reports. refresh
 * reapplies the action bar header on every resume.
 */
package com.allefen.setup;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.allefen.control.ActivityControl;
import com.allefen.control.Device2;
import com.allefen.control.IrCodesetManager;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.settings.ui.SettingsFragment;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;

public class AppleTvSetupFragment extends BaseFragment2 implements View.OnClickListener {

    /** The log tag. */
    final static String TAG = AppleTvSetupFragment.class.getName();

    // go back to a specified class by user clicking on Back button.
    private String backToClazz;
    // indicate whether or not using backToClazz instead of the default tag
    boolean usesBackToClazz;

    /**
     * -1 when the "device_type" argument is missing; passed unchanged to Device2.create and the
     * codeset fetch.
     */
    int deviceType;
    private int brandId;
    String brandName;
    /**
     * Null until Next is pressed; fetchCodesets creates it, and AllIrCodesCallback loads codes
     * into it and adds it to activity.
     */
    Device2 device;
    /**
     * Assigned by AllIrCodesCallback only when a room resolves; StartActivityRunnable reads it
     * later from another thread.
     */
    ActivityControl activity;

    public ViewState headerConfig;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        brandName = arguments.getString("brandName");
        brandId = arguments.getInt("brandId");
        deviceType = arguments.getInt("device_type", -1);

        backToClazz = (arguments.containsKey("back_to_clazz")) ? arguments.getString("back_to_clazz") : SettingsFragment.class.getName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources.setup_apple_tv, null);

        Button btnNext = (Button) view.findViewById(ViewIds.next_btn);
        TextView txtUnpairMessage = (TextView) view.findViewById(ViewIds.message);
        // The string resource holds HTML markup, which Html.fromHtml turns into styled text.
        txtUnpairMessage.setText(Html.fromHtml(getString(StringIds.apple_tv_unpair_message)));

        btnNext.setOnClickListener(new AppleTvNextClickListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Returns the class to go back to once setup has finished, otherwise the default tag.
     */
    @Override
    public String getFragmentTag() {
        // Both conditions are needed. Example: after AllIrCodesCallback sets usesBackToClazz with
        // backToClazz null, the default tag is still returned.
        return usesBackToClazz && backToClazz != null ? backToClazz : super.getFragmentTag();
    }

    /**
     * Each call replaces device with a fresh Device2 and starts a new fetch, so repeated Next taps
     * each run the whole chain.
     */
    final void fetchCodesets() {
        // create the device based on the type and name
        device = Device2.create(0, deviceType, brandName, true, null, -1, null, null, null);

        // Codesets are requested for the brand and device type in the country stored in settings;
        // the result goes to CodesetsCallback.
        IrCodesetManager.fetchCodesetsByBrand(brandId, deviceType, Settings2.get(AppSettings.COUNTRY_ISO_CODE), new CodesetsCallback(this));
    }

    @Override
    public void refresh() {
        headerConfig = new ViewState(ActionBarState.ActionBarShown, IndicatorState.IndicatorShown, LogoState.LogoHidden, getString(StringIds.title_apple_tv_setup), null);
        navigate(headerConfig);
    }
}
