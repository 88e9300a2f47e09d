/*
 * Builds the RemoteViews for the home-screen app widget and posts them to the main thread for
 * AppWidgetManager to apply. renderHomescreen picks a layout from the current screen layout type,
 * falling back from the custom layout when there are no custom buttons, then fills either the
 * custom buttons, the HDMI input buttons, or up to three device buttons plus the per-layout
 * command buttons before binding the footer. renderSetupWidget fills the setup layout instead, or
 * in test mode only sets a context id. Both entry points store their helper in a static field that
 * every private binding method reads, so those methods depend on a render call having stored it
 * first.
 */
package tv.peel.widget.alwayson;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.RemoteViews;

import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.data.ButtonGroup;
import com.allefen.ir.model.IrCodeset;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.DrawableIds;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.CountryUtils;
import com.allefen.util.DeviceUtils;
import com.allefen.util.ThreadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.peel.widget.AirConditionerHelper;
import tv.peel.widget.WidgetUpdater;
import tv.peel.widget.actions.RemoteWidgetIntents;

public class HomescreenWidget {

    private static final String TAG = HomescreenWidget.class.getName();
    /**
     * Overwritten by each render call; only the custom-button loop checks it for null before use.
     */
    private static RemoteWidgetIntents widgetHelper;

    /**
     * Returns true when the device's codeset map is null, empty, or has no "Power" entry.
     */
    private static boolean lacksPowerKey(Device2 device) {
        Map<String, IrCodeset> irCodesets  = device.getData().getCodesets();
        if (irCodesets == null || irCodesets.size() <= 0 || (!irCodesets.containsKey("Power"))) {
            return true;
        }
        return false;
    }

    /**
     * Every return before the final post leaves the widget showing whatever it last received.
     */
    public static void renderHomescreen(int appWidgetId, RemoteWidgetIntents helper) {
        widgetHelper = helper;
        final AirConditionerHelper ac = AirConditionerHelper.getInstance();
        int placeholderLayoutId = getPlaceholderLayout();
        final Context ctx = Settings2.get(AppSettings.APP_CONTEXT);
        List<ButtonGroup> buttonGroup = DeviceUtils.getCustomButtonGroups();

        //if it is custom remote layout.
        boolean isCustomRemote = (placeholderLayoutId == LayoutResources.homescreen_placeholder_custom);

        // fall back when there are no custom buttons to show
        if (isCustomRemote) {
            if (DeviceUtils.isEmpty(buttonGroup)) {
                //carry on with default layout
                placeholderLayoutId = LayoutResources.homescreen_placeholder1;
                isCustomRemote = false;
            }
        }

        // The layout id may have been switched to placeholder1 by the fallback above, so the views
        // are inflated from the final choice.
        final RemoteViews rv = new RemoteViews(ctx.getPackageName(), placeholderLayoutId);
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(ctx);
        final ActivityControl activity = ac.getCurrentActivity();

        // set the title text
        rv.setTextViewText(ViewIds.widget_device_name,
                isCustomRemote
                        ? Html.fromHtml("<b>" + ControlManager.getCurrentActivityName() + "</b> <br /> " + ctx.getString(StringIds.custom_remote_control).replaceAll("\\\\n", ""))
                        : Html.fromHtml("<b>" + ControlManager.getCurrentActivityName() + "</b> <br /> " + DeviceUtils.getActivityLabel(ac.getCurrentActivity(), true)));
        // Previous and next arrows stay in the layout but become invisible when there is a single
        // room, keeping the title position steady.
        rv.setViewVisibility(ViewIds.widget_device_select_prev, DeviceUtils.isSingleRoom() ? View.INVISIBLE : View.VISIBLE);
        rv.setViewVisibility(ViewIds.widget_device_select_next, DeviceUtils.isSingleRoom() ? View.INVISIBLE : View.VISIBLE);
        if (isCustomRemote) {
            if (!DeviceUtils.isEmpty(buttonGroup)) {
                // At most 11 groups are rendered, matching the 11 button ids used elsewhere; with
                // 14 groups, indexes 11 to 13 are ignored. A null entry becomes an add button with
                // empty text bound to launch the app, while a real group gets its name and a
                // custom-button binding.
                for (int i = 0; i < buttonGroup.size(); i++) {
                    if (i < 11) {
                        rv.setInt(WidgetUpdater.buttonIds.get(i), "setBackgroundResource", buttonGroup.get(i) == null ? DrawableIds.noti_custom_btn_add_stateful : DrawableIds.noti_widget_button_stateful);
                        rv.setTextViewText(WidgetUpdater.buttonIds.get(i), buttonGroup.get(i) == null ? "" : buttonGroup.get(i).getName());
                        if (widgetHelper != null) {
                            // bind the pending intent for custom buttons
                            if (buttonGroup.get(i) != null)
                                widgetHelper.bindCustomButton(rv, WidgetUpdater.buttonIds.get(i), 9, i, 100);
                            else
                                widgetHelper.bindLaunchAppFlagsButton(rv, WidgetUpdater.buttonIds.get(i), 10, i, 100, "HOMESCREEN");
                        }
                    }
                }
            }
        } else {
            final List<Device2> devices = new ArrayList<Device2>();
            // Without a current activity or a device list there is nothing to draw, so nothing is
            // posted.
            if (activity == null) {
                return; // something went wrong
            }

            boolean isChromeCastDevice = ac.isChromecastDevice(activity);

            Device2[] list = ac.getCurrentActivity().getDevices();
            if (list == null) {
                return; // something went wrong
            }

            // hdmi look
            if (placeholderLayoutId == LayoutResources.homescreen_placeholder4) {
                // The first device of type 24 in the list supplies the HDMI commands; later ones
                // are ignored.
                Device2 hdmi = null;
                for (Device2 device : list) {
                    if (device.getData().getDeviceType() == 24) {
                        hdmi = device;
                        break;
                    }
                }
                // set all viewsids to invisible:
                for (int i = 0; i < 11; i++) {
                    rv.setViewVisibility(WidgetUpdater.buttonIds.get(i), View.INVISIBLE);
                }
                // for each cmd of id "HDMIx" where x is from 1 to 11, assign button.
                if (hdmi != null) {
                    // Commands are looked up as "HDMI1" through "HDMI11". Example: a device with
                    // HDMI1 and HDMI3 shows button 0 labelled HDMI1 and button 2 labelled HDMI3,
                    // with the rest invisible.
                    for (int i = 0; i < 11; i++) {
                        String commandId = "HDMI" + (i + 1);
                        if (hdmi.hasCommand(commandId)) {
                            rv.setViewVisibility(WidgetUpdater.buttonIds.get(i), View.VISIBLE);
                            rv.setTextViewText(WidgetUpdater.buttonIds.get(i), commandId);
                            widgetHelper.bindIrCommandButton(rv, WidgetUpdater.buttonIds.get(i), 8, commandId, 100);
                        } else {
                            rv.setViewVisibility(WidgetUpdater.buttonIds.get(i), View.INVISIBLE);
                        }
                    }
                }
            } else {
                boolean isAppleTv = false;
                boolean hasMultiDevices = false;
                boolean hasInputSupport = false;
                // Type 6 devices only set isAppleTv when the brand is "Apple", and type 6 and type
                // 23 are left out of the device buttons. Type 18 shows the current mode on btn17
                // when modes exist, types 2 and 20 set hasMultiDevices, and types 1 or 10 with an
                // "Input" command set hasInputSupport; all remaining devices are kept in list
                // order.
                for (Device2 device : list) {
                    int type = device.getData().getDeviceType();
                    if (type == 6) {
                        String vendor = device.getData().getBrand();
                        if (vendor != null && vendor.equals("Apple")) {
                            isAppleTv = true;
                        }
                        continue;
                    }

                    if (type == 23) {
                        continue;
                    }

                    if (type == 18) {
                        if (ac.hasModes()) {
                            rv.setViewVisibility(ViewIds.btn17, View.VISIBLE);
                            String mode = ac.getCurrentMode();
                            rv.setTextViewText(ViewIds.btn17, mode);
                        }
                    } else if (type == 2 || type == 20) {
                        hasMultiDevices = true;
                    } else if ((type == 1 || type == 10) && device.hasCommand("Input")) {
                        hasInputSupport = true;
                    }

                    devices.add(device);
                }

                int nDevices = devices.size();
                // btn20 is left alone when some device has an Input command or the layout is
                // placeholder3, and hidden otherwise.
                if (hasInputSupport || placeholderLayoutId == LayoutResources.homescreen_placeholder3) {
                    // do nothing
                } else {
                    rv.setViewVisibility(ViewIds.btn20, View.INVISIBLE);
                }
                // In placeholder1, hasMultiDevices swaps the first command row and divider for the
                // second and shows btn8; without it the first row is shown and btn8 hidden.
                if (hasMultiDevices && (placeholderLayoutId == LayoutResources.homescreen_placeholder1)) {
                    rv.setViewVisibility(ViewIds.command_holder1, View.GONE);
                    rv.setViewVisibility(ViewIds.command_holder1_divider, View.GONE);
                    rv.setViewVisibility(ViewIds.command_holder2, View.VISIBLE);
                    rv.setViewVisibility(ViewIds.command_holder2_divider, View.VISIBLE);
                    rv.setViewVisibility(ViewIds.btn8, View.VISIBLE);
                } else {
                    if ((!hasMultiDevices) && (placeholderLayoutId == LayoutResources.homescreen_placeholder1)) {
                        rv.setViewVisibility(ViewIds.command_holder1, View.VISIBLE);
                        rv.setViewVisibility(ViewIds.command_holder1_divider, View.VISIBLE);
                        rv.setViewVisibility(ViewIds.command_holder2, View.GONE);
                        rv.setViewVisibility(ViewIds.command_holder2_divider, View.GONE);
                        rv.setViewVisibility(ViewIds.btn8, View.INVISIBLE);
                    } else {
                        // Layouts other than placeholder1 always hide btn8 here, though
                        // applyPlaceholderLayout still binds and sets its icon.
                        rv.setViewVisibility(ViewIds.btn8, View.INVISIBLE);
                    }
                }

                // Only the first three devices get buttons. One device is centred in btn2, two use
                // the outer btn1 and btn3, and three or more fill all slots; the index passed to
                // bindButton is the device's position in the filtered list.
                if (nDevices == 0) {
                    rv.setViewVisibility(ViewIds.btn1_area, View.GONE);
                    rv.setViewVisibility(ViewIds.btn2_area, View.GONE);
                    rv.setViewVisibility(ViewIds.btn3_area, View.GONE);

                } else if (nDevices == 1) {
                    rv.setViewVisibility(ViewIds.btn1_area, View.INVISIBLE);
                    rv.setViewVisibility(ViewIds.btn2_area, View.VISIBLE);
                    rv.setViewVisibility(ViewIds.btn3_area, View.INVISIBLE);
                    rv.setTextViewText(ViewIds.btn2, DeviceUtils.getDeviceTypeName(ctx, devices.get(0).getData().getDeviceType()));
                    // bindButton receives whether the device lacks a Power codeset and uses that
                    // to choose the action code.
                    bindButton(ViewIds.btn2_area, rv, lacksPowerKey(devices.get(0)), 0);
                } else if (nDevices == 2) {
                    rv.setViewVisibility(ViewIds.btn1_area, View.VISIBLE);
                    rv.setViewVisibility(ViewIds.btn2_area, View.INVISIBLE);
                    rv.setViewVisibility(ViewIds.btn3_area, View.VISIBLE);
                    rv.setTextViewText(ViewIds.btn1, DeviceUtils.getDeviceTypeName(ctx, devices.get(0).getData().getDeviceType()));
                    rv.setTextViewText(ViewIds.btn3, DeviceUtils.getDeviceTypeName(ctx, devices.get(1).getData().getDeviceType()));
                    bindButton(ViewIds.btn1_area, rv, lacksPowerKey(devices.get(0)), 0);
                    bindButton(ViewIds.btn3_area, rv, lacksPowerKey(devices.get(1)), 1);
                } else {
                    rv.setViewVisibility(ViewIds.btn1_area, View.VISIBLE);
                    rv.setViewVisibility(ViewIds.btn2_area, View.VISIBLE);
                    rv.setViewVisibility(ViewIds.btn3_area, View.VISIBLE);
                    rv.setTextViewText(ViewIds.btn1, DeviceUtils.getDeviceTypeName(ctx, devices.get(0).getData().getDeviceType()));
                    rv.setTextViewText(ViewIds.btn2, DeviceUtils.getDeviceTypeName(ctx, devices.get(1).getData().getDeviceType()));
                    rv.setTextViewText(ViewIds.btn3, DeviceUtils.getDeviceTypeName(ctx, devices.get(2).getData().getDeviceType()));
                    bindButton(ViewIds.btn1_area, rv, lacksPowerKey(devices.get(0)), 0);
                    bindButton(ViewIds.btn2_area, rv, lacksPowerKey(devices.get(1)), 1);
                    bindButton(ViewIds.btn3_area, rv, lacksPowerKey(devices.get(2)), 2);
                }

                // The HDMI layout skips this step, so its buttons keep only the HDMI bindings made
                // above.
                applyPlaceholderLayout(ctx, rv, placeholderLayoutId, isAppleTv, isChromeCastDevice);
            }

        }

        // The footer text matches the title's second line: the custom-remote label or the activity
        // label.
        bindFooterButtons(rv, isCustomRemote ? ctx.getString(StringIds.custom_remote_control) : DeviceUtils.getActivityLabel(ac.getCurrentActivity(), true));
        // The RemoteViews are built on the calling thread and handed to the main thread only for
        // the update.
        ThreadManager.postMain(TAG, "render homescreen", new HomescreenUpdateTask(appWidgetManager, appWidgetId, rv));
    }

    /**
     * Binds action code 40 when the flag is true and 32 when false, passing the button index
     * through.
     */
    private static void bindButton(int id, RemoteViews rv, boolean clickable, int btnIdx) {
        widgetHelper.bindActionButton(rv, id, clickable ? 40 : 32, btnIdx, 100);
    }

    /**
     * Only binds the IR command with code 8; the button's visible label is not changed.
     */
    private static void setButtonText(RemoteViews rv, int id, String cmdId) {
        widgetHelper.bindIrCommandButton(rv, id, 8, cmdId, 100);
    }

    /**
     * Sets shared buttons first, picks volume and channel icons or temperature and fan icons for
     * btn4 to btn7, then adds the bindings of the one matching layout. placeholder1 and
     * placeholder2 look up command names in two different maps keyed by view id, and placeholder3
     * uses a third.
     */
    private static void applyPlaceholderLayout(Context ctx, RemoteViews rv, int layoutId, boolean isAppleTv, boolean isCasting) {

        // btn8 sends "Select" for an Apple device and "Play" otherwise.
        setButtonText(rv, ViewIds.btn8, isAppleTv ? "Select" : "Play");
        setButtonText(rv, ViewIds.btn9, "Mute");
        rv.setTextViewText(ViewIds.btn20, ctx.getResources().getString(StringIds.input_cap));

        // Only placeholder3 gets temperature and fan icons; every other layout, including
        // placeholder2, gets volume and channel icons.
        if (layoutId != LayoutResources.homescreen_placeholder3) {
            rv.setImageViewResource(ViewIds.btn4, DrawableIds.widget_vol_up_icon);
            rv.setImageViewResource(ViewIds.btn5, DrawableIds.widget_vol_down_icon);
            rv.setImageViewResource(ViewIds.btn6, DrawableIds.widget_ch_up_icon);
            rv.setImageViewResource(ViewIds.btn7, DrawableIds.widget_ch_down_icon);

        } else {
            rv.setImageViewResource(ViewIds.btn4, DrawableIds.widget_ac_temp_up_icon);
            rv.setImageViewResource(ViewIds.btn5, DrawableIds.widget_ac_temp_down_icon);
            rv.setImageViewResource(ViewIds.btn6, DrawableIds.widget_ac_fan_up_icon);
            rv.setImageViewResource(ViewIds.btn7, DrawableIds.widget_ac_fan_down_icon);
        }
        rv.setImageViewResource(ViewIds.btn8, DrawableIds.widget_play_pause_icon);
        rv.setImageViewResource(ViewIds.btn9, DrawableIds.mute_icon);

        if (layoutId == LayoutResources.homescreen_placeholder1) {
            widgetHelper.bindIrCommandButton(rv, ViewIds.btn4, 8, RemoteWidgetIntents.buttonNamesPrimary.get(ViewIds.btn4), 100);
            widgetHelper.bindIrCommandButton(rv, ViewIds.btn5, 8, RemoteWidgetIntents.buttonNamesPrimary.get(ViewIds.btn5), 100);
            widgetHelper.bindIrCommandButton(rv, ViewIds.btn6, 8, RemoteWidgetIntents.buttonNamesPrimary.get(ViewIds.btn6), 100);
            widgetHelper.bindIrCommandButton(rv, ViewIds.btn7, 8, RemoteWidgetIntents.buttonNamesPrimary.get(ViewIds.btn7), 100);
            widgetHelper.bindIrCommandButton(rv, ViewIds.btn10, 8, RemoteWidgetIntents.buttonNamesPrimary.get(ViewIds.btn10), 100);
            widgetHelper.bindIrCommandButton(rv, ViewIds.btn11, 8, RemoteWidgetIntents.buttonNamesPrimary.get(ViewIds.btn11), 100);
            widgetHelper.bindIrCommandButton(rv, ViewIds.btn12, 8, RemoteWidgetIntents.buttonNamesPrimary.get(ViewIds.btn12), 100);
            widgetHelper.bindIrCommandButton(rv, ViewIds.btn20, 8, RemoteWidgetIntents.buttonNamesPrimary.get(ViewIds.btn20), 100);

            rv.setImageViewResource(ViewIds.btn10, DrawableIds.widget_ff_icon);
            rv.setImageViewResource(ViewIds.btn11, DrawableIds.widget_ch_up_icon);
            rv.setImageViewResource(ViewIds.btn12, DrawableIds.widget_ch_down_icon);
        }

        if (layoutId == LayoutResources.homescreen_placeholder2) {
            widgetHelper.bindIrCommandButton(rv, ViewIds.btn4, 8, RemoteWidgetIntents.buttonNamesSecondary.get(ViewIds.btn4), 100);
            widgetHelper.bindIrCommandButton(rv, ViewIds.btn5, 8, RemoteWidgetIntents.buttonNamesSecondary.get(ViewIds.btn5), 100);
            widgetHelper.bindIrCommandButton(rv, ViewIds.btn13, 8, RemoteWidgetIntents.buttonNamesSecondary.get(ViewIds.btn13), 100);
            widgetHelper.bindIrCommandButton(rv, ViewIds.btn14, 8, RemoteWidgetIntents.buttonNamesSecondary.get(ViewIds.btn14), 100);
            // btn15 uses the same "Select" or "Play" choice as btn8 rather than a map lookup.
            widgetHelper.bindIrCommandButton(rv, ViewIds.btn15, 8, isAppleTv ? "Select" : "Play", 100);
            widgetHelper.bindIrCommandButton(rv, ViewIds.btn20, 8, RemoteWidgetIntents.buttonNamesSecondary.get(ViewIds.btn20), 100);

            rv.setImageViewResource(ViewIds.btn13, DrawableIds.widget_rewind_icon);
            rv.setImageViewResource(ViewIds.btn14, DrawableIds.widget_ff_icon);
            rv.setImageViewResource(ViewIds.btn15, DrawableIds.widget_play_pause_icon);
            // When casting, the rewind, fast-forward and play buttons stay bound but are made
            // invisible.
            if (isCasting) {
                rv.setViewVisibility(ViewIds.btn13, View.INVISIBLE);
                rv.setViewVisibility(ViewIds.btn14, View.INVISIBLE);
                rv.setViewVisibility(ViewIds.btn15, View.INVISIBLE);
            }
        }

        if (layoutId == LayoutResources.homescreen_placeholder3) {
            widgetHelper.bindIrCommandButton(rv, ViewIds.btn4, 8, RemoteWidgetIntents.remoteKeyNames.get(ViewIds.btn4), 100);
            widgetHelper.bindIrCommandButton(rv, ViewIds.btn5, 8, RemoteWidgetIntents.remoteKeyNames.get(ViewIds.btn5), 100);
            widgetHelper.bindIrCommandButton(rv, ViewIds.btn6, 8, RemoteWidgetIntents.remoteKeyNames.get(ViewIds.btn6), 100);
            widgetHelper.bindIrCommandButton(rv, ViewIds.btn7, 8, RemoteWidgetIntents.remoteKeyNames.get(ViewIds.btn7), 100);
            widgetHelper.bindIrCommandButton(rv, ViewIds.btn17, 8, RemoteWidgetIntents.remoteKeyNames.get(ViewIds.btn17), 100);
        }
    }

    /**
     * In test mode no RemoteViews are built or posted; only the helper's context id is set.
     */
    public static void renderSetupWidget(RemoteWidgetIntents helper) {
        final Context ctx = Settings2.get(AppSettings.APP_CONTEXT);
        widgetHelper = helper;
        if (Settings2.isSet(AppSettings.TEST_MODE)) {
            int setupButtonValue = 30;
            // The value is 30 only when controls exist and the country is not restricted;
            // otherwise 20.
            if (!(ControlManager.hasControls() && !CountryUtils.isRestrictedCountry())) {
                setupButtonValue = 20;
            }
            widgetHelper.setContextId(setupButtonValue);
        } else {
            final RemoteViews rv = new RemoteViews(ctx.getPackageName(), LayoutResources.widget_layout_home_setup);
            final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(ctx);
            String text;
            // With an activity name the title is the bold name, a colon and the app name,
            // flattened to plain text by toString; otherwise it is the app name alone. Literal
            // backslash-n sequences are stripped from the app name.
            if (!ControlManager.getCurrentActivityName().equals("")) {
                text = Html.fromHtml("<b>" + ControlManager.getCurrentActivityName() + "</b> : " + ctx.getString(StringIds.app_name).replaceAll("\\\\n", "")).toString();
            } else {
                text = ctx.getString(StringIds.app_name).replaceAll("\\\\n", "");
            }
            rv.setTextViewText(ViewIds.widget_device_name, text);
            // Unlike the home-screen layout, the setup layout removes the arrows with GONE when
            // there is at most one room.
            if (ControlManager.getRoomCount() > 1) {
                rv.setViewVisibility(ViewIds.widget_device_select_prev, View.VISIBLE);
                rv.setViewVisibility(ViewIds.widget_device_select_next, View.VISIBLE);
            } else {
                rv.setViewVisibility(ViewIds.widget_device_select_prev, View.GONE);
                rv.setViewVisibility(ViewIds.widget_device_select_next, View.GONE);
            }
            widgetHelper.bindScreenNavigationButton(rv, 100, text, ViewIds.widget_device_select_prev, 60);
            widgetHelper.bindScreenNavigationButton(rv, 100, text, ViewIds.widget_device_select_next, 61);

            int setupButtonValue = 30;
            if (!(ControlManager.hasControls() && !CountryUtils.isRestrictedCountry())) {
                setupButtonValue = 20;
            }
            widgetHelper.bindLaunchAppButton(rv, ViewIds.setup_button, setupButtonValue, 100, "HOMESCREEN");
            // The setup update is posted to the main thread like the home-screen update.
            ThreadManager.postMain(TAG, "update widget", new SetupWidgetUpdateTask(appWidgetManager, ctx, rv));
        }
    }

    /**
     * Binds the two launch buttons with codes 50 and 20 and the previous and next arrows with
     * codes 60 and 61, carrying the title text.
     */
    private static void bindFooterButtons(RemoteViews rv, String text) {
        widgetHelper.bindLaunchAppButton(rv, ViewIds.btn_peel_tv, 50, 100, "HOMESCREEN");
        widgetHelper.bindLaunchAppButton(rv, ViewIds.peel_logo, 20, 100, "HOMESCREEN");
        widgetHelper.bindScreenNavigationButton(rv, 100, text, ViewIds.widget_device_select_prev, 60);
        widgetHelper.bindScreenNavigationButton(rv, 100, text, ViewIds.widget_device_select_next, 61);
    }

    /**
     * Maps the screen layout type to a layout resource; any type not listed gets placeholder2.
     */
    private static int getPlaceholderLayout() {
        final AirConditionerHelper ac = AirConditionerHelper.getInstance();
        int layoutId = LayoutResources.homescreen_placeholder2;
        switch (ac.getScreenLayoutType()) {
            case TV:
                layoutId = LayoutResources.homescreen_placeholder1;
                break;
            case AIR_CONDITIONER:
                layoutId = LayoutResources.homescreen_placeholder3;
                break;
            case HDMI_SWITCH:
                layoutId = LayoutResources.homescreen_placeholder4;
                break;
            case CUSTOM_REMOTE:
                layoutId = LayoutResources.homescreen_placeholder_custom;
                break;
            default:
                layoutId = LayoutResources.homescreen_placeholder2;
                break;
        }
        return layoutId;
    }
}
