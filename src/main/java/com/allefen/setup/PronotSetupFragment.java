/*
 * Drives bluetooth setup of a Pronto device for a room through three ViewFlipper screens: child 0
 * while scanning, child 1 listing found devices, and child 2 when none is found or bluetooth is
 * off. onResume resets the view; if bluetooth is on it scans, after a location-provider check on
 * Marshmallow or later, and otherwise it shows the not-found screen. startScan subscribes to
 * paired and scanned devices and hands LookupRunnable the progress bar and, 2000 ms later, the
 * choice of screen 1 or 2. Choosing a row and pressing add leads to connectDevice, whose retries
 * run through ConnectSubscriber and the dialog listeners until onDeviceConnected sets the device
 * up. onStart and onStop pair up bluetooth observing and the scan.
 */
package com.allefen.setup;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.colorfy.pronto.Device;
import com.colorfy.pronto.DeviceManager;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.content.ContentRoomManager;
import com.allefen.control.ControlManager;
import com.allefen.control.ProntoManager;
import com.allefen.main.MainRemoteActivity;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.DeviceUtils;
import com.allefen.util.EventListener;
import com.allefen.util.Logger2;
import com.allefen.util.ProntoUi;
import com.allefen.util.SystemInfo;
import com.allefen.util.ThreadManager;

/**
 * Pronto setup: scans for Pronto devices over bluetooth and connects the chosen one to a room.
 */
public class PronotSetupFragment extends BaseFragment2 {

    /**
     * Tag used by the fragment and its helper classes for Logger2 and ThreadManager calls.
     */
    static final String LOG_TAG = PronotSetupFragment.class.getName();

    private ViewFlipper flipper;
    LayoutInflater inflater;
    ListView deviceList;
    DeviceListAdapter deviceAdapter;
    private DeviceManager deviceManager;
    Button addButton;
    /**
     * -1 means no row is chosen. resetView restores -1, DeviceItemClickListener sets it, and
     * DeviceListAdapter and AddDeviceClickListener read it.
     */
    int selectedIndex = -1;
    /**
     * Kept so that resetView and onStop can unsubscribe from the device streams opened by
     * startDeviceDiscovery.
     */
    private rx.Subscription scanSubscription;
    ProgressBar progressBar;

    /**
     * Position of the current room, or 1 when there is none; sent as the room id of most analytics
     * events.
     */
    int setupStep = 1;

    private final EventListener bluetoothListener = new BluetoothStateListener(this);
    /**
     * locationReceiver listens for the local broadcast "location_permission_allow" and
     * bluetoothStateReceiver for the system bluetooth state action. Both are registered in
     * onCreate on Marshmallow or later.
     */
    private BroadcastReceiver locationReceiver = new BluetoothStateReceiver(this);
    private BroadcastReceiver bluetoothStateReceiver = new BluetoothStateReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched here because onStart reads it; resetView fetches it again with the application
        // settings context.
        deviceManager = ProntoManager.getDeviceManager((getActivity().getApplicationContext()));

        // start listening for bluetooth state changes and start the discovery sequence
        if (DeviceUtils.isMarshmallowOrLater()) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("location_permission_allow");
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(locationReceiver, filter);

            // Permission is requested here. On these systems onResume only scans once it is
            // granted; on earlier systems onResume scans at once.
            DeviceUtils.requestLocationPermission((Activity)getActivity());

            getContext().registerReceiver(bluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }


        // For example, a current room at position 3 gives setupStep 3.
        setupStep = ControlManager.instance.getCurrentRoom() == null ? 1 : ControlManager.instance.getCurrentRoom().getData().getPosition();
        new AnalyticsEvent().setEventId(185).setContextId(112).setRoomId(String.valueOf(setupStep)).send();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The inflated ViewFlipper is the fragment's whole view; the inflater is kept for
        // DeviceListAdapter's rows.
        flipper = (ViewFlipper) inflater.inflate(LayoutResources.setup_pronto_fragment, null);
        progressBar = (ProgressBar) flipper.findViewById(ViewIds.pronto_progress);
        this.inflater = inflater;
        return flipper;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume starts from a clean view, so returning from location settings or from the
        // background begins a fresh lookup. On Marshmallow or later nothing happens until location
        // permission is granted.
        if (!DeviceUtils.isMarshmallowOrLater()||DeviceUtils.hasLocationPermission(Settings2.get(AppSettings.APP_CONTEXT))) {
            resetView();
            refreshScanState();
        }
    }


    /**
     * Starts discovery if bluetooth is on, otherwise displays a message saying that discovery could
     * not start
     */
    final void refreshScanState(){
        // check if radio is on
        boolean bluetoothOn;
        try {
            // An IllegalStateException from the bluetooth state query is read as bluetooth off,
            // which leads to the not-found screen.
            bluetoothOn = deviceManager.getBluetoothState() == DeviceManager.State.ON;
        } catch (IllegalStateException e){
            bluetoothOn = false;
        }

        if (bluetoothOn) {
            TextView setupLabel = (TextView)flipper.findViewById(com.allefen.ui.ViewIds.pronto_setup_label);
            setupLabel.setText(Settings2.get(AppSettings.APP_CONTEXT).getResources()
                    .getString(com.allefen.ui.StringIds.looking_pronto));

            // On Marshmallow or later the GPS provider is checked before scanning.
            if (SystemInfo.isMarshmallowOrLater()) {
                promptLocationThenScan();
            } else {
                startScan();
            }
        }
        else{
            showDeviceNotFound();
        }
    }

    public void promptLocationThenScan() {
        final LocationManager manager = (LocationManager) getContext().getSystemService( Context.LOCATION_SERVICE );
        // With GPS off, a non-cancelable dialog offers location settings or leaving setup. The
        // scan starts here only when GPS is already on; after settings, the next onResume checks
        // again.
        if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .setMessage(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.location_enable_request))
                    .setCancelable(false)
                    .setPositiveButton(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.yes),
                            new LocationSettingsClickListener(this))
                    .setNegativeButton(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.no),
                            new CancelBackClickListener(this))
                    .create();

            alertDialog.show();
        } else {
            startScan();
        }
    }

    /**
     * Stops any running scan and returns the view to its initial state
     */
    final void resetView(){
        // The previous scan is stopped first, so the scan that refreshScanState starts next
        // replaces the old subscription rather than adding to it.
        deviceManager = ProntoManager.getDeviceManager(Settings2.get(AppSettings.APP_CONTEXT));

        if (deviceManager.isDeviceSupported()) {
            if (scanSubscription != null) {
                scanSubscription.unsubscribe();
            }
            deviceManager.setScanning(false);
        }
        flipper.setDisplayedChild(0);
        progressBar = (ProgressBar) flipper.findViewById(ViewIds.pronto_progress);

        // These stay null until startScan builds a new list adapter; CheckDevicesRunnable treats a
        // null adapter as no devices.
        deviceList = null;
        deviceAdapter = null;
        selectedIndex = -1;
    }

    



    public void startScan() {
        // A fresh adapter for each scan drops devices listed by earlier scans.
        deviceList = (ListView) flipper.findViewById(ViewIds.pronto_list);
        deviceAdapter = new DeviceListAdapter(this);
        deviceList.setAdapter(deviceAdapter);
        startDeviceDiscovery();

        // The lookup runs off the main thread. It starts the progress timer and, after 2000 ms,
        // CheckDevicesRunnable picks the found or not-found screen from what the adapter holds by
        // then.
        ThreadManager.submitTask(LOG_TAG, "lookup pronto", new LookupRunnable(this));
    }



    final void showDeviceFound() {
        // Child 1 is the device list; the add button and row listeners are wired each time this
        // screen is shown.
        flipper.setDisplayedChild(1);
        TextView pairingLabel = (TextView) flipper.findViewById(ViewIds.found_pronto_label);
        String text = getString(StringIds.found_pronto);
        pairingLabel.setText(text);
        addButton = (Button) flipper.findViewById(ViewIds.add_device_btn);
        addButton.setText(getString(StringIds.add).toUpperCase());

        addButton.setOnClickListener(new AddDeviceClickListener(this));
        deviceList.setOnItemClickListener(new DeviceItemClickListener(this));
        new AnalyticsEvent().setEventId(177).setContextId(112).setProtocol("bluetooth").setBrand("Pronto").setRoomId(String.valueOf(setupStep)).send();
    }

    void onDeviceConnected(Device device){

        // Runs only once ContentRoomManager reports rooms loaded; otherwise the connected device
        // is neither set up for a room nor navigated away from. The room comes from the "room"
        // entry of bundle.
        if (ContentRoomManager.roomsLoaded.get()) {
            String room = bundle.getString("room");
            ProntoManager.setupProntoForRoom(device, room);
            DeviceUtils.notifyDeviceSetupChanged();

            // With no current devices yet, setup continues in DeviceSetupFragment with the same
            // bundle; otherwise the user returns to the previous screen.
            if (!ControlManager.hasCurrentDevices())
                FragmentNavigator.showFragment(getActivity(), DeviceSetupFragment.class.getName(), bundle);
            else
                getActivity().onBackPressed();

            new AnalyticsEvent().setEventId(179).setContextId(112).setProtocol("bluetooth").setBrand("Pronto").setRoomId(String.valueOf(room)).send();
        }
    }

    final void showDeviceNotFound(){
        TextView notFoundLabel = (TextView) flipper.findViewById(ViewIds.not_found_pronto_label);
        boolean bluetoothOn;
        try {
            // Bluetooth state is read again because this screen also appears when bluetooth is on
            // but no device was found. An IllegalStateException again counts as off.
            bluetoothOn = deviceManager.getBluetoothState() == DeviceManager.State.ON;
        } catch (IllegalStateException e){
            bluetoothOn = false;
        }
        if(!bluetoothOn) {
            // Bluetooth off: the text is set from a resource id, the bluetooth image and settings
            // button appear, and the try-again button is hidden but keeps its layout space.
            notFoundLabel.setText(StringIds.bluetooth_not_available);

            ImageView bluetoothImage = (ImageView)flipper.findViewById(ViewIds.no_bluetooth_image);
            Button noBluetoothBtn = (Button)flipper.findViewById(ViewIds.no_bluetooth_btn);
            bluetoothImage.setVisibility(View.VISIBLE);
            noBluetoothBtn.setVisibility(View.VISIBLE);
            noBluetoothBtn.setOnClickListener(new BluetoothSettingsClickListener(this));

            flipper.findViewById(ViewIds.scan_try_again_pronto_btn).setVisibility(View.INVISIBLE);

        }else{
            flipper.findViewById(ViewIds.no_bluetooth_btn).setVisibility(View.GONE);
            flipper.findViewById(ViewIds.scan_try_again_pronto_btn).setVisibility(View.VISIBLE);
            notFoundLabel.setText(getString(StringIds.not_found_pronto));
        }
        // Child 2 is the not-found screen; the skip and try-again buttons get fresh listeners on
        // each visit.
        flipper.setDisplayedChild(2);


        flipper.findViewById(ViewIds.skip_pronto_btn).setOnClickListener(new ProntoSkipClickListener(this));
        flipper.findViewById(ViewIds.scan_try_again_pronto_btn).setOnClickListener(new ProntoScanAgainClickListener(this));
    }


    @Override
    public void onStart() {
        super.onStart();

        // Observing and the listener are set up only on supported hardware; onStop undoes both.
        if(deviceManager.isDeviceSupported()) {
            ProntoManager.startBluetoothObserving(getContext());
            ProntoManager.notifier.addListener(bluetoothListener);
        }
    }


    private void startDeviceDiscovery(){
        if(deviceManager.isDeviceSupported()) {
            // Already paired devices and newly scanned ones arrive through one stream, and each is
            // delivered to PairedDeviceSubscriber.
            scanSubscription = rx.Observable.merge(deviceManager.loadPairedDevices(), deviceManager.observeScannedDevices())
                    .subscribe(new PairedDeviceSubscriber(this));
            deviceManager.setScanning(true);
            // Short connection parameters stay in effect during setup; onStop sets them back to
            // Long.
            deviceManager.setConnectionParams(Device.ConnectionParams.Short).subscribe();

            new AnalyticsEvent().setEventId(176).setContextId(112).setProtocol("bluetooth").setRoomId(String.valueOf(setupStep)).send();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext())
                .unregisterReceiver(locationReceiver);
        // Matches the registration in onCreate, which is done only on Marshmallow or later.
        if (DeviceUtils.isMarshmallowOrLater()) {
            getContext().unregisterReceiver(bluetoothStateReceiver);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // On supported hardware, every stop drops the scan subscription and stops scanning;
        // onResume starts a new scan.
        ProntoManager.notifier.removeListener(bluetoothListener);
        ProntoManager.stopBluetoothObserving(getContext());
        if (deviceManager.isDeviceSupported()) {
            if (scanSubscription != null) {
                scanSubscription.unsubscribe();
            }
            deviceManager.setScanning(false);
            deviceManager.setConnectionParams(Device.ConnectionParams.Long).subscribe();

        }
    }

    /**
     * count is the attempt number, 0 for the first click. A device that can authenticate is handed
     * to ConnectSubscriber, which applies the retry steps on error. Otherwise the device is
     * disconnected and the same steps run here: count 0 retries after 1000 ms through
     * ReconnectDeviceRunnable, counts 1 and 2 ask the user, and counts above 2 show a
     * troubleshooting warning.
     */
    public void connectDevice(final Device device, final int count) {
        Logger2.debug(LOG_TAG,ProntoManager.describeDeviceStatus(device, "...inside onConnectClicked..., count="+count));
        if (device.getStatus().canAuthenticate()) {
            device
                    .authenticate()
                    .subscribe(new ConnectSubscriber(this, device, count));
        }else{
            try {
                // Any exception from the disconnect is ignored; the retry steps below run either
                // way.
                device.disconnect().subscribe();
            
            } catch (Exception ex) {
                // ignore
            }
            ((MainRemoteActivity)getActivity()).setProgressVisible(false);
            if(count < 1){
                ((MainRemoteActivity)getActivity()).setProgressVisible(true);
               ThreadManager.postMainDelayed(LOG_TAG, "reconnect", new  ReconnectDeviceRunnable(this, device, count), 1000);
            }else if(count > 2){
                ProntoUi.showWarning(getActivity(), StringIds.pronto_troubleshoot_pronto_not_connected);
            }else {
                AlertDialog alertDialog;
                AlertDialog.Builder a_builder = new AlertDialog.Builder(getContext());
                a_builder.setTitle(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.pronto_setup_error_dialog_title));
                a_builder.setMessage(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.pronto_setup_error_dialog_messge));
                a_builder.setPositiveButton(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.yes),
                        new ConnectRetryDialogListener(this, device, count));
                a_builder.setNegativeButton(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.no),
                        new ConnectCancelDialogListener(this));

                alertDialog = a_builder.create();
                alertDialog.show();
            }
        }

    }

    
}
