/*
 * Builds the remote-control screen's views in code: command buttons, rockers, keypads, power
 * selectors, media and transport pads, cast controls, custom and function grids, and help bubbles.
 * Most builders tag each view with a command name or a device index and attach a click listener
 * the caller supplies, so one listener can handle every press by reading the tag. Static tables
 * map command names to background, label and icon resource ids. Every size goes through dpToPixels
 * and the static density, so initDisplayDensity has to run before any builder. Row helpers such as
 * layoutEdgeChildren then pin a row's children to its edges, and a few static fields keep the last
 * rocker image, channel adapter, dialogs and device control for later calls.
 */
package com.allefen.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.allefen.config.AppConfig;
import com.allefen.content.ContentRoomManager;
import com.allefen.control.ActivityControl;
import com.allefen.control.Device2;
import com.allefen.data.DeviceInfo;
import com.allefen.ir.model.IrCodeset;
import com.allefen.navigation.AppNavigator;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.AutoResizeTextView;
import com.allefen.ui.ChannelAdapter;
import com.allefen.ui.Color2;
import com.allefen.ui.ControlPadFragment;
import com.allefen.ui.DimenRes;
import com.allefen.ui.DrawableIds;
import com.allefen.ui.RepeatTouchListener;
import com.allefen.ui.SettingsFlags;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.ui.showdetail.AutoResizeButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import tv.peel.app.cast.CastOptionsProvider;

/**
 * provides convenience methods to dynamically construct the remote control ui
 */
public class RemoteLayoutBuilder {

    /**
     * Class name, used as the log tag for Logger2 and as the tag passed to ThreadManager.postMain
     * when dialog tasks are posted.
     */
    final static String logTag = RemoteLayoutBuilder.class.getName();

    /**
     * Screen density factor from the display metrics. The value -1 marks it as unset, and
     * initDisplayDensity checks for that mark. dpToPixels multiplies by this value, so every pixel
     * size in the class depends on it having been set first.
     */
    public static float displayDensity = -1;
    /**
     * Image of the most recently built rocker. createRockerButton replaces it on every call, so it
     * only ever refers to the last rocker built. The touch listeners of each rocker keep their own
     * reference to the instance that was current when they were made.
     */
    public static ImageView channelImage;
    /**
     * Adapter created by setupChannelList in list mode 0 and reloaded by updateChannelList. It
     * stays null until a mode 0 setup finds a library for the current room, and each later mode 0
     * setup replaces it with a new adapter.
     */
    public static ChannelAdapter chListAdapter;
    /**
     * Dialogs closed by dismissDialogs, secondary first. Each field is then reset to null, so a
     * repeated call finds nothing to dismiss.
     */
    static AlertDialog primaryDialog, secondaryDialog;
    /**
     * Control passed to the latest loadDevices call. It is stored before loadDevices decides
     * whether to show a dialog. In createWatchButton a local Device2 of the same name hides this
     * field.
     */
    static ActivityControl currentDevice;

    /**
     * Activity types accepted by isSupportedActivity: the nine set-top box types and the two TV
     * types added in the block below, eleven in all. Every value that getActivityType can return
     * is one of the nine set-top box types, so its results always pass this check.
     */
    private final static Set<DeviceActivityType> supportedActivities = new HashSet<DeviceActivityType>();
    static {
        // STB activities
        supportedActivities.add(DeviceActivityType.ACTIVITY_STB_ATT);
        supportedActivities.add(DeviceActivityType.ACTIVITY_STB_DTV);
        supportedActivities.add(DeviceActivityType.ACTIVITY_STB_GENERIC);
        supportedActivities.add(DeviceActivityType.ACTIVITY_STB_TIVO);
        supportedActivities.add(DeviceActivityType.ACTIVITY_STB_COMCAST);
        supportedActivities.add(DeviceActivityType.ACTIVITY_STB_DISH);
        supportedActivities.add(DeviceActivityType.ACTIVITY_STB_TWC);
        supportedActivities.add(DeviceActivityType.ACTIVITY_STB_FIOS);
        supportedActivities.add(DeviceActivityType.ACTIVITY_STB_COX);

        // TV activities
        supportedActivities.add(DeviceActivityType.ACTIVITY_TV_GENERIC);
        supportedActivities.add(DeviceActivityType.ACTIVITY_TV_SAMSUNG);
    }

    /**
     * Maps command names to resource ids. Four-slot entries hold the normal background, the
     * pressed background, the label string used for the content description, and a display
     * resource. When the display id is a string resource the builders show upper-cased text;
     * otherwise they show it as an image. The colored keys further down use a five-slot layout.
     * Lookups are case sensitive, so 'Play' matches and 'play' does not.
     */
    private final static Map<String, int[]> buttonResources = new HashMap<String, int[]>();

    /**
     * Side length in dp of the standard square button. initDisplayDensity lowers it to 63 in
     * compact mode, and every builder reads it at call time. At density 2.0 the default gives 65 *
     * 2.0 + 0.5 = 130.5, which is truncated to 130 px.
     */
    private static int buttonSizeDp = 65;

    /**
     * Side length in dp of the power buttons in the vertical device selector. It is chosen when
     * buttonLayoutParams is asked for the small size, and compact mode leaves it unchanged.
     */
    private static int smallButtonSizeDp = 54;

    /**
     * Width in dp of the wide watch/input button from createWatchButton. The height of that button
     * still follows buttonSizeDp.
     */
    private static int commandButtonWidthDp = 143;

    /**
     * Width in dp of each media pad button; compact mode lowers it to 65. createMediaControlPad
     * doubles it for Stop when the device has no Record codeset, which gives 150 dp by default and
     * 130 dp in compact mode.
     */
    private static int mediaButtonWidthDp = 75;

    /**
     * Height in dp of every media pad button; it becomes 57 in compact mode.
     */
    private static int mediaButtonHeightDp = 63;

    /**
     * Width in dp of the three cast transport buttons built by createCastControls.
     */
    private static int castButtonWidthDp = 50;

    /**
     * Height in dp of the three cast transport buttons; with a width of 50 dp, each button is
     * slightly wider than it is tall.
     */
    private static int castButtonHeightDp = 48;

    /**
     * Second lookup table, keyed by the text after the caret in a createButtonForCommand string.
     * Each entry holds three ids that replace the normal background, the pressed background and
     * the label of the main buttonResources entry. The entries whose keys contain a slash hold the
     * same drawable in all three slots.
     */
    private final static Map<String, int[]> softButtonResources = new HashMap<String, int[]>();

    /**
     * Letters shown on the createFunctionRow buttons in edit mode. They are indexed by the
     * command's position in the list, so only positions 0 to 3 have a letter.
     */
    private final static String[] groupLabels = {
            "A", "B", "C", "D"
    };
    /**
     * Fills both resource tables once, when the class is loaded. No entry is removed later, and a
     * second put for the same key would replace the first.
     */
    static
    {
        // The display slot of this entry is a drawable, so createRemoteButton and
        // createLabeledButton both build an image button for Home. The same pair of common
        // backgrounds is shared by almost every four-slot entry.
        buttonResources.put("Home", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press, StringIds.button_home,
                DrawableIds.remote_icon_home
        });
        // The display slot here is a string, so Cancel is drawn as an upper-case text button
        // instead of an icon. Label and display slot are the same string id.
        buttonResources.put("Cancel", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press, StringIds.cancel,
                StringIds.cancel
        });
        buttonResources.put("Back", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press,
                StringIds.tv_remotecontrol_caption_back, DrawableIds.remote_back_btn
        });

        // createResolvedButton looks up 'Play' here but tags the view it builds 'Play|Pause'. That
        // is the same tag that createTransportPad and createTransportRow give their play button.
        buttonResources.put("Play", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press, StringIds.btn_playpause,
                DrawableIds.remote_icon_play_pause
        });
        buttonResources.put("Menu", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press,
                StringIds.tv_remotecontrol_caption_menu, StringIds.menu_cap
        });
        buttonResources.put("Mute", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press, StringIds.button_mute,
                DrawableIds.remote_icon_mute
        });
        // The key is lower case and lookups are case sensitive, so callers have to pass exactly
        // 'keypad' to get this entry.
        buttonResources.put("keypad", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press,
                StringIds.remotecontrol_other_keypad, DrawableIds.remote_icon_keypad
        });
        buttonResources.put("Input", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press, StringIds.input,
                StringIds.input_cap
        });
        buttonResources.put("InstantReplay", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press,
                StringIds.btn_instant_replay, DrawableIds.remote_icon_roku_replay
        });
        buttonResources.put("Options", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press, StringIds.btn_options,
                DrawableIds.remote_icon_roku_option
        });

        buttonResources.put("Info", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press,
                StringIds.tv_remotecontrol_caption_info, StringIds.info_cap
        });
        buttonResources.put("Exit", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press,
                StringIds.tv_remotecontrol_caption_exit, StringIds.exit_cap
        });
        buttonResources.put("PopMenu", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press,
                StringIds.bluray_popup_menu, StringIds.popmenu_cap
        });
        buttonResources.put("Return", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press, StringIds.btn_return,
                StringIds.return_cap
        });
        buttonResources.put("Fav", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press, StringIds.btn_fav,
                StringIds.fav_cap
        });
        buttonResources.put("AvMode", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press, StringIds.btn_av_mode,
                StringIds.av_mode_cap
        });
        // Keys may contain spaces and are matched as whole strings, so the command has to carry
        // the space exactly as written.
        buttonResources.put("FLASH BACK", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press,
                StringIds.btn_flash_back, StringIds.flash_back_cap
        });
        buttonResources.put("Smart_Hub", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press, StringIds.smart_hub_1,
                DrawableIds.remote_icon_samsung_smart
        });
        buttonResources.put("Guide", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press,
                StringIds.tv_remotecontrol_caption_guide, StringIds.guide_cap
        });
        buttonResources.put("DVR", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press, StringIds.dvr,
                StringIds.dvr_cap
        });
        buttonResources.put("Skip_Back", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press, StringIds.btn_skip_back,
                DrawableIds.remote_icon_skip_back
        });
        buttonResources.put("Skip_Forward", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press,
                StringIds.btn_skip_forward, DrawableIds.remote_icon_skip_ff
        });
        buttonResources.put("Previous", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press, StringIds.btn_previous,
                StringIds.previous_cap
        });
        buttonResources.put("OnDemand", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press, StringIds.btn_ondemand,
                DrawableIds.remote_icon_ondemand
        });
        buttonResources.put("LiveTV", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press, StringIds.btn_livetv,
                StringIds.livetv_cap
        });
        buttonResources.put("Last", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press, StringIds.btn_last,
                StringIds.last_cap
        });
        buttonResources.put("Page_Down", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press, StringIds.btn_page_dn,
                StringIds.page_dn_cap
        });
        buttonResources.put("Page_Up", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press, StringIds.btn_page_up,
                StringIds.page_up_cap
        });
        buttonResources.put("AUDIO", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press, StringIds.btn_audio,
                StringIds.audio_cap
        });
        // Label and display slot are the same string id, so the button speaks the same text it
        // shows.
        buttonResources.put("MGO", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press, StringIds.btn_mgo,
                StringIds.btn_mgo
        });
        buttonResources.put("Amazon", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press, StringIds.btn_amazon,
                StringIds.amazon_cap
        });
        buttonResources.put("Netflix", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press, StringIds.btn_netflix,
                StringIds.netflix_cap
        });
        buttonResources.put("List", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press, StringIds.button_list,
                StringIds.list_cap
        });
        buttonResources.put("TIVO", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press,
                StringIds.tv_remotecontrol_caption_tivo, DrawableIds.remote_icon_tivo_logo
        });
        buttonResources.put("Slow", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press, StringIds.btn_slow,
                StringIds.slow_cap
        });

        buttonResources.put("ThumbsUp", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press,
                StringIds.button_thumbs_up, DrawableIds.remote_icon_tivo_like
        });
        buttonResources.put("ThumbsDown", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press,
                StringIds.button_thumbs_down, DrawableIds.remote_icon_tivo_dislike
        });
        buttonResources.put("VANE", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press, StringIds.direction,
                StringIds.direction
        });
        // createLabeledButton compares the command with MODE ignoring case. In edit mode that
        // button is disabled and keeps the normal background, where other buttons switch to the
        // edit one.
        buttonResources.put("MODE", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press, StringIds.button_mode,
                StringIds.button_mode
        });
        buttonResources.put("CHList", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press, StringIds.ch_list,
                StringIds.chlist_cap
        });
        buttonResources.put("Tools", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press, StringIds.tools,
                StringIds.tools_cap
        });

        buttonResources.put("Active", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press,
                StringIds.command_active, StringIds.command_active
        });
        buttonResources.put("Search", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press,
                StringIds.command_search, StringIds.command_search
        });
        buttonResources.put("Recall", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press, StringIds.btn_recall,
                StringIds.btn_recall
        });
        buttonResources.put("Zoom", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press, StringIds.command_zoom,
                StringIds.command_zoom
        });
        buttonResources.put("GoInteractive",
                new int[] {
                        DrawableIds.common_btn_normal, DrawableIds.common_btn_press,
                        StringIds.command_go_interactive,
                        DrawableIds.remote_icon_att_interactive_logo
                });
        buttonResources.put("Fast_Forward", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press,
                StringIds.button_fast_forward, DrawableIds.remote_icon_forward
        });
        buttonResources.put("Rewind", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press,
                StringIds.button_rewind, DrawableIds.remote_icon_rewind
        });
        buttonResources.put("Stop", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press, StringIds.button_stop,
                DrawableIds.remote_icon_stop
        });
        buttonResources.put("SkipBack30Seconds", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press,
                StringIds.command_30_skip_back, DrawableIds.remote_icon_30_skipback
        });
        buttonResources.put("30SecSkip", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press,
                StringIds.command_30_skip, DrawableIds.remote_icon_30_30_skipforward
        });
        // Fallback used by createResolvedButton for any command missing from this table. The app
        // icon fills both background slots and the display slot, while the built view keeps the
        // requested command as its tag.
        buttonResources.put("default", new int[] {
                DrawableIds.app_icon, DrawableIds.app_icon, StringIds.app_name,
                DrawableIds.app_icon
        });

        // colored keys: view id, normal background, pressed background, labels
        buttonResources.put("Red", new int[] {
                200052, DrawableIds.btn_02_box_a, DrawableIds.btn_02_box_a_press,
                StringIds.command_red, StringIds.command_red
        });
        // createLabeledCommandButton reads slot 0 of an entry as the view id and slots 1 and 2 as
        // normal and pressed images, which only the five-slot colored entries provide.
        buttonResources.put("Green", new int[] {
                200053, DrawableIds.btn_02_box_b, DrawableIds.btn_02_box_b_press,
                StringIds.command_green, StringIds.command_green
        });
        // Alias key with Green's view id, images and labels, so both names build identical
        // buttons.
        buttonResources.put("D/Green", new int[] {
                200053, DrawableIds.btn_02_box_b, DrawableIds.btn_02_box_b_press,
                StringIds.command_green, StringIds.command_green
        });
        buttonResources.put("Yellow", new int[] {
                200054, DrawableIds.btn_02_box_c, DrawableIds.btn_02_box_c_press,
                StringIds.command_yellow, StringIds.command_yellow
        });
        buttonResources.put("Blue", new int[] {
                200055, DrawableIds.btn_02_box_d, DrawableIds.btn_02_box_d_press,
                StringIds.command_blue, StringIds.command_blue
        });
        // Alias key with Blue's view id, images and labels, so both names build identical buttons.
        buttonResources.put("B/Blue", new int[] {
                200055, DrawableIds.btn_02_box_d, DrawableIds.btn_02_box_d_press,
                StringIds.command_blue, StringIds.command_blue
        });

        // Applied when a command string ends in '^List'. In createResolvedButton its label slot
        // replaces both the label and the display id, and since that slot is a string, the result
        // is a text button.
        softButtonResources.put("List", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press, StringIds.button_list
        });
        softButtonResources.put("Input", new int[] {
                DrawableIds.common_btn_normal, DrawableIds.common_btn_press,
                StringIds.button_source
        });
        // All three slots hold one drawable, which is used for both backgrounds and for the
        // display.
        softButtonResources.put("Menu/verizon", new int[] {
                DrawableIds.remote_icon_fios_logo, DrawableIds.remote_icon_fios_logo,
                DrawableIds.remote_icon_fios_logo
        });
        softButtonResources.put("Menu/comcast", new int[] {
                DrawableIds.remote_icon_xfinity_logo, DrawableIds.remote_icon_xfinity_logo,
                DrawableIds.remote_icon_xfinity_logo
        });

    }

    /**
     * initialize display dimensions. must be called prior to any other methods in this class.
     * 
     * @param context The context.
     */
    public static void initDisplayDensity(Context context) {
        // Density is read only on the first call; later calls keep the first value even if they
        // pass another context.
        if (RemoteLayoutBuilder.displayDensity == -1) {
            RemoteLayoutBuilder.displayDensity = context.getResources().getDisplayMetrics().density;
        }

        // The compact sizes are written on every call while compactMode is set. Nothing here
        // restores the default sizes if the flag is cleared later.
        if (AppConfig.compactMode) {
            buttonSizeDp = 63;
            mediaButtonWidthDp = 65;
            mediaButtonHeightDp = 57;
        }

    }

    /**
     * Wraps one command button in a vertical LinearLayout with weight 1, so that several of them
     * share a horizontal row evenly. The resource type of imageId picks the kind of button: a
     * string resource gives an AutoResizeButton with the upper-cased text and padding, and
     * anything else gives an ImageButton. nameId supplies the content description. Callers that
     * need the button itself take child 0 of the returned wrapper.
     */
    private static View createLabeledButton(Context context, int slot, int group, int nameId, int imageId, String commandName, View.OnClickListener clickListener, boolean edit) {

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams imgLayoutProps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        imgLayoutProps.gravity = Gravity.CENTER_HORIZONTAL;
        ll.setLayoutParams(imgLayoutProps);

        // A MODE button is disabled in edit mode and keeps the normal background. Every other
        // command stays enabled and gets the edit background.
        boolean disabledMode = commandName.equalsIgnoreCase("MODE");
        // getResourceTypeName reads the type from the resource id itself. A display id taken from
        // StringIds therefore always gives a text button, whatever the command is.
        boolean useImage = !(context.getResources().getResourceTypeName(imageId)
                .equalsIgnoreCase("string"));

        View resultView;
        if (useImage) {
            resultView = new ImageButton(context);
        } else {
            resultView = new AutoResizeButton(context);
        }
        resultView.setTag(commandName);
        resultView.setOnClickListener(clickListener);
        resultView.setEnabled(!(edit && disabledMode));
        resultView.setBackgroundResource((edit && !disabledMode) ? DrawableIds.common_btn_edit_stateful
                : DrawableIds.common_btn_stateful);
        if (useImage) {
            ((ImageButton) resultView).setImageResource(imageId);
        } else {
            Button btn = ((Button) resultView);
            // The label is upper-cased with the default locale, as toUpperCase() without an
            // argument always does.
            btn.setText(context.getString(imageId).toUpperCase());
            btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            btn.setMaxLines(3);
            btn.setTextAppearance(context, SettingsFlags.roboto_Regular_grey);
            resultView.setPadding(dpToPixels(6), dpToPixels(7), dpToPixels(6), dpToPixels(10));
        }

        resultView.setContentDescription(context.getString(nameId));

        LinearLayout.LayoutParams btnLayoutProps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Square size in pixels from buttonSizeDp; 65 dp at density 3.0 gives 195.5, which is
        // truncated to 195 px.
        btnLayoutProps.width = dpToPixels(buttonSizeDp);
        btnLayoutProps.height = dpToPixels(buttonSizeDp);
        btnLayoutProps.gravity = Gravity.CENTER_HORIZONTAL;
        resultView.setLayoutParams(btnLayoutProps);

        ll.addView(resultView);

        return ll;
    }

    /**
     * construct a button to execute a remote command
     * 
     * @param context
     * @param commandName
     * @param altResourceName
     * @param clickListener
     * @param edit
     * @return View
     */
    public static View createRemoteButton(final Context context, String commandName,
            String altResourceName, View.OnClickListener clickListener, boolean edit) {

        // Looks the command up in buttonResources and reads only slot 3. A drawable there gives an
        // ImageButton. A string there, or no entry at all, gives an AutoResizeButton. With no
        // entry, resourceId stays -1 and the text falls back to altResourceName upper-cased. The
        // five-slot colored entries hold a label string in slot 3, so they become text buttons
        // here.
        int resourceId = -1;
        boolean useImage = false;
        View resultView;

        int[] config = buttonResources.get(commandName);
        // Entries with fewer than four slots are ignored, which leaves the -1 fallback and the
        // alternate text in place.
        if (config != null && config.length > 3) {
            resourceId = config[3];
            useImage = (!(context.getResources().getResourceTypeName(resourceId)
                    .equalsIgnoreCase("string")) && resourceId > -1);
        }

        if (useImage) {
            resultView = new ImageButton(context);
        } else {
            resultView = new AutoResizeButton(context);
        }
        resultView.setTag(commandName);
        resultView.setOnClickListener(clickListener);
        // Unlike createLabeledButton, no command is disabled here in edit mode. Edit mode only
        // swaps the background.
        resultView.setBackgroundResource(edit ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful);

        if (useImage) {
            ((ImageButton) resultView).setImageResource(resourceId);
        } else {
            ((AutoResizeButton) resultView).setText(resourceId == -1 ? altResourceName.toUpperCase()
                    : context.getString(resourceId).toUpperCase());
            ((AutoResizeButton) resultView).setTextAppearance(context,
                    SettingsFlags.roboto_Regular_grey);
            ((AutoResizeButton) resultView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            ((AutoResizeButton) resultView).setMaxLines(2);
            ((AutoResizeButton) resultView).setEllipsize(TextUtils.TruncateAt.END);
            resultView.setPadding(dpToPixels(6), dpToPixels(7), dpToPixels(6), dpToPixels(10));
        }

        // The content description is the raw command name, not a localized string as in
        // createLabeledButton.
        resultView.setContentDescription(commandName);

        LinearLayout.LayoutParams btnLayoutProps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        btnLayoutProps.width = dpToPixels(buttonSizeDp);
        btnLayoutProps.height = dpToPixels(buttonSizeDp);
        btnLayoutProps.gravity = Gravity.CENTER_HORIZONTAL;
        resultView.setLayoutParams(btnLayoutProps);

        // Returns the bare button with LinearLayout params. When it is added to a RelativeLayout,
        // as in createFunctionGrid, the parent converts these params to its own type, and that
        // conversion is what lets layoutEdgeChildren cast them later.
        return resultView;
    }

    /**
     * construct the overlay button area that allows switching between devices
     * 
     * @param context
     * @param devices
     * @param clickListener
     * @param topMarginResourceId
     * @param edit
     * @param locked
     * @return View
     */
    public static View createDeviceButtons(Context context, List<Device2> devices,
            View.OnClickListener clickListener, int topMarginResourceId, boolean edit, boolean locked) {

        // Vertical selector 241 dp tall and one standard button wide. It holds a power button
        // pinned to the top, one centered in the middle and one just above a label at the bottom,
        // each with its own label. Counts of 1, 2 and 3 devices are handled. Any other count
        // leaves all three buttons visible with blank labels, no tags and no listeners.
        RelativeLayout powerWrapper = new RelativeLayout(context);
        RelativeLayout.LayoutParams topWrapperParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // topMarginResourceId names a dimension resource, which is read as whole pixels.
        topWrapperParams.topMargin = context.getResources().getDimensionPixelSize(topMarginResourceId);
        topWrapperParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        topWrapperParams.width = dpToPixels(buttonSizeDp);
        topWrapperParams.height = dpToPixels(241);
        powerWrapper.setLayoutParams(topWrapperParams);

        ImageButton powerMain = new ImageButton(context);
        // buttonLayoutParams(false) gives the 54 dp small square, which is used for all three
        // selector buttons.
        RelativeLayout.LayoutParams pmParams = buttonLayoutParams(false);
        pmParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        pmParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        powerMain.setLayoutParams(pmParams);
        powerMain.setBackgroundResource(edit ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful);
        powerMain.setImageResource(DrawableIds.remote_icon_pw);
        // The fixed ids let the BELOW and ABOVE rules below find these buttons inside the
        // RelativeLayout.
        powerMain.setId(20060);
        powerWrapper.addView(powerMain);

        // The middle button and its label sit in their own RelativeLayout, centered in the
        // wrapper, so the pair stays centered as one block.
        RelativeLayout subRow = new RelativeLayout(context);
        RelativeLayout.LayoutParams sr2Params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sr2Params.addRule(RelativeLayout.CENTER_IN_PARENT);
        subRow.setLayoutParams(sr2Params);

        ImageButton powerTop = new ImageButton(context);
        RelativeLayout.LayoutParams pwParams = buttonLayoutParams(false);
        pwParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        pwParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        powerTop.setLayoutParams(pwParams);
        powerTop.setBackgroundResource(edit ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful);
        powerTop.setImageResource(DrawableIds.remote_icon_pw);
        powerTop.setId(20061);
        subRow.addView(powerTop);

        TextView powerTopText = new TextView(context);
        RelativeLayout.LayoutParams topTextParams = new RelativeLayout.LayoutParams(dpToPixels(buttonSizeDp), ViewGroup.LayoutParams.WRAP_CONTENT);
        topTextParams.addRule(RelativeLayout.BELOW, powerTop.getId());
        // getDimension returns a float, which the cast truncates; the same margin also serves as
        // the gap above the bottom label in the bottom pair.
        topTextParams.setMargins(0, (int) context.getResources().getDimension(DimenRes.controlpad_power_btn_text_margin_top), 0, 0);
        powerTopText.setLayoutParams(topTextParams);
        powerTopText.setGravity(Gravity.CENTER);
        powerTopText.setTextColor(context.getResources().getColor(Color2.remote_ctrl_pad_text));
        powerTopText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        subRow.addView(powerTopText);
        powerWrapper.addView(subRow);

        TextView powerBottomText = new TextView(context);
        RelativeLayout.LayoutParams bottomTextParams = new RelativeLayout.LayoutParams(dpToPixels(buttonSizeDp), ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        powerBottomText.setLayoutParams(bottomTextParams);
        powerBottomText.setGravity(Gravity.CENTER);
        powerBottomText.setTextColor(context.getResources().getColor(Color2.remote_ctrl_pad_text));
        powerBottomText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        // The bottom label gets its id before the bottom button is built, because the button's
        // ABOVE rule anchors to that label.
        powerBottomText.setId(20063);
        powerWrapper.addView(powerBottomText);

        ImageButton powerBottom = new ImageButton(context);
        RelativeLayout.LayoutParams pbParams = buttonLayoutParams(false);
        // The bottom pair is the reverse of the other two: the button sits above its label, pinned
        // to the parent bottom, and the label margin dimension becomes the button's bottom gap.
        pbParams.addRule(RelativeLayout.ABOVE, powerBottomText.getId());
        pbParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        pbParams.setMargins(0, 0, 0, (int) context.getResources().getDimension(DimenRes.controlpad_power_btn_text_margin_top));
        powerBottom.setLayoutParams(pbParams);
        powerBottom.setBackgroundResource(edit ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful);
        powerBottom.setImageResource(DrawableIds.remote_icon_pw);
        powerBottom.setId(20062);
        powerWrapper.addView(powerBottom);

        TextView powerMainText = new TextView(context);
        RelativeLayout.LayoutParams mainTextParams = new RelativeLayout.LayoutParams(dpToPixels(buttonSizeDp), ViewGroup.LayoutParams.WRAP_CONTENT);
        mainTextParams.addRule(RelativeLayout.BELOW, powerMain.getId());
        mainTextParams.setMargins(0, (int) context.getResources().getDimension(DimenRes.controlpad_power_btn_text_margin_top), 0, 0);
        powerMainText.setLayoutParams(mainTextParams);
        powerMainText.setGravity(Gravity.CENTER);
        powerMainText.setTextColor(context.getResources().getColor(Color2.remote_ctrl_pad_text));
        powerMainText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        powerWrapper.addView(powerMainText);

        // One device: only the middle button is shown, tagged '0'. In locked mode its label is
        // hidden as well, but the button stays clickable.
        if (devices.size() == 1) {
            powerMain.setVisibility(View.INVISIBLE);
            powerTop.setVisibility(View.VISIBLE);
            powerBottom.setVisibility(View.INVISIBLE);

            // Unused positions get empty labels, so hidden buttons leave no visible text behind.
            powerMainText.setText("");
            powerTopText.setText(getDeviceLabel(context, devices, 0));
            if (locked) {
                powerTopText.setVisibility(View.INVISIBLE);
            }
            powerBottomText.setText("");

            powerTop.setTag("0");
            powerTop.setOnClickListener(clickListener);
        } else if (devices.size() == 2) {
            powerMain.setVisibility(locked ? View.INVISIBLE : View.VISIBLE);
            powerTop.setVisibility(locked ? View.INVISIBLE : View.VISIBLE);
            powerBottom.setVisibility(View.VISIBLE);
            powerMainText.setText(context.getString(StringIds.all_cap));
            powerTopText.setText(getDeviceLabel(context, devices, 1));
            powerBottomText.setText(getDeviceLabel(context, devices, 0));

            // The all-devices button is disabled in edit mode and always uses the normal
            // background, replacing the edit background set above.
            powerMain.setEnabled(!edit);
            powerMain.setBackgroundResource(DrawableIds.common_btn_stateful);
            powerMain.setTag("-1");
            powerMain.setOnClickListener(clickListener);
            powerTop.setTag("1");
            powerTop.setOnClickListener(clickListener);
            powerBottom.setTag("0");
            powerBottom.setOnClickListener(clickListener);
        } else if (devices.size() == 3) {
            powerMain.setVisibility(View.VISIBLE);
            powerTop.setVisibility(View.VISIBLE);
            powerBottom.setVisibility(View.VISIBLE);

            powerMainText.setText(getDeviceLabel(context, devices, 2));
            powerTopText.setText(getDeviceLabel(context, devices, 1));
            powerBottomText.setText(getDeviceLabel(context, devices, 0));

            powerMain.setTag("2");
            powerMain.setOnClickListener(clickListener);
            powerTop.setTag("1");
            powerTop.setOnClickListener(clickListener);
            powerBottom.setTag("0");
            powerBottom.setOnClickListener(clickListener);
        }

        return powerWrapper;
    }

    /**
     * Single power button for the device whose model matches currentDevice, labelled with the type
     * name for currentDevice.getVersion(). Its tag is the matching index as a string, and the
     * whole wrapper stays invisible when the device has no Power or PowerOn codeset.
     */
    public static View createCurrentDeviceButton(Context context, List<Device2> devices,
            DeviceInfo currentDevice, View.OnClickListener clickListener, boolean edit) {
        // The loop stops at the first model match. When nothing matches, it ends on the last
        // index. cIndex stays -1 only when devices is empty, and then the wrapper is returned
        // without a button.
        int cIndex = -1;
        for (final Device2 device2 : devices) {
            ++cIndex;
            if (device2.getData().getModel().equals(currentDevice.getModel())) {
                break;
            }
        }

        RelativeLayout powerWrapper = new RelativeLayout(context);

        if (cIndex > -1) {
            // The wrapper gets RelativeLayout params with CENTER_IN_PARENT, so it expects a
            // RelativeLayout parent. Its 65 dp width is fixed and does not follow compact mode.
            RelativeLayout.LayoutParams topWrapperParams = new RelativeLayout.LayoutParams(dpToPixels(65), ViewGroup.LayoutParams.WRAP_CONTENT);
            topWrapperParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            powerWrapper.setLayoutParams(topWrapperParams);

            ImageButton powerMain = new ImageButton(context);
            RelativeLayout.LayoutParams pmParams = buttonLayoutParams(false);
            pmParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            pmParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            powerMain.setLayoutParams(pmParams);
            powerMain.setBackgroundResource(edit ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful);
            powerMain.setImageResource(DrawableIds.remote_icon_pw);
            powerMain.setId(20060);
            powerWrapper.addView(powerMain);

            TextView powerBottomText = new TextView(context);
            RelativeLayout.LayoutParams bottomTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            bottomTextParams.addRule(RelativeLayout.BELOW, powerMain.getId());
            bottomTextParams.setMargins(0, (int) context.getResources().getDimension(DimenRes.controlpad_power_btn_text_margin_top), 0, 0);
            powerBottomText.setLayoutParams(bottomTextParams);
            powerBottomText.setGravity(Gravity.CENTER);
            powerBottomText.setTextColor(context.getResources().getColor(Color2.remote_ctrl_pad_text));
            powerBottomText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            powerWrapper.addView(powerBottomText);

            powerBottomText.setText(DeviceUtils.getDeviceTypeName(context,
                    currentDevice.getVersion()));
            powerMain.setTag(String.valueOf(cIndex));
            powerMain.setOnClickListener(clickListener);
        }

        // The wrapper is hidden even when no button was built. INVISIBLE rather than GONE keeps
        // its space in the layout.
        final boolean hasPowerCods = currentDevice.hasCodeset("Power")
                || currentDevice.hasCodeset("PowerOn");
        if (!hasPowerCods)
            powerWrapper.setVisibility(View.INVISIBLE);
        return powerWrapper;
    }

    /**
     * Square RelativeLayout params: large picks buttonSizeDp, otherwise the fixed 54 dp. The
     * explicit pixel sizes replace the MATCH_PARENT and WRAP_CONTENT values from the constructor.
     */
    private static RelativeLayout.LayoutParams buttonLayoutParams(boolean large) {
        RelativeLayout.LayoutParams btnLayoutProps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        btnLayoutProps.width = dpToPixels(large ? buttonSizeDp : smallButtonSizeDp);
        btnLayoutProps.height = dpToPixels(large ? buttonSizeDp : smallButtonSizeDp);
        return btnLayoutProps;
    }

    /**
     * Label for the device at idx. A set-top box provider, meaning a category value of 2 with a
     * matching brand, shows its brand, and one provider's brand is shown under a fixed alternative
     * label. Any other device shows the type name for its category. The brand goes into the
     * parameter that isSetTopBoxProvider calls category.
     */
    private static String getDeviceLabel(Context context, List<Device2> devices, int idx) {
        return isSetTopBoxProvider(devices.get(idx).getBrand(), devices.get(idx).getCategory()) ? (devices.get(idx).getBrand().toLowerCase().contains("comcast") ? "Xfinity" : devices.get(idx).getBrand()) : DeviceUtils.getDeviceTypeName(context, devices.get(idx).getCategory());
    }

    /**
     * Horizontal version of createDeviceButtons: three large power buttons pinned left, center and
     * right inside the side margins, each with a label below it. Device counts 1, 2 and 3 map to
     * the same roles. Left takes the all-devices button or index 2, center takes index 1 or the
     * only device, and right takes index 0.
     */
    public static View createDeviceButtonsRow(Context context, List<Device2> devices,
                                              View.OnClickListener clickListener, int topMarginResourceId, boolean edit, boolean locked) {

        RelativeLayout powerWrapper = new RelativeLayout(context);
        RelativeLayout.LayoutParams topWrapperParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topWrapperParams.topMargin = context.getResources().getDimensionPixelSize(topMarginResourceId);
        topWrapperParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        topWrapperParams.rightMargin = context.getResources().getDimensionPixelSize(DimenRes.controlpad_side_margin);
        topWrapperParams.leftMargin = context.getResources().getDimensionPixelSize(DimenRes.controlpad_side_margin);
        powerWrapper.setLayoutParams(topWrapperParams);

        ImageButton powerLeft = new ImageButton(context);
        RelativeLayout.LayoutParams plParams = buttonLayoutParams(true);
        plParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        plParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        powerLeft.setLayoutParams(plParams);
        powerLeft.setBackgroundResource(edit ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful);
        powerLeft.setImageResource(DrawableIds.remote_icon_pw);
        // Same fixed ids 20060 to 20062 as the vertical selector; the label rules below anchor to
        // them.
        powerLeft.setId(20060);
        powerWrapper.addView(powerLeft);

        ImageButton powerCenter = new ImageButton(context);
        RelativeLayout.LayoutParams pcParams = buttonLayoutParams(true);
        pcParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        pcParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        powerCenter.setLayoutParams(pcParams);
        powerCenter.setBackgroundResource(edit ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful);
        powerCenter.setImageResource(DrawableIds.remote_icon_pw);
        powerCenter.setId(20061);
        powerWrapper.addView(powerCenter);

        ImageButton powerRight = new ImageButton(context);
        RelativeLayout.LayoutParams prParams = buttonLayoutParams(true);
        prParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        prParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        powerRight.setLayoutParams(prParams);
        powerRight.setBackgroundResource(edit ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful);
        powerRight.setImageResource(DrawableIds.remote_icon_pw);
        powerRight.setId(20062);
        powerWrapper.addView(powerRight);

        TextView powerLeftText = new TextView(context);
        // Each label is one standard button wide and aligned to the left edge of its button, so it
        // lines up under that button.
        RelativeLayout.LayoutParams leftTextParams = new RelativeLayout.LayoutParams(dpToPixels(buttonSizeDp), ViewGroup.LayoutParams.WRAP_CONTENT);
        leftTextParams.addRule(RelativeLayout.ALIGN_LEFT, powerLeft.getId());
        leftTextParams.addRule(RelativeLayout.BELOW, powerLeft.getId());
        leftTextParams.setMargins(0, (int) context.getResources().getDimension(DimenRes.controlpad_power_btn_text_margin_top), 0, 0);
        powerLeftText.setLayoutParams(leftTextParams);
        powerLeftText.setGravity(Gravity.CENTER);
        powerLeftText.setTextColor(context.getResources().getColor(Color2.remote_ctrl_pad_text));
        powerLeftText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        powerWrapper.addView(powerLeftText);

        TextView powerCenterText = new TextView(context);
        RelativeLayout.LayoutParams bottomTextParams = new RelativeLayout.LayoutParams(dpToPixels(buttonSizeDp), ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomTextParams.addRule(RelativeLayout.ALIGN_LEFT, powerCenter.getId());
        bottomTextParams.addRule(RelativeLayout.BELOW, powerCenter.getId());
        bottomTextParams.setMargins(0, (int) context.getResources().getDimension(DimenRes.controlpad_power_btn_text_margin_top), 0, 0);
        powerCenterText.setLayoutParams(bottomTextParams);
        powerCenterText.setGravity(Gravity.CENTER);
        powerCenterText.setTextColor(context.getResources().getColor(Color2.remote_ctrl_pad_text));
        powerCenterText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        powerWrapper.addView(powerCenterText);

        TextView powerRightText = new TextView(context);
        RelativeLayout.LayoutParams rightTextParams = new RelativeLayout.LayoutParams(dpToPixels(buttonSizeDp), ViewGroup.LayoutParams.WRAP_CONTENT);
        rightTextParams.addRule(RelativeLayout.ALIGN_LEFT, powerRight.getId());
        rightTextParams.addRule(RelativeLayout.BELOW, powerRight.getId());
        rightTextParams.setMargins(0, (int) context.getResources().getDimension(DimenRes.controlpad_power_btn_text_margin_top), 0, 0);
        powerRightText.setLayoutParams(rightTextParams);
        powerRightText.setGravity(Gravity.CENTER);
        powerRightText.setTextColor(context.getResources().getColor(Color2.remote_ctrl_pad_text));
        powerRightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        powerWrapper.addView(powerRightText);

        // One device: only the center button shows, tagged '0'. Locked mode hides its label but
        // not the button.
        if (devices.size() == 1) {
            powerLeft.setVisibility(View.INVISIBLE);
            powerCenter.setVisibility(View.VISIBLE);
            powerRight.setVisibility(View.INVISIBLE);

            powerLeftText.setText("");
            powerCenterText.setText(getDeviceLabel(context, devices, 0));
            if (locked) {
                powerCenterText.setVisibility(View.INVISIBLE);
            }
            powerRightText.setText("");

            powerCenter.setTag("0");
            powerCenter.setOnClickListener(clickListener);
        } else if (devices.size() == 2) {
            // With two devices, locked mode hides the all-devices button and device 1, leaving
            // device 0 on the right.
            powerLeft.setVisibility(locked ? View.INVISIBLE : View.VISIBLE);
            powerCenter.setVisibility(locked ? View.INVISIBLE : View.VISIBLE);
            powerRight.setVisibility(View.VISIBLE);
            powerLeftText.setText(context.getString(StringIds.all_cap));
            powerCenterText.setText(getDeviceLabel(context, devices, 1));
            powerRightText.setText(getDeviceLabel(context, devices, 0));

            // As in the vertical selector, the all-devices button is disabled in edit mode and
            // forced back to the normal background.
            powerLeft.setEnabled(!edit);
            powerLeft.setBackgroundResource(DrawableIds.common_btn_stateful);
            powerLeft.setTag("-1");
            powerLeft.setOnClickListener(clickListener);
            powerCenter.setTag("1");
            powerCenter.setOnClickListener(clickListener);
            powerRight.setTag("0");
            powerRight.setOnClickListener(clickListener);
        } else if (devices.size() == 3) {
            powerLeft.setVisibility(View.VISIBLE);
            powerCenter.setVisibility(View.VISIBLE);
            powerRight.setVisibility(View.VISIBLE);

            powerLeftText.setText(getDeviceLabel(context, devices, 2));
            powerCenterText.setText(getDeviceLabel(context, devices, 1));
            powerRightText.setText(getDeviceLabel(context, devices, 0));

            powerLeft.setTag("2");
            powerLeft.setOnClickListener(clickListener);
            powerCenter.setTag("1");
            powerCenter.setOnClickListener(clickListener);
            powerRight.setTag("0");
            powerRight.setOnClickListener(clickListener);
        }

        return powerWrapper;
    }

    /**
     * Row version of createCurrentDeviceButton: one large button centered in a full-width wrapper
     * with side margins. Its wrapper params are LinearLayout params, so it expects a LinearLayout
     * parent, unlike createCurrentDeviceButton. Matching and the cIndex rules are the same as
     * there.
     */
    public static View createCurrentDeviceButtonRow(Context context, List<Device2> devices,
            DeviceInfo currentDevice, View.OnClickListener clickListener, int topMarginResourceId, boolean edit) {
        int cIndex = -1;
        for (final Device2 device2 : devices) {
            ++cIndex;
            if (device2.getData().getModel().equals(currentDevice.getModel())) {
                break;
            }
        }

        RelativeLayout powerWrapper = new RelativeLayout(context);

        if (cIndex > -1) {
            LinearLayout.LayoutParams topWrapperParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            topWrapperParams.topMargin = context.getResources().getDimensionPixelSize(topMarginResourceId);
            topWrapperParams.rightMargin = context.getResources().getDimensionPixelSize(DimenRes.controlpad_side_margin);
            topWrapperParams.leftMargin = context.getResources().getDimensionPixelSize(DimenRes.controlpad_side_margin);
            powerWrapper.setLayoutParams(topWrapperParams);

            ImageButton powerCenter = new ImageButton(context);
            RelativeLayout.LayoutParams pmParams = buttonLayoutParams(true);
            pmParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            pmParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            powerCenter.setLayoutParams(pmParams);
            powerCenter.setBackgroundResource(edit ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful);
            powerCenter.setImageResource(DrawableIds.remote_icon_pw);
            powerCenter.setId(20060);
            powerWrapper.addView(powerCenter);

            TextView powerCenterText = new TextView(context);
            // The label width is a fixed 65 dp, while the button follows buttonSizeDp.
            RelativeLayout.LayoutParams bottomTextParams = new RelativeLayout.LayoutParams(dpToPixels(65), ViewGroup.LayoutParams.WRAP_CONTENT);
            bottomTextParams.addRule(RelativeLayout.ALIGN_LEFT, powerCenter.getId());
            bottomTextParams.addRule(RelativeLayout.BELOW, powerCenter.getId());
            bottomTextParams.setMargins(0, (int) context.getResources().getDimension(DimenRes.controlpad_power_btn_text_margin_top), 0, 0);
            powerCenterText.setLayoutParams(bottomTextParams);
            powerCenterText.setGravity(Gravity.CENTER);
            powerCenterText.setTextColor(context.getResources().getColor(Color2.remote_ctrl_pad_text));
            powerCenterText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            powerWrapper.addView(powerCenterText);

            powerCenterText.setText(DeviceUtils.getDeviceTypeName(context,
                    currentDevice.getVersion()));
            powerCenter.setTag(String.valueOf(cIndex));
            powerCenter.setOnClickListener(clickListener);
        }

        // Same rule as createCurrentDeviceButton: without a Power or PowerOn codeset the row keeps
        // its space but is invisible.
        final boolean hasPowerCods = currentDevice.hasCodeset("Power")
                || currentDevice.hasCodeset("PowerOn");
        if (!hasPowerCods)
            powerWrapper.setVisibility(View.INVISIBLE);
        return powerWrapper;
    }

    /**
     * construct a image button with setup defaults
     * 
     * @param ctx
     * @param id
     * @param normal
     * @param pressed
     * @param overlayContentDesc
     * @param edit
     * @param themeRes
     * @param cmd
     * @param clickListener
     * @return View
     */
    public static View createImageButton(Context ctx, int id, int normal, int pressed, int overlayContentDesc, int edit, int themeRes, String cmd, View.OnClickListener clickListener) {
        // Square ImageButton with weight 1, meant for a horizontal LinearLayout. The parameter
        // named edit is the background drawable id, so the caller chooses between edit and normal
        // backgrounds, and themeRes is the icon. overlayContentDesc is a string id that is
        // resolved for the content description.
        View ibDefault = new ImageButton(ctx);
        ibDefault.setBackgroundResource(edit);
        ((ImageButton) ibDefault).setImageResource(themeRes);
        ibDefault.setTag(cmd);
        ibDefault.setId(id);
        ibDefault.setOnClickListener(clickListener);
        ibDefault.setContentDescription(ctx.getString(overlayContentDesc));
        LinearLayout.LayoutParams ibLayoutProps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        ibLayoutProps.width = dpToPixels(buttonSizeDp);
        ibLayoutProps.height = dpToPixels(buttonSizeDp);
        ibDefault.setLayoutParams(ibLayoutProps);
        return ibDefault;
    }

    /**
     * constructs a two way rocker with an upper and a lower touch area over a shared background image
     */
    public static View createRockerButton(Context context, int baseId, int imageId, int imageResourceId, int labelId,
            int leftMargin, int rightMargin, int topMargin, int bottomMargin, int upperId, int upperLabelId,
            int lowerId, int lowerLabelId, List<String> rules, int upperPressedResId, int lowerPressedResId,
            String upperTag, String lowerTag, View.OnClickListener clickListener, boolean touchMode, boolean edit) {
        // Builds a 77 x 241 dp RelativeLayout. It holds a full-size image and two 117 dp touch
        // areas, an upper and a lower, stacked from the top. In edit mode each area gets an edit
        // badge. baseId, imageId, upperId and lowerId become view ids, and the lower area is
        // placed BELOW upperId, so that id must be distinct.
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setId(baseId);
        RelativeLayout.LayoutParams rlLayoutProps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rlLayoutProps.width = dpToPixels(77);
        rlLayoutProps.height = dpToPixels(241);

        // Left, right and top margins are used as pixels, while the bottom margin is converted
        // from dp. Zero or negative values leave the default margin of 0.
        if (leftMargin > 0) {
            rlLayoutProps.leftMargin = leftMargin;
        }

        if (rightMargin > 0) {
            rlLayoutProps.rightMargin = rightMargin;
        }

        if (topMargin > 0) {
            rlLayoutProps.topMargin = topMargin;
        }

        if (bottomMargin > 0) {
            rlLayoutProps.bottomMargin = dpToPixels(bottomMargin);
        }

        // Each rule is a decimal 'verb' or 'verb,anchor' string passed straight to addRule, so '9'
        // becomes addRule(9) and '3,500' becomes addRule(3, 500). Strings with more parts are
        // skipped, and a non-numeric part makes Integer.parseInt throw NumberFormatException.
        if (rules != null && rules.size() > 0) {
            String[] ruleData;
            for (final String rule : rules) {
                ruleData = rule.split(",");
                if (ruleData.length == 1) {
                    rlLayoutProps.addRule(Integer.parseInt(ruleData[0]));
                } else if (ruleData.length == 2) {
                    rlLayoutProps.addRule(Integer.parseInt(ruleData[0]), Integer.parseInt(ruleData[1]));
                }
            }
        }

        // fan and up/down rockers stay disabled in edit mode
        boolean fixedRocker = upperTag.equalsIgnoreCase("FAN_HIGH") || lowerTag.equalsIgnoreCase("FAN_LOW")
                || upperTag.equalsIgnoreCase("UP") || lowerTag.equalsIgnoreCase("Down");
        relativeLayout.setLayoutParams(rlLayoutProps);

        // Stored in the static channelImage, replacing the previous rocker's image; the touch
        // listeners below keep this instance.
        channelImage = new ImageView(context);
        channelImage.setId(imageId);
        channelImage.setClickable(true);
        // The background image is clickable too and goes to the same listener, but it carries no
        // tag.
        channelImage.setOnClickListener(clickListener);
        channelImage.setContentDescription(context.getString(labelId));
        channelImage.setImageResource(imageResourceId);
        RelativeLayout.LayoutParams imageLayoutProps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        channelImage.setLayoutParams(imageLayoutProps);
        relativeLayout.addView(channelImage);

        View upperArea = new View(context);
        upperArea.setTag(upperTag);
        upperArea.setId(upperId);
        RelativeLayout.LayoutParams upperLayoutProps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        upperLayoutProps.height = dpToPixels(117);
        upperLayoutProps.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        upperLayoutProps.addRule(RelativeLayout.CENTER_HORIZONTAL);
        upperArea.setContentDescription(context.getString(upperLabelId));
        // The areas are disabled only when a fixed rocker is built in edit mode; every other
        // combination leaves them enabled.
        upperArea.setEnabled(!edit || !fixedRocker);
        // Channel up and down are plain clicks. Every other tag gets a RepeatTouchListener, which
        // swaps channelImage to the pressed image while touched and, in touch mode, repeats the
        // command while held.
        if (upperTag.equalsIgnoreCase("Channel_Up")) {
            upperArea.setClickable(true);
            upperArea.setOnClickListener(clickListener);
        } else {
            upperArea.setOnTouchListener(new RepeatTouchListener(channelImage, upperPressedResId, touchMode));
        }
        upperArea.setLayoutParams(upperLayoutProps);
        relativeLayout.addView(upperArea);

        // Fixed rockers get no badge. For the others the badge is anchored by upperId to the
        // top-left corner of the upper area.
        if (edit && !fixedRocker) {
            ImageView iv = new ImageView(context);
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlParams.width = context.getResources().getDimensionPixelSize(DimenRes.edit_remote_icon_size);
            rlParams.height = context.getResources().getDimensionPixelSize(DimenRes.edit_remote_icon_size);
            rlParams.addRule(RelativeLayout.ALIGN_TOP, upperId);
            rlParams.addRule(RelativeLayout.ALIGN_LEFT, upperId);
            iv.setLayoutParams(rlParams);
            iv.setImageResource(DrawableIds.edit_remote_edit_ic_only);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            relativeLayout.addView(iv);
        }

        View lowerArea = new View(context);
        lowerArea.setTag(lowerTag);
        lowerArea.setId(lowerId);
        RelativeLayout.LayoutParams lowerLayoutProps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lowerLayoutProps.height = dpToPixels(117);
        lowerLayoutProps.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // BELOW uses the upper area's id, so the lower area starts 117 dp down. Together the two
        // areas cover 234 of the 241 dp.
        lowerLayoutProps.addRule(RelativeLayout.BELOW, upperArea.getId());
        lowerArea.setContentDescription(context.getString(lowerLabelId));
        lowerArea.setEnabled(!edit || !fixedRocker);
        // Only a Channel_Down tag gets a plain click listener, compared ignoring case like
        // Channel_Up above.
        if (lowerTag.equalsIgnoreCase("Channel_Down")) {
            lowerArea.setClickable(true);
            lowerArea.setOnClickListener(clickListener);
        } else {
            lowerArea.setOnTouchListener(new RepeatTouchListener(channelImage, lowerPressedResId, touchMode));
        }
        lowerArea.setLayoutParams(lowerLayoutProps);
        relativeLayout.addView(lowerArea);

        if (edit && !fixedRocker) {
            ImageView iv = new ImageView(context);
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlParams.width = context.getResources().getDimensionPixelSize(DimenRes.edit_remote_icon_size);
            rlParams.height = context.getResources().getDimensionPixelSize(DimenRes.edit_remote_icon_size);
            // This badge sits at the bottom-left corner of the lower area, the reverse of the
            // upper badge's top-left position.
            rlParams.addRule(RelativeLayout.ALIGN_BOTTOM, lowerId);
            rlParams.addRule(RelativeLayout.ALIGN_LEFT, lowerId);
            iv.setLayoutParams(rlParams);
            iv.setImageResource(DrawableIds.edit_remote_edit_ic_only);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            relativeLayout.addView(iv);
        }
        return relativeLayout;
    }

    /**
     * constructs the transport cluster (stop, play/pause, fast forward, rewind, next, previous)
     */
    public static View createTransportPad(Context context, List<String> rules, int leftMargin, int rightMargin,
            int topMargin, int bottomMargin, View.OnClickListener clickListener, boolean edit) {
        // Three rows of two square buttons: Play|Pause and Stop, Rewind and Fast_Forward, Previous
        // and Next. The second button of each pair is pinned to the right edge and the first is
        // placed LEFT_OF it. Each button has a fixed id because the LEFT_OF and BELOW rules chain
        // through those ids.
        RelativeLayout rl = new RelativeLayout(context);
        RelativeLayout.LayoutParams rlLayoutProps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // alignWithParent makes a rule whose anchor is missing or GONE fall back to the parent's
        // edge.
        rlLayoutProps.alignWithParent = true;

        if (leftMargin > 0) {
            rlLayoutProps.leftMargin = leftMargin;
        }

        if (rightMargin > 0) {
            rlLayoutProps.rightMargin = rightMargin;
        }

        if (topMargin > 0) {
            rlLayoutProps.topMargin = topMargin;
        }

        // As in createRockerButton, only the bottom margin is converted from dp.
        if (bottomMargin > 0) {
            rlLayoutProps.bottomMargin = dpToPixels(bottomMargin);
        }

        if (rules != null && rules.size() > 0) {
            String[] ruleData;
            for (final String rule : rules) {
                ruleData = rule.split(",");
                if (ruleData.length == 1) {
                    rlLayoutProps.addRule(Integer.parseInt(ruleData[0]));
                } else if (ruleData.length == 2) {
                    rlLayoutProps.addRule(Integer.parseInt(ruleData[0]), Integer.parseInt(ruleData[1]));
                }
            }
        }
        rl.setLayoutParams(rlLayoutProps);

        // Stop is built first because play/pause and fast forward are positioned against its id.
        ImageButton stopBtn = new ImageButton(context);
        stopBtn.setOnClickListener(clickListener);
        stopBtn.setTag("Stop");
        stopBtn.setId(200011);
        stopBtn.setBackgroundResource(edit ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful);
        stopBtn.setImageResource(DrawableIds.remote_icon_stop);
        stopBtn.setContentDescription(context.getString(StringIds.button_stop));
        RelativeLayout.LayoutParams stopLayoutProps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        stopLayoutProps.width = dpToPixels(buttonSizeDp);
        stopLayoutProps.height = dpToPixels(buttonSizeDp);
        // The first two rows get a 19 dp bottom gap, and the right-hand buttons an 18 dp left gap
        // from their partners.
        stopLayoutProps.bottomMargin = dpToPixels(19);
        stopLayoutProps.leftMargin = dpToPixels(18);
        stopLayoutProps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        stopBtn.setLayoutParams(stopLayoutProps);
        rl.addView(stopBtn);

        ImageButton playPauseBtn = new ImageButton(context);
        playPauseBtn.setOnClickListener(clickListener);
        playPauseBtn.setTag("Play|Pause");
        playPauseBtn.setId(200010);
        playPauseBtn.setBackgroundResource(edit ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful);
        playPauseBtn.setImageResource(DrawableIds.remote_icon_play_pause);
        playPauseBtn.setContentDescription(context.getString(StringIds.button_play_pause));
        RelativeLayout.LayoutParams playPauseLayoutProps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        playPauseLayoutProps.width = dpToPixels(buttonSizeDp);
        playPauseLayoutProps.height = dpToPixels(buttonSizeDp);
        playPauseLayoutProps.bottomMargin = dpToPixels(19);
        // Play/pause goes left of stop and is aligned to the top, which sets the height of the
        // first row.
        playPauseLayoutProps.addRule(RelativeLayout.LEFT_OF, stopBtn.getId());
        playPauseLayoutProps.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        playPauseBtn.setLayoutParams(playPauseLayoutProps);
        rl.addView(playPauseBtn);

        ImageButton ffwdBtn = new ImageButton(context);
        ffwdBtn.setOnClickListener(clickListener);
        ffwdBtn.setTag("Fast_Forward");
        ffwdBtn.setId(200013);
        ffwdBtn.setBackgroundResource(edit ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful);
        ffwdBtn.setImageResource(DrawableIds.remote_icon_forward);
        ffwdBtn.setContentDescription(context.getString(StringIds.button_fast_forward));
        RelativeLayout.LayoutParams ffwdLayoutProps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ffwdLayoutProps.width = dpToPixels(buttonSizeDp);
        ffwdLayoutProps.height = dpToPixels(buttonSizeDp);
        ffwdLayoutProps.bottomMargin = dpToPixels(19);
        ffwdLayoutProps.leftMargin = dpToPixels(18);
        ffwdLayoutProps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Fast forward hangs BELOW stop on the right edge and starts the second row.
        ffwdLayoutProps.addRule(RelativeLayout.BELOW, stopBtn.getId());
        ffwdBtn.setLayoutParams(ffwdLayoutProps);
        rl.addView(ffwdBtn);

        ImageButton rewindBtn = new ImageButton(context);
        rewindBtn.setOnClickListener(clickListener);
        rewindBtn.setTag("Rewind");
        rewindBtn.setId(200012);
        rewindBtn.setBackgroundResource(edit ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful);
        rewindBtn.setImageResource(DrawableIds.remote_icon_rewind);
        rewindBtn.setContentDescription(context.getString(StringIds.button_rewind));
        RelativeLayout.LayoutParams rewindLayoutProps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rewindLayoutProps.width = dpToPixels(buttonSizeDp);
        rewindLayoutProps.height = dpToPixels(buttonSizeDp);
        rewindLayoutProps.bottomMargin = dpToPixels(19);
        // Rewind goes LEFT_OF fast forward and BELOW play/pause, so both of those buttons need
        // their ids before layout.
        rewindLayoutProps.addRule(RelativeLayout.LEFT_OF, ffwdBtn.getId());
        rewindLayoutProps.addRule(RelativeLayout.BELOW, playPauseBtn.getId());
        rewindBtn.setLayoutParams(rewindLayoutProps);
        rl.addView(rewindBtn);

        ImageButton nextBtn = new ImageButton(context);
        nextBtn.setOnClickListener(clickListener);
        nextBtn.setTag("Next");
        nextBtn.setId(200015);
        nextBtn.setBackgroundResource(edit ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful);
        nextBtn.setImageResource(DrawableIds.remote_icon_next);
        nextBtn.setContentDescription(context.getString(StringIds.button_next));
        RelativeLayout.LayoutParams nextLayoutProps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        nextLayoutProps.width = dpToPixels(buttonSizeDp);
        nextLayoutProps.height = dpToPixels(buttonSizeDp);
        nextLayoutProps.leftMargin = dpToPixels(18);
        nextLayoutProps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Next ends the right column below fast forward; the last row has no bottom gap.
        nextLayoutProps.addRule(RelativeLayout.BELOW, ffwdBtn.getId());
        nextBtn.setLayoutParams(nextLayoutProps);
        rl.addView(nextBtn);

        ImageButton previousBtn = new ImageButton(context);
        previousBtn.setOnClickListener(clickListener);
        previousBtn.setTag("Previous");
        previousBtn.setId(200014);
        previousBtn.setBackgroundResource(edit ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful);
        previousBtn.setImageResource(DrawableIds.remote_icon_pre);
        previousBtn.setContentDescription(context.getString(StringIds.button_previous));
        RelativeLayout.LayoutParams previousLayoutProps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        previousLayoutProps.width = dpToPixels(buttonSizeDp);
        previousLayoutProps.height = dpToPixels(buttonSizeDp);
        // Previous closes the left column, left of next and below rewind.
        previousLayoutProps.addRule(RelativeLayout.LEFT_OF, nextBtn.getId());
        previousLayoutProps.addRule(RelativeLayout.BELOW, rewindBtn.getId());
        previousBtn.setLayoutParams(previousLayoutProps);
        rl.addView(previousBtn);

        return rl;
    }

    /**
     * constructs the two row media control pad; the button order is mirrored for right to left locales
     */
    public static View createMediaControlPad(Context context, DeviceInfo device, int leftMargin, int rightMargin,
            int topMargin, int bottomMargin, View.OnClickListener clickListener, boolean skipMode, boolean edit) {
        // Two centered rows of media buttons in a FrameLayout: Rewind, Play, Pause and
        // Fast_Forward on top, then Previous or Skip_Back, Record, Stop, and Next or Skip_Forward
        // below. createMediaButton disables any button whose command has no codeset on the device,
        // and in edit mode a badge goes only on enabled buttons. For a right-to-left locale each
        // row is built in reverse order.
        FrameLayout padWrapper = new FrameLayout(context);
        padWrapper.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams rowsLayoutProps = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the bottom margin is converted from dp; the left and right margins are applied as
        // pixels, even when they are zero.
        if (bottomMargin > 0) {
            rowsLayoutProps.bottomMargin = dpToPixels(bottomMargin);
        }
        rowsLayoutProps.leftMargin = leftMargin;
        rowsLayoutProps.rightMargin = rightMargin;
        rows.setLayoutParams(rowsLayoutProps);

        LinearLayout topRow = new LinearLayout(context);
        topRow.setOrientation(LinearLayout.HORIZONTAL);
        topRow.setGravity(Gravity.CENTER_HORIZONTAL);
        topRow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // isRightToLeft is checked again for each row, with the same default locale, so the two
        // rows mirror together.
        if (!DeviceUtils.isRightToLeft(context, Locale.getDefault())) {
            FrameLayout rewind = createMediaButton(context, mediaButtonWidthDp, mediaButtonHeightDp, device, "Rewind",
                    DrawableIds.remote_icon_rewind, DrawableIds.remote_media_left_stateful, clickListener,
                    context.getString(StringIds.button_rewind), topMargin, true);
            // Child 0 of the returned frame is the inner ImageButton, whose enabled state reflects
            // the device's codesets. The badge is added to the same frame, at the top below the
            // edit top margin.
            if (edit && rewind.getChildAt(0).isEnabled()) {
                ImageView iv = new ImageView(context);
                FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ivParams.width = context.getResources().getDimensionPixelSize(DimenRes.edit_remote_icon_size);
                ivParams.height = context.getResources().getDimensionPixelSize(DimenRes.edit_remote_icon_size);
                ivParams.gravity = Gravity.TOP;
                ivParams.topMargin = context.getResources().getDimensionPixelSize(DimenRes.edit_media_controlpad_top_margin);
                iv.setLayoutParams(ivParams);
                iv.setImageResource(DrawableIds.edit_remote_edit_ic_only);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                rewind.addView(iv);
            }
            topRow.addView(rewind);

            // Top-row buttons pass useTopMargin true, so topMargin in dp pushes them down.
            // Bottom-row buttons pass false and get the fixed bottom margin instead.
            FrameLayout play = createMediaButton(context, mediaButtonWidthDp, mediaButtonHeightDp, device, "Play",
                    DrawableIds.remote_icon_play, DrawableIds.remote_media_middle_stateful, clickListener,
                    context.getString(StringIds.button_play), topMargin, true);
            if (edit && play.getChildAt(0).isEnabled()) {
                ImageView iv = new ImageView(context);
                FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ivParams.width = context.getResources().getDimensionPixelSize(DimenRes.edit_remote_icon_size);
                ivParams.height = context.getResources().getDimensionPixelSize(DimenRes.edit_remote_icon_size);
                ivParams.topMargin = context.getResources().getDimensionPixelSize(DimenRes.edit_media_controlpad_top_margin);
                ivParams.gravity = Gravity.TOP;
                iv.setLayoutParams(ivParams);
                iv.setImageResource(DrawableIds.edit_remote_edit_ic_only);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                play.addView(iv);
            }
            topRow.addView(play);

            FrameLayout pause = createMediaButton(context, mediaButtonWidthDp, mediaButtonHeightDp, device, "Pause",
                    DrawableIds.remote_icon_pause, DrawableIds.remote_media_middle_stateful, clickListener,
                    context.getString(StringIds.button_pause), topMargin, true);
            if (edit && pause.getChildAt(0).isEnabled()) {
                ImageView iv = new ImageView(context);
                FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ivParams.width = context.getResources().getDimensionPixelSize(DimenRes.edit_remote_icon_size);
                ivParams.height = context.getResources().getDimensionPixelSize(DimenRes.edit_remote_icon_size);
                ivParams.topMargin = context.getResources().getDimensionPixelSize(DimenRes.edit_media_controlpad_top_margin);
                ivParams.gravity = Gravity.TOP;
                iv.setLayoutParams(ivParams);
                iv.setImageResource(DrawableIds.edit_remote_edit_ic_only);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                pause.addView(iv);
            }
            topRow.addView(pause);

            FrameLayout fastForward = createMediaButton(context, mediaButtonWidthDp, mediaButtonHeightDp, device,
                    "Fast_Forward", DrawableIds.remote_icon_forward, DrawableIds.remote_media_right_stateful,
                    clickListener, context.getString(StringIds.button_fast_forward), topMargin, true);
            if (edit && fastForward.getChildAt(0).isEnabled()) {
                ImageView iv = new ImageView(context);
                FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ivParams.width = context.getResources().getDimensionPixelSize(DimenRes.edit_remote_icon_size);
                ivParams.height = context.getResources().getDimensionPixelSize(DimenRes.edit_remote_icon_size);
                ivParams.topMargin = context.getResources().getDimensionPixelSize(DimenRes.edit_media_controlpad_top_margin);
                ivParams.gravity = Gravity.TOP;
                iv.setLayoutParams(ivParams);
                iv.setImageResource(DrawableIds.edit_remote_edit_ic_only);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                fastForward.addView(iv);
            }
            topRow.addView(fastForward);
        } else {
            FrameLayout fastForward = createMediaButton(context, mediaButtonWidthDp, mediaButtonHeightDp, device,
                    "Fast_Forward", DrawableIds.remote_icon_forward, DrawableIds.remote_media_right_stateful,
                    clickListener, context.getString(StringIds.button_fast_forward), topMargin, true);
            if (edit && fastForward.getChildAt(0).isEnabled()) {
                ImageView iv = new ImageView(context);
                FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ivParams.width = context.getResources().getDimensionPixelSize(DimenRes.edit_remote_icon_size);
                ivParams.height = context.getResources().getDimensionPixelSize(DimenRes.edit_remote_icon_size);
                ivParams.topMargin = context.getResources().getDimensionPixelSize(DimenRes.edit_media_controlpad_top_margin);
                ivParams.gravity = Gravity.TOP;
                iv.setLayoutParams(ivParams);
                iv.setImageResource(DrawableIds.edit_remote_edit_ic_only);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                fastForward.addView(iv);
            }
            topRow.addView(fastForward);

            FrameLayout pause = createMediaButton(context, mediaButtonWidthDp, mediaButtonHeightDp, device, "Pause",
                    DrawableIds.remote_icon_pause, DrawableIds.remote_media_middle_stateful, clickListener,
                    context.getString(StringIds.button_pause), topMargin, true);
            if (edit && pause.getChildAt(0).isEnabled()) {
                ImageView iv = new ImageView(context);
                FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ivParams.width = context.getResources().getDimensionPixelSize(DimenRes.edit_remote_icon_size);
                ivParams.height = context.getResources().getDimensionPixelSize(DimenRes.edit_remote_icon_size);
                ivParams.topMargin = context.getResources().getDimensionPixelSize(DimenRes.edit_media_controlpad_top_margin);
                ivParams.gravity = Gravity.TOP;
                iv.setLayoutParams(ivParams);
                iv.setImageResource(DrawableIds.edit_remote_edit_ic_only);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                pause.addView(iv);
            }
            topRow.addView(pause);

            FrameLayout play = createMediaButton(context, mediaButtonWidthDp, mediaButtonHeightDp, device, "Play",
                    DrawableIds.remote_icon_play, DrawableIds.remote_media_middle_stateful, clickListener,
                    context.getString(StringIds.button_play), topMargin, true);
            if (edit && play.getChildAt(0).isEnabled()) {
                ImageView iv = new ImageView(context);
                FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ivParams.width = context.getResources().getDimensionPixelSize(DimenRes.edit_remote_icon_size);
                ivParams.height = context.getResources().getDimensionPixelSize(DimenRes.edit_remote_icon_size);
                ivParams.topMargin = context.getResources().getDimensionPixelSize(DimenRes.edit_media_controlpad_top_margin);
                ivParams.gravity = Gravity.TOP;
                iv.setLayoutParams(ivParams);
                iv.setImageResource(DrawableIds.edit_remote_edit_ic_only);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                play.addView(iv);
            }
            topRow.addView(play);

            FrameLayout rewind = createMediaButton(context, mediaButtonWidthDp, mediaButtonHeightDp, device, "Rewind",
                    DrawableIds.remote_icon_rewind, DrawableIds.remote_media_left_stateful, clickListener,
                    context.getString(StringIds.button_rewind), topMargin, true);
            if (edit && rewind.getChildAt(0).isEnabled()) {
                ImageView iv = new ImageView(context);
                FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ivParams.width = context.getResources().getDimensionPixelSize(DimenRes.edit_remote_icon_size);
                ivParams.height = context.getResources().getDimensionPixelSize(DimenRes.edit_remote_icon_size);
                ivParams.gravity = Gravity.TOP;
                ivParams.topMargin = context.getResources().getDimensionPixelSize(DimenRes.edit_media_controlpad_top_margin);
                iv.setLayoutParams(ivParams);
                iv.setImageResource(DrawableIds.edit_remote_edit_ic_only);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                rewind.addView(iv);
            }
            topRow.addView(rewind);
        }
        rows.addView(topRow);

        LinearLayout bottomRow = new LinearLayout(context);
        LinearLayout.LayoutParams bottomRowLayoutProps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomRow.setOrientation(LinearLayout.HORIZONTAL);
        bottomRow.setGravity(Gravity.CENTER_HORIZONTAL);
        bottomRow.setLayoutParams(bottomRowLayoutProps);

        if (!DeviceUtils.isRightToLeft(context, Locale.getDefault())) {
            // skipMode swaps the command tag and icon to the skip variants; the content
            // description stays the previous/next string.
            FrameLayout previous = createMediaButton(context, mediaButtonWidthDp, mediaButtonHeightDp, device,
                    skipMode ? "Skip_Back" : "Previous",
                    skipMode ? DrawableIds.remote_icon_skip_back : DrawableIds.remote_icon_pre,
                    DrawableIds.remote_media_b_left_stateful, clickListener,
                    context.getString(StringIds.button_previous), topMargin, false);
            if (edit && previous.getChildAt(0).isEnabled()) {
                ImageView iv = new ImageView(context);
                FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ivParams.width = context.getResources().getDimensionPixelSize(DimenRes.edit_remote_icon_size);
                ivParams.height = context.getResources().getDimensionPixelSize(DimenRes.edit_remote_icon_size);
                // Bottom-row badges use BOTTOM gravity and no margin, the opposite edge from the
                // top-row badges.
                ivParams.gravity = Gravity.BOTTOM;
                iv.setLayoutParams(ivParams);
                iv.setImageResource(DrawableIds.edit_remote_edit_ic_only);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                previous.addView(iv);
            }
            bottomRow.addView(previous);

            FrameLayout record = createMediaButton(context, mediaButtonWidthDp, mediaButtonHeightDp, device, "Record",
                    DrawableIds.remote_icon_record, DrawableIds.remote_media_b_middle_stateful, clickListener,
                    context.getString(StringIds.button_record), topMargin, false);
            if (edit && record.getChildAt(0).isEnabled()) {
                ImageView iv = new ImageView(context);
                FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ivParams.width = context.getResources().getDimensionPixelSize(DimenRes.edit_remote_icon_size);
                ivParams.height = context.getResources().getDimensionPixelSize(DimenRes.edit_remote_icon_size);
                ivParams.gravity = Gravity.BOTTOM;
                iv.setLayoutParams(ivParams);
                iv.setImageResource(DrawableIds.edit_remote_edit_ic_only);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                record.addView(iv);
            }
            bottomRow.addView(record);

            // stop takes the record slot as well when the device cannot record
            int stopWidth;
            // Record is made GONE so it takes no width, and Stop doubles in width: 75 dp becomes
            // 150 dp, 130 dp in compact mode. The row then stays as wide as four buttons: 75 + 150
            // + 75 = 300 dp.
            if (!device.hasCodeset("Record")) {
                record.setVisibility(View.GONE);
                stopWidth = mediaButtonWidthDp * 2;
            } else {
                record.setVisibility(View.VISIBLE);
                stopWidth = mediaButtonWidthDp;
            }

            // Stop is built after the width decision because createMediaButton fixes its size when
            // it creates it.
            FrameLayout stop = createMediaButton(context, stopWidth, mediaButtonHeightDp, device, "Stop",
                    DrawableIds.remote_icon_stop, DrawableIds.remote_media_b_middle_stateful, clickListener,
                    context.getString(StringIds.button_stop), topMargin, false);
            if (edit && stop.getChildAt(0).isEnabled()) {
                ImageView iv = new ImageView(context);
                FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ivParams.width = context.getResources().getDimensionPixelSize(DimenRes.edit_remote_icon_size);
                ivParams.height = context.getResources().getDimensionPixelSize(DimenRes.edit_remote_icon_size);
                ivParams.gravity = Gravity.BOTTOM;
                iv.setLayoutParams(ivParams);
                iv.setImageResource(DrawableIds.edit_remote_edit_ic_only);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                stop.addView(iv);
            }
            bottomRow.addView(stop);

            FrameLayout next = createMediaButton(context, mediaButtonWidthDp, mediaButtonHeightDp, device,
                    skipMode ? "Skip_Forward" : "Next",
                    skipMode ? DrawableIds.remote_icon_skip_ff : DrawableIds.remote_icon_next,
                    DrawableIds.remote_media_b_right_stateful, clickListener,
                    context.getString(StringIds.button_next), topMargin, false);
            if (edit && next.getChildAt(0).isEnabled()) {
                ImageView iv = new ImageView(context);
                FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ivParams.width = context.getResources().getDimensionPixelSize(DimenRes.edit_remote_icon_size);
                ivParams.height = context.getResources().getDimensionPixelSize(DimenRes.edit_remote_icon_size);
                ivParams.gravity = Gravity.BOTTOM;
                iv.setLayoutParams(ivParams);
                iv.setImageResource(DrawableIds.edit_remote_edit_ic_only);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                next.addView(iv);
            }
            bottomRow.addView(next);
        } else {
            FrameLayout next = createMediaButton(context, mediaButtonWidthDp, mediaButtonHeightDp, device,
                    skipMode ? "Skip_Forward" : "Next",
                    skipMode ? DrawableIds.remote_icon_skip_ff : DrawableIds.remote_icon_next,
                    DrawableIds.remote_media_b_right_stateful, clickListener,
                    context.getString(StringIds.button_next), topMargin, false);
            if (edit && next.getChildAt(0).isEnabled()) {
                ImageView iv = new ImageView(context);
                FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ivParams.width = context.getResources().getDimensionPixelSize(DimenRes.edit_remote_icon_size);
                ivParams.height = context.getResources().getDimensionPixelSize(DimenRes.edit_remote_icon_size);
                ivParams.gravity = Gravity.BOTTOM;
                iv.setLayoutParams(ivParams);
                iv.setImageResource(DrawableIds.edit_remote_edit_ic_only);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                next.addView(iv);
            }
            bottomRow.addView(next);

            // In this branch record is created before stop but added after it, giving next, stop,
            // record, previous from left to right.
            FrameLayout record = createMediaButton(context, mediaButtonWidthDp, mediaButtonHeightDp, device, "Record",
                    DrawableIds.remote_icon_record, DrawableIds.remote_media_b_middle_stateful, clickListener,
                    context.getString(StringIds.button_record), topMargin, false);
            // stop takes the record slot as well when the device cannot record
            int stopWidth;
            if (!device.hasCodeset("Record")) {
                record.setVisibility(View.GONE);
                stopWidth = mediaButtonWidthDp * 2;
            } else {
                record.setVisibility(View.VISIBLE);
                stopWidth = mediaButtonWidthDp;
            }

            FrameLayout stop = createMediaButton(context, stopWidth, mediaButtonHeightDp, device, "Stop",
                    DrawableIds.remote_icon_stop, DrawableIds.remote_media_b_middle_stateful, clickListener,
                    context.getString(StringIds.button_stop), topMargin, false);
            if (edit && stop.getChildAt(0).isEnabled()) {
                ImageView iv = new ImageView(context);
                FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ivParams.width = context.getResources().getDimensionPixelSize(DimenRes.edit_remote_icon_size);
                ivParams.height = context.getResources().getDimensionPixelSize(DimenRes.edit_remote_icon_size);
                ivParams.gravity = Gravity.BOTTOM;
                iv.setLayoutParams(ivParams);
                iv.setImageResource(DrawableIds.edit_remote_edit_ic_only);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                stop.addView(iv);
            }
            bottomRow.addView(stop);

            // Record's badge is decided only here, after stop has been added, and it still depends
            // on record's own enabled state.
            if (edit && record.getChildAt(0).isEnabled()) {
                ImageView iv = new ImageView(context);
                FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ivParams.width = context.getResources().getDimensionPixelSize(DimenRes.edit_remote_icon_size);
                ivParams.height = context.getResources().getDimensionPixelSize(DimenRes.edit_remote_icon_size);
                ivParams.gravity = Gravity.BOTTOM;
                iv.setLayoutParams(ivParams);
                iv.setImageResource(DrawableIds.edit_remote_edit_ic_only);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                record.addView(iv);
            }
            bottomRow.addView(record);

            FrameLayout previous = createMediaButton(context, mediaButtonWidthDp, mediaButtonHeightDp, device,
                    skipMode ? "Skip_Back" : "Previous",
                    skipMode ? DrawableIds.remote_icon_skip_back : DrawableIds.remote_icon_pre,
                    DrawableIds.remote_media_b_left_stateful, clickListener,
                    context.getString(StringIds.button_previous), topMargin, false);
            if (edit && previous.getChildAt(0).isEnabled()) {
                ImageView iv = new ImageView(context);
                FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ivParams.width = context.getResources().getDimensionPixelSize(DimenRes.edit_remote_icon_size);
                ivParams.height = context.getResources().getDimensionPixelSize(DimenRes.edit_remote_icon_size);
                ivParams.gravity = Gravity.BOTTOM;
                iv.setLayoutParams(ivParams);
                iv.setImageResource(DrawableIds.edit_remote_edit_ic_only);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                previous.addView(iv);
            }
            bottomRow.addView(previous);
        }
        rows.addView(bottomRow);
        padWrapper.addView(rows);
        return padWrapper;
    }

    /**
     * constructs the dynamic ok nav pad area
     * 
     * @param context
     * @param viewId
     * @param onClickListener
     * @param layoutParams
     * @param edit
     * @return View
     */
    public static View createOkNavPad(Context context, int viewId,
            View.OnClickListener onClickListener, ViewGroup.LayoutParams layoutParams, boolean edit) {
        // Cross-shaped pad: a 58 dp OK button centered in the layout, 51 x 73 dp up and down
        // buttons above and below it, and 73 x 51 dp left and right buttons beside it. Each
        // direction is placed against OK's fixed id, and in edit mode each button gets a badge
        // anchored to its own fixed id.
        RelativeLayout rl = new RelativeLayout(context);
        // The caller's layout params are applied unchanged, so they must suit the parent the pad
        // is added to.
        rl.setLayoutParams(layoutParams);

        rl.setId(viewId);

        ImageButton okBtn = new ImageButton(context);
        okBtn.setId(200058);
        okBtn.setTag("Select");
        okBtn.setOnClickListener(onClickListener);
        // The OK button has only a stateful background and no separate image.
        okBtn.setBackgroundResource(DrawableIds.button_ok_stateful);
        okBtn.setContentDescription(context.getString(StringIds.ok));

        RelativeLayout.LayoutParams okBtnLayoutProps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        okBtnLayoutProps.width = dpToPixels(58);
        okBtnLayoutProps.height = dpToPixels(58);
        okBtnLayoutProps.setMargins(dpToPixels(-3), dpToPixels(-3), dpToPixels(-3), dpToPixels(-3));
        okBtnLayoutProps.addRule(RelativeLayout.CENTER_IN_PARENT);
        okBtn.setLayoutParams(okBtnLayoutProps);
        rl.addView(okBtn);

        if (edit) {
            ImageView iv = new ImageView(context);
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlParams.width = context.getResources().getDimensionPixelSize(
                    DimenRes.edit_remote_icon_size);
            rlParams.height = context.getResources().getDimensionPixelSize(
                    DimenRes.edit_remote_icon_size);
            // The badges use the literal ids rather than okBtn.getId(), so the two must change
            // together.
            rlParams.addRule(RelativeLayout.ALIGN_TOP, 200058);
            rlParams.addRule(RelativeLayout.ALIGN_LEFT, 200058);
            iv.setLayoutParams(rlParams);
            iv.setImageResource(DrawableIds.edit_remote_edit_ic_only);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            rl.addView(iv);
        }

        // Every direction button sends a Navigate_ tag through the shared listener and uses a
        // direction-specific stateful background instead of the common button images.
        ImageButton upBtn = new ImageButton(context);
        upBtn.setId(200069);
        upBtn.setTag("Navigate_Up");
        upBtn.setOnClickListener(onClickListener);
        upBtn.setBackgroundResource(DrawableIds.button_up_stateful);
        upBtn.setContentDescription(context.getString(StringIds.button_navigate_up));

        RelativeLayout.LayoutParams upBtnLayoutProps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        upBtnLayoutProps.width = dpToPixels(51);
        upBtnLayoutProps.height = dpToPixels(73);
        upBtnLayoutProps.setMargins(dpToPixels(8), 0, dpToPixels(7), 0);
        upBtnLayoutProps.addRule(RelativeLayout.CENTER_HORIZONTAL);
        upBtnLayoutProps.addRule(RelativeLayout.ABOVE, okBtn.getId());
        upBtn.setLayoutParams(upBtnLayoutProps);
        rl.addView(upBtn);

        if (edit) {
            ImageView iv = new ImageView(context);
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlParams.width = context.getResources().getDimensionPixelSize(
                    DimenRes.edit_remote_icon_size);
            rlParams.height = context.getResources().getDimensionPixelSize(
                    DimenRes.edit_remote_icon_size);
            rlParams.addRule(RelativeLayout.ALIGN_TOP, 200069);
            rlParams.addRule(RelativeLayout.ALIGN_LEFT, 200069);
            iv.setLayoutParams(rlParams);
            iv.setImageResource(DrawableIds.edit_remote_edit_ic_only);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            rl.addView(iv);
        }

        ImageButton downBtn = new ImageButton(context);
        downBtn.setTag("Navigate_Down");
        downBtn.setId(200070);
        downBtn.setOnClickListener(onClickListener);
        downBtn.setBackgroundResource(DrawableIds.button_down_stateful);
        downBtn.setContentDescription(context.getString(StringIds.button_navigate_down));

        RelativeLayout.LayoutParams downBtnLayoutProps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        downBtnLayoutProps.width = dpToPixels(51);
        downBtnLayoutProps.height = dpToPixels(73);
        downBtnLayoutProps.setMargins(dpToPixels(8), dpToPixels(1), dpToPixels(7), 0);
        downBtnLayoutProps.addRule(RelativeLayout.CENTER_HORIZONTAL);
        downBtnLayoutProps.addRule(RelativeLayout.BELOW, okBtn.getId());
        downBtn.setLayoutParams(downBtnLayoutProps);
        rl.addView(downBtn);

        if (edit) {
            ImageView iv = new ImageView(context);
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlParams.width = context.getResources().getDimensionPixelSize(
                    DimenRes.edit_remote_icon_size);
            rlParams.height = context.getResources().getDimensionPixelSize(
                    DimenRes.edit_remote_icon_size);
            // The down badge aligns to the bottom-left corner, since the down arm extends downward
            // from OK.
            rlParams.addRule(RelativeLayout.ALIGN_BOTTOM, 200070);
            rlParams.addRule(RelativeLayout.ALIGN_LEFT, 200070);
            iv.setLayoutParams(rlParams);
            iv.setImageResource(DrawableIds.edit_remote_edit_ic_only);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            rl.addView(iv);
        }

        // Left and right are wider than tall, the transpose of the up and down buttons, and are
        // vertically centered beside OK.
        ImageButton leftBtn = new ImageButton(context);
        leftBtn.setTag("Navigate_Left");
        leftBtn.setId(200071);
        leftBtn.setOnClickListener(onClickListener);
        leftBtn.setBackgroundResource(DrawableIds.button_left_stateful);
        leftBtn.setContentDescription(context.getString(StringIds.button_navigate_left));

        RelativeLayout.LayoutParams leftBtnLayoutProps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        leftBtnLayoutProps.width = dpToPixels(73);
        leftBtnLayoutProps.height = dpToPixels(51);
        leftBtnLayoutProps.setMargins(0, dpToPixels(8), 0, dpToPixels(7));
        leftBtnLayoutProps.addRule(RelativeLayout.CENTER_VERTICAL);
        leftBtnLayoutProps.addRule(RelativeLayout.LEFT_OF, okBtn.getId());
        leftBtn.setLayoutParams(leftBtnLayoutProps);
        rl.addView(leftBtn);

        if (edit) {
            ImageView iv = new ImageView(context);
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlParams.width = context.getResources().getDimensionPixelSize(
                    DimenRes.edit_remote_icon_size);
            rlParams.height = context.getResources().getDimensionPixelSize(
                    DimenRes.edit_remote_icon_size);
            rlParams.addRule(RelativeLayout.ALIGN_TOP, 200071);
            rlParams.addRule(RelativeLayout.ALIGN_LEFT, 200071);
            iv.setLayoutParams(rlParams);
            iv.setImageResource(DrawableIds.edit_remote_edit_ic_only);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            rl.addView(iv);
        }

        ImageButton rightBtn = new ImageButton(context);
        rightBtn.setTag("Navigate_Right");
        rightBtn.setId(200072);
        rightBtn.setOnClickListener(onClickListener);
        rightBtn.setBackgroundResource(DrawableIds.button_right_stateful);
        rightBtn.setContentDescription(context.getString(StringIds.button_navigate_right));

        RelativeLayout.LayoutParams rightBtnLayoutProps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rightBtnLayoutProps.width = dpToPixels(73);
        rightBtnLayoutProps.height = dpToPixels(51);
        rightBtnLayoutProps.setMargins(0, dpToPixels(8), 0, dpToPixels(7));
        rightBtnLayoutProps.addRule(RelativeLayout.CENTER_VERTICAL);
        rightBtnLayoutProps.addRule(RelativeLayout.RIGHT_OF, okBtn.getId());
        rightBtn.setLayoutParams(rightBtnLayoutProps);
        rl.addView(rightBtn);

        if (edit) {
            ImageView iv = new ImageView(context);
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlParams.width = context.getResources().getDimensionPixelSize(
                    DimenRes.edit_remote_icon_size);
            rlParams.height = context.getResources().getDimensionPixelSize(
                    DimenRes.edit_remote_icon_size);
            rlParams.addRule(RelativeLayout.ALIGN_TOP, 200072);
            // The right button's badge aligns to its right edge; every other badge aligns to a
            // left edge.
            rlParams.addRule(RelativeLayout.ALIGN_RIGHT, 200072);
            iv.setLayoutParams(rlParams);
            iv.setImageResource(DrawableIds.edit_remote_edit_ic_only);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            rl.addView(iv);
        }
        return rl;
    }

    /**
     * constructs the cast control area dialog
     * 
     * @param context
     * @param viewId
     * @param onClickListener
     * @param layoutParams
     * @param edit
     * @return View
     */
    public static View createCastControls(Context context, int viewId,
            View.OnClickListener onClickListener, ViewGroup.LayoutParams layoutParams, boolean edit) {
        // Vertical cast panel made of three parts: a row with a MediaRouteButton and the current
        // cast device name, an album-art frame with an entry-count text along its bottom, and a
        // row of previous, play/pause and next buttons. Views that may need updates get ids
        // derived from viewId: +1 art frame, +2 art image, +3 entry text, +4 play/pause button.
        // The four ids above viewId must therefore be free.
        LinearLayout llMain = new LinearLayout(context);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(layoutParams);
        llMain.setId(viewId);

        LinearLayout llForRoute = new LinearLayout(context);
        LinearLayout.LayoutParams routeLayoutProps = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llForRoute.setLayoutParams(routeLayoutProps);

        // routeChooser
        final MediaRouteButton mrb = new MediaRouteButton(context);
        mrb.setDialogFactory(CastHelper.createMediaRouteDialogFactory());
        // The route selector limits route discovery to Cast receivers for the app id from
        // CastOptionsProvider.
        final MediaRouteSelector mrs = new MediaRouteSelector.Builder()
                .addControlCategory(
                        CastMediaControlIntent.categoryForCast(CastOptionsProvider
                                .getCastAppID())).build();
        LinearLayout.LayoutParams routeBtnLayoutProps = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        routeBtnLayoutProps.width = dpToPixels(25);
        routeBtnLayoutProps.height = dpToPixels(20);
        mrb.setLayoutParams(routeBtnLayoutProps);
        mrb.setRouteSelector(mrs);
        llForRoute.addView(mrb);

        TextView castHeader = new TextView(context);
        LinearLayout.LayoutParams castHeaderLayoutProps = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This margin, the 30 px top margins and the text padding below are raw pixels, while the
        // sizes go through dpToPixels.
        castHeaderLayoutProps.leftMargin = 30;
        castHeader.setText(CastHelper.getCastDeviceName(context));
        castHeader.setLayoutParams(castHeaderLayoutProps);

        castHeader.setTextColor(context.getResources().getColor(Color2.remote_ctrl_pad_text));
        llForRoute.addView(castHeader);

        llMain.addView(llForRoute);

        FrameLayout flArtContainer = new FrameLayout(context);
        LinearLayout.LayoutParams flArtContainerLayoutProps = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flArtContainerLayoutProps.topMargin = 30;
        flArtContainerLayoutProps.width = dpToPixels(170);
        flArtContainerLayoutProps.height = dpToPixels(100);
        flArtContainer.setLayoutParams(flArtContainerLayoutProps);
        flArtContainer.setId(viewId + 1);

        ImageView artView = new ImageView(context);
        FrameLayout.LayoutParams artViewLayoutProps = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        artView.setLayoutParams(artViewLayoutProps);
        artView.setBackgroundResource(DrawableIds.cast_album_art_placeholder);
        artView.setId(viewId + 2);
        flArtContainer.addView(artView);

        TextView numEntriesTxt = new TextView(context);
        FrameLayout.LayoutParams numEntriesTxtLayoutProps = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        numEntriesTxtLayoutProps.gravity = Gravity.BOTTOM;
        // Starts blank; its id viewId + 3 lets whoever holds the panel find it, and it stays to
        // one line with an end ellipsis.
        numEntriesTxt.setText("");
        numEntriesTxt.setSingleLine(true);
        numEntriesTxt.setEllipsize(TextUtils.TruncateAt.END);
        numEntriesTxt.setGravity(Gravity.BOTTOM);
        numEntriesTxt.setPadding(20, 10, 10, 10);
        numEntriesTxt.setBackgroundColor(context.getResources().getColor(Color2.cast_bg));
        numEntriesTxt.setTextColor(context.getResources().getColor(Color2.remote_ctrl_pad_text));
        numEntriesTxt.setLayoutParams(numEntriesTxtLayoutProps);
        numEntriesTxt.setId(viewId + 3);
        flArtContainer.addView(numEntriesTxt);

        llMain.addView(flArtContainer);

        LinearLayout llMediaControls = new LinearLayout(context);
        LinearLayout.LayoutParams mediaControlsLayoutProps = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mediaControlsLayoutProps.topMargin = 30;
        llMediaControls.setLayoutParams(mediaControlsLayoutProps);

        ImageButton skipPrevious = new ImageButton(context);
        skipPrevious.setOnClickListener(onClickListener);
        skipPrevious.setTag("cast_previous");
        LinearLayout.LayoutParams skipPreviousLayoutProps = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        skipPreviousLayoutProps.width = dpToPixels(castButtonWidthDp);
        skipPreviousLayoutProps.height = dpToPixels(castButtonHeightDp);
        skipPreviousLayoutProps.gravity = Gravity.CENTER;
        skipPrevious.setLayoutParams(skipPreviousLayoutProps);
        skipPrevious.setImageResource(DrawableIds.cast_skip_previous_bg_selector);
        llMediaControls.addView(skipPrevious);

        // Starts tagged 'cast_pause' with the pause image. It is then passed to
        // CastHelper.updateCastVideoImageFromChildView after being added to the row. All three
        // transport buttons have weight 1, so they share any spare width equally.
        ImageButton playPauseStop = new ImageButton(context);
        playPauseStop.setOnClickListener(onClickListener);
        LinearLayout.LayoutParams playPauseLayoutProps = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        playPauseLayoutProps.gravity = Gravity.CENTER;
        playPauseLayoutProps.width = dpToPixels(castButtonWidthDp);
        playPauseLayoutProps.height = dpToPixels(castButtonHeightDp);
        playPauseStop.setLayoutParams(playPauseLayoutProps);

        playPauseStop.setId(viewId + 4);
        playPauseStop.setTag("cast_pause");
        playPauseStop.setImageResource(DrawableIds.cast_pause_bg_selector);
        llMediaControls.addView(playPauseStop);
        CastHelper.updateCastVideoImageFromChildView(playPauseStop,
                context);

        ImageButton skipNext = new ImageButton(context);
        skipNext.setOnClickListener(onClickListener);
        skipNext.setTag("cast_next");
        LinearLayout.LayoutParams skipNextLayoutProps = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        skipNextLayoutProps.gravity = Gravity.CENTER;
        skipNextLayoutProps.width = dpToPixels(castButtonWidthDp);
        skipNextLayoutProps.height = dpToPixels(castButtonHeightDp);
        skipNext.setLayoutParams(skipNextLayoutProps);
        skipNext.setImageResource(DrawableIds.cast_skip_next_bg_selector);
        llMediaControls.addView(skipNext);

        llMain.addView(llMediaControls);

        return llMain;
    }

    /**
     * constructs the dynamic keypad area
     * 
     * @param context
     * @param codesets
     * @param lld
     * @param leftMargin
     * @param onClickListener
     * @param edit
     * @return List<RelativeLayout>
     */
    public static List<RelativeLayout> createNumericKeypad(Context context, Map<String, IrCodeset> codesets, boolean lld,
            int leftMargin, View.OnClickListener onClickListener, boolean edit) {
        // Returns one RelativeLayout per keypad row for the caller to attach: 1-3, 4-6, 7-9, then
        // either a 10/11/12 row followed by a row of extra keys when lld is true, or a dot/0/Enter
        // row. Each button's tag is its key text, so the listener receives values such as '1',
        // 'LLD_TEN' or 'Enter'.
        List<RelativeLayout> rows = new ArrayList<RelativeLayout>();

        // Dot counts as available if either of the two dot keys exists. Each check is a
        // case-sensitive key lookup in codesets.
        boolean hasDot = codesets.containsKey(".") || codesets.containsKey("Dot_DASh");
        boolean hasEnter = codesets.containsKey("Enter");
        boolean hasDash = codesets.containsKey("---");
        // row 1
        Button one = createKeypadButton(context, 200021, "1",
                edit ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful, null, onClickListener);
        Button two = createKeypadButton(context, 200022, "2",
                edit ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful, null, onClickListener);
        Button three = createKeypadButton(context, 200023, "3",
                edit ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful, null, onClickListener);

        RelativeLayout rowOne = createKeypadRow(context, leftMargin);

        // figure out keypad positioning repeated by every row
        final RelativeLayout.LayoutParams button1Props = (RelativeLayout.LayoutParams) one
                .getLayoutParams();
        // These three params objects come from row one and are given to the matching buttons of
        // every later row, so each column (left edge, center, right edge) shares one instance.
        button1Props.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        final RelativeLayout.LayoutParams button2Props = (RelativeLayout.LayoutParams) two
                .getLayoutParams();
        button2Props.addRule(RelativeLayout.CENTER_HORIZONTAL);

        final RelativeLayout.LayoutParams button3Props = (RelativeLayout.LayoutParams) three
                .getLayoutParams();
        button3Props.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        one.setLayoutParams(button1Props);
        two.setLayoutParams(button2Props);
        three.setLayoutParams(button3Props);

        rowOne.addView(one);
        rowOne.addView(two);
        rowOne.addView(three);

        rows.add(rowOne);

        // row 2
        Button four = createKeypadButton(context, 200024, "4",
                edit ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful, null, onClickListener);
        Button five = createKeypadButton(context, 200025, "5",
                edit ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful, null, onClickListener);
        Button six = createKeypadButton(context, 200026, "6",
                edit ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful, null, onClickListener);
        RelativeLayout rowTwo = createKeypadRow(context, leftMargin);

        // Because the params objects are shared, changing one of them later moves that column's
        // button in every row.
        four.setLayoutParams(button1Props);
        five.setLayoutParams(button2Props);
        six.setLayoutParams(button3Props);

        rowTwo.addView(four);
        rowTwo.addView(five);
        rowTwo.addView(six);

        rows.add(rowTwo);

        // row 3
        Button seven = createKeypadButton(context, 200027, "7",
                edit ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful, null, onClickListener);
        Button eight = createKeypadButton(context, 200028, "8",
                edit ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful, null, onClickListener);
        Button nine = createKeypadButton(context, 200029, "9",
                edit ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful, null, onClickListener);
        RelativeLayout rowThree = createKeypadRow(context, leftMargin);

        seven.setLayoutParams(button1Props);
        eight.setLayoutParams(button2Props);
        nine.setLayoutParams(button3Props);

        rowThree.addView(seven);
        rowThree.addView(eight);
        rowThree.addView(nine);

        rows.add(rowThree);

        // row four - either 10/11/12 followed by an LLD/BS/CS row, or Dot/0/Enter
        if (lld) {
            // LLD layout: the keys tagged LLD_TEN, LLD_ELEVEN and LLD_TWELVE show 10, 11 and 12
            // through their override labels.
            Button dynamicLeft = createKeypadButton(context, 200030,
                    "LLD_TEN", edit ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful, "10",
                    onClickListener);

            Button zero = createKeypadButton(context, 200031,
                    "LLD_ELEVEN", edit ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful,
                    "11", onClickListener);

            Button dynamicRight = createKeypadButton(context, 200032,
                    "LLD_TWELVE", edit ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful,
                    "12", onClickListener);

            RelativeLayout rowFour = createKeypadRow(context, leftMargin);

            dynamicLeft.setLayoutParams(button1Props);
            zero.setLayoutParams(button2Props);
            dynamicRight.setLayoutParams(button3Props);

            rowFour.addView(dynamicLeft);
            rowFour.addView(zero);
            rowFour.addView(dynamicRight);

            rows.add(rowFour);

            // With a '---' key, the fifth row has LLD on the left, '---' on the right, and BS and
            // CS sharing the middle. Without it, LLD, BS and CS take the three standard columns.
            if (hasDash) {
                // BS and CS share the space between LLD and the dash button
                Button clear = createKeypadButton(context, 200033, "LLD",
                        edit ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful, null,
                        onClickListener);
                Button back = createKeypadButton(context, 200034, "BS",
                        edit ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful, null,
                        onClickListener);
                Button delete = createKeypadButton(context, 200035, "CS",
                        edit ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful, null,
                        onClickListener);
                Button dash = createKeypadButton(context, 200036, "---",
                        edit ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful, null,
                        onClickListener);
                RelativeLayout rowFive = createKeypadRow(context, leftMargin);

                clear.setLayoutParams(button1Props);
                // New ids replace the keypad ids so that the middle wrapper's RIGHT_OF and LEFT_OF
                // rules can anchor to these two buttons.
                clear.setId(20066);
                dash.setLayoutParams(button3Props);
                dash.setId(20067);
                rowFive.addView(clear);
                rowFive.addView(dash);

                LinearLayout.LayoutParams dashLayoutProps = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                LinearLayout dashLayout = new LinearLayout(context);
                dashLayout.setOrientation(LinearLayout.HORIZONTAL);
                dashLayout.setLayoutParams(dashLayoutProps);
                dashLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                dashLayout.addView(back);

                LinearLayout deleteLayout = new LinearLayout(context);
                deleteLayout.setOrientation(LinearLayout.HORIZONTAL);
                deleteLayout.setLayoutParams(dashLayoutProps);
                deleteLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                deleteLayout.addView(delete);

                RelativeLayout.LayoutParams layoutPropsFull = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutPropsFull.addRule(RelativeLayout.RIGHT_OF, clear.getId());
                layoutPropsFull.addRule(RelativeLayout.LEFT_OF, dash.getId());
                layoutPropsFull.addRule(RelativeLayout.CENTER_HORIZONTAL);

                LinearLayout bottomMiddleWrapper = new LinearLayout(context);
                // A weight sum of 2 with two weight-1 halves gives BS and CS half each of the
                // space between LLD and '---', each centered in its half.
                bottomMiddleWrapper.setWeightSum(2.0f);
                bottomMiddleWrapper.setLayoutParams(layoutPropsFull);
                bottomMiddleWrapper.addView(dashLayout);
                bottomMiddleWrapper.addView(deleteLayout);

                rowFive.addView(bottomMiddleWrapper);
                rows.add(rowFive);

                // if the correct backend data is not available supress the buttons for lack of functionality
                if (!codesets.containsKey("LLD")) {
                    // The edge keys become INVISIBLE so that the middle wrapper's anchors keep
                    // their place. BS and CS, each alone in its own half, become GONE.
                    clear.setVisibility(View.INVISIBLE);
                }
                if (!codesets.containsKey("BS")) {
                    back.setVisibility(View.GONE);
                }
                if (!codesets.containsKey("CS")) {
                    delete.setVisibility(View.GONE);
                }

                if (!codesets.containsKey("---")) {
                    dash.setVisibility(View.INVISIBLE);
                }
            } else {
                Button clear = createKeypadButton(context, 200033, "LLD",
                        edit ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful, null,
                        onClickListener);
                Button back = createKeypadButton(context, 200034, "BS",
                        edit ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful, null,
                        onClickListener);
                Button delete = createKeypadButton(context, 200035, "CS",
                        edit ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful, null,
                        onClickListener);
                RelativeLayout rowFive = createKeypadRow(context, leftMargin);

                clear.setLayoutParams(button1Props);
                back.setLayoutParams(button2Props);
                delete.setLayoutParams(button3Props);

                rowFive.addView(clear);
                rowFive.addView(back);
                rowFive.addView(delete);
                rows.add(rowFive);

                // if the correct backend data is not available supress the buttons for lack of functionality
                if (!codesets.containsKey("LLD")) {
                    // Missing keys here are INVISIBLE so the remaining keys keep their column
                    // positions.
                    clear.setVisibility(View.INVISIBLE);
                }
                if (!codesets.containsKey("BS")) {
                    back.setVisibility(View.INVISIBLE);
                }
                if (!codesets.containsKey("CS")) {
                    delete.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // Dot and Enter are image buttons. The dot key shows the minus icon and sends '.' as
            // its tag, even when only the other dot key exists in codesets.
            ImageButton dotBtn = createKeypadImageButton(context,
                    200037, ".",
                    edit ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful,
                            DrawableIds.remote_icon_minus,
                                    onClickListener);

            Button zero = createKeypadButton(context, 200020, "0",
                    edit ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful, null,
                    onClickListener);

            ImageButton enterBtn = createKeypadImageButton(context,
                    200038, "Enter",
                    edit ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful,
                            DrawableIds.remote_icon_enter,
                                    onClickListener);
            enterBtn.setContentDescription(context.getString(StringIds.enter));

            RelativeLayout rowFour = createKeypadRow(context, leftMargin);

            // A missing key is cleared, hidden and disabled but still added, so 0 stays in the
            // center column.
            if (!hasDot) {
                dotBtn.setImageDrawable(null);
                dotBtn.setVisibility(View.INVISIBLE);
                dotBtn.setEnabled(false);
            }
            if (!hasEnter) {
                enterBtn.setImageDrawable(null);
                enterBtn.setVisibility(View.INVISIBLE);
                enterBtn.setEnabled(false);
            }
            dotBtn.setLayoutParams(button1Props);
            zero.setLayoutParams(button2Props);
            enterBtn.setLayoutParams(button3Props);

            rowFour.addView(dotBtn);
            rowFour.addView(zero);
            rowFour.addView(enterBtn);
            rows.add(rowFour);
        }
        // The rows are returned unattached. Their LinearLayout params mean they belong in a
        // vertical LinearLayout.
        return rows;
    }

    /**
     * constructes the dynamic set of assignable buttons
     * 
     * @param context
     * @param buttonGroups
     * @param leftMargin
     * @param rightMargin
     * @param topMargin
     * @param onClickListener
     * @param onDragListener
     * @param edit
     * @return View
     */
    public static View createCustomButtonGrid(Context context, SparseArray<com.allefen.data.ButtonGroup> buttonGroups,
            int leftMargin, int rightMargin, int topMargin, View.OnClickListener onClickListener, View.OnDragListener onDragListener, boolean edit) {

        // Twelve-slot grid in three rows of four. Slots 0 to 10 hold custom buttons or add
        // buttons, and slot 11 is always the Edit/Done button. Groups are placed by their
        // getOrder() value, so order decides position, not SparseArray order.
        LinearLayout llGrid = new LinearLayout(context);
        llGrid.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        gridParams.topMargin = topMargin;
        gridParams.bottomMargin = dpToPixels(8);
        gridParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        llGrid.setLayoutParams(gridParams);

        Map<Integer, com.allefen.data.ButtonGroup> availableButtons = new HashMap<Integer, com.allefen.data.ButtonGroup>();
        List<com.allefen.data.ButtonGroup> groupItems = new ArrayList<com.allefen.data.ButtonGroup>();
        // Groups with the same order overwrite one another, the later key in the SparseArray
        // winning. Orders outside 0 to 11 are stored but never read.
        if (buttonGroups != null && buttonGroups.size() > 0) {
            for (int idx = 0; idx < buttonGroups.size(); ++idx) {
                com.allefen.data.ButtonGroup group = buttonGroups.get(buttonGroups.keyAt(idx));
                availableButtons.put(group.getOrder(), group);
            }
        }

        // sort available buttons and fill in the gaps as necessary
        for (int idx = 0; idx < 12; ++idx) {
            // A missing order gives null, which createCustomButton turns into an add button. For
            // orders {0, 2} the first slots read group, null, group, null.
            groupItems.add(availableButtons.get(idx));
        }

        for (int rIdx = 0; rIdx < 3; ++rIdx) {
            RelativeLayout container = new RelativeLayout(context);

            LinearLayout.LayoutParams rowLayoutProps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowLayoutProps.leftMargin = leftMargin;
            rowLayoutProps.rightMargin = rightMargin;
            rowLayoutProps.topMargin = dpToPixels(40);
            container.setLayoutParams(rowLayoutProps);

            // Row rIdx covers slots rIdx*4 to rIdx*4+3; row 2, for example, covers slots 8 to 11.
            for (int idx = rIdx * 4; idx < groupItems.size() && idx < ((rIdx * 4) + 4); ++idx) {
                if (idx < 11) {
                    View btn = createCustomButton(context, groupItems.get(idx), idx, onClickListener, onDragListener, edit);

                    // DeviceUtils.isEmpty judges the whole slot list. When it reports empty, every
                    // slot but 0 is disabled and dimmed.
                    if (DeviceUtils.isEmpty(groupItems)) {
                        if (idx != 0) {
                            btn.setEnabled(false);
                            // Integer arithmetic: 40 * 255 / 100 = 102 of 255 alpha, about 40
                            // percent, while 100 * 255 / 100 gives the full 255.
                            btn.getBackground().setAlpha(40 * 255 / 100);
                        } else {
                            // always keep the first button available for when there is no data at all
                            btn.getBackground().setAlpha(100 * 255 / 100);
                            btn.setEnabled(true);
                        }
                    }
                    container.addView(btn);
                } else {
                    // last button is the edit button
                    Button editButton = new Button(context);
                    // The CUSTOM_SETTINGS tag separates this button from the 'ADD_BTN-n' and
                    // 'CUSTOM_BTN-n-id' tags in the shared listener.
                    editButton.setTag("CUSTOM_SETTINGS");
                    editButton.setOnClickListener(onClickListener);
                    if (edit) {
                        // The label is Done while editing and Edit otherwise; setAllCaps below
                        // upper-cases it on screen.
                        editButton.setText(context.getResources().getString(StringIds.done));
                    } else {
                        editButton.setText(context.getResources().getString(StringIds.edit));
                    }
                    editButton.setAllCaps(true);
                    editButton.setBackgroundResource(DrawableIds.active_btn);
                    editButton.setPadding(dpToPixels(6), dpToPixels(7), dpToPixels(6), dpToPixels(10));
                    editButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    editButton.setTextAppearance(context, SettingsFlags.roboto_Regular_grey);

                    // With no data the edit button is dimmed and disabled and always reads Edit,
                    // even in edit mode.
                    if (DeviceUtils.isEmpty(groupItems)) {
                        editButton.setEnabled(false);
                        editButton.getBackground().setAlpha(40 * 255 / 100);
                        editButton.setText(context.getResources().getString(StringIds.edit));
                    } else {
                        editButton.setEnabled(true);
                        editButton.getBackground().setAlpha(100 * 255 / 100);
                    }

                    LinearLayout.LayoutParams btnLayoutProps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    btnLayoutProps.width = dpToPixels(buttonSizeDp);
                    btnLayoutProps.height = dpToPixels(buttonSizeDp);
                    btnLayoutProps.gravity = Gravity.CENTER_HORIZONTAL;
                    editButton.setLayoutParams(btnLayoutProps);
                    container.addView(editButton);
                }
            }

            // Every row has exactly four children, so layoutEdgeChildren pins the outer slots to
            // the edges and spaces the middle two evenly. carryMargin only matters for rows with a
            // single child, which this grid never builds.
            container = layoutEdgeChildren(context, leftMargin, rightMargin, container, 20064,
                    20065, true);
            llGrid.addView(container);
        }

        return llGrid;
    }

    /**
     * Builds the view for one slot. With no group, it makes an add button tagged 'ADD_BTN-' plus
     * the slot index. Otherwise it makes an AutoResizeButton tagged 'CUSTOM_BTN-', the slot index,
     * '-' and the group id, so slot 3 with group id 42 gives 'CUSTOM_BTN-3-42'.
     */
    public static View createCustomButton(Context context, com.allefen.data.ButtonGroup buttonGroup,
            int idx, View.OnClickListener onClickListener, View.OnDragListener onDragListener, boolean edit) {
        View btn;
        if (buttonGroup == null) {
            // no custom button configured yet, create the add button instead
            ImageButton imgBtn = new ImageButton(context);
            btn = imgBtn;
            imgBtn.setTag("ADD_BTN-" + String.valueOf(idx));
            imgBtn.setOnClickListener(onClickListener);
            imgBtn.setBackgroundResource(DrawableIds.custom_remote_add_btn_stateful);
            // Add buttons accept drops only in edit mode and are dimmed to 102 of 255 outside it,
            // but they stay enabled in both cases.
            if (edit) {
                // register as a drop target
                imgBtn.setOnDragListener(onDragListener);
                imgBtn.getBackground().setAlpha(100 * 255 / 100);
                imgBtn.setEnabled(true);
            } else {
                imgBtn.setEnabled(true);
                imgBtn.getBackground().setAlpha(40 * 255 / 100);
            }

            LinearLayout.LayoutParams btnLayoutProps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            btnLayoutProps.width = dpToPixels(buttonSizeDp);
            btnLayoutProps.height = dpToPixels(buttonSizeDp);
            btnLayoutProps.gravity = Gravity.CENTER_HORIZONTAL;
            imgBtn.setLayoutParams(btnLayoutProps);
        } else {
            // create a regular button
            Button theBtn = new AutoResizeButton(context);
            theBtn.setTag("CUSTOM_BTN-" + String.valueOf(idx) + "-"
                    + String.valueOf(buttonGroup.getId()));
            // Edit mode replaces the shared click listener with per-button edit, drag and
            // long-click handlers. Outside edit mode, a SendCommandClickListener built for this
            // group handles clicks.
            if (edit) {
                theBtn.setOnClickListener(new EditButtonClickListener(idx, buttonGroup));
                theBtn.setOnDragListener(onDragListener);
                theBtn.setOnLongClickListener(new CustomButtonLongClickListener());
            } else {
                theBtn.setOnClickListener(new SendCommandClickListener(buttonGroup, context));
            }

            // getName() is upper-cased for the label and used as-is for the content description,
            // so it has to be non-null.
            theBtn.setText(buttonGroup.getName().toUpperCase());
            theBtn.setBackgroundResource(edit ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful);
            theBtn.setTextColor(context.getResources().getColor(Color2.remote_text_white));
            theBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            theBtn.setMaxLines(2);
            theBtn.setEllipsize(TextUtils.TruncateAt.END);
            theBtn.setPadding(dpToPixels(6), dpToPixels(7), dpToPixels(6), dpToPixels(10));
            theBtn.setContentDescription(buttonGroup.getName());

            LinearLayout.LayoutParams btnLayoutProps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            btnLayoutProps.width = dpToPixels(buttonSizeDp);
            btnLayoutProps.height = dpToPixels(buttonSizeDp);
            btnLayoutProps.gravity = Gravity.CENTER_HORIZONTAL;
            theBtn.setLayoutParams(btnLayoutProps);
            btn = theBtn;
        }
        return btn;
    }

    /**
     * constructes the dynamic set of configurable functions directly from the device's codesets
     * 
     * @param context
     * @param device
     * @param functionList
     * @param reset
     * @param leftMargin
     * @param rightMargin
     * @param onClickListener
     * @param edit
     * @return View
     */
    public static View createFunctionGrid(Context context, DeviceInfo device, List<String> functionList,
            boolean reset, int leftMargin, int rightMargin, View.OnClickListener onClickListener, boolean edit) {

        // Lays out one button per function name, sorted, in rows of 4, or rows of 3 when reset is
        // true, and spreads each row with layoutEdgeChildren. Each button comes from
        // createRemoteButton, with the codeset's display name as the fallback text.
        LinearLayout llGrid = new LinearLayout(context);
        llGrid.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        gridParams.topMargin = dpToPixels(8);
        gridParams.bottomMargin = dpToPixels(8);
        gridParams.gravity = Gravity.CENTER_HORIZONTAL;
        llGrid.setLayoutParams(gridParams);

        // Collections.sort orders the caller's list in place, so the caller sees the sorted order
        // afterwards.
        Collections.sort(functionList);
        int widthLimit = reset ? 3 : 4;
        // Rows needed are ceil(size / width): 10 names at width 4 give 3 rows of 4, 4 and 2, and
        // an empty list gives no rows and an empty grid.
        int requiredRows = (int) Math.ceil((double) functionList.size() / widthLimit);
        for (int rIdx = 0; rIdx < requiredRows; ++rIdx) {
            RelativeLayout container = new RelativeLayout(context);

            LinearLayout.LayoutParams rowLayoutProps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowLayoutProps.leftMargin = leftMargin;
            rowLayoutProps.rightMargin = rightMargin;
            rowLayoutProps.topMargin = dpToPixels(reset ? 19 : 8);
            container.setLayoutParams(rowLayoutProps);

            for (int idx = rIdx * widthLimit; idx < functionList.size() && idx < ((rIdx * widthLimit) + widthLimit); ++idx) {
                // Every listed name is expected to have a codeset on the device, because its
                // display name is read directly from it. An empty display name falls back to the
                // function name.
                String displayName = device.getCodeset(functionList.get(idx)).getFunctionDisplayName();
                String func = functionList.get(idx);
                if (TextUtils.isEmpty(displayName)) {
                    displayName = functionList.get(idx);
                }
                // The function name serves as both lookup key and tag. displayName only appears
                // when the name has no buttonResources entry.
                View btn = createRemoteButton(context, func, displayName, onClickListener, edit);
                container.addView(btn);
            }
            // Rows with two to four children are spread across the width. A final row with one
            // child is pinned left because carryMargin is true.
            container = layoutEdgeChildren(context, leftMargin, rightMargin, container, 20064,
                    20065, true);
            llGrid.addView(container);
        }

        return llGrid;
    }

    /**
     * constructs a horizontal row of keypad buttons with pre-initialized defaults
     * 
     * @param context
     * @param leftMargin
     * @return RelativeLayout
     */
    private static RelativeLayout createKeypadRow(Context context, int leftMargin) {
        // Row container 73 dp tall, with equal left and right margins and 10 dp of space above.
        // The keys inside are 65 dp, or 63 in compact mode.
        RelativeLayout rowWrapper = new RelativeLayout(context);
        LinearLayout.LayoutParams rowProps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowProps.leftMargin = leftMargin;
        rowProps.rightMargin = rowProps.leftMargin;
        rowProps.topMargin = dpToPixels(10);
        rowProps.height = dpToPixels(73);
        rowWrapper.setLayoutParams(rowProps);
        return rowWrapper;
    }

    /**
     * constructs a keypad image button with pre-initialized defaults
     * 
     * @param context
     * @param viewId
     * @param tag
     * @param edit
     * @param imageResourceId
     * @param onClickListener
     * @return ImageButton
     */
    private static ImageButton createKeypadImageButton(Context context, int viewId, String tag,
            int edit, int imageResourceId, View.OnClickListener onClickListener) {
        // Keypad image button whose tag and content description are the key text. The parameter
        // named edit is the background drawable id, and a negative imageResourceId skips the icon.
        ImageButton theBtn = new ImageButton(context);
        theBtn.setTag(tag);
        theBtn.setOnClickListener(onClickListener);

        theBtn.setId(viewId);
        theBtn.setBackgroundResource(edit);
        if (imageResourceId > -1) {
            theBtn.setImageResource(imageResourceId);
        }
        theBtn.setContentDescription(tag);

        // LinearLayout params with a 1 dp left margin. createNumericKeypad replaces them with the
        // shared RelativeLayout params of its column.
        LinearLayout.LayoutParams layoutProps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutProps.width = dpToPixels(buttonSizeDp);
        layoutProps.height = dpToPixels(buttonSizeDp);
        layoutProps.leftMargin = dpToPixels(1);
        theBtn.setLayoutParams(layoutProps);
        return theBtn;
    }

    /**
     * constructs a keypad button with pre-initialized defaults
     * 
     * @param context
     * @param viewId
     * @param tag
     * @param edit
     * @param overrideLabel
     * @param onClickListener
     * @return Button
     */
    private static Button createKeypadButton(Context context, int viewId, String tag, int edit,
            String overrideLabel, View.OnClickListener onClickListener) {
        // Text keypad button. The label defaults to the tag; a non-null overrideLabel replaces
        // both the shown text and the content description, while the tag, which is the command,
        // stays the same.
        Button theBtn = new Button(context);
        theBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        theBtn.setSingleLine(true);
        theBtn.setTag(tag);
        theBtn.setOnClickListener(onClickListener);

        theBtn.setId(viewId);
        theBtn.setBackgroundResource(edit);
        // setTextAppearance comes after setTextSize, so a text size in that style replaces the 18
        // dp set above.
        theBtn.setTextAppearance(context, SettingsFlags.roboto_Regular_grey);
        theBtn.setText(tag);
        if (overrideLabel != null) {
            theBtn.setText(overrideLabel);
            theBtn.setContentDescription(overrideLabel);
        } else {
            theBtn.setText(tag);
            theBtn.setContentDescription(tag);
        }
        theBtn.setPadding(dpToPixels(6), AppConfig.compactMode ? 0 : dpToPixels(7), dpToPixels(6), AppConfig.compactMode ? 0 : dpToPixels(10));
        // Returned with RelativeLayout params, which createNumericKeypad reads back to add its
        // position rules.
        RelativeLayout.LayoutParams layoutProps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutProps.width = dpToPixels(buttonSizeDp);
        layoutProps.height = dpToPixels(buttonSizeDp);
        layoutProps.leftMargin = dpToPixels(1);
        theBtn.setLayoutParams(layoutProps);
        return theBtn;
    }

    /**
     * response view that provides a handler for the respective button behaviour
     * 
     * @param ctx
     * @param command
     * @param cmdButtonListener
     * @param edit
     */
    public static View createButtonForCommand(Context ctx, String command,
            View.OnClickListener cmdButtonListener, boolean edit) {
        // A command of the form 'name^variant' builds name with the three ids of
        // softButtonResources[variant] replacing its backgrounds and label, so 'Guide^List' builds
        // Guide with the List entry. An unknown variant, or a command without a caret, uses
        // buttonResources alone. The caret form needs text after the caret, since tokens[1] is
        // read directly.
        View resultView = null;
        if (command.indexOf('^') > -1) {
            // extract resource ids from command string
            String[] tokens = command.split("\\^");
            // Only the second caret-separated part is used as the variant; any further parts are
            // ignored.
            if (softButtonResources.containsKey(tokens[1])) {
                int[] resTokens = softButtonResources.get(tokens[1]);
                resultView = createResolvedButton(ctx, tokens[0], resTokens[0], resTokens[1],
                        resTokens[2], cmdButtonListener, edit);
            } else {
                resultView = createResolvedButton(ctx, tokens[0], -1, -1, -1, cmdButtonListener,
                        edit);
            }
        } else {
            resultView = createResolvedButton(ctx, command, -1, -1, -1, cmdButtonListener, edit);
        }
        return resultView;
    }

    /**
     * Merges the command's buttonResources entry with optional overrides, where -1 keeps the table
     * value. A label override replaces both the name id and the display id, so a string label
     * override turns any command into a text button.
     */
    private static View createResolvedButton(Context ctx, String command, int imgNorm,
            int imgPrs, int label, View.OnClickListener cmdButtonListener, boolean edit) {
        View button = null;
        int[] resTokens = buttonResources.get(command);
        if (resTokens != null) {
            // Play is tagged 'Play|Pause', the same tag the transport builders use; every other
            // command keeps its own name.
            String alt = command.equalsIgnoreCase("Play") ? "Play|Pause" : command;
            button = createLabeledButton(ctx,
                    imgNorm > -1 ? imgNorm : resTokens[0],
                            imgPrs > -1 ? imgPrs : resTokens[1],
                                    label > -1 ? label : resTokens[2],
                                            label > -1 ? label : resTokens[3],
                                                    alt,
                                                            cmdButtonListener, edit);
        } else {
            // A missing command is logged and then built from the default entry, still tagged with
            // the requested command.
            Logger2.debug(logTag, "missing build button information for command: " + command);

            // show a default button instead
            resTokens = buttonResources.get("default");

            button = createLabeledButton(ctx,
                            resTokens[0],
                                    resTokens[1],
                                            resTokens[2],
                                                    resTokens[3],
                                                            command,
                                                                    cmdButtonListener, edit);
        }
        return button;
    }

    /**
     * creates the remote action bar allowing the user to watch their current device
     * 
     * @param ctx
     * @param ctl
     * @param roomName
     * @param watchButtonListener
     * @param edit
     */
    public static View createWatchButton(Context ctx, ActivityControl ctl, String roomName, View.OnClickListener watchButtonListener, boolean edit) {
        // Builds the wide button that offers either input switching for the current device or a
        // watch action for roomName. mode is true only when a control exists, edit mode is off,
        // and the control is unlocked, or its current device is present, not RF, and supports
        // input switching. In that case the label is the input string with the device type name,
        // upper-cased; otherwise it is the watch string formatted with roomName.
        Device2 currentDevice = DeviceUtils.getCurrentDevice(ctl);

        // show the input label instead of the watch label outside of edit mode when the control allows it
        boolean mode = !(ctl == null
                || edit
                || ((DeviceUtils.isLocked(ctl) && !(currentDevice != null && !DeviceUtils.isRfDevice(ctl, ctx) && DeviceUtils.supportsInputSwitch(ctl, ctx)))));

        LinearLayout container = new LinearLayout(ctx);
        container.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams containerLayoutProps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        containerLayoutProps.gravity = Gravity.CENTER_HORIZONTAL;
        container.setLayoutParams(containerLayoutProps);

        TextView resultView = new TextView(ctx);
        resultView.setOnClickListener(watchButtonListener);
        resultView.setBackgroundResource(edit ? DrawableIds.common_btn_long_normal_edit : DrawableIds.common_long_btn_stateful);
        // Both labels go through Html.fromHtml, so markup in the string resources or in roomName
        // is rendered rather than shown.
        resultView.setText(Html.fromHtml(mode && currentDevice != null ? ctx.getString(StringIds.button_input, DeviceUtils.getDeviceTypeName(ctx, currentDevice.getCategory())).toUpperCase() :
                                                                         ctx.getString(StringIds.button_watch, roomName)));

        resultView.setTextColor(ctx.getResources().getColor(Color2.remote_text_white));
        resultView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        resultView.setMaxLines(3);
        resultView.setGravity(Gravity.CENTER);
        int padding = dpToPixels(5);
        resultView.setPadding(padding, padding, padding, padding);
        resultView.setEllipsize(TextUtils.TruncateAt.END);
        // This padding replaces the 5 dp padding set just before, so the final padding is 6, 7, 6
        // and 10 dp.
        resultView.setPadding(dpToPixels(6), dpToPixels(7), dpToPixels(6), dpToPixels(10));

        LinearLayout.LayoutParams btnLayoutProps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width is the wide command width of 143 dp, while the height follows the square button
        // size.
        btnLayoutProps.width = dpToPixels(commandButtonWidthDp);
        btnLayoutProps.height = dpToPixels(buttonSizeDp);
        btnLayoutProps.gravity = Gravity.CENTER_HORIZONTAL;
        resultView.setLayoutParams(btnLayoutProps);
        container.addView(resultView);
        return container;
    }

    /*
     * view that renders a button
     */
    public static View createLabeledCommandButton(Context ctx, String command,
            String label, View.OnClickListener cmdButtonListener, boolean editMode) {
        // Builds an ImageButton whose id and backgrounds come from a five-slot colored entry: slot
        // 0 is the view id, slot 2 the pressed image and slot 1 the default image. The command
        // must be in buttonResources, because res is used unchecked. An optional label is laid
        // over the button as white centered text, and in edit mode a badge goes in the top-left
        // corner.
        View button = null;
        int[] res = buttonResources.get(command);

        RelativeLayout.LayoutParams btnLayoutProps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout wrapper = new RelativeLayout(ctx);
        wrapper.setLayoutParams(btnLayoutProps);
        wrapper.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageButton imgButton = new ImageButton(ctx);
        imgButton.setTag(command);
        imgButton.setId(res[0]);
        imgButton.setOnClickListener(cmdButtonListener);

        // StateListDrawable uses the first state that matches, so the pressed state has to be
        // added before the empty catch-all.
        StateListDrawable states = new StateListDrawable();

        states.addState(new int[] { android.R.attr.state_pressed }, ctx.getResources().getDrawable(
                res[2]));
        states.addState(new int[] {}, ctx.getResources().getDrawable(res[1]));
        imgButton.setBackground(states);
        imgButton.setContentDescription(command);

        RelativeLayout.LayoutParams imgLayoutProps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        imgLayoutProps.width = dpToPixels(buttonSizeDp);
        imgLayoutProps.height = dpToPixels(buttonSizeDp);
        imgButton.setLayoutParams(imgLayoutProps);
        wrapper.addView(imgButton);

        if (label != null) {
            TextView tv = new TextView(ctx);
            tv.setText(label);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            // The label has the same square size as the button and is added after it, so it is
            // drawn on top; its padding drops to zero vertically in compact mode.
            tv.setTextColor(Color.WHITE);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(dpToPixels(6), AppConfig.compactMode ? 0 : dpToPixels(7), dpToPixels(6), AppConfig.compactMode ? 0 : dpToPixels(10));
            RelativeLayout.LayoutParams way = new RelativeLayout.LayoutParams(dpToPixels(buttonSizeDp), dpToPixels(buttonSizeDp));
            tv.setLayoutParams(way);
            wrapper.addView(tv);
        }

        if (editMode) {
            ImageView iv = new ImageView(ctx);
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
                    ctx.getResources().getDimensionPixelSize(
                            DimenRes.edit_remote_icon_size), ctx
                            .getResources().getDimensionPixelSize(
                                    DimenRes.edit_remote_icon_size));
            rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            iv.setLayoutParams(rlParams);
            iv.setImageResource(DrawableIds.edit_remote_edit_ic_only);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            wrapper.addView(iv);
        }

        button = wrapper;

        return button;
    }

    /**
     * constructs a row of control buttons with pre-initialized defaults
     * 
     * @param ctx
     * @param currentDevice
     * @param leftMargin
     * @param rightMargin
     * @param commandsList
     * @param editMode
     * @param buttonListener
     * @param reset
     * @return View
     */
    public static View createFunctionRow(Context ctx, DeviceInfo currentDevice, final int leftMargin, final int rightMargin,
            List<String> commandsList, boolean editMode, View.OnClickListener buttonListener, boolean reset) {
        // Adds a colored command button for each listed command that has a codeset on the device,
        // skipping the rest, then spreads the added buttons with layoutEdgeChildren. In edit mode
        // each letter follows the command's list position, not its place among the added buttons,
        // so commands 0 and 2 show A and C.
        RelativeLayout actionStrip = new RelativeLayout(ctx);
        LinearLayout.LayoutParams actionStripLayoutProps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        actionStripLayoutProps.topMargin = dpToPixels(8);
        actionStripLayoutProps.leftMargin = leftMargin;
        actionStripLayoutProps.rightMargin = rightMargin;
        actionStrip.setLayoutParams(actionStripLayoutProps);

        for (int idx = 0; idx < commandsList.size(); ++idx) {
            // The check runs per command, so the row may end up with zero to four buttons; with
            // none, layoutEdgeChildren leaves it empty.
            if (currentDevice.hasCodeset(commandsList.get(idx))) {
                View actionItem = createLabeledCommandButton(ctx,
                        commandsList.get(idx),
                            editMode ? groupLabels[idx] : null,
                                buttonListener, reset);
                actionStrip.addView(actionItem);
            }
        }

        // carryMargin false centers a single remaining button, and ids 20064 and 20065 go to the
        // first and last buttons.
        return layoutEdgeChildren(ctx, leftMargin, rightMargin, actionStrip,
                20064,
                    20065,
                        false);
    }

    /**
     * constructs the transport/resource side of the action strip - media controls and guide key
     * 
     * @param ctx
     * @param leftMargin
     * @param rightMargin
     * @param buttonListener
     * @param editMode
     * @return View 
     */
    public static View createResourceButton(final Context ctx, final int leftMargin, final int rightMargin, View.OnClickListener buttonListener , boolean editMode) {
        // Same as createTransportRow with no exclusions, so it never returns null.
        return createTransportRow(ctx, leftMargin, rightMargin, null, buttonListener, editMode);
    }

    /**
     * constructs the transport/resource side of the action strip - media controls and guide key
     * 
     * @param ctx
     * @param leftMargin
     * @param rightMargin
     * @param exclusions
     * @param buttonListener
     * @param editMode
     * @return View 
     */
    public static View createTransportRow(final Context ctx, final int leftMargin, final int rightMargin, List<String> exclusions, View.OnClickListener buttonListener , boolean editMode) {
        // Returns null only when Rewind, Play and Fast_Forward are all excluded. Excluding fewer
        // of them changes nothing, and all three buttons are still built.
        if (exclusions != null) {
            boolean skipTransport = exclusions.contains("Rewind") && exclusions.contains("Play") && exclusions.contains("Fast_Forward");
            if (skipTransport) {
                return null;
            }
        }
        RelativeLayout transportContainer = new RelativeLayout(ctx);
        LinearLayout.LayoutParams tcLayoutProps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tcLayoutProps.topMargin = dpToPixels(8);
        tcLayoutProps.leftMargin = leftMargin;
        tcLayoutProps.rightMargin = rightMargin;
        transportContainer.setLayoutParams(tcLayoutProps);

        // One params object is shared by the three wrappers. transportContainer.addView turns it
        // into a separate RelativeLayout params object for each wrapper, so layoutEdgeChildren can
        // give each its own rules.
        LinearLayout.LayoutParams btnWrapperProps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout btnWrapper = new LinearLayout(ctx);
        btnWrapper.setOrientation(LinearLayout.HORIZONTAL);
        btnWrapper.setLayoutParams(btnWrapperProps);
        btnWrapper.setGravity(Gravity.CENTER_HORIZONTAL);

        View ibDefault = createImageButton(ctx, 200012,
                DrawableIds.common_btn_normal,
                    DrawableIds.common_btn_press,
                        StringIds.button_rewind,
                            editMode ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful,
                                DrawableIds.remote_icon_rewind,
                                    "Rewind",
                                        buttonListener);
        btnWrapper.addView(ibDefault);
        transportContainer.addView(btnWrapper);

        btnWrapper = new LinearLayout(ctx);
        btnWrapper.setOrientation(LinearLayout.HORIZONTAL);
        btnWrapper.setLayoutParams(btnWrapperProps);
        btnWrapper.setGravity(Gravity.CENTER_HORIZONTAL);
        ibDefault = createImageButton(ctx, 200010,
                DrawableIds.common_btn_normal,
                    DrawableIds.common_btn_press,
                        StringIds.button_play_pause,
                            editMode ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful,
                                DrawableIds.remote_icon_play_pause,
                                    "Play|Pause",
                                        buttonListener);
        btnWrapper.addView(ibDefault);
        transportContainer.addView(btnWrapper);

        btnWrapper = new LinearLayout(ctx);
        btnWrapper.setOrientation(LinearLayout.HORIZONTAL);
        btnWrapper.setLayoutParams(btnWrapperProps);
        btnWrapper.setGravity(Gravity.CENTER_HORIZONTAL);
        // Fast forward here has id 200057, while createTransportPad uses 200013 for the same
        // command.
        ibDefault = createImageButton(ctx, 200057,
                DrawableIds.common_btn_normal,
                    DrawableIds.common_btn_press,
                        StringIds.button_fast_forward,
                            editMode ? DrawableIds.common_btn_edit_stateful : DrawableIds.common_btn_stateful,
                                DrawableIds.remote_icon_forward,
                                    "Fast_Forward",
                                        buttonListener);
        btnWrapper.addView(ibDefault);
        transportContainer.addView(btnWrapper);

        // Three wrappers, so layoutEdgeChildren places them left, centered and right.
        transportContainer = layoutEdgeChildren(ctx, leftMargin, rightMargin, transportContainer,
                20064,
                    20065,
                        false);
        return transportContainer;
    }

    /**
     * layout edge buttons that do not pair on either side (>1)
     * 
     * @param context
     * @param reservedLeftWidth
     * @param reservedRightWidth
     * @param parentLayout
     * @param leftViewId
     * @param rightViewId
     * @param carryMargin aligns a single child to the left instead of centering it
     * @return RelativeLayout
     */
    public static RelativeLayout layoutEdgeChildren(Context context, int reservedLeftWidth,
            int reservedRightWidth, RelativeLayout parentLayout,
            int leftViewId, int rightViewId, boolean carryMargin) {
        // Positions a row's children by their count. With 2 or more, the first is pinned top-left
        // with leftViewId and the last top-right with rightViewId. With 3 the middle child is
        // centered, and with 4 the middle two are placed by computed margins. With five or more
        // the middle children keep their own rules, and an empty layout is returned unchanged.
        int size = parentLayout.getChildCount();

        if (size > 1) {
            // Children must already carry RelativeLayout params, which they do once they have been
            // added to the RelativeLayout.
            RelativeLayout.LayoutParams firstRowParamsLeft = (RelativeLayout.LayoutParams) parentLayout
                    .getChildAt(0).getLayoutParams();
            firstRowParamsLeft.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            firstRowParamsLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            parentLayout.getChildAt(0).setLayoutParams(firstRowParamsLeft);
            parentLayout.getChildAt(0).setId(leftViewId);

            RelativeLayout.LayoutParams firstRowParamsRight = (RelativeLayout.LayoutParams) parentLayout
                    .getChildAt(size - 1).getLayoutParams();
            firstRowParamsRight.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            firstRowParamsRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            parentLayout.getChildAt(size - 1).setId(rightViewId);
            parentLayout.getChildAt(size - 1).setLayoutParams(firstRowParamsRight);

            if (size == 3) {
                // center the single entry between both borders
                RelativeLayout.LayoutParams firstRowParamsCenter = (RelativeLayout.LayoutParams) parentLayout
                        .getChildAt(1).getLayoutParams();
                firstRowParamsCenter.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                firstRowParamsCenter.addRule(RelativeLayout.CENTER_HORIZONTAL);
                parentLayout.getChildAt(1).setLayoutParams(firstRowParamsCenter);
            } else if (size == 4) {
                WindowManager wm = (WindowManager) context
                        .getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                Point displaySize = new Point();
                display.getSize(displaySize);
                int width = displaySize.x;
                int childWidth = dpToPixels(RemoteLayoutBuilder.buttonSizeDp);
                // Equal gap between four buttons across the free width. On a 1080 px screen with
                // 40 px reserved on each side and 195 px buttons, (1080 - 40 - 40 - 780) / 3 = 73.
                // Child 1 then sits 195 + 73 = 268 px from the left and child 2 sits 268 px from
                // the right.
                int margin = (width - reservedLeftWidth - reservedRightWidth - childWidth * 4) / 3;

                // When ControlPadFragment is the fragment in the right content pane, the available
                // width comes from the page-width and padding dimensions instead of the full
                // display width.
                BaseFragment2 f = FragmentNavigator.getFragmentAt(AppNavigator.currentActivity, ViewIds.content_right);
                if (f != null && f.getClass().getName().equals(ControlPadFragment.class.getName())) {
                    margin = (context.getResources().getDimensionPixelOffset(DimenRes.initial_setup_page_width)
                            - context.getResources().getDimensionPixelOffset(DimenRes.right_content_padding)
                            - reservedLeftWidth - reservedRightWidth - childWidth * 4) / 3;
                }

                RelativeLayout.LayoutParams firstRowParamsCenterLeft = (RelativeLayout.LayoutParams) parentLayout
                        .getChildAt(1).getLayoutParams();

                firstRowParamsCenterLeft.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                firstRowParamsCenterLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                // Left margin of one button plus one gap, which places child 1 exactly one gap to
                // the right of child 0.
                firstRowParamsCenterLeft.leftMargin = childWidth + margin;
                parentLayout.getChildAt(1).setLayoutParams(firstRowParamsCenterLeft);

                RelativeLayout.LayoutParams firstRowParamsCenterRight = (RelativeLayout.LayoutParams) parentLayout
                        .getChildAt(2).getLayoutParams();
                firstRowParamsCenterRight.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                firstRowParamsCenterRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // The mirror of child 1: one button plus one gap from the right edge, which leaves
                // one gap between the two middle children.
                firstRowParamsCenterRight.rightMargin = margin + childWidth;
                parentLayout.getChildAt(2).setLayoutParams(firstRowParamsCenterRight);
            }
        } else if (size == 1) {
            // align a single child left or center it horizontally
            RelativeLayout.LayoutParams firstRowParamsLeft = (RelativeLayout.LayoutParams) parentLayout
                    .getChildAt(0).getLayoutParams();
            firstRowParamsLeft.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // A lone child goes to the left edge when carryMargin is true and to the center
            // otherwise.
            firstRowParamsLeft.addRule(carryMargin ? RelativeLayout.ALIGN_PARENT_LEFT :
                RelativeLayout.CENTER_HORIZONTAL);
            parentLayout.getChildAt(0).setLayoutParams(firstRowParamsLeft);
        }
        return parentLayout;
    }

    /**
     * layout edge buttons that pair on both sides
     * 
     * @param context
     * @param reservedLeftWidth
     * @param reservedRightWidth
     * @param parentLayout
     * @param leftViewId
     * @param rightViewId
     * @return RelativeLayout
     */
    public static RelativeLayout layoutRowChildren(Context context, int reservedLeftWidth,
            int reservedRightWidth, RelativeLayout parentLayout,
            int leftViewId, int rightViewId) {
        // Like layoutEdgeChildren for two or three children, except that the middle child of three
        // is placed between the edge children with RIGHT_OF and LEFT_OF instead of being centered
        // on the parent. There must be at least one child, since child 0 is read unchecked. With
        // exactly one, that child gets both edge rules and ends up with rightViewId.
        int size = parentLayout.getChildCount();

        RelativeLayout.LayoutParams firstRowParamsLeft = (RelativeLayout.LayoutParams) parentLayout
                .getChildAt(0).getLayoutParams();
        firstRowParamsLeft.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        firstRowParamsLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        parentLayout.getChildAt(0).setLayoutParams(firstRowParamsLeft);
        parentLayout.getChildAt(0).setId(leftViewId);

        RelativeLayout.LayoutParams firstRowParamsRight = (RelativeLayout.LayoutParams) parentLayout
                .getChildAt(size - 1).getLayoutParams();
        firstRowParamsRight.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        firstRowParamsRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        parentLayout.getChildAt(size - 1).setId(rightViewId);
        parentLayout.getChildAt(size - 1).setLayoutParams(firstRowParamsRight);

        if (size == 3) {
            // center the single entry between both borders
            RelativeLayout.LayoutParams firstRowParamsCenter = (RelativeLayout.LayoutParams) parentLayout
                    .getChildAt(1).getLayoutParams();
            firstRowParamsCenter.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            firstRowParamsCenter.addRule(RelativeLayout.RIGHT_OF, leftViewId);
            firstRowParamsCenter.addRule(RelativeLayout.LEFT_OF, rightViewId);
            parentLayout.getChildAt(1).setLayoutParams(firstRowParamsCenter);
        }

        return parentLayout;
    }

    public static RelativeLayout hideEdgeChildren(RelativeLayout parentLayout,
            int leftViewId, int rightViewId) {
        // Lays the children out like layoutRowChildren, then hides the last child, and the middle
        // one of three, with INVISIBLE so they keep their space; the first child stays visible.
        int size = parentLayout.getChildCount();

        RelativeLayout.LayoutParams firstRowParamsLeft = (RelativeLayout.LayoutParams) parentLayout
                .getChildAt(0).getLayoutParams();
        firstRowParamsLeft.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        firstRowParamsLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        parentLayout.getChildAt(0).setLayoutParams(firstRowParamsLeft);
        parentLayout.getChildAt(0).setId(leftViewId);

        RelativeLayout.LayoutParams firstRowParamsRight = (RelativeLayout.LayoutParams) parentLayout
                .getChildAt(size - 1).getLayoutParams();
        firstRowParamsRight.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        firstRowParamsRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        parentLayout.getChildAt(size - 1).setId(rightViewId);
        parentLayout.getChildAt(size - 1).setLayoutParams(firstRowParamsRight);
        parentLayout.getChildAt(size - 1).setVisibility(View.INVISIBLE);

        if (size == 3) {
            // center the single entry between both borders
            RelativeLayout.LayoutParams firstRowParamsCenter = (RelativeLayout.LayoutParams) parentLayout
                    .getChildAt(1).getLayoutParams();
            firstRowParamsCenter.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            firstRowParamsCenter.addRule(RelativeLayout.RIGHT_OF, leftViewId);
            firstRowParamsCenter.addRule(RelativeLayout.LEFT_OF, rightViewId);
            parentLayout.getChildAt(1).setLayoutParams(firstRowParamsCenter);
            parentLayout.getChildAt(1).setVisibility(View.INVISIBLE);
        }

        return parentLayout;
    }

    /**
     * returns an overlay button: a background image with a clickable area over its upper part
     * 
     * @param context
     * @param baseId
     * @param coverId
     * @param imageResourceId
     * @param labelId
     * @param leftMargin
     * @param rightMargin
     * @param topMargin
     * @param bottomMargin in dp
     * @param rules
     * @param tag
     * @param clickListener
     * @return View
     */
    public static View createOverlayButton(Context context, int baseId, int coverId, int imageResourceId, int labelId, int leftMargin,
            int rightMargin, int topMargin, int bottomMargin, List<String> rules, String tag, View.OnClickListener clickListener) {
        // Builds a 77 x 241 dp block: a full-size background image, and a transparent LinearLayout
        // over its top 117 dp that carries coverId, the tag, the click listener and the content
        // description. Only the upper part responds to taps.
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setId(baseId);
        RelativeLayout.LayoutParams rlLayoutProps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rlLayoutProps.width = dpToPixels(77);
        rlLayoutProps.height = dpToPixels(241);

        if (leftMargin > 0) {
            rlLayoutProps.leftMargin = leftMargin;
        }

        if (rightMargin > 0) {
            rlLayoutProps.rightMargin = rightMargin;
        }

        if (topMargin > 0) {
            rlLayoutProps.topMargin = topMargin;
        }

        if (bottomMargin > 0) {
            rlLayoutProps.bottomMargin = dpToPixels(bottomMargin);
        }

        // Same rule strings as createRockerButton: one or two comma-separated integers handed to
        // addRule.
        if (rules != null && rules.size() > 0) {
            String[] ruleData;
            for (final String rule : rules) {
                ruleData = rule.split(",");
                if (ruleData.length == 1) {
                    rlLayoutProps.addRule(Integer.parseInt(ruleData[0]));
                } else if (ruleData.length == 2) {
                    rlLayoutProps.addRule(Integer.parseInt(ruleData[0]), Integer.parseInt(ruleData[1]));
                }
            }
        }

        relativeLayout.setLayoutParams(rlLayoutProps);

        ImageView groubBackground = new ImageView(context);
        groubBackground.setImageResource(imageResourceId);
        RelativeLayout.LayoutParams groupLayoutProps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        groubBackground.setLayoutParams(groupLayoutProps);
        relativeLayout.addView(groubBackground);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setId(coverId);
        linearLayout.setTag(tag);
        linearLayout.setOnClickListener(clickListener);
        // Fully transparent ARGB color: the cover catches clicks and draws nothing.
        linearLayout.setBackgroundColor(0x00000000);
        linearLayout.setContentDescription(context.getString(labelId));

        RelativeLayout.LayoutParams labelLayoutProps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                dpToPixels(117));
        labelLayoutProps.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        linearLayout.setLayoutParams(labelLayoutProps);
        relativeLayout.addView(linearLayout);

        return relativeLayout;
    }

    /**
     * obtain the px representation of a dp value
     * 
     * @param dp
     * @return int
     */
    public static int dpToPixels(int dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: 65 dp at density 1.5 is
        // 97.5 + 0.5 = 98 px. Before initDisplayDensity runs, the density is -1 and the result is
        // negative.
        return (int) (dp * RemoteLayoutBuilder.displayDensity + 0.5f);
    }

    /**
     * posts a dialog task for the given context on the main thread
     * 
     * @param context
     * @param mode
     */
    public static void runWithContext(Context context, String mode) {
        // Posts a VolumeControlDialogTask for context and mode to the main thread through
        // ThreadManager and returns at once.
        ThreadManager.postMain(logTag, "", new VolumeControlDialogTask(context, mode));
    }

    /**
     * show the device selector dialog, populating the available device indicators for the current context
     * 
     * @param context
     * @param devices
     * @param currentDevice
     * @param urlInput
     */
    public static void loadDevices(Context context, List<Device2> devices, ActivityControl currentDevice, AsyncCallback<Integer> urlInput) {
        // Stores the control in the static field before any decision, so it is set even when no
        // dialog is shown.
        RemoteLayoutBuilder.currentDevice = currentDevice;

        // If the device dialog is turned off in settings and a callback is given, the callback
        // completes at once with success and the value 1. With a null callback the dialog task is
        // posted anyway.
        if (Settings2.getOrDefault(AppSettings.DEVICE_DIALOG_DISABLED, Boolean.valueOf(false)).booleanValue() && urlInput != null) {
            urlInput.complete(true, 1, null);
        } else {
            ThreadManager.postMain(logTag, "", new VolumeDeviceDialogTask(devices, currentDevice, context, urlInput));
        }
    }

    public static void dismissDialogs() {
        // The secondary dialog is dismissed before the primary one, and each field is cleared, so
        // a repeated call does nothing.
        if (secondaryDialog != null) {
            secondaryDialog.dismiss();
            secondaryDialog = null;
        }

        if (primaryDialog != null) {
            primaryDialog.dismiss();
            primaryDialog = null;
        }
    }

    /**
     * create a media control button wrapped in a frame; disabled when the device lacks the codeset
     *
     * @param context
     * @param buttonWidth in dp
     * @param buttonHeight in dp
     * @param d
     * @param tag
     * @param imageId
     * @param bgId
     * @param clickListener
     * @param contentDesc
     * @param topMargin in dp
     * @param useTopMargin
     */
    public static FrameLayout createMediaButton(Context context, int buttonWidth, int buttonHeight,
            DeviceInfo d, String tag, int imageId, int bgId, View.OnClickListener clickListener, String contentDesc, int topMargin, boolean useTopMargin) {
        // Wraps a single ImageButton in a FrameLayout so that callers can stack an edit badge on
        // it; child 0 of the returned frame is always that button. Width and height are given in
        // dp. The button is dimmed to half alpha and disabled when device d has no codeset named
        // tag.
        FrameLayout button = null;
        FrameLayout.LayoutParams bp = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);

        FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        FrameLayout containerFl = new FrameLayout(context);
        containerFl.setLayoutParams(fp);

        ImageButton innerButton = new ImageButton(context);
        innerButton.setTag(tag);
        innerButton.setOnClickListener(clickListener);
        bp.width = dpToPixels(buttonWidth);
        bp.height = dpToPixels(buttonHeight);

        // useTopMargin picks either a top margin of topMargin dp or a bottom margin from the edit
        // bottom-margin dimension; only one of the two is set.
        if (useTopMargin) {
            bp.topMargin = dpToPixels(topMargin);
        } else {
            bp.bottomMargin = context.getResources().getDimensionPixelSize(DimenRes.edit_media_controlpad_bottom_margin);
        }

        innerButton.setImageResource(imageId);
        innerButton.setBackgroundResource(bgId);
        innerButton.setContentDescription(contentDesc);
        innerButton.setLayoutParams(bp);

        containerFl.addView(innerButton);
        button = containerFl;

        // The codeset check uses the tag exactly as given, so a skip or next variant is enabled
        // only if that exact command exists on the device.
        if (!d.hasCodeset(tag)) {
            // disable the button
            innerButton.setAlpha(0.5f);
            innerButton.setEnabled(false);
        }

        return button;
    }

    /**
     * load the list of apps supported by the device
     * 
     * @param context
     * @param container
     * @param list
     * @param device
     * @param urlInput
     */
    public static void fetchApps(Context context, final View container, RecyclerView list, DeviceInfo device, AsyncCallback urlInput) {
        // Sends an app-list request built from the template, filling its %s and %d slots with
        // device.getTitle() and device.getPriority(). The callback object receives the reply along
        // with the list, the container and urlInput.
        DeviceUtils.sendRequest("http://%s:%d/query/apps", device.getTitle(), device.getPriority(), null,
                new RokuAppListCallback(context, device, list, urlInput, container));
    }

    /**
     * Creates a Peel's footer logo at bottom of dialog.
     * 
     * @param context
     * @param container
     * @param res
     */
    public static void addPoweredByFooter(Context context, ViewGroup container,
            Resources res) {
        // Adds a filler one pixel high with weight 1, then the footer image. In a vertical
        // LinearLayout the filler takes the spare height and pushes the image to the bottom. Both
        // views use LinearLayout params, so the container needs to be a LinearLayout.
        View fillup = new View(context);
        LinearLayout.LayoutParams llProps = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f);
        llProps.height = 1;
        fillup.setLayoutParams(llProps);
        container.addView(fillup);

        ImageView poweredImage = new ImageView(context);
        llProps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, res.getDimensionPixelSize(DimenRes.remote_powerby_height));
        // END and BOTTOM gravity with a full-width row; the image sits 27 dp below the filler and
        // its height comes from a dimension resource.
        llProps.gravity = Gravity.END | Gravity.BOTTOM;
        llProps.setMargins(0, dpToPixels(27), 0, 0);
        poweredImage.setBackgroundResource(DrawableIds.peel_logo_btn);
        poweredImage.setLayoutParams(llProps);
        container.addView(poweredImage);
    }

    public static View createBubble(Context context, String msg, String helpMsg, int layout,
            int width, int height, int leftMargin, int topMargin, int rightMargin,
            int bottomMargin) {
        // create dynamic layout
        RelativeLayout rl = new RelativeLayout(context);
        // width and height are used directly as pixel sizes, like the four margins set below.
        RelativeLayout.LayoutParams rlLayoutProps = new RelativeLayout.LayoutParams(width,
                height);
        rlLayoutProps.leftMargin = leftMargin;
        rlLayoutProps.rightMargin = rightMargin;
        rlLayoutProps.topMargin = topMargin;
        rlLayoutProps.bottomMargin = bottomMargin;
        rl.setLayoutParams(rlLayoutProps);

        // Layout codes 0 to 9 pick a background; any other value leaves the bubble without one.
        switch (layout) {
            case 0:
                rl.setBackgroundResource(DrawableIds.blue_bubble_left);
                break;

            case 1:
                rl.setBackgroundResource(DrawableIds.blue_bubble_top);
                break;

            case 2:
                rl.setBackgroundResource(DrawableIds.blue_bubble_top2);
                break;

            case 3:
                rl.setBackgroundResource(DrawableIds.blue_bubble_top_center);
                break;

            case 4:
                rl.setBackgroundResource(DrawableIds.blue_bubble_right);
                break;

            case 5:
                rl.setBackgroundResource(DrawableIds.blue_bubble_right_02);
                break;

            case 6:
                rl.setBackgroundResource(DrawableIds.blue_bubble_bottom);
                break;

            case 7:
                rl.setBackgroundResource(DrawableIds.blue_bubble_bottom_center);
                break;

            case 8:
                rl.setBackgroundResource(DrawableIds.blue_bubble_bottom_left);
                break;

            case 9:
                rl.setBackgroundResource(DrawableIds.blue_dialog_bg);
                break;

            default:
                break;
        }

        // message content
        TextView textView = new AutoResizeTextView(context);
        RelativeLayout.LayoutParams textViewLayoutProps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textViewLayoutProps.setMargins(dpToPixels(15), dpToPixels(5), dpToPixels(15),
                dpToPixels(5));
        textView.setLayoutParams(textViewLayoutProps);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // msg is parsed as HTML, so tags in it are rendered rather than shown.
        textView.setText(Html.fromHtml(msg));
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        rl.addView(textView);

        if (!TextUtils.isEmpty(helpMsg)) {
            // A non-empty helpMsg adds a long-press handler on the text; a null or empty one adds
            // none.
            textView.setOnLongClickListener(new HtmlLongClickListener(textView, helpMsg));
        }

        return rl;
    }

    /**
     * Maps a provider category string to a set-top box activity type.
     */
    public static DeviceActivityType getActivityType(String category) {
        DeviceActivityType activity;

        // The checks run in order and the first match wins. Some names must equal the whole
        // category, ignoring case; others only need to appear as a substring of the lower-cased
        // category. Anything unmatched, an empty string included, maps to the generic set-top box
        // type.
        if (category.equalsIgnoreCase("TiVo")) {
            activity = DeviceActivityType.ACTIVITY_STB_TIVO;
        } else if (category.toLowerCase().contains("uverse")
                || (category.toLowerCase().contains("at&t"))) {
            activity = DeviceActivityType.ACTIVITY_STB_ATT;
        } else if (category.equalsIgnoreCase("Comcast")) {
            activity = DeviceActivityType.ACTIVITY_STB_COMCAST;
        } else if (category.equalsIgnoreCase("COX")) {
            activity = DeviceActivityType.ACTIVITY_STB_COX;
        } else if (category.equalsIgnoreCase("Directv")) {
            activity = DeviceActivityType.ACTIVITY_STB_DTV;
        } else if (category.equalsIgnoreCase("Dish")) {
            activity = DeviceActivityType.ACTIVITY_STB_DISH;
        } else if (category.toLowerCase().contains("timewarner")
                || (category.toLowerCase().contains("warner"))) {
            activity = DeviceActivityType.ACTIVITY_STB_TWC;
        } else if (category.toLowerCase().contains("verizon")
                || (category.toLowerCase().contains("fios"))) {
            activity = DeviceActivityType.ACTIVITY_STB_FIOS;
        } else {
            activity = DeviceActivityType.ACTIVITY_STB_GENERIC;
        }

        return activity;
    }

    /**
     * Tells whether a category names a set-top box provider for the given device type.
     */
    public static boolean isSetTopBoxProvider(String category, int deviceType) {
        // True only when deviceType is 2 and category passes one of the same name tests that
        // getActivityType uses, either an exact match ignoring case or a lower-cased substring. A
        // category that only reaches the generic type returns false.
        return (deviceType == 2
                    && (category.equalsIgnoreCase("TiVo")
                        || (category.toLowerCase().contains("uverse")
                            || (category.toLowerCase().contains("at&t"))
                            || category.equalsIgnoreCase("Comcast")
                            || category.equalsIgnoreCase("COX")
                            || category.equalsIgnoreCase("Directv")
                            || category.equalsIgnoreCase("Dish")
                            || category.toLowerCase().contains("timewarner")
                            || (category.toLowerCase().contains("warner"))
                            || (category.toLowerCase().contains("verizon"))
                            || (category.toLowerCase().contains("fios")))));
    }

    /**
     * Prepares the channel strip inside container for one list mode.
     */
    public static void setupChannelList(Context context, View container, int listDataMode,
            ActivityControl currentIrDevice, Device2 currentRfDevice, AsyncCallback urlInput) {

        // context is cast to Activity, so it must be one. A null context or a finishing Activity
        // stops setup before any view is touched.
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }

        RelativeLayout chlistHeader = (RelativeLayout) container.findViewById(ViewIds.chlistview_container);
        RecyclerView chlist = (RecyclerView) container.findViewById(ViewIds.chlistview);
        // The horizontal LinearLayoutManager makes the list scroll sideways.
        chlist.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Height comes from the application context stored in settings, not from the context
        // argument.
        rlParams.height = Settings2.get(AppSettings.APP_CONTEXT).getResources()
                .getDimensionPixelSize(DimenRes.control_pad_ch_list_height);
        chlist.setLayoutParams(rlParams);

        // Mode 0 shows channels only when the current room has a library; it creates a new adapter
        // each time and keeps it in chListAdapter. Mode 2 shows apps for an IP device. Any other
        // mode only sets up the list's manager and height.
        if (listDataMode == 0) {
            if (ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId()) != null) {
                chlistHeader.setVisibility(View.VISIBLE);
                chListAdapter = new ChannelAdapter(context, listDataMode, currentIrDevice, false, new ToggleVisibilityCallback(chlistHeader), null);
                chlist.setAdapter(chListAdapter);
            }
        } else if (listDataMode == 2) { // offer an app list for an IP reachable device
            chlistHeader.setVisibility(View.GONE);
            // A non-IP device reports failure to urlInput and nothing is fetched. An IP device
            // reports success first and only then starts the fetch, so the success report comes
            // before any app data.
            if (!DeviceUtils.isIpDevice(currentRfDevice.getData())) {
                if (urlInput != null) {
                    urlInput.complete(false, null, "Cannot find Roku (IP) device");
                }
            } else {
                if (urlInput != null) {
                    urlInput.complete(true, null, null);
                }
                fetchApps(context, chlistHeader, chlist, currentRfDevice.getData(), urlInput);
            }
        }
    }

    /**
     * Refreshes the channel list for a list mode.
     */
    public static void updateChannelList(int mode) {
        // Only mode 0 reloads, and only once setupChannelList has created an adapter.
        if (mode == 0 && chListAdapter != null) {
            chListAdapter.loadRecentlyWatched(true, null);
        }
    }

    /**
     * is this activity type supported by peel
     *
     * @return boolean
     */
    public static boolean isSupportedActivity(DeviceActivityType activityType) {
        // Membership test against the fixed set built when the class loads; for a null argument
        // the HashSet returns false.
        return supportedActivities.contains(activityType);
    }
}
