/*
 * Runs an IR device setup flow inside one ViewFlipper: an intro screen, a TV brand list, one list
 * shared by other TV and projector brands, a power test screen, and set-top box brand selection
 * and channel test. Screens change either through the show methods directly or through messages
 * queued on eventHandler. Each show method records the static setupStep, which onViewStateRestored
 * uses to rebuild the action bar title. Brand lists and candidate codesets arrive through
 * IrCodesetManager callbacks, and each helper listener and callback is built with this fragment so
 * it can reach the package-private state. A confirmed TV is attached to a watch activity created
 * for the room, and renderChannelChanger or exitSetup ends the flow.
 */
package com.allefen.setup;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.backup.SocialAccountSetup;
import com.allefen.common.CountryCode;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.library.LiveLibrary;
import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.control.IrCodesetManager;
import com.allefen.control.RoomControl;
import com.allefen.ir.model.Brand;
import com.allefen.ir.model.IrCodeset;
import com.allefen.main.MainRemoteActivity;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.AppNavigator;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.receiver.DeviceSetupNotiReceiver;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Setting;
import com.allefen.settings.Settings2;
import com.allefen.setup.adapters.BrandCodesetAdapter;
import com.allefen.setup.adapters.BrandSearchAdapter;
import com.allefen.setup.adapters.FilterListener;
import com.allefen.social.SocialAccounts;
import com.allefen.ui.AutoResizeTextView;
import com.allefen.ui.DrawableIds;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.SettingsFlags;
import com.allefen.ui.ViewIds;
import com.allefen.util.BrandListener;
import com.allefen.util.BrandPickerLauncher;
import com.allefen.util.DeviceUtils;
import com.allefen.util.DialogTitleHelper;
import com.allefen.util.DialogUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ResourceUtils;
import com.allefen.util.ThreadManager;
import com.allefen.widget.TestBtnViewPager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Stack;

/**
 * A fragment that lets the user set up an IR device (TV, projector or set-top box) to be controlled.
 * <br/><br/>
 * The user picks the brand of the device, the candidate IR codesets are tested one by one,
 * and the user confirms whether the device reacted.
 * <br/><br/>
 * See {@link BrandCodesetAdapter} for the brand list.
 */
public class DeviceSetupFragment extends BaseFragment2 implements FilterListener {

    /**
     * Also used as the key of the Setting<Bundle> that carries a pending child index into this
     * fragment; onActivityCreated and onActivityResult read it and then clear it.
     */
    final static String TAG = DeviceSetupFragment.class.getName();
    /**
     * True while flipper child 3 shows projector brands and false for other TVs. The missing-brand
     * button reads it to choose device type 10 or 1. Because it is static, every instance shares
     * it.
     */
    private static boolean otherDeviceMode = false;
    /**
     * Number of the screen last shown, or -1 before any. For 0 to 4 and for 7 it equals the
     * flipper child on screen. It is static, so a recreated fragment still sees it when
     * onViewStateRestored picks a title.
     */
    static int setupStep = -1;

    /**
     * Built in showTestScreen from the chosen brand and deviceType; the tv_only_btn click and
     * renderChannelChanger add it to watchActivity.
     */
    Device2 tvDevice;
    /**
     * Built in sendStbBrandSelection; sendStbChannelUp sends Channel_Up through it and does
     * nothing while it is null.
     */
    Device2 stbDevice;
    List<Brand> stbBrands;
    BrandSearchAdapter stbBrandAdapter;
    /**
     * Set in setArgs from the room argument, then the current room, then the current room id;
     * setArgs stops early if all three give null.
     */
    RoomControl room;
    /**
     * Created afresh on each showTestScreen call and added to room. Any previous one is first
     * removed from both room and ControlManager, so this fragment keeps at most one of its own in
     * the room.
     */
    ActivityControl watchActivity;
    LiveLibrary library;
    private CountryCode country;

    // search icon for the set-top box list
    ImageView searchIconSetupBox;
    // search icon for the other TV and projector lists
    ImageView searchIconOtherTv;
    RelativeLayout searchSetupLayout;
    RelativeLayout searchLayout;

    List<IrCodeset> codesets;
    /**
     * Codeset under test. fetchCodesets loads it, and each test command appends it to codeHistory
     * and tags its analytics event with it.
     */
    int codesetId;
    int codeIdx;
    /**
     * Default locale string taken in onActivityCreated; its prefix picks the padding placed before
     * the search box hints.
     */
    private String locale;
    Button yesButton;
    private Button noButton;
    private AutoResizeTextView testHintText;
    View headerLayout;
    TextView turnOnMsg;
    TextView testStatusMsg;
    TextView testQuestionMsg;
    private ImageView tvVisual;
    private ImageView signalIndicator;
    ImageView testPagerRightOverlay;
    RelativeLayout testMsgLayout;
    RelativeLayout testBtnLayout;
    Button stbListNextBtn;
    TestBtnViewPager testBtnPager;
    Button testPagerLeftBtn;
    Button testPagerRightBtn;
    DeviceSetupTestButtonPagerAdapter deviceSetupHelper;
    // Dialog for set up reminder
    Dialog reminderDialog;
    Dialog setupFinishDialog;
    Context context;
    Activity activity;
    private LayoutInflater inflater;
    // This clears the search text.
    ImageView searchCancelBtn;
    ViewFlipper flipper;
    /**
     * The three brand adapters are rebuilt on every visit to their list, and all of them share
     * selectedBrandIds.
     */
    BrandCodesetAdapter tvBrandAdapter;
    BrandCodesetAdapter otherTvAdapter;
    BrandCodesetAdapter projectorAdapter;

    // selected device type
    int deviceType;
    // selected brand
    Brand tvBrand;
    Brand stbBrand;
    ListView tvList;
    ListView otherList;
    RecyclerView stbRecyclerView;

    // Search box for the set-top box brand list.
    AutoCompleteTextView otherSettopboxFilter;

    // Search box for the other TV and projector brand lists.
    AutoCompleteTextView otherTvFilter;
    List<Brand> tvBrands;
    List<Brand> otherTvBrands;
    List<Brand> projectorBrands;
    List<Brand> providerBrands;
    /**
     * Chooses the projector label and drawing on the test screen. setArgs resets it to false;
     * showProjectorList does not change it.
     */
    boolean isProjector = false;
    /**
     * 1 by default and again after the tv_only_btn click or renderChannelChanger; the
     * tv_with_dvr_btn click sets 2 or 4. getDeviceLabel reads it.
     */
    int deviceMode = 1;

    /**
     * Written by getDeviceLabel and by the default branch of the missing-brand click. It keeps its
     * old value, possibly null, when no branch matches.
     */
    String deviceLabel = null;
    AlertDialog stbSetupDialog = null;
    /**
     * Position of the current room, or 1 when there is none; every analytics event that carries a
     * room id sends this as a string.
     */
    int roomIndex = 1;

    /**
     * isTabbed reads the type of the top entry to decide how back is handled, getDeviceLabel reads
     * its type and arg1, and showSetupFinishDialog removes it.
     */
    Stack<PendingMessage> screenStack = new Stack<>();
    private boolean projectorListShown = false;
    /**
     * Both attempt counters go back to 0 each time the matching test screen is built.
     */
    int testAttempts = 0;
    int stbTestAttempts = 0;
    /**
     * Both running flags are cleared together at the start of each test screen.
     */
    boolean tvTestRunning = false;
    boolean stbTestRunning = false;
    /**
     * Cleared on every showStbBrandList call; sendStbBrandSelection only looks at providerBrands
     * while it is true.
     */
    boolean brandListReady = false;
    int testPosition = 1;
    int reminderCount = 0;
    /**
     * Passed to the disambiguation codeset request; resetTestState empties it before a test
     * restarts.
     */
    String lastCommand = "";

    /**
     * Command name sent to the TV by sendTvCommand and reported as the command in the test and
     * failure analytics events.
     */
    String powerKey = "Power";
    /**
     * When true, showStbSetup goes straight to the brand list even for a US satellite library.
     */
    boolean skipSatellite = false;
    /**
     * Set only when request 114 returns OK. showSetupFinishDialog then shows the not-set-up layout
     * and skips the finish event.
     */
    private boolean returnedFromSetup = false;
    LinearLayoutManager layoutManager = null;

    /**
     * Grows through DeviceUtils.appendCodesetId each time a TV or set-top box test command is
     * sent.
     */
    String codeHistory = "";
    /**
     * One set shared by every BrandCodesetAdapter built here, so the brand selection carries over
     * between the lists.
     */
    Set<Integer> selectedBrandIds = new HashSet<>();

    /**
     * Read once when the fragment is constructed. It decides whether the pre-setup screen is
     * skipped and whether the TV list's skip button shows.
     */
    private boolean isSimplifiedSetup = DeviceUtils.isSimplifiedSetupEnabled();

    /**
     * Built with the callback-only Handler constructor, so it uses the looper of the constructing
     * thread. sendMessage only queues, so each screen change runs after the current call returns.
     */
    final Handler eventHandler = new Handler(new MessageHandlerCallback(this));

    /**
     * Screen to restore once rooms are loaded: -1 means none, and setArgs turns 1, 2, 7 and 99
     * into queued messages before resetting it.
     */
    private int pendingChildIdx = -1;

    /**
     * Given to every BrandPickerLauncher.launch call, so a brand picked there comes back through
     * this one listener.
     */
    private BrandListener brandSelectListener = new DeviceSetupBrandSelectionListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Only inflates the layout and prepares the flipper and the set-top box RecyclerView; each
     * screen's content is filled in later by its show method.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        // The app context from settings is used for strings and the keyboard, while dialogs and
        // adapters use the attached activity.
        context = Settings2.get(AppSettings.APP_CONTEXT);
        final View view = inflater.inflate(LayoutResources.simplified_device_setup, container, false);

        flipper = (ViewFlipper) view.findViewById(ViewIds.flipper);
        // The vertical manager is set on stb_brands_list here, before showStbBrandList looks that
        // list up and attaches its adapter.
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.scrollToPosition(0);
        final RecyclerView recyclerView = (RecyclerView) flipper.findViewById(ViewIds.stb_brands_list);
        recyclerView.setLayoutManager(layoutManager);
        // consume clicks on the flipper itself
        flipper.setOnClickListener(new EmptyClickListener(this));
        // Without this, onOptionsItemSelected would not receive the home item that finishes the
        // activity.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onDestroy() {
        // After this, showProgress becomes a no-op because it checks activity for null.
        activity = null;
        super.onDestroy();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        //when restore, restore action bar too.
        try {
            // setupStep picks the title, and steps 2 and 3 both name the selected deviceType. Any
            // exception while building a title is logged and swallowed so the state restore goes
            // on.
            if (setupStep == 0) {
                setActionBarTitle(context.getString(StringIds.before_you_start));
            } else if (setupStep == 1) {
                setActionBarTitle(ResourceUtils.getString(StringIds.before_you_start));
            } else if (setupStep == 2) {
                setActionBarTitle(DeviceUtils.getDeviceTypeName(context, deviceType));
            } else if (setupStep == 3) {
                setActionBarTitle(DeviceUtils.getDeviceTypeName(context, deviceType));
            } else if (setupStep == 4) {
                setActionBarTitle(ResourceUtils.getString(StringIds.testing_device, getDeviceLabel()));
            } else if (setupStep == 100) {
                setActionBarTitle(context.getString(StringIds.choose_channel_changer));
            } else if (setupStep == 7) {
                setActionBarTitle(context.getString(StringIds.action_bar_title_stb));
            } else if (setupStep == 8) {
                setActionBarTitle(context.getString(StringIds.setup_stb_dialog_title));
            }
        } catch (Exception e) {
            Logger2.error(TAG, "failed in setup title" + e.getMessage());
        }
    }

    /**
     * The activity is kept for dialogs, adapters, the progress indicator and the alarm service,
     * and onDestroy clears it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onStop() {
        super.onStop();
        DeviceUtils.hideKeyboard(context, activity.getWindow().getDecorView());

        // Both dialogs are dismissed when the fragment stops; the set-top box dialog goes through
        // DialogUtils.
        if (reminderDialog != null && reminderDialog.isShowing()) {
            reminderDialog.dismiss();
        }

        if (stbSetupDialog != null && stbSetupDialog.isShowing()) {
            DialogUtils.dismissDialog(stbSetupDialog);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // hide the keyboard first, then show it again for a focused search box
        DeviceUtils.hideKeyboard(context, activity.getWindow().getDecorView());
        // Only one box gets the keyboard back, after 250 ms. The set-top box filter wins if both
        // report focus.
        if (otherSettopboxFilter != null && otherSettopboxFilter.isFocused()) {
            DeviceUtils.showKeyboard(context, TAG, otherSettopboxFilter, 250L);
        } else if (otherTvFilter != null && otherTvFilter.isFocused()) {
            DeviceUtils.showKeyboard(context, TAG, otherTvFilter, 250L);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The category starts as the setup label, and every later setActionBarTitle call
        // overwrites it with the new title.
        arguments.putString("category", context.getString(StringIds.label_setup_now));
        locale = Locale.getDefault().toString();
        // With no current room the index falls back to 1; otherwise it is that room's position.
        roomIndex = (ControlManager.instance.getCurrentRoom() == null) ?
                1 : ControlManager.instance.getCurrentRoom().getRoomData().getPosition();

        returnedFromSetup = false;

        // A Bundle stored under TAG carries child_idx. It is copied and then cleared so it is used
        // only once. Without it the start index is 1, which setArgs turns into message 0 with
        // arguments 0 and 1.
        if (Settings2.get(new Setting<Bundle>(TAG, Bundle.class)) != null) {
            Bundle args = new Bundle(Settings2.get(new Setting<Bundle>(TAG, Bundle.class)));
            pendingChildIdx = args.getInt("child_idx", -1);
            Settings2.clear(new Setting(TAG, Bundle.class));
        } else {
            pendingChildIdx = 1;
        }
        country = Settings2.get(AppSettings.COUNTRY_ISO_CODE);
        // setArgs resolves room and library only after rooms are loaded; if they are not loaded
        // yet, no screen is queued here.
        if (ContentRoomManager.roomsLoaded.get()) {
            setArgs(arguments);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 114 is handled; any other result only reaches super.
        if (requestCode == 114) {
            if (resultCode == Activity.RESULT_OK) {
                returnedFromSetup = true;
                // Same one-shot read as in onActivityCreated: child_idx from the stored Bundle, or
                // 1 when nothing is stored.
                if (Settings2.get(new Setting<Bundle>(TAG, Bundle.class)) != null) {
                    Bundle args = new Bundle(Settings2.get(new Setting<Bundle>(TAG, Bundle.class)));
                    pendingChildIdx = args.getInt("child_idx", -1);
                    Settings2.clear(new Setting(TAG, Bundle.class));
                } else {
                    pendingChildIdx = 1;
                }
                // Index 99 bypasses setArgs. With no TV built yet it leaves for the top-level
                // activity, otherwise renderChannelChanger(true) clears the setup state and
                // attaches the TV.
                if (pendingChildIdx == 99) {
                    if (tvDevice == null) {
                        AppNavigator.startTopLevelActivityDefault();
                    } else {
                        renderChannelChanger(true);
                    }
                } else {
                    setArgs(arguments);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // On cancel only the stored Bundle is dropped, and the current screen stays as it
                // is.
                if (Settings2.get(new Setting<Bundle>(TAG, Bundle.class)) != null) {
                    Settings2.clear(new Setting(TAG, Bundle.class));
                }
            }
        }

    }

    @Override
    public void setArgs(Bundle args) {
        super.setArgs(args);
        // While rooms are not loaded, only the base class sees the arguments.
        if (ContentRoomManager.roomsLoaded.get()) {
            library = ContentRoomManager.getCurrentLibrary();
            // Example: with no room argument and no current room, the room is looked up by
            // ContentRoomManager's current id; if that also fails, the method returns.
            String roomId = args.getString("room");
            if (roomId != null) {
                room = ControlManager.instance.getRoomById(roomId);
            } else {
                room = ControlManager.instance.getCurrentRoom();
            }
            if (room == null) {
                room = ControlManager.instance.getRoomById(ContentRoomManager.getCurrentRoomId());
            }

            // No screen is restored without both a room and a library, and pendingChildIdx keeps
            // its value for a later call.
            if (room == null || library == null) {
                return;
            }
            // Each new set of arguments starts with TV wording, not projector wording.
            isProjector = false;

            // restore the screen that was pending
            if (pendingChildIdx > -1) {
                // Example: pendingChildIdx 7 queues message 0 with arguments 2 and 7, and 99
                // queues 8 and 99. Any other value above -1 queues nothing but is still reset.
                if (pendingChildIdx == 1) {
                    eventHandler.sendMessage(Message.obtain(eventHandler, 0, 0, 1));
                } else if (pendingChildIdx == 2) {
                    eventHandler.sendMessage(Message.obtain(eventHandler, 0, 1, 2));
                } else if (pendingChildIdx == 7) {
                    eventHandler.sendMessage(Message.obtain(eventHandler, 0, 2, 7));
                } else if (pendingChildIdx == 99) {
                    eventHandler.sendMessage(Message.obtain(eventHandler, 0, 8, 99));
                }
                // Reset so a later setArgs call does not queue the same screen again.
                pendingChildIdx = -1;
            }

        }

    }

    /**
     * Show welcome screen
     */
    final void showWelcome() {
        // Child 0 of the flipper, and setupStep follows it.
        flipper.setDisplayedChild(0);
        setupStep = 0;
        setActionBarTitle(context.getString(StringIds.before_you_start));

    }

    /**
     * Show the screen before the setup starts; skipped in the simplified setup.
     */
    private void showBeforeSetup() {
        flipper.setDisplayedChild(1);
        setupStep = 1;
        setActionBarTitle(context.getString(StringIds.before_you_start));

        // In simplified mode the screen is passed over at once: after the event, message 0 with
        // arguments 1 and 2 is queued, the same pair used when pendingChildIdx is 2.
        if (isSimplifiedSetup) {
            new AnalyticsEvent()
                    .setEventId(110)
                    .setContextId(DeviceUtils.getContextId(getArgs()))
                    .setType("REMOTE")
                    .send();
            eventHandler.sendMessage(Message.obtain(eventHandler, 0, 1, 2));
        } else {
            //show tooltip dialog if from tutorial
            if (arguments.getBoolean("from_tutorial", false)) {
                // Shown only when the arguments have from_tutorial. The title names the current
                // library, or uses an empty string when there is none, and AutoDismissShowListener
                // is attached for when it shows.
                Dialog simplifiedSetupReminderDialog = new Dialog(activity, SettingsFlags.PeelTheme_Popup);
                simplifiedSetupReminderDialog.setCancelable(true);
                simplifiedSetupReminderDialog.setCanceledOnTouchOutside(true);
                simplifiedSetupReminderDialog.setContentView(LayoutResources.simplified_device_before_setup_dialog);
                ((TextView) simplifiedSetupReminderDialog.findViewById(ViewIds.title))
                        .setText(ResourceUtils.getString(
                                StringIds.before_setup_dialog_title,
                                (ContentRoomManager.getCurrentLibrary() != null && ContentRoomManager.getCurrentLibrary().getName() != null ?
                                        ContentRoomManager.getCurrentLibrary().getName() : "")));
                simplifiedSetupReminderDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                simplifiedSetupReminderDialog.setOnShowListener(new AutoDismissShowListener(this));
                simplifiedSetupReminderDialog.show();
            }

            // The next button is wired only if the layout has it.
            View remoteOffBtn = flipper.findViewById(ViewIds.before_setup_next_btn);
            if (remoteOffBtn != null) {
                remoteOffBtn.setOnClickListener(new RemoteOffClickListener(this));
            }

            new AnalyticsEvent()
                    .setEventId(150)
                    .setContextId(DeviceUtils.getContextId(getArgs()))
                    .send();
        }
    }

    /**
     * Show TV brands list
     */
    final void showTvBrandList() {
        // don't highlight any tv brand when coming back
        tvBrand = null;
        // Device type 1 is the TV type used throughout, as opposed to 10 for projectors and 2 for
        // set-top boxes.
        deviceType = 1;
        flipper.setDisplayedChild(2);
        setupStep = 2;

        setActionBarTitle(DeviceUtils.getDeviceTypeName(context, deviceType));
        tvList = (ListView) getView().findViewById(ViewIds.tv_list);

        // in order to add button inside ListView
        View brandListFooter = inflater.inflate(LayoutResources.simplified_device_tv_list_footer, null);

        // The skip button is visible only in simplified mode; FinishDialogSkipClickListener
        // handles it.
        View skipBtn = getView().findViewById(ViewIds.skip_btn);
        skipBtn.setVisibility(isSimplifiedSetup ? View.VISIBLE : View.GONE);
        skipBtn.setOnClickListener(new FinishDialogSkipClickListener(this));

        // The next button starts hidden and disabled, and the item click listener receives it so
        // it can change it.
        Button tvBrandListNextBtn = (Button) getView().findViewById(ViewIds.tvlist_next_btn);
        tvBrandListNextBtn.setVisibility(View.GONE);
        tvBrandListNextBtn.setEnabled(false);
        tvBrandListNextBtn.setOnClickListener(new DeviceSetupBrandSelectClickListener(this));

        // With no tvBrands yet, progress is shown and the type 1 brands are requested, with the
        // start time passed to BrandLoadTask. Otherwise a fresh adapter is built over the cached
        // list and the event is sent at once.
        if (tvBrands == null) {
            long start = System.currentTimeMillis();
            showProgress(true);
            IrCodesetManager.fetchBrandsByDeviceType(
                    1,
                    country,
                    false,
                    new BrandLoadTask(this, 1, start)
            );
        } else {
            tvBrandAdapter = new BrandCodesetAdapter(activity, LayoutResources.brand_row_new, tvBrands, selectedBrandIds);
            tvList.setAdapter(tvBrandAdapter);
            deviceType = 1;

            new AnalyticsEvent()
                    .setEventId(151)
                    .setContextId(DeviceUtils.getContextId(getArgs()))
                    .setRoomId(String.valueOf(roomIndex))
                    .setDeviceType(1)
                    .send();
        }
        // Each visit inflates a new footer, so this check keeps the ListView to a single footer.
        if (tvList.getFooterViewsCount() == 0) {
            tvList.addFooterView(brandListFooter, null, true);
        }

        // The click listener is replaced on every visit and keeps a reference to the current next
        // button.
        tvList.setOnItemClickListener(new DeviceSetupTvBrandItemClickListener(this, tvBrandListNextBtn));
    }

    /**
     * Show the other TV brands list
     */
    final void showOtherTvList() {
        tvBrand = null;
        // Nothing at all happens, not even a screen change, while otherTvBrands is still null.
        if (otherTvBrands != null) {
            projectorListShown = false;
            deviceType = 1;
            flipper.setDisplayedChild(3);
            setupStep = 3;
            otherDeviceMode = false;

            setActionBarTitle(DeviceUtils.getDeviceTypeName(context, deviceType));

            // The footer is inflated on each call but attached only when the list has none.
            View footer = inflater.inflate(LayoutResources.simplified_device_list_btn_footer, null);
            Button otherDeviceNextBtn = (Button) getView().findViewById(ViewIds.projector_list_next_btn);
            if (otherDeviceNextBtn != null) {
                otherDeviceNextBtn.setOnClickListener(new DeviceSetupOtherBrandClickListener(this));
                otherDeviceNextBtn.setEnabled(false);
            }
            otherTvFilter = (AutoCompleteTextView) getView().findViewById(ViewIds.other_tv_list_filter);
            otherTvFilter.setOnEditorActionListener(new OtherTvSearchEditorActionListener(this));
            searchCancelBtn = (ImageView) getView().findViewById(ViewIds.search_cancel_btn);

            if (otherList == null) {
                // create if not exist
                otherList = (ListView) getView().findViewById(ViewIds.other_list);
            }

            // The RTL locale prefixes iw and ar get one space before the hint; all others get
            // seven. Locale("ar").toString() yields "ar".
            if (locale.startsWith("iw") || locale.startsWith(new Locale("ar").toString())) {
                otherTvFilter.setHint(" " + context.getString((StringIds.hint_search_box)));
            } else {
                otherTvFilter.setHint("       " + context.getString(StringIds.hint_search_box));
            }

            searchIconOtherTv = (ImageView) getView().findViewById(ViewIds.search_icon_othertv);
            if (otherTvBrands == null) {
                otherTvFilter.setVisibility(View.GONE);
                searchIconOtherTv.setVisibility(View.GONE);
            } else {
                if (otherTvFilter == null) {
                    otherTvFilter = (AutoCompleteTextView) getView().findViewById(ViewIds.other_tv_list_filter);
                } else {
                    otherTvFilter.getEditableText().clear();
                }

                searchIconOtherTv = (ImageView) getView().findViewById(ViewIds.search_icon_othertv);
                // Typed text is handled by KeywordTextWatcher, which also gets the next button;
                // the cancel icon clears the text through KeywordClearClickListener.
                otherTvFilter.addTextChangedListener(new KeywordTextWatcher(this, otherDeviceNextBtn));
                searchCancelBtn.setOnClickListener(new KeywordClearClickListener(this));

                // Hide filter control when there are no many devices to filter

                getView().findViewById(ViewIds.search_layout)
                        .setVisibility((otherTvBrands != null && otherTvBrands.size() > 9) ? View.VISIBLE : View.GONE);

                // A new adapter over the cached otherTvBrands, sharing selectedBrandIds with the
                // other lists.
                otherTvAdapter = new BrandCodesetAdapter(activity, LayoutResources.brand_row_new, otherTvBrands, selectedBrandIds);

                if (otherList.getFooterViewsCount() == 0) {
                    otherList.addFooterView(footer, null, true);
                }

                otherList.setAdapter(otherTvAdapter);
                deviceType = 1;

                otherList.setOnItemClickListener(new BrandSearchItemClickListener(this, otherDeviceNextBtn));

                new AnalyticsEvent()
                        .setEventId(151)
                        .setContextId(DeviceUtils.getContextId(getArgs()))
                        .setRoomId(String.valueOf(roomIndex))
                        .setDeviceType(1)
                        .send();
            }
        }
    }

    /**
     * Show the projector brands list
     */
    final void showProjectorList() {
        // Uses the same flipper child 3, otherList and filter as showOtherTvList;
        // projectorListShown and otherDeviceMode mark that projectors are shown.
        tvBrand = null;
        projectorListShown = true;
        deviceType = 10;
        setActionBarTitle(DeviceUtils.getDeviceTypeName(context, deviceType));
        flipper.setDisplayedChild(3);
        setupStep = 3;

        otherDeviceMode = true;
        // Added only if otherList has no footer yet, so a footer left by the other-TV list is
        // kept.
        View projectorFooter = inflater.inflate(LayoutResources.simplified_device_list_btn_footer, null);
        otherTvFilter = (AutoCompleteTextView) getView().findViewById(ViewIds.other_tv_list_filter);

        Button projectorListNextBtn = (Button) getView().findViewById(ViewIds.projector_list_next_btn);
        projectorListNextBtn.setEnabled(false);
        projectorListNextBtn.setOnClickListener(new DeviceSetupBrandNextClickListener(this));
        otherList = (ListView) getView().findViewById(ViewIds.other_list);
        if (otherList.getFooterViewsCount() == 0) {
            otherList.addFooterView(projectorFooter);
        }

        searchLayout = (RelativeLayout) getView().findViewById(ViewIds.search_layout);
        searchCancelBtn = (ImageView) getView().findViewById(ViewIds.search_cancel_btn);

        // clear any previous keyword
        if (otherTvFilter == null) {
            otherTvFilter = (AutoCompleteTextView) getView().findViewById(ViewIds.other_tv_list_filter);
        } else {
            otherTvFilter.getEditableText().clear();
        }

        // leave room for the search icon in the hint
        if (locale.startsWith("iw") || locale.startsWith(new Locale("ar").toString())) {
            otherTvFilter.setHint(" " + context.getString(StringIds.hint_search_box));
        } else {
            otherTvFilter.setHint("       " + context.getString(StringIds.hint_search_box));
        }

        searchIconOtherTv = (ImageView) getView().findViewById(ViewIds.search_icon_othertv);
        // The projector list uses its own watcher and clear listener, each tied to the projector
        // next button.
        otherTvFilter.addTextChangedListener(new DeviceSetupBrandSearchTextWatcher(this, projectorListNextBtn));
        searchCancelBtn.setOnClickListener(new BrandSearchClearClickListener(this));
        // The search box is shown only with more than 9 projector brands, so it stays hidden while
        // the brands are still unknown.
        otherTvFilter.setVisibility((projectorBrands != null
                && projectorBrands.size() > 9) ? View.VISIBLE : View.GONE);
        // The first visit requests type 10 brands through ProjectorBrandsCallback. Later visits
        // build the adapter over the cached list and send the event.
        if (projectorBrands == null) {
            showProgress(true);
            IrCodesetManager.fetchBrandsByDeviceType(
                    10,
                    country,
                    false,
                    new ProjectorBrandsCallback(this, 1)
            );
        } else {
            projectorAdapter = new BrandCodesetAdapter(activity, LayoutResources.brand_row_new, projectorBrands, selectedBrandIds);

            otherList.setAdapter(projectorAdapter);

            new AnalyticsEvent()
                    .setEventId(151)
                    .setContextId(DeviceUtils.getContextId(getArgs()))
                    .setDeviceType(10)
                    .setRoomId(String.valueOf(roomIndex))
                    .send();
        }

        // Item clicks go to ProjectorBrandItemClickListener with the projector next button.
        otherList.setOnItemClickListener(new ProjectorBrandItemClickListener(this, projectorListNextBtn));
    }

    final String getTvTypeLabel() {
        // Chooses the string placed into the test question and the power prompt.
        return context.getString(isProjector ? StringIds.DeviceType10 : StringIds.tv);
    }

    /**
     * Show the test screen
     */
    final void showTestScreen() {
        // Hides the keyboard left by a search box before the test screen appears.
        DeviceUtils.hideKeyboard(context, activity.getWindow().getDecorView());
        // Every test run starts with no attempts and neither test marked running.
        testAttempts = 0;
        tvTestRunning = false;
        stbTestRunning = false;
        // The old watch activity is taken out of room and ControlManager before a new one is
        // added, so repeated test runs don't accumulate activities.
        if (watchActivity != null) {
            room.removeActivity(watchActivity);
            ControlManager.instance.removeActivity(watchActivity);
            watchActivity = null;
        }
        String mso = library != null ? library.getMso() : null;
        // The activity is created with a fixed name when setup_google_tv is in the arguments,
        // otherwise with the library's MSO, which is null when there is no library.
        watchActivity = ActivityControl.create(arguments.containsKey("setup_google_tv") ? "Netflix" : mso);
        room.addActivity(watchActivity);
        // tvBrand must be set before this call, since its name is read here without a null check.
        tvDevice = Device2.create(0, deviceType, tvBrand.getBrandName(), false, null, -1, null, null, null);
        flipper.setDisplayedChild(4);
        setupStep = 4;
        otherDeviceMode = false;

        // Progress is switched on here, and this method never switches it off.
        showProgress(true);

        setActionBarTitle(ResourceUtils.getString(StringIds.testing_device, getDeviceLabel()));

        tvVisual = (ImageView) getView().findViewById(ViewIds.tv_visual);
        // isProjector picks the projector or TV drawing.
        tvVisual.setImageResource(isProjector ? DrawableIds.test_projector_drawing : DrawableIds.test_tv_drawing);
        // Used to indicate which code is sent
        signalIndicator = (ImageView) getView().findViewById(ViewIds.signal_indicator);
        testHintText = (AutoResizeTextView) getView().findViewById(ViewIds.testing_turn_on_msg);
        testHintText.setText(new StringBuilder(ResourceUtils.getString(StringIds.setup_test_hint_1, DeviceUtils.getDeviceTypeName(context, deviceType)))
                .append("\n")
                .append(ResourceUtils.getString(StringIds.setup_test_hint_2)));
        testBtnPager = (TestBtnViewPager) getView().findViewById(ViewIds.test_btn_viewpager);
        testBtnPager.setEnabledSwipe(true);
        // Hide it at the beginning
        testBtnPager.setVisibility(View.INVISIBLE);

        testPagerLeftBtn = (Button) getView().findViewById(ViewIds.test_pager_left_btn);
        // Both pager arrows start disabled and only get their listeners here.
        testPagerLeftBtn.setEnabled(false);
        testPagerLeftBtn.setOnClickListener(new TvTestPreviousPageClickListener(this));
        testPagerRightBtn = (Button) getView().findViewById(ViewIds.test_pager_right_btn);
        testPagerRightBtn.setEnabled(false);
        testPagerRightBtn.setOnClickListener(new TvTestNextPageClickListener(this));

        testPagerLeftBtn.setVisibility(View.VISIBLE);
        testPagerRightBtn.setVisibility(View.VISIBLE);

        testQuestionMsg = (TextView) getView().findViewById(ViewIds.test_question_msg);
        testQuestionMsg.setText(ResourceUtils.getString(StringIds.device_test_turn_on_question_msg, getTvTypeLabel()));
        testBtnLayout = (RelativeLayout) getView().findViewById(ViewIds.layout_test_btn);
        testMsgLayout = (RelativeLayout) getView().findViewById(ViewIds.layout_test_msg);
        // Make sure the "Is your device turned on" button list is invisible
        testBtnLayout.setVisibility(View.GONE);
        testMsgLayout.setVisibility(View.VISIBLE);
        turnOnMsg = (TextView) getView().findViewById(ViewIds.turn_on_msg);
        turnOnMsg.setText(
                Html.fromHtml(
                        ResourceUtils.getString(
                                StringIds.testing_key_power,
                                tvBrand.getBrandName(),
                                getTvTypeLabel()
                        )
                )
        );
        testStatusMsg = (TextView) getView().findViewById(ViewIds.test_status_msg);
        // Button position 1 is shown before any code is sent.
        testStatusMsg.setText(ResourceUtils.getString(StringIds.button_pos, 1));
        testStatusMsg.setOnLongClickListener(new DeviceSetupCodesetIdAppendListener(this));
        testPagerRightOverlay = (ImageView) getView().findViewById(ViewIds.test_pager_right_btn_overlay);
        testPagerRightOverlay.setVisibility(View.VISIBLE);
        yesButton = (Button) getView().findViewById(ViewIds.yes_btn);
        noButton = (Button) getView().findViewById(ViewIds.no_btn);
        // Yes and No go to separate listeners built with this fragment.
        yesButton.setOnClickListener(new DeviceSetupTvCodeYesClickListener(this));
        noButton.setOnClickListener(new TestNextClickListener(this));

        final CountryCode countryCode = Settings2.get(AppSettings.COUNTRY_ISO_CODE);
        final PowerCodesetCallback powerCodesetCallback = new PowerCodesetCallback(this, 1, countryCode);

        // Unless disambiguation is on or the brand's active flag is M, candidates are fetched by
        // the function name Power. Otherwise they come by disambiguation with lastCommand. Both
        // requests report to the same PowerCodesetCallback.
        if (!DeviceUtils.useDisambiguation() && !"M".equalsIgnoreCase(tvBrand.getActiveFlag())) {
            IrCodesetManager.fetchPossibleIrByFuncName(
                    "Power",
                    deviceType,
                    tvBrand.getId(),
                    countryCode,
                    powerCodesetCallback
            );
        } else {
            IrCodesetManager.fetchPossibleIrByDisambiguation(
                    deviceType,
                    tvBrand.getId(),
                    lastCommand,
                    countryCode,
                    powerCodesetCallback
            );
        }

    }

    final void showStbSetup() {
        // Any earlier set-top box choice is dropped and setupStep is set to 7 before either path
        // below runs.
        stbBrand = null;
        setupStep = 7;
        LiveLibrary currentLibrary = ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId());
        // Only a library with a Satellite box type, in the US, and with skipSatellite off has its
        // provider brands fetched first; every other case goes straight to the brand list.
        if (currentLibrary != null
                && currentLibrary.getBoxtype().equalsIgnoreCase("Satellite")
                && Settings2.get(AppSettings.COUNTRY_ISO_CODE) == CountryCode.US
                && !skipSatellite) {
            IrCodesetManager.fetchBrandsByProvider(currentLibrary.getId(), new DeviceSetupProviderBrandsCallback(this, 1));
        } else {
            showStbBrandList();
        }
    }

    /**
     * Show STB list, the first step is grab the brands back,
     * the second step will be restore the UI with parameter already collected.
     */
    final void showStbBrandList() {
        // Flipper child 7 holds the set-top box brand list, matching setupStep 7.
        flipper.setDisplayedChild(7);
        setActionBarTitle(context.getString(StringIds.action_bar_title_stb));

        // Cleared on every entry; sendStbBrandSelection checks it before using providerBrands.
        brandListReady = false;
        searchCancelBtn = (ImageView) getView().findViewById(ViewIds.search_settop_cancel_btn);
        searchSetupLayout = (RelativeLayout) getView().findViewById(ViewIds.search_setup_layout);
        stbRecyclerView = (RecyclerView) this.getView().findViewById(ViewIds.stb_brands_list);

        // With brands already loaded, only setLoading(true) runs, and the adapter, listeners and
        // filter from the first visit stay as they were.
        if (stbBrands != null && stbBrands.size() > 0) {
            setLoading(true);
        } else {
            stbBrand = null;
            // The adapter reports back to this fragment as its FilterListener, through setLoading,
            // onLoadStart and onLoadFinished.
            stbBrandAdapter = new BrandSearchAdapter(activity);
            stbBrandAdapter.setListener(this);
            headerLayout = getView().findViewById(ViewIds.headerLL);
            TextView helpText = (TextView) this.getView().findViewById(ViewIds.help_text);
            // DeviceSetupBrandScrollListener gets the help text view.
            stbRecyclerView.setOnScrollListener(new DeviceSetupBrandScrollListener(this, helpText));

            // The next button starts disabled and is enabled later through setLoading.
            stbListNextBtn = (Button) getView().findViewById(ViewIds.stb_list_next_btn);
            stbListNextBtn.setEnabled(false);
            stbListNextBtn.setOnClickListener(new RemoteBrandClickListener(this));

            if (otherSettopboxFilter == null) {
                // create when come here to search for the brand firstly
                otherSettopboxFilter = (AutoCompleteTextView) getView().findViewById(ViewIds.other_settopbox_list_filter);
            } else {
                otherSettopboxFilter.getEditableText().clear();
            }

            // leave room for the search icon in the hint
            if (locale.startsWith("iw") || locale.startsWith(new Locale("ar").toString())) {
                otherSettopboxFilter.setHint(" " + context.getString(StringIds.hint_search_box));
            } else {
                otherSettopboxFilter.setHint("       " + context.getString(StringIds.hint_search_box));
            }
            otherSettopboxFilter.setOnEditorActionListener(new OtherStbSearchEditorActionListener(this));
            searchIconSetupBox = (ImageView) getView().findViewById(ViewIds.search_icon_othersetupbox);
            otherSettopboxFilter.addTextChangedListener(new DeviceSetupStbSearchTextWatcher(this));
            searchCancelBtn.setOnClickListener(new OtherStbSearchClearClickListener(this));

            showProgress(true);

            // There are three cases: unknown provider brands with a library are fetched by
            // provider through BrandsCallback; with no library an empty list is cached before
            // fetching; known provider brands are added as popular brands before fetching the type
            // 2 brands.
            if (providerBrands == null) {
                if (ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId()) != null) {
                    IrCodesetManager.fetchBrandsByProvider(ContentRoomManager
                                    .getLibraryForRoom(ContentRoomManager.getCurrentRoomId()).getId(),
                            new BrandsCallback(this, 1));
                } else {
                    Logger2.error(TAG, "unable to get brands by provider");
                    // With no library there are no provider brands to fetch. An empty list is cached
                    // so later entries skip the provider request.
                    providerBrands = new ArrayList<>();
                    fetchTvBrands();
                }
            } else {
                // A copy is passed, so the adapter does not hold the cached list itself.
                stbBrandAdapter.addPopularBrands(new ArrayList<>(providerBrands));
                fetchTvBrands();

                new AnalyticsEvent()
                        .setEventId(151)
                        .setContextId(DeviceUtils.getContextId(getArgs()))
                        .setRoomId(String.valueOf(roomIndex))
                        .setDeviceType(2)
                        .send();
            }

        }
    }

    final void showProgress(boolean show) {
        // A no-op once onDestroy has cleared activity. The host must be a MainRemoteActivity, or
        // the cast throws ClassCastException.
        if (activity != null) {
            ((MainRemoteActivity) activity).setProgressVisible(show);
        }
    }

    final void confirmStbSetup(boolean confirmed) {
        // Nothing happens without a selected stbBrand. When confirmed is true the selection is
        // sent; otherwise a dialog with a single done button runs BackPressOkListener.
        if (stbBrand != null) {
            if (confirmed) {
                sendStbBrandSelection();
            } else {
                // The dialog is kept in stbSetupDialog so onStop can dismiss it, and touching
                // outside does not cancel it.
                stbSetupDialog = new AlertDialog.Builder(activity)
                        .setMessage(context.getString(StringIds.stb_setup_dialog_msg))
                        .setPositiveButton(StringIds.done, new BackPressOkListener(this))
                        .create();
                DialogTitleHelper.setDialogTitle(stbSetupDialog, inflater, context.getString(StringIds.stb_setup_dialog_title));
                stbSetupDialog.setCanceledOnTouchOutside(false);
                DialogUtils.showDialog(stbSetupDialog);
            }
        }

    }

    final void sendStbBrandSelection() {
        if (brandListReady && providerBrands != null) {
            for (Brand brand : providerBrands) {
                if (brand.getBrandName().equals(stbBrand.getBrandName())) {
                    break;
                }
            }
        }

        // Two events are sent for the chosen brand before the device is built: the brand pick and
        // the brand selection screen.
        new AnalyticsEvent()
                .setEventId(155)
                .setContextId(DeviceUtils.getContextId(getArgs()))
                .setRoomId(String.valueOf(roomIndex))
                .setBrand(stbBrand.getBrandName())
                .setDeviceType(2)
                .send();

        new AnalyticsEvent()
                .setEventId(117)
                .setContextId(DeviceUtils.getContextId(getArgs()))
                .setScreen("brand selection")
                .setDeviceType(2)
                .send();

        // A single brand name, compared without case, marks the new device as failover-only.
        boolean isFailoverOnly = "tivo".equalsIgnoreCase(stbBrand.getBrandName());

        stbDevice = Device2.create(0,
                2,
                stbBrand.getBrandName(),
                isFailoverOnly,
                null,
                -1,
                null,
                null,
                null);
        // The device is put in state 1 before the next screen is queued.
        stbDevice.changeState(1);

        // Queues message 0 with arguments 7 and 8, leaving the set-top box list.
        eventHandler.sendMessage(Message.obtain(eventHandler, 0, 7, 8));
    }

    /**
     * Loads the set-top box brands.
     */
    final void fetchTvBrands() {
        showProgress(true);
        // Requests the type 2 brands for the saved country and shows progress until
        // DeviceSetupStbBrandsCallback receives them.
        IrCodesetManager.fetchBrandsByDeviceType(2, country, false, new DeviceSetupStbBrandsCallback(this, 1));
    }

    final void fetchCodesets() {
        // Loads the full codeset for the current codesetId, which IrCodesetMapCallback receives.
        IrCodesetManager.fetchCodesetsById(codesetId, new IrCodesetMapCallback(this, 1));
    }

    final void showStbTest() {
        // Resets the running flag and the attempt count before candidate codesets are requested.
        stbTestRunning = false;
        //hide keyboard for simplified setup, when use select one of the brand
        DeviceUtils.hideKeyboard(context, activity.getWindow().getDecorView());

        stbTestAttempts = 0;
        showProgress(true);
        final CountryCode countryCode = Settings2.get(AppSettings.COUNTRY_ISO_CODE);
        final DeviceSetupStbCodesetListCallback callback = new DeviceSetupStbCodesetListCallback(this, 1);

        // Same branching as the TV test, but with Channel_Up and type 2 sent to
        // DeviceSetupStbCodesetListCallback.
        if (!DeviceUtils.useDisambiguation() && !"M".equalsIgnoreCase(stbBrand.getActiveFlag())) {
            IrCodesetManager.fetchPossibleIrByFuncName("Channel_Up",
                    2,
                    stbBrand.getId(),
                    countryCode,
                    callback);
        } else {
            IrCodesetManager.fetchPossibleIrByDisambiguation(
                    2,
                    stbBrand.getId(),
                    lastCommand,
                    countryCode,
                    callback);
        }

        // All views are looked up inside stb_signal_container, so the shared fields such as
        // testBtnPager and yesButton now point at the set-top box copies instead of the TV ones.
        RelativeLayout view = (RelativeLayout) getView().findViewById(ViewIds.stb_signal_container);
        testBtnPager = (TestBtnViewPager) view.findViewById(ViewIds.test_btn_viewpager);
        testBtnPager.setEnabledSwipe(true);
        // Hide it at the beginning
        testBtnPager.setVisibility(View.INVISIBLE);

        testPagerLeftBtn = (Button) view.findViewById(ViewIds.test_pager_left_btn);
        testPagerLeftBtn.setEnabled(false);
        testPagerLeftBtn.setOnClickListener(new PrevPageClickListener(this));
        testPagerRightBtn = (Button) view.findViewById(ViewIds.test_pager_right_btn);
        testPagerRightBtn.setEnabled(false);
        testPagerRightBtn.setOnClickListener(new StbTestNextPageClickListener(this));

        signalIndicator = (ImageView) view.findViewById(ViewIds.signal_indicator);
        testHintText = (AutoResizeTextView) view.findViewById(ViewIds.testing_turn_on_msg);
        testHintText.setText(new StringBuilder(context.getString(StringIds.setup_test_hint_stb_1))
                .append("\n")
                .append(context.getString(StringIds.setup_test_hint_2)));
        testQuestionMsg = (TextView) view.findViewById(ViewIds.test_question_msg);
        testQuestionMsg.setText(context.getString(StringIds.device_test_channel_change_question_msg));
        testBtnLayout = (RelativeLayout) view.findViewById(ViewIds.layout_test_btn);
        testMsgLayout = (RelativeLayout) view.findViewById(ViewIds.layout_test_msg);
        // Make sure the "Is your device turned on" button list is invisible
        testBtnLayout.setVisibility(View.GONE);
        testMsgLayout.setVisibility(View.VISIBLE);
        turnOnMsg = (TextView) view.findViewById(ViewIds.turn_on_msg);
        turnOnMsg.setText(context.getString(StringIds.testing_key_stb));
        testPagerRightOverlay = (ImageView) view.findViewById(ViewIds.test_pager_right_btn_overlay);
        testPagerRightOverlay.setVisibility(View.VISIBLE);
        testStatusMsg = (TextView) view.findViewById(ViewIds.test_status_msg);
        testStatusMsg.setText(ResourceUtils.getString(StringIds.button_pos, 1));
        testStatusMsg.setOnLongClickListener(new CodesetLabelLongClickListener(this));
        yesButton = (Button) view.findViewById(ViewIds.yes_btn);
        noButton = (Button) view.findViewById(ViewIds.no_btn);

        // No is handled by DeviceSetupStbMissingCodeClickListener, which also gets the container
        // view.
        yesButton.setOnClickListener(new DeviceSetupStbCodeYesClickListener(this));
        noButton.setOnClickListener(new DeviceSetupStbMissingCodeClickListener(this, view));

    }

    /**
     * Finishes the setup and leaves it for the app's main screen.
     */
    final void exitSetup() {
        // Schemes are refreshed before the popstack flag is set, and that flag makes isTabbed
        // return false for a later back press.
        room.refreshSchemes();
        // setup finished
        arguments.putBoolean("popstack", true);

        // not a back press: under this screen lies the Pronto blaster page that opened it
        AppNavigator.startTopLevelActivityDefault();
    }

    /**
     * Get deviceLabel
     * @return the label of the device being set up
     */
    final String getDeviceLabel() {
        // Example: deviceMode 1 with deviceType 10 gives the DeviceType10 string. deviceMode 1
        // with any type other than 1 or 10 returns the previous deviceLabel, which may be null.
        if (deviceMode == 1) {
            if (deviceType == 1) {
                deviceLabel = context.getString(StringIds.DeviceType1);
            } else if (deviceType == 10) {
                deviceLabel = context.getString(StringIds.DeviceType10);
            }

        } else {
            // Starts from the set-top box label and switches to TV for a top entry of type 2 with
            // arg1 4, or to projector or TV by projectorListShown for type 3 with arg1 4.
            deviceLabel = context.getString(StringIds.DeviceType2);
            // screenStack must not be empty here, since Stack.peek throws EmptyStackException.
            PendingMessage screen = screenStack.peek();
            //show tv when stb not covered this test
            if (screen != null && screen.type == 2 && screen.arg1 == 4) {
                deviceLabel = context.getString(StringIds.DeviceType1);
            } else if (screen != null && screen.type == 3 && screen.arg1 == 4) {
                deviceLabel = projectorListShown ? context.getString(StringIds.DeviceType10) : context.getString(StringIds.DeviceType1);
            }
        }

        return deviceLabel;
    }

    /**
     * Show a new title in action bar.
     * <br/><br/>
     * @param title
     */
    final void setActionBarTitle(String title) {
        // The state shows the action bar and indicator and hides the logo. refresh navigates to
        // it, and the title is also stored as the category argument.
        pendingRequest = new ViewState(ActionBarState.ActionBarShown,
                IndicatorState.IndicatorShown, LogoState.LogoHidden, title, null);
        refresh();
        arguments.putString("category", title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the whole host activity, and the item is still passed to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // next_btn sends the same event as simplified mode, then queues message 0 with arguments 0
        // and 2.
        if (id == ViewIds.next_btn) {
            new AnalyticsEvent()
                    .setEventId(110)
                    .setContextId(DeviceUtils.getContextId(getArgs()))
                    .setType("REMOTE")
                    .send();
            eventHandler.sendMessage(Message.obtain
                    (eventHandler, 0, 0, 2));
        } else if (id == ViewIds.other_tv_brand_btn) {
            // Both buttons queue the same pair, 2 and 3; the clicked button's id goes in as obj so
            // the two can be told apart.
            eventHandler.sendMessage(Message.obtain
                    (eventHandler, 0, 2, 3, ViewIds.other_tv_brand_btn));
        } else if (id == ViewIds.projector_btn) {
            eventHandler.sendMessage(Message.obtain
                    (eventHandler, 0, 2, 3, ViewIds.projector_btn));
        } else if (id == ViewIds.missing_device_brand_btn) {
            String deviceName;
            // Only steps 3 and 7 open the picker; any other step just sets deviceLabel to the TV
            // string.
            switch (setupStep) {
                case 3:
                    deviceName = otherDeviceMode ? context.getString(StringIds.DeviceType10) : getString(StringIds.DeviceType1);
                    // This local deviceType hides the field and sets neither the field nor the
                    // list state.
                    int deviceType = otherDeviceMode ? 10 : 1;
                    // The picker gets the current room's position, so a current room must exist,
                    // together with both TV lists, the saved user_email or an empty string, and
                    // the filter box. The choice returns through brandSelectListener.
                    BrandPickerLauncher.launch(this.activity, deviceName, deviceType, ControlManager.instance.getCurrentRoom().getRoomData().getPosition(),
                            this.tvBrands, this.otherTvBrands, PreferenceManager.getDefaultSharedPreferences(context).getString("user_email", ""),
                            null, null, "brand", brandSelectListener, this.otherTvFilter);

                    new AnalyticsEvent()
                            .setEventId(153)
                            .setContextId(DeviceUtils.getContextId(getArgs()))
                            .setDeviceType(deviceType)
                            .setRoomId(String.valueOf(roomIndex))
                            .send();
                    break;
                case 7:
                    deviceName = context.getString(StringIds.DeviceType2);
                    BrandPickerLauncher.launch(this.activity, deviceName, 2,
                            ControlManager.instance.getCurrentRoom().getRoomData().getPosition(), this.providerBrands, this.stbBrands,
                            PreferenceManager.getDefaultSharedPreferences(this.context).getString("user_email", ""), null, null, "brand",
                            brandSelectListener, this.otherSettopboxFilter);

                    new AnalyticsEvent()
                            .setEventId(151)
                            .setContextId(DeviceUtils.getContextId(getArgs()))
                            .setDeviceType(2)
                            .setRoomId(String.valueOf(roomIndex))
                            .send();
                    break;
                default:
                    // No picker opens here.
                    deviceLabel = context.getString(StringIds.DeviceType1);
                    break;

            }
        } else if (id == ViewIds.tv_only_btn) {
            Logger2.debug(TAG, "watch tv activity: " + (watchActivity != null ? "NOT NULL" : "NULL"));
            Logger2.debug(TAG, "tv device: " + (tvDevice != null ? "NOT NULL" : "NULL"));
            Logger2.debug(TAG, "room.getActivities(): " + (room.getActivities() == null ? "NO ACTIVITIES" : room.getActivities().length));
            // Nothing happens without a watch activity. The TV is added with the single Integer 1,
            // an account import may follow, and then message 0 with arguments 6 and 99 is queued.
            if (watchActivity != null) {
                deviceMode = 1;
                watchActivity.addDevice(tvDevice, null, new Integer[]{1});
                if (AppNavigator.currentActivity != null && !AppNavigator.currentActivity.isFinishing()) {
                    if (SocialAccounts.isSamsungSupported(Settings2.get(AppSettings.APP_CONTEXT))) {
                        SocialAccountSetup socialAccountSetup = new SocialAccountSetup(AppNavigator.currentActivity);
                        String provider = library != null ? library.getName() : null;
                        socialAccountSetup.importDeviceAccount(room, provider, watchActivity, tvDevice);
                    }
                }

                eventHandler.sendMessage(Message.obtain(eventHandler, 0, 6, 99));
            }
        } else if (id == ViewIds.tv_with_dvr_btn) {
            if (watchActivity == null) {
                return;
            }
            // deviceMode becomes 4 when the button text equals the DeviceType20 string and 2
            // otherwise, and then message 0 with arguments 6 and 7 is queued.
            if (((Button) v).getText().toString().equals(context.getString(StringIds.DeviceType20))) {
                deviceMode = 4;
            } else {
                deviceMode = 2;
            }
            eventHandler.sendMessage(Message.obtain(eventHandler, 0, 6, 7));


        }
    }

    @Override
    public void onDestroyView() {
        // Views and adapters are dropped with the view, and showOtherTvList looks the list up
        // again when otherList is null.
        if (otherTvAdapter != null) {
            otherTvAdapter = null;
        }

        if (otherList != null) {
            otherList = null;
        }

        // The finish dialog is dismissed along with the view so it does not stay on screen.
        if (setupFinishDialog != null && setupFinishDialog.isShowing()) {
            setupFinishDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public boolean isTabbed() {
        // Hides the keyboard on every back check, whatever the result.
        DeviceUtils.hideKeyboard(context, activity.getWindow().getDecorView());

        // Set by exitSetup; it lets a back press while leaving through without any reminder.
        if (arguments.getBoolean("popstack", false)) {
            return false;
        }
        // With an empty screen stack this returns false and does nothing else.
        if (!screenStack.empty()) {
            PendingMessage pm = screenStack.peek();
            Logger2.debug(TAG, "\n#### from screen: " + pm.type);
            boolean flag = false;
            // For top types -1 and 0, this returns false once skiptvsetup is set by
            // scheduleReminder. The TV reminder is shown, and true returned, only when the current
            // room is the first room.
            if (pm.type == -1 || pm.type == 0) {
                if (arguments.getBoolean("skiptvsetup", false)) {
                    return false;
                }
                if (ControlManager.instance.getRooms().size() > 0 &&
                        ControlManager.instance.getRooms().get(0) != null &&
                        ControlManager.instance.getCurrentRoom() != null &&
                        ControlManager.instance.getRooms().get(0)
                                .getRoomData().getId()
                                .equals(
                                        ControlManager
                                                .instance
                                                .getCurrentRoom()
                                                .getRoomData().getId())) {
                    showReminderDialog(true);
                    flag = true;
                }
            } else if ((pm.type == 1 || pm.type == 2 || pm.type == 3) && setupStep == 7) {
                // Types 1 to 3 at step 7: the first room gets the set-top box reminder, and any
                // other room ends through renderChannelChanger(true). Both give true.
                if (ControlManager.instance.getRooms().size() > 0
                        && ControlManager.instance.getRooms().get(0) != null
                        && ControlManager.instance.getCurrentRoom() != null
                        && ControlManager.instance.getRooms().get(0).getRoomData().getId().equals(
                        ControlManager.instance.getCurrentRoom().getRoomData().getId())) {
                    showReminderDialog(false);
                } else {
                    // not the main room, give up setup channel changer
                    renderChannelChanger(true);
                }
                flag = true;
            }
            else {
                // Every other case, including types 1 to 3 away from step 7, queues empty message
                // 1 and returns true.
                eventHandler.sendEmptyMessage(1);
                flag = true;
            }
            return flag;

        }
        return false;
    }

    @Override
    public void refresh() {
        // Nothing is navigated until setActionBarTitle has stored a request.
        if (pendingRequest != null) {
            navigate(pendingRequest);
        }
    }

    final void sendStbChannelUp() {
        // Without a set-top box device, the channel test does nothing.
        if (stbDevice != null) {
            // hide keyboard
            DeviceUtils.hideKeyboard(getActivity());
            stbDevice.sendCommand("Channel_Up",
                    DeviceUtils.getContextId(getArgs()));

            // After sending, the status and the answer buttons are shown and the prompt is hidden.
            testStatusMsg.setVisibility(View.VISIBLE);
            testBtnLayout.setVisibility(View.VISIBLE);
            testMsgLayout.setVisibility(View.GONE);

            // Each press appends the current codeset, so codeHistory lists every codeset tried,
            // including repeats.
            codeHistory = DeviceUtils.appendCodesetId(codeHistory, codesetId);

            Logger2.debug(TAG, "STB cmd pressed codeIdx:" + codeIdx + "/codesetId:" + codesetId);

            new AnalyticsEvent()
                    .setEventId(156)
                    .setContextId(DeviceUtils.getContextId(getArgs()))
                    .setDeviceType(2)
                    .setCodeset(String.valueOf(codesetId))
                    .setRoomId(String.valueOf(roomIndex))
                    .setCommand(powerKey)
                    .send();
        }
    }

    final void sendTvCommand() {
        // Without a TV device nothing is sent. tvBrand must be set, since the event reads its
        // name.
        if (tvDevice != null) {
            DeviceUtils.hideKeyboard(getActivity());
            tvDevice.sendCommand(powerKey,
                    DeviceUtils.getContextId(getArgs()));

            testStatusMsg.setVisibility(View.VISIBLE);
            new AnalyticsEvent()
                    .setEventId(156)
                    .setContextId(DeviceUtils.getContextId(getArgs()))
                    .setRoomId(String.valueOf(roomIndex))
                    .setDeviceType(1)
                    .setCodeset(String.valueOf(codesetId))
                    .setBrand(tvBrand.getBrandName())
                    .setCommand(powerKey)
                    .send();

            // Same codeset history as the set-top box test; the same field gathers both.
            codeHistory = DeviceUtils.appendCodesetId(codeHistory, codesetId);

            Logger2.debug(TAG, "TV cmd pressed codeIdx:" + codeIdx + "/codesetId:" + codesetId);

            testBtnLayout.setVisibility(View.VISIBLE);
            testMsgLayout.setVisibility(View.GONE);

        }

    }

    /**
     * Show reminder dialog.
     *
     * @param isTv Flag to determine whether user was in TV setup or STB setup
     */
    private void showReminderDialog(boolean isTv) {
        DeviceUtils.hideKeyboard(context, activity.getWindow().getDecorView());

        // Each call builds a new dialog and replaces the field, which onStop dismisses.
        reminderDialog = new Dialog(activity, SettingsFlags.PeelTheme_Popup);
        reminderDialog.setContentView(LayoutResources.simplified_device_setup_reminder_dialog);
        reminderDialog.setCancelable(false);
        // In Android's Dialog, setCanceledOnTouchOutside(true) turns cancelable back on, so after
        // this line the dialog can be cancelled and SetupCancelListener runs.
        reminderDialog.setCanceledOnTouchOutside(true);
        Button returnBtn = (Button) reminderDialog.findViewById(ViewIds.continue_btn);
        Button laterBtn = (Button) reminderDialog.findViewById(ViewIds.reminder_btn);
        View container = reminderDialog.findViewById(ViewIds.container);
        View dialogLayout = reminderDialog.findViewById(ViewIds.dialog_layout);
        View selectionLayout = reminderDialog.findViewById(ViewIds.reminder_selection_layout);
        TextView message = (TextView) reminderDialog.findViewById(ViewIds.message);
        TextView option1 = (TextView) reminderDialog.findViewById(ViewIds.option1);
        TextView option2 = (TextView) reminderDialog.findViewById(ViewIds.option2);

        message.setText(context.getString(
                isTv ? StringIds.stb_reminder_dialog_msg_tv : StringIds.stb_reminder_dialog_msg_stb));

        // The option layout is hidden until the later button is pressed.
        selectionLayout.setVisibility(View.GONE);

        reminderDialog.setOnCancelListener(new SetupCancelListener(this));
        dialogLayout.setOnTouchListener(new OverlayTouchListener(this));
        selectionLayout.setOnTouchListener(new DialogTouchListener(this));
        container.setOnClickListener(new ConfirmDismissClickListener(this));
        returnBtn.setOnClickListener(new DismissAndLogClickListener(this));
        // The later button gets both buttons and the option layout, and both options are told
        // which setup is pending through isTv.
        laterBtn.setOnClickListener(new ButtonsHideClickListener(this, laterBtn, returnBtn, selectionLayout));
        option1.setOnClickListener(new RetryLaterClickListener(this, isTv));
        option2.setOnClickListener(new TomorrowClickListener(this, isTv));
        reminderDialog.show();
    }

    /**
     * Show the dialog shown when the TV setup is finished or not set up.
     */
    final void showSetupFinishDialog() {
        // The top screen entry is removed, if there is one, before the dialog is built.
        if (screenStack.size() > 0) {
            screenStack.removeElementAt(screenStack.size() - 1);
        }
        setupFinishDialog = new Dialog(activity, SettingsFlags.PeelTheme_Popup);
        setupFinishDialog.setCancelable(false);
        setupFinishDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // returnedFromSetup picks the not-set-up layout; otherwise finish event 130 is sent with
        // the finish layout. Both layouts must contain next_btn and skip_btn.
        if (returnedFromSetup) {
            setupFinishDialog.setContentView(LayoutResources.simplified_device_tv_not_setup_dialog);
            ((TextView) setupFinishDialog.findViewById(ViewIds.msg))
                    .setText(ResourceUtils.getString(StringIds.tv_setup_ir_dialog_msg, getDeviceLabel()));
        } else {
            new AnalyticsEvent()
                    .setEventId(130)
                    .setContextId(DeviceUtils.getContextId(getArgs()))
                    .setType("REMOTE")
                    .send();
            setupFinishDialog.setContentView(LayoutResources.simplified_device_tv_setup_dialog);
            ((TextView) setupFinishDialog.findViewById(ViewIds.title))
                    .setText(ResourceUtils.getString(StringIds.tv_setup_finish_dialog_title, getDeviceLabel()));
        }
        Button nextBtn = (Button) setupFinishDialog.findViewById(ViewIds.next_btn);
        Button skipBtn = (Button) setupFinishDialog.findViewById(ViewIds.skip_btn);
        skipBtn.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        nextBtn.setOnClickListener(new FinishSetupNextClickListener(this));
        // The underlined skip button is handled by FinishDialogRetryClickListener.
        skipBtn.setOnClickListener(new FinishDialogRetryClickListener(this));

        new AnalyticsEvent()
                .setEventId(160)
                .setContextId(DeviceUtils.getContextId(getArgs()))
                .send();
        setupFinishDialog.show();
    }

    /**
     * Schedules the device setup notification after the given delay in millis.
     *
     * @param exit False means go to channel changer
     */
    final void scheduleReminder(boolean exit, long time) {
        // Intent for DeviceSetupNotiReceiver, with the title and message strings as extras.
        Intent myIntent = new Intent(activity.getBaseContext(), DeviceSetupNotiReceiver.class);
        myIntent.setAction("tv.peel.app.notificaiton.devicesetup");
        // what the notification says (DeviceSetupNotiTask posts it from these extras)
        myIntent.putExtra("title", context.getString(StringIds.notification_device_setup_title));
        myIntent.putExtra("message", context.getString(StringIds.notification_device_setup_message));
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this intent and
        // updates its extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity.getBaseContext(), 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        //set the alarm for particular time
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Cancelling first replaces any reminder already set for this intent. Example: time
        // 3600000 fires one hour from now, waking the device.
        alarmManager.cancel(pendingIntent);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + time, pendingIntent);
        // With exit, the watch activity is removed, skiptvsetup is set so isTabbed lets the back
        // press through, and back is pressed. Otherwise setup moves on without clearing its state.
        if (exit) {
            if (watchActivity != null) {
                room.removeActivity(watchActivity);
                ControlManager.instance.removeActivity(watchActivity);
                watchActivity = null;
            }
            arguments.putBoolean("skiptvsetup", true);
            activity.onBackPressed();
        } else {
            renderChannelChanger(false);
        }
    }

    /**
     * Adds the TV to the watch activity and moves on to the next screen.
     */
    final void renderChannelChanger(boolean shouldFinish) {
        // With no room nothing is attached, but progress is still hidden.
        if (room != null) {
            if (shouldFinish) {
                // The setup state is cleared only when the flow should finish.
                DeviceUtils.clearSetupState();
            }

            Logger2.debug(TAG, "renderChannelChangerScreen: watch tv activity: " + (watchActivity != null ? "NOT NULL" : "NULL"));
            Logger2.debug(TAG, "renderChannelChangerScreen tv device: " + (tvDevice != null ? "NOT NULL" : "NULL"));
            Logger2.debug(TAG, "renderChannelChangerScreen room.getActivities(): " +
                    (room.getActivities() == null ? "NO ACTIVITIES" : room.getActivities().length));

            if (watchActivity != null) {
                deviceMode = 1;
                // A projector (type 10) with no volume control gets only Integer 1; any other
                // device gets 0 and 1.
                if (tvDevice != null) {
                    watchActivity.addDevice(
                            tvDevice,
                            null,
                            tvDevice.getData().getDeviceType() == 10 && !DeviceUtils.hasVolumeControl(tvDevice.getData()) ?
                                    new Integer[]{1} :
                                    new Integer[]{0, 1});
                }
                //if any social account supported, then import device.
                if (AppNavigator.currentActivity != null && !AppNavigator.currentActivity.isFinishing() &&
                        SocialAccounts.isSamsungSupported(Settings2.get(AppSettings.APP_CONTEXT))) {
                    if (ContentRoomManager.getCurrentLibrary() != null) {
                        SocialAccountSetup socialAccountSetup = new SocialAccountSetup(AppNavigator.currentActivity);
                        String provider = ContentRoomManager.getCurrentLibrary().getName();
                        socialAccountSetup.importDeviceAccount(room, provider, watchActivity, tvDevice);
                    }
                }
                // The watch activity is offered for selection with 0 before message 0 with
                // arguments 6 and 99 is queued.
                room.canSelectActivity(watchActivity, 0);

                eventHandler.sendMessage(Message.obtain(eventHandler, 0, 6, 99));
            }

        }

        // Progress is hidden on every path.
        showProgress(false);
    }

    /**
     * Clears the state used for the next codeset request.
     */
    final void resetTestState() {
        // Both values feed the next codeset request, and an empty lastCommand is what the
        // disambiguation request then receives.
        reminderCount = 0;
        lastCommand = "";
    }


    @Override
    public void setLoading(final boolean loading) {
        // The update is posted to the main thread through ThreadManager, with
        // StbNextEnableRunnable carrying the flag.
        ThreadManager.postMain(TAG, "update next btn", new StbNextEnableRunnable(this, loading));
    }

    @Override
    public void onLoadFinished() {
        // headerLayout is set only by the full branch of showStbBrandList, so the reset is skipped
        // until that branch has run.
        if (headerLayout != null) {
            ThreadManager.postMain(TAG, "update ui", new ResetViewRunnable(this));
        }
    }

    @Override
    public void onLoadStart() {
        // Opens the same set-top box picker as the missing-brand button, with both brand lists,
        // but the event is sent with a fixed context id.
        BrandPickerLauncher.launch(activity, context.getString(StringIds.DeviceType2),
                2,
                ControlManager.instance.getCurrentRoom().getRoomData().getPosition(),
                providerBrands,
                stbBrands,
                PreferenceManager.getDefaultSharedPreferences(context).getString("user_email", ""),
                null,
                null,
                "brand",
                brandSelectListener,
                otherSettopboxFilter
        );

        new AnalyticsEvent()
                .setEventId(151)
                .setContextId(112)
                .setDeviceType(2)
                .setRoomId(String.valueOf(roomIndex))
                .send();
    }

    final void onSetupStart() {
        // Starts at the pre-setup screen, which simplified mode passes over at once.
        showBeforeSetup();
    }

    final void restartTest() {
        // Clears reminderCount and lastCommand, then rebuilds the whole TV test screen, which
        // creates a new watch activity and device.
        resetTestState();
        showTestScreen();
    }

    /**
     * Reports that the IR buttons failed for the selected TV or set-top box brand.
     */
    final void reportIrFailure(boolean isTv) {
        String brandName = null;
        int brandId;
        String activeFlag;
        // isTv chooses the brand source. With no matching brand, the report carries id -1 and a
        // null flag and name.
        if (isTv && tvBrand != null) {
            brandId = tvBrand.getId();
            activeFlag = tvBrand.getActiveFlag();
            brandName = tvBrand.getBrandName();
        } else if (!isTv && stbBrand != null) {
            brandId = stbBrand.getId();
            activeFlag = stbBrand.getActiveFlag();
            brandName = stbBrand.getBrandName();
        } else {
            brandId = -1;
            activeFlag = null;
        }
        // The report uses the current deviceType field, the last response held by IrCodesetManager
        // and powerKey as the command, for both TV and set-top box.
        new AnalyticsEvent()
                .setEventId(691)
                .setContextId(DeviceUtils.getContextId(getArgs()))
                .setRoomId(String.valueOf(roomIndex))
                .setType("IRBUTTONSFAILED")
                .setAction("REPORT")
                .setDeviceType(deviceType)
                .setBrandId(brandId)
                .setActiveFlag(activeFlag)
                .setIrResponse(IrCodesetManager.getLastResponse())
                .setCommand(powerKey)
                .setBrand(brandName)
                .send();
    }

}
