/*
 * Lazily created singleton that builds one centered short toast for each key action and shows them
 * on request. All toasts use the same volume toast layout with a different indicator icon.
 * handleVoiceCommand maps a spoken device type and command to a toast and normalizes PowerOn and
 * Unmute back to Power and Mute. For microphone input it then either sends the command to the
 * first matching device in the current room, or speaks an acknowledgement and sends the volume or
 * mute key to the room's current activity. The map is filled only in the constructor, and every
 * toast uses the application context held in settings.
 */
package com.allefen.main;

import com.allefen.ui.LayoutResources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.ui.DrawableIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.DeviceNames;
import com.allefen.util.ChannelUtils;
import com.allefen.speech.SpeechHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VolumeToastManager {

    /**
     * Built on the first getInstance call and reused after that.
     */
    private static VolumeToastManager instance = null;

    /**
     * Filled once in the constructor with nine toasts, one for each KeyAction constant; showToast
     * and handleVoiceCommand only read from it.
     */
    private HashMap<KeyAction, Toast> toasts = new HashMap<KeyAction, Toast>();

    private static final String TAG = VolumeToastManager.class.getName();

    /**
     * Each create method follows the same steps: centered with no offset, short duration, the
     * shared layout inflated without a parent, and the indicator set to one drawable before the
     * toast is stored under its key.
     */
    private void createVolumeUpToast() {

        // The APP_CONTEXT setting must already hold a context when getInstance first runs, because
        // every toast and inflater is built from it.
        Toast toast = new Toast(Settings2.get(AppSettings.APP_CONTEXT));
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        View toastView = LayoutInflater.from(Settings2.get(AppSettings.APP_CONTEXT)).inflate(LayoutResources.controlpad_volume_toast_layout, null);

        ((ImageView) toastView.findViewById(ViewIds.indicator)).setImageResource(DrawableIds.hud_vol_plus);

        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);

        this.toasts.put(KeyAction.VOLUME_UP, toast);
    }

    /**
     * Same steps as the volume up toast, using the minus icon and stored under VOLUME_DOWN.
     */
    private void createVolumeDownToast() {

        Toast toast = new Toast(Settings2.get(AppSettings.APP_CONTEXT));
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        View toastView = LayoutInflater.from(Settings2.get(AppSettings.APP_CONTEXT)).inflate(LayoutResources.controlpad_volume_toast_layout, null);

        ((ImageView) toastView.findViewById(ViewIds.indicator)).setImageResource(DrawableIds.hud_vol_minus);

        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);

        this.toasts.put(KeyAction.VOLUME_DOWN, toast);
    }

    /**
     * The mute and unmute toasts differ only in their icon and their key.
     */
    private void createMuteToast() {

        Toast toast = new Toast(Settings2.get(AppSettings.APP_CONTEXT));
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        View toastView = LayoutInflater.from(Settings2.get(AppSettings.APP_CONTEXT)).inflate(LayoutResources.controlpad_volume_toast_layout, null);

        ((ImageView) toastView.findViewById(ViewIds.indicator)).setImageResource(DrawableIds.tv_mute);

        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);

        this.toasts.put(KeyAction.MUTE, toast);
    }

    private void createUnmuteToast() {

        Toast toast = new Toast(Settings2.get(AppSettings.APP_CONTEXT));
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        View toastView = LayoutInflater.from(Settings2.get(AppSettings.APP_CONTEXT)).inflate(LayoutResources.controlpad_volume_toast_layout, null);

        ((ImageView) toastView.findViewById(ViewIds.indicator)).setImageResource(DrawableIds.tv_unmute);

        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);

        this.toasts.put(KeyAction.UNMUTE, toast);
    }

    /**
     * POWER uses general_power, while POWERON and POWEROFF below both use tv_power, so those two
     * toasts look the same.
     */
    private void createPowerToast() {

        Toast toast = new Toast(Settings2.get(AppSettings.APP_CONTEXT));
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        View toastView = LayoutInflater.from(Settings2.get(AppSettings.APP_CONTEXT)).inflate(LayoutResources.controlpad_volume_toast_layout, null);

        ((ImageView) toastView.findViewById(ViewIds.indicator)).setImageResource(DrawableIds.general_power);

        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);

        this.toasts.put(KeyAction.POWER, toast);
    }

    private void createPowerOnToast() {

        Toast toast = new Toast(Settings2.get(AppSettings.APP_CONTEXT));
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        View toastView = LayoutInflater.from(Settings2.get(AppSettings.APP_CONTEXT)).inflate(LayoutResources.controlpad_volume_toast_layout, null);

        ((ImageView) toastView.findViewById(ViewIds.indicator)).setImageResource(DrawableIds.tv_power);

        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);

        this.toasts.put(KeyAction.POWERON, toast);
    }

    private void createPowerOffToast() {

        Toast toast = new Toast(Settings2.get(AppSettings.APP_CONTEXT));
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        View toastView = LayoutInflater.from(Settings2.get(AppSettings.APP_CONTEXT)).inflate(LayoutResources.controlpad_volume_toast_layout, null);

        ((ImageView) toastView.findViewById(ViewIds.indicator)).setImageResource(DrawableIds.tv_power);

        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);

        this.toasts.put(KeyAction.POWEROFF, toast);
    }

    /**
     * Stored under SWITCH_INPUT, whose label is Input.
     */
    private void createInputToast() {

        Toast toast = new Toast(Settings2.get(AppSettings.APP_CONTEXT));
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        View toastView = LayoutInflater.from(Settings2.get(AppSettings.APP_CONTEXT)).inflate(LayoutResources.controlpad_volume_toast_layout, null);

        ((ImageView) toastView.findViewById(ViewIds.indicator)).setImageResource(DrawableIds.tv_input);

        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);

        this.toasts.put(KeyAction.SWITCH_INPUT, toast);
    }

    private void createPreviousChannelToast() {

        Toast toast = new Toast(Settings2.get(AppSettings.APP_CONTEXT));
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        View toastView = LayoutInflater.from(Settings2.get(AppSettings.APP_CONTEXT)).inflate(LayoutResources.controlpad_volume_toast_layout, null);

        ((ImageView) toastView.findViewById(ViewIds.indicator)).setImageResource(DrawableIds.tv_last);

        // Here the duration is set only once, before the view, and the toast is still short.
        toast.setView(toastView);

        this.toasts.put(KeyAction.PREVIOUS_CHANNEL, toast);
    }


    /**
     * Each toast goes under its own key, so the call order does not matter; all nine toasts exist
     * once the constructor returns.
     */
    private VolumeToastManager() {

        this.createVolumeUpToast();
        this.createVolumeDownToast();
        this.createMuteToast();
        this.createUnmuteToast();
        this.createPowerOffToast();
        this.createPowerOnToast();
        this.createPowerToast();
        this.createInputToast();
        this.createPreviousChannelToast();
    }

    public static VolumeToastManager getInstance() {
        if (instance == null) {

            instance = new VolumeToastManager();
        }
        return instance;
    }

    /**
     * A null key, or a key with no toast, shows nothing. For example, showToast(KeyAction.MUTE)
     * shows the tv_mute toast.
     */
    public void showToast(KeyAction key) {
        Toast toast = this.toasts.get(key);
        if (toast != null) {
            toast.show();
        }
    }

    /**
     * input must match a KeyAction constant name, in any case, because it is upper-cased and
     * passed to valueOf. For example, Volume_Up becomes VOLUME_UP and shows the volume up toast.
     */
    public void handleVoiceCommand(String deviceType, String input, boolean fromMic) {

        // The category id is compared with 1 below and with each device's category when the
        // command is sent.
        Integer deviceInt = ChannelUtils.getDeviceTypeId(deviceType);

        // For device type 1, a Power command shows the PowerOn toast instead of the Power toast,
        // and is turned back into Power before sending.
        if (deviceInt == 1 && input.equalsIgnoreCase("Power")) {
            input = "PowerOn";
        }
        // valueOf throws IllegalArgumentException when no constant has that name, for example for
        // a label containing a space.
        Toast toast = toasts.get(KeyAction.valueOf(input.toUpperCase()));
        if (toast != null) {
            toast.show();
        }
        // After the toast, PowerOn and Unmute are mapped to the Power and Mute commands that are
        // actually sent. For example, Unmute shows the unmute toast but sends Mute.
        if (input.equalsIgnoreCase("PowerOn")) {
            input = "Power";
        }
        if (input.equalsIgnoreCase("Unmute")) {
            input = "Mute";
        }
        // When fromMic is false, the command only shows its toast and nothing is sent.
        if (fromMic) {
            // The comparison is case sensitive against Volume_Up, Volume_Down and Mute, so a
            // lower-case volume_up takes the device branch instead.
            if (!input.equals(KeyAction.VOLUME_UP.toString()) && !input.equals(KeyAction.VOLUME_DOWN.toString()) && !input.equals(KeyAction.MUTE.toString())) {
                // Gathers every device of every activity in the current room, in activity order; a
                // device that belongs to several activities appears more than once.
                List<Device2> list = new ArrayList<>();
                ActivityControl[] activityControls =
                        ControlManager.instance.getCurrentRoom().getActivities();
                for (int i = 0; i < activityControls.length; i++) {
                    Device2[] device2s = activityControls[i].getDevices();
                    for (int j = 0; j < device2s.length; j++) {
                        list.add(device2s[j]);
                    }
                }
                // send the command to the first device of the requested type
                for (Device2 mDevice2 : list) {
                    // The first device whose category equals deviceInt receives the command with
                    // mode voice. Input commands are never sent in this branch, and if no device
                    // matches, nothing is sent.
                    if (mDevice2.getCategory() == deviceInt && !input.equals(KeyAction.SWITCH_INPUT.toString())) {
                        mDevice2.sendCommandMode(input, "voice");
                        break;
                    }
                }
            } else {
                if (input.equals(KeyAction.VOLUME_UP.toString())) {
                    // Each spoken reply puts a random acknowledgement in front of a fixed phrase,
                    // and the key is sent afterwards.
                    SpeechHelper.speak(SpeechHelper.randomAcknowledgement() + ", increasing volume");
                }
                if (input.equals(KeyAction.VOLUME_DOWN.toString())) {
                    SpeechHelper.speak(SpeechHelper.randomAcknowledgement() + ", decreasing volume");
                }
                if (input.equals(KeyAction.MUTE.toString())) {
                    SpeechHelper.speak(SpeechHelper.randomAcknowledgement() + ", muting volume now");
                }
                // Volume and mute go to the room's current activity rather than to a particular
                // device, with 151 and null as the last two arguments.
                DeviceNames.sendKey(Settings2.get(AppSettings.APP_CONTEXT), input, "voice", false,
                        ControlManager.instance.getCurrentRoom().getCurrentActivity(),
                        151, null);
            }
        }

    }

}
