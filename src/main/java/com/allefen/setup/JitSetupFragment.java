package com.allefen.setup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.apiv2.client.PeelCloud;
import com.allefen.common.CountryCode;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.library.LiveLibrary;
import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.control.IrCodesetManager;
import com.allefen.control.IrDataLoader;
import com.allefen.control.RoomControl;
import com.allefen.ir.model.IrCodeset;
import com.allefen.ir.model.Brand;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.AppNavigator;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.setup.adapters.BrandAdapter;
import com.allefen.setup.adapters.BrandAdapterListener;
import com.allefen.setup.adapters.BrandCodesetAdapter;
import com.allefen.setup.adapters.BrandSearchAdapter;
import com.allefen.setup.adapters.FilterListener;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.R;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.BrandPickerLauncher;
import com.allefen.util.CountryUtils;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.UserCloudSync;
import com.allefen.widget.TestBtnViewPager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Just-in-time device setup: the TV brand (grid, ranked list or full list, or a projector), the IR
 * test of its codesets, then the set-top box brand picked from the room's provider and its IR test.
 * The helpers of this package (brand callbacks, test listeners, pager adapters) drive the screen
 * through the fields and methods below; pages of {@link #pageFlipper} are the steps.
 */
public class JitSetupFragment extends BaseFragment2 implements BrandAdapterListener, FilterListener {
    public static final String TAG = JitSetupFragment.class.getName();

    // pages of the flipper
    static final int PAGE_LOADING = 0;
    static final int PAGE_TV_GRID = 1;
    static final int PAGE_TV_LIST = 2;
    static final int PAGE_OTHER_LIST = 3;
    static final int PAGE_REMOTE_TEST = 4;
    static final int PAGE_STB_LIST = 5;
    static final int PAGE_DONE = 6;
    static final int PAGE_TEST_PAGER = 7;

    /** Featured TV brands shown as tiles, in this order. */
    public static final LinkedHashMap<String, Integer> brandLogos = new LinkedHashMap<String, Integer>();
    static {
        brandLogos.put("Samsung", R.drawable.jit_logo_samsung);
        brandLogos.put("LG", R.drawable.jit_logo_lg);
        brandLogos.put("Sony", R.drawable.jit_logo_sony);
        brandLogos.put("Vizio", R.drawable.jit_logo_vizio);
        brandLogos.put("Panasonic", R.drawable.jit_logo_panasonic);
        brandLogos.put("Sharp", R.drawable.jit_logo_sharp);
        brandLogos.put("Toshiba", R.drawable.jit_logo_toshiba);
        brandLogos.put("Philips", R.drawable.jit_logo_philips);
    }

    // hint rows of the remote test page and their fade animations
    static View powerRowView, volumeRowView, channelRowView, guideRowView;
    static Animation powerRowFadeAnim, volumeRowFadeAnim, channelRowFadeAnim, guideRowFadeAnim;
    static int pageState = PAGE_LOADING;

    Context context;
    Resources resources;
    View rootView;
    ViewFlipper pageFlipper;
    View loadingView;
    PopupWindow popup;
    AlertDialog stbDialog;

    // room and devices under setup
    RoomControl room;
    String roomId;
    ActivityControl tvActivity;
    ActivityControl existingActivity;
    Device2 tvDevice;
    Device2 stbDevice;
    int deviceType = 1;
    CountryCode country;
    boolean isUs;
    boolean isTablet;
    boolean isNotSupportedCountry;
    boolean isProjectorMode;
    String libraryName;

    // brands
    Brand tvBrand;
    Brand stbBrand;
    List<Brand> tvBrands;
    List<Brand> otherTvBrands;
    List<Brand> projectorBrands;
    List<Brand> stbBrands;
    List<Brand> filteredStbBrands;
    Set<Integer> supportedBrandIds;
    Set<Integer> selectedBrandIds;
    BrandAdapter brandAdapter;
    GridLayoutManager brandLayoutManager;
    BrandCodesetAdapter brandRowAdapter;
    BrandCodesetAdapter otherBrandAdapter;
    BrandCodesetAdapter brandListAdapter;
    BrandCodesetAdapter projectorAdapter;
    BrandSearchAdapter stbAdapter;
    boolean isDialogShown;

    // brand list views
    RecyclerView tvBrandsList;
    ListView tvList;
    ListView otherList;
    View tvListHeader;
    EditText tvFilterInput;
    View tvSearchIcon;
    View tvSearchLayout;
    View searchCancelBtn;
    Button otherListNextBtn;
    RecyclerView stbBrandsList;
    EditText stbFilterInput;
    View stbSearchIcon;
    View stbSearchLayout;
    View stbHeader;
    Button stbNextBtn;
    View skipButton;
    boolean stbSearchActive;

    // IR test state
    List<IrCodeset> codesets;
    int codeIdx;
    int codesetId;
    int codeIndex;
    String codeKey;
    String currentKey = "Power";
    String testCodes = "";
    int deviceSetupMode = 1;
    int tvChildIdx;
    int stbChildIdx;
    int testStep;
    int stbTestStep;
    boolean testFailed;
    boolean testDone;
    boolean codesetLoaded;
    boolean tvSetupActive;
    boolean stbSetupActive;

    // remote test page
    Button changeBtn;
    TextView deviceTestLabel;
    View actionButton;
    View powerTooltip;
    View channelTooltip;

    // test pager page
    TestBtnViewPager testViewPager;
    JitTestButtonPagerAdapter testPagerAdapter;
    View testPagerLeftBtn;
    View testPagerRightBtn;
    Button yesBtn;
    TextView questionView;
    TextView instructionView;
    View testIntroView;
    View testPromptView;
    TextView testMessageText;
    View firstPageHint;
    TextView buttonPosition;
    TextView buttonPositionText;
    View tryButtonLayout;
    View progressLayout;
    TextView tryMessage;

    private PendingActionReceiver pendingActionReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        resources = getResources();
        rootView = inflater.inflate(LayoutResources.jit_setup, container, false);
        pageFlipper = (ViewFlipper) rootView.findViewById(ViewIds.flipper);
        loadingView = rootView.findViewById(ViewIds.loading_view);

        // TV brand grid
        tvBrandsList = (RecyclerView) rootView.findViewById(ViewIds.jit_tv_brand_list);
        brandLayoutManager = new GridLayoutManager(context, 2);
        tvBrandsList.setLayoutManager(brandLayoutManager);
        rootView.findViewById(ViewIds.other_tv_brand_btn).setOnClickListener(new ManualSetupClickListener(this));
        rootView.findViewById(ViewIds.projector_btn).setOnClickListener(new SetupNavClickListener(this));

        // ranked TV list
        tvList = (ListView) rootView.findViewById(ViewIds.tv_list);
        tvList.setOnItemClickListener(new TvBrandItemClickListener(this));

        // full TV or projector list
        otherList = (ListView) rootView.findViewById(ViewIds.other_list);
        tvListHeader = inflater.inflate(LayoutResources.jit_tv_list_header, null);
        tvFilterInput = (EditText) rootView.findViewById(ViewIds.other_tv_list_filter);
        tvSearchIcon = rootView.findViewById(ViewIds.search_icon_othertv);
        tvSearchLayout = rootView.findViewById(ViewIds.search_other_list_filter);
        searchCancelBtn = rootView.findViewById(ViewIds.search_cancel_btn_other);
        otherListNextBtn = (Button) rootView.findViewById(ViewIds.other_list_next_btn);
        otherListNextBtn.setEnabled(false);
        tvFilterInput.addTextChangedListener(new SearchTextWatcher(this, otherListNextBtn));
        tvFilterInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchCancelBtn.setOnClickListener(new ClearSearchClickListener(this));

        // set-top box list
        stbBrandsList = (RecyclerView) rootView.findViewById(ViewIds.stb_brands_list);
        LinearLayoutManager stbLayoutManager = new LinearLayoutManager(context);
        stbBrandsList.setLayoutManager(stbLayoutManager);
        stbAdapter = new BrandSearchAdapter(context);
        stbAdapter.setListener(this);
        stbBrandsList.setAdapter(stbAdapter);
        stbFilterInput = (EditText) rootView.findViewById(ViewIds.other_settopbox_list_filter);
        stbSearchIcon = rootView.findViewById(ViewIds.search_icon_othersetupbox);
        stbSearchLayout = rootView.findViewById(ViewIds.search_setup_layout);
        stbHeader = rootView.findViewById(ViewIds.stb_list_header);
        stbNextBtn = (Button) rootView.findViewById(ViewIds.stb_list_next_btn);
        skipButton = rootView.findViewById(ViewIds.skip_btn);
        stbFilterInput.addTextChangedListener(new JitStbSearchTextWatcher(this));
        stbFilterInput.setOnEditorActionListener(new StbSearchEditorActionListener(this));
        rootView.findViewById(ViewIds.search_settop_cancel_btn).setOnClickListener(new ResetSearchClickListener(this));
        stbBrandsList.addOnScrollListener(new BrandScrollListener(this, stbLayoutManager, (TextView) stbHeader));
        stbNextBtn.setOnClickListener(new ManualBrandClickListener(this));
        stbNextBtn.setEnabled(false);
        skipButton.setOnClickListener(new SkipStbClickListener(this));

        // remote test page
        changeBtn = (Button) rootView.findViewById(ViewIds.change_btn);
        deviceTestLabel = (TextView) rootView.findViewById(ViewIds.device_test_label);
        actionButton = rootView.findViewById(ViewIds.test_btn);
        powerRowView = rootView.findViewById(ViewIds.power_layout);
        volumeRowView = rootView.findViewById(R.id.volume_row);
        channelRowView = rootView.findViewById(ViewIds.channel_row);
        guideRowView = rootView.findViewById(ViewIds.guide_text);
        powerTooltip = rootView.findViewById(ViewIds.tooltips_container);
        channelTooltip = rootView.findViewById(ViewIds.tooltip_msg);
        powerRowFadeAnim = newFadeAnimation(new PowerNextAnimationListener(this));
        volumeRowFadeAnim = newFadeAnimation(new VolumeUpNextAnimationListener(this));
        channelRowFadeAnim = newFadeAnimation(new ChannelUpNextAnimationListener(this));
        guideRowFadeAnim = newFadeAnimation(new GuideNextAnimationListener(this));
        rootView.findViewById(ViewIds.done_btn).setOnClickListener(new ContinueClickListener(this));
        rootView.findViewById(ViewIds.add_more_device_btn).setOnClickListener(new RoomSetupClickListener(this));
        rootView.findViewById(ViewIds.save_btn).setOnClickListener(new JitDoneClickListener(this));

        // test pager page
        testViewPager = (TestBtnViewPager) rootView.findViewById(ViewIds.test_btn_viewpager);
        testPagerLeftBtn = rootView.findViewById(ViewIds.test_pager_left_btn);
        testPagerRightBtn = rootView.findViewById(ViewIds.test_pager_right_btn);
        yesBtn = (Button) rootView.findViewById(ViewIds.yes_btn);
        questionView = (TextView) rootView.findViewById(ViewIds.test_question_msg);
        instructionView = (TextView) rootView.findViewById(ViewIds.turn_on_msg);
        testIntroView = rootView.findViewById(ViewIds.layout_test_msg);
        testPromptView = rootView.findViewById(ViewIds.layout_test_btn);
        testMessageText = (TextView) rootView.findViewById(ViewIds.test_status_msg);
        firstPageHint = rootView.findViewById(ViewIds.hint);
        buttonPosition = (TextView) rootView.findViewById(ViewIds.lable);
        buttonPositionText = buttonPosition;
        tryButtonLayout = rootView.findViewById(ViewIds.button_container);
        progressLayout = rootView.findViewById(ViewIds.progress_panel);
        tryMessage = (TextView) rootView.findViewById(ViewIds.content_text);
        testPagerLeftBtn.setOnClickListener(new JitPreviousPageClickListener(this));
        testPagerRightBtn.setOnClickListener(new JitNextPageClickListener(this));
        buttonPosition.setOnLongClickListener(new CodeIndexLongClickListener(this));
        return rootView;
    }

    private Animation newFadeAnimation(Animation.AnimationListener listener) {
        Animation fade = new AlphaAnimation(1.0f, 0.3f);
        fade.setDuration(600);
        fade.setAnimationListener(listener);
        return fade;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        country = Settings2.get(AppSettings.COUNTRY_ISO_CODE);
        isUs = country == CountryCode.US;
        isTablet = DeviceUtils.isTablet();
        isNotSupportedCountry = country == null || !CountryUtils.isKnownCountry(country);
        deviceType = arguments.getInt("device_type", 1);
        isProjectorMode = arguments.getBoolean("show_proj_list", false) || deviceType == 10;
        room = arguments.getParcelable("room");
        if (room == null) {
            room = ControlManager.instance.getCurrentRoom();
        }
        if (room != null) {
            // the room under setup is started, so its IR emitter (the room's fruit) sends the tests
            RoomControl current = ControlManager.instance.getCurrentRoom();
            if (current == null || !current.getRoomData().getId().equals(room.getRoomData().getId())) {
                room.canStart();
            }
            roomId = room.getRoomData().getId();
            existingActivity = room.getCurrentActivity();
            tvActivity = existingActivity;
        }
        refresh();
        // without the key (the box step after a further room's provider) the TV is done
        if (arguments.getBoolean("jit_tv_setup", false)) {
            if (isProjectorMode) {
                showProjectorList();
            } else if (isUs) {
                showTvBrandGrid();
            } else {
                showOtherTvBrands();
            }
        } else {
            continueSetup(this, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        pendingActionReceiver = new PendingActionReceiver(this);
        LocalBroadcastManager.getInstance(context).registerReceiver(pendingActionReceiver, new IntentFilter("pending_setup_action"));
    }

    @Override
    public void onPause() {
        if (pendingActionReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(pendingActionReceiver);
            pendingActionReceiver = null;
        }
        if (popup != null) {
            popup.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        powerRowView = volumeRowView = channelRowView = guideRowView = null;
        powerRowFadeAnim = volumeRowFadeAnim = channelRowFadeAnim = guideRowFadeAnim = null;
        super.onDestroyView();
    }

    @Override
    public void refresh() {
        updateActionBar(getString(StringIds.jit_basic_info_title), true, false);
    }

    /** Pushes the action bar title; the back indicator shows when backable. */
    void updateActionBar(String title, boolean backable, boolean showNext) {
        pendingRequest = new ViewState(ActionBarState.ActionBarShown,
                backable ? IndicatorState.IndicatorShown : IndicatorState.IndicatorHidden, LogoState.LogoHidden, title, null);
        navigate(pendingRequest);
    }

    Bundle getLaunchContext() {
        return arguments;
    }

    String getDeviceTypeName() {
        return DeviceUtils.getDeviceTypeName(context, deviceType);
    }

    /** Shows or hides the loading page over the current step. */
    void setLoadingViewVisible(boolean loading) {
        if (loadingView != null) {
            loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    private void showPage(int page) {
        pageState = page;
        pageFlipper.setDisplayedChild(page);
    }

    // ---- TV brand ----

    void showTvBrandGrid() {
        showPage(PAGE_TV_GRID);
        setLoadingViewVisible(true);
        IrCodesetManager.fetchBrandsByDeviceType(1, country, false, new BrandLoadCallback(this, 1, System.currentTimeMillis()));
    }

    void showOtherTvBrands() {
        showPage(PAGE_TV_LIST);
        deviceType = 1;
        setLoadingViewVisible(true);
        IrCodesetManager.fetchBrandsByDeviceType(1, country, false, new RankedTvBrandsCallback(this, 1, System.currentTimeMillis()));
    }

    void showOtherTvList() {
        showPage(PAGE_OTHER_LIST);
        deviceType = 1;
        otherListNextBtn.setOnClickListener(new OtherBrandClickListener(this));
        if (otherTvBrands != null) {
            IrDataLoader.getPreloadedBrandIds(1, new BrandIdsCallback(this, LayoutInflater.from(context).inflate(LayoutResources.jit_tv_list_footer, null), otherListNextBtn));
        } else {
            // the brands come with the ranked list
            showOtherTvBrands();
        }
    }

    void showProjectorList() {
        showPage(PAGE_OTHER_LIST);
        deviceType = 10;
        otherListNextBtn.setOnClickListener(new BrandNextClickListener(this));
        otherList.setOnItemClickListener(new BrandListItemClickListener(this, otherListNextBtn));
        setLoadingViewVisible(true);
        IrCodesetManager.fetchBrandsByDeviceType(10, country, false, new DeviceBrandsCallback(this, 1));
    }

    @Override
    public void onBrandSelected(Brand brand) {
        tvBrand = brand;
        selectTvBrand(brand);
    }

    @Override
    public void onMoreClicked() {
        showOtherTvList();
    }

    void selectTvBrand(Brand brand) {
        new AnalyticsEvent().setEventId(155).setContextId(DeviceUtils.getContextId(arguments)).setRoomId(String.valueOf(roomId))
                .setDeviceType(deviceType).setBrand(brand.getBrandName()).send();
        resetBrandSelection();
        setupTvBrand();
    }

    /** Clears the IR test state before a brand is (re)tested. */
    void resetBrandSelection() {
        codeIndex = 0;
        codeIdx = 0;
        tvChildIdx = 0;
        stbChildIdx = 0;
        testStep = 0;
        stbTestStep = 0;
        testFailed = false;
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

    /** Creates the TV device for the chosen brand in the room and fetches the codesets to test. */
    void setupTvBrand() {
        if (tvBrand == null) {
            return;
        }
        if (tvDevice == null || !tvBrand.getBrandName().equals(tvDevice.getBrand())) {
            if (tvDevice != null) {
                ControlManager.instance.removeDevice(tvDevice);
            }
            tvDevice = Device2.create(0, deviceType, tvBrand.getBrandName(), true, null, -1, null, null, null);
        }
        if (tvActivity == null) {
            tvActivity = ActivityControl.create(context.getString(StringIds.my_room));
            room.addActivity(tvActivity);
        }
        currentKey = deviceType == 10 ? "PowerOn" : "Power";
        setLoadingViewVisible(true);
        IrCodesetManager.fetchPossibleIrByFuncName(currentKey, deviceType, tvBrand.getId(), country, new IrCodesetCallback(this, 1));
    }

    /** Next key of a continue-mode codeset: the TV test runs again with the longer codeKey. */
    void showTvTest() {
        setupTvBrand();
    }

    /** Shows the remote test page for the device with its first candidate codeset. */
    static void runIrTest(JitSetupFragment fragment, Device2 device) {
        // The hint rows are gone once the view is destroyed; a late answer has nothing to show.
        if (fragment.getView() == null) return;
        fragment.showPage(PAGE_REMOTE_TEST);
        fragment.tvChildIdx = 0;
        fragment.changeBtn.setOnClickListener(new ActionClickListener(fragment));
        fragment.updateActionBar(DeviceUtils.getDeviceTypeName(fragment.context, fragment.deviceType), true, false);
        channelRowView.setVisibility(View.GONE);
        guideRowView.setVisibility(View.GONE);
        showTvCodeset(fragment, 0);
        fragment.showTvHint();
    }

    static void showTvCodeset(JitSetupFragment fragment, int idx) {
        fragment.deviceTestLabel.setText(fragment.context.getString(StringIds.button_pos, idx + 1));
    }

    static void showStbCodeset(JitSetupFragment fragment, int idx) {
        fragment.deviceTestLabel.setText(fragment.context.getString(StringIds.button_pos, idx + 1));
    }

    void showTvHint() {
        boolean power = "Power".equals(currentKey) || "PowerOn".equals(currentKey);
        powerRowView.setVisibility(power ? View.VISIBLE : View.GONE);
        volumeRowView.setVisibility("Volume_Up".equals(currentKey) ? View.VISIBLE : View.GONE);
        powerTooltip.setVisibility(View.VISIBLE);
    }

    void hidePowerTooltip() {
        powerTooltip.setVisibility(View.GONE);
    }

    void removePowerMessage() {
        deviceTestLabel.setText("");
    }

    void showChannelTooltip() {
        channelTooltip.setVisibility(View.VISIBLE);
    }

    void hideChannelTooltip() {
        channelTooltip.setVisibility(View.GONE);
    }

    void removeChannelMessage() {
        deviceTestLabel.setText("");
    }

    private Animation slideIn(Animation.AnimationListener listener) {
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        slide.setDuration(400);
        slide.setAnimationListener(listener);
        return slide;
    }

    void animatePowerHint() {
        powerRowView.startAnimation(slideIn(new PowerAnimationListener(this)));
    }

    void animateVolumeHint() {
        volumeRowView.startAnimation(slideIn(new VolumeUpAnimationListener(this)));
    }

    void animateChannelUpHint() {
        channelRowView.startAnimation(slideIn(new ChannelUpAnimationListener(this)));
    }

    void animateGuideHint() {
        guideRowView.startAnimation(slideIn(new GuideAnimationListener(this)));
    }

    void sendTvKey() {
        if (tvDevice != null) {
            tvDevice.sendCommand(currentKey, DeviceUtils.getContextId(arguments));
        }
    }

    void sendStbKey() {
        if (stbDevice != null) {
            stbDevice.sendCommand(currentKey, DeviceUtils.getContextId(arguments));
        }
    }

    /** The TV works: make sure a user exists, then go on to the channel changer. */
    void ensureUserThenRender(boolean showLogin) {
        setLoadingViewVisible(true);
        if (ContentRoomManager.getUser() == null) {
            UserCloudSync.syncUser(context, !PeelCloud.isOffline(), new LoginCheckTask(this, 1, showLogin));
        } else {
            setLoadingViewVisible(false);
            renderChannelChanger(showLogin);
        }
    }

    /** Puts the tested TV into the room's activity, saves the room and moves on to the set-top box. */
    void renderChannelChanger(boolean showLogin) {
        if (tvDevice != null && tvActivity != null) {
            ControlManager.instance.addDevice(tvDevice);
            // the TV controls the activity and sets its volume, as DeviceSetupFragment.renderChannelChanger adds it;
            // the box step then takes over control (CodesByCodesetCallback)
            tvActivity.addDevice(tvDevice, null, tvDevice.getData().getDeviceType() == 10
                    && !DeviceUtils.hasVolumeControl(tvDevice.getData()) ? new Integer[]{1} : new Integer[]{0, 1});
        }
        if (room != null && ControlManager.instance.getRoomById(room.getRoomData().getId()) == null) {
            // a new room becomes the current one: the provider step binds its guide to it
            ControlManager.instance.addRoom(room, DeviceUtils.getContextId(arguments));
            ControlManager.instance.setCurrentRoom(room);
        }
        if (room != null && tvActivity != null) {
            room.canSelectActivity(tvActivity, 0);
        }
        continueSetup(this, showLogin);
    }

    /** After the TV: the set-top box of the room's provider, or guide setup when the room under setup has none. */
    static void continueSetup(JitSetupFragment fragment, boolean showLogin) {
        LiveLibrary library = ContentRoomManager.getLibraryForRoom(fragment.roomId);
        // the box is set up once its codes are loaded
        boolean boxDone = fragment.stbDevice != null && fragment.codesetLoaded;
        if (library == null || "OTA".equalsIgnoreCase(library.getBoxtype()) || boxDone) {
            fragment.openGuideSetup(showLogin);
            return;
        }
        fragment.deviceType = 2;
        fragment.libraryName = library.getMso();
        fragment.loadBrandsForSetup();
    }

    /**
     * After the devices: a country without TV guides finishes the room without one; otherwise
     * provider (guide) setup opens, or the finish page when the room already has a provider.
     */
    void openGuideSetup(boolean showLogin) {
        if (isNotSupportedCountry) {
            // the country in use is saved for the next starts, as the guide step saves it
            // (selectDefaultCountry): a setup after a reset doesn't ask it, nor pick it again
            new SetupPresenter(context, arguments).selectDefaultCountry(new CountrySavedCallback());
            // a dialog, as the country step opens it (CountrySelectedRunnable): no pop of the back
            // stack, which throws while the activity's start runs this fragment's transaction
            FragmentNavigator.addFragmentToBackStackDefault(getActivity(), FinishSetupDialogFragment.class.getName(), arguments);
        } else if (ContentRoomManager.getLibraryForRoom(roomId) == null) {
            launchProviderSetup();
        } else {
            showPage(PAGE_DONE);
            updateActionBar(getString(StringIds.jit_basic_info_title), false, false);
        }
    }

    void launchProviderSetup() {
        Bundle b = new Bundle();
        b.putBoolean("jit_setup_flow", true);
        b.putParcelable("room", room);
        // the TV is set up: after the provider the set-top box follows
        b.putBoolean("jit_tv_setup", false);
        // the zip the phone's location gave at the start
        b.putString("def_zipcode", arguments.getString("def_zipcode"));
        b.putString("def_zipcode_country", arguments.getString("def_zipcode_country"));
        FragmentNavigator.showFragment(getActivity(), ProviderSelectionFragment.class.getName(), b);
    }

    // ---- set-top box ----

    /** Brands of the room's provider; the first is taken automatically. */
    void loadLibraryCodesets() {
        setLoadingViewVisible(true);
        IrCodesetManager.fetchBrandsByProvider(ContentRoomManager.getLibraryForRoom(roomId).getId(),
                new BrandsLoadCallback(this, 1));
    }

    /** Brands of the room's provider, matched against its name; the list page shows otherwise. */
    void loadBrandsForSetup() {
        setLoadingViewVisible(true);
        IrCodesetManager.fetchBrandsByDeviceType(2, country, false, new StbBrandsCallback(this, 1));
    }

    /** The set-top box brand list: the provider's brands first, then all boxes. */
    void showSettopBoxSetup() {
        showPage(PAGE_STB_LIST);
        deviceType = 2;
        updateActionBar(context.getString(StringIds.setup_stb_dialog_title), true, false);
        LiveLibrary library = ContentRoomManager.getLibraryForRoom(roomId);
        setLoadingViewVisible(true);
        if (library != null) {
            IrCodesetManager.fetchBrandsByProvider(library.getId(), new ProviderBrandsCallback(this, 1));
        } else {
            loadStbBrands();
        }
    }

    /** A box row is picked: Next takes it. */
    @Override
    public void setLoading(boolean selected) {
        stbNextBtn.setEnabled(selected);
    }

    /** "Can't find my brand" under the box list: the brand picker, provider's brands first. */
    @Override
    public void onLoadStart() {
        BrandPickerLauncher.launch(getActivity(), context.getString(StringIds.DeviceType2), 2, room.getRoomData().getPosition(),
                stbBrands, filteredStbBrands, PreferenceManager.getDefaultSharedPreferences(context).getString("user_email", ""),
                null, null, "brand", new BrandSelectionListener(this), stbFilterInput);
    }

    @Override
    public void onLoadFinished() {
    }

    void loadStbBrands() {
        setLoadingViewVisible(true);
        IrCodesetManager.fetchBrandsByDeviceType(2, country, false, new CloudBrandsCallback(this, 1));
    }

    void resetStbSearch(boolean active) {
        stbSearchActive = active;
        stbAdapter.getFilter().filter("");
    }

    /** Skip is offered on the box list only when there is something to skip. */
    void updateSkipButton(boolean show) {
        skipButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Creates the set-top box device for the chosen brand and starts its test. */
    void refreshStbDevice() {
        if (stbBrand == null) {
            return;
        }
        stbDevice = Device2.create(0, 2, stbBrand.getBrandName(), true, null, -1, null, null, null);
        resetBrandSelection();
        setupStbBrand();
    }

    void setupStbBrand() {
        if (stbBrand == null) {
            showSettopBoxSetup();
            return;
        }
        currentKey = "Channel_Up";
        setLoadingViewVisible(true);
        IrCodesetManager.fetchPossibleIrByFuncName(currentKey, 2, stbBrand.getId(), country, new StbCodesetListCallback(this, 1));
    }

    /** Next key of a continue-mode set-top box codeset. */
    void testNextKey() {
        setupStbBrand();
    }

    /** Shows the remote test page for the set-top box with its first candidate codeset. */
    void buildControlPad(Device2 device) {
        if (getView() == null) return;
        showPage(PAGE_REMOTE_TEST);
        stbChildIdx = 0;
        changeBtn.setOnClickListener(new TestCodeClickListener(this));
        updateActionBar(context.getString(StringIds.setup_stb_dialog_title), true, false);
        powerRowView.setVisibility(View.GONE);
        volumeRowView.setVisibility(View.GONE);
        channelRowView.setVisibility("Channel_Up".equals(currentKey) ? View.VISIBLE : View.GONE);
        guideRowView.setVisibility("Guide".equals(currentKey) ? View.VISIBLE : View.GONE);
        showStbCodeset(this, 0);
        showChannelTooltip();
    }

    /** The set-top box answered: fetch all codes of the accepted codeset. */
    void loadCodeset() {
        setLoadingViewVisible(true);
        codesetLoaded = true;
        IrCodesetManager.fetchCodesetsById(codesetId, new CodesByCodesetCallback(this, 1));
    }

    void skipDeviceSetup(boolean report) {
        openGuideSetup(false);
    }

    // ---- failures ----

    /** No codeset worked: report, skip the device, try again or check Wi-Fi. */
    void showNoCodesetDialog(boolean isPrimary) {
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.VERTICAL);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(StringIds.jit_button_not_work_dialog_title)
                .setView(buttons)
                .setNegativeButton(StringIds.cancel, new CancelDialogListener(this, isPrimary))
                .create();
        buttons.addView(dialogButton(StringIds.jit_button_not_work_dialog_option_1, new ReportClickListener(this, isPrimary, dialog)));
        buttons.addView(dialogButton(StringIds.jit_button_not_work_dialog_option_2, new SkipDeviceClickListener(this, isPrimary, dialog)));
        buttons.addView(dialogButton(StringIds.jit_button_not_work_dialog_option_3, new TryAgainClickListener(this, isPrimary, dialog)));
        buttons.addView(dialogButton(StringIds.jit_button_not_work_dialog_option_4, new JitWifiSettingsClickListener(this, isPrimary, dialog)));
        dialog.show();
    }

    private Button dialogButton(int label, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(label);
        button.setOnClickListener(listener);
        return button;
    }

    void reportIrFailure(String action, boolean isPrimary, boolean silent) {
        Brand brand = isPrimary ? tvBrand : stbBrand;
        new AnalyticsEvent().setEventId(691).setContextId(DeviceUtils.getContextId(arguments))
                .setRoomId(String.valueOf(roomId)).setDeviceType(isPrimary ? deviceType : 2)
                .setBrand(brand == null ? null : brand.getBrandName()).setCommand(currentKey)
                .setCodeset(String.valueOf(codesetId)).setAction(action).setName("IRBUTTONSFAILED").send();
    }

    /** After a report: the full brand list of the same side, to pick another brand. */
    void openChildSetup(boolean isPrimary) {
        if (isPrimary) {
            showOtherTvList();
        } else {
            showSettopBoxSetup();
        }
    }
}
