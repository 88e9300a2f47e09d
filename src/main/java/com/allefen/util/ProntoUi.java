package com.allefen.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.colorfy.pronto.Device;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.control.ControlManager;
import com.allefen.control.ProntoManager;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.DrawableIds;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;

/**
 * The ui components for pronto collected in one class
 */
public class ProntoUi {

    private static final String TAG = ProntoUi.class.getName();
    /**
     * Only one warning popup is tracked. Each showWarningPopup call replaces it, and the listeners
     * act on whichever popup is current.
     */
    static public PopupWindow warningPopup;
    /**
     * Set true just before a dismiss that must not navigate back. ProntoWarningDismissListener resets it
     * after use.
     */
    static public boolean suppressBackOnDismiss = false;
    static public BluetoothAdapter bluetoothAdapter;

    /**
     * Does nothing when the activity is null or finishing.
     */
    public static void showWarning(Activity activity, int stringId) {
        if (activity != null && !activity.isFinishing()) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            showWarningPopup(inflater, activity, stringId);
        }
    }

    /**
     * Show the warning popup layout in the given activity.
     * This popup allows the user to close the warning and go back,
     * or go on to the troubleshooting page.
     *
     * @param inflater  the activity layout inflater
     * @param activity  the activity to show the popup in
     * @param stringId  the warning message string resource
     */
    public static void showWarningPopup(LayoutInflater inflater, Activity activity, int stringId) {

        Logger2.debug(TAG, "inside pronto showWarningPopup");
        if (inflater != null && activity != null && !activity.isFinishing()) {

            // get the layout
            View popupView = inflater.inflate(LayoutResources.pronto_warning_overlay, null);

            // Set the warning message
            TextView message = (TextView) popupView.findViewById(ViewIds.warning_message);
            message.setText(stringId);

            // Set up the popup window
            warningPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            warningPopup.setContentView(popupView);
            // Focusable, so the full-screen overlay receives key and touch input.
            warningPopup.setFocusable(true);
            warningPopup.setOnDismissListener(new ProntoWarningDismissListener(activity));

            // Troubleshooting button; its action depends on whether Bluetooth is on
            TextView troubleshootButton = (TextView) popupView.findViewById(ViewIds.pronto_troubleshoot_button);
            // Bluetooth state is read once here, so the button's action does not change if
            // Bluetooth is toggled while the popup is open.
            if(ProntoManager.isBluetoothOn(activity)) {
                troubleshootButton.setOnClickListener(new ProntoRetryClickListener(inflater, activity));
            } else {
                // If Bluetooth is turned off, the button asks the user to enable Bluetooth instead
                troubleshootButton.setText(StringIds.pronto_troubleshooting_enable_bluetooth);
                troubleshootButton.setOnClickListener(new ProntoEnableClickListener(activity));
            }

            TextView goBackButton = (TextView)popupView.findViewById(ViewIds.pronto_troubleshoot_back_button);

            goBackButton.setOnClickListener(new ProntoCloseClickListener(activity));

            // showing the popup window
            View rootView = activity.findViewById(android.R.id.content).getRootView();
            // Showing is posted to the root view so it runs after the view has a window;
            // showAtLocation needs an attached window token.
            rootView.post(new ShowPopupRunnable(rootView));
        }
    }

    /**
     * On a phone that uses the Pronto: shows an error dialog when there is no adapter, and asks the
     * system to enable Bluetooth when it is off. Does nothing when Bluetooth is already on.
     *
     * @return true when the user was prompted, so the caller's action waits
     */
    static public boolean checkBluetoothEnabled(Activity activity) {
        // A phone that sends IR itself is offered no Pronto, so it needs no Bluetooth.
        if (!ProntoManager.supportsPronto(Settings2.get(AppSettings.COUNTRY_ISO_CODE))) {
            return false;
        }
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.error));
            builder.setMessage(StringIds.no_bluetooth_available);
            builder.setPositiveButton(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.ok), new NoBluetoothOkListener());
            AlertDialog alert = builder.create();
            alert.show();
            return true;
        } else {
            if (!bluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // The result returns to this activity's onActivityResult with request code 28.
                activity.startActivityForResult(enableBtIntent, 28);
                return true;
            }
        }
        return false;
    }

    /**
     * Show the troubleshooting popup layout in the given activity.
     * This popup displays a listing of common fixes for pronto connection problems.
     *
     * @param inflater  the activity layout inflater
     * @param activity  the activity to show the popup in
     */
    public static void showTroubleshootingPopup(LayoutInflater inflater, Activity activity) {

        Logger2.debug(TAG, "inside pronto showProntoTroubleshootingPopup");
        if (inflater != null && activity != null && !activity.isFinishing()) {

            // get the layout
            View popupView = inflater.inflate(LayoutResources.pronto_troubleshoot, null);

            // Set up the popup window
            final PopupWindow window = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setContentView(popupView);
            window.setFocusable(true);

            TextView closeBtn = (TextView)popupView.findViewById(ViewIds.pronto_troubleshoot_close_btn);
            closeBtn.setOnClickListener(new DismissPopupClickListener(window));

            // showing the popup window
            View rootView = activity.findViewById(android.R.id.content).getRootView();
            rootView.post(new ShowPopupAtLocationRunnable(window, rootView));

            // Report the analytics event for this view
            int roomID = ControlManager.instance.getCurrentRoom() == null ? 1 : ControlManager.instance.getCurrentRoom().getRoomData().getPosition();
            new AnalyticsEvent()
                    .setEventId(182)
                    .setContextId(112)
                    .setProtocol("bluetooth")
                    .setBrand("Pronto")
                    .setRoomId(String.valueOf(roomID)).send();
        }
    }

    /**
     * Get the appropriate icon to represent the status of the current pronto device in the
     * pronto management list
     * @param state The Pronto Device.Status state
     * @return The integer ID of the icon to represent the state
     */
    public static int getStatusIcon(Device.Status state) {

        // Connected takes precedence over paired: connected gives blue, paired only gives green,
        // and anything else gives red.
        int status = DrawableIds.pronto_item_circle_red;
        if(state.isConnected()) {
            status = DrawableIds.pronto_item_circle_blue;
        } else if(state.isPaired()){
            status = DrawableIds.pronto_item_circle_green;
        }
        return status;
    }

    /**
     * Get the appropriate text to represent the status of the current pronto device
     * @param state the Pronto Device.Status state
     * @param resources Resources for getting the string
     * @return String of the text
     */
    public static String getStatusText(Device.Status state, Resources resources) {

        // Uses the same precedence as getStatusIcon.
        String status = resources.getString(StringIds.pronto_status_not_connected);
        if(state.isConnected()) {
            status = resources.getString(StringIds.pronto_status_connected);
        } else if(state.isPaired()){
            status = resources.getString(StringIds.pronto_status_paired);
        }
        return status;
    }

    public static boolean isProntoReady(android.support.v4.app.FragmentActivity activity){
       // Returns true only when Pronto is offered here and hasProntoError reports a problem, which
       // may also show a warning.
       if (ProntoManager.supportsPronto(Settings2.get(AppSettings.COUNTRY_ISO_CODE))) {
           if(hasProntoError(activity)) return true;
       }
        return false;
    }

    public static boolean hasProntoError(android.support.v4.app.FragmentActivity activity){
        boolean ret = false;
        // A room without a Pronto device counts as an error, and no warning is shown.
        if (ControlManager.instance.getCurrentRoom() != null
                && ControlManager.instance.getCurrentRoom().getFruit() == null){
            return true;
        }

        ProntoManager pronto = (ProntoManager) Settings2.get(AppSettings.PRONTO_UTIL);
        // check if bluetooth is turned on. If not then show a warning message and give
        // user to option to enable bluetooth
        if (!ProntoManager.isBluetoothOn(activity)) {
            Logger2.debug(TAG, "Pronto event: Bluetooth is off");
            showWarning(activity, StringIds.pronto_bluetooth_warning_message);
            ret = true;

            // Now we check if the device is connected. If not then display
            // warning message
        } else if (ControlManager.instance.getCurrentRoom() != null
                && ControlManager.instance.getCurrentRoom().getFruit() != null
                && !pronto.isDeviceConnected(ControlManager.instance.getCurrentRoom().getFruit().getData().getId())) {
            Logger2.debug(TAG, "Pronto event: device is not connected");
            showWarning(activity, StringIds.pronto_troubleshoot_pronto_not_connected);
            ret = true;
        }
    return ret;
    }

    /**
     * Shows the Bluetooth warning as a side effect when it returns true.
     */
    public static boolean isBluetoothDisabled(android.support.v4.app.FragmentActivity activity){
        boolean ret = false;
        // check if bluetooth is turned on. If not then show a warning message and give
        // user to option to enable bluetooth
        if (!ProntoManager.isBluetoothOn(activity)) {
            Logger2.debug(TAG, "Pronto event: Bluetooth is off");
            showWarning(activity, StringIds.pronto_bluetooth_warning_message);
            ret = true;
        }
        return ret;
    }
}
