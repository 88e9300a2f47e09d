/*
 * Shows the remote-control screen for the current room's activity or for one picked device, and
 * turns button taps into commands. The lifecycle methods register the event listener, broadcast
 * receivers and cast session listener, and unregister them again. setArgs is reached from refresh,
 * from onActivityCreated in lite mode and from refreshCastState. It picks an activity with
 * findActivityToStart, starts it on a worker if needed, then builds a layout through
 * populateActivityControls, renderDeviceLayoutUi or renderCustomRemoteLayout, most of them after
 * the skin ad list loads. Sending splits on prontoMode: without it, commands go through the
 * activity or device state; with it, the device's codeset is looked up and sendCommandToDevice
 * sends. AC state lives in static command lists and indexes that loadComboCodes fills and that
 * prefs keyed by the activity description restore.
 */
package com.allefen.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.GoogleApiAvailability;
import com.allefen.ad.AdProviderType;
import com.allefen.ads.AdRequestUtils;
import com.allefen.ads.RemoteSkinAd;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.apiv2.client.PeelCloud;
import com.allefen.common.CountryCode;
import com.allefen.config.AppConfig;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.library.LiveLibrary;
import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.control.IrCodesetManager;
import com.allefen.control.ProntoManager;
import com.allefen.control.RoomControl;
import com.allefen.data.ButtonGroup;
import com.allefen.data.ContentRoom;
import com.allefen.data.DeviceInfo;
import com.allefen.epg.model.client.Channel;
import com.allefen.ir.model.IrCodeset;
import com.allefen.main.MainRemoteActivity;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.setup.DeviceSetupActivity;
import com.allefen.setup.RokuSetupFragment;
import com.allefen.util.AsyncCallback;
import com.allefen.util.CastHelper;
import com.allefen.util.ChannelUtils2;
import com.allefen.util.CountryUtils;
import com.allefen.util.DeviceActivityType;
import com.allefen.util.DeviceNames;
import com.allefen.util.DeviceUtils;
import com.allefen.util.DialogUtils;
import com.allefen.util.EventListener;
import com.allefen.util.Logger2;
import com.allefen.util.ReusableTimedRunnable;
import com.allefen.util.PartnerAppSetup;
import com.allefen.util.PrefsUtils;
import com.allefen.util.RemoteLayoutBuilder;
import com.allefen.util.RoomChangeDialog;
import com.allefen.util.RoomPickerLauncher;
import com.allefen.util.ThreadManager;
import com.allefen.util.cache.ImageLoader;
import com.squareup.picasso.MemoryPolicy;
import tv.peel.widget.WidgetUpdater;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Fragment behind the remote screen. Many fields are package-private, and the listener, receiver
 * and task objects below are built with this fragment, so its state can also be read and changed
 * from those objects.
 */
public class ControlPadFragment extends BaseFragment2 {
    /**
     * Temperature commands of the AC last laid out, filled by loadComboCodes: the T_16 to T_30
     * keys the codeset has (all fifteen in brute-force mode), or else UP and Down. The list is
     * static, so it is shared by every instance and keeps the last AC's values until
     * loadComboCodes runs again.
     */
    static List<String> tempCommands;
    /**
     * Fan commands in the order FAN_LOW, FAN_MED, FAN_HIGH for those the codeset has, with
     * FAN_AUTO appended in brute-force mode; fanIndex points into this list.
     */
    static List<String> fanCommands;
    /**
     * Every codeset key starting with Mode_, in the map's key order, plus Mode_Cool and Mode_Heat
     * when both 22_F_A_C and 22_F_A_H exist; modeIndex points into it and the MODE key appears
     * only when it is not empty.
     */
    static List<String> modeCommands;
    /**
     * Static dialog that is only read here: the prontoMode send paths dismiss it when it shows,
     * showChannelToast reads its window height and so needs it set, and onDestroy clears it.
     */
    static Dialog optionsDialog;
    static final String TAG = ControlPadFragment.class.getName();
    /**
     * Labels of device types the room does not have yet: setArgs copies deviceTypeLabels in and
     * then removes each type the room's devices cover. It is static and only appended to or
     * removed from here, so removals carry across calls.
     */
    private static final SparseArray<String> activeDeviceLabels = new SparseArray<>();
    /**
     * Device type number to its label string, filled by setArgs with the same ten entries whenever
     * the room has at least one device.
     */
    private static final SparseArray<String> deviceTypeLabels = new SparseArray<>(12);
    /**
     * Keys treated as digit keys: 0 to 12, the three LLD keys and the dot, in the order the static
     * block adds them.
     */
    static final List<String> numberKeys = new ArrayList<>();
    /**
     * Position in tempCommands of the shown temperature. renderActivityLayoutUi reloads it from
     * the prefs key "<activity description>_ac_last_temp_idx" and resets it to 0 when it is past
     * the end of the list.
     */
    static int tempIndex;
    static int fanIndex;
    static int modeIndex;
    /**
     * Created once by showSetupDialogIfNeeded and only refreshed on later calls; onActivityResult
     * forwards the results of request 200 to it.
     */
    InputConfigDialog inputConfigDialog;
    /**
     * Skin ad bound to the root view. Each built layout sets its container and ad button again,
     * and onResume, onPause and onDestroy start, destroy and pause it.
     */
    RemoteSkinAd skinAd;
    /**
     * One popup view serves both the provider setup offer and the TV setup offer. setArgs chooses
     * its text, listener and visibility, and addPopupSpacer pads the device layout by its height
     * while it is visible.
     */
    View providerPopup;
    TextView providerPopupMsg;
    private CastContext castContext;
    private CastSession castSession;
    private SessionManagerListener sessionManagerListener;
    /**
     * Cast media client, fetched the first time a cast layout is built and kept across layouts;
     * clearCastListeners detaches the listener added to it.
     */
    RemoteMediaClient remoteMediaClient;
    private RemoteMediaClient.Listener remoteMediaClientListener;
    /**
     * Ad source of the layout. Null counts as PEEL, which adds the placeholder ad button; any
     * other value switches to the banner variants of the power row, rockers and mini device row.
     */
    AdProviderType adProviderType;
    TabAdapter tabAdapter;
    RecyclerView tabList;
    /**
     * Last key typed; buildToastView skips the Japanese channel mapping when it equals "---".
     */
    String lastKeyPressed;
    /**
     * Blank dialog handed to room change dialogs; showInputConfig checks isShowing on it before
     * opening one, and getEmptyDialog creates it on demand.
     */
    AlertDialog emptyDialog;
    /**
     * Set by handleActivityInput when the activity's slot-0 device is not its TV, so that device
     * has an input of its own to check.
     */
    private boolean hasAvrInput;
    private boolean hasSwitchInput;
    /**
     * The listener and the observer it was added to are kept as a pair, so the listener can be
     * removed from that same observer when a new layout replaces it and in onDestroyView.
     */
    ViewTreeObserver.OnScrollChangedListener scrollListener;
    private PicassoImageTarget channelLogoTarget;
    ViewTreeObserver viewTreeObserver;
    View rootView;
    /**
     * Activity whose controls are shown: set by setArgs, read by the layout builders and send
     * paths, and cleared in onDestroy.
     */
    ActivityControl currentActivity;
    /**
     * Device that sendSelectedCommand and sendComboCommand address: the activity's slot-1 device
     * in standard layouts, or the device passed to renderDeviceLayoutUi. setArgs resets it to null
     * before each rebuild.
     */
    Device2 currentDevice;
    /**
     * Description of the activity deviceErrorListener was last added to, so setArgs adds the
     * listener once per activity and onDestroy can clear it.
     */
    String listenerActivityId;
    LayoutInflater inflater;
    LinearLayout controlsLayout;
    FrameLayout activityContent;
    SharedPreferences prefs;
    /**
     * Current AC settings by key, such as T, F and M. loadComboCodes creates it only in combo or
     * brute-force mode; saveAcSettings and restoreLastAcCommand write into it and so need it
     * created.
     */
    private Map<String, String> comboState;
    /**
     * Type of the T_16 codeset's UES data, or Full_Repeat when reading it throws. A "+" anywhere
     * in it turns on combo codes, and DeviceNames.buildComboCode builds combined codes from it.
     */
    private String comboRule;
    String lastInputName;
    TextView temperatureText;
    private View emptyBackground;
    TextView roomName;
    private RelativeLayout tooltipsContainer;
    private RelativeLayout tooltipsBackContainer;
    List<Device2> powerDevices;
    /**
     * For each index of powerDevices, "Power" when that device has it and "PowerOn" otherwise;
     * refreshDeviceList rebuilds it together with the list.
     */
    private SparseArray<String> powerCommands;
    /**
     * Id of the room shown when the activity was created; canGoBack compares it with the current
     * room to see whether the user switched rooms.
     */
    String initialRoomId;
    private FavoriteChannelAdapter channelAdapter;
    private Toast channelToast;
    private Resources resources;
    Context context;
    /**
     * True when the current activity lists a "live" scheme; loadFavoriteChannels only fills
     * favorites when it is set and the room has a library.
     */
    private boolean hasLiveScheme = false;
    /**
     * Set when the country code is JP. It turns on command translation in the send paths, the
     * Japanese channel mapping in buildToastView, and the Japanese keypad.
     */
    boolean japanRegion = false;
    boolean setupLaunched = false;
    /**
     * Set just before setArgs moves the room to another activity, so the next setArgs that carries
     * the refresh flag leaves the device layout in place once and clears the flag.
     */
    boolean skipNextRefresh = false;
    private boolean customRemote = false;
    private String tabActivityId = null;
    /**
     * Restricted-country mode, set in onActivityCreated. It turns off favorite channels, the
     * provider popups and channel logos in toasts.
     */
    boolean controlOnlyMode = false;
    /**
     * True from onCreateView until onPause. onResume logs the activity only when it is false, so
     * the first resume after the view is built is not logged twice (setArgs already logs it).
     */
    private boolean viewActive = false;
    /**
     * Chooses the send path. False sends through the activity or device state (setState,
     * canSendKey); true looks up the device's codeset and sends through sendCommandToDevice. It is
     * also handed as the last flag of nearly every button the builders create.
     */
    boolean prontoMode = false;
    /**
     * A device the user picked. When it is set together with deviceSelected or prontoMode, setArgs
     * shows that device's layout instead of the activity layout, and the prontoMode send path in
     * sendSelectedCommand addresses it first.
     */
    boolean deviceSelected = false;
    Device2 selectedDevice = null;
    boolean pendingRefresh = false;
    boolean roomChanged = false;
    boolean switchingActivity = false;
    boolean destroyed = false;
    boolean deviceReady = false;
    boolean remoteShowing = false;
    boolean watchOrSetupShowing = false;
    boolean devicesChanged = false;
    AsyncCallback pendingCallback;
    private AlertDialog activityDialog = null;
    private AlertDialog powerDialog = null;
    /**
     * Favorite channels, filled in place by loadFavoriteChannels so the same list object stays
     * bound to the channel adapter; findChannel searches it.
     */
    final List<Channel> favoriteChannels = new ArrayList<>();
    boolean tabsInitialized = false;
    /**
     * Set in onCreateView so the first activity that setArgs shows is logged once, then cleared.
     */
    boolean showInitialActivity = false;
    private final EventListener controlEventListener = new ControlEventListener(this);
    final EventListener deviceErrorListener = new DeviceErrorHandler(this);
    final ReusableTimedRunnable clearFruitTask = new ReusableTimedRunnable("clear fruit", new ControlStopTask(this));
    /**
     * When true, sendComboCommand rewrites the sent codeset's IR code from comboRule and
     * comboState before sending.
     */
    boolean useComboCodes = false;
    /**
     * Set when the AC has a 16_F_A_C codeset; then all fifteen temperatures T_16 to T_30 and all
     * four fan speeds are offered, whether or not the codeset holds them.
     */
    boolean useBruteForce = false;
    StringBuilder logBuilder = new StringBuilder();
    long lastEventTime = 0L;
    /**
     * Original IR codes of codesets that sendComboCommand overwrote, keyed by command. All of them
     * are written back before each new combo is built, so every combo starts from the original
     * codes.
     */
    private Map<String, String> savedCodes = new HashMap<>();
    boolean editMode = false;
    private boolean tooltipShown = false;
    /**
     * In prontoMode no command is sent while this is true. It also makes renderDeviceLayoutUi
     * build the device layout at once instead of waiting for the ad list.
     */
    boolean adsSuppressed = false;
    /**
     * True in a known country whose current room has no live library. It turns off favorites and
     * auto tune-in and makes setArgs show the provider setup popup.
     */
    boolean epgMissing = false;
    /**
     * Inputs that handleActivityInput read for the audio or secondary device and for the switch;
     * null or empty values count as not configured.
     */
    private String avrInput = null;
    private String switchInput = null;
    /**
     * Recomputed in onActivityCreated from the auto_tunein_action pref and the EPG state.
     */
    boolean autoTuneIn = true;
    /** The AC setting the last AC key changed: "T" temperature, "F" fan, "M" mode. */
    String lastAcCommandType;
    /** An AC temperature command went out since the power key. */
    boolean tempSent = false;
    /** The widget stepped the AC temperature. */
    boolean temperatureChanged = false;
    /** The last power state the power key learnt from the device. */
    boolean powerOn = false;
    /** Set while a power command is in flight; the power key does nothing meanwhile. */
    boolean powerBusy = false;
    /** The result of the power-toggle test dialog. */
    boolean dialogConfirmed = false;
    boolean dialogDeclined = false;
    /**
     * Click handler given to the tab strip's adapter.
     */
    View.OnClickListener itemClickListener = new ItemClickListener(this);
    /**
     * Each receiver below is registered in onActivityCreated and unregistered in onDestroy.
     * offlineReceiver is registered twice: locally for the offline action, and with the context
     * for the online action.
     */
    private BroadcastReceiver roomNameReceiver = new RoomNameReceiver(this);
    private BroadcastReceiver offlineReceiver = new ConnectivityReceiver(this);
    private BroadcastReceiver disableRwcReceiver = new RecentChannelsReceiver(this);
    private BroadcastReceiver avrAddedReceiver = new AvrAddedReceiver(this);
    private BroadcastReceiver customRemoteReceiver = new CustomRemoteReceiver(this);
    private BroadcastReceiver refreshReceiver = new ControlPadRefreshReceiver(this);
    /**
     * Which handler a button gets is chosen where the button is built: the rockers and bottom row
     * of the activity layout take activityCommandListener, device rows and pads take
     * deviceCommandListener, and the device layout's rockers and Mute take commandListener.
     */
    private View.OnClickListener inputClickListener = new ActionClickListener(this);
    private View.OnClickListener deviceCommandListener = new DeviceCommandClickListener(this);
    private View.OnClickListener castClickListener = new ChromecastControlClickListener(this);
    private View.OnClickListener commandListener = new CommandClickListener(this);
    private View.OnClickListener activityCommandListener = new RemoteButtonClickListener(this);
    private View.OnClickListener powerButtonListener = new PowerButtonClickListener(this);
    private View.OnClickListener customButtonListener = new CustomButtonClickListener(this);
    private View.OnDragListener buttonDragListener = new ButtonDragListener(this);
    private View.OnClickListener openSettingsListener = new OpenSettingsClickListener(this);
    private BroadcastReceiver temperatureReceiver = new TemperatureUpdateReceiver(this);
    private BroadcastReceiver prontoEventReceiver = new ProntoEventReceiver(this);
    /**
     * Three Handler and Runnable pairs bound to the looper of the thread that builds the fragment:
     * updateTask and delayedTask both run a PendingUpdateTask, and digitSendTask runs a
     * ChannelSearchTask.
     */
    Handler updateHandler = new Handler();
    Runnable updateTask = new PendingUpdateTask(this);
    Handler delayHandler = new Handler();
    Runnable delayedTask = new PendingUpdateTask(this);
    Handler digitHandler = new Handler();
    Runnable digitSendTask = new ChannelSearchTask(this);

    static {
        // Digit keys in a fixed order. The AC indexes start at 0 until the layout code reads them
        // from prefs.
        numberKeys.add("0");
        numberKeys.add("1");
        numberKeys.add("2");
        numberKeys.add("3");
        numberKeys.add("4");
        numberKeys.add("5");
        numberKeys.add("6");
        numberKeys.add("7");
        numberKeys.add("8");
        numberKeys.add("9");
        numberKeys.add("10");
        numberKeys.add("11");
        numberKeys.add("12");
        numberKeys.add("LLD_TEN");
        numberKeys.add("LLD_ELEVEN");
        numberKeys.add("LLD_TWELVE");
        numberKeys.add(".");
        tempIndex = 0;
        fanIndex = 0;
        modeIndex = 0;
    }

    /**
     * Reads the shared context, prefs and region, and joins an existing cast session when the
     * device and platform allow it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resources and prefs come from the application context stored in settings, not from
        // getActivity().
        context = Settings2.get(AppSettings.APP_CONTEXT);
        resources = context.getResources();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Only the JP country code sets japanRegion; any other code, or none, leaves it false.
        japanRegion = Settings2.get(AppSettings.COUNTRY_ISO_CODE) == CountryCode.JP;
        initWindowFlags();
        try {
            // Cast needs API 21 or later and cast support on the device. An exception thrown
            // during setup is logged with the Play services version code; if getSharedInstance
            // throws, castContext stays null, so onResume and onPause skip the session listener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && DeviceUtils.isCastSupported(getActivity())) {
                // The session listener must exist before onResume hands it to the session manager.
                initCastListener();
                castContext = CastContext.getSharedInstance(getActivity());
                castContext.registerLifecycleCallbacksBeforeIceCreamSandwich(getActivity(), savedInstanceState);
                castSession = castContext.getSessionManager().getCurrentCastSession();
            }
        } catch (Exception e) {
            Logger2.error(TAG, "### crash in init castcontext for play services version "
                    + GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        }
    }

    /**
     * Wires the screen after the view exists: the control event listener, the header and overflow
     * handlers, the tabs and the local receivers, then the last-channel update, the EPG state and
     * the auto tune-in fetch.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Logger2.debug(TAG, "### get in .... onActivityCreated() ");
        super.onActivityCreated(savedInstanceState);
        // From here until onDestroy removes it, control events reach controlEventListener.
        ControlManager.eventSender.addListener(controlEventListener);

        // Runs only while a partner app setup is pending.
        if (PartnerAppSetup.isPartnerSetupPending(getActivity())) {
            PartnerAppSetup.completePartnerSetup(getActivity());
        }

        // Remembers the room shown at creation; canGoBack later checks whether the user switched
        // rooms.
        if (ContentRoomManager.getCurrentRoom() != null) {
            ContentRoom currentRoom = ContentRoomManager.getCurrentRoom();
            if (currentRoom != null) {
                initialRoomId = currentRoom.getId();
            }
        } else {
            initialRoomId = null;
        }

        // rootView was set in onCreateView, which the framework runs before this method.
        View multiTaskBtn = rootView.findViewById(ViewIds.overflow_menu_btn);
        DeviceUtils.toggleOverlay(rootView, false, null);

        if (multiTaskBtn != null) {
            multiTaskBtn.setOnClickListener(openSettingsListener);
        }

        // controlOnlyMode has to be known before the setArgs calls that read it.
        controlOnlyMode = CountryUtils.isRestrictedCountry();
        View header = rootView.findViewById(ViewIds.controlpad_room_state);
        header.setOnClickListener(new ViewClickHandler(this, header));
        // setup tabs
        setupTabs();
        // Flags the next setArgs to choose and start an activity; setArgs removes the flag once it
        // has used it.
        arguments.putBoolean("refresh", true);
        // AC updates from the home-screen widget arrive on this local action and go to
        // temperatureReceiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(temperatureReceiver,
                new IntentFilter("com.allefen.widget.ac_update"));
        // One filter for both recently-watched actions; it is registered below only outside lite
        // mode, and onDestroy makes the same lite-mode test before unregistering.
        IntentFilter disableRWCFilter = new IntentFilter("disable_rwc_");
        disableRWCFilter.addAction("RecentlyWatchedChannels");

        LocalBroadcastManager.getInstance(context).registerReceiver(avrAddedReceiver,
                new IntentFilter("avr_added"));
        LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver,
                new IntentFilter("refresh_control_pad"));

        LocalBroadcastManager.getInstance(context).registerReceiver(roomNameReceiver,
                new IntentFilter("room_name_changed"));

        LocalBroadcastManager.getInstance(context).registerReceiver(offlineReceiver,
                new IntentFilter("com.allefen.mobile.offline"));

        // This second registration goes through the context rather than LocalBroadcastManager, so
        // it hears the online action as a global broadcast; onDestroy removes both registrations.
        context.registerReceiver(offlineReceiver,
                new IntentFilter("com.allefen.mobile.online"));

        LocalBroadcastManager.getInstance(context).registerReceiver(customRemoteReceiver,
                new IntentFilter("update_custom_remote"));

        // Pronto events are heard only in countries that support Pronto, and onDestroy repeats the
        // same test before unregistering.
        if (ProntoManager.supportsPronto(Settings2.get(AppSettings.COUNTRY_ISO_CODE))) {
            LocalBroadcastManager.getInstance(context).registerReceiver(prontoEventReceiver,
                    new IntentFilter("com.allefen.control.prontoservice.pronto.event"));
        }

        if (!DeviceUtils.isLiteMode())
            LocalBroadcastManager.getInstance(context).registerReceiver(disableRwcReceiver,
                    disableRWCFilter);

        if (emptyBackground != null) {
            emptyBackground.setOnClickListener(new BackClickListener(this));
        }

        // update the last watched channel
        if ((controlOnlyMode || CountryUtils.isKnownCountry(Settings2.get(AppSettings.COUNTRY_ISO_CODE))) && DeviceUtils.shouldUpdateLastChannel()) {
            DeviceUtils.updateLastChannel(getActivity());
        }

        // In lite mode setArgs runs here at once, with the refresh flag set above.
        if (DeviceUtils.isLiteMode())
            setArgs(arguments);

        // epgMissing holds only in a known country whose current room has no live library.
        epgMissing = CountryUtils.isKnownCountry(Settings2.get(AppSettings.COUNTRY_ISO_CODE)) &&
                ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId()) == null;

        String auto_tunein_action = PrefsUtils.getString(Settings2.get(AppSettings.APP_CONTEXT), "auto_tunein_action");
        // Auto tune-in stays off when the EPG is missing, when the pref is empty, or when it is
        // anything but auto_tunein_peelpick (case ignored).
        autoTuneIn = epgMissing || TextUtils.isEmpty(auto_tunein_action) || !auto_tunein_action.equalsIgnoreCase("auto_tunein_peelpick") ? false : true;
        if (autoTuneIn) {
            // The fetch uses context 151, and AutoTuneCallback receives its result.
            DeviceUtils.fetchAutoTuneIn(151, new AutoTuneCallback(this));
        } else
            Logger2.warn(TAG, "#### no need to make any call to bullzeye. user disabled Auto Tune-In settings in settings screen or epg setup is missed.");
    }

    /**
     * Inflates the screen and keeps the views that later steps fill: room name, empty background,
     * tooltips and the content frame the layouts go into.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.debug(TAG, "### get in .... onCreateView() ");
        // Inflated without attaching; the framework adds the returned view to container.
        rootView = inflater.inflate(LayoutResources.controlpad_all_in_one, container, false);
        this.inflater = inflater;
        // Lets the first setArgs after view creation log the activity it shows.
        showInitialActivity = true;
        rootView.findViewById(ViewIds.content_new).setBackgroundResource(Color2.dark_theme_bg_color);

        roomName = (TextView) rootView.findViewById(ViewIds.roomname);

        emptyBackground = rootView.findViewById(ViewIds.empty_bg);
        tooltipsBackContainer = (RelativeLayout) rootView.findViewById(ViewIds.tooltips_back_container);
        // The blank dialog is created while getActivity() is available.
        emptyDialog = getEmptyDialog();
        // Clears the widget's room-change flag on each view creation.
        WidgetUpdater.roomChanging = false;

        // A new skin ad is bound to this root view every time the view is created.
        skinAd = new RemoteSkinAd(getActivity(), rootView);

        RelativeLayout content = (RelativeLayout) rootView.findViewById(ViewIds.content_new);
        // The click listener makes the content background consume taps, so they do not pass to
        // views behind it.
        content.setOnClickListener(new NoOpClickListener(this));

        activityContent = (FrameLayout) rootView.findViewById(ViewIds.activity_content);
        // Marks the view live, so onResume does not log the activity a second time.
        viewActive = true;
        return rootView;
    }

    /**
     * Builds or refreshes the pad from a bundle. Nothing happens until rooms are loaded. The
     * refresh flag triggers choosing, starting and drawing an activity, and the device flag opens
     * device setup.
     */
    @Override
    public void setArgs(Bundle args) {
        Logger2.debug(TAG, "### get in .... update() ");
        // if a room is loaded
        if (ContentRoomManager.roomsLoaded.get()) {
            // custom_remote is read on every call, even when the bundle has no refresh flag.
            customRemote = args.getBoolean("custom_remote", false);

            // When the custom remote widget was shown and this is not a custom remote request,
            // only canEnter(0) is called on the room, and nothing in the screen is built or
            // changed.
            if (!customRemote && prefs.contains("custom_remote_widget_shown") && ControlManager.instance.getCurrentRoom() != null) {
                ControlManager.instance.getCurrentRoom().canEnter(0);
            } else {
                // The back button is hidden only in control-only or EPG-missing mode with back
                // navigation disabled; in every other case it is shown with a back-press handler.
                if (!DeviceUtils.isBackNavigationEnabled() && (controlOnlyMode || epgMissing)) {
                    if (rootView.findViewById(ViewIds.controlpad_back_btn) != null)
                        rootView.findViewById(ViewIds.controlpad_back_btn).setVisibility(View.INVISIBLE);
                } else if (rootView.findViewById(ViewIds.controlpad_back_btn) != null) {
                    rootView.findViewById(ViewIds.controlpad_back_btn).setVisibility(View.VISIBLE);
                    rootView.findViewById(ViewIds.controlpad_back_btn).setOnClickListener(new BackPressClickListener(this));
                }

                providerPopup = rootView.findViewById(ViewIds.add_provider_popup_view);
                providerPopupMsg = (TextView) rootView.findViewById(ViewIds.tv_setup_popup_msg);

                // Popup choice, checked in order: provider setup when the EPG is missing and the
                // app is online outside lite mode; the TV setup offer in a known country whose
                // room still needs TV setup; otherwise hidden.
                if (!controlOnlyMode && epgMissing) {
                    if (!PeelCloud.isOffline() && !DeviceUtils.isLiteMode()) {
                        showProviderSetupPopup();
                    } else {
                        providerPopup.setVisibility(View.GONE);
                    }
                } else if (!controlOnlyMode && CountryUtils.isKnownCountry(Settings2.get(AppSettings.COUNTRY_ISO_CODE))
                        && DeviceUtils.needsTvSetup(ControlManager.instance.getCurrentRoom()) && !DeviceUtils.isLiteMode()) {
                    providerPopupMsg.setText(context.getString(StringIds.tv_setup_offer_popup_msg));
                    providerPopup.setVisibility(View.VISIBLE);
                    providerPopup.setOnClickListener(new JitTvSetupClickListener(this));
                } else
                    providerPopup.setVisibility(View.GONE);

                // Device labels and the activity refresh run only when the room has at least one
                // device; with none, only the device-flag branch further down can run.
                List<Device2> devices = ControlManager.instance.getCurrentRoomDevices();
                if (devices.size() > 0) {
                    // The same ten labels are put on each call, so repeated calls overwrite the
                    // same keys.
                    deviceTypeLabels.put(1, context.getString(StringIds.DeviceType1));
                    deviceTypeLabels.put(2, context.getString(StringIds.DeviceType2));
                    deviceTypeLabels.put(10, context.getString(StringIds.DeviceType10));
                    deviceTypeLabels.put(3, context.getString(StringIds.DeviceType3));
                    deviceTypeLabels.put(4, context.getString(StringIds.DeviceType4));
                    deviceTypeLabels.put(13, context.getString(StringIds.DeviceType13));
                    deviceTypeLabels.put(5, context.getString(StringIds.DeviceType5));
                    deviceTypeLabels.put(23, context.getString(StringIds.DeviceType23));
                    deviceTypeLabels.put(6, context.getString(StringIds.DeviceType6));
                    deviceTypeLabels.put(24, context.getString(StringIds.DeviceType24));

                    // make a copy of the device labels for available devices
                    for (int index = 0; index < deviceTypeLabels.size(); index++) {
                        int deviceType = deviceTypeLabels.keyAt(index);
                        activeDeviceLabels.append(deviceType, deviceTypeLabels.get(deviceType));
                    }

                    if (devices.size() > 0) {
                        // Each device removes its type and its partner types from the missing
                        // list: 1 and 10 together, 2 and 20 together, and 5, 13 and 23 together; 6
                        // and 18 remove nothing; any other version removes only itself. Example: a
                        // room with one version 13 device loses labels 5, 13 and 23.
                        for (Device2 device : devices) {
                            switch (device.getData().getVersion()) {
                                case 1:
                                case 10:
                                    activeDeviceLabels.remove(1);
                                    activeDeviceLabels.remove(10);
                                    break;
                                case 2:
                                case 20:
                                    activeDeviceLabels.remove(2);
                                    activeDeviceLabels.remove(20);
                                    break;
                                case 5:
                                case 13:
                                case 23:
                                    activeDeviceLabels.remove(23);
                                    activeDeviceLabels.remove(5);
                                    activeDeviceLabels.remove(13);
                                    break;
                                case 6:
                                case 18:
                                    break;
                                default:
                                    activeDeviceLabels.remove(device.getData().getVersion());
                                    break;
                            }
                        }
                    }

                    // The flag is removed before anything else, so a later setArgs with the same
                    // bundle does not choose and start the activity again.
                    if (args.getBoolean("refresh", false)) {
                        args.remove("refresh");
                        // findActivityToStart tries the current activity, the activityId, the
                        // command's scheme, the running activity and then fallbacks, in that
                        // order.
                        ActivityControl newAC = findActivityToStart(args.getString("activityId"), args.getString("command"));
                        // With no activity found setArgs returns early, which skips the
                        // device-flag branch below as well.
                        if (newAC == null) {
                            Logger2.error(TAG, "no suggested activities");
                            return;
                        }
                        // The error listener is added once per activity; if addListener throws,
                        // the failure is logged and the id is still recorded.
                        if (!newAC.getDescription().equals(listenerActivityId)) {
                            try {
                                newAC.addListener(deviceErrorListener);
                            } catch (Exception e) {
                                Logger2.error(TAG, TAG, e);
                            }
                            listenerActivityId = newAC.getDescription();
                        }
                        // State 2 is what findActivityToStart treats as already started; in any
                        // other state the activity is started on a worker.
                        int activityState = newAC.getState();
                        if (2 != activityState) {
                            ThreadManager.submitTask(TAG, "start activity " + newAC.getData().getName(), new ActivateDeviceTask(this, newAC));
                        }
                        // The chosen activity's id is written back into args, so the next refresh
                        // finds the same activity first.
                        currentActivity = newAC;
                        args.putString("activityId", currentActivity.getDescription());
                        // The live scheme and favorites are read only when EPG features are on,
                        // and favorites only outside lite mode.
                        if (!controlOnlyMode && !epgMissing) {
                            String[] schemes = currentActivity.getSchemes();
                            if (schemes != null) {
                                hasLiveScheme = Arrays.asList(schemes).contains("live");
                            }
                            if (!DeviceUtils.isLiteMode()) {
                                loadFavoriteChannels();
                            }
                        }

                        roomName.setText(ControlManager.instance.getCurrentRoom().getData().getName());
                        // AC activity titles are renumbered only when the room has at least one AC
                        // device.
                        if (DeviceUtils.countAcDevices(ControlManager.instance.getCurrentRoom()) > 0) {
                            updateActivityTitles();
                        }

                        if (showInitialActivity) {
                            if (customRemote)
                                logActivityEvent(context.getString(StringIds.custom_remote_control), null);
                            else
                                logActivityEvent(currentActivity.getName(), currentActivity.getDevice(1));
                            showInitialActivity = false;
                        }

                        // skipNextRefresh was set when an earlier call moved the room to another
                        // activity, so this call keeps the current layout and clears the flag.
                        if (skipNextRefresh) {
                            skipNextRefresh = false;
                        } else {
                            // currentDevice is reset here, and the layout built below sets it
                            // again.
                            currentDevice = null;
                            // A picked device is shown when deviceSelected or prontoMode is set.
                            // deviceSelected is cleared on use, but in prontoMode selectedDevice
                            // stays set, so each refresh goes back to that device's layout.
                            if (selectedDevice != null && (prontoMode || deviceSelected)) {
                                deviceSelected = false;
                                currentDevice = currentActivity.getDevice(1);
                                RoomControl room = ControlManager.instance.getCurrentRoom();
                                ActivityControl activeAc = room.getCurrentActivity();
                                boolean foundDevice = false;

                                // Checks whether the picked device belongs to the activity the
                                // room is running.
                                Device2[] activeDevices = activeAc.getDevices();
                                for (Device2 device : activeDevices) {
                                    if (selectedDevice.getDeviceId().equals(device.getDeviceId())) {
                                        foundDevice = true;
                                        break;
                                    }
                                }
                                // If it does not, the last activity in room order that holds the
                                // device is chosen; the running activity is skipped unless this is
                                // a custom remote.
                                if (!foundDevice) {
                                    ActivityControl[] activities = room.getActivities();
                                    ActivityControl newActivity = null;
                                    for (ActivityControl activity : activities) {
                                        if (!customRemote && activity.getDescription().equals(activeAc.getDescription())) {
                                            continue;
                                        }
                                        for (Device2 device : activity.getDevices()) {
                                            if (selectedDevice.getDeviceId().equals(device.getDeviceId())) {
                                                newActivity = activity;
                                                break;
                                            }
                                        }
                                    }
                                    // custom_remote is removed either way, so later calls with
                                    // this bundle read it as false.
                                    args.remove("custom_remote");
                                    if (newActivity != null) {
                                        // skipNextRefresh makes the next setArgs with the refresh
                                        // flag leave this device layout in place while the room
                                        // switches activity.
                                        skipNextRefresh = true;
                                        room.canChangeTo(0);
                                        room.canSelectActivity(newActivity, 1);
                                    }
                                }
                                // The picked device's layout is shown even when no other activity
                                // holds the device.
                                renderDeviceLayoutUi(selectedDevice, null);
                            } else {
                                // Without a picked device the activity layout is built, custom or
                                // standard.
                                selectedDevice = null;
                                populateActivityControls(customRemote);
                            }
                        }
                    }
                    Logger2.debug(TAG, "\n ##### control_only_mode: " + controlOnlyMode);
                }
                // The device flag opens the setup fragment for the one type string it tests, drops
                // any other type without action, and with no type opens the add-device flow.
                if (args.getBoolean("device", false)) {
                    args.remove("device");
                    if (args.containsKey("type")) {
                        String deviceType = args.getString("type");
                        if (deviceType != null && deviceType.equalsIgnoreCase("Roku")) {
                            FragmentNavigator.addFragmentToBackStackDefault(getActivity(), RokuSetupFragment.class.getName(), null);
                        }
                        args.remove("type");
                    } else {
                        // add device
                        Bundle bundle = new Bundle();
                        bundle.putString("parentClazz", ControlPadActivity.class.getName());
                        bundle.putString("type", "displayAddDevice");
                        Intent intent = new Intent(getActivity(), DeviceSetupActivity.class);
                        // The add-device flow gets insightcontext 151 and this activity as its
                        // parent class.
                        bundle.putInt("insightcontext", 151);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Builds the horizontal tab strip. The adapter gets tabActivityId and itemClickListener, and
     * the layout builders later move its selection through selectActivity.
     */
    final void setupTabs() {
        tabList = (RecyclerView) rootView.findViewById(ViewIds.controlpad_tab);
        LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        tabList.setLayoutManager(linearLayoutManager);
        tabList.setHasFixedSize(true);

        tabAdapter = new TabAdapter(getActivity(), tabActivityId, itemClickListener, tabList);
        tabList.setAdapter(tabAdapter);
    }

    /** The recently watched switch: the channel list of the shown layout is built again. */
    static void renderContentLayout(ControlPadFragment fragment, View contentLayout) {
        fragment.populateFavChannels(contentLayout);
    }

    /**
     * Adds the channel list only outside prontoMode and only when the activity has a slot-1
     * device: mode 2 for network devices, mode 0 for categories 1, 10 and 2, and nothing for any
     * other device.
     */
    private void showChannelList(View activityView) {
        if (!prontoMode) {
            Device2 tvDevice = currentActivity.getDevice(1);
            if (tvDevice != null) {
                if (DeviceUtils.isNetworkDevice(tvDevice.getData())) {
                    RemoteLayoutBuilder.setupChannelList(getActivity(), activityView, 2, null, currentActivity.getDevice(1), null);
                } else if (tvDevice.getCategory() == 1 || tvDevice.getCategory() == 10 || tvDevice.getCategory() == 2) {
                    RemoteLayoutBuilder.setupChannelList(getActivity(), activityView, 0, currentActivity, null, null);
                }
            }
        }
    }

    // load favorites channel
    final void loadFavoriteChannels() {
        // Needs a user and a non-null channel list; without them the old favorites stay. With a
        // list but no live scheme or no library, favorites become empty.
        if (ContentRoomManager.getUser() != null) {
            List<Channel> availChs = ChannelUtils2.getAvailableChannels();
            if (availChs != null) {
                favoriteChannels.clear();
                if (hasLiveScheme && ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId()) != null) {
                    for (Channel ch : availChs) {
                        favoriteChannels.add(ch);
                    }
                }
            }
        }
    }

    /**
     * On the first call for a view, an adapter over favoriteChannels is created; later calls hand
     * the list to channelAdapter again and notify the change, which assumes the adapter on this
     * view is the one created here.
     */
    private void populateFavChannels(View view) {
        if (view != null) {
            RecyclerView favList = (RecyclerView) view.findViewById(ViewIds.fav_ch_listview);
            if (favList != null) {
                if (favList.getAdapter() == null) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    favList.setLayoutManager(linearLayoutManager);
                    channelAdapter = new FavoriteChannelAdapter(favoriteChannels,
                            getActivity(), currentActivity);
                    favList.setAdapter(channelAdapter);
                } else {
                    channelAdapter.setChannels(favoriteChannels);
                    channelAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Linear search of the current room's lineup for an exact alias match; returns null when there
     * is no library, no lineup or no match.
     */
    private Channel findChannelByAlias(String channelName) {
        String roomId = ContentRoomManager.getCurrentRoomId();
        LiveLibrary library = ContentRoomManager.getLibraryForRoom(roomId);
        if (library == null) {
            return null;
        }
        List<Channel> channels = library.getLineup();
        if (channels != null) {
            for (Channel channel : channels) {
                if (channel.getAlias().equals(channelName)) {
                    return channel;
                }
            }
        }
        return null;
    }

    /**
     * Builds the view of the channel toast. The name is always shown; the logo only when EPG
     * features are on and the matched channel has a valid image URL, otherwise the logo area is
     * hidden.
     */
    private View buildToastView(String channelName) {
        Channel channel = null;
        View view = inflater.inflate(LayoutResources.fc_toast_layout, null);
        ImageView channelLogo = (ImageView) view.findViewById(ViewIds.channel_logo);
        TextView channelText = (TextView) view.findViewById(ViewIds.channel_text);
        View logoContainer = view.findViewById(ViewIds.logo_container);
        channelText.setText(channelName);
        // get channel logo url
        if (controlOnlyMode || epgMissing) {
            logoContainer.setVisibility(View.GONE);
        } else {
            // In Japan the typed name is first mapped to a channel, except when the last key
            // pressed was "---".
            if (japanRegion && (lastKeyPressed == null || !lastKeyPressed.equals("---"))) {
                channelName = DeviceUtils.toJapaneseChannel(context, currentActivity, channelName);
            }
            if (channelName != null) {
                channel = findChannelByAlias(channelName);
            }
            if (channel != null && URLUtil.isValidUrl(channel.getImageurl())) {
                // Picasso keeps a target only weakly, so the fragment holds it until it loads.
                channelLogoTarget = new PicassoImageTarget(this, channelLogo, logoContainer);
                // The NO_CACHE memory policy makes each toast fetch the logo again instead of
                // using Picasso's memory cache.
                ImageLoader.getPicasso(Settings2.get(AppSettings.APP_CONTEXT)).load(channel.getImageurl()).memoryPolicy(MemoryPolicy.NO_CACHE).into(channelLogoTarget);
            } else {
                logoContainer.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Chooses a layout type and control flags from the slot-1 device's version and brand. It then
     * draws the custom remote at once, or starts loading the skin ad list and hands all the flags
     * to AdLoadCallback.
     */
    private void populateActivityControls(boolean isCustomRemoteLayout) {
        if (currentActivity != null) {
            boolean showChannel = false;
            boolean showTemp = false;
            boolean showFan = false;
            boolean showDpad = false;
            boolean showCast = false;
            boolean showPlayback = false;
            boolean showInputSwitch = false;
            // Volume is shown unless the version is 18 or 24, the only cases that turn it off.
            boolean showVolume = true;
            boolean isStreamer = false;
            DeviceActivityType layoutType;

            // A custom request skips the version switch, so currentDevice stays null after the
            // reset in setArgs.
            if (isCustomRemoteLayout) {
                layoutType = DeviceActivityType.ACTIVITY_CUSTOM;
            } else {
                layoutType = null;
            }

            Device2 activeDevice = currentActivity.getDevice(1);
            if (activeDevice != null && activeDevice.getData() != null) {
                if (!isCustomRemoteLayout) {
                    currentDevice = currentActivity.getDevice(1);
                    Map<String, IrCodeset> commandMap = activeDevice.getData().getCodesets();
                    String brand = activeDevice.getData().getBrand();
                    // The version picks the layout: 1 and 10 get the generic TV layout with a
                    // brand variant; 2 and 20 get a brand layout from RemoteLayoutBuilder; 3, 4
                    // and 13 the DVD layout with playback; then 5, 6, 18, 23 and 24 each have
                    // their own case. Any other version leaves layoutType null, so only an error
                    // is logged.
                    switch (activeDevice.getData().getVersion()) {
                        case 1:
                        case 10:
                            layoutType = DeviceActivityType.ACTIVITY_TV_GENERIC;
                            showChannel = true;
                            if ("Samsung".equalsIgnoreCase(brand)) {
                                layoutType = DeviceActivityType.ACTIVITY_TV_SAMSUNG;
                            }
                            break;
                        case 2:
                        case 20:
                            layoutType = RemoteLayoutBuilder.getActivityType(brand);
                            showChannel = true;
                            break;
                        case 3:
                        case 4:
                        case 13:
                            layoutType = DeviceActivityType.ACTIVITY_DVD_GENERIC;
                            showChannel = false;
                            showPlayback = true;
                            break;
                        case 5:
                            // The D-pad appears only when the device has Navigate_Up.
                            showDpad = currentDevice.hasCommand("Navigate_Up");
                            showChannel = false;
                            showVolume = true;
                            layoutType = DeviceActivityType.ACTIVITY_AV_RECEIVER;
                            break;
                        case 6:
                            showDpad = true;
                            showChannel = false;
                            isStreamer = true;
                            // Version 6 starts with the D-pad on. Brand tests run in order (exact
                            // match, then two substring or exact tests), and the cast brand swaps
                            // the D-pad for cast controls; unmatched brands get the generic
                            // streamer layout.
                            if ("roku".equalsIgnoreCase(brand)) {
                                layoutType = DeviceActivityType.ACTIVITY_ROKU;
                                break;
                            }
                            if (brand.toLowerCase().contains("apple")) {
                                layoutType = DeviceActivityType.ACTIVITY_APPLETV;
                                break;
                            }
                            if ("chromecast".equalsIgnoreCase(brand)) {
                                layoutType = DeviceActivityType.ACTIVITY_CHROMECAST;
                                showCast = true;
                                showDpad = false;
                                break;
                            }
                            layoutType = DeviceActivityType.ACTIVITY_STREAMER_GENERIC;
                            break;
                        case 18:
                            layoutType = DeviceActivityType.ACTIVITY_AC_GENERIC;
                            showFan = true;
                            showTemp = true;
                            showChannel = false;
                            showVolume = false;
                            // The AC flags are reset before loadComboCodes sets them from this
                            // device's codesets.
                            useBruteForce = false;
                            useComboCodes = false;
                            // mode/vane buttons
                            loadComboCodes(activeDevice, commandMap);
                            break;
                        case 23:
                            showDpad = currentDevice.hasCommand("Navigate_Up");
                            showChannel = false;
                            showVolume = true;
                            layoutType = DeviceActivityType.ACTIVITY_SOUNDBAR;
                            break;
                        case 24:
                            layoutType = DeviceActivityType.ACTIVITY_HDMI_SWITCH;
                            showFan = false;
                            showTemp = false;
                            showChannel = false;
                            showVolume = false;
                            showInputSwitch = true;
                            break;
                        default:
                            break;
                    }
                }
                // Old content is cleared even when no layout type is found, which leaves the area
                // empty in that case.
                activityContent.removeAllViews();

                if (layoutType != null) {
                    // A custom remote saved for this room overrides any device layout.
                    if (isCustomRemoteShown())
                        layoutType = DeviceActivityType.ACTIVITY_CUSTOM;

                    if (layoutType == DeviceActivityType.ACTIVITY_CUSTOM) {
                        renderCustomRemoteLayout(activityContent);
                        hideTooltips();
                    } else {
                        // load provider specific ad
                        boolean isForeignCall = !tabAdapter.hasActiveSelection();
                        Logger2.info(TAG, "waterfall populateActivityControls (adProviderType)");
                        // The layout is drawn when the ad list load calls back; AdLoadCallback
                        // carries every flag chosen above. isForeignCall is true when no tab is
                        // selected.
                        skinAd.loadRemoteSkinList(currentActivity.getName(), isForeignCall, new AdLoadCallback(this, layoutType, showVolume, showChannel,
                                showDpad, showCast, showTemp, showFan, showPlayback, showInputSwitch, isStreamer));
                    }
                } else {
                    Logger2.error(TAG, "no suitable layout for this device type: " + activeDevice.getCategory() + " " + activeDevice.getBrand());
                }
            }
        }
    }

    /**
     * True when the custom_remote_shown pref holds the current room's id; it reads the current
     * room without a null check, so a room must be set.
     */
    final boolean isCustomRemoteShown() {
        String roomId = prefs.getString("custom_remote_shown", null);
        return roomId != null && roomId.equals(ControlManager.instance.getCurrentRoom().getData().getId());
    }

    /**
     * Draws the custom button grid from the room's button groups into container, then, when
     * arguments hold a setup position, opens the custom remote editor for that button.
     */
    private void renderCustomRemoteLayout(ViewGroup container) {
        Logger2.debug(TAG, "\n ##### calling renderCustomRemoteActivityLayoutUi");
        if (tabAdapter != null)
            tabAdapter.selectActivity("custom");

        // Inflated with activityContent as the parent for layout params but not attached;
        // container.addView attaches it.
        View ui = inflater.inflate(LayoutResources.controlpad_all_in_one_activity_layout, activityContent, false);
        // The scroll_view tag lets onResume find the shown layout and its ad container.
        ui.setTag("scroll_view");
        RelativeLayout parent = (RelativeLayout) ui.findViewById(ViewIds.controlpad_activity_container);
        RemoteLayoutBuilder.initDisplayDensity(context);
        SparseArray<ButtonGroup> collections = ControlManager.instance.getCurrentRoom().getData().getButtonGroups();
        parent.addView(RemoteLayoutBuilder.createCustomButtonGrid(Settings2.get(AppSettings.APP_CONTEXT), collections,
                resources.getDimensionPixelSize(DimenRes.controlpad_side_margin),
                resources.getDimensionPixelSize(DimenRes.controlpad_side_margin),
                resources.getDimensionPixelSize(DimenRes.all_in_one_custom_top_margin),
                customButtonListener, buttonDragListener, editMode));
        container.addView(ui);
        // Only positions 0 to 10 open the editor, and the default -1 opens nothing. The key is
        // removed after use, so the editor opens once.
        if (arguments.getInt("custom_remote_setup_pos", -1) > -1 && arguments.getInt("custom_remote_setup_pos", -1) < 11) {
            Bundle args = new Bundle();
            args.putInt("btn_pos", arguments.getInt("custom_remote_setup_pos"));
            FragmentNavigator.addFragmentToBackStackDefault(getActivity(), CustomRemoteFragment.class.getName(), args);
            arguments.remove("custom_remote_setup_pos");
        }
    }

    /**
     * Draws the activity layout: an optional power row, paired volume/channel or temperature/fan
     * rockers, the ad button, playback, D-pad or cast pad, then an input grid or a bottom row of
     * Mute, Watch and Menu keys, and last the current device's own keys that are not shown yet.
     * handledCommands collects the commands already placed and goes on to addDeviceLayoutView as
     * extraCodes.
     */
    final void renderActivityLayoutUi(ViewGroup container, DeviceActivityType layoutType, boolean showVolume, boolean showChannel,
            boolean showDpad, boolean showCast, boolean showTemp, boolean showFan, boolean showPlayback,
            boolean showInputSwitch, boolean isStreamer) {
        activityContent.removeAllViews();
        if (adProviderType == null) {
            adProviderType = AdProviderType.PEEL;
        }
        Logger2.debug(TAG, "\n ##### calling renderActivityLayoutUi: RemoteLayoutType: " + layoutType);
        if (currentActivity == null) {
            Logger2.error(TAG, "renderActivityLayoutUi: activity is null.");
        } else {
            View ui = inflater.inflate(LayoutResources.controlpad_all_in_one_activity_layout, activityContent, false);
            ui.setTag("scroll_view");
            if (tabAdapter != null) {
                Device2 activeDevice = currentActivity.getDevice(1);
                // In restricted countries, an activity with a type 5 or 23 control device selects
                // the tab by its slot-1 device id; otherwise the tab is chosen by the activity
                // description.
                if (CountryUtils.isRestrictedCountry() && activeDevice != null
                        && (DeviceUtils.hasControlDeviceOfType(currentActivity, 5) || DeviceUtils.hasControlDeviceOfType(currentActivity, 23))) {
                    tabAdapter.selectActivity(activeDevice.getDeviceId());
                } else {
                    tabAdapter.selectActivity(currentActivity.getDescription());
                }
            }
            RemoteLayoutBuilder.dismissDialogs();
            RelativeLayout parent = (RelativeLayout) ui.findViewById(ViewIds.controlpad_activity_container);
            tooltipsContainer = (RelativeLayout) ui.findViewById(ViewIds.tooltips_container);
            RemoteLayoutBuilder.initDisplayDensity(context);
            // A banner ad comes with non-PEEL providers on supported layouts. It moves the power
            // row between the rockers, uses the banner top margin for the rockers, and moves the
            // bottom row to 285dp instead of 410dp.
            boolean hasBannerAd = adProviderType != AdProviderType.PEEL && RemoteLayoutBuilder.isSupportedActivity(layoutType);
            Device2 activeDevice = currentActivity.getDevice(1);
            boolean isNetworkRoku;
            // isNetworkRoku is true only for the ACTIVITY_ROKU layout with a network device; it
            // clears the flag of the D-pad, cast controls and Home key.
            if (layoutType == DeviceActivityType.ACTIVITY_ROKU && activeDevice != null) {
                isNetworkRoku = DeviceUtils.isNetworkDevice(currentActivity.getDevice(1).getData());
            } else {
                isNetworkRoku = false;
            }
            if (!DeviceUtils.isLiteMode()) {
                showChannelList(ui);
            }
            // powerDevices must be current before the power rows below are built.
            refreshDeviceList();
            // Without a banner ad, the power row goes at the top and is skipped for input-switch
            // layouts.
            if (!hasBannerAd && powerDevices != null && powerDevices.size() > 0 && !showInputSwitch) {
                View powerRow = RemoteLayoutBuilder.createDeviceButtons(Settings2.get(AppSettings.APP_CONTEXT), powerDevices, powerButtonListener,
                        DimenRes.controlpad_top_margin, prontoMode, false);
                // Id 20068 is the anchor of the temperature text's BELOW rule and is shared by
                // every power row variant.
                powerRow.setId(20068);
                parent.addView(powerRow);
            }
            List<String> secondaryAttr = new ArrayList<>();
            int playbackMargin = resources.getDimensionPixelSize(DimenRes.controlpad_rocker_play_back_right_margin);
            // Wider rocker spacing is used when both rockers of a pair show on a normal-size
            // screen.
            int rockerSideMargin = resources.getDimensionPixelSize((showChannel && showVolume || showTemp && showFan) && !AppConfig.smallScreen
                    ? DimenRes.apple_tv_volume_rocker_left_margin : DimenRes.controlpad_rocker_side_margin);
            int rockerTopMargin = resources.getDimensionPixelSize(hasBannerAd ? DimenRes.controlpad_rocker_all_in_margintop_banner_ad
                    : DimenRes.controlpad_rocker_all_in_margintop);
            if (showVolume) {
                secondaryAttr.clear();
                secondaryAttr.add("9");
                secondaryAttr.add("3,500000");
                // The volume keys' flag is false when the running activity has no slot-0 device
                // and either the app has more than one device or the activity has a type 10 device
                // without TV inputs; outside prontoMode the flag is false anyway.
                boolean volumeDisabled = (ControlManager.instance.getCurrentRoom() != null && ControlManager.instance.getCurrentRoom().getCurrentActivity() != null
                        ? ControlManager.instance.getCurrentRoom().getCurrentActivity().getDevice(0) : null) == null
                        && (ControlManager.instance.getAllDevices().size() > 1 || DeviceUtils.hasDeviceOfType(currentActivity, 10) && !DeviceUtils.hasTvInputs(currentActivity));
                parent.addView(RemoteLayoutBuilder.createRockerButton(Settings2.get(AppSettings.APP_CONTEXT), 100001, 200006, DrawableIds.vol_015,
                        StringIds.button_volume_controller, rockerSideMargin, 0, rockerTopMargin, 0, 300001,
                        StringIds.button_volume_up, 300002, StringIds.button_volume_down, secondaryAttr, DrawableIds.volume_up, DrawableIds.volume_dn,
                        "Volume_Up", "Volume_Down", activityCommandListener, true, !volumeDisabled && prontoMode));
            }
            // With a banner ad the power row is built as a row at the rockers' top margin instead
            // of at the top.
            if (hasBannerAd && powerDevices != null && powerDevices.size() > 0 && !showInputSwitch) {
                View powerRow = RemoteLayoutBuilder.createDeviceButtonsRow(Settings2.get(AppSettings.APP_CONTEXT), powerDevices, powerButtonListener,
                        DimenRes.controlpad_rocker_all_in_margintop_banner_ad, prontoMode, false);
                // The row shares the rockers' top, so its buttons keep between the two 77dp rockers,
                // the rockers' side margin away from each.
                ViewGroup.MarginLayoutParams rowMargins = (ViewGroup.MarginLayoutParams) powerRow.getLayoutParams();
                // Example: a side margin of 20px and 77dp at density 2 (154px) give 2 × 20 + 154 =
                // 194px on each side of the row.
                rowMargins.leftMargin = rowMargins.rightMargin = 2 * rockerSideMargin + RemoteLayoutBuilder.dpToPixels(77);
                powerRow.setId(20068);
                parent.addView(powerRow);
            }
            if (showChannel) {
                secondaryAttr.clear();
                secondaryAttr.add("11");
                parent.addView(RemoteLayoutBuilder.createRockerButton(Settings2.get(AppSettings.APP_CONTEXT), 100002, 200007, DrawableIds.ch_015,
                        StringIds.button_channel_controller, 0, rockerSideMargin, rockerTopMargin, 0, 300003,
                        StringIds.button_channel_up, 300004, StringIds.button_channel_down, secondaryAttr, DrawableIds.channel_up, DrawableIds.channel_dn,
                        "Channel_Up", "Channel_Down", activityCommandListener, false, prontoMode));
            }
            if (showTemp) {
                secondaryAttr.clear();
                secondaryAttr.add("9");
                parent.addView(RemoteLayoutBuilder.createRockerButton(Settings2.get(AppSettings.APP_CONTEXT), 100006, 200008, DrawableIds.btn_temp,
                        StringIds.temp_label, rockerSideMargin, 0, rockerTopMargin, 0, 300005, StringIds.button_temp_up,
                        300006, StringIds.button_temp_down, secondaryAttr, DrawableIds.btn_temp_plus_stateful, DrawableIds.btn_temp_minus_stateful, "UP",
                        "Down", activityCommandListener, true, prontoMode));
                // The temperature label is kept in a field, so code outside this method can change
                // its text later.
                temperatureText = new TextView(getActivity());
                temperatureText.setId(ViewIds.temperature_txt_id);
                temperatureText.setTextColor(resources.getColor(Color2.remote_ctrl_pad_text));
                temperatureText.setTextSize(32.0F);
                temperatureText.setGravity(Gravity.CENTER);
                RelativeLayout.LayoutParams tempParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The label sits below the view with id 20068; when no power row was added, no
                // view has that id.
                tempParams.addRule(RelativeLayout.BELOW, 20068);
                tempParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                tempParams.height = RemoteLayoutBuilder.dpToPixels(234);
                temperatureText.setLayoutParams(tempParams);
                // With two or fewer temperature commands the label is hidden; this covers the
                // UP/Down fallback of loadComboCodes.
                if (tempCommands.size() <= 2) {
                    temperatureText.setVisibility(View.INVISIBLE);
                } else {
                    // The saved index is stored per activity description; an index past the end of
                    // the list falls back to 0.
                    tempIndex = prefs.getInt(ControlManager.instance.getCurrentRoom().getCurrentActivity().getDescription() + "_ac_last_temp_idx", 0);
                    if (tempIndex >= tempCommands.size()) {
                        tempIndex = 0;
                    }
                    try {
                        // The label is the part after the first underscore plus °C, so T_24 shows
                        // as 24°C; any failure is caught and logged.
                        String tempLabel = tempCommands.get(tempIndex).split("_")[1] + "\u00b0C";
                        temperatureText.setText(tempLabel);
                    } catch (Exception e) {
                        Logger2.error(TAG, TAG, e);
                    }
                }
                parent.addView(temperatureText);
            }
            if (showFan) {
                secondaryAttr.clear();
                secondaryAttr.add("11");
                parent.addView(RemoteLayoutBuilder.createRockerButton(Settings2.get(AppSettings.APP_CONTEXT), 100007, 200009, DrawableIds.btn_fan,
                        StringIds.fan_label, 0, rockerSideMargin, rockerTopMargin, 0, 300007, StringIds.button_channel_up,
                        300008, StringIds.button_channel_down, secondaryAttr, DrawableIds.btn_fan_up, DrawableIds.btn_fan_down, "FAN_HIGH", "FAN_LOW",
                        activityCommandListener, false, prontoMode));
                // Only the fan index is restored here; no fan label is drawn.
                fanIndex = prefs.getInt(ControlManager.instance.getCurrentRoom().getCurrentActivity().getDescription() + "_ac_last_fanspeed_idx", 0);
                if (fanIndex >= fanCommands.size()) {
                    fanIndex = 0;
                }
            }
            // PEEL ads get an invisible, disabled placeholder button, which skinAd takes over only
            // while a tab is selected.
            if (adProviderType == AdProviderType.PEEL) {
                ImageView adButton = new ImageView(getActivity());
                RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                        resources.getDimensionPixelSize(DimenRes.ad_ctr_button_width),
                        resources.getDimensionPixelSize(DimenRes.ad_ctr_button_height));
                adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                adParams.topMargin = RemoteLayoutBuilder.dpToPixels(AppConfig.smallScreen ? 210 : 295);
                adParams.bottomMargin = resources.getDimensionPixelSize(DimenRes.device_ad_button_margin_top);
                adButton.setLayoutParams(adParams);
                adButton.setVisibility(View.INVISIBLE);
                adButton.setEnabled(false);
                parent.addView(adButton);
                if (tabAdapter != null && tabAdapter.hasActiveSelection()) {
                    skinAd.setButtonView(adButton);
                    skinAd.showButtonImage();
                }
            }
            // commands already shown on this screen
            List<String> handledCommands = new ArrayList<>();
            if (showPlayback) {
                secondaryAttr.clear();
                secondaryAttr.add("11");
                View playbackView = RemoteLayoutBuilder.createTransportPad(Settings2.get(AppSettings.APP_CONTEXT), secondaryAttr, 0,
                        Math.round(RemoteLayoutBuilder.dpToPixels(playbackMargin) * 1.3F), rockerTopMargin, 0, activityCommandListener, prontoMode);
                // The seven transport commands are listed so the device rows added last do not
                // repeat them.
                handledCommands.add("Stop");
                handledCommands.add("Play");
                handledCommands.add("Pause");
                handledCommands.add("Fast_Forward");
                handledCommands.add("Rewind");
                handledCommands.add("Next");
                handledCommands.add("Previous");
                parent.addView(playbackView);
            }
            // The D-pad is pinned to the right edge, 5dp in on small screens and 30dp otherwise.
            if (showDpad) {
                RelativeLayout.LayoutParams dpadParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                dpadParams.width = resources.getDimensionPixelSize(DimenRes.dpad_length);
                dpadParams.height = resources.getDimensionPixelSize(DimenRes.dpad_length);
                dpadParams.rightMargin = RemoteLayoutBuilder.dpToPixels(AppConfig.smallScreen ? 5 : 30);
                dpadParams.topMargin = resources.getDimensionPixelSize(DimenRes.dpad_top_margin);
                dpadParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                parent.addView(RemoteLayoutBuilder.createOkNavPad(Settings2.get(AppSettings.APP_CONTEXT), 100009, deviceCommandListener, dpadParams,
                        !isNetworkRoku && prontoMode));
            }
            if (showCast) {
                RelativeLayout.LayoutParams castParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                castParams.rightMargin = RemoteLayoutBuilder.dpToPixels(AppConfig.smallScreen ? 5 : 30);
                castParams.topMargin = resources.getDimensionPixelSize(DimenRes.cast_top_margin);
                castParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                try {
                    View castView = RemoteLayoutBuilder.createCastControls(getActivity(), 100010, castClickListener, castParams, !isNetworkRoku && prontoMode);
                    // The media client and its listener are created once and reused across layouts
                    // until clearCastListeners releases them.
                    if (remoteMediaClient == null) {
                        remoteMediaClient = CastHelper.getRemoteMediaClient(getActivity());
                        Logger2.debug(TAG, "### remoteMediaClient is initialized");
                    }
                    if (remoteMediaClient != null && remoteMediaClientListener == null) {
                        remoteMediaClientListener = CastHelper.createRemoteListener(castView, getActivity());
                        remoteMediaClient.addListener(remoteMediaClientListener);
                        Logger2.debug(TAG, "### remoteMediaClientListener is initialized");
                    }
                    parent.addView(castView);
                } catch (Exception e) {
                    Logger2.error(TAG, "### crash in buildChromecastControl " + e.getMessage());
                }
            }
            if (showInputSwitch) {
                // Only a version 24 device gets the input grid, holding every codeset the device
                // has that is marked as an input, in key order.
                Device2 switchDevice = currentActivity.getDevice(1);
                if (switchDevice.getData().getVersion() == 24) {
                    List<String> inputValues = new ArrayList<>();
                    for (String key : switchDevice.getCodesets().keySet()) {
                        if (switchDevice.hasCommand(key) && switchDevice.getData().getCodeset(key).isInput()) {
                            inputValues.add(key);
                        }
                    }
                    if (!inputValues.isEmpty()) {
                        RelativeLayout inputContainer = new RelativeLayout(getActivity());
                        RelativeLayout.LayoutParams inputContainerParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        inputContainerParams.topMargin = resources.getDimensionPixelSize(DimenRes.controlpad_top_margin);
                        inputContainer.setLayoutParams(inputContainerParams);
                        inputContainer.addView(RemoteLayoutBuilder.createFunctionGrid(Settings2.get(AppSettings.APP_CONTEXT), switchDevice.getData(),
                                inputValues, true,
                                resources.getDimensionPixelSize(DimenRes.controlpad_rocker_side_margin),
                                resources.getDimensionPixelSize(DimenRes.controlpad_rocker_side_margin), deviceCommandListener, prontoMode));
                        parent.addView(inputContainer);
                    }
                }
            } else {
                // Every other layout gets a bottom row of keys below the rockers, placed 285dp
                // down with a banner ad and 410dp without.
                RelativeLayout bottomRow = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                bottomParams.topMargin = RemoteLayoutBuilder.dpToPixels(hasBannerAd ? 285 : 410);
                bottomRow.setLayoutParams(bottomParams);
                // With tabs, the ad container is filled when the ad list loads. Without tabs, any
                // ad is cleared and a new scroll listener on this layout replaces the previous
                // one.
                if (tabAdapter != null) {
                    Logger2.info(TAG, "remoteskin waterfall renderActivityLayoutUi adProviderType = " + adProviderType);
                    ViewGroup adFrame = (ViewGroup) ui.findViewById(ViewIds.ad_container);
                    skinAd.setContainer(adFrame);
                    boolean isForeignCall = !tabAdapter.hasActiveSelection();
                    Logger2.info(TAG, "waterfall renderActivityLayoutUi (loadProviderAd)");
                    skinAd.loadRemoteSkinList(currentActivity.getName(), isForeignCall, new AdAttachCallback(this, ui, adFrame));
                } else {
                    skinAd.clearAd();
                    if (scrollListener != null && viewTreeObserver != null) {
                        viewTreeObserver.removeOnScrollChangedListener(scrollListener);
                    }
                    viewTreeObserver = ui.getViewTreeObserver();
                    scrollListener = new ScrollListener(this, ui);
                    viewTreeObserver.addOnScrollChangedListener(scrollListener);
                }
                RelativeLayout buttonRow = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rowParams.rightMargin = resources.getDimensionPixelSize(DimenRes.controlpad_side_margin);
                rowParams.leftMargin = resources.getDimensionPixelSize(DimenRes.controlpad_side_margin);
                buttonRow.setLayoutParams(rowParams);
                // Same test as the volume keys' flag; Mute keys get its negation combined with
                // prontoMode.
                boolean muteDisabled = (ControlManager.instance.getCurrentRoom() != null && ControlManager.instance.getCurrentRoom().getCurrentActivity() != null
                        ? ControlManager.instance.getCurrentRoom().getCurrentActivity().getDevice(0) : null) == null
                        && (ControlManager.instance.getAllDevices().size() > 1 || DeviceUtils.hasDeviceOfType(currentActivity, 10) && !DeviceUtils.hasTvInputs(currentActivity));
                boolean spreadButtons;
                // Each layout adds its bottom keys and records them in handledCommands. An entry
                // of "keypad" is the exception: it lets the device rows draw the numeric keypad
                // rather than hide a key.
                switch (layoutType) {
                    case ACTIVITY_AC_GENERIC:
                        // The MODE key appears only when the AC has Mode_ commands; its saved
                        // index is restored first and reset to 0 when out of range.
                        if (modeCommands.size() > 0) {
                            modeIndex = prefs.getInt(ControlManager.instance.getCurrentRoom().getCurrentActivity().getDescription() + "_ac_last_mode_idx", 0);
                            if (modeIndex >= modeCommands.size()) {
                                modeIndex = 0;
                            }
                            View modeButton = RemoteLayoutBuilder.createButtonForCommand(Settings2.get(AppSettings.APP_CONTEXT), "MODE", activityCommandListener, prontoMode);
                            handledCommands.add("MODE");
                            buttonRow.addView(modeButton);
                        }
                        // currentDevice is set again here because the VANE check reads it.
                        currentDevice = currentActivity.getDevice(1);
                        if (currentDevice.hasCommand("VANE")) {
                            View vaneButton = RemoteLayoutBuilder.createButtonForCommand(Settings2.get(AppSettings.APP_CONTEXT), "VANE", activityCommandListener, prontoMode);
                            handledCommands.add("VANE");
                            buttonRow.addView(vaneButton);
                        }
                        spreadButtons = false;
                        break;
                    case ACTIVITY_APPLETV:
                        buttonRow.addView(RemoteLayoutBuilder.createButtonForCommand(Settings2.get(AppSettings.APP_CONTEXT), "Mute", activityCommandListener,
                                !muteDisabled && prontoMode));
                        // Watch keys carry a label and inputClickListener; their flag needs input
                        // to be enabled for the activity and prontoMode.
                        buttonRow.addView(RemoteLayoutBuilder.createWatchButton(Settings2.get(AppSettings.APP_CONTEXT), currentActivity, "Apple TV", inputClickListener,
                                DeviceUtils.isInputEnabled(currentActivity) && prontoMode));
                        buttonRow.addView(RemoteLayoutBuilder.createButtonForCommand(Settings2.get(AppSettings.APP_CONTEXT), "Menu", activityCommandListener, prontoMode));
                        handledCommands.add("Mute");
                        handledCommands.add("Menu");
                        handledCommands.add("tv_input");
                        spreadButtons = true;
                        break;
                    case ACTIVITY_CHROMECAST:
                        buttonRow.addView(RemoteLayoutBuilder.createButtonForCommand(Settings2.get(AppSettings.APP_CONTEXT), "Mute", activityCommandListener,
                                !muteDisabled && prontoMode));
                        buttonRow.addView(RemoteLayoutBuilder.createWatchButton(Settings2.get(AppSettings.APP_CONTEXT), currentActivity, "Chromecast", inputClickListener,
                                DeviceUtils.isInputEnabled(currentActivity) && prontoMode));
                        handledCommands.add("Mute");
                        handledCommands.add("tv_input");
                        spreadButtons = false;
                        break;
                    case ACTIVITY_BLURAY_GENERIC:
                    case ACTIVITY_DVD_GENERIC:
                        buttonRow.addView(RemoteLayoutBuilder.createButtonForCommand(Settings2.get(AppSettings.APP_CONTEXT), "Mute", activityCommandListener,
                                !muteDisabled && prontoMode));
                        buttonRow.addView(RemoteLayoutBuilder.createWatchButton(Settings2.get(AppSettings.APP_CONTEXT), currentActivity, currentActivity.getName(), inputClickListener,
                                DeviceUtils.isInputEnabled(currentActivity) && prontoMode));
                        buttonRow.addView(RemoteLayoutBuilder.createButtonForCommand(Settings2.get(AppSettings.APP_CONTEXT), "Menu", activityCommandListener, prontoMode));
                        handledCommands.add("Mute");
                        handledCommands.add("Input");
                        handledCommands.add("tv_input");
                        spreadButtons = true;
                        break;
                    case ACTIVITY_STREAMER_GENERIC:
                        buttonRow.addView(RemoteLayoutBuilder.createButtonForCommand(Settings2.get(AppSettings.APP_CONTEXT), "Mute", activityCommandListener,
                                !muteDisabled && prontoMode));
                        buttonRow.addView(RemoteLayoutBuilder.createButtonForCommand(Settings2.get(AppSettings.APP_CONTEXT), "Input", activityCommandListener, prontoMode));
                        handledCommands.add("Mute");
                        handledCommands.add("Input");
                        spreadButtons = false;
                        break;
                    case ACTIVITY_STB_ATT:
                        buttonRow.addView(RemoteLayoutBuilder.createButtonForCommand(Settings2.get(AppSettings.APP_CONTEXT), "Mute", activityCommandListener,
                                !muteDisabled && prontoMode));
                        buttonRow.addView(RemoteLayoutBuilder.createWatchButton(Settings2.get(AppSettings.APP_CONTEXT), currentActivity, currentActivity.getName(), inputClickListener,
                                DeviceUtils.isInputEnabled(currentActivity) && prontoMode));
                        handledCommands.add("keypad");
                        handledCommands.add("Mute");
                        handledCommands.add("tv_input");
                        spreadButtons = true;
                        break;
                    case ACTIVITY_STB_COMCAST:
                        buttonRow.addView(RemoteLayoutBuilder.createButtonForCommand(Settings2.get(AppSettings.APP_CONTEXT), "Mute", activityCommandListener,
                                !muteDisabled && prontoMode));
                        buttonRow.addView(RemoteLayoutBuilder.createWatchButton(Settings2.get(AppSettings.APP_CONTEXT), currentActivity, "Xfinity", inputClickListener,
                                DeviceUtils.isInputEnabled(currentActivity) && prontoMode));
                        handledCommands.add("keypad");
                        handledCommands.add("Mute");
                        handledCommands.add("tv_input");
                        spreadButtons = true;
                        break;
                    case ACTIVITY_STB_DISH:
                        buttonRow.addView(RemoteLayoutBuilder.createButtonForCommand(Settings2.get(AppSettings.APP_CONTEXT), "Mute", activityCommandListener,
                                !muteDisabled && prontoMode));
                        buttonRow.addView(RemoteLayoutBuilder.createWatchButton(Settings2.get(AppSettings.APP_CONTEXT), currentActivity, "Dish Network", inputClickListener,
                                DeviceUtils.isInputEnabled(currentActivity) && prontoMode));
                        handledCommands.add("keypad");
                        handledCommands.add("Mute");
                        handledCommands.add("tv_input");
                        spreadButtons = true;
                        break;
                    case ACTIVITY_STB_FIOS:
                        buttonRow.addView(RemoteLayoutBuilder.createButtonForCommand(Settings2.get(AppSettings.APP_CONTEXT), "Mute", activityCommandListener,
                                !muteDisabled && prontoMode));
                        buttonRow.addView(RemoteLayoutBuilder.createWatchButton(Settings2.get(AppSettings.APP_CONTEXT), currentActivity, "Fios", inputClickListener,
                                DeviceUtils.isInputEnabled(currentActivity) && prontoMode));
                        handledCommands.add("keypad");
                        handledCommands.add("Mute");
                        handledCommands.add("tv_input");
                        spreadButtons = true;
                        break;
                    case ACTIVITY_STB_TWC:
                        buttonRow.addView(RemoteLayoutBuilder.createButtonForCommand(Settings2.get(AppSettings.APP_CONTEXT), "Mute", activityCommandListener,
                                !muteDisabled && prontoMode));
                        buttonRow.addView(RemoteLayoutBuilder.createWatchButton(Settings2.get(AppSettings.APP_CONTEXT), currentActivity, "Time Warner", inputClickListener,
                                DeviceUtils.isInputEnabled(currentActivity) && prontoMode));
                        handledCommands.add("keypad");
                        handledCommands.add("Mute");
                        handledCommands.add("tv_input");
                        spreadButtons = true;
                        break;
                    case ACTIVITY_STB_COX:
                        buttonRow.addView(RemoteLayoutBuilder.createButtonForCommand(Settings2.get(AppSettings.APP_CONTEXT), "Mute", activityCommandListener,
                                !muteDisabled && prontoMode));
                        buttonRow.addView(RemoteLayoutBuilder.createWatchButton(Settings2.get(AppSettings.APP_CONTEXT), currentActivity, "Cox", inputClickListener,
                                DeviceUtils.isInputEnabled(currentActivity) && prontoMode));
                        handledCommands.add("keypad");
                        handledCommands.add("Mute");
                        handledCommands.add("tv_input");
                        spreadButtons = true;
                        break;
                    case ACTIVITY_STB_DTV:
                        buttonRow.addView(RemoteLayoutBuilder.createButtonForCommand(Settings2.get(AppSettings.APP_CONTEXT), "Mute", activityCommandListener,
                                !muteDisabled && prontoMode));
                        buttonRow.addView(RemoteLayoutBuilder.createWatchButton(Settings2.get(AppSettings.APP_CONTEXT), currentActivity, "DIRECTV", inputClickListener,
                                DeviceUtils.isInputEnabled(currentActivity) && prontoMode));
                        handledCommands.add("keypad");
                        handledCommands.add("Mute");
                        handledCommands.add("tv_input");
                        spreadButtons = true;
                        break;
                    case ACTIVITY_STB_GENERIC: {
                        buttonRow.addView(RemoteLayoutBuilder.createButtonForCommand(Settings2.get(AppSettings.APP_CONTEXT), "Mute", activityCommandListener,
                                !muteDisabled && prontoMode));
                        Device2 stbDevice = currentActivity.getDevice(1);
                        // The generic set-top Watch label uses the device's brand when its
                        // category is 2, and the short type name otherwise.
                        buttonRow.addView(RemoteLayoutBuilder.createWatchButton(Settings2.get(AppSettings.APP_CONTEXT), currentActivity,
                                stbDevice != null && stbDevice.getCategory() == 2 ? stbDevice.getBrand() : context.getString(StringIds.DeviceType2_short), inputClickListener,
                                DeviceUtils.isInputEnabled(currentActivity) && prontoMode));
                        handledCommands.add("keypad");
                        handledCommands.add("Mute");
                        handledCommands.add("tv_input");
                        spreadButtons = true;
                        break;
                    }
                    case ACTIVITY_STB_TIVO:
                        buttonRow.addView(RemoteLayoutBuilder.createButtonForCommand(Settings2.get(AppSettings.APP_CONTEXT), "Mute", activityCommandListener,
                                !muteDisabled && prontoMode));
                        buttonRow.addView(RemoteLayoutBuilder.createWatchButton(Settings2.get(AppSettings.APP_CONTEXT), currentActivity, "TiVo", inputClickListener,
                                DeviceUtils.isInputEnabled(currentActivity) && prontoMode));
                        handledCommands.add("keypad");
                        handledCommands.add("Mute");
                        handledCommands.add("tv_input");
                        spreadButtons = true;
                        break;
                    case ACTIVITY_ROKU:
                        buttonRow.addView(RemoteLayoutBuilder.createButtonForCommand(Settings2.get(AppSettings.APP_CONTEXT), "Mute", activityCommandListener,
                                !muteDisabled && prontoMode));
                        buttonRow.addView(RemoteLayoutBuilder.createWatchButton(Settings2.get(AppSettings.APP_CONTEXT), currentActivity, "Roku", inputClickListener,
                                DeviceUtils.isInputEnabled(currentActivity) && prontoMode));
                        buttonRow.addView(RemoteLayoutBuilder.createButtonForCommand(Settings2.get(AppSettings.APP_CONTEXT), "Home", deviceCommandListener, !isNetworkRoku && prontoMode));
                        handledCommands.add("Mute");
                        handledCommands.add("Home");
                        handledCommands.add("tv_input");
                        spreadButtons = true;
                        break;
                    case ACTIVITY_TV_GENERIC:
                        buttonRow.addView(RemoteLayoutBuilder.createButtonForCommand(Settings2.get(AppSettings.APP_CONTEXT), "Mute", activityCommandListener,
                                !muteDisabled && prontoMode));
                        // With no current device only Mute is added, and the keypad and Input
                        // checks are skipped.
                        if (currentDevice == null) {
                            spreadButtons = false;
                            break;
                        }
                        if (currentDevice.hasCommand("1") || !currentDevice.hasCommand("1")
                                && ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId()) != null) {
                            handledCommands.add("keypad");
                        }
                        if (currentDevice.hasCommand("Input")) {
                            buttonRow.addView(RemoteLayoutBuilder.createButtonForCommand(Settings2.get(AppSettings.APP_CONTEXT), "Input", activityCommandListener, prontoMode));
                            handledCommands.add("Input");
                        }
                        handledCommands.add("Mute");
                        spreadButtons = false;
                        break;
                    case ACTIVITY_TV_SAMSUNG:
                        buttonRow.addView(RemoteLayoutBuilder.createButtonForCommand(Settings2.get(AppSettings.APP_CONTEXT), "Mute", activityCommandListener,
                                !muteDisabled && prontoMode));
                        // This brand variant uses the key "Input^Input"; the part before ^ is the
                        // command checked against the codesets.
                        buttonRow.addView(RemoteLayoutBuilder.createButtonForCommand(Settings2.get(AppSettings.APP_CONTEXT), "Input^Input", activityCommandListener, prontoMode));
                        handledCommands.add("keypad");
                        handledCommands.add("Mute");
                        handledCommands.add("Input");
                        spreadButtons = false;
                        break;
                    case ACTIVITY_AV_RECEIVER: {
                        Device2 receiver = currentActivity.getDevice(1);
                        // The receiver's keys appear only for the commands the device has, each
                        // recorded when added.
                        if (receiver.hasCommand("Mute")) {
                            buttonRow.addView(RemoteLayoutBuilder.createButtonForCommand(Settings2.get(AppSettings.APP_CONTEXT), "Mute", activityCommandListener,
                                    !muteDisabled && prontoMode));
                            handledCommands.add("Mute");
                        }
                        if (receiver.hasCommand("Back")) {
                            buttonRow.addView(RemoteLayoutBuilder.createButtonForCommand(Settings2.get(AppSettings.APP_CONTEXT), "Back", activityCommandListener, prontoMode));
                            handledCommands.add("Back");
                        }
                        if (receiver.hasCommand("Menu")) {
                            buttonRow.addView(RemoteLayoutBuilder.createButtonForCommand(Settings2.get(AppSettings.APP_CONTEXT), "Menu", activityCommandListener, prontoMode));
                            handledCommands.add("Menu");
                        }
                        if (receiver.hasCommand("Input")) {
                            buttonRow.addView(RemoteLayoutBuilder.createButtonForCommand(Settings2.get(AppSettings.APP_CONTEXT), "Input", activityCommandListener, prontoMode));
                            handledCommands.add("Input");
                        }
                        spreadButtons = false;
                        break;
                    }
                    case ACTIVITY_SOUNDBAR:
                        buttonRow.addView(RemoteLayoutBuilder.createButtonForCommand(Settings2.get(AppSettings.APP_CONTEXT), "Mute", activityCommandListener,
                                !muteDisabled && prontoMode));
                        handledCommands.add("Mute");
                        spreadButtons = false;
                        break;
                    default:
                        spreadButtons = false;
                        break;
                }
                if (spreadButtons) {
                    bottomRow.addView(RemoteLayoutBuilder.layoutRowChildren(Settings2.get(AppSettings.APP_CONTEXT), rowParams.leftMargin,
                            rowParams.rightMargin, buttonRow, 20064, 20065));
                } else {
                    bottomRow.addView(RemoteLayoutBuilder.layoutEdgeChildren(Settings2.get(AppSettings.APP_CONTEXT), rowParams.leftMargin,
                            rowParams.rightMargin, buttonRow, 20064, 20065, false));
                }
                parent.addView(bottomRow);
            }
            // The current device's own keys follow, minus handledCommands. skipLayout true leaves
            // out the power row, rockers, ad button and Mute/Input row the activity layout already
            // drew. Version 24 devices are skipped since their input grid is already shown.
            if (currentDevice != null && currentDevice.getData().getVersion() != 24) {
                addDeviceLayoutView((LinearLayout) ui.findViewById(ViewIds.controlpad_device_container), currentDevice.getData(), true,
                        showDpad, showPlayback, handledCommands, null, null);
            }
            ui.findViewById(ViewIds.controlpad_container).measure(-1, -2);
            container.addView(ui);
        }
    }

    /**
     * Shows one device's full layout. The tab of that device is selected, and the layout is built
     * at once when ads are suppressed, otherwise when the ad list loads through LayoutAddCallback.
     * Without a tabAdapter an empty screen is added.
     */
    void renderDeviceLayoutUi(Device2 deviceControl, AsyncCallback callback) {
        Logger2.debug(TAG, "\n ##### calling renderDeviceLayoutUi: DeviceControl: " + deviceControl);

        activityContent.removeAllViews();
        // The shown device becomes currentDevice, so sendSelectedCommand addresses it.
        currentDevice = deviceControl;
        View ui = inflater.inflate(LayoutResources.controlpad_device_layout_container, activityContent, false);
        ui.setTag("scroll_view");
        skinAd.setContainer((ViewGroup) ui.findViewById(ViewIds.ad_container));
        LinearLayout container = (LinearLayout) ui.findViewById(ViewIds.controlpad_device_container);
        container.setOrientation(LinearLayout.VERTICAL);
        if (tabAdapter != null) {
            tabAdapter.selectActivity(currentDevice.getDeviceId());
            if (!adsSuppressed) {
                boolean isForeignCall = !tabAdapter.hasActiveSelection();
                Logger2.info(TAG, "waterfall renderDeviceLayoutUi (adProviderType)");
                // The ad list is named by currentActivity, so an activity must be set.
                skinAd.loadRemoteSkinList(currentActivity.getName(), isForeignCall, new LayoutAddCallback(this, container, deviceControl, ui, callback));
            } else
                addDeviceLayoutView(container, deviceControl.getData(), false, false, false, null, ui, callback);
        }
        activityContent.addView(ui);
    }

    /**
     * Builds one device's keys into container. Rows of named keys come from the device version and
     * brand, and excludeList marks everything drawn elsewhere. Unless skipLayout is set, it then
     * adds the power row, rockers, ad button and Mute/Input row; after that come the top row,
     * D-pad, second and third rows, playback pads, color keys, keypad, a grid of the remaining
     * commands, the help buttons, a spacer and the footer.
     */
    public void addDeviceLayoutView(ViewGroup container, DeviceInfo deviceInfo, boolean skipLayout, boolean dpadAdded, boolean playbackAdded,
                                    List<String> extraCodes, View activityUi, AsyncCallback callback) {
        // Nothing is built once the hosting activity is gone or finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (!Settings2.getBoolean(AppSettings.TEST_MODE)) {
                RemoteLayoutBuilder.initDisplayDensity(context);
            }
            boolean numpadDefault = false;
            List<String> topRow = new ArrayList<>();
            List<String> secondRow = new ArrayList<>();
            List<String> thirdRow = new ArrayList<>();
            List<String> colorRow = new ArrayList<>();
            List<String> fullCommandList = new ArrayList<>();
            boolean hasChannel;
            boolean hasDvrControls;
            boolean showFullCommands;
            boolean hasNumpad;
            boolean hasRokuPlayback;
            boolean hasVolume;
            boolean colorDash;
            // Row contents come from version and brand. A "^" in an entry separates the command
            // checked against codesets from the rest, as in Menu^Menu/comcast.
            switch (deviceInfo.getVersion()) {
                case 1:
                    // Each brand test matches the brand name exactly (ignoring case) or as a
                    // prefix followed by a space.
                    if ("sony".equalsIgnoreCase(deviceInfo.getBrand()) || deviceInfo.getBrand().toLowerCase().startsWith("sony ")) {
                        topRow.add("Home");
                        topRow.add("Guide");
                        topRow.add("Options");
                        topRow.add("Menu");
                        secondRow.add("AUDIO");
                        secondRow.add("Fav");
                        secondRow.add("Return");
                        secondRow.add("Exit");
                    } else if ("sharp".equalsIgnoreCase(deviceInfo.getBrand()) || deviceInfo.getBrand().toLowerCase().startsWith("sharp ")) {
                        topRow.add("Menu");
                        topRow.add("Info");
                        secondRow.add("AvMode");
                        secondRow.add("FLASH BACK");
                        secondRow.add("Return");
                        secondRow.add("Exit");
                    } else if ("samsung".equalsIgnoreCase(deviceInfo.getBrand()) || deviceInfo.getBrand().toLowerCase().startsWith("samsung ")) {
                        topRow.add("Menu");
                        topRow.add("Smart_Hub");
                        topRow.add("Info");
                        secondRow.add("Back");
                        secondRow.add("CHList");
                        secondRow.add("Tools");
                        secondRow.add("Exit");
                    } else if ("vizio".equalsIgnoreCase(deviceInfo.getBrand()) || deviceInfo.getBrand().toLowerCase().startsWith("vizio ")) {
                        topRow.add("Menu");
                        topRow.add("Guide");
                        topRow.add("Info");
                        secondRow.add("Back");
                        secondRow.add("Exit");
                        thirdRow.add("Amazon");
                        thirdRow.add("Netflix");
                        thirdRow.add("MGO");
                    } else if ("lg".equalsIgnoreCase(deviceInfo.getBrand()) || deviceInfo.getBrand().toLowerCase().startsWith("lg ")) {
                        topRow.add("Menu");
                        topRow.add("Guide");
                        topRow.add("Info");
                        secondRow.add("Back");
                        secondRow.add("Exit");
                    } else {
                        topRow.add("Menu");
                        topRow.add("Guide");
                        topRow.add("Info");
                        secondRow.add("Back");
                        secondRow.add("Exit");
                    }
                    hasChannel = true;
                    hasDvrControls = false;
                    showFullCommands = true;
                    hasNumpad = true;
                    hasRokuPlayback = false;
                    hasVolume = true;
                    colorDash = false;
                    break;
                case 2:
                case 20: {
                    String brand = deviceInfo.getBrand();
                    // colorDash starts false and only some brands set it, each only when the
                    // device has Red.
                    colorDash = false;
                    if (brand.equalsIgnoreCase("Directv")) {
                        topRow.add("Guide");
                        topRow.add("Menu");
                        topRow.add("LiveTV");
                        topRow.add("DVR^List");
                        secondRow.add("Back");
                        secondRow.add("Exit");
                        secondRow.add("Info");
                        secondRow.add("Previous");
                        // Color keys are added only when the codeset has Red, and each brand lists
                        // them in its own order.
                        if (deviceInfo.hasCodeset("Red")) {
                            colorRow.add("Blue");
                            colorRow.add("Yellow");
                            colorRow.add("Green");
                            colorRow.add("Red");
                        }
                    } else if (brand.toLowerCase().contains("uverse") || brand.toLowerCase().contains("at&t")) {
                        topRow.add("Menu");
                        topRow.add("Guide");
                        topRow.add("OnDemand");
                        topRow.add("DVR");
                        secondRow.add("Back");
                        secondRow.add("Info");
                        secondRow.add("Last");
                        thirdRow.add("LiveTV");
                        thirdRow.add("GoInteractive");
                        if (deviceInfo.hasCodeset("Red")) {
                            colorRow.add("Yellow");
                            colorRow.add("Green");
                            colorRow.add("Red");
                            colorDash = true;
                        }
                    } else if (brand.equalsIgnoreCase("COX")) {
                        topRow.add("Guide");
                        topRow.add("Menu");
                        topRow.add("Info");
                        topRow.add("Exit");
                        secondRow.add("OnDemand");
                        secondRow.add("List");
                        secondRow.add("LiveTV");
                        thirdRow.add("Last");
                        thirdRow.add("Fav");
                        if (deviceInfo.hasCodeset("Red")) {
                            colorRow.add("Yellow");
                            colorRow.add("Blue");
                            colorRow.add("Red");
                            colorRow.add("Green");
                            colorDash = true;
                        }
                    } else if (brand.equalsIgnoreCase("Dish")) {
                        topRow.add("Menu");
                        topRow.add("Guide");
                        topRow.add("DVR");
                        secondRow.add("Recall");
                        secondRow.add("Info");
                        secondRow.add("LiveTV");
                        secondRow.add("Cancel");
                        thirdRow.add("Page_Up");
                        thirdRow.add("Search");
                        thirdRow.add("Page_Down");
                        if (deviceInfo.hasCodeset("Red")) {
                            colorRow.add("Red");
                            colorRow.add("Green");
                            colorRow.add("Yellow");
                            colorRow.add("Blue");
                        }
                    } else if (brand.toLowerCase().contains("timewarner") || brand.toLowerCase().contains("warner")) {
                        topRow.add("Guide");
                        topRow.add("Menu");
                        topRow.add("Info");
                        topRow.add("Exit");
                        secondRow.add("Fav");
                        secondRow.add("Last");
                        secondRow.add("LiveTV");
                        thirdRow.add("Page_Up");
                        thirdRow.add("Page_Down");
                        if (deviceInfo.hasCodeset("Red")) {
                            colorRow.add("Yellow");
                            colorRow.add("Blue");
                            colorRow.add("Red");
                            colorRow.add("Green");
                            colorDash = true;
                        }
                    } else if (brand.toLowerCase().contains("verizon") || brand.toLowerCase().contains("fios")) {
                        topRow.add("Menu^Menu/verizon");
                        topRow.add("Guide");
                        topRow.add("Info");
                        topRow.add("DVR");
                        secondRow.add("Exit");
                        secondRow.add("Last");
                        secondRow.add("Options");
                        if (deviceInfo.hasCodeset("Red")) {
                            colorRow.add("Yellow");
                            colorRow.add("Blue");
                            colorRow.add("Red");
                            colorRow.add("Green");
                            colorDash = true;
                        }
                    } else if (brand.equalsIgnoreCase("TiVo")) {
                        topRow.add("TIVO");
                        topRow.add("Guide");
                        topRow.add("Info");
                        topRow.add("LiveTV");
                        secondRow.add("Zoom");
                        secondRow.add("Slow");
                        secondRow.add("ThumbsUp");
                        secondRow.add("ThumbsDown");
                        if (deviceInfo.hasCodeset("Red")) {
                            colorRow.add("Yellow");
                            // This brand uses the B/Blue and D/Green codesets when present and the
                            // plain names otherwise.
                            colorRow.add(deviceInfo.hasCodeset("B/Blue") ? "B/Blue" : "Blue");
                            colorRow.add("Red");
                            colorRow.add(deviceInfo.hasCodeset("D/Green") ? "D/Green" : "Green");
                            colorDash = true;
                        }
                    } else if (brand.equalsIgnoreCase("Comcast")) {
                        topRow.add("Menu^Menu/comcast");
                        topRow.add("Guide");
                        topRow.add("Info");
                        secondRow.add("Last");
                        secondRow.add("Page_Up");
                        secondRow.add("Page_Down");
                        secondRow.add("Exit");
                        if (deviceInfo.hasCodeset("Red")) {
                            colorRow.add("Yellow");
                            colorRow.add("Blue");
                            colorRow.add("Red");
                            colorRow.add("Green");
                            colorDash = true;
                        }
                    } else {
                        // generic output
                        topRow.add("Menu");
                        topRow.add("Guide");
                        topRow.add("Info");
                        secondRow.add("Back");
                        secondRow.add("DVR");
                        secondRow.add("Exit");
                        if (deviceInfo.hasCodeset("Red")) {
                            colorRow.add("Yellow");
                            colorRow.add("Blue");
                            colorRow.add("Red");
                            colorRow.add("Green");
                            colorDash = true;
                        }
                    }
                    hasChannel = false;
                    hasDvrControls = true;
                    showFullCommands = true;
                    hasNumpad = true;
                    hasRokuPlayback = false;
                    hasVolume = false;
                    break;
                }
                case 3:
                case 4:
                case 13:
                    secondRow.add("PopMenu");
                    secondRow.add("Back");
                    secondRow.add("Exit");
                    if (deviceInfo.hasCodeset("Red")) {
                        colorRow.add("Red");
                        colorRow.add("Green");
                        colorRow.add("Yellow");
                        colorRow.add("Blue");
                    }
                    // Versions 3, 4 and 13 get the keypad only when the codeset has "1".
                    hasNumpad = deviceInfo.hasCodeset("1") ? true : numpadDefault;
                    hasChannel = false;
                    hasDvrControls = false;
                    showFullCommands = true;
                    hasRokuPlayback = false;
                    colorDash = false;
                    hasVolume = false;
                    break;
                case 5:
                    topRow.add("Mute");
                    topRow.add("Back");
                    topRow.add("Menu");
                    topRow.add("Input");
                    secondRow.add("Exit");
                    hasChannel = false;
                    hasDvrControls = false;
                    showFullCommands = true;
                    hasNumpad = false;
                    hasRokuPlayback = false;
                    colorDash = false;
                    hasVolume = true;
                    break;
                case 6:
                    // Version 6 brand tests run in order: one exact match, then two substring
                    // tests; any other brand gets the full command grid without keypad or rockers.
                    if ("roku".equalsIgnoreCase(deviceInfo.getBrand())) {
                        topRow.add("InstantReplay");
                        topRow.add("Back");
                        topRow.add("Options");
                        hasChannel = false;
                        hasDvrControls = false;
                        showFullCommands = false;
                        hasNumpad = false;
                        hasRokuPlayback = true;
                        colorDash = false;
                        hasVolume = false;
                        break;
                    }
                    if (deviceInfo.getBrand().toLowerCase().contains("apple")) {
                        topRow.add("Rewind");
                        topRow.add("Play");
                        topRow.add("Fast_Forward");
                        secondRow.add("SkipBack30Seconds");
                        secondRow.add("30SecSkip");
                        hasChannel = false;
                        hasDvrControls = false;
                        showFullCommands = false;
                        hasNumpad = false;
                        hasRokuPlayback = false;
                        colorDash = false;
                        hasVolume = false;
                        break;
                    }
                    if (deviceInfo.getBrand().toLowerCase().contains("chromecast")) {
                        hasChannel = false;
                        hasDvrControls = false;
                        showFullCommands = false;
                        hasNumpad = false;
                        hasRokuPlayback = false;
                        colorDash = false;
                        hasVolume = false;
                        break;
                    }
                    hasChannel = false;
                    hasDvrControls = false;
                    showFullCommands = true;
                    hasNumpad = false;
                    hasRokuPlayback = false;
                    colorDash = false;
                    hasVolume = false;
                    break;
                case 10:
                    // Version 10 decides keypad, volume and channel from what the codeset has;
                    // channel needs both Channel_Up and Channel_Down.
                    hasNumpad = deviceInfo.hasCodeset("1");
                    hasVolume = DeviceUtils.hasVolumeControl(deviceInfo);
                    hasChannel = deviceInfo.hasCodeset("Channel_Up") && deviceInfo.hasCodeset("Channel_Down");
                    topRow.add("Menu");
                    topRow.add("Info");
                    topRow.add("Input");
                    secondRow.add("Back");
                    secondRow.add("Exit");
                    hasDvrControls = false;
                    showFullCommands = true;
                    hasRokuPlayback = false;
                    colorDash = false;
                    break;
                case 18:
                    // Version 18 builds nothing here; its keys come from the activity layout.
                    return;
                case 23:
                    topRow.add("Mute");
                    hasChannel = false;
                    hasDvrControls = false;
                    showFullCommands = false;
                    hasNumpad = false;
                    hasRokuPlayback = false;
                    colorDash = false;
                    hasVolume = true;
                    break;
                case 24: {
                    // Version 24 shows only its input grid and returns.
                    List<String> inputValues = new ArrayList<>();
                    for (String key : deviceInfo.getCodesets().keySet()) {
                        if (deviceInfo.hasCodeset(key) && deviceInfo.getCodeset(key).isInput()) {
                            inputValues.add(key);
                        }
                    }

                    if (!inputValues.isEmpty()) {
                        RelativeLayout inputContainer = new RelativeLayout(getActivity());
                        RelativeLayout.LayoutParams inputContainerParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        inputContainerParams.topMargin = resources.getDimensionPixelSize(DimenRes.controlpad_top_margin);
                        inputContainer.setLayoutParams(inputContainerParams);
                        inputContainer.addView(RemoteLayoutBuilder.createFunctionGrid(Settings2.get(AppSettings.APP_CONTEXT), deviceInfo,
                                inputValues, true,
                                resources.getDimensionPixelSize(DimenRes.controlpad_rocker_side_margin),
                                resources.getDimensionPixelSize(DimenRes.controlpad_rocker_side_margin),
                                deviceCommandListener, prontoMode));
                        container.addView(inputContainer);
                    }
                    return;
                }
                default:
                    // Unknown versions are logged and go on with every flag off, so only the rows
                    // common to all devices are built.
                    Logger2.error(TAG, "Error: no layout information for device type: " + deviceInfo.getVersion());
                    hasChannel = false;
                    hasDvrControls = false;
                    showFullCommands = false;
                    hasNumpad = false;
                    hasRokuPlayback = false;
                    colorDash = false;
                    hasVolume = false;
                    break;
            }

            // Keys of network devices get a false flag, and outside prontoMode every key does.
            boolean buttonsEnabled = !DeviceUtils.isNetworkDevice(deviceInfo) && prontoMode;
            // The play pad counts only for devices with Play whose brand does not contain either
            // of the two excluded names.
            boolean hasPlay = deviceInfo.hasCodeset("Play")
                    && !deviceInfo.getBrand().toLowerCase().contains("apple") && !deviceInfo.getBrand().toLowerCase().contains("chromecast");

            // A device with Red but no color row from its brand gets Yellow, Blue, Red, Green,
            // undashed.
            if (colorRow.size() == 0 && deviceInfo.hasCodeset("Red")) {
                colorRow.add("Yellow");
                colorRow.add("Blue");
                colorRow.add("Red");
                colorRow.add("Green");
                colorDash = false;
            }

            // In test mode no views are built: the three rows' commands go to callback as the full
            // command list.
            if (Settings2.getBoolean(AppSettings.TEST_MODE)) {
                for (String command : topRow) {
                    fullCommandList.add(command);
                }
                for (String command : secondRow) {
                    fullCommandList.add(command);
                }
                for (String command : thirdRow) {
                    fullCommandList.add(command);
                }
                if (callback != null) {
                    callback.complete(true, fullCommandList, null);
                }
            } else {
                // excludeList gathers every command drawn elsewhere, so the final grid only holds
                // the rest; when showFullCommands is false it stays empty and the grid list does
                // too.
                HashSet<String> excludeList = new HashSet<>();
                if (showFullCommands) {
                    excludeList.add("Power");
                    excludeList.add("PowerOn");
                    excludeList.add("PowerOff");
                    excludeList.add("Power_Off");
                    excludeList.add("Select");
                    excludeList.add("Navigate_Down");
                    excludeList.add("Navigate_Left");
                    excludeList.add("Navigate_Right");
                    excludeList.add("Navigate_Up");
                    excludeList.add("Volume_Down");
                    excludeList.add("Volume_Up");
                    excludeList.add("Channel_Up");
                    excludeList.add("Channel_Down");
                    excludeList.add("Delay");

                    // add common audio for TV codesets
                    if (1 == deviceInfo.getVersion() || 10 == deviceInfo.getVersion()) {
                        // Version 10 also has Input in its top row, which is drawn there.
                        if (10 == deviceInfo.getVersion()) {
                            excludeList.add("Input");
                        }
                        excludeList.add("Mute");
                    }
                    // add in row exceptions so we don't duplicate
                    for (String command : topRow) {
                        excludeList.add(command);
                    }
                    for (String command : secondRow) {
                        excludeList.add(command);
                    }
                    for (String command : thirdRow) {
                        excludeList.add(command);
                    }
                    // Entries with "^" are excluded as whole strings, so their plain command is
                    // added as well: Input^Input hides Input, the Menu variants hide Menu, and
                    // DVR^List hides List.
                    if (excludeList.contains("Input^Input")) {
                        excludeList.add("Input");
                    }
                    if (excludeList.contains("Menu^Menu/comcast") || excludeList.contains("Menu^Menu/verizon")) {
                        excludeList.add("Menu");
                    }
                    if (excludeList.contains("Menu^Menu/comcast") || excludeList.contains("Menu^Menu/verizon")) {
                        excludeList.add("Menu");
                    }
                    if (excludeList.contains("DVR^List")) {
                        excludeList.add("List");
                    }
                    for (String command : colorRow) {
                        excludeList.add(command);
                    }
                    // A to D and the B/Blue and D/Green variants are always kept out of the grid.
                    excludeList.add("A");
                    excludeList.add("B");
                    excludeList.add("C");
                    excludeList.add("D");
                    excludeList.add("B/Blue");
                    excludeList.add("D/Green");
                    // When the play pad shows, its keys leave the grid: the skip keys for DVR
                    // devices, and Previous and Next otherwise.
                    if (hasPlay) {
                        excludeList.add("Fast_Forward");
                        excludeList.add("Record");
                        excludeList.add("Stop");
                        excludeList.add("Play");
                        excludeList.add("Rewind");
                        excludeList.add("Pause");
                        if (hasDvrControls) {
                            excludeList.add("Skip_Back");
                            excludeList.add("Skip_Forward");
                        } else {
                            excludeList.add("Previous");
                            excludeList.add("Next");
                        }
                    }
                    if (hasRokuPlayback) {
                        excludeList.add("Play");
                        excludeList.add("Rewind");
                        excludeList.add("Fast_Forward");
                    }
                    // Keypad keys leave the grid only when the device has a keypad.
                    if (hasNumpad) {
                        excludeList.add("---");
                        excludeList.add(".");
                        excludeList.add("Dot_DASh");
                        excludeList.add("Enter");
                        excludeList.add("0");
                        excludeList.add("1");
                        excludeList.add("2");
                        excludeList.add("3");
                        excludeList.add("4");
                        excludeList.add("5");
                        excludeList.add("6");
                        excludeList.add("7");
                        excludeList.add("8");
                        excludeList.add("9");
                        excludeList.add("LLD_TEN");
                        excludeList.add("LLD_ELEVEN");
                        excludeList.add("LLD_TWELVE");
                        excludeList.add("LLD");
                        excludeList.add("BS");
                        excludeList.add("CS");
                    }
                    excludeList.add("10SecondBack");
                    excludeList.add("Unpair");
                    excludeList.add("Pair");
                    excludeList.add("Display");
                    // Commands the activity layout already shows are kept out of the grid too.
                    if (extraCodes != null) {
                        excludeList.addAll(extraCodes);
                    }
                    // add any remaining IR codes; input commands are only kept for device type 10
                    for (String key : deviceInfo.getCodesets().keySet()) {
                        if (deviceInfo.getVersion() == 10) {
                            if (!excludeList.contains(key)) {
                                fullCommandList.add(key);
                            }
                            continue;
                        }
                        if (!excludeList.contains(key) && !deviceInfo.getCodeset(key).isInput()) {
                            fullCommandList.add(key);
                        }
                    }
                }

                Logger2.debug(TAG, "\n excluded commands \n");
                for (String command : excludeList) {
                    Logger2.debug(TAG, "excluding... " + command);
                }
                Logger2.debug(TAG, "\n fullCommandList  \n");
                for (String command : fullCommandList) {
                    Logger2.debug(TAG, "full cmd... " + command);
                }
                Logger2.debug(TAG, "\n device commands \n");
                for (String command : deviceInfo.getCodesets().keySet()) {
                    Logger2.debug(TAG, "device cmd... " + command);
                }

                // skipLayout is true when renderActivityLayoutUi calls, since it already drew
                // these parts.
                if (!skipLayout) {
                    if (adProviderType == null)
                        adProviderType = AdProviderType.PEEL;
                    // Mini row: with a non-PEEL ad on versions 1, 10 and 2, the device's power
                    // button moves into the rocker row instead of a row of its own.
                    boolean isMiniRow = adProviderType != AdProviderType.PEEL
                            && (deviceInfo.getVersion() == 1 || deviceInfo.getVersion() == 10 || deviceInfo.getVersion() == 2);

                    refreshDeviceList();
                    if (!isMiniRow) {
                        View dropDownView = RemoteLayoutBuilder.createCurrentDeviceButtonRow(Settings2.get(AppSettings.APP_CONTEXT), powerDevices, deviceInfo,
                                powerButtonListener, DimenRes.controlpad_top_margin, prontoMode);
                        dropDownView.setId(20068);
                        container.addView(dropDownView);
                    }

                    // The rocker row is built when any rocker or the mini power button is needed.
                    if (hasChannel || hasVolume || isMiniRow) {
                        int topMargin = resources.getDimensionPixelSize(DimenRes.controlpad_rocker_all_in_device_margintop);
                        List<String> secondaryAttr = new ArrayList<>();
                        int changerLeftMargin = resources.getDimensionPixelSize(hasChannel && hasVolume && !AppConfig.smallScreen
                                ? DimenRes.apple_tv_volume_rocker_left_margin : DimenRes.controlpad_rocker_side_margin);

                        RelativeLayout rockerRow = new RelativeLayout(getActivity());
                        LinearLayout.LayoutParams audioSectionParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        audioSectionParams.bottomMargin = RemoteLayoutBuilder.dpToPixels(7);
                        rockerRow.setLayoutParams(audioSectionParams);

                        if (hasVolume) {
                            secondaryAttr.add("9");
                            rockerRow.addView(RemoteLayoutBuilder.createRockerButton(Settings2.get(AppSettings.APP_CONTEXT), 100001, 200006,
                                    DrawableIds.vol_015, StringIds.button_volume_controller, changerLeftMargin, 0, topMargin,
                                    0, 300001, StringIds.button_volume_up, 300002, StringIds.button_volume_down, secondaryAttr, DrawableIds.volume_up,
                                    DrawableIds.volume_dn, "Volume_Up", "Volume_Down", commandListener, true, prontoMode));
                        }

                        // Version 5 places its D-pad inside the rocker row, and the later D-pad
                        // step skips version 5.
                        if (deviceInfo.getVersion() == 5) {
                            // add dpad to the rocker row
                            RelativeLayout.LayoutParams dpadParams = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            dpadParams.width = resources.getDimensionPixelSize(DimenRes.dpad_length);
                            dpadParams.height = resources.getDimensionPixelSize(DimenRes.dpad_length);
                            dpadParams.rightMargin = RemoteLayoutBuilder.dpToPixels(AppConfig.smallScreen ? 10 : 30);
                            dpadParams.topMargin = resources.getDimensionPixelSize(DimenRes.dpad_single_device_top_margin);
                            dpadParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            dpadParams.addRule(RelativeLayout.CENTER_VERTICAL);
                            if (!dpadAdded && deviceInfo.getVersion() != 23 && !"chromecast".equalsIgnoreCase(deviceInfo.getBrand())) {
                                rockerRow.addView(RemoteLayoutBuilder.createOkNavPad(Settings2.get(AppSettings.APP_CONTEXT), 100009, deviceCommandListener,
                                        dpadParams, buttonsEnabled));
                            }
                        }

                        if (hasChannel) {
                            secondaryAttr.clear();
                            secondaryAttr.add("11");
                            rockerRow.addView(RemoteLayoutBuilder.createRockerButton(Settings2.get(AppSettings.APP_CONTEXT), 100002, 200007,
                                    DrawableIds.ch_015, StringIds.button_channel_controller, 0, changerLeftMargin, topMargin,
                                    0, 300003, StringIds.button_channel_up, 300004, StringIds.button_channel_down, secondaryAttr,
                                    DrawableIds.channel_up, DrawableIds.channel_dn, "Channel_Up", "Channel_Down", commandListener, false, prontoMode));
                        }

                        if (isMiniRow) {
                            View dropDownView = RemoteLayoutBuilder.createCurrentDeviceButton(Settings2.get(AppSettings.APP_CONTEXT), powerDevices, deviceInfo,
                                    powerButtonListener, prontoMode);
                            dropDownView.setId(20068);
                            rockerRow.addView(dropDownView);
                        }
                        container.addView(rockerRow);
                    }
                    // ad button for TVs and set-top boxes
                    if (adProviderType == AdProviderType.PEEL && (deviceInfo.getVersion() == 1 || deviceInfo.getVersion() == 2)) {
                        ImageView adButton = new ImageView(getActivity());
                        LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(
                                resources.getDimensionPixelSize(DimenRes.ad_ctr_button_width),
                                resources.getDimensionPixelSize(DimenRes.ad_ctr_button_height));
                        adParams.gravity = Gravity.CENTER_HORIZONTAL;
                        if (AppConfig.smallScreen) {
                            adParams.topMargin = -35;
                        }
                        adButton.setLayoutParams(adParams);
                        adButton.setVisibility(View.INVISIBLE);
                        adButton.setEnabled(false);
                        container.addView(adButton);
                        skinAd.setButtonView(adButton);
                        skinAd.showButtonImage();
                    }

                    if (tabAdapter != null) {
                        Logger2.info(TAG, "remoteskin waterfall addDeviceLayoutView adProviderType = " + adProviderType);

                        // activityUi is the inflated device screen, which callers with skipLayout
                        // false pass in.
                        ViewGroup adFrame = (ViewGroup) activityUi.findViewById(ViewIds.ad_container);
                        skinAd.setContainer(adFrame);

                        // load provider specific ad
                        boolean isForeignCall = !tabAdapter.hasActiveSelection();
                        Logger2.info(TAG, "waterfall addDeviceLayoutView (loadProviderAd)");
                        skinAd.loadRemoteSkinList(currentActivity.getName(), isForeignCall, new AdAttachCallback(this, activityUi, adFrame));
                    } else {
                        skinAd.clearAd();
                        if (scrollListener != null && viewTreeObserver != null)
                            viewTreeObserver.removeOnScrollChangedListener(scrollListener);
                        viewTreeObserver = activityUi.getViewTreeObserver();
                        scrollListener = new ScrollListener(this, activityUi);
                        viewTreeObserver.addOnScrollChangedListener(scrollListener);
                    }
                    // Versions 1 and 10 get a row with Mute and Input.
                    if (1 == deviceInfo.getVersion() || 10 == deviceInfo.getVersion()) {
                        // mute and input buttons
                        RelativeLayout layout_vol_ii = new RelativeLayout(getActivity());
                        LinearLayout.LayoutParams lp_ll_vol_ii = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp_ll_vol_ii.topMargin = RemoteLayoutBuilder.dpToPixels(12);
                        lp_ll_vol_ii.leftMargin = resources.getDimensionPixelSize(DimenRes.controlpad_side_margin);
                        lp_ll_vol_ii.rightMargin = resources.getDimensionPixelSize(DimenRes.controlpad_side_margin);
                        layout_vol_ii.setLayoutParams(lp_ll_vol_ii);

                        if (deviceInfo.hasCodeset("Mute")) {
                            layout_vol_ii.addView(RemoteLayoutBuilder.createButtonForCommand(Settings2.get(AppSettings.APP_CONTEXT), "Mute", commandListener, buttonsEnabled));
                        }

                        // Input goes in this row only if it is not excluded and not already in the
                        // top row, and is then dropped from the grid list. Version 1 devices of
                        // the brand with its own Input key send Input^Input.
                        if (deviceInfo.hasCodeset("Input") && !excludeList.contains("Input") && !topRow.contains("Input")) {
                            layout_vol_ii.addView(RemoteLayoutBuilder.createButtonForCommand(Settings2.get(AppSettings.APP_CONTEXT),
                                    !deviceInfo.getBrand().equalsIgnoreCase("samsung") && !deviceInfo.getBrand().toLowerCase().startsWith("samsung ")
                                            || deviceInfo.getVersion() != 1 ? "Input" : "Input^Input", deviceCommandListener, buttonsEnabled));
                            if (fullCommandList.contains("Input")) {
                                fullCommandList.remove("Input");
                            }
                        }

                        container.addView(RemoteLayoutBuilder.layoutEdgeChildren(Settings2.get(AppSettings.APP_CONTEXT), lp_ll_vol_ii.leftMargin,
                                lp_ll_vol_ii.rightMargin, layout_vol_ii, 20064, 20065, false));
                    }
                }

                // top row buttons
                RelativeLayout kbd = new RelativeLayout(getActivity());
                LinearLayout.LayoutParams pwr_kbd_lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (extraCodes == null) {
                    pwr_kbd_lp.topMargin = RemoteLayoutBuilder.dpToPixels(20);
                }
                pwr_kbd_lp.bottomMargin = RemoteLayoutBuilder.dpToPixels(35);
                pwr_kbd_lp.leftMargin = resources.getDimensionPixelSize(DimenRes.controlpad_side_margin);
                pwr_kbd_lp.rightMargin = resources.getDimensionPixelSize(DimenRes.controlpad_side_margin);
                pwr_kbd_lp.topMargin = resources.getDimensionPixelSize(DimenRes.device_controlpad_top_margin);
                kbd.setLayoutParams(pwr_kbd_lp);
                // Entries that the activity layout already showed are skipped, and so are entries
                // the codeset lacks, except on version 6 devices of the one brand the test names,
                // whose top and second rows show regardless.
                for (String command : topRow) {
                    String mappedCmd;
                    if (command.indexOf('^') > -1) {
                        mappedCmd = command.split("\\^")[0];
                    } else {
                        mappedCmd = command;
                    }

                    // skip commands already shown or not available
                    if (extraCodes != null && extraCodes.contains(mappedCmd)
                            || !deviceInfo.hasCodeset(mappedCmd) && (deviceInfo.getVersion() != 6 || !deviceInfo.getBrand().equalsIgnoreCase("roku"))) {
                        continue;
                    }

                    kbd.addView(RemoteLayoutBuilder.createButtonForCommand(Settings2.get(AppSettings.APP_CONTEXT), command, deviceCommandListener, buttonsEnabled));
                }
                container.addView(RemoteLayoutBuilder.layoutEdgeChildren(Settings2.get(AppSettings.APP_CONTEXT), pwr_kbd_lp.leftMargin,
                        pwr_kbd_lp.rightMargin, kbd, 20064, 20065, false));

                // Every version but 5 gets the D-pad here, unless one was already added, the
                // version is 23, or the brand is the cast brand.
                if (deviceInfo.getVersion() != 5) {
                    LinearLayout.LayoutParams dpadParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    dpadParams.width = resources.getDimensionPixelSize(DimenRes.dpad_length);
                    dpadParams.height = resources.getDimensionPixelSize(DimenRes.dpad_length);
                    dpadParams.gravity = Gravity.CENTER_HORIZONTAL;
                    if (!dpadAdded && deviceInfo.getVersion() != 23 && !"chromecast".equalsIgnoreCase(deviceInfo.getBrand())) {
                        container.addView(RemoteLayoutBuilder.createOkNavPad(Settings2.get(AppSettings.APP_CONTEXT), 100009, deviceCommandListener, dpadParams, buttonsEnabled));
                    }
                }

                // second row buttons
                RelativeLayout secondRowLayout = new RelativeLayout(getActivity());
                LinearLayout.LayoutParams backMenuParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                backMenuParams.topMargin = RemoteLayoutBuilder.dpToPixels(20);
                backMenuParams.leftMargin = resources.getDimensionPixelSize(DimenRes.controlpad_side_margin);
                backMenuParams.rightMargin = resources.getDimensionPixelSize(DimenRes.controlpad_side_margin);
                secondRowLayout.setLayoutParams(backMenuParams);
                for (String command : secondRow) {
                    String mappedCmd;
                    if (command.indexOf('^') > -1) {
                        mappedCmd = command.split("\\^")[0];
                    } else {
                        mappedCmd = command;
                    }

                    if (extraCodes != null && extraCodes.contains(mappedCmd)
                            || !deviceInfo.hasCodeset(mappedCmd) && (deviceInfo.getVersion() != 6 || !deviceInfo.getBrand().equalsIgnoreCase("roku"))) {
                        continue;
                    }

                    secondRowLayout.addView(RemoteLayoutBuilder.createButtonForCommand(Settings2.get(AppSettings.APP_CONTEXT), command, deviceCommandListener, buttonsEnabled));
                }
                container.addView(RemoteLayoutBuilder.layoutEdgeChildren(Settings2.get(AppSettings.APP_CONTEXT), backMenuParams.leftMargin,
                        backMenuParams.rightMargin, secondRowLayout, 20064, 20065, false));

                // third row buttons
                RelativeLayout thirdRowLayout = new RelativeLayout(getActivity());
                LinearLayout.LayoutParams iptGuideParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                iptGuideParams.topMargin = RemoteLayoutBuilder.dpToPixels(20);
                iptGuideParams.leftMargin = resources.getDimensionPixelSize(DimenRes.controlpad_side_margin);
                iptGuideParams.rightMargin = resources.getDimensionPixelSize(DimenRes.controlpad_side_margin);
                thirdRowLayout.setLayoutParams(backMenuParams);
                for (String command : thirdRow) {
                    String mappedCmd;
                    if (command.indexOf('^') > -1) {
                        mappedCmd = command.split("\\^")[0];
                    } else {
                        mappedCmd = command;
                    }

                    // The third row has no brand exception: entries the codeset lacks are always
                    // skipped.
                    if (extraCodes != null && extraCodes.contains(mappedCmd) || !deviceInfo.hasCodeset(mappedCmd)) {
                        continue;
                    }

                    thirdRowLayout.addView(RemoteLayoutBuilder.createButtonForCommand(Settings2.get(AppSettings.APP_CONTEXT), command, deviceCommandListener, buttonsEnabled));
                }
                container.addView(RemoteLayoutBuilder.layoutEdgeChildren(Settings2.get(AppSettings.APP_CONTEXT), iptGuideParams.leftMargin,
                        iptGuideParams.rightMargin, thirdRowLayout, 20064, 20065, true));

                // The version 6 brand with its own playback gets its resource buttons; other
                // devices with play or DVR keys get the media pad; neither is added when the
                // activity layout already drew playback.
                if (hasRokuPlayback && !playbackAdded) {
                    container.addView(RemoteLayoutBuilder.createResourceButton(Settings2.get(AppSettings.APP_CONTEXT),
                            resources.getDimensionPixelSize(DimenRes.controlpad_side_margin),
                            resources.getDimensionPixelSize(DimenRes.controlpad_side_margin),
                            deviceCommandListener, buttonsEnabled));
                }

                if ((hasPlay || hasDvrControls) && !hasRokuPlayback && !playbackAdded) {
                    container.addView(RemoteLayoutBuilder.createMediaControlPad(Settings2.get(AppSettings.APP_CONTEXT), deviceInfo,
                            resources.getDimensionPixelSize(DimenRes.controlpad_side_margin),
                            resources.getDimensionPixelSize(DimenRes.controlpad_side_margin), 26, 16, deviceCommandListener, hasDvrControls, buttonsEnabled));
                }

                // add colored buttons
                if (colorRow.size() > 0) {
                    container.addView(RemoteLayoutBuilder.createFunctionRow(Settings2.get(AppSettings.APP_CONTEXT), deviceInfo,
                            resources.getDimensionPixelSize(DimenRes.controlpad_side_margin),
                            resources.getDimensionPixelSize(DimenRes.controlpad_side_margin), colorRow, colorDash, deviceCommandListener, buttonsEnabled));
                }

                // add numbers
                if (hasNumpad && (extraCodes == null || extraCodes.contains("keypad"))) {
                    // On the activity screen the keypad also needs "keypad" in extraCodes; alone,
                    // it shows whenever hasNumpad is set.
                    List<RelativeLayout> numpad = RemoteLayoutBuilder.createNumericKeypad(Settings2.get(AppSettings.APP_CONTEXT), deviceInfo.getCodesets(), japanRegion,
                            resources.getDimensionPixelSize(DimenRes.controlpad_number_margin), deviceCommandListener, prontoMode);
                    LinearLayout numpadContainer = new LinearLayout(getActivity());
                    numpadContainer.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams np_ll = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    np_ll.topMargin = RemoteLayoutBuilder.dpToPixels(20);
                    np_ll.bottomMargin = RemoteLayoutBuilder.dpToPixels(17);
                    np_ll.leftMargin = resources.getDimensionPixelSize(DimenRes.controlpad_side_margin);
                    np_ll.rightMargin = resources.getDimensionPixelSize(DimenRes.controlpad_side_margin);
                    np_ll.gravity = Gravity.CENTER_HORIZONTAL;
                    numpadContainer.setLayoutParams(np_ll);
                    for (RelativeLayout numpadRow : numpad) {
                        numpadContainer.addView(numpadRow);
                    }
                    container.addView(numpadContainer);
                }

                // add remaining full commands
                if (showFullCommands && !fullCommandList.isEmpty()) {
                    container.addView(RemoteLayoutBuilder.createFunctionGrid(Settings2.get(AppSettings.APP_CONTEXT), deviceInfo, fullCommandList, false,
                            resources.getDimensionPixelSize(DimenRes.controlpad_side_margin),
                            resources.getDimensionPixelSize(DimenRes.controlpad_side_margin), deviceCommandListener, buttonsEnabled));
                }

                // The troubleshoot button shows outside prontoMode; the edit model button only for
                // devices without a tag.
                if (!prontoMode) {
                    addTroubleshootButton(container);
                    if (TextUtils.isEmpty(deviceInfo.getTag())) {
                        addEditModelButton(container, deviceInfo);
                    }
                }
                // add a spacer to the bottom
                addPopupSpacer(container);
                RemoteLayoutBuilder.addPoweredByFooter(Settings2.get(AppSettings.APP_CONTEXT), container, resources);
                Logger2.debug(TAG, "\n\ndevice: " + deviceInfo.getBrand() + " -- " + deviceInfo.getVersion());
            }
        }
    }

    /**
     * Adds an empty view as tall as the visible provider popup, so the popup can cover the spacer
     * rather than the last keys.
     */
    private void addPopupSpacer(ViewGroup container) {
        View popup = rootView.findViewById(ViewIds.add_provider_popup_view);
        if (popup != null && popup.getVisibility() == View.VISIBLE) {
            popup.measure(-2, -2);
            ImageView spacer = new ImageView(getActivity());
            spacer.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, popup.getMeasuredHeight()));
            container.addView(spacer);
        }
    }

    /**
     * Adds a button whose title names the device's type; DeviceClickListener gets the device info.
     */
    private void addEditModelButton(ViewGroup container, DeviceInfo deviceInfo) {
        View editModelBtn = inflater.inflate(LayoutResources.editmodelnumber_btn, null);
        Button editModelNumber = (Button) editModelBtn.findViewById(ViewIds.editmodelnumber_btn);
        editModelNumber.setText(context.getString(StringIds.edit_model_number_ctrlpad_btn, DeviceUtils.getDeviceTypeName(context, deviceInfo.getVersion())));
        editModelNumber.setOnClickListener(new DeviceClickListener(this, deviceInfo));
        container.addView(editModelBtn);
    }

    /**
     * Adds the troubleshoot button, whose tap goes to ToggleClickListener.
     */
    private void addTroubleshootButton(ViewGroup container) {
        View troubleShootBtn = inflater.inflate(LayoutResources.troubleshoot_btn, null);
        ((Button) troubleShootBtn.findViewById(ViewIds.troubleshoot_btn)).setOnClickListener(new ToggleClickListener(this));
        container.addView(troubleShootBtn);
    }

    /**
     * Picks the activity to show; the first match wins: the current activity if its description
     * equals activityId; the room's activity with that description; the first whose schemes hold
     * the part of inputCmd before ':'; the running activity if its state is 2; the one saved as
     * last_activity; the first with a "live" scheme; otherwise the first activity. It returns null
     * only when there is no room or no activity array.
     */
    private ActivityControl findActivityToStart(String activityId, String inputCmd) {
        ActivityControl activityControl = null;
        if (currentActivity != null && currentActivity.getDescription().equals(activityId)) {
            return currentActivity;
        }
        RoomControl roomControl = ControlManager.instance.getCurrentRoom();
        if (roomControl == null) {
            Logger2.error(TAG, "no current room");
            return null;
        }
        ActivityControl[] activities = roomControl.getActivities();
        if (activities == null) {
            Logger2.error(TAG, "no activities for room " + roomControl.getData().getName());
            return null;
        }
        if (activityId != null) {
            for (ActivityControl activity : activities) {
                if (activityId.equals(activity.getDescription())) {
                    return activity;
                }
            }
        }
        if (inputCmd != null) {
            // inputCmd must contain ':'; for example live:123 gives the scheme "live".
            String schemeName = inputCmd.substring(0, inputCmd.indexOf(':'));
            for (ActivityControl activity : activities) {
                String[] schemes = activity.getSchemes();
                if (schemes != null) {
                    for (String scheme : schemes) {
                        if (schemeName.equals(scheme)) {
                            return activity;
                        }
                    }
                }
            }
        }
        activityControl = roomControl.getCurrentActivity();
        // A running activity ends the search here even when nothing above matched it.
        if (activityControl != null && 2 == activityControl.getState()) {
            Logger2.debug(TAG, "activity already started " + activityControl.getName());
        } else {
            // last_activity is compared against activity descriptions.
            String lastActivityId = prefs.getString("last_activity", null);
            if (lastActivityId != null) {
                for (ActivityControl activity : roomControl.getActivities()) {
                    if (activity.getDescription().equals(lastActivityId)) {
                        return activity;
                    }
                }
            }
            for (ActivityControl activity : activities) {
                String[] schemes = activity.getSchemes();
                if (schemes != null) {
                    for (String scheme : schemes) {
                        if ("live".equals(scheme)) {
                            return activity;
                        }
                    }
                }
            }
            Logger2.debug(TAG, "no live activity returning first entry" + (activities[0] != null ? activities[0].getName() : null));
            activityControl = activities[0];
        }
        return activityControl;
    }

    /**
     * Reads the AC's combo rule and fills the static temperature, fan and mode lists from the
     * codeset map. Example: a map with T_18 to T_26 and no 16_F_A_C gives the nine temperatures
     * T_18 to T_26 and no brute force.
     */
    private void loadComboCodes(Device2 ac, Map<String, IrCodeset> lookup) {
        try {
            // A missing T_16 codeset or missing UES data throws here; the rule then falls back to
            // Full_Repeat, which has no "+".
            comboRule = lookup.get("T_16").getUesData().getType();
        } catch (Exception ex) {
            comboRule = "Full_Repeat";
        }

        useComboCodes = comboRule.contains("+");

        // brute force method
        if (ac.getData().getCodesets().containsKey("16_F_A_C"))
            useBruteForce = true;

        Logger2.debug(TAG, "\ncombo code rule: " + comboRule + " -- use combo codes: " + useComboCodes + "use brute force: " + useBruteForce + "\n");
        // comboState is created only in combo or brute-force mode; saveAcSettings and
        // restoreLastAcCommand need it.
        if (useComboCodes || useBruteForce)
            comboState = new HashMap<>();

        tempCommands = new ArrayList<>();
        // Temperatures run from T_16 to T_30 in ascending order, fifteen at most; brute force
        // takes all fifteen.
        for (int i = 16; i <= 30; i++) {
            if (useBruteForce || lookup.containsKey("T_" + i))
                tempCommands.add("T_" + i);
        }

        // Without numbered temperatures, UP and Down stepping is used if the codeset has them.
        if (tempCommands.size() == 0) {
            if (lookup.containsKey("UP"))
                tempCommands.add("UP");
            if (lookup.containsKey("Down"))
                tempCommands.add("Down");
        }

        fanCommands = new ArrayList<>();
        if (useBruteForce || lookup.containsKey("FAN_LOW"))
            fanCommands.add("FAN_LOW");
        if (useBruteForce || lookup.containsKey("FAN_MED"))
            fanCommands.add("FAN_MED");
        if (useBruteForce || lookup.containsKey("FAN_HIGH"))
            fanCommands.add("FAN_HIGH");
        if (useBruteForce)
            fanCommands.add("FAN_AUTO");

        // A new list is made on each call, so modes from an earlier AC do not carry over.
        modeCommands = new ArrayList<>();
        for (String mode : lookup.keySet()) {
            if (mode.startsWith("Mode_"))
                modeCommands.add(mode);
        }

        // The two derived modes are added only when both codesets exist.
        if (ac.getData().getCodesets().containsKey("22_F_A_C") &&
                ac.getData().getCodesets().containsKey("22_F_A_H")) {
            modeCommands.add("Mode_Cool");
            modeCommands.add("Mode_Heat");
        }
    }

    /**
     * Shows the setup popup with one of two texts, depending on whether the room already has an
     * EPG provider; the click handler gets the same flag.
     */
    final void showProviderSetupPopup() {
        if (providerPopupMsg != null && providerPopup != null && !DeviceUtils.isLiteMode()) {
            boolean epgOfferId = DeviceUtils.getEpgProvider(ControlManager.instance.getCurrentRoom()) != null;
            providerPopupMsg.setVisibility(View.VISIBLE);
            providerPopupMsg.setText(epgOfferId ? context.getString(StringIds.tv_setup_offer_provider_setup_msg)
                    : context.getString(StringIds.tv_setup_offer_provider_setup_popup_msg));
            providerPopup.setVisibility(View.VISIBLE);
            providerPopup.setOnClickListener(new AddDeviceClickListener(this, epgOfferId));
        }
    }

    /**
     * Switches an activity's devices to their inputs. With no TV it shows an error (outside test
     * mode) and reports failure. Otherwise it records the audio, secondary and switch inputs and
     * may open the input setup dialog; outside prontoMode it powers devices on, then either sets
     * the TV to its Input state, asks for setup, or sends each device its input.
     */
    public void handleActivityInput(View view, ActivityControl ac, AsyncCallback callback) {
        Device2 tv = DeviceUtils.getTvDevice(ac);
        if (tv != null) {
            String curInput = ac.getInput(tv);
            hasAvrInput = false;
            hasSwitchInput = false;
            avrInput = null;
            switchInput = null;
            Device2 avr = ac.getDevice(0);
            Device2 inputSwitch = DeviceUtils.getDeviceOfType(ac, 24);
            Device2 shield;

            // An audio device other than the TV sets hasAvrInput; otherwise a secondary input
            // device, if any, supplies avrInput without setting hasAvrInput.
            if (avr != null && !avr.getDeviceId().equals(tv.getDeviceId())) {
                avrInput = ac.getInput(avr);
                hasAvrInput = true;
                shield = null;
            } else {
                shield = DeviceUtils.getSecondaryInputDevice(ac);
                if (shield != null) {
                    avrInput = ac.getInput(shield);
                }
            }

            if (inputSwitch != null) {
                switchInput = ac.getInput(inputSwitch);
                hasSwitchInput = true;
            }

            // If the setup dialog opens, callback gets false with an empty message and no command
            // is sent.
            if (!Settings2.getBoolean(AppSettings.TEST_MODE) && showSetupDialogIfNeeded(view, ac)) {
                if (callback != null)
                    callback.complete(false, null, "");
            } else if (!prontoMode) {
                List<Device2> devices = ac.sortDevices(ac.getData().getEntries());
                // Devices get PowerOn in sorted order, followed by Delay when they have it;
                // category 18 or 24 devices already in state 1 skip PowerOn but still get Delay.
                for (Device2 d : devices) {
                    if (d.hasCommand("PowerOn")) {
                        if (d.getCategory() != 18 && d.getCategory() != 24 || d.getState() != 1) {
                            Logger2.debug(TAG, "ctrlpad:" + d.getBrand() + " send power on");
                            d.sendCommand("PowerOn", 151);
                        } else {
                            Logger2.debug(TAG, "device type is AC and its state is already ON, we don't want to send PowerOn command again");
                        }

                        if (d.hasCommand("Delay"))
                            d.sendCommand("Delay", 151);
                    }
                }

                // When input setup is done and not skipped, the TV is set to its Input state
                // instead of sending inputs.
                if (!DeviceUtils.isInputConfigSkipped(ac, getActivity()) && DeviceUtils.isInputSetupDone(ac, getActivity())) {
                    tv.setState("Input");
                } else if (TextUtils.isEmpty(curInput) && (!hasAvrInput || TextUtils.isEmpty(avrInput))
                        && (shield == null || TextUtils.isEmpty(avrInput)) && (!hasSwitchInput || TextUtils.isEmpty(switchInput))) {
                    if (Settings2.getBoolean(AppSettings.TEST_MODE)) {
                        if (callback != null)
                            callback.complete(false, null, "show input config tip");
                    } else
                        showSetupDialogIfNeeded(view, ac);
                } else if (Settings2.getBoolean(AppSettings.TEST_MODE)) {
                    if (callback != null)
                        callback.complete(true, null, "send ir cmd");
                } else {
                    // Otherwise each device with a non-empty input is sent that input.
                    for (Device2 d : devices) {
                        String devInput = ac.getInput(d);
                        if (devInput != null && devInput.length() != 0) {
                            Logger2.debug(TAG, "ctrlpad:" + d.getBrand() + " send input:" + devInput);
                            d.sendInput(devInput);
                        }
                    }
                }
            }
        } else {
            if (!Settings2.getBoolean(AppSettings.TEST_MODE)) {
                DialogUtils.showDialog(new AlertDialog.Builder(getActivity())
                        .setTitle(StringIds.error)
                        .setMessage(StringIds.add_tv_for_inputs)
                        .setPositiveButton(StringIds.okay, null)
                        .create());
            }
            if (callback != null)
                callback.complete(false, null, "tv is null");
        }
    }

    /**
     * Maps keypad keys to sendable keys: LLD_ELEVEN and LLD_TWELVE give null, LLD_TEN gives "0",
     * and any other key goes through the codeset alias and then the number alias lookup.
     */
    private String mapLldKey(String key) {
        if (key.equals("LLD_ELEVEN") || key.equals("LLD_TWELVE"))
            return null;
        if (key.equals("LLD_TEN"))
            return "0";
        return IrCodesetManager.resolveNumberAlias(IrCodesetManager.resolveAlias(key));
    }

    /**
     * When offline, a message is shown and nothing is sent; when online, the device's codeset is
     * looked up first and BrandLookupCallback gets the command, the device and proceedCallback.
     */
    void sendCommandToDevice(Device2 commandDevice, String command, AsyncCallback<Boolean> proceedCallback) {
        if (PeelCloud.isOffline()) {
            DeviceUtils.showOfflineMessage(getActivity());
        } else {
            DeviceUtils.lookupCodeset(commandDevice, new BrandLookupCallback(this, command, commandDevice, proceedCallback));
        }
    }

    /*
    sends a command to the device with the given id
     */
    final void sendDeviceCommand(String command, String deviceId) {
        Device2 commandDevice = ControlManager.instance.getDeviceById(deviceId);

        // Outside prontoMode the command goes through setState on the device: directly when called
        // off the main thread, and through a HandlerCommandTask on a worker when called on it.
        if (!prontoMode) {
            if (japanRegion) {
                command = DeviceUtils.translateCommand(context, currentActivity, commandDevice, command);
            }

            DeviceUtils.notifyCommandSent(context);
            if (!ThreadManager.isOnMainThread()) {
                DeviceUtils.notifyCommandSent(getActivity());
                commandDevice.setState(command);
            } else {
                ThreadManager.submitTask(TAG, "sendCommand", new HandlerCommandTask(this, commandDevice, command));
            }
        } else {
            // In prontoMode the options dialog closes first, and a missing or network device is
            // not sent anything.
            if (optionsDialog != null && optionsDialog.isShowing())
                optionsDialog.dismiss();
            if (!adsSuppressed && commandDevice != null && !DeviceUtils.isNetworkDevice(commandDevice.getData())) {
                sendCommandToDevice(commandDevice, command, new ActivePowerCallback(this));
            }
        }
    }

    /**
     * Sends cmd to currentDevice. In prontoMode it goes to selectedDevice first, and volume and
     * mute keys with no picked device go to the running activity's slot-0 device.
     */
    final void sendSelectedCommand(String cmd) {
        if (currentDevice == null) {
            Logger2.debug(TAG, "device is null cmd(" + cmd + ")");
        } else if (!prontoMode) {
            String command = cmd;
            if (command == null) {
                Logger2.debug(TAG, "null command not sent");
            } else {
                Logger2.debug(TAG, "sending command to " + currentDevice.getData().getBrand() + " "
                        + DeviceUtils.getDeviceTypeName(currentDevice.getData().getVersion()));

                // A reverse alias turns the shown command into the codeset name before sending.
                if (IrCodesetManager.hasReverseAlias(command))
                    command = IrCodesetManager.resolveReverseAlias(command);

                DeviceUtils.notifyCommandSent(context);
                if (!ThreadManager.isOnMainThread()) {
                    DeviceUtils.notifyCommandSent(getActivity());
                    currentDevice.setState(command);
                } else {
                    ThreadManager.submitTask(TAG, "sendCommand", new CommandSendTask(this, command));
                }
            }
        } else {
            if (optionsDialog != null && optionsDialog.isShowing())
                optionsDialog.dismiss();

            if (!adsSuppressed) {
                Device2 activeDevice = selectedDevice != null ? selectedDevice : currentDevice;
                // Only Volume_Up, Volume_Down and Mute, with no picked device, are redirected to
                // the audio device.
                if (selectedDevice == null && (cmd.equalsIgnoreCase("Volume_Up") || cmd.equalsIgnoreCase("Volume_Down") || cmd.equalsIgnoreCase("Mute"))) {
                    activeDevice = ControlManager.instance.getCurrentRoom() != null &&
                            ControlManager.instance.getCurrentRoom().getCurrentActivity() != null ?
                            ControlManager.instance.getCurrentRoom().getCurrentActivity().getDevice(0) : null;
                }
                if (activeDevice != null && !DeviceUtils.isNetworkDevice(activeDevice.getData()))
                    sendCommandToDevice(activeDevice, cmd, new ActiveStateCallback(this));
            }
        }
    }

    /**
     * Sends cmd as an activity key with context 151.
     */
    final void sendDefaultCommand(String cmd) {
        sendIrCommand(cmd, 151);
    }

    /**
     * Outside prontoMode, Input goes to the first version 1 or 10 device of the activity and any
     * other key to the activity's canSendKey. In prontoMode the target is the running activity's
     * slot-1 device, the first version 1 or 10 device for Input, and for volume and mute the
     * slot-0 device, or the only device in the app.
     */
    private void sendIrCommand(String cmd, int insightContext) {
        String command = cmd;
        Logger2.debug(TAG, "in sendCommand: " + command);
        if (!prontoMode) {
            if (currentActivity == null) {
                Logger2.debug(TAG, "activity NULL");
                return;
            }

            if (japanRegion) {
                command = DeviceUtils.translateActivityCommand(context, currentActivity, command);
            }

            // the input command goes to the TV of the activity
            if (command.equalsIgnoreCase("Input")) {
                Device2[] devices = currentActivity.getDevices();
                if (devices != null) {
                    for (Device2 device : devices) {
                        int type = device.getData().getVersion();
                        // Only the first version 1 or 10 device is sent Input; if there is none,
                        // the key falls through to the activity.
                        if (10 != type && 1 != type) {
                            continue;
                        }
                        DeviceUtils.notifyCommandSent(context);
                        if (!ThreadManager.isOnMainThread()) {
                            device.sendCommand("Input", insightContext);
                            return;
                        }
                        ThreadManager.submitTask(TAG, "sendCommand", new SendCommandCountTask(this, device, command, insightContext));
                        return;
                    }
                }
            }

            DeviceUtils.notifyCommandSent(context);
            if (!ThreadManager.isOnMainThread()) {
                currentActivity.canSendKey(command, insightContext);
            } else {
                ThreadManager.submitTask(TAG, "sendCommand", new SendIrCommandTask(this, command, insightContext));
            }
        } else {
            if (optionsDialog != null && optionsDialog.isShowing())
                optionsDialog.dismiss();
            if (!adsSuppressed) {
                Device2 target;
                if (ControlManager.instance.getCurrentRoom() != null && ControlManager.instance.getCurrentRoom().getCurrentActivity() != null)
                    target = ControlManager.instance.getCurrentRoom().getCurrentActivity().getDevice(1);
                else
                    target = null;

                if (command.equalsIgnoreCase("Input")) {
                    Device2[] devices = currentActivity.getDevices();
                    if (devices != null) {
                        for (Device2 device : devices) {
                            int type = device.getData().getVersion();
                            if (10 == type || 1 == type) {
                                target = device;
                                break;
                            }
                        }
                    }
                } else if (command.equalsIgnoreCase("Volume_Up") || command.equalsIgnoreCase("Volume_Down") || command.equalsIgnoreCase("Mute")) {
                    target = ControlManager.instance.getCurrentRoom() != null && ControlManager.instance.getCurrentRoom().getCurrentActivity() != null ?
                            ControlManager.instance.getCurrentRoom().getCurrentActivity().getDevice(0) : null;
                    // With no audio device and exactly one device in the app, that device takes
                    // the volume keys.
                    if (target == null && ControlManager.instance.getAllDevices().size() == 1)
                        target = (Device2) ControlManager.instance.getAllDevices().get(0);
                }

                if (target != null && !DeviceUtils.isNetworkDevice(target.getData()))
                    sendCommandToDevice(target, command, new DismissPopupCallback(this));
            }
        }
    }

    /**
     * In combo mode the command's codeset gets a combined IR code from comboRule and comboState
     * before it is sent. Example: command T_24 under key T stores T→T_24, writes back every saved
     * original, saves T_24's original once, and writes the combined code into T_24.
     */
    final void sendComboCommand(String command, String key) {
        if (useComboCodes) {
            Map<String, IrCodeset> codesetMap = currentDevice.getData().getCodesets();
            IrCodeset codeset = codesetMap.get(command);
            // PowerOn and PowerOff are sent combined too but are not stored in comboState.
            if (command != null && !command.equals("PowerOn") && !command.equals("PowerOff"))
                comboState.put(key, command);

            // restore codes changed by earlier combo commands
            if (savedCodes.size() > 0) {
                for (Map.Entry<String, String> entry : savedCodes.entrySet()) {
                    IrCodeset savedCodeset = codesetMap.get(entry.getKey());
                    savedCodeset.setIrCode(entry.getValue());
                    currentDevice.getData().putCodeset(entry.getKey(), savedCodeset);
                }
            }

            // Only the first original of each command is kept; since the write-back runs before
            // this, the value saved is never a combined code.
            if (!savedCodes.containsKey(command))
                savedCodes.put(command, codeset.getIrCode());

            codeset.setIrCode(DeviceNames.buildComboCode(comboRule, codesetMap, comboState));
            currentDevice.getData().putCodeset(command, codeset);
        }
        // The command is sent in every mode; outside combo mode its codeset is left as it was.
        sendSelectedCommand(command);
    }

    /**
     * Stores command under key in comboState and sends the command built from the whole state to
     * currentDevice through sendDeviceCommand. Example: with M, F and T stored, changing T from
     * T_24 to T_25 sends the command built from the mode, the fan and T_25.
     */
    final void saveAcSettings(String command, String key) {
        if (currentDevice == null)
            currentDevice = currentActivity.getDevice(1);

        // restoreLastAcCommand may first refill M, F and T from prefs; the new key then overwrites
        // its own slot.
        restoreLastAcCommand();
        comboState.put(key, command);
        sendDeviceCommand(DeviceNames.buildAcCommand(comboState), currentDevice.getDeviceId());
    }

    /**
     * When the per-activity flag "<description>_ac_restore_last_command_idx" is true, writes it as
     * true again and refills comboState's M, F and T from modeIndex and the saved fan and
     * temperature indexes. Only the fan index is range-checked, so the mode and temperature lists
     * must cover their indexes, and a current room and activity must exist.
     */
    public void restoreLastAcCommand() {
        if (PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getBoolean(ControlManager.instance.getCurrentRoom().getCurrentActivity().getDescription() + "_ac_restore_last_command_idx", false)) {
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                    .putBoolean(ControlManager.instance.getCurrentRoom().getCurrentActivity().getDescription() + "_ac_restore_last_command_idx", true).commit();

            comboState.put("M", modeCommands.get(modeIndex));
            fanIndex = prefs.getInt(ControlManager.instance.getCurrentRoom().getCurrentActivity().getDescription() + "_ac_last_fanspeed_idx", 0);
            if (fanIndex >= fanCommands.size()) {
                fanIndex = 0;
            }
            comboState.put("F", fanCommands.get(fanIndex));
            tempIndex = prefs.getInt(ControlManager.instance.getCurrentRoom().getCurrentActivity().getDescription() + "_ac_last_temp_idx", 0);
            comboState.put("T", tempCommands.get(tempIndex));
            Logger2.debug(TAG, "sending the restored command");
        }
    }

    /**
     * Recomputes currentActivity's power devices and, for each, its power command: Power when
     * present, otherwise PowerOn.
     */
    private void refreshDeviceList() {
        powerDevices = DeviceUtils.getPowerDevices(currentActivity);

        if (powerCommands == null)
            powerCommands = new SparseArray<>();
        else
            powerCommands.clear();

        for (int index = 0; index < powerDevices.size(); index++) {
            Device2 device = powerDevices.get(index);
            if (powerCommands.get(index) == null) {
                powerCommands.put(index, device.hasCommand("Power") ? "Power" : "PowerOn");
            }
        }
    }

    /**
     * When the room has a library it clears the parent class if the room changed since creation,
     * logs back event 212 and may show an interstitial; it returns false in every case.
     */
    @Override
    public boolean canGoBack() {
        if (ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId()) != null) {
            ContentRoom currentRoom = ContentRoomManager.getCurrentRoom();
            if (currentRoom != null && initialRoomId != null && !initialRoomId.equals(currentRoom.getId())) {
                ((MainRemoteActivity) getActivity()).clearParentClazz();
            }

            new AnalyticsEvent().setEventId(212).setContextId(151).send();

            AdRequestUtils.showInterstitialIfAllowed();
        }

        return false;
    }

    /**
     * Removes the cast and scroll listeners before the view goes away.
     */
    @Override
    public void onDestroyView() {
        Logger2.debug(TAG, "### onDestroyView");
        clearCastListeners();
        if (scrollListener != null && viewTreeObserver != null)
            viewTreeObserver.removeOnScrollChangedListener(scrollListener);
        super.onDestroyView();
    }

    /**
     * Acts only when both the client and its listener exist; the listener is set to null so the
     * next cast layout adds a new one, and the remote player is released.
     */
    public void clearCastListeners() {
        if (remoteMediaClient != null && remoteMediaClientListener != null) {
            Logger2.debug(TAG, "### clearRemoteMediaClientListeners");
            remoteMediaClient.removeListener(remoteMediaClientListener);
            remoteMediaClientListener = null;
            CastHelper.releaseRemotePlayer(getActivity());
        }
    }

    /**
     * Lists the activity's devices for power control, leaving out version 24 devices and version 6
     * devices that have neither Power nor PowerOn.
     */
    final void showPowerDialog() {
        View popupView = inflater.inflate(LayoutResources.settings_adddevice_activities_power, null);
        ListView activities = (ListView) popupView.findViewById(ViewIds.activities_lv);
        TextView popupTitle = (TextView) popupView.findViewById(ViewIds.msg);
        popupTitle.setVisibility(View.VISIBLE);
        popupTitle.setText(StringIds.power_dlg_msg);
        List<Device2> devices = new ArrayList<>();
        for (Device2 device : currentActivity.getDevices()) {
            if (device.getData().getVersion() != 24
                    && (device.getData().getVersion() != 6 || device.hasCommand("Power") || device.hasCommand("PowerOn"))) {
                devices.add(device);
            }
        }

        activities.setAdapter(new PowerDeviceAdapter(this, getActivity(), LayoutResources.device_power_row, devices));
        activities.setOnItemClickListener(new PowerItemClickListener(this));

        if (powerDialog != null && powerDialog.isShowing())
            DialogUtils.dismissDialog(powerDialog);

        // The dialog is built on each call with the current device list; a showing one is dismissed first.
        powerDialog = new AlertDialog.Builder(getActivity())
                .setTitle(StringIds.label_device_list)
                .setNegativeButton(StringIds.done, null)
                .setView(popupView)
                .create();

        DialogUtils.showDialog(powerDialog);
    }

    /**
     * Closes whichever of the four dialogs is showing; onPause and onStop both call it.
     */
    public void dismissPopups() {
        if (activityDialog != null && activityDialog.isShowing())
            DialogUtils.dismissDialog(activityDialog);
        if (optionsDialog != null && optionsDialog.isShowing())
            optionsDialog.dismiss();
        if (powerDialog != null && powerDialog.isShowing())
            DialogUtils.dismissDialog(powerDialog);
        if (emptyDialog != null && emptyDialog.isShowing())
            emptyDialog.dismiss();
    }

    /**
     * Restarts the ad when the shown layout's ad container is on screen, adds the cast session
     * listener again, and logs the activity when resuming after a pause.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger2.debug(TAG, "### onResume");
        if (activityContent != null) {
            View contentView = activityContent.findViewWithTag("scroll_view");
            if (contentView != null) {
                Rect scrollBounds = new Rect();
                // getHitRect fills the rect, and getLocalVisibleRect then overwrites it and
                // reports whether any part of the container is visible.
                contentView.getHitRect(scrollBounds);
                ViewGroup container = (ViewGroup) contentView.findViewById(ViewIds.ad_container);
                if (container != null) {
                    container.setVisibility(View.VISIBLE);
                    if (container.getLocalVisibleRect(scrollBounds))
                        skinAd.startAd();
                }
            }
        }
        if (castContext != null) {
            castContext.getSessionManager().addSessionManagerListener(sessionManagerListener, CastSession.class);
            if (castSession == null)
                castSession = castContext.getSessionManager().getCurrentCastSession();
        }

        if (!viewActive) {
            if (customRemote)
                logActivityEvent(context.getString(StringIds.custom_remote_control), null);
            else if (currentActivity != null)
                logActivityEvent(currentActivity.getName(), currentActivity.getDevice(1));
        }
    }

    /**
     * Pauses the ad, removes the event and error listeners, turns the overlay off, clears the
     * shown state and unregisters every receiver, including the context registration of
     * offlineReceiver.
     */
    @Override
    public void onDestroy() {
        skinAd.pauseAd();
        ControlManager.eventSender.removeListener(controlEventListener);
        if (currentActivity != null) {
            currentActivity.removeListener(deviceErrorListener);
            listenerActivityId = null;
        }

        DeviceUtils.toggleOverlay(rootView, false, new ControlResetCallback(this));

        destroyed = true;
        currentActivity = null;
        // The static dialog is cleared so it does not outlive this fragment.
        optionsDialog = null;
        controlsLayout = null;

        LocalBroadcastManager.getInstance(context).unregisterReceiver(temperatureReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(avrAddedReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(customRemoteReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(roomNameReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(offlineReceiver);
        if (ProntoManager.supportsPronto(Settings2.get(AppSettings.COUNTRY_ISO_CODE)))
            LocalBroadcastManager.getInstance(context).unregisterReceiver(prontoEventReceiver);

        if (!DeviceUtils.isLiteMode())
            LocalBroadcastManager.getInstance(context).unregisterReceiver(disableRwcReceiver);

        context.unregisterReceiver(offlineReceiver);
        super.onDestroy();
    }

    /**
     * The favourite channel whose number is the typed digits, or null.
     */
    final Channel findChannel(String digits) {
        // Exact string match on the channel number; the first favorite in list order wins.
        for (Channel channel : favoriteChannels) {
            if (digits.equals(channel.getChannelNumber())) {
                return channel;
            }
        }
        return null;
    }

    /**
     * Opens the room picker only when a current room exists.
     */
    final void updateRoomDisplay() {
        if (ContentRoomManager.getCurrentRoom() != null)
            RoomPickerLauncher.showRoomPicker((MainRemoteActivity) getActivity(), false);
    }

    /**
     * Stops cast session callbacks, marks the view inactive so the next onResume logs, hides the
     * keyboard, closes dialogs and the toast, and destroys the ad.
     */
    @Override
    public void onPause() {
        Logger2.debug(TAG, "### onPause");
        if (castContext != null) {
            castContext.getSessionManager().removeSessionManagerListener(sessionManagerListener, CastSession.class);
        }
        viewActive = false;
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        dismissPopups();
        if (channelToast != null)
            channelToast.cancel();

        skinAd.destroyAd();

        super.onPause();
    }

    /**
     * Hides the keyboard and closes the dialogs again when the screen stops.
     */
    @Override
    public void onStop() {
        Logger2.debug(TAG, "### inside .... onStop() ");
        // clear input manager
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        dismissPopups();
        super.onStop();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // As the other screens do, the shown pad sets its screen config and builds its content.
        refresh();
    }

    /**
     * Outside lite mode it navigates to a view state with hidden bar, indicator and logo, built
     * once and kept in pendingRequest, and then rebuilds through setArgs with the fragment's
     * arguments.
     */
    @Override
    public void refresh() {
        Logger2.debug(TAG, "### get in .... updateABConfigOnBack() ");
        if (!DeviceUtils.isLiteMode()) {
            if (pendingRequest == null) {
                pendingRequest = new ViewState(ActionBarState.ActionBarHidden, IndicatorState.IndicatorHidden,
                        LogoState.LogoHidden, context.getString(StringIds.accessibility_remote_control), null);
            }
            navigate(pendingRequest);
        }
        setArgs(arguments);
    }

    final void initWindowFlags() {
        DeviceUtils.applyWindowFlags(getActivity());
    }

    /**
     * Starts device setup, passing on insightcontext when the arguments have it; setupLaunched
     * records that setup was opened.
     */
    final void launchDeviceSetup() {
        Intent intent = new Intent(getActivity(), DeviceSetupActivity.class);
        Bundle bundle = new Bundle();
        if (getArgs().containsKey("insightcontext")) {
            bundle.putInt("insightcontext", getArgs().getInt("insightcontext"));
        }
        bundle.putString("parentClazz", ControlPadActivity.class.getName());
        intent.putExtra("bundle", bundle);
        setupLaunched = true;
        startActivity(intent);
    }

    /**
     * Shows the channel toast near the top, just above a dialog centred on screen. Example: a
     * 1920px screen, an 800px dialog and 40px text give (1920 − 800) / 2 − 40 = 520px from the
     * top. optionsDialog must be set.
     */
    final void showChannelToast(String chName) {
        if (!prontoMode) {
            if (channelToast != null)
                channelToast.cancel();
            int textSize = resources.getDimensionPixelSize(DimenRes.fav_channel_toast_text_size);
            int popupHeight = optionsDialog.getWindow().getDecorView().getHeight();
            // display toast right above the options dialog
            int yOffset = (getScreenSize(getActivity())[1] - popupHeight) / 2 - textSize;
            Context appContext = Settings2.get(AppSettings.APP_CONTEXT);
            channelToast = new Toast(appContext);
            channelToast.setView(buildToastView(chName));
            channelToast.setDuration(Toast.LENGTH_SHORT);
            channelToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, yOffset);
            channelToast.show();
        }
    }

    /**
     * Display width and height in pixels, from the default display's metrics.
     */
    private static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        int[] size = new int[2];
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        size[0] = metrics.widthPixels;
        size[1] = metrics.heightPixels;
        return size;
    }

    /**
     * Hides both tooltip containers when present and clears tooltipShown.
     */
    private void hideTooltips() {
        if (tooltipShown) {
            tooltipShown = false;
        }
        if (tooltipsContainer != null)
            tooltipsContainer.setVisibility(View.GONE);
        if (tooltipsBackContainer != null)
            tooltipsBackContainer.setVisibility(View.GONE);
    }

    /**
     * The dialog is needed in prontoMode, or when input setup is neither done nor skipped. An
     * existing dialog is refreshed, otherwise a new one is created; it returns true when shown or
     * refreshed, and false when not needed or when the activity is finishing.
     */
    private boolean showSetupDialogIfNeeded(View view, ActivityControl ac) {
        boolean showDialog = !prontoMode && (DeviceUtils.isInputSetupDone(ac, getActivity()) || DeviceUtils.isInputConfigSkipped(ac, getActivity())) ? false : true;
        if (showDialog) {
            SetupCompleteCallback configureCallback = new SetupCompleteCallback(this, ac);
            if (inputConfigDialog != null)
                inputConfigDialog.refresh();
            else {
                if (getActivity() == null || getActivity().isFinishing())
                    return false;
                inputConfigDialog = DeviceUtils.showInputConfigDialog(view, ac, getActivity(), configureCallback);
            }
            return true;
        }

        return false;
    }

    /**
     * Results of request 200 pass the input and id extras to the open input dialog; a null intent
     * passes empty strings.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            String input = "";
            String configType = "";
            if (inputConfigDialog != null) {
                if (data != null) {
                    input = data.getStringExtra("input");
                    configType = data.getStringExtra("id");
                }
                inputConfigDialog.updateInput(input, configType);
            }
        }
    }

    /**
     * Returns false with no activity, on a custom remote, for a type 10 device without TV inputs,
     * or when input is configured outside prontoMode. Otherwise it asks for the audio device: in
     * prontoMode by a room dialog when there is none, or by a codeset lookup for it; outside
     * prontoMode by the room dialog.
     */
    boolean showInputConfig(ActivityControl ac, String prontoKey) {
        if (ac == null || isCustomRemoteShown() || (DeviceUtils.hasDeviceOfType(ac, 10) && !DeviceUtils.hasTvInputs(ac)))
            return false;

        boolean showDialog = !prontoMode && DeviceUtils.isInputConfigured(ac, getActivity()) ? false : true;
        if (!showDialog)
            return false;

        // The volume dialog's choice becomes the activity's audio device.
        ConfigureCallback configureCallback = new ConfigureCallback(this, ac);

        Device2 audioDevice = ac.getDevice(0);
        if (prontoMode) {
            if (audioDevice == null) {
                // While the empty dialog is showing no room dialog opens, but true is still
                // returned.
                if (!getEmptyDialog().isShowing()) {
                    RoomChangeDialog roomChangeDialog = DeviceUtils.createRoomChangeDialog(getActivity(), ac,
                            new ArrayList<>(ControlManager.getRoomDevices(ControlManager.instance.getCurrentRoom())), false, null, emptyDialog, configureCallback);
                    roomChangeDialog.setDevice(audioDevice);
                    roomChangeDialog.setRoom((Device2) null);
                    roomChangeDialog.showDialog(null);
                }
                return true;
            }

            Bundle bundle = new Bundle();
            CountryCode iso = Settings2.get(AppSettings.COUNTRY_ISO_CODE);
            DeviceUtils.lookupCodeset(audioDevice, new CodesetLookupTask(this, prontoKey, audioDevice, iso, bundle, ac, configureCallback));
        } else if (!getEmptyDialog().isShowing()) {
            RoomChangeDialog roomChangeDialog = DeviceUtils.createRoomChangeDialog(getActivity(), ac,
                    new ArrayList<>(ControlManager.getRoomDevices(ControlManager.instance.getCurrentRoom())), prontoMode, null, emptyDialog, configureCallback);
            roomChangeDialog.setDevice(audioDevice);
            roomChangeDialog.setRoom((Device2) null);
            roomChangeDialog.showDialog(null);
        }
        return true;
    }

    /**
     * Builds the blank dialog on first use; it stays null while there is no live activity.
     */
    final AlertDialog getEmptyDialog() {
        if (emptyDialog == null && getActivity() != null && !getActivity().isFinishing()) {
            emptyDialog = new AlertDialog.Builder(getActivity()).create();
        }
        return emptyDialog;
    }

    /*
    number the AC activity titles when the room has more than one AC
     */
    private void updateActivityTitles() {
        RoomControl currentRoom = ControlManager.instance.getCurrentRoom();
        if (currentRoom == null)
            return;

        ActivityControl[] activities = currentRoom.getActivities();
        if (activities != null) {
            int totalDev = 1;
            // Each activity is named after its first version 18 device: the type name alone when
            // the room has one AC, or numbered 1, 2 and so on in activity order when it has more.
            // Example: two AC activities become "<type name> 1" and "<type name> 2".
            for (ActivityControl ac : activities) {
                Device2[] devices = ac.getDevices();
                for (Device2 device : devices) {
                    if (device.getData().getVersion() != 18) {
                        continue;
                    }
                    if (DeviceUtils.countAcDevices(currentRoom) == 1) {
                        ac.setName(DeviceUtils.getDeviceTypeName(getActivity(), device.getCategory()));
                    } else if (DeviceUtils.countAcDevices(currentRoom) > 1) {
                        ac.setName(DeviceUtils.getDeviceTypeName(getActivity(), device.getCategory()) + " " + totalDev);
                        totalDev++;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Sends event 210 with context 151, adding brand and category when a device is given.
     */
    void logActivityEvent(String activityName, Device2 activeDevice) {
        if (activeDevice != null) {
            new AnalyticsEvent().setEventId(210).setContextId(151)
                    .setName(activityName).setBrand(activeDevice.getBrand()).setDeviceType(activeDevice.getCategory())
                    .setTitle(activityName).send();
        } else {
            new AnalyticsEvent().setEventId(210).setContextId(151)
                    .setName(activityName).setTitle(activityName).send();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // no state is saved
    }

    private void initCastListener() {
        sessionManagerListener = new CastSessionListener(this);
    }

    /**
     * Reports the cast disconnect and rebuilds the pad.
     */
    final void onCastAppDisconnected() {
        Logger2.debug(TAG, "### get in .... onCastAppDisconnected() ");
        CastHelper.sendCastDisconnectedEvent(getActivity());
        refreshCastState();
    }

    /**
     * Rebuilds with a new bundle that only has refresh set; with no activityId or command,
     * findActivityToStart goes to the running activity or its fallbacks. The cast session is then
     * cleared.
     */
    final void refreshCastState() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("refresh", true);
        setArgs(bundle);
        CastHelper.setCastSession(null);
    }
}
