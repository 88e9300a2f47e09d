/*
 * Shows the state of a Pronto device linked to a room and connects to it. onActivityCreated marks
 * the arguments for one refresh and, where the country code supports Pronto, registers a local
 * broadcast receiver for Pronto events. setArgs runs only once rooms are loaded and the refresh
 * flag is set. It looks up the room's control, sets up the refresh button, takes or creates the
 * shared ProntoManager and starts a connection. The view, the manager, the device name, the
 * refresh button and the dialog are package-visible so the callback and click listeners can use
 * them. onStop closes the keyboard and any open dialog, and onDestroy removes the receiver.
 */
package com.allefen.settings.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.allefen.content.ContentRoomManager;
import com.allefen.control.ControlManager;
import com.allefen.control.LearningDevice;
import com.allefen.control.ProntoManager;
import com.allefen.control.RoomControl;
import com.allefen.data.ContentRoom;
import com.allefen.data.remote.ProntoDeviceRecord;
import com.allefen.navigation.BaseFragment2;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DialogUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ProntoEventHandler;

public class ProntoOverviewFragment extends BaseFragment2 {

    /**
     * Used as the log tag by ProntoConnectCallback too.
     */
    static final String TAG = ProntoOverviewFragment.class.getName();
    private LayoutInflater inflater;
    /**
     * Set by ProntoSwitchClickListener and dismissed in onStop.
     */
    AlertDialog dialog;
    private ContentRoom room;
    View view;
    Button refreshButton;
    ProntoManager prontoManager;
    String prontoId;
    /**
     * Held so a second onActivityCreated can remove the earlier receiver and onDestroy can
     * unregister it.
     */
    private BroadcastReceiver prontoReceiver;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.inflater = inflater;
        view = inflater.inflate(LayoutResources.pronto_overview, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Sets the flag that lets setArgs connect; setArgs clears it after the first use.
        arguments.putBoolean("refresh", true);
        // If rooms are not loaded yet, this waits for a later setArgs call.
        if (ContentRoomManager.roomsLoaded.get())
            setArgs(arguments);

        if (ProntoManager.supportsPronto(Settings2.get(AppSettings.COUNTRY_ISO_CODE))) {
            // Removing any earlier receiver first stops two handlers from getting the same Pronto
            // events.
            if (prontoReceiver != null)
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(prontoReceiver);
            prontoReceiver = new ProntoEventHandler(this).getReceiver();
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(prontoReceiver,
                    new IntentFilter("com.allefen.control.prontoservice.pronto.event"));
        }
    }

    @Override
    public void setArgs(Bundle args) {
        Logger2.debug(TAG, "update  in");
        super.setArgs(args);
        if (ContentRoomManager.roomsLoaded.get()) {
            // Clearing the flag stops a repeated setArgs with the same bundle from starting
            // another connection.
            boolean refresh = args.getBoolean("refresh", false);
            if (refresh) {
                args.putBoolean("refresh", false);
                room = args.getParcelable("room");
                // With no control for the room's control id, nothing is set up and the refresh
                // button stays unbound.
                RoomControl control = ControlManager.instance.getRoomById(room.getControlId());
                if (control != null) {
                    refreshButton = (Button) view.findViewById(ViewIds.refresh_pronto_btn);
                    // Stays disabled until ProntoConnectCallback re-enables it.
                    refreshButton.setEnabled(false);
                    refreshButton.setOnClickListener(new ProntoRefreshClickListener(this, control));
                    // One ProntoManager is shared through Settings2. The first screen to need it
                    // creates it and stores it, and later screens reuse that same instance and its
                    // connections.
                    prontoManager = Settings2.get(AppSettings.PRONTO_UTIL) != null ? (ProntoManager)Settings2.get(AppSettings.PRONTO_UTIL) : new ProntoManager(getActivity());
                    if (Settings2.get(AppSettings.PRONTO_UTIL) == null)
                        Settings2.set(AppSettings.PRONTO_UTIL, prontoManager);
                    // The device name must be set before connectPronto, which uses it as the
                    // device id.
                    prontoId = prontoName(control);
                    connectPronto(control);
                }
            }
        }
    }

    void connectPronto(RoomControl control) {
        AsyncCallback<Void> callback = new ProntoConnectCallback(this, 1);
        // An existing connection completes the callback at once with success, so the UI refreshes
        // without reconnecting. Otherwise the manager connects and completes the callback itself.
        if (prontoManager.isDeviceConnected(prontoId))
            callback.complete(true, null, "pronto already connected");
        else
            prontoManager.connect(getContext(), prontoId, callback);
    }

    private String prontoName(RoomControl control) {
        // A missing control, a missing device or device data that is not a ProntoDeviceRecord all
        // fall back to the default name string.
        LearningDevice pronto = control == null ? null : control.getFruit();
        if (pronto != null && pronto.getData() instanceof ProntoDeviceRecord)
            return pronto.getName();
        else
            return getResources().getString(StringIds.pronto_default_name);
    }

    @Override
    public void onStop() {
        super.onStop();

        // hide the keyboard
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard when the screen stops.
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);

        // dismiss any open dialogs
        if (dialog != null && dialog.isShowing())
            DialogUtils.dismissDialog(dialog);
    }

    @Override
    public void onDestroy() {
        // Uses the same country check as registration, so a receiver is only looked for where one
        // could have been registered.
        if (ProntoManager.supportsPronto(Settings2.get(AppSettings.COUNTRY_ISO_CODE))) {
            if (prontoReceiver != null) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(prontoReceiver);
                prontoReceiver = null;
            }
        }

        // The receiver is removed before the superclass teardown, while getActivity is still used.
        super.onDestroy();
    }
}
