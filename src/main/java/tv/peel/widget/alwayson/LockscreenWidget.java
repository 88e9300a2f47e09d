/*
 * Builds the lock-screen widget's RemoteViews and hands them to AppWidgetManager. getLayoutId
 * chooses a layout from AirConditionerHelper's screen layout type and the platform and app type.
 * buildRemoteViews then fills that layout with a title and either device buttons with IR command
 * buttons or custom button groups, and finishes with applyFooter. Every click binding goes through
 * the static widgetCallback, which only buildRemoteViews and refreshWidget assign, so bindButton,
 * applyButtonLayout, applyFooter and buildSetupViews rely on one of those having run first.
 * updateWidget builds and applies views for one widget id on the main thread, while refreshWidget
 * puts the setup layout on every LockscreenProvider widget.
 */
package tv.peel.widget.alwayson;

import com.allefen.ui.LayoutResources;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.allefen.settings.AppSettings;
import com.allefen.settings.AppType;
import com.allefen.settings.Settings2;
import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.data.ButtonGroup;
import com.allefen.ir.model.IrCodeset;
import com.allefen.ui.DrawableIds;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.CountryUtils;
import com.allefen.util.DeviceUtils;
import com.allefen.util.ThreadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.peel.widget.AirConditionerHelper;
import tv.peel.widget.LockscreenProvider;
import tv.peel.widget.WidgetUpdater;
import tv.peel.widget.actions.RemoteWidgetIntents;

public class LockscreenWidget {

    /**
     * Shared between calls: the last callback passed to buildRemoteViews or refreshWidget, used by
     * every binding helper until it is replaced.
     */
    private static RemoteWidgetIntents widgetCallback;
    /**
     * Tag passed to ThreadManager.postMain with each posted task.
     */
    private static final String logTag = LockscreenWidget.class.getName();

    /**
     * The context is read on the calling thread, but the views are built inside the posted
     * runnable. When buildRemoteViews returns null, for example with no current devices, the
     * widget keeps whatever it showed before.
     */
    public static void updateWidget(final int appWidgetId, final RemoteWidgetIntents callback) {
        final Context context = Settings2.get(AppSettings.APP_CONTEXT);
        ThreadManager.postMain(logTag, "update app widget", new Runnable() {
            @Override
            public void run() {
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                RemoteViews remoteViews = buildRemoteViews(callback);
                if (remoteViews != null) {
                    appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                }
            }
        });
    }

    /**
     * Returns null when ControlManager has no current devices, or in the non-custom case when the
     * current activity or its device array is null. The result also depends on the shared
     * callback, which this method replaces first.
     */
    public static RemoteViews buildRemoteViews(RemoteWidgetIntents callback) {
        // Stored before any binding so that bindButton, applyButtonLayout and applyFooter use this
        // call's callback.
        widgetCallback = callback;
        AirConditionerHelper helper = AirConditionerHelper.getInstance();
        Context context = Settings2.get(AppSettings.APP_CONTEXT);
        RemoteViews remoteViews = null;
        if (ControlManager.hasCurrentDevices()) {
            int layout = getLayoutId();
            // Both custom variants, with and without the wo_kitkat prefix, count as custom, so
            // either one leads to the group-button branch below.
            boolean isCustom = layout == LayoutResources.lockscreen_placeholder_custom || layout == LayoutResources.lockscreen_wo_kitkat_custom_placeholder;
            List<ButtonGroup> groups = DeviceUtils.getCustomButtonGroups();
            // A custom layout with no groups is swapped for the empty-custom layout. isCustom
            // stays true, so the title, the footer label and the create-first-button binding still
            // follow the custom path.
            if (isCustom && DeviceUtils.isEmpty(groups)) {
                layout = LayoutResources.lockscreen_empty_custom_remote;
            }

            ActivityControl activityControl = helper.getCurrentActivity();
            remoteViews = new RemoteViews(context.getPackageName(), layout);
            // The custom title uses the custom_remote_control string with every literal
            // backslash-n pair removed, because the regex "\\\\n" matches a backslash followed by
            // n, not a newline. The footer label at the end of the method uses the same string
            // without that removal.
            remoteViews.setTextViewText(ViewIds.widget_device_name, isCustom ? ControlManager.getCurrentActivityName() + ", " + context.getString(StringIds.custom_remote_control).replaceAll("\\\\n","") : ControlManager
                    .getCurrentActivityName() + ", " + DeviceUtils.getActivityLabel(activityControl, true));
            if (!isCustom) {
                ArrayList<Device2> devices = new ArrayList<Device2>();
                if (activityControl == null)
                    return null;
                // The device array is fetched again from the helper rather than from
                // activityControl, so both reads must return the same activity for the checks
                // above to cover it.
                Device2[] targetsAr = helper.getCurrentActivity().getDevices();
                if (targetsAr == null)
                    return null;
                boolean isChromecast = helper.isChromecastDevice(activityControl);
                // The HDMI layouts have no device buttons. They only map up to eleven input
                // commands onto the shared button list.
                if (layout == LayoutResources.lockscreen_placeholder4 || layout == LayoutResources.lockscreen_wo_kitkat_placeholder4) {
                    // hdmi switch
                    Device2 hdmiSwitch = null;
                    for (Device2 target : targetsAr) {
                        if (target.getData().getDeviceType() == 24) {
                            hdmiSwitch = target;
                            break;
                        }
                    }

                    // Every one of the eleven buttons is hidden first, so when no device of type
                    // 24 is found the whole grid stays hidden.
                    for (int i = 0; i < 11; i++)
                        remoteViews.setViewVisibility(WidgetUpdater.buttonIds.get(i), View.INVISIBLE);

                    // bind only if the connected input is available
                    if (hdmiSwitch != null) {
                        for (int i = 0; i < 11; i++) {
                            // Index i becomes the command name by counting from one, so i = 0
                            // gives "HDMI1" and i = 10 gives "HDMI11". The same text is shown on
                            // the button that sends it.
                            String command = "HDMI" + String.valueOf(i + 1);
                            if (hdmiSwitch.hasCommand(command)) {
                                remoteViews.setViewVisibility(WidgetUpdater.buttonIds.get(i), View.VISIBLE);
                                remoteViews.setTextViewText(WidgetUpdater.buttonIds.get(i), command);
                                widgetCallback.bindIrCommandButton(remoteViews, WidgetUpdater.buttonIds.get(i), 8, command,
                                        142);
                            } else
                                remoteViews.setViewVisibility(WidgetUpdater.buttonIds.get(i), View.INVISIBLE);
                        }
                    }
                } else {
                    // These flags are collected in one pass over the devices. hasInput controls
                    // btn20, hasAndroid the secondary row, and hasApple whether play buttons send
                    // "Select".
                    boolean hasInput = false;
                    boolean hasAndroid = false;
                    boolean hasApple = false;
                    for (Device2 target : targetsAr) {
                        switch(target.getData().getDeviceType()) {
                            // A device of type 6 only sets hasApple when its brand is exactly
                            // "Apple". The continue skips devices.add, so it never gets a device
                            // button.
                            case 6:
                                if ((target.getData().getBrand() != null) && (target.getData().getBrand().equals("Apple"))) {
                                    hasApple = true;
                                }
                                // no device button for this category
                                continue;
                            case 23:
                                // Also skipped with continue, so this type never counts toward
                                // deviceCount.
                                continue;
                            case 18:
                                // The mode button is only shown here. It stays in its
                                // layout-defined state when no device of type 18 is present or the
                                // helper reports no modes.
                                if (helper.hasModes()) {
                                    remoteViews.setViewVisibility(ViewIds.btn17, View.VISIBLE);
                                    remoteViews.setTextViewText(ViewIds.btn17, context.getString(StringIds.button_mode));
                                }
                                break;
                            case 1:
                            case 10:
                                if (target.hasCommand("Input")) {
                                    hasInput = true;
                                }
                                break;
                            case 2:
                            case 20:
                                hasAndroid = true;
                                break;
                        }

                        // Reached for every type that is not skipped above, including types that
                        // match no case, so deviceCount is the number of non-skipped devices.
                        devices.add(target);
                    }

                    // The input button is hidden when no type 1 or 10 device has an "Input"
                    // command. The only exception is the layout compared here,
                    // lockscreen_placeholder3.
                    if (!hasInput && layout != LayoutResources.lockscreen_placeholder3)
                        remoteViews.setViewVisibility(ViewIds.btn20, View.INVISIBLE);

                    int deviceCount = devices.size();

                    // hide/show the secondary row
                    if (hasAndroid && layout == LayoutResources.lockscreen_placeholder1) {
                        remoteViews.setViewVisibility(ViewIds.command_holder1, View.GONE);
                        remoteViews.setViewVisibility(ViewIds.command_holder2, View.VISIBLE);
                        remoteViews.setViewVisibility(ViewIds.btn8, View.VISIBLE);
                    } else if (!hasAndroid && layout == LayoutResources.lockscreen_placeholder1) {
                        remoteViews.setViewVisibility(ViewIds.command_holder1, View.VISIBLE);
                        remoteViews.setViewVisibility(ViewIds.command_holder2, View.GONE);
                        remoteViews.setViewVisibility(ViewIds.btn8, View.INVISIBLE);
                    } else {
                        remoteViews.setViewVisibility(ViewIds.btn8, View.INVISIBLE);
                    }

                    // Up to three device slots are filled and any devices past the third are not
                    // shown. Zero devices removes all three areas with GONE, so they take no
                    // space.
                    if (deviceCount == 0) {
                        remoteViews.setViewVisibility(ViewIds.btn1_area, View.GONE);
                        remoteViews.setViewVisibility(ViewIds.btn2_area, View.GONE);
                        remoteViews.setViewVisibility(ViewIds.btn3_area, View.GONE);
                    } else if (deviceCount == 1) {
                        remoteViews.setViewVisibility(ViewIds.btn1_area, View.INVISIBLE);
                        remoteViews.setViewVisibility(ViewIds.btn2_area, View.VISIBLE);
                        remoteViews.setViewVisibility(ViewIds.btn3_area, View.INVISIBLE);

                        remoteViews.setTextViewText(ViewIds.btn2, DeviceUtils.getDeviceTypeName(context, devices.get(0).getData().getDeviceType()));
                        // The device's list position is passed as the button index. lacksPowerCode
                        // decides which event bindButton uses.
                        bindButton(ViewIds.btn2_area, remoteViews, lacksPowerCode(devices.get(0)), 0);
                    } else if (deviceCount == 2) {
                        // Two devices fill the outer slots with the middle one kept invisible.
                        // devices.get(0) binds to btn1_area with index 0 and devices.get(1) to
                        // btn3_area with index 1.
                        remoteViews.setViewVisibility(ViewIds.btn1_area, View.VISIBLE);
                        remoteViews.setViewVisibility(ViewIds.btn3_area, View.VISIBLE);
                        remoteViews.setViewVisibility(ViewIds.btn2_area, View.INVISIBLE);

                        remoteViews.setTextViewText(ViewIds.btn1, DeviceUtils.getDeviceTypeName(context, devices.get(0).getData().getDeviceType()));
                        remoteViews.setTextViewText(ViewIds.btn3, DeviceUtils.getDeviceTypeName(context, devices.get(1).getData().getDeviceType()));
                        bindButton(ViewIds.btn1_area, remoteViews, lacksPowerCode(devices.get(0)), 0);
                        bindButton(ViewIds.btn3_area, remoteViews, lacksPowerCode(devices.get(1)), 1);
                    } else {
                        remoteViews.setViewVisibility(ViewIds.btn1_area, View.VISIBLE);
                        remoteViews.setViewVisibility(ViewIds.btn2_area, View.VISIBLE);
                        remoteViews.setViewVisibility(ViewIds.btn3_area, View.VISIBLE);

                        remoteViews.setTextViewText(ViewIds.btn1, DeviceUtils.getDeviceTypeName(context, devices.get(0).getData().getDeviceType()));
                        remoteViews.setTextViewText(ViewIds.btn2, DeviceUtils.getDeviceTypeName(context, devices.get(1).getData().getDeviceType()));
                        remoteViews.setTextViewText(ViewIds.btn3, DeviceUtils.getDeviceTypeName(context, devices.get(2).getData().getDeviceType()));
                        bindButton(ViewIds.btn1_area, remoteViews, lacksPowerCode(devices.get(0)), 0);
                        bindButton(ViewIds.btn2_area, remoteViews, lacksPowerCode(devices.get(1)), 1);
                        bindButton(ViewIds.btn3_area, remoteViews, lacksPowerCode(devices.get(2)), 2);
                    }

                    // Runs after the device loop because it needs hasApple and isChromecast, and
                    // it sets the icons and IR bindings that depend on the layout.
                    applyButtonLayout(context, remoteViews, layout, hasApple, isChromecast);
                }
            } else {
                // groups was read before the layout swap, so this check matches the switch to the
                // empty-custom layout above.
                if (DeviceUtils.isEmpty(groups)) {
                    // empty custom
                    widgetCallback.bindLaunchAppFlagsButton(remoteViews, ViewIds.create_first_custom_button, 10, 0, 100,
                            "HOMESCREEN");
                } else {
                    // At most eleven groups are shown, one per entry in WidgetUpdater.buttonIds.
                    // With 14 groups, entries 11 to 13 get no button.
                    for (int i = 0; i < groups.size() && i < 11; i++) {
                        // A null slot in the group list gets the add-button background, empty text
                        // and a launch binding instead of a custom-button binding.
                        remoteViews.setInt(WidgetUpdater.buttonIds.get(i), "setBackgroundResource",
                                groups.get(i) == null ? DrawableIds.noti_custom_btn_add_stateful : DrawableIds.noti_widget_button_stateful);
                        remoteViews.setTextViewText(WidgetUpdater.buttonIds.get(i), groups.get(i) == null ? "" : groups.get(i).getName());
                        if (widgetCallback != null) {
                            if (groups.get(i) != null) {
                                widgetCallback.bindCustomButton(remoteViews, WidgetUpdater.buttonIds.get(i), 9, i, 100);
                            } else {
                                widgetCallback.bindLaunchAppFlagsButton(remoteViews, WidgetUpdater.buttonIds.get(i), 10, i, 100,
                                        "HOMESCREEN");
                            }
                        }
                    }
                }
            }

            // The footer is bound for every layout chosen in this branch, both custom and
            // non-custom. It is skipped when there are no current devices, because this block is
            // skipped then.
            applyFooter(remoteViews, isCustom ? context.getString(StringIds.custom_remote_control) : DeviceUtils.getActivityLabel(helper.getCurrentActivity(), true));
        }

        // This runs even when no devices exist, so the null check is needed before hiding the
        // selector on pre-Lollipop SSR_S4 builds.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            if (Settings2.get(AppSettings.PEEL_APP_TYPE) == AppType.SSR_S4 && remoteViews != null) {
                // hide the device selector
                remoteViews.setViewVisibility(ViewIds.layout_device_select, View.GONE);
            }
        }

        return remoteViews;
    }

    /**
     * Returns true when the device has no codesets map, an empty one, or one without a "Power"
     * key. For example, a map holding only "Mute" gives true, so bindButton uses event 40 instead
     * of 32.
     */
    private static boolean lacksPowerCode(Device2 device) {
        Map<String, IrCodeset> codesets = device.getData().getCodesets();
        return (codesets == null || codesets.size() <= 0 || !codesets.containsKey("Power"));
    }

    /**
     * Depends on widgetCallback having been set by buildRemoteViews. The event is 40 when the
     * device lacks a Power codeset and 32 otherwise.
     */
    private static void bindButton(int buttonId, RemoteViews remoteViews, boolean lacksPowerState, int buttonIndex) {
        widgetCallback.bindActionButton(remoteViews, buttonId, lacksPowerState ? 40 : 32, buttonIndex,
                100);
    }

    /**
     * Later bindings for the same view follow earlier ones. For example, btn4 to btn7 get
     * layout-specific commands after the shared icons are set.
     */
    private static void applyButtonLayout(Context context, RemoteViews remoteViews, int layout, boolean isApple, boolean isChromecast) {
        // Apple devices get "Select" instead of "Play" on the play/pause button. btn15 on the
        // placeholder2 layouts follows the same rule.
        widgetCallback.bindIrCommandButton(remoteViews, ViewIds.btn8, 8, isApple ? "Select" : "Play",
                142);
        widgetCallback.bindIrCommandButton(remoteViews, ViewIds.btn9, 8, "Mute", 142);
        remoteViews.setTextViewText(ViewIds.btn20, context.getResources().getString(StringIds.input_cap));

        // The air-conditioner layouts swap the four rocker icons to temperature and fan icons. All
        // other layouts use the volume and channel icons.
        if (layout == LayoutResources.lockscreen_placeholder3 || layout == LayoutResources.lockscreen_wo_kitkat_placeholder3) {
            remoteViews.setImageViewResource(ViewIds.btn4, DrawableIds.widget_ac_temp_up_icon);
            remoteViews.setImageViewResource(ViewIds.btn5, DrawableIds.widget_ac_temp_down_icon);
            remoteViews.setImageViewResource(ViewIds.btn6, DrawableIds.widget_ac_fan_up_icon);
            remoteViews.setImageViewResource(ViewIds.btn7, DrawableIds.widget_ac_fan_down_icon);
        } else {
            remoteViews.setImageViewResource(ViewIds.btn4, DrawableIds.widget_vol_up_icon);
            remoteViews.setImageViewResource(ViewIds.btn5, DrawableIds.widget_vol_down_icon);
            remoteViews.setImageViewResource(ViewIds.btn6, DrawableIds.widget_ch_up_icon);
            remoteViews.setImageViewResource(ViewIds.btn7, DrawableIds.widget_ch_down_icon);
        }
        remoteViews.setImageViewResource(ViewIds.btn8, DrawableIds.widget_play_pause_icon);
        remoteViews.setImageViewResource(ViewIds.btn9, DrawableIds.widget_mute_icon);

        // btn11 and btn12 send the same channel commands as btn6 and btn7, with matching icons.
        if (layout == LayoutResources.lockscreen_placeholder1 || layout == LayoutResources.lockscreen_wo_kitkat_placeholder1) {
            widgetCallback
                    .bindIrCommandButton(remoteViews, ViewIds.btn4, 8, "Volume_Up", 142);
            widgetCallback.bindIrCommandButton(remoteViews, ViewIds.btn5, 8, "Volume_Down", 142);
            widgetCallback
                    .bindIrCommandButton(remoteViews, ViewIds.btn6, 8, "Channel_Up", 142);
            widgetCallback.bindIrCommandButton(remoteViews, ViewIds.btn7, 8, "Channel_Down", 142);
            widgetCallback
                    .bindIrCommandButton(remoteViews, ViewIds.btn10, 8, "Fast_Forward", 142);
            widgetCallback
                    .bindIrCommandButton(remoteViews, ViewIds.btn11, 8, "Channel_Up", 142);
            widgetCallback
                    .bindIrCommandButton(remoteViews, ViewIds.btn12, 8, "Channel_Down", 142);
            widgetCallback.bindIrCommandButton(remoteViews, ViewIds.btn20, 8, "Input", 142);
            remoteViews.setImageViewResource(ViewIds.btn10, DrawableIds.widget_ff_icon);
            remoteViews.setImageViewResource(ViewIds.btn11, DrawableIds.widget_ch_up_icon);
            remoteViews.setImageViewResource(ViewIds.btn12, DrawableIds.widget_ch_down_icon);
        }

        if (layout == LayoutResources.lockscreen_placeholder2 || layout == LayoutResources.lockscreen_wo_kitkat_placeholder2) {
            widgetCallback.bindIrCommandButton(remoteViews, ViewIds.btn4, 8, "Volume_Up", 142);
            widgetCallback.bindIrCommandButton(remoteViews, ViewIds.btn5, 8, "Volume_Down", 142);
            widgetCallback.bindIrCommandButton(remoteViews, ViewIds.btn13, 8, "Rewind", 142);
            widgetCallback.bindIrCommandButton(remoteViews, ViewIds.btn14, 8, "Fast_Forward", 142);
            widgetCallback.bindIrCommandButton(remoteViews, ViewIds.btn15, 8, isApple ? "Select" : "Play",
                    142);
            widgetCallback.bindIrCommandButton(remoteViews, ViewIds.btn20, 8, "Input", 142);

            remoteViews.setImageViewResource(ViewIds.btn13, DrawableIds.widget_rewind_icon);
            remoteViews.setImageViewResource(ViewIds.btn14, DrawableIds.widget_ff_icon);
            remoteViews.setImageViewResource(ViewIds.btn15, DrawableIds.widget_play_pause_icon);

            // On Chromecast activities the rewind, fast-forward and play buttons are hidden, but
            // they are still bound above.
            if (isChromecast) {
                remoteViews.setViewVisibility(ViewIds.btn13, View.INVISIBLE);
                remoteViews.setViewVisibility(ViewIds.btn14, View.INVISIBLE);
                remoteViews.setViewVisibility(ViewIds.btn15, View.INVISIBLE);
            }
        }

        // The air-conditioner layouts replace the rocker bindings with the commands "UP", "Down",
        // "FAN_HIGH" and "FAN_LOW", and bind btn17 to "MODE". btn17 is only made visible in
        // buildRemoteViews when the helper reports modes.
        if (layout == LayoutResources.lockscreen_placeholder3 || layout == LayoutResources.lockscreen_wo_kitkat_placeholder3) {
            widgetCallback.bindIrCommandButton(remoteViews, ViewIds.btn4, 8, "UP", 142);
            widgetCallback.bindIrCommandButton(remoteViews, ViewIds.btn5, 8, "Down", 142);
            widgetCallback
                    .bindIrCommandButton(remoteViews, ViewIds.btn6, 8, "FAN_HIGH", 142);
            widgetCallback.bindIrCommandButton(remoteViews, ViewIds.btn7, 8, "FAN_LOW", 142);
            widgetCallback.bindIrCommandButton(remoteViews, ViewIds.btn17, 8, "MODE", 142);
        }
    }

    /**
     * Reads the shared callback without setting it, so refreshWidget assigns widgetCallback before
     * calling this.
     */
    public static RemoteViews buildSetupViews() {
        Context context = Settings2.get(AppSettings.APP_CONTEXT);
        RemoteViews subViews = new RemoteViews(context.getPackageName(), LayoutResources.widget_layout_home_setup);

        // The setup button sends event 30 when controls exist and the country is not restricted,
        // and event 20 otherwise.
        int event = ControlManager.hasControls() && !CountryUtils.isRestrictedCountry() ? 30 : 20;
        widgetCallback.bindLaunchAppButton(subViews, ViewIds.setup_button, event, 142, "LOCKSCREEN");

        return subViews;
    }

    /**
     * Unlike updateWidget, the views are built on the calling thread, and only the
     * AppWidgetManager update is posted to the main thread.
     */
    public static void refreshWidget(RemoteWidgetIntents callback) {
        final Context context = Settings2.get(AppSettings.APP_CONTEXT);
        widgetCallback = callback;
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        final RemoteViews views = LockscreenWidget.buildSetupViews();
        ThreadManager.postMain(logTag, "update widget", new Runnable() {
            @Override
            public void run() {
                // This updates every widget of the LockscreenProvider provider, whereas
                // updateWidget targets a single widget id.
                appWidgetManager.updateAppWidget(new ComponentName(context.getApplicationContext(), LockscreenProvider.class), views);
            }
        });
    }

    /**
     * Depends on widgetCallback. Both navigation buttons receive the same label, and they differ
     * only in their events, 60 and 61.
     */
    private static void applyFooter(RemoteViews remoteViews, String label) {
        widgetCallback.bindLaunchAppButton(remoteViews, ViewIds.btn_peel_tv, 50, 142, "LOCKSCREEN");
        widgetCallback.bindLaunchAppButton(remoteViews, ViewIds.peel_logo, 20, 142, "LOCKSCREEN");

        widgetCallback.bindScreenNavigationButton(remoteViews, 142, label, ViewIds.widget_device_select_prev, 60);
        widgetCallback.bindScreenNavigationButton(remoteViews, 142, label, ViewIds.widget_device_select_next, 61);
    }

    /**
     * Each layout type has a wo_kitkat variant, which is chosen only on pre-Lollipop builds whose
     * app type is SSR_S4. For example, a TV type on such a build gives
     * lockscreen_wo_kitkat_placeholder1. Any type not listed falls to the placeholder2 pair.
     */
    private static int getLayoutId() {
        AirConditionerHelper helper = AirConditionerHelper.getInstance();
        // Starts at 0, but every branch of the switch, default included, overwrites it.
        int layout = 0;
        switch (helper.getScreenLayoutType()) {
            case AIR_CONDITIONER:
                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) && (Settings2.get(AppSettings.PEEL_APP_TYPE) == AppType.SSR_S4)) {
                    layout = LayoutResources.lockscreen_wo_kitkat_placeholder3;
                } else {
                    layout = LayoutResources.lockscreen_placeholder3;
                }
                break;
            case CUSTOM_REMOTE:
                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) && (Settings2.get(AppSettings.PEEL_APP_TYPE) == AppType.SSR_S4)) {
                    layout = LayoutResources.lockscreen_wo_kitkat_custom_placeholder;
                } else {
                    layout = LayoutResources.lockscreen_placeholder_custom;
                }
                break;
            case HDMI_SWITCH:
                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) && (Settings2.get(AppSettings.PEEL_APP_TYPE) == AppType.SSR_S4)) {
                    layout = LayoutResources.lockscreen_wo_kitkat_placeholder4;
                } else {
                    layout = LayoutResources.lockscreen_placeholder4;
                }
                break;
            case TV:
                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) && (Settings2.get(AppSettings.PEEL_APP_TYPE) == AppType.SSR_S4)) {
                    layout = LayoutResources.lockscreen_wo_kitkat_placeholder1;
                } else {
                    layout = LayoutResources.lockscreen_placeholder1;
                }
                break;
            default:
                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) && (Settings2.get(AppSettings.PEEL_APP_TYPE) == AppType.SSR_S4)) {
                    layout = LayoutResources.lockscreen_wo_kitkat_placeholder2;
                } else {
                    layout = LayoutResources.lockscreen_placeholder2;
                }
                break;
        }
        return layout;
    }
}
