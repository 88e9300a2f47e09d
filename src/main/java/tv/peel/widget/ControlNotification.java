/*
 * Builds the views for a device-control notification: a collapsed row of up to six buttons, and an
 * expanded view made of a header plus one control panel. Each show method reads the current
 * activity's devices from controlHolder, builds both views on the calling thread, and passes them
 * to postDisplayArea, which posts a NotificationUpdateTask to the main thread. Numeric device
 * types decide which devices get power, volume, transport, HDMI, fan or custom buttons. Every
 * click is wired through the RemoteWidgetIntents helper, and many paths still set icons and labels
 * when it is null. The header must be built first, because each add method appends its panel into
 * the header's controllerScreen container.
 */
package tv.peel.widget;

import com.allefen.ui.LayoutResources;
import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Pair;
import android.view.View;
import android.widget.RemoteViews;

import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.data.ButtonGroup;
import com.allefen.ir.model.IrCodeset;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.Color2;
import com.allefen.ui.DimenRes;
import com.allefen.ui.DrawableIds;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.CountryUtils;
import com.allefen.util.DeviceUtils;
import com.allefen.util.ThreadManager;
import tv.peel.widget.actions.RemoteWidgetIntents;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each show call builds new RemoteViews, so nothing from an earlier notification carries over. The
 * only instance state besides the collaborators is the disabled flag.
 */
public class ControlNotification {
    private static final String TAG = ControlNotification.class.getName();
    /**
     * Resolved once, when the instance is created. Every layout here is inflated against this
     * context's package name, and labels and colours come from its resources. Several builders
     * fetch the same context again into a local variable.
     */
    Context context = Settings2.get(AppSettings.APP_CONTEXT);
    Notification notification;
    /**
     * Only read in this class. When true, addVolumeView, addAcView and addChromecastView return
     * without adding a panel. controlView then keeps only its header.
     */
    private boolean disabled = false;

    /**
     * May be null. Most binding sites check it and skip only the click bindings, so views still
     * get icons and labels. fillPowerButtons does not check it; every caller shown guards the call
     * instead.
     */
    private RemoteWidgetIntents buttonHelper;
    /**
     * Used only by addTransportView, which calls attachTile, and addChromecastView, which calls
     * setupCastListeners and bindViews.
     */
    final NotificationWidget tileHelper;
    /**
     * Singleton source of the current activity and of the hasModes, isAppleDevice and cast checks.
     * Builders read the activity from it at call time, so a notification reflects whichever
     * activity is current when its show method runs.
     */
    private AirConditionerHelper controlHolder;

    public ControlNotification(RemoteWidgetIntents buttonHelper, NotificationWidget tileHelper) {
        this.buttonHelper = buttonHelper;
        this.tileHelper = tileHelper;
        this.controlHolder = AirConditionerHelper.getInstance();
    }

    /**
     * Inflates the given layout id against this app's package. The setup views and the expanded
     * header are created through it.
     */
    public RemoteViews newRemoteViews(int resIds)
    {
        return new RemoteViews(context.getPackageName(), resIds);
    }

    /**
     * Does nothing unless a helper is present and a current room exists. showSetupNotification
     * applies it to both the expanded and the collapsed setup layout, so both layouts must contain
     * every view id set here.
     */
    public void fillHeader(RemoteViews widget) {
        if (this.buttonHelper != null && ControlManager.instance.getCurrentRoom() != null) {
            boolean isOnSetup = ControlManager.hasControls();
            String roomName = ControlManager.instance.getCurrentRoom().getData().getName();
            this.buttonHelper.bindNavigationButton(widget, ViewIds.noti_main, 3, 144);
            // The launch target is 30 only when ControlManager.hasControls() is true and the
            // country is not restricted; otherwise it is 4. setup_button and app_name_text always
            // get the same target and the NOTIFICATION source.
            this.buttonHelper.bindLaunchAppButton(widget, ViewIds.setup_button, (isOnSetup && !CountryUtils.isRestrictedCountry()) ? 30 : 4, 144, "NOTIFICATION");
            this.buttonHelper.bindLaunchAppButton(widget, ViewIds.app_name_text, (isOnSetup && !CountryUtils.isRestrictedCountry()) ? 30 : 4, 144, "NOTIFICATION");
            // The room arrows are shown only with more than one room. With one room they are GONE,
            // so they also give up their layout space, unlike createHeaderView, which uses
            // INVISIBLE.
            if (ControlManager.getRoomCount() > 1) {
                widget.setViewVisibility(ViewIds.widget_device_select_prev, View.VISIBLE);
                widget.setViewVisibility(ViewIds.widget_device_select_next, View.VISIBLE);
            } else {
                widget.setViewVisibility(ViewIds.widget_device_select_prev, View.GONE);
                widget.setViewVisibility(ViewIds.widget_device_select_next, View.GONE);
            }
            // The title is the room name in bold, a line break, then the app name with every
            // literal backslash-n pair removed. The regex matches a backslash followed by the
            // letter n, not a newline character. For a room named Den the markup starts with
            // <b>Den</b> <br /> and continues with the cleaned app name.
            CharSequence value = Html.fromHtml("<b>" + roomName + "</b> <br />" + context.getString(StringIds.app_name).replaceAll("\\\\n", ""));
            widget.setTextViewText(ViewIds.widget_device_name, Html.fromHtml("<b>" + roomName + "</b> <br />" + context.getString(StringIds.app_name).replaceAll("\\\\n", "")));
            // Both arrows get the same title text as their label. The values 60 and 61 are what
            // tell prev and next apart in the helper.
            this.buttonHelper.bindScreenNavigationButton(widget, 144, value.toString(), ViewIds.widget_device_select_prev, 60);
            this.buttonHelper.bindScreenNavigationButton(widget, 144, value.toString(), ViewIds.widget_device_select_next, 61);
        }
    }

    /**
     * Looks for the first device of type 24. If one is found, buttons 1 to 5 become HDMI1 to HDMI5
     * and button 6 is disabled. The same widget instance comes back on every path, unchanged when
     * devices is null, empty or holds no type-24 device.
     */
    public RemoteViews fillHdmiButtons(RemoteViews widget, Device2[] devices) {
        if (devices != null && devices.length != 0)
        {
            Device2 hdmiDevice = null;
            int deviceCount = devices.length;
            int i = 0;
            // Linear scan that stops at the first type-24 device. Any later type-24 device in the
            // array is ignored.
            while (true) {
                if (i >= deviceCount) {
                    break;
                }
                Device2 device = devices[i];
                if (device.getData().getDeviceType() == 24) {
                    hdmiDevice = device;
                    break;
                }
                ++i;
            }
            // Icons and HDMI labels are set even without a helper. Enabled states and bindings
            // come only from the helper block below, so without a helper all buttons keep their
            // layout state.
            if (hdmiDevice != null) {
                widget.setImageViewResource(ViewIds.btn1, DrawableIds.noti_widget_source_stateful);
                widget.setImageViewResource(ViewIds.btn2, DrawableIds.noti_widget_source_stateful);
                widget.setImageViewResource(ViewIds.btn3, DrawableIds.noti_widget_source_stateful);
                widget.setImageViewResource(ViewIds.btn4, DrawableIds.noti_widget_source_stateful);
                widget.setImageViewResource(ViewIds.btn5, DrawableIds.noti_widget_source_stateful);
                widget.setTextViewText(ViewIds.text_btn1, "HDMI1");
                widget.setTextViewText(ViewIds.text_btn2, "HDMI2");
                widget.setTextViewText(ViewIds.text_btn3, "HDMI3");
                widget.setTextViewText(ViewIds.text_btn4, "HDMI4");
                widget.setTextViewText(ViewIds.text_btn5, "HDMI5");

                RemoteWidgetIntents buttonHelper = this.buttonHelper;
                // Each of the five buttons is enabled and bound only when the device knows the
                // matching command. For a device with only HDMI2 and HDMI4, buttons 2 and 4 are
                // enabled and send those commands. Buttons 1, 3 and 5 are disabled but still show
                // their HDMI labels.
                if (buttonHelper != null) {
                    if (hdmiDevice.hasCommand("HDMI1")) {
                        buttonHelper.bindIrCommandButton(widget, ViewIds.btn1_area, 8, "HDMI1", 144);
                        widget.setBoolean(ViewIds.btn1_area, "setEnabled", true);
                        widget.setBoolean(ViewIds.btn1, "setEnabled", true);
                    } else {
                        widget.setBoolean(ViewIds.btn1_area, "setEnabled", false);
                        widget.setBoolean(ViewIds.btn1, "setEnabled", false);
                    }
                    if (hdmiDevice.hasCommand("HDMI2")) {
                        buttonHelper.bindIrCommandButton(widget, ViewIds.btn2_area, 8, "HDMI2", 144);
                        widget.setBoolean(ViewIds.btn2_area, "setEnabled", true);
                        widget.setBoolean(ViewIds.btn2, "setEnabled", true);
                    } else {
                        widget.setBoolean(ViewIds.btn2_area, "setEnabled", false);
                        widget.setBoolean(ViewIds.btn2, "setEnabled", false);
                    }
                    if (hdmiDevice.hasCommand("HDMI3")) {
                        buttonHelper.bindIrCommandButton(widget, ViewIds.btn3_area, 8, "HDMI3", 144);
                        widget.setBoolean(ViewIds.btn3_area, "setEnabled", true);
                        widget.setBoolean(ViewIds.btn3, "setEnabled", true);
                    } else {
                        widget.setBoolean(ViewIds.btn3_area, "setEnabled", false);
                        widget.setBoolean(ViewIds.btn3, "setEnabled", false);
                    }
                    if (hdmiDevice.hasCommand("HDMI4")) {
                        buttonHelper.bindIrCommandButton(widget, ViewIds.btn4_area, 8, "HDMI4", 144);
                        widget.setBoolean(ViewIds.btn4_area, "setEnabled", true);
                        widget.setBoolean(ViewIds.btn4, "setEnabled", true);
                    } else {
                        widget.setBoolean(ViewIds.btn4_area, "setEnabled", false);
                        widget.setBoolean(ViewIds.btn4, "setEnabled", false);
                    }
                    if (hdmiDevice.hasCommand("HDMI5")) {
                        buttonHelper.bindIrCommandButton(widget, ViewIds.btn5_area, 8, "HDMI5", 144);
                        widget.setBoolean(ViewIds.btn5_area, "setEnabled", true);
                        widget.setBoolean(ViewIds.btn5, "setEnabled", true);
                    } else {
                        widget.setBoolean(ViewIds.btn5_area, "setEnabled", false);
                        widget.setBoolean(ViewIds.btn5, "setEnabled", false);
                    }
                    // Button 6 has no HDMI command, so it is always disabled on this path.
                    widget.setBoolean(ViewIds.btn6_area, "setEnabled", false);
                    widget.setBoolean(ViewIds.btn6, "setEnabled", false);
                    return widget;
                }
            }
            return widget;
        } else {
            return widget;
        }
    }

    /**
     * Builds the collapsed control row. With isHdmi set it only fills HDMI buttons. Otherwise
     * buttons 1 to 3 depend on how many devices remain after dropping types 6, 23 and 24; button 6
     * depends on tuneInNotification; buttons 4 and 5 depend on ac. The activity from controlHolder
     * is used without a null check, so one must be current.
     */
    public RemoteViews buildControlView(int views, boolean tuneInNotification, boolean ac, boolean isHdmi) {

        RemoteViews widget = new RemoteViews(this.context.getPackageName(), views);

        Context context = Settings2.get(AppSettings.APP_CONTEXT);

        ActivityControl currentActivity = this.controlHolder.getCurrentActivity();
        Device2[] currentDevices = currentActivity.getDevices();
        // In HDMI mode the whole else block is skipped. This includes the tune-in and button 4/5
        // logic, so only fillHdmiButtons touches the inflated view.
        if (isHdmi) {
            widget = fillHdmiButtons(widget, currentDevices);
        } else {
            boolean hasSound = false;

            int realDeviceCount = 0;

            ArrayList<Device2> device2s = new ArrayList<Device2>();

            // hasSound turns on for any device of type 13 or 5, including a device that is not
            // kept. device2s keeps activity order but leaves out types 6, 23 and 24. For types
            // [10, 6, 13] it holds the type-10 and type-13 devices, so realDeviceCount is 2 and
            // hasSound is true.
            if (currentDevices != null && currentDevices.length > 0) {
                for (Device2 device : currentDevices) {
                    final int category = device.getData().getDeviceType();
                    if (category == 13 || category == 5) {
                        hasSound = true;
                    }

                    if (category != 6 && category != 23 && category != 24) {
                        device2s.add(device);
                    }
                }
                realDeviceCount = device2s.size();
            }

            // activeDevice comes from getDevice(0) and may be null. It is the mute and volume
            // target below. Unlike device2s, it is not filtered by type, so it can be a device
            // that has no power button.
            Device2 activeDevice = currentActivity.getDevice(0);

            // Counts above 3 reach default. That leaves buttons 1 to 3 exactly as the layout
            // defines them, with no icons, labels or bindings from this method.
            switch (realDeviceCount) {
                case 0:
                    // With no kept devices, the first three buttons are disabled. Button 2 is
                    // turned back on only when the activity's first device is type 6. It then
                    // shows a play icon labelled with that device's brand.
                    setButtonsEnabled(widget, false);
                    if (currentDevices != null && currentDevices.length > 0
                            && currentDevices[0].getCategory() == 6) {
                        widget.setImageViewResource(ViewIds.btn2, DrawableIds.noti_widget_play_pause_stateful);
                        widget.setTextViewText(ViewIds.text_btn2, currentDevices[0].getData().getBrand());

                        widget.setBoolean(ViewIds.btn2_area, "setEnabled", true);
                        widget.setBoolean(ViewIds.btn2, "setEnabled", true);

                        widget.setTextColor(ViewIds.text_btn2, ContextCompat.getColor(context, Color2.widget_power_label_color));

                        // When the first device's brand contains the literal checked here, the
                        // button sends Select; otherwise it sends Play.
                        if (this.buttonHelper != null) {
                            this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn2_area, 8, (currentDevices[0].getData().getBrand().contains("Apple")) ? "Select" : "Play", 144);
                        }
                    }
                    break;
                case 1:
                    // One kept device: button 1 toggles its power. When ac is false, buttons 2 and
                    // 3 are input and mute; when ac is true, they are temperature up and down.
                    // setButtonsEnabled(true) runs first, so the checks below only ever turn a
                    // button off.
                    setButtonsEnabled(widget, true);
                    widget.setImageViewResource(ViewIds.btn1, DrawableIds.noti_widget_power_stateful);
                    widget.setTextViewText(ViewIds.text_btn1, DeviceUtils.getDeviceTypeName(this.context, device2s.get(0).getData().getDeviceType()));
                    widget.setTextColor(ViewIds.text_btn1, ContextCompat.getColor(context, Color2.widget_power_label_color));
                    // The index passed is the device's position in the activity's list.
                    this.buttonHelper.bindActionButton(widget, ViewIds.btn1_area, lacksPowerCodeset(device2s.get(0)) ? 40 : 32, activityIndex(currentDevices, device2s.get(0)), 144);
                    // Button 2's label and Input command always come from the kept device. Button
                    // 3's label and Mute check use muteDevice, which is activeDevice when present.
                    // The two buttons can therefore name different devices.
                    if (!ac) {
                        // mute goes to the activity's volume device, else to the only device
                        Device2 muteDevice;
                        if (activeDevice != null) {
                            muteDevice = activeDevice;
                        } else {
                            muteDevice = device2s.get(0);
                        }
                        widget.setImageViewResource(ViewIds.btn2, DrawableIds.noti_widget_source_stateful);
                        widget.setImageViewResource(ViewIds.btn3, DrawableIds.noti_widget_mute_stateful);
                        widget.setTextViewText(ViewIds.text_btn2, DeviceUtils.getDeviceTypeName(this.context, device2s.get(0).getData().getDeviceType()));
                        widget.setTextViewText(ViewIds.text_btn3, DeviceUtils.getDeviceTypeName(this.context, muteDevice.getData().getDeviceType()));
                        if (this.buttonHelper != null) {
                            if (device2s.get(0).hasCommand("Input")) {
                                this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn2_area, 8, "Input", 144);
                                widget.setBoolean(ViewIds.btn2_area, "setEnabled", true);
                                widget.setBoolean(ViewIds.btn2, "setEnabled", true);
                            } else {
                                widget.setBoolean(ViewIds.btn2_area, "setEnabled", false);
                                widget.setBoolean(ViewIds.btn2, "setEnabled", false);
                            }
                            // Mute is enabled only when the device has a Mute command. A
                            // category-10 device also needs DeviceUtils.hasVolumeControl to agree;
                            // any other category needs only the command.
                            if (muteDevice.hasCommand("Mute") && (muteDevice.getCategory() != 10 || DeviceUtils.hasVolumeControl(muteDevice.getData()))) {
                                this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn3_area, 8, "Mute", 144);
                                widget.setBoolean(ViewIds.btn3_area, "setEnabled", true);
                                widget.setBoolean(ViewIds.btn3, "setEnabled", true);
                            } else {
                                widget.setBoolean(ViewIds.btn3_area, "setEnabled", false);
                                widget.setBoolean(ViewIds.btn3, "setEnabled", false);
                            }
                        }
                    } else {
                        // In AC mode, buttons 2 and 3 send UP and Down and share the temperature
                        // label. Their enabled state is the one setButtonsEnabled(true) left, so
                        // both stay enabled.
                        widget.setImageViewResource(ViewIds.btn2, DrawableIds.noti_widget_temp_up_stateful);
                        widget.setImageViewResource(ViewIds.btn3, DrawableIds.noti_widget_temp_down_stateful);
                        widget.setTextViewText(ViewIds.text_btn2, context.getString(StringIds.temp_label));
                        widget.setTextViewText(ViewIds.text_btn3, context.getString(StringIds.temp_label));
                        if (this.buttonHelper != null) {
                            this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn2_area, 8, "UP", 144);
                            this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn3_area, 8, "Down", 144);
                        }
                    }
                    break;
                // Two kept devices, both on power buttons. With a sound device present, the order
                // is swapped so the second kept device is on button 1. For types [10, 13], button
                // 1 powers the type-13 device (index 1) and button 2 powers the type-10 device
                // (index 0).
                case 2:
                    setButtonsEnabled(widget, true);
                    widget.setImageViewResource(ViewIds.btn1, DrawableIds.noti_widget_power_stateful);
                    widget.setImageViewResource(ViewIds.btn2, DrawableIds.noti_widget_power_stateful);
                    if (hasSound) {
                        widget.setTextViewText(ViewIds.text_btn1, DeviceUtils.getDeviceTypeName(this.context, device2s.get(1).getData().getDeviceType()));
                        widget.setTextViewText(ViewIds.text_btn2, DeviceUtils.getDeviceTypeName(this.context, device2s.get(0).getData().getDeviceType()));
                        if (this.buttonHelper != null) {
                            this.buttonHelper.bindActionButton(widget, ViewIds.btn1_area, lacksPowerCodeset(device2s.get(1)) ? 40 : 32, activityIndex(currentDevices, device2s.get(1)), 144);
                            this.buttonHelper.bindActionButton(widget, ViewIds.btn2_area, lacksPowerCodeset(device2s.get(0)) ? 40 : 32, activityIndex(currentDevices, device2s.get(0)), 144);
                        }
                    } else {
                        widget.setTextViewText(ViewIds.text_btn1, DeviceUtils.getDeviceTypeName(this.context, device2s.get(0).getData().getDeviceType()));
                        widget.setTextViewText(ViewIds.text_btn2, DeviceUtils.getDeviceTypeName(this.context, device2s.get(1).getData().getDeviceType()));
                        if (this.buttonHelper != null) {
                            this.buttonHelper.bindActionButton(widget, ViewIds.btn1_area, lacksPowerCodeset(device2s.get(0)) ? 40 : 32, activityIndex(currentDevices, device2s.get(0)), 144);
                            this.buttonHelper.bindActionButton(widget, ViewIds.btn2_area, lacksPowerCodeset(device2s.get(1)) ? 40 : 32, activityIndex(currentDevices, device2s.get(1)), 144);
                        }
                    }
                    widget.setTextColor(ViewIds.text_btn1, ContextCompat.getColor(context, Color2.widget_power_label_color));
                    widget.setTextColor(ViewIds.text_btn2, ContextCompat.getColor(context, Color2.widget_power_label_color));
                    // Button 2 is forced on here. Button 3 keeps the enabled state from
                    // setButtonsEnabled unless the mute check below turns it off. That check runs
                    // only with both a helper and an activeDevice.
                    widget.setBoolean(ViewIds.btn2_area, "setEnabled", true);
                    widget.setBoolean(ViewIds.btn2, "setEnabled", true);
                    if (this.buttonHelper != null && activeDevice != null) {
                        if (activeDevice.hasCommand("Mute") && (activeDevice.getCategory() != 10 || DeviceUtils.hasVolumeControl(activeDevice.getData()))) {
                            this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn3_area, 8, "Mute", 144);
                            widget.setBoolean(ViewIds.btn3_area, "setEnabled", true);
                            widget.setBoolean(ViewIds.btn3, "setEnabled", true);
                        } else {
                            widget.setBoolean(ViewIds.btn3_area, "setEnabled", false);
                            widget.setBoolean(ViewIds.btn3, "setEnabled", false);
                        }
                    }
                    // Button 3 gets the mute icon and label whenever activeDevice exists, even
                    // when no helper was there to bind the Mute command.
                    if (activeDevice != null) {
                        widget.setImageViewResource(ViewIds.btn3, DrawableIds.noti_widget_mute_stateful);
                        widget.setTextViewText(ViewIds.text_btn3, DeviceUtils.getDeviceTypeName(this.context, activeDevice.getCategory()));
                    }
                    break;
                // Three kept devices: button 2 always powers the middle kept device, and hasSound
                // decides which end goes where. For types [13, 10, 4] with hasSound true, button 1
                // powers the type-4 device (index 2) and button 3 powers the type-13 device (index
                // 0). Without sound, index 0 is on button 1 and index 2 is on button 3.
                case 3:
                    setButtonsEnabled(widget, true);
                    widget.setImageViewResource(ViewIds.btn1, DrawableIds.noti_widget_power_stateful);
                    widget.setImageViewResource(ViewIds.btn2, DrawableIds.noti_widget_power_stateful);
                    widget.setImageViewResource(ViewIds.btn3, DrawableIds.noti_widget_power_stateful);

                    widget.setTextViewText(ViewIds.text_btn2, DeviceUtils.getDeviceTypeName(this.context, device2s.get(1).getData().getDeviceType()));
                    widget.setTextColor(ViewIds.text_btn1, ContextCompat.getColor(context, Color2.widget_power_label_color));
                    widget.setTextColor(ViewIds.text_btn2, ContextCompat.getColor(context, Color2.widget_power_label_color));
                    widget.setTextColor(ViewIds.text_btn3, ContextCompat.getColor(context, Color2.widget_power_label_color));

                    widget.setBoolean(ViewIds.btn2_area, "setEnabled", true);
                    widget.setBoolean(ViewIds.btn2, "setEnabled", true);
                    widget.setBoolean(ViewIds.btn3_area, "setEnabled", true);
                    widget.setBoolean(ViewIds.btn3, "setEnabled", true);

                    if (this.buttonHelper != null) {
                        this.buttonHelper.bindActionButton(widget, ViewIds.btn2_area, lacksPowerCodeset(device2s.get(1)) ? 40 : 32, activityIndex(currentDevices, device2s.get(1)), 144);
                    }
                    if (hasSound) {
                        widget.setTextViewText(ViewIds.text_btn1, DeviceUtils.getDeviceTypeName(this.context, device2s.get(2).getData().getDeviceType()));
                        widget.setTextViewText(ViewIds.text_btn3, DeviceUtils.getDeviceTypeName(this.context, device2s.get(0).getData().getDeviceType()));
                        if (this.buttonHelper != null) {
                            this.buttonHelper.bindActionButton(widget, ViewIds.btn1_area, lacksPowerCodeset(device2s.get(2)) ? 40 : 32, activityIndex(currentDevices, device2s.get(2)), 144);
                            this.buttonHelper.bindActionButton(widget, ViewIds.btn3_area, lacksPowerCodeset(device2s.get(0)) ? 40 : 32, activityIndex(currentDevices, device2s.get(0)), 144);
                        }
                    } else {
                        widget.setTextViewText(ViewIds.text_btn1, DeviceUtils.getDeviceTypeName(this.context, device2s.get(0).getData().getDeviceType()));
                        widget.setTextViewText(ViewIds.text_btn3, DeviceUtils.getDeviceTypeName(this.context, device2s.get(2).getData().getDeviceType()));
                        if (this.buttonHelper != null) {
                            this.buttonHelper.bindActionButton(widget, ViewIds.btn1_area, lacksPowerCodeset(device2s.get(0)) ? 40 : 32, activityIndex(currentDevices, device2s.get(0)), 144);
                            this.buttonHelper.bindActionButton(widget, ViewIds.btn3_area, lacksPowerCodeset(device2s.get(2)) ? 40 : 32, activityIndex(currentDevices, device2s.get(2)), 144);
                        }
                    }
                    break;
                default:
                    break;
            }

            // Button 6 becomes the tune-in tile button only when tuneInNotification is set and
            // DeviceUtils.hasEpgRoom() is true; button 7 is hidden in that case. Otherwise only
            // btn7_area is disabled, and button 6 keeps its layout state.
            if (tuneInNotification && DeviceUtils.hasEpgRoom()) {
                widget.setViewVisibility(ViewIds.btn6_area, View.VISIBLE);
                widget.setViewVisibility(ViewIds.btn7_area, View.GONE);
                widget.setTextViewText(ViewIds.text_btn6, this.context.getString(StringIds.tunein));
                this.buttonHelper.bindShowTileButton(widget, ViewIds.btn6_area, 144, 63);
            } else {
                widget.setBoolean(ViewIds.btn7_area, "setEnabled", false);
            }
            // Buttons 4 and 5 have three outcomes. In AC mode they are fan high and low. They are
            // disabled when nothing was kept and the first device is type 6, matching case 0's
            // play button. In every other case they are volume down and up for activeDevice.
            if (ac) {
                widget.setImageViewResource(ViewIds.btn4, DrawableIds.noti_widget_fan_up_stateful);
                widget.setImageViewResource(ViewIds.btn5, DrawableIds.noti_widget_fan_down_stateful);
                widget.setTextViewText(ViewIds.text_btn4, context.getString(StringIds.fan_cap_label));
                widget.setTextViewText(ViewIds.text_btn5, context.getString(StringIds.fan_cap_label));

                if (this.buttonHelper != null) {
                    widget.setBoolean(ViewIds.btn4_area, "setEnabled", true);
                    widget.setBoolean(ViewIds.btn4, "setEnabled", true);
                    widget.setBoolean(ViewIds.btn5_area, "setEnabled", true);
                    widget.setBoolean(ViewIds.btn5, "setEnabled", true);
                    this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn4_area, 8, "FAN_HIGH", 144);
                    this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn5_area, 8, "FAN_LOW", 144);
                }
            } else if (realDeviceCount < 1 && currentDevices != null && currentDevices.length > 0 && currentDevices[0].getCategory() == 6) {
                widget.setBoolean(ViewIds.btn4_area, "setEnabled", false);
                widget.setBoolean(ViewIds.btn4, "setEnabled", false);
                widget.setBoolean(ViewIds.btn5_area, "setEnabled", false);
                widget.setBoolean(ViewIds.btn5, "setEnabled", false);
            } else {
                widget.setImageViewResource(ViewIds.btn4, DrawableIds.noti_widget_vol_down_stateful);
                widget.setImageViewResource(ViewIds.btn5, DrawableIds.noti_widget_vol_up_stateful);
                if (activeDevice != null) {
                    widget.setTextViewText(ViewIds.text_btn4, DeviceUtils.getDeviceTypeName(this.context, activeDevice.getCategory()));
                    widget.setTextViewText(ViewIds.text_btn5, DeviceUtils.getDeviceTypeName(this.context, activeDevice.getCategory()));
                }
                // A volume button is disabled only when activeDevice exists and either lacks the
                // command or is category 10 without volume control. With a null activeDevice the
                // test is false, so the command is bound and the button enabled, but it carries no
                // device label.
                if (this.buttonHelper != null) {
                    if (activeDevice != null && (!activeDevice.hasCommand("Volume_Down") || (activeDevice.getCategory() == 10 && !DeviceUtils.hasVolumeControl(activeDevice.getData())))) {
                        widget.setBoolean(ViewIds.btn4_area, "setEnabled", false);
                        widget.setBoolean(ViewIds.btn4, "setEnabled", false);
                    } else {
                        this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn4_area, 8, "Volume_Down", 144);
                        widget.setBoolean(ViewIds.btn4_area, "setEnabled", true);
                        widget.setBoolean(ViewIds.btn4, "setEnabled", true);
                    }
                    if (activeDevice != null && (!activeDevice.hasCommand("Volume_Up") || (activeDevice.getCategory() == 10 && !DeviceUtils.hasVolumeControl(activeDevice.getData())))) {
                        widget.setBoolean(ViewIds.btn5_area, "setEnabled", false);
                        widget.setBoolean(ViewIds.btn5, "setEnabled", false);
                    } else {
                        this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn5_area, 8, "Volume_Up", 144);
                        widget.setBoolean(ViewIds.btn5_area, "setEnabled", true);
                        widget.setBoolean(ViewIds.btn5, "setEnabled", true);
                    }
                }
            }
        }
        return widget;
    }

    /**
     * Fills the five collapsed custom slots. The first five groups are used only when at least
     * five exist. With fewer, or none, every slot gets the add background and no binding. With
     * seven groups, groups 0 to 4 are shown and groups 5 and 6 are ignored.
     */
    public RemoteViews buildCustomView(int views) {
        List<ButtonGroup> buttonGroups = null;
        RemoteViews widget = new RemoteViews(this.context.getPackageName(), views);
        if (DeviceUtils.getCustomButtonGroups() != null && DeviceUtils.getCustomButtonGroups().size() >= 5) {
            buttonGroups = DeviceUtils.getCustomButtonGroups().subList(0, 5);
        }
        if (buttonGroups == null) {
            for (int i = 0; i < 5; i++) {
                widget.setInt(WidgetUpdater.buttonAreaIds.get(i).intValue(), "setBackgroundResource", DrawableIds.custom_remote_add_btn_stateful);
            }
        } else {
            for (int i = 0; i < 5; i++) {
                // Within the five, a null entry marks an empty slot. It gets the add background,
                // empty text and a launch binding with 10 and the slot index. A real group gets
                // background resource 0, its name, and a custom binding with 9 and the slot index.
                widget.setInt(WidgetUpdater.buttonIds.get(i).intValue(), "setBackgroundResource", buttonGroups.get(i) != null ? 0 : DrawableIds.custom_remote_add_btn_stateful);
                widget.setTextViewText(WidgetUpdater.buttonIds.get(i).intValue(), buttonGroups.get(i) != null ? buttonGroups.get(i).getName() : "");
                if (this.buttonHelper != null) {
                    if (buttonGroups.get(i) != null) {
                        this.buttonHelper.bindCustomButton(widget, WidgetUpdater.buttonAreaIds.get(Integer.valueOf(i)).intValue(), 9, i, 144);
                    } else {
                        this.buttonHelper.bindLaunchAppFlagsButton(widget, WidgetUpdater.buttonAreaIds.get(Integer.valueOf(i)).intValue(), 10, i, 144, "NOTIFICATION");
                    }
                }
            }
        }
        return widget;
    }

    /**
     * Touches only buttons 1 to 3, setting both the touch area and the icon view. Buttons 4 to 6
     * are left alone.
     */
    public void setButtonsEnabled(RemoteViews widget, boolean activated) {
        widget.setBoolean(ViewIds.btn1_area, "setEnabled", activated);
        widget.setBoolean(ViewIds.btn1, "setEnabled", activated);
        widget.setBoolean(ViewIds.btn2_area, "setEnabled", activated);
        widget.setBoolean(ViewIds.btn2, "setEnabled", activated);
        widget.setBoolean(ViewIds.btn3_area, "setEnabled", activated);
        widget.setBoolean(ViewIds.btn3, "setEnabled", activated);
    }

    /**
     * Places up to three power buttons on button1, button2 and button3 of a panel layout. Devices
     * of types 6, 23 and 24 are skipped. Placement depends on how many devices are kept, on
     * hasPhysicalRemote (any type 2 or 20 device) and on hasSound (DeviceUtils.isSoundDevice). The
     * helper is used without a null check, so callers must have one.
     */
    private void fillPowerButtons(RemoteViews widget, Device2[] currentDevices, boolean tuneinNotification) {
        boolean hasSound = false;
        boolean hasPhysicalRemote = false;
        boolean hasInput = false;
        int sub2BtnId = ViewIds.button3;
        int mainBtnId = ViewIds.button2;
        int sub1BtnId = ViewIds.button1;
        int realDeviceCount = 0;

        // Each kept device is paired with its index in currentDevices, and that index is what
        // bindActionButton receives. For types [6, 10, 2] the kept pairs are (1, type 10) and (2,
        // type 2), so the power actions target indices 1 and 2.
        ArrayList<Pair<Integer, Device2>> device2s = new ArrayList<Pair<Integer, Device2>>();

        if (currentDevices != null && currentDevices.length > 0) {
            for (int j = 0; j < currentDevices.length; j++) {
                int category = currentDevices[j].getData().getDeviceType();
                if (!hasSound && DeviceUtils.isSoundDevice(currentDevices[j])) {
                    hasSound = true;
                }
                if (category == 2 || category == 20) {
                    hasPhysicalRemote = true;
                }
                if (!hasInput && (category == 10 || category == 1)) {
                    hasInput = true;
                }
                if (category != 6 && category != 23 && category != 24) {
                    device2s.add(new Pair<Integer, Device2>(j, currentDevices[j]));
                }
            }
            realDeviceCount = device2s.size();
        }


        // With no kept devices all three power buttons are hidden. They are INVISIBLE rather than
        // GONE, so they keep their space.
        if (realDeviceCount == 0) {

            widget.setViewVisibility(sub1BtnId, View.INVISIBLE);
            widget.setViewVisibility(mainBtnId, View.INVISIBLE);
            widget.setViewVisibility(sub2BtnId, View.INVISIBLE);
        } else if (realDeviceCount == 1) {

            widget.setViewVisibility(mainBtnId, View.INVISIBLE);
            widget.setViewVisibility(sub1BtnId, View.VISIBLE);
            widget.setViewVisibility(sub2BtnId, View.INVISIBLE);

            Pair<Integer, Device2> mDevice = device2s.get(0);
            Device2 device = mDevice.second;
            widget.setTextViewText(sub1BtnId, DeviceUtils.getDeviceTypeName(this.context, device.getData().getDeviceType()));
            this.buttonHelper.bindActionButton(widget, sub1BtnId, lacksPowerCodeset(device) ? 40 : 32, mDevice.first.intValue(), 144);
        } else if (realDeviceCount == 2) {

            // Two kept devices with a type 2 or 20 device present: the first kept device goes on
            // button1 and the second on button2, and button3 is hidden. hasSound is not consulted
            // in this case.
            if (hasPhysicalRemote) {

                widget.setViewVisibility(sub1BtnId, View.VISIBLE);
                widget.setViewVisibility(mainBtnId, View.VISIBLE);
                widget.setViewVisibility(sub2BtnId, View.INVISIBLE);

                Pair<Integer, Device2> devicePair = device2s.get(0);
                Device2 device = devicePair.second;
                widget.setTextViewText(sub1BtnId, DeviceUtils.getDeviceTypeName(this.context, device.getData().getDeviceType()));
                this.buttonHelper.bindActionButton(widget, sub1BtnId, lacksPowerCodeset(device) ? 40 : 32, devicePair.first.intValue(), 144);
                device = device2s.get(1).second;
                widget.setTextViewText(mainBtnId, DeviceUtils.getDeviceTypeName(this.context, device.getData().getDeviceType()));
                this.buttonHelper.bindActionButton(widget, mainBtnId, lacksPowerCodeset(device) ? 40 : 32, (device2s.get(1)).first.intValue(), 144);
            } else if (hasSound) {

                widget.setViewVisibility(sub1BtnId, View.VISIBLE);
                widget.setViewVisibility(mainBtnId, View.INVISIBLE);
                widget.setViewVisibility(sub2BtnId, View.INVISIBLE);
                int soundBtnId;
                if (tuneinNotification) {
                    soundBtnId = ViewIds.button3;
                } else {
                    soundBtnId = ViewIds.button2;
                }
                widget.setViewVisibility(soundBtnId, View.VISIBLE);

                Pair<Integer, Device2> devicePair = device2s.get(0);
                Device2 device = devicePair.second;
                widget.setTextViewText(soundBtnId, DeviceUtils.getDeviceTypeName(this.context, device.getData().getDeviceType()));
                this.buttonHelper.bindActionButton(widget, soundBtnId, lacksPowerCodeset(device) ? 40 : 32, devicePair.first.intValue(), 144);

                device = device2s.get(1).second;
                widget.setTextViewText(sub1BtnId, DeviceUtils.getDeviceTypeName(this.context, device.getData().getDeviceType()));
                this.buttonHelper.bindActionButton(widget, sub1BtnId, lacksPowerCodeset(device) ? 40 : 32, (device2s.get(1)).first.intValue(), 144);
            } else {

                widget.setViewVisibility(sub1BtnId, View.VISIBLE);
                widget.setViewVisibility(mainBtnId, View.INVISIBLE);
                widget.setViewVisibility(sub2BtnId, View.VISIBLE);

                Pair<Integer, Device2> devicePair = device2s.get(0);
                Device2 device = devicePair.second;
                widget.setTextViewText(sub1BtnId, DeviceUtils.getDeviceTypeName(this.context, device.getData().getDeviceType()));
                this.buttonHelper.bindActionButton(widget, sub1BtnId, lacksPowerCodeset(device) ? 40 : 32, devicePair.first.intValue(), 144);

                devicePair = device2s.get(1);
                device = devicePair.second;
                widget.setTextViewText(sub2BtnId, DeviceUtils.getDeviceTypeName(this.context, device.getData().getDeviceType()));
                this.buttonHelper.bindActionButton(widget, sub2BtnId, lacksPowerCodeset(device) ? 40 : 32, devicePair.first.intValue(), 144);
            }

        } else {

            // Three or more kept devices show all three buttons and use only the first three; a
            // fourth kept device gets no button. Kept indices 0, 1, 2 land as follows. With sound
            // and no physical remote: button2, button3, button1. With both flags: button3,
            // button2, button1. Without sound: button1, button2, button3.
            widget.setViewVisibility(mainBtnId, View.VISIBLE);
            widget.setViewVisibility(sub1BtnId, View.VISIBLE);
            widget.setViewVisibility(sub2BtnId, View.VISIBLE);
            Device2 device;

            if (hasSound) {
                if (!hasPhysicalRemote) {
                    Pair<Integer, Device2> devicePair = device2s.get(0);
                    device = devicePair.second;
                    widget.setTextViewText(mainBtnId, DeviceUtils.getDeviceTypeName(this.context, device.getData().getDeviceType()));
                    this.buttonHelper.bindActionButton(widget, mainBtnId, lacksPowerCodeset(device) ? 40 : 32, (device2s.get(0)).first.intValue(), 144);

                    devicePair = device2s.get(1);
                    device = devicePair.second;
                    widget.setTextViewText(sub2BtnId, DeviceUtils.getDeviceTypeName(this.context, device.getData().getDeviceType()));
                    this.buttonHelper.bindActionButton(widget, sub2BtnId, lacksPowerCodeset(device) ? 40 : 32, (device2s.get(1)).first.intValue(), 144);

                    devicePair = device2s.get(2);
                    device = devicePair.second;
                    widget.setTextViewText(sub1BtnId, DeviceUtils.getDeviceTypeName(this.context, device.getData().getDeviceType()));
                    this.buttonHelper.bindActionButton(widget, sub1BtnId, lacksPowerCodeset(device) ? 40 : 32, (device2s.get(2)).first.intValue(), 144);
                } else {
                    Pair<Integer, Device2> devicePair = device2s.get(0);
                    device = devicePair.second;
                    widget.setTextViewText(sub2BtnId, DeviceUtils.getDeviceTypeName(this.context, device.getData().getDeviceType()));
                    this.buttonHelper.bindActionButton(widget, sub2BtnId, lacksPowerCodeset(device) ? 40 : 32, (device2s.get(0)).first.intValue(), 144);

                    devicePair = device2s.get(1);
                    device = devicePair.second;
                    widget.setTextViewText(mainBtnId, DeviceUtils.getDeviceTypeName(this.context, device.getData().getDeviceType()));
                    this.buttonHelper.bindActionButton(widget, mainBtnId, lacksPowerCodeset(device) ? 40 : 32, (device2s.get(1)).first.intValue(), 144);

                    devicePair = device2s.get(2);
                    device = devicePair.second;
                    widget.setTextViewText(sub1BtnId, DeviceUtils.getDeviceTypeName(this.context, device.getData().getDeviceType()));
                    this.buttonHelper.bindActionButton(widget, sub1BtnId, lacksPowerCodeset(device) ? 40 : 32, (device2s.get(2)).first.intValue(), 144);
                }
            } else {
                Pair<Integer, Device2> devicePair = device2s.get(0);
                device = devicePair.second;
                widget.setTextViewText(sub1BtnId, DeviceUtils.getDeviceTypeName(this.context, device.getData().getDeviceType()));
                this.buttonHelper.bindActionButton(widget, sub1BtnId, lacksPowerCodeset(device) ? 40 : 32, (device2s.get(0)).first.intValue(), 144);

                devicePair = device2s.get(1);
                device = devicePair.second;
                widget.setTextViewText(mainBtnId, DeviceUtils.getDeviceTypeName(this.context, device.getCategory()));
                this.buttonHelper.bindActionButton(widget, mainBtnId, lacksPowerCodeset(device) ? 40 : 32, (device2s.get(1)).first.intValue(), 144);

                devicePair = device2s.get(2);
                device = devicePair.second;
                widget.setTextViewText(sub2BtnId, DeviceUtils.getDeviceTypeName(this.context, device.getData().getDeviceType()));
                this.buttonHelper.bindActionButton(widget, sub2BtnId, lacksPowerCodeset(device) ? 40 : 32, (device2s.get(2)).first.intValue(), 144);
            }

        }

        // Without the tile area, the three buttons get a left padding from
        // widget_power_padding_no_showtile. With the tile, the layout's own padding stays.
        if (!tuneinNotification) {
            widget.setViewPadding(sub1BtnId, this.context.getResources().getDimensionPixelSize(DimenRes.widget_power_padding_no_showtile), 0, 0, 0);
            widget.setViewPadding(mainBtnId, this.context.getResources().getDimensionPixelSize(DimenRes.widget_power_padding_no_showtile), 0, 0, 0);
            widget.setViewPadding(sub2BtnId, this.context.getResources().getDimensionPixelSize(DimenRes.widget_power_padding_no_showtile), 0, 0, 0);
        }
    }

    /**
     * Builds the expanded panel that goes with the show tile and appends it to controlView's
     * controllerScreen. Button commands are gathered in ir_groups, keyed by view id, and bound
     * together by applyButtonActions. Power buttons and the on_now and logo tile bindings are
     * added only when a helper exists. currentDevices is iterated directly, so it must be
     * non-null.
     */
    public void addTransportView(int transportView, Device2[] currentDevices, RemoteViews controlView) {
        RemoteViews widget = new RemoteViews(this.context.getPackageName(), transportView);
        boolean hasPlay = false;
        boolean hasChannel = false;
        boolean hasFF = false;
        boolean hasRewind = false;
        boolean hasSound = false;
        boolean hasInput = false;
        HashMap<Integer, Pair<Integer, String>> ir_groups;
        ir_groups = new HashMap<Integer, Pair<Integer, String>>();
        // The play, fast-forward, rewind and input flags are assigned rather than accumulated.
        // When two devices of a matching type exist, the later one decides. hasChannel and
        // hasSound can only ever turn on.
        for (Device2 device : currentDevices) {
            int category = device.getData().getDeviceType();
            if (category == 2 || category == 20) {
                hasPlay = device.hasCommand("Play");
                hasFF = device.hasCommand("Fast_Forward");
                hasRewind = device.hasCommand("Rewind");
                hasChannel = true;
            }
            if (!hasSound && DeviceUtils.isSoundDevice(device)) {
                hasSound = true;
            }
            if (category == 1 || category == 10) {
                hasInput = device.hasCommand("Input");
            }
        }
        // With an EPG room the tile is attached. If a type 2 or 20 device exists, channel goes on
        // btn4 and misc, and btn5, btn7 and misc2 become play, fast-forward and rewind where the
        // device supports them. misc2 is only ever made visible here, never hidden.
        if (DeviceUtils.hasEpgRoom()) {
            widget.setViewVisibility(ViewIds.noti_showtile, View.VISIBLE);
            this.tileHelper.attachTile(widget, this.buttonHelper);
            if (hasChannel) {
                widget.setImageViewResource(ViewIds.btn4, DrawableIds.widget_ch_up_icon);
                widget.setImageViewResource(ViewIds.misc, DrawableIds.widget_ch_down_icon);
                ir_groups.put(ViewIds.btn4, new Pair<Integer, String>(8, "Channel_Up"));
                ir_groups.put(ViewIds.misc, new Pair<Integer, String>(8, "Channel_Down"));
                if (hasPlay) {
                    widget.setViewVisibility(ViewIds.btn5, View.VISIBLE);
                    widget.setImageViewResource(ViewIds.btn5, DrawableIds.widget_play_pause_icon);
                    ir_groups.put(ViewIds.btn5, new Pair<Integer, String>(8, "Play"));
                } else {
                    widget.setViewVisibility(ViewIds.btn5, View.INVISIBLE);
                }
                if (hasFF) {
                    widget.setViewVisibility(ViewIds.btn7, View.VISIBLE);
                    widget.setImageViewResource(ViewIds.btn7, DrawableIds.widget_ff_icon);
                    ir_groups.put(ViewIds.btn7, new Pair<Integer, String>(8, "Fast_Forward"));
                } else {
                    widget.setViewVisibility(ViewIds.btn7, View.INVISIBLE);
                }
                if (hasRewind) {
                    widget.setViewVisibility(ViewIds.misc2, View.VISIBLE);
                    widget.setImageViewResource(ViewIds.misc2, DrawableIds.widget_rewind_icon);
                    ir_groups.put(ViewIds.misc2, new Pair<Integer, String>(8, "Rewind"));
                }
            }
        }
        // Runs exactly when the block above did not place channel buttons. Channel moves to btn5
        // and btn7, and btn4 and misc are hidden. Because the two conditions are complements,
        // these puts never replace a transport command.
        if (!DeviceUtils.hasEpgRoom() || (DeviceUtils.hasEpgRoom() && !hasChannel)) {
            widget.setViewVisibility(ViewIds.btn4, View.INVISIBLE);
            widget.setViewVisibility(ViewIds.misc, View.INVISIBLE);
            widget.setImageViewResource(ViewIds.btn5, DrawableIds.widget_ch_up_icon);
            widget.setImageViewResource(ViewIds.btn7, DrawableIds.widget_ch_down_icon);
            ir_groups.put(ViewIds.btn5, new Pair<Integer, String>(8, "Channel_Up"));
            ir_groups.put(ViewIds.btn7, new Pair<Integer, String>(8, "Channel_Down"));
        }
        widget.setImageViewResource(ViewIds.btn9, DrawableIds.widget_vol_up_icon);
        widget.setImageViewResource(ViewIds.btn6, DrawableIds.widget_vol_down_icon);
        widget.setImageViewResource(ViewIds.btn8, DrawableIds.widget_mute_icon);
        ir_groups.put(ViewIds.btn9, new Pair<Integer, String>(8, "Volume_Up"));
        ir_groups.put(ViewIds.btn6, new Pair<Integer, String>(8, "Volume_Down"));
        ir_groups.put(ViewIds.btn8, new Pair<Integer, String>(8, "Mute"));
        // Puts the same channel commands on btn4 and misc again. ir_groups is keyed by view id, so
        // the second put replaces the first entry and each view is bound once. Without an EPG room
        // these views get icons and bindings but stay hidden from the step above.
        if (hasSound && hasChannel) {
            widget.setImageViewResource(ViewIds.btn4, DrawableIds.widget_ch_up_icon);
            widget.setImageViewResource(ViewIds.misc, DrawableIds.widget_ch_down_icon);
            ir_groups.put(ViewIds.btn4, new Pair<Integer, String>(8, "Channel_Up"));
            ir_groups.put(ViewIds.misc, new Pair<Integer, String>(8, "Channel_Down"));
        }
        // The input button appears only if the last type 1 or 10 device has an Input command.
        if (hasInput) {
            widget.setTextViewText(ViewIds.btn10, this.context.getString(StringIds.input_cap));
            widget.setViewVisibility(ViewIds.btn10, View.VISIBLE);
            ir_groups.put(ViewIds.btn10, new Pair<Integer, String>(8, "Input"));
        }
        if (this.buttonHelper != null) {
            // The tile flag passed to fillPowerButtons is hasEpgRoom() again. It decides where a
            // sound device's power button goes and whether the no-tile padding is applied.
            fillPowerButtons(widget, currentDevices, DeviceUtils.hasEpgRoom());
            applyButtonActions(widget, ir_groups);
            this.buttonHelper.bindShowTileButton(widget, ViewIds.on_now, 144, 62);
            this.buttonHelper.bindShowTileButton(widget, ViewIds.logo, 144, 63);
        }
        // The panel is added into the header's container. Passing null removes any click intent on
        // the container's parent, so only the buttons themselves react to taps.
        controlView.addView(ViewIds.controllerScreen, widget);
        controlView.setOnClickPendingIntent(ViewIds.controllerScreenParent, null);
    }

    /**
     * Binds every view id in the map to its command with one bindIrCommandButton call each.
     * Iteration follows HashMap order, which is unspecified, so no binding may rely on another
     * being made first.
     */
    private void applyButtonActions(RemoteViews widget, HashMap<Integer, Pair<Integer, String>> button_map) {
        if (button_map != null && this.buttonHelper != null) {
            boolean addLongPress = false;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                addLongPress = true;
            }
            for (Map.Entry<Integer, Pair<Integer, String>> entry : button_map.entrySet()) {
                this.buttonHelper.bindIrCommandButton(widget, entry.getKey().intValue(), entry.getValue().first.intValue(), entry.getValue().second, 144);
                // Below LOLLIPOP, the volume and channel commands also get a long-press binding
                // with 100. No other command gets one.
                if (addLongPress && (entry.getValue().second.equals("Volume_Up") || entry.getValue().second.equals("Volume_Down") || entry.getValue().second.equals("Channel_Down") || entry.getValue().second.equals("Channel_Up"))) {
                    this.buttonHelper.bindLongPressButton(widget, entry.getKey().intValue(), 100, entry.getValue().second, 144);
                }
            }
        }
    }

    /**
     * Builds the expanded panel without the tile. Volume and mute are always shown; play,
     * fast-forward, rewind and input appear only when some device supports them. The int first
     * argument is used as the layout id. Nothing is added while disabled is true.
     */
    public void addVolumeView(int numDevices, Device2[] currentDevices, boolean appleDevice, RemoteViews controlView) {
        if (!this.disabled) {
            boolean physicalRemote = false;
            boolean hasPlay = false;
            boolean hasFF = false;
            boolean hasRewind = false;

            // Play, fast-forward and rewind are ORed across devices. physicalRemote is assigned
            // from each type 1 or 10 device's Input command, so a later such device without Input
            // clears it again.
            for (Device2 other_device : currentDevices) {
                int cat = other_device.getData().getDeviceType();
                if (cat == 1 || cat == 10) {
                    physicalRemote = other_device.hasCommand("Input");
                }
                // a Chromecast does not contribute transport buttons
                if (cat != 6 || !other_device.getBrand().equalsIgnoreCase("chromecast")) {
                    if (!hasPlay && other_device.hasCommand("Play")) {
                        hasPlay = other_device.hasCommand("Play");
                    }
                    if (!hasFF && other_device.hasCommand("Fast_Forward")) {
                        hasFF = other_device.hasCommand("Fast_Forward");
                    }
                    if (!hasRewind && other_device.hasCommand("Rewind")) {
                        hasRewind = other_device.hasCommand("Rewind");
                    }
                }
            }

            RemoteViews widget = new RemoteViews(this.context.getPackageName(), numDevices);

            widget.setImageViewResource(ViewIds.btn9, DrawableIds.widget_vol_up_icon);
            widget.setImageViewResource(ViewIds.btn6, DrawableIds.widget_vol_down_icon);
            widget.setImageViewResource(ViewIds.btn8, DrawableIds.widget_mute_icon);

            // The channel slots btn4 and misc are always hidden on this panel.
            widget.setViewVisibility(ViewIds.misc, View.INVISIBLE);
            widget.setViewVisibility(ViewIds.btn4, View.INVISIBLE);

            if (hasPlay) {
                widget.setImageViewResource(ViewIds.btn5, DrawableIds.widget_play_pause_icon);
            } else {
                widget.setViewVisibility(ViewIds.btn5, View.INVISIBLE);
            }

            if (hasFF) {
                widget.setImageViewResource(ViewIds.btn7, DrawableIds.widget_ff_icon);
            } else {
                widget.setViewVisibility(ViewIds.btn7, View.INVISIBLE);
            }

            if (hasRewind) {
                widget.setViewVisibility(ViewIds.misc2, View.VISIBLE);
                widget.setImageViewResource(ViewIds.misc2, DrawableIds.widget_rewind_icon);
            }

            if (physicalRemote) {
                widget.setViewVisibility(ViewIds.btn10, View.VISIBLE);
                widget.setTextViewText(ViewIds.btn10, this.context.getString(StringIds.input_cap));
            }

            // Commands are bound to every slot, including hidden ones such as Rewind or Input, so
            // visibility alone decides what can be pressed. When appleDevice is true, btn5 sends
            // Select instead of Play.
            if (this.buttonHelper != null) {
                fillPowerButtons(widget, currentDevices, false);
                this.buttonHelper.bindNavigationButton(widget, ViewIds.noti_main, 3, 144);
                this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn9, 8, "Volume_Up", 144);
                this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn6, 8, "Volume_Down", 144);
                this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn8, 8, "Mute", 144);
                this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn5, 8, appleDevice ? "Select" : "Play", 144);
                this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn7, 8, "Fast_Forward", 144);
                this.buttonHelper.bindIrCommandButton(widget, ViewIds.misc2, 8, "Rewind", 144);
                this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn10, 8, "Input", 144);
                // Long press is added only for volume down and up here, and only below LOLLIPOP.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    this.buttonHelper.bindLongPressButton(widget, ViewIds.btn6, 100, "Volume_Down", 144);
                    this.buttonHelper.bindLongPressButton(widget, ViewIds.btn9, 100, "Volume_Up", 144);
                }

            }

            controlView.addView(ViewIds.controllerScreen, widget);
            controlView.setOnClickPendingIntent(ViewIds.controllerScreenParent, null);
        }
    }

    /**
     * True when the device's codeset map is null, empty, or has no Power key. Callers then pass 40
     * to bindActionButton, and 32 otherwise. A device whose map holds only Volume_Up gets 40.
     */
    private static boolean lacksPowerCodeset(Device2 device) {
        Map<String, IrCodeset> codesets = device.getData().getCodesets();
        if (codesets == null || codesets.size() <= 0 || !codesets.containsKey("Power")) {
            return true;
        }
        return false;
    }

    /**
     * Finds the device by identity (==), not equals. With devices [a, b, c] and c it returns 2; a
     * device not in the array gives -1. buildControlView and buildFanView need it because their
     * kept lists lose the original positions.
     */
    private static int activityIndex(Device2[] devices, Device2 device) {
        for (int i = 0; i < devices.length; i++) {
            if (devices[i] == device) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds a fixed AC panel. Only button2 is shown as a power button, labelled with
     * DeviceType18_short and sending PowerOn with 40. btn9 and btn6 are temperature up and down,
     * and btn5 and btn7 are fan high and low. The mode button shows only when deviceEmpty is true,
     * but MODE is bound either way.
     */
    public void addAcView(int viewId, boolean deviceEmpty, RemoteViews controlView) {
        if (!this.disabled) {
            RemoteViews widget = new RemoteViews(this.context.getPackageName(), viewId);
            widget.setViewVisibility(ViewIds.button1, View.INVISIBLE);
            widget.setViewVisibility(ViewIds.button3, View.INVISIBLE);
            widget.setViewPadding(ViewIds.button2, this.context.getResources().getDimensionPixelSize(DimenRes.widget_power_padding_no_showtile), 0, 0, 0);
            widget.setTextViewText(ViewIds.button2, this.context.getString(StringIds.DeviceType18_short));
            widget.setViewVisibility(ViewIds.btn4, View.INVISIBLE);
            widget.setViewVisibility(ViewIds.misc, View.INVISIBLE);
            // Mute has no role on this panel, so btn8 is hidden together with the channel slots
            // btn4 and misc.
            widget.setViewVisibility(ViewIds.btn8, View.INVISIBLE);
            widget.setImageViewResource(ViewIds.btn9, DrawableIds.widget_ac_temp_up_icon);
            widget.setImageViewResource(ViewIds.btn6, DrawableIds.widget_ac_temp_down_icon);
            widget.setImageViewResource(ViewIds.btn5, DrawableIds.widget_ac_fan_up_icon);
            widget.setImageViewResource(ViewIds.btn7, DrawableIds.widget_ac_fan_down_icon);
            if (deviceEmpty) {
                widget.setTextViewText(ViewIds.btn10, this.context.getString(StringIds.button_mode).toUpperCase());
                widget.setViewVisibility(ViewIds.btn10, View.VISIBLE);
            }
            if (this.buttonHelper != null) {
                this.buttonHelper.bindNavigationButton(widget, ViewIds.noti_main, 3, 144);
                this.buttonHelper.bindIrCommandButton(widget, ViewIds.button2, 40, "PowerOn", 144);
                this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn10, 8, "MODE", 144);
                this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn9, 8, "UP", 144);
                this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn6, 8, "Down", 144);
                this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn5, 8, "FAN_HIGH", 144);
                this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn7, 8, "FAN_LOW", 144);
                // Below LOLLIPOP all four stepping buttons also get a long-press binding with 100.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    this.buttonHelper.bindLongPressButton(widget, ViewIds.btn9, 100, "UP", 144);
                    this.buttonHelper.bindLongPressButton(widget, ViewIds.btn6, 100, "Down", 144);
                    this.buttonHelper.bindLongPressButton(widget, ViewIds.btn5, 100, "FAN_HIGH", 144);
                    this.buttonHelper.bindLongPressButton(widget, ViewIds.btn7, 100, "FAN_LOW", 144);
                }
            }
            controlView.addView(ViewIds.controllerScreen, widget);
            controlView.setOnClickPendingIntent(ViewIds.controllerScreenParent, null);
        }
    }

    /**
     * Fills one slot per group, in list order, so the list may not be longer than the ids
     * WidgetUpdater.buttonIds holds. A null entry gets the add background, empty text and a launch
     * binding with 10. A real group gets the normal button background, its name and a custom
     * binding with 9. Both bindings carry the slot index.
     */
    public void addCustomButtons(int viewId, List<ButtonGroup> buttonGroups, RemoteViews controlView) {
        RemoteViews widget = new RemoteViews(this.context.getPackageName(), viewId);
        for (int i = 0; i < buttonGroups.size(); i++) {
            widget.setInt(WidgetUpdater.buttonIds.get(i).intValue(), "setBackgroundResource", buttonGroups.get(i) == null ? DrawableIds.noti_custom_btn_add_stateful : DrawableIds.noti_widget_button_stateful);
            widget.setTextViewText(WidgetUpdater.buttonIds.get(i).intValue(), buttonGroups.get(i) == null ? "" : buttonGroups.get(i).getName());
            if (this.buttonHelper != null) {
                if (buttonGroups.get(i) != null) {
                    this.buttonHelper.bindCustomButton(widget, WidgetUpdater.buttonIds.get(Integer.valueOf(i)).intValue(), 9, i, 144);
                } else {
                    this.buttonHelper.bindLaunchAppFlagsButton(widget, WidgetUpdater.buttonIds.get(Integer.valueOf(i)).intValue(), 10, i, 144, "NOTIFICATION");
                }
            }
        }
        controlView.addView(ViewIds.controllerScreen, widget);
        controlView.setOnClickPendingIntent(ViewIds.controllerScreenParent, null);
    }

    /**
     * Shows up to eleven HDMI buttons for the first type-24 device. If the activity has no
     * devices, it returns before adding anything, so controlView keeps only its header. The
     * activity from controlHolder is used without a null check.
     */
    public void addHdmiView(int hdmiView, RemoteViews controlView) {
        RemoteViews widget = new RemoteViews(this.context.getPackageName(), hdmiView);
        ActivityControl currentActivity = this.controlHolder.getCurrentActivity();
        Device2[] currentDevices = currentActivity.getDevices();

        if (currentDevices == null || currentDevices.length == 0) {
            return;
        }
        Device2 hdmiDevice = null;
        for (Device2 device : currentDevices) {
            if (device.getData().getDeviceType() == 24) {
                hdmiDevice = device;
                break;
            }
        }

        // All eleven slots are hidden first. With no type-24 device or no helper, they stay hidden
        // and only the logo change and the panel add follow.
        for (int i = 0; i < 11; i++) {
            widget.setViewVisibility(WidgetUpdater.buttonIds.get(i).intValue(), View.INVISIBLE);
        }
        if (hdmiDevice != null && this.buttonHelper != null) {
            for (int i = 0; i < 11; i++) {
                // Slot i maps to the command HDMI(i+1). With a device that has only HDMI1 and
                // HDMI3, slots 0 and 2 are shown and bound, and every other slot stays hidden.
                String hdmi = "HDMI" + String.valueOf(i + 1);
                if (hdmiDevice.hasCommand(hdmi)) {
                    widget.setViewVisibility(WidgetUpdater.buttonIds.get(i).intValue(), View.VISIBLE);
                    widget.setTextViewText(WidgetUpdater.buttonIds.get(i).intValue(), hdmi);
                    this.buttonHelper.bindIrCommandButton(widget, WidgetUpdater.buttonIds.get(Integer.valueOf(i)).intValue(), 8, hdmi, 144);
                } else {
                    widget.setViewVisibility(WidgetUpdater.buttonIds.get(i).intValue(), View.INVISIBLE);
                }
            }
        }
        widget.setViewVisibility(ViewIds.peel_logo, View.INVISIBLE);
        controlView.addView(ViewIds.controllerScreen, widget);
        controlView.setOnClickPendingIntent(ViewIds.controllerScreenParent, null);
    }

    /**
     * Inflates the expanded header: the room name in bold, then either the custom remote label or
     * the current activity's label. getCurrentRoom() is used without a check, so callers need a
     * current room. The returned view is the container that the add methods append their panel
     * into.
     */
    private RemoteViews createHeaderView(boolean useCustom) {
        RemoteViews controlView = newRemoteViews(LayoutResources.notifications_widget_control);
        String roomName = ControlManager.instance.getCurrentRoom().getData().getName();
        if (useCustom) {
            controlView.setTextViewText(ViewIds.widget_device_name, Html.fromHtml("<b>" + roomName + "</b> <br />" + this.context.getString(StringIds.custom_remote_control).replaceAll("\\\\n", "")));
        } else if (this.controlHolder.getCurrentActivity() != null) {

            controlView.setTextViewText(ViewIds.widget_device_name, Html.fromHtml("<b>" + roomName + "</b> <br /> " + DeviceUtils.getActivityLabel(this.controlHolder.getCurrentActivity(), true)));
        }
        // In a single-room setup the arrows are INVISIBLE, not GONE, so the header keeps its
        // layout.
        if (DeviceUtils.isSingleRoom()) {
            controlView.setViewVisibility(ViewIds.widget_device_select_prev, View.INVISIBLE);
            controlView.setViewVisibility(ViewIds.widget_device_select_next, View.INVISIBLE);
        }
        if (this.buttonHelper != null) {
            // The arrow intents carry the same label shown on the header's second line. The swipe
            // and logo views get launch targets 50 and 20.
            String value = useCustom ? this.context.getString(StringIds.custom_remote_control) : DeviceUtils.getActivityLabel(this.controlHolder.getCurrentActivity(), true);
            this.buttonHelper.bindLaunchAppButton(controlView, ViewIds.swipe_down, 50, 144, "NOTIFICATION");
            this.buttonHelper.bindLaunchAppButton(controlView, ViewIds.peel_logo, 20, 144, "NOTIFICATION");
            this.buttonHelper.bindScreenNavigationButton(controlView, 144, value, ViewIds.widget_device_select_prev, 60);
            this.buttonHelper.bindScreenNavigationButton(controlView, 144, value, ViewIds.widget_device_select_next, 61);
        }
        return controlView;
    }

    /**
     * Tune-in variant. The collapsed row comes from buildControlView with the tune-in flag on. The
     * expanded view is the header plus the tile transport panel, and getDevices() is passed to
     * addTransportView without a null check.
     */
    public void showTuneInNotification() {
        ActivityControl currentActivity = this.controlHolder.getCurrentActivity();
        RemoteViews collapsedView = buildControlView(LayoutResources.tunein_noti_collapsedview_lollipop, true, false, false);
        RemoteViews controlView = createHeaderView(false);
        addTransportView(LayoutResources.noti_widget_with_tile, currentActivity.getDevices(), controlView);
        postDisplayArea(controlView, collapsedView);
    }

    /**
     * Collapsed row from buildDeviceView. The expanded panel is the volume panel, or the cast
     * panel when controlHolder's cast check passes for the current activity.
     */
    public void showControlNotification() {
        ActivityControl currentActivity = this.controlHolder.getCurrentActivity();
        RemoteViews collapsedView = buildDeviceView(LayoutResources.noti_collapsedview_lollipop);
        RemoteViews controlView = createHeaderView(false);
        if (!this.controlHolder.isChromecastDevice(currentActivity)) {
            addVolumeView(LayoutResources.noti_widget_no_tile, currentActivity.getDevices(), this.controlHolder.isAppleDevice(currentActivity), controlView);
        } else {
            addChromecastView(LayoutResources.noti_widget_chromecast, currentActivity.getDevices(), controlView);
        }
        postDisplayArea(controlView, collapsedView);
    }

    /**
     * Builds the cast panel: volume up on btn1, down on btn5, mute on btn4, and input on btn3 when
     * the last type 1 or 10 device has Input. If any type-6 device's brand matches the literal
     * compared (ignoring case), tileHelper sets up its listeners and binds its views onto this
     * panel. Nothing happens while disabled is true.
     */
    private void addChromecastView(int chromecastView, Device2[] currentDevices, RemoteViews controlView) {
        if (!this.disabled) {
            boolean hasInput = false;
            boolean hasChromecast = false;

            for (Device2 other_device : currentDevices) {
                int cat = other_device.getData().getDeviceType();

                if (cat == 1 || cat == 10) {
                    hasInput = other_device.hasCommand("Input");
                }

                if (cat == 6 && other_device.getBrand().equalsIgnoreCase("chromecast")) {
                    hasChromecast = true;
                }
            }

            RemoteViews widget = new RemoteViews(this.context.getPackageName(), chromecastView);
            widget.setImageViewResource(ViewIds.btn1, DrawableIds.widget_vol_up_icon);
            widget.setImageViewResource(ViewIds.btn5, DrawableIds.widget_vol_down_icon);
            widget.setImageViewResource(ViewIds.btn4, DrawableIds.widget_mute_icon);
            if (hasInput) {
                widget.setTextViewText(ViewIds.btn3, this.context.getString(StringIds.input_cap));
                widget.setViewVisibility(ViewIds.btn3, View.VISIBLE);
            }


            if (this.buttonHelper != null) {
                // Power buttons, commands and the cast tile need the helper. Without it the panel
                // is added with icons only.
                fillPowerButtons(widget, currentDevices, false);
                this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn1, 8, "Volume_Up", 144);
                this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn5, 8, "Volume_Down", 144);
                this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn4, 8, "Mute", 144);
                this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn3, 8, "Input", 144);
                if (hasChromecast) {
                    this.tileHelper.setupCastListeners();
                    this.tileHelper.bindViews(widget, this.buttonHelper);
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    this.buttonHelper.bindLongPressButton(widget, ViewIds.btn1, 100, "Volume_Up", 144);
                    this.buttonHelper.bindLongPressButton(widget, ViewIds.btn5, 100, "Volume_Down", 144);
                }
            }
            controlView.addView(ViewIds.controllerScreen, widget);
            controlView.setOnClickPendingIntent(ViewIds.controllerScreenParent, null);
        }
    }

    /**
     * AC variant. The collapsed row comes from buildFanView, and the expanded AC panel shows its
     * mode button according to controlHolder.hasModes().
     */
    public void showSimpleNotification() {
        RemoteViews collapsedView = buildFanView(LayoutResources.noti_collapsedview_lollipop);
        RemoteViews controlView = createHeaderView(false);
        addAcView(LayoutResources.noti_widget_no_tile, controlHolder.hasModes(), controlView);
        postDisplayArea(controlView, collapsedView);
    }

    /**
     * HDMI variant. buildControlView with isHdmi true fills the collapsed row, and addHdmiView
     * fills the expanded panel with up to eleven inputs.
     */
    public void showPlaceholderNotification() {
        RemoteViews collapsedView = buildControlView(LayoutResources.noti_collapsedview_lollipop, false, false, true);
        RemoteViews controlView = createHeaderView(false);
        addHdmiView(LayoutResources.notification_placeholder4, controlView);
        postDisplayArea(controlView, collapsedView);
    }

    /**
     * Posts nothing when DeviceUtils.isEmpty reports the groups empty. The collapsed row makes its
     * own getCustomButtonGroups call and needs five groups. The expanded panel uses the list
     * fetched here.
     */
    public void showCustomNotification() {
        List<ButtonGroup> customButtons = DeviceUtils.getCustomButtonGroups();
        if (!DeviceUtils.isEmpty(customButtons)) {
            RemoteViews collapsedView = buildCustomView(LayoutResources.noti_collapsedview_custom);
            RemoteViews controlView = createHeaderView(true);
            if (!DeviceUtils.isEmpty(customButtons)) {
                addCustomButtons(LayoutResources.noti_placeholder_custom, customButtons, controlView);
                postDisplayArea(controlView, collapsedView);
            }
        }
    }

    /**
     * Setup variant: both views come from setup layouts, with fillHeader applied to each. When
     * fillHeader skips (no helper or no room), both are still posted, unfilled.
     */
    public void showSetupNotification() {
        RemoteViews controlView = newRemoteViews(LayoutResources.notifications_setup);
        fillHeader(controlView);
        RemoteViews collapsedView = newRemoteViews(LayoutResources.notification_collapsedview_setup);
        fillHeader(collapsedView);
        postDisplayArea(controlView, collapsedView);
    }

    /**
     * Views are built on the calling thread. Only the update is handed to the main thread, as a
     * NotificationUpdateTask holding this instance and both views, tagged with this class name.
     */
    private void postDisplayArea(RemoteViews controlView, RemoteViews collapsedView) {
        ThreadManager.postMain(TAG, "display control area", new NotificationUpdateTask(this, controlView, collapsedView));
    }

    /**
     * Builds the collapsed row for a regular activity. Types 10 and 1 go to VIDEO, 6 to STREAMING,
     * 5 and 13 to SOUND, and 4 and 3 to MEDIA; all other types are dropped. The first category
     * pair matched, in branch order below, decides the layout. For types [10, 4, 13] the VIDEO and
     * MEDIA branch wins, and the sound device gets no button.
     */
    public RemoteViews buildDeviceView(int remoteLayout) {
        Pair<Integer, Device2> pair;
        RemoteViews widget = new RemoteViews(this.context.getPackageName(), remoteLayout);
        Context context = Settings2.get(AppSettings.APP_CONTEXT);

        ActivityControl currentActivity = this.controlHolder.getCurrentActivity();
        Device2[] currentDevices = currentActivity.getDevices();
        HashMap<ControlCategory, Pair<Integer, Device2>> collection = new HashMap<ControlCategory, Pair<Integer, Device2>>();

        // the last device of each kind wins
        if (currentDevices != null && currentDevices.length > 0) {
            for (int j = 0; j < currentDevices.length; j++) {

                Device2 device = currentDevices[j];
                int cat = device.getData().getDeviceType();

                // Types 23 and 24 are skipped here by name. Any type not listed also falls through
                // every test and is skipped.
                if (cat == 23 || cat == 24) {
                } else if (cat == 10 || cat == 1) {
                    collection.put(ControlCategory.VIDEO, new Pair<Integer, Device2>(j, device));
                } else if (cat == 6) {
                    collection.put(ControlCategory.STREAMING, new Pair<Integer, Device2>(j, device));
                } else if (cat == 5 || cat == 13) {
                    collection.put(ControlCategory.SOUND, new Pair<Integer, Device2>(j, device));
                } else if (cat == 4 || cat == 3) {
                    collection.put(ControlCategory.MEDIA, new Pair<Integer, Device2>(j, device));
                }
            }
        }

        // volumeDevice is the target for volume and mute. It is the activity's device 0 unless
        // that device is type 24, in which case it starts as null. Some branches then fall back to
        // the VIDEO or SOUND device.
        Device2 volumeDevice = currentActivity.getDevice(0);
        if (volumeDevice != null && volumeDevice.getData().getDeviceType() == 24) {
            volumeDevice = null;
        }

        // The VIDEO device takes power on button 1 and the MEDIA device takes power on button 2.
        // Buttons 3 and 4 send play and fast-forward under the MEDIA device's name, and buttons 5
        // and 6 carry volume for volumeDevice.
        if (collection.containsKey(ControlCategory.VIDEO) && collection.containsKey(ControlCategory.MEDIA)) {
            pair = collection.get(ControlCategory.VIDEO);
            Device2 device = pair.second;
            widget.setImageViewResource(ViewIds.btn1, DrawableIds.noti_widget_power_stateful);
            widget.setTextViewText(ViewIds.text_btn1, DeviceUtils.getDeviceTypeName(context, device.getData().getDeviceType()));

            // In this branch volumeDevice falls back to the VIDEO device, so after this point it
            // is never null and buttons 5 and 6 are always enabled.
            if (volumeDevice == null) {
                volumeDevice = device;
            }

            if (this.buttonHelper != null) {
                this.buttonHelper.bindActionButton(widget, ViewIds.btn1_area, lacksPowerCodeset(device) ? 40 : 32, pair.first.intValue(), 144);
            }

            pair = collection.get(ControlCategory.MEDIA);
            device = pair.second;

            widget.setImageViewResource(ViewIds.btn2, DrawableIds.noti_widget_power_stateful);
            widget.setTextViewText(ViewIds.text_btn2, DeviceUtils.getDeviceTypeName(context, device.getData().getDeviceType()));

            widget.setTextViewText(ViewIds.text_btn3, DeviceUtils.getDeviceTypeName(context, device.getData().getDeviceType()));
            widget.setTextViewText(ViewIds.text_btn4, DeviceUtils.getDeviceTypeName(context, device.getData().getDeviceType()));

            widget.setImageViewResource(ViewIds.btn3, DrawableIds.noti_collapsed_play_pause_stateful);
            widget.setImageViewResource(ViewIds.btn4, DrawableIds.noti_collapsed_ff_stateful);

            if (volumeDevice != null) {
                widget.setImageViewResource(ViewIds.btn5, DrawableIds.noti_widget_vol_down_stateful);
                widget.setImageViewResource(ViewIds.btn6, DrawableIds.noti_widget_vol_up_stateful);

                widget.setTextViewText(ViewIds.text_btn5, DeviceUtils.getDeviceTypeName(context, volumeDevice.getCategory()));
                widget.setTextViewText(ViewIds.text_btn6, DeviceUtils.getDeviceTypeName(context, volumeDevice.getCategory()));
            }
            widget.setBoolean(ViewIds.btn5_area, "setEnabled", volumeDevice != null);
            widget.setBoolean(ViewIds.btn6_area, "setEnabled", volumeDevice != null);

            if (this.buttonHelper != null) {
                this.buttonHelper.bindActionButton(widget, ViewIds.btn2_area, lacksPowerCodeset(device) ? 40 : 32, pair.first.intValue(), 144);
                this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn3_area, 8, "Play", 144);
                this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn4_area, 8, "Fast_Forward", 144);
                this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn5_area, 8, "Volume_Down", 144);
                this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn6_area, 8, "Volume_Up", 144);
            }
        } else if (collection.containsKey(ControlCategory.VIDEO) && collection.containsKey(ControlCategory.STREAMING)) {
            // VIDEO plus STREAMING: button 1 powers the VIDEO device, and the streaming device
            // gets no power button. volumeDevice gets no fallback here, so when getDevice(0) is
            // null or type 24, the volume and mute buttons are disabled.
            pair = collection.get(ControlCategory.VIDEO);

            Device2 device = pair.second;
            widget.setImageViewResource(ViewIds.btn1, DrawableIds.noti_widget_power_stateful);
            widget.setTextViewText(ViewIds.text_btn1, DeviceUtils.getDeviceTypeName(context, device.getData().getDeviceType()));

            if (this.buttonHelper != null) {
                this.buttonHelper.bindActionButton(widget, ViewIds.btn1_area, lacksPowerCodeset(device) ? 40 : 32, pair.first.intValue(), 144);
            }

            pair = collection.get(ControlCategory.STREAMING);
            Device2 streamingDevice = pair.second;

            // In cast mode, buttons 2 to 4 become mute, volume down and volume up, and buttons 5
            // and 6 are disabled. Otherwise buttons 2 and 3 are play and fast-forward labelled
            // with the streaming device, and buttons 4 to 6 are mute and volume.
            if (controlHolder.isChromecastDevice(controlHolder.getCurrentActivity())) {
                if (volumeDevice != null) {
                    widget.setImageViewResource(ViewIds.btn3, DrawableIds.noti_widget_vol_down_stateful);
                    widget.setImageViewResource(ViewIds.btn4, DrawableIds.noti_widget_vol_up_stateful);
                    widget.setImageViewResource(ViewIds.btn2, DrawableIds.noti_widget_mute_stateful);

                    widget.setTextViewText(ViewIds.text_btn3, DeviceUtils.getDeviceTypeName(context, volumeDevice.getCategory()));
                    widget.setTextViewText(ViewIds.text_btn4, DeviceUtils.getDeviceTypeName(context, volumeDevice.getCategory()));
                    widget.setTextViewText(ViewIds.text_btn2, DeviceUtils.getDeviceTypeName(context, volumeDevice.getCategory()));
                }
                widget.setBoolean(ViewIds.btn3_area, "setEnabled", volumeDevice != null);
                widget.setBoolean(ViewIds.btn4_area, "setEnabled", volumeDevice != null);
                widget.setBoolean(ViewIds.btn2_area, "setEnabled", volumeDevice != null);
                if (this.buttonHelper != null) {
                    this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn3_area, 8, "Volume_Down", 144);
                    this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn4_area, 8, "Volume_Up", 144);
                    this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn2_area, 8, "Mute", 144);
                }
                widget.setBoolean(ViewIds.btn5_area, "setEnabled", false);
                widget.setBoolean(ViewIds.btn6_area, "setEnabled", false);
            } else {
                widget.setTextViewText(ViewIds.text_btn2, DeviceUtils.getDeviceTypeName(context, streamingDevice.getData().getDeviceType()));
                widget.setTextViewText(ViewIds.text_btn3, DeviceUtils.getDeviceTypeName(context, streamingDevice.getData().getDeviceType()));
                widget.setImageViewResource(ViewIds.btn2, DrawableIds.noti_collapsed_play_pause_stateful);
                widget.setImageViewResource(ViewIds.btn3, DrawableIds.noti_collapsed_ff_stateful);
                if (volumeDevice != null) {
                    widget.setImageViewResource(ViewIds.btn5, DrawableIds.noti_widget_vol_down_stateful);
                    widget.setImageViewResource(ViewIds.btn6, DrawableIds.noti_widget_vol_up_stateful);
                    widget.setImageViewResource(ViewIds.btn4, DrawableIds.noti_widget_mute_stateful);

                    widget.setTextViewText(ViewIds.text_btn5, DeviceUtils.getDeviceTypeName(context, volumeDevice.getCategory()));
                    widget.setTextViewText(ViewIds.text_btn6, DeviceUtils.getDeviceTypeName(context, volumeDevice.getCategory()));
                    widget.setTextViewText(ViewIds.text_btn4, DeviceUtils.getDeviceTypeName(context, volumeDevice.getCategory()));
                }
                widget.setBoolean(ViewIds.btn4_area, "setEnabled", volumeDevice != null);
                widget.setBoolean(ViewIds.btn5_area, "setEnabled", volumeDevice != null);
                widget.setBoolean(ViewIds.btn6_area, "setEnabled", volumeDevice != null);
                if (this.buttonHelper != null) {
                    this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn2_area, 8, "Play", 144);
                    this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn3_area, 8, "Fast_Forward", 144);
                    this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn5_area, 8, "Volume_Down", 144);
                    this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn6_area, 8, "Volume_Up", 144);
                    this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn4_area, 8, "Mute", 144);
                }
            }
        } else if (collection.containsKey(ControlCategory.MEDIA) && collection.containsKey(ControlCategory.SOUND)) {
            // MEDIA plus SOUND follows the first branch with the SOUND device in VIDEO's place.
            // Button 1 powers it, button 2 powers the MEDIA device, and buttons 3 and 4 send play
            // and fast-forward under the MEDIA device's name.
            pair = collection.get(ControlCategory.SOUND);

            Device2 device = pair.second;
            widget.setImageViewResource(ViewIds.btn1, DrawableIds.noti_widget_power_stateful);
            widget.setTextViewText(ViewIds.text_btn1, DeviceUtils.getDeviceTypeName(context, device.getData().getDeviceType()));

            // Here the SOUND device is the volume fallback, so a null volumeDevice still ends up
            // with a target.
            if (volumeDevice == null) {
                volumeDevice = device;
            }


            if (this.buttonHelper != null) {
                this.buttonHelper.bindActionButton(widget, ViewIds.btn1_area, lacksPowerCodeset(device) ? 40 : 32, pair.first.intValue(), 144);
            }

            pair = collection.get(ControlCategory.MEDIA);
            device = pair.second;

            widget.setImageViewResource(ViewIds.btn2, DrawableIds.noti_widget_power_stateful);
            widget.setTextViewText(ViewIds.text_btn2, DeviceUtils.getDeviceTypeName(context, device.getData().getDeviceType()));

            widget.setTextViewText(ViewIds.text_btn3, DeviceUtils.getDeviceTypeName(context, device.getData().getDeviceType()));
            widget.setTextViewText(ViewIds.text_btn4, DeviceUtils.getDeviceTypeName(context, device.getData().getDeviceType()));

            widget.setImageViewResource(ViewIds.btn3, DrawableIds.noti_collapsed_play_pause_stateful);
            widget.setImageViewResource(ViewIds.btn4, DrawableIds.noti_collapsed_ff_stateful);

            if (volumeDevice != null) {
                widget.setImageViewResource(ViewIds.btn5, DrawableIds.noti_widget_vol_down_stateful);
                widget.setImageViewResource(ViewIds.btn6, DrawableIds.noti_widget_vol_up_stateful);

                widget.setTextViewText(ViewIds.text_btn5, DeviceUtils.getDeviceTypeName(context, volumeDevice.getCategory()));
                widget.setTextViewText(ViewIds.text_btn6, DeviceUtils.getDeviceTypeName(context, volumeDevice.getCategory()));
            }
            widget.setBoolean(ViewIds.btn5_area, "setEnabled", volumeDevice != null);
            widget.setBoolean(ViewIds.btn6_area, "setEnabled", volumeDevice != null);

            if (this.buttonHelper != null) {
                this.buttonHelper.bindActionButton(widget, ViewIds.btn2_area, lacksPowerCodeset(device) ? 40 : 32, pair.first.intValue(), 144);
                this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn3_area, 8, "Play", 144);
                this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn4_area, 8, "Fast_Forward", 144);
                this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn5_area, 8, "Volume_Down", 144);
                this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn6_area, 8, "Volume_Up", 144);
            }

        } else if (collection.containsKey(ControlCategory.STREAMING) && collection.containsKey(ControlCategory.SOUND)) {
            // STREAMING plus SOUND: the SOUND device gets power on button 1 and is the volume
            // fallback, so volume is never left without a target. The rest follows the VIDEO plus
            // STREAMING layout.
            pair = collection.get(ControlCategory.SOUND);
            Device2 device = pair.second;
            widget.setImageViewResource(ViewIds.btn1, DrawableIds.noti_widget_power_stateful);
            widget.setTextViewText(ViewIds.text_btn1, DeviceUtils.getDeviceTypeName(context, device.getData().getDeviceType()));

            if (volumeDevice == null) {
                volumeDevice = device;
            }

            if (this.buttonHelper != null) {
                this.buttonHelper.bindActionButton(widget, ViewIds.btn1_area, lacksPowerCodeset(device) ? 40 : 32, pair.first.intValue(), 144);
            }

            pair = collection.get(ControlCategory.STREAMING);
            device = pair.second;

            if (controlHolder.isChromecastDevice(controlHolder.getCurrentActivity())) {
                if (volumeDevice != null) {
                    widget.setImageViewResource(ViewIds.btn3, DrawableIds.noti_widget_vol_down_stateful);
                    widget.setImageViewResource(ViewIds.btn4, DrawableIds.noti_widget_vol_up_stateful);
                    widget.setImageViewResource(ViewIds.btn2, DrawableIds.noti_widget_mute_stateful);

                    widget.setTextViewText(ViewIds.text_btn3, DeviceUtils.getDeviceTypeName(context, volumeDevice.getCategory()));
                    widget.setTextViewText(ViewIds.text_btn4, DeviceUtils.getDeviceTypeName(context, volumeDevice.getCategory()));
                    widget.setTextViewText(ViewIds.text_btn2, DeviceUtils.getDeviceTypeName(context, volumeDevice.getCategory()));
                }
                widget.setBoolean(ViewIds.btn3_area, "setEnabled", volumeDevice != null);
                widget.setBoolean(ViewIds.btn4_area, "setEnabled", volumeDevice != null);
                widget.setBoolean(ViewIds.btn2_area, "setEnabled", volumeDevice != null);
                if (this.buttonHelper != null) {
                    this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn3_area, 8, "Volume_Down", 144);
                    this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn4_area, 8, "Volume_Up", 144);
                    this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn2_area, 8, "Mute", 144);
                }
                widget.setBoolean(ViewIds.btn5_area, "setEnabled", false);
                widget.setBoolean(ViewIds.btn6_area, "setEnabled", false);
            } else {
                widget.setTextViewText(ViewIds.text_btn2, DeviceUtils.getDeviceTypeName(context, device.getData().getDeviceType()));
                widget.setTextViewText(ViewIds.text_btn3, DeviceUtils.getDeviceTypeName(context, device.getData().getDeviceType()));
                widget.setImageViewResource(ViewIds.btn2, DrawableIds.noti_collapsed_play_pause_stateful);
                widget.setImageViewResource(ViewIds.btn3, DrawableIds.noti_collapsed_ff_stateful);
                if (volumeDevice != null) {
                    widget.setImageViewResource(ViewIds.btn5, DrawableIds.noti_widget_vol_down_stateful);
                    widget.setImageViewResource(ViewIds.btn6, DrawableIds.noti_widget_vol_up_stateful);
                    widget.setImageViewResource(ViewIds.btn4, DrawableIds.noti_widget_mute_stateful);

                    widget.setTextViewText(ViewIds.text_btn5, DeviceUtils.getDeviceTypeName(context, volumeDevice.getCategory()));
                    widget.setTextViewText(ViewIds.text_btn6, DeviceUtils.getDeviceTypeName(context, volumeDevice.getCategory()));
                    widget.setTextViewText(ViewIds.text_btn4, DeviceUtils.getDeviceTypeName(context, volumeDevice.getCategory()));
                }
                widget.setBoolean(ViewIds.btn5_area, "setEnabled", volumeDevice != null);
                widget.setBoolean(ViewIds.btn6_area, "setEnabled", volumeDevice != null);
                widget.setBoolean(ViewIds.btn4_area, "setEnabled", volumeDevice != null);
                if (this.buttonHelper != null) {
                    this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn2_area, 8, "Play", 144);
                    this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn3_area, 8, "Fast_Forward", 144);
                    this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn5_area, 8, "Volume_Down", 144);
                    this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn6_area, 8, "Volume_Up", 144);
                    this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn4_area, 8, "Mute", 144);
                }
            }
        } else if (collection.containsKey(ControlCategory.MEDIA)) {
            // MEDIA alone: button 1 powers it, and buttons 2 and 3 are play and fast-forward.
            // Buttons 4 to 6 are volume and mute for volumeDevice with no fallback, so they are
            // disabled when getDevice(0) is null or type 24.
            pair = collection.get(ControlCategory.MEDIA);
            Device2 device = pair.second;

            widget.setImageViewResource(ViewIds.btn1, DrawableIds.noti_widget_power_stateful);
            widget.setTextViewText(ViewIds.text_btn1, DeviceUtils.getDeviceTypeName(context, device.getData().getDeviceType()));

            widget.setTextViewText(ViewIds.text_btn2, DeviceUtils.getDeviceTypeName(context, device.getData().getDeviceType()));
            widget.setTextViewText(ViewIds.text_btn3, DeviceUtils.getDeviceTypeName(context, device.getData().getDeviceType()));
            widget.setImageViewResource(ViewIds.btn2, DrawableIds.noti_collapsed_play_pause_stateful);
            widget.setImageViewResource(ViewIds.btn3, DrawableIds.noti_collapsed_ff_stateful);
            if (volumeDevice != null) {
                widget.setImageViewResource(ViewIds.btn4, DrawableIds.noti_widget_vol_down_stateful);
                widget.setImageViewResource(ViewIds.btn5, DrawableIds.noti_widget_vol_up_stateful);
                widget.setImageViewResource(ViewIds.btn6, DrawableIds.noti_widget_mute_stateful);

                widget.setTextViewText(ViewIds.text_btn4, DeviceUtils.getDeviceTypeName(context, volumeDevice.getCategory()));
                widget.setTextViewText(ViewIds.text_btn5, DeviceUtils.getDeviceTypeName(context, volumeDevice.getCategory()));
                widget.setTextViewText(ViewIds.text_btn6, DeviceUtils.getDeviceTypeName(context, volumeDevice.getCategory()));
            }
            widget.setBoolean(ViewIds.btn4_area, "setEnabled", volumeDevice != null);
            widget.setBoolean(ViewIds.btn5_area, "setEnabled", volumeDevice != null);
            widget.setBoolean(ViewIds.btn6_area, "setEnabled", volumeDevice != null);

            if (this.buttonHelper != null) {
                this.buttonHelper.bindActionButton(widget, ViewIds.btn1_area, lacksPowerCodeset(device) ? 40 : 32, pair.first.intValue(), 144);
                this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn2_area, 8, "Play", 144);
                this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn3_area, 8, "Fast_Forward", 144);
                this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn4_area, 8, "Volume_Down", 144);
                this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn5_area, 8, "Volume_Up", 144);
                this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn6_area, 8, "Mute", 144);
            }
        } else if (collection.containsKey(ControlCategory.STREAMING)) {
            // STREAMING alone gets no power button. In cast mode, buttons 1 to 3 are mute and
            // volume and buttons 4 to 6 are disabled. Otherwise buttons 1 and 2 are play and
            // fast-forward, buttons 3 to 5 are mute and volume, and button 6 is disabled.
            pair = collection.get(ControlCategory.STREAMING);
            final Device2 streamingDevice = pair.second;

            if (controlHolder.isChromecastDevice(controlHolder.getCurrentActivity())) {
                if (volumeDevice != null) {
                    widget.setImageViewResource(ViewIds.btn2, DrawableIds.noti_widget_vol_down_stateful);
                    widget.setImageViewResource(ViewIds.btn3, DrawableIds.noti_widget_vol_up_stateful);
                    widget.setImageViewResource(ViewIds.btn1, DrawableIds.noti_widget_mute_stateful);

                    widget.setTextViewText(ViewIds.text_btn2, DeviceUtils.getDeviceTypeName(context, volumeDevice.getCategory()));
                    widget.setTextViewText(ViewIds.text_btn3, DeviceUtils.getDeviceTypeName(context, volumeDevice.getCategory()));
                    widget.setTextViewText(ViewIds.text_btn1, DeviceUtils.getDeviceTypeName(context, volumeDevice.getCategory()));
                }
                widget.setBoolean(ViewIds.btn2_area, "setEnabled", volumeDevice != null);
                widget.setBoolean(ViewIds.btn3_area, "setEnabled", volumeDevice != null);
                widget.setBoolean(ViewIds.btn1_area, "setEnabled", volumeDevice != null);
                if (this.buttonHelper != null) {
                    this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn2_area, 8, "Volume_Down", 144);
                    this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn3_area, 8, "Volume_Up", 144);
                    this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn1_area, 8, "Mute", 144);
                }
                widget.setBoolean(ViewIds.btn4_area, "setEnabled", false);
                widget.setBoolean(ViewIds.btn5_area, "setEnabled", false);
                widget.setBoolean(ViewIds.btn6_area, "setEnabled", false);
            } else {
                widget.setTextViewText(ViewIds.text_btn1, DeviceUtils.getDeviceTypeName(context, streamingDevice.getData().getDeviceType()));
                widget.setTextViewText(ViewIds.text_btn2, DeviceUtils.getDeviceTypeName(context, streamingDevice.getData().getDeviceType()));
                widget.setImageViewResource(ViewIds.btn1, DrawableIds.noti_collapsed_play_pause_stateful);
                widget.setImageViewResource(ViewIds.btn2, DrawableIds.noti_collapsed_ff_stateful);
                if (volumeDevice != null) {
                    widget.setImageViewResource(ViewIds.btn4, DrawableIds.noti_widget_vol_down_stateful);
                    widget.setImageViewResource(ViewIds.btn5, DrawableIds.noti_widget_vol_up_stateful);
                    widget.setImageViewResource(ViewIds.btn3, DrawableIds.noti_widget_mute_stateful);

                    widget.setTextViewText(ViewIds.text_btn4, DeviceUtils.getDeviceTypeName(context, volumeDevice.getCategory()));
                    widget.setTextViewText(ViewIds.text_btn5, DeviceUtils.getDeviceTypeName(context, volumeDevice.getCategory()));
                    widget.setTextViewText(ViewIds.text_btn3, DeviceUtils.getDeviceTypeName(context, volumeDevice.getCategory()));
                }
                widget.setBoolean(ViewIds.btn4_area, "setEnabled", volumeDevice != null);
                widget.setBoolean(ViewIds.btn5_area, "setEnabled", volumeDevice != null);
                widget.setBoolean(ViewIds.btn3_area, "setEnabled", volumeDevice != null);
                if (this.buttonHelper != null) {
                    this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn1_area, 8, "Play", 144);
                    this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn2_area, 8, "Fast_Forward", 144);
                    this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn4_area, 8, "Volume_Down", 144);
                    this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn5_area, 8, "Volume_Up", 144);
                    this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn3_area, 8, "Mute", 144);
                }
                widget.setBoolean(ViewIds.btn6_area, "setEnabled", false);
            }
        } else if (volumeDevice != null) {
            if (collection.containsKey(ControlCategory.SOUND)) {
                pair = collection.get(ControlCategory.SOUND);
                Device2 device = pair.second;

                widget.setImageViewResource(ViewIds.btn1, DrawableIds.noti_widget_power_stateful);
                widget.setTextViewText(ViewIds.text_btn1, DeviceUtils.getDeviceTypeName(context, device.getData().getDeviceType()));
                widget.setTextViewText(ViewIds.text_btn2, DeviceUtils.getDeviceTypeName(context, device.getData().getDeviceType()));
                widget.setTextViewText(ViewIds.text_btn3, DeviceUtils.getDeviceTypeName(context, device.getData().getDeviceType()));
                widget.setImageViewResource(ViewIds.btn2, DrawableIds.noti_collapsed_play_pause_stateful);
                widget.setImageViewResource(ViewIds.btn3, DrawableIds.noti_collapsed_ff_stateful);

                widget.setImageViewResource(ViewIds.btn5, DrawableIds.noti_widget_vol_down_stateful);
                widget.setImageViewResource(ViewIds.btn6, DrawableIds.noti_widget_vol_up_stateful);
                widget.setImageViewResource(ViewIds.btn4, DrawableIds.noti_widget_mute_stateful);

                widget.setTextViewText(ViewIds.text_btn5, DeviceUtils.getDeviceTypeName(context, volumeDevice.getCategory()));
                widget.setTextViewText(ViewIds.text_btn6, DeviceUtils.getDeviceTypeName(context, volumeDevice.getCategory()));
                widget.setTextViewText(ViewIds.text_btn4, DeviceUtils.getDeviceTypeName(context, volumeDevice.getCategory()));
                if (this.buttonHelper != null) {
                    this.buttonHelper.bindActionButton(widget, ViewIds.btn1_area, lacksPowerCodeset(device) ? 40 : 32, pair.first.intValue(), 144);
                    this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn2_area, 8, "Play", 144);
                    this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn3_area, 8, "Fast_Forward", 144);
                    this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn5_area, 8, "Volume_Down", 144);
                    this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn6_area, 8, "Volume_Up", 144);
                    this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn4_area, 8, "Mute", 144);
                }
            } else {
                widget.setImageViewResource(ViewIds.btn2, DrawableIds.noti_widget_vol_down_stateful);
                widget.setImageViewResource(ViewIds.btn3, DrawableIds.noti_widget_vol_up_stateful);
                widget.setImageViewResource(ViewIds.btn1, DrawableIds.noti_widget_mute_stateful);

                widget.setTextViewText(ViewIds.text_btn2, DeviceUtils.getDeviceTypeName(context, volumeDevice.getCategory()));
                widget.setTextViewText(ViewIds.text_btn3, DeviceUtils.getDeviceTypeName(context, volumeDevice.getCategory()));
                widget.setTextViewText(ViewIds.text_btn1, DeviceUtils.getDeviceTypeName(context, volumeDevice.getCategory()));
                if (this.buttonHelper != null) {
                    this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn2_area, 8, "Volume_Down", 144);
                    this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn3_area, 8, "Volume_Up", 144);
                    this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn1_area, 8, "Mute", 144);
                }
                widget.setBoolean(ViewIds.btn4_area, "setEnabled", false);
                widget.setBoolean(ViewIds.btn5_area, "setEnabled", false);
                widget.setBoolean(ViewIds.btn6_area, "setEnabled", false);
            }
        }

        return widget;
    }

    /**
     * Builds the collapsed AC row. Button 1 powers the first type-18 device, or is hidden if there
     * is none. Buttons 2 and 3 are temperature UP and Down, and 4 and 5 are fan high and low.
     * Button 6 carries MODE only when controlHolder.hasModes() is true; otherwise its area is
     * disabled.
     */
    public RemoteViews buildFanView(int fanView) {

        RemoteViews widget = new RemoteViews(this.context.getPackageName(), fanView);
        Context context = Settings2.get(AppSettings.APP_CONTEXT);

        Device2[] currentDevices = controlHolder.getCurrentActivity().getDevices();

        Device2 device = null;

        // Only the first type-18 device is used. activityIndex later recovers its position in the
        // activity for the power action.
        if (currentDevices != null && currentDevices.length > 0) {
            for (Device2 other_device : currentDevices) {
                if (other_device.getData().getDeviceType() == 18) {
                    device = other_device;
                    break;
                }
            }
        }

        if (device != null) {
            widget.setImageViewResource(ViewIds.btn1, DrawableIds.noti_widget_power_stateful);
            widget.setTextViewText(ViewIds.text_btn1, DeviceUtils.getDeviceTypeName(this.context, device.getData().getDeviceType()));
            widget.setTextColor(ViewIds.text_btn1, ContextCompat.getColor(context, Color2.widget_power_label_color));
        } else {
            // INVISIBLE keeps button 1's slot, so the other buttons do not shift left.
            widget.setViewVisibility(ViewIds.btn1_area, View.INVISIBLE);
        }

        widget.setImageViewResource(ViewIds.btn2, DrawableIds.noti_widget_temp_up_stateful);
        widget.setImageViewResource(ViewIds.btn3, DrawableIds.noti_widget_temp_down_stateful);


        widget.setTextViewText(ViewIds.text_btn2, context.getString(StringIds.temp_label));
        widget.setTextViewText(ViewIds.text_btn3, context.getString(StringIds.temp_label));

        widget.setImageViewResource(ViewIds.btn4, DrawableIds.noti_widget_fan_up_stateful);
        widget.setImageViewResource(ViewIds.btn5, DrawableIds.noti_widget_fan_down_stateful);

        widget.setTextViewText(ViewIds.text_btn4, context.getString(StringIds.fan_cap_label));
        widget.setTextViewText(ViewIds.text_btn5, context.getString(StringIds.fan_cap_label));
        // The MODE command is bound to the text view text_btn6 while the btn6 icon is set GONE, so
        // the label alone takes the tap.
        if (controlHolder.hasModes()) {
            widget.setTextViewText(ViewIds.text_btn6, this.context.getString(StringIds.caps_mode));
            widget.setViewVisibility(ViewIds.btn6, View.GONE);
            this.buttonHelper.bindIrCommandButton(widget, ViewIds.text_btn6, 8, "MODE", 144);
        } else {
            widget.setBoolean(ViewIds.btn6_area, "setEnabled", false);
        }
        // Fan buttons are always enabled here, while the temperature buttons keep their layout's
        // enabled state.
        widget.setBoolean(ViewIds.btn4_area, "setEnabled", true);
        widget.setBoolean(ViewIds.btn4, "setEnabled", true);
        widget.setBoolean(ViewIds.btn5_area, "setEnabled", true);
        widget.setBoolean(ViewIds.btn5, "setEnabled", true);
        if (this.buttonHelper != null) {
            if (device != null) {
                this.buttonHelper.bindActionButton(widget, ViewIds.btn1_area, lacksPowerCodeset(device) ? 40 : 32, activityIndex(currentDevices, device), 144);
            }
            this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn2_area, 8, "UP", 144);
            this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn3_area, 8, "Down", 144);
            this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn4_area, 8, "FAN_HIGH", 144);
            this.buttonHelper.bindIrCommandButton(widget, ViewIds.btn5_area, 8, "FAN_LOW", 144);
        }
        return widget;
    }
}
