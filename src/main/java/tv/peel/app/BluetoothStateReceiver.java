/*
 * Turns system Bluetooth adapter state changes into app reactions. When the adapter goes off, it
 * posts a local pronto error event and notifies DeviceUtils. While it is turning on, it dismisses
 * any open warning popup. When it is on, it re-posts the state locally and notifies DeviceUtils.
 * Local broadcasts go through the LocalBroadcastManager of the application context held in
 * Settings2, so only in-process receivers get them.
 */
package tv.peel.app;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ProntoUi;

class BluetoothStateReceiver extends BroadcastReceiver {
    final BaseApplication app;

    BluetoothStateReceiver(BaseApplication app) {
        this.app = app;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A null action makes equalsIgnoreCase return false, so such intents are ignored.
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equalsIgnoreCase(intent.getAction())) {
            // A missing state extra yields ERROR, which matches no case and falls to default.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    Logger2.debug(BaseApplication.TAG, "Bluetooth is off");

                    final Intent prontoEventIntent = new Intent("com.allefen.control.prontoservice.pronto.event");
                    prontoEventIntent.putExtra("pronto_event", "error_pronto_bt_off");

                    LocalBroadcastManager.getInstance(Settings2.get(AppSettings.APP_CONTEXT)).sendBroadcast(
                            prontoEventIntent);
                    DeviceUtils.onBluetoothOff(app);
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    Logger2.debug(BaseApplication.TAG, "Bluetooth is turning on");

                    // dismiss the bluetooth popup
                    if (null != ProntoUi.warningPopup) {
                        // The flag is set before dismiss so it is already in place while the popup
                        // closes.
                        ProntoUi.suppressBackOnDismiss = true;
                        ProntoUi.warningPopup.dismiss();
                    }

                    break;
                case BluetoothAdapter.STATE_ON:
                    Logger2.debug(BaseApplication.TAG, "Bluetooth is on");
                    final Intent stateOnIntent = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED);
                    // Local receivers find the state in an extra keyed by the action string
                    // itself, not by EXTRA_STATE.
                    stateOnIntent.putExtra(BluetoothAdapter.ACTION_STATE_CHANGED, BluetoothAdapter.STATE_ON);

                    LocalBroadcastManager.getInstance(Settings2.get(AppSettings.APP_CONTEXT)).sendBroadcast(
                            stateOnIntent);
                    DeviceUtils.onBluetoothOn(app);
                    break;
                default:
                    break;
            }
        }
    }
}
