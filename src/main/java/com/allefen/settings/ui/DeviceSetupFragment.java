/*
 * Runs a step-by-step "add device" flow inside one ViewFlipper. The user picks a brand from a
 * list, and the fragment then sends one infrared key from candidate codesets and asks whether the
 * device reacted. onViewStateRestored reads the argument bundle and sets the device type, test key
 * and back target, then calls setArgs. setArgs resolves the room and, on first load only, opens
 * flipper child 0 for type 2 or child 1 for every other type. Child 2 holds the longer brand list.
 * Brand and codeset lookups run asynchronously through IrCodesetManager, with callback objects
 * that receive this fragment. Those callbacks and the listeners share the package-visible fields
 * (brands, selectedBrand, codesetId, device, the views), so those fields are the state the whole
 * flow runs on.
 */
package com.allefen.settings.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.allefen.analytics.AnalyticsEvent;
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
import com.allefen.model.BrandComparator;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.setup.AppleTvSetupFragment;
import com.allefen.setup.RokuSetupFragment;
import com.allefen.setup.adapters.BrandCodesetAdapter;
import com.allefen.setup.adapters.BrandSearchAdapter;
import com.allefen.setup.adapters.FilterListener;
import com.allefen.ui.AutoResizeTextView;
import com.allefen.ui.DrawableIds;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.BrandPickerLauncher;
import com.allefen.util.DeviceUtils;
import com.allefen.util.DialogUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;
import com.allefen.widget.TestBtnViewPager;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * As a FilterListener it answers the search adapter: onLoadStart opens the brand picker,
 * setLoading updates the next button, and onLoadFinished refreshes the header. Each of these UI
 * updates is posted to the main thread.
 */
public class DeviceSetupFragment extends BaseFragment2 implements FilterListener {

    /**
     * Room the device is added to. setArgs sets it from the "room" argument, or from the current
     * room when that argument is absent. If it resolves to null, the host activity is finished.
     */
    RoomControl room;

    // Layout elements for list search
    private RelativeLayout searchLayoutOther;
    /**
     * Search icon of the child-2 filter; it is hidden until otherBrands is loaded.
     */
    ImageView searchIcon;
    ImageView searchCancelBtnOther;
    ImageView stbSearchIcon;

    /**
     * Created fresh on each full pass through showStbStep and registered with this fragment as its
     * FilterListener.
     */
    BrandSearchAdapter brandSearcher;
    View headerLayout;
    AutoCompleteTextView otherListFilter;
    AutoCompleteTextView stbListFilter;
    private SearchTextWatcher otherSearchWatcher;

    /**
     * Only createDeviceForBrand sets it, as a type-2 device moved to state 1. It is kept apart
     * from the device field that proceedToTest builds for the test.
     */
    private Device2 tempDevice;
    /**
     * Device built by proceedToTest and used by sendTestCommand; while it is null, sendTestCommand
     * does nothing.
     */
    Device2 device;
    /**
     * Filled by the room scan in setArgs. Each later match overwrites an earlier one, so it holds
     * the last device of type 5, 23 or 13 in the room's list.
     */
    Device2 avDevice = null;
    /**
     * Last device of type 1 or 10 found by the same scan.
     */
    Device2 otherDevice = null;

    // flipper's display child
    private int savedDisplayedChild = -1;

    // member use for test one code.
    TestButtonPagerAdapter deviceSetupHelper;
    TestBtnViewPager testBtnViewPager;
    Button testPagerLeftBtn, testPagerRightBtn;
    RelativeLayout testBtnLayout, testMsgLayout;
    TextView testQuestionMsg, testStatusMsg, turnOnMsg;
    private AutoResizeTextView testingTurnOnMsg;
    ImageView testPagerRightBtnOverlay;
    private ImageView deviceVisual;
    Button yesButton, stbNextBtn;
    private Button noButton;
    /**
     * A null brands list means no fetch has finished yet. An empty list means the fetch found no
     * brands, and showBrandStep then goes straight to the longer list on child 2.
     */
    List<Brand> brands, otherBrands, allBrands;
    /**
     * Both adapters share selectedIds, so a selection made in either list is kept in one set.
     */
    BrandCodesetAdapter brandAdapter, otherBrandAdapter;
    /**
     * Both dialogs are built lazily on first use and reused after that; onStop dismisses
     * noCodesDialog if it is showing.
     */
    AlertDialog noInternetDialog, noCodesDialog;
    RecyclerView stbBrandsList;
    ListView brandList, otherList;
    RelativeLayout searchSetupLayout;
    ImageView searchSettopCancelBtn;
    /**
     * Set only when the arguments carry "activity_id" together with either "remove_stb" or the
     * audio-setup flag.
     */
    ActivityControl currentActivity;
    /**
     * Candidate codesets for the selected brand; the load callbacks fill this list.
     */
    List<IrCodeset> codesets;
    Brand selectedBrand;
    /** The picker position and label of the brand chosen there. */
    int brandPosition;
    String brandLabel;
    /**
     * codesetId is logged, appended to codesetHistory on each test send, and is the id that
     * loadCodesetById fetches.
     */
    int codesetId, codeIdx;
    /**
     * Read from "from_audio_setup" (default false). It also allows currentActivity to be looked
     * up.
     */
    boolean fromAudioSetup = false;
    /**
     * keyName is the one key sent during testing and chooses the test title. deviceName is the
     * display name for deviceType, used in the titles and hints.
     */
    String keyName, deviceName;

    /**
     * Shared by both brand adapters, so it survives when a fresh adapter is built for the same
     * list.
     */
    Set<Integer> selectedIds = new HashSet<Integer>();

    /**
     * Stays -1 when the "device_type" argument is missing. setArgs then logs an error and finishes
     * the activity.
     */
    int deviceType;

    private AlertDialog dialog = null;
    /**
     * Room used by the "next" menu action to start the test.
     */
    RoomControl selectedRoom;
    /**
     * The room captured on the first setArgs load. The back handling in isTabbed rebuilds the
     * brand step from it.
     */
    private RoomControl savedRoom;
    ViewFlipper flipper;
    
    /**
     * Captured in onActivityCreated. showStbStep reads it for the hint padding, so that read must
     * come after onActivityCreated.
     */
    private String locale;
    /**
     * Used as the log tag and as the tag for posts to ThreadManager.
     */
    final static String TAG = DeviceSetupFragment.class.getName();

    /**
     * Set back to 0 each time proceedToTest prepares a test.
     */
    int testStep = 0;
    private String backClazz;
    int pageIndex = 1;
    /**
     * Cleared together with searchText by resetSearch.
     */
    int searchPosition = 0;
    /**
     * Passed as the query to the disambiguation fetch in proceedToTest; an empty string is sent
     * when there has been no search.
     */
    String searchText = "";
    LinearLayoutManager layoutManager = null;
    /**
     * Accumulates, through DeviceUtils.appendCodesetId, every codesetId sent by sendTestCommand in
     * this session.
     */
    String codesetHistory = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout manager is attached to the set-top-box RecyclerView here, before any step
        // runs, because showStbStep only adds listeners to that list. A flipper click goes to
        // FlipperClickListener.
        View v = inflater.inflate(LayoutResources.add_device_setup, container, false);
        this.flipper = ((ViewFlipper) v.findViewById(ViewIds.flipper));
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.scrollToPosition(0);
        ((RecyclerView) flipper.findViewById(ViewIds.stb_brands_list)).setLayoutManager(layoutManager);
        this.flipper
                .setOnClickListener(new FlipperClickListener(this));
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // If the child-2 filter still has focus when the fragment restarts, the keyboard is shown
        // again after a delay argument of 250.
        if (otherListFilter != null && otherListFilter.isFocused()) {
            DeviceUtils.showKeyboard(getActivity(),
                    DeviceSetupFragment.class.getName(), otherListFilter, 250);
        }
    }

    @Override
    public void onStop() {
        // Hides the soft keyboard and dismisses any dialog that is showing, so neither stays up
        // after the fragment stops.
        super.onStop();
        // dismiss the keyboard here
        ((InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                getActivity().getWindow().getDecorView().getWindowToken(), 0);
        if (this.noCodesDialog != null && this.noCodesDialog.isShowing()) {
            DialogUtils.dismissDialog(this.noCodesDialog);
        }
        if (this.dialog != null && this.dialog.isShowing()) {
            DialogUtils.dismissDialog(this.dialog);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The locale must be captured before refresh and before any step that uses the field.
        locale = Locale.getDefault().toString();
        refresh();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 114 finishes the host activity whatever the result code is; super still
        // receives the result afterwards.
        if (requestCode == 114) {
            getActivity().finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // args is the bundle held by the base class. This method pulls the flow's flags out of it,
        // then hands it to setArgs to resolve the room and pick the first step.
        this.fromAudioSetup = args.getBoolean("from_audio_setup", false);
        // With no "back_to_clazz" argument, the back target falls back to RoomOverviewFragment's
        // class name. The target is passed on to the Apple TV and Roku setup fragments.
        this.backClazz = args.containsKey("back_to_clazz") ? args.getString("back_to_clazz") : RoomOverviewFragment.class.getName();
        this.deviceType = args.getInt("device_type", -1);
        
        // Maps the device type to the single key used in testing. For example, type 2 gives
        // Channel_Up, and a type with no case of its own, such as 6, falls to the default and gets
        // Power.
        switch (deviceType){
        case 1:
        case 3:
        case 4:
        case 5:
        case 10:
        case 13:
            this.keyName = "Power";
            break;
        case 2:
            this.keyName = "Channel_Up";
            break;
        case 18:
            this.keyName = "PowerOn";
            break;
        case 23:
            this.keyName = "Volume_Up";
            break;
        case 24:
            this.keyName = "HDMI1";
            break;
        default:
            this.keyName = "Power";
        }
        this.deviceName = DeviceUtils.getDeviceTypeName(getActivity(), deviceType);
        setArgs(args);
    }
    
    @Override
    public void setArgs(Bundle args) {
        super.setArgs(args);
        
        // Until rooms are loaded, this returns before the room is resolved, so room stays unset
        // and no step is shown.
        if (!ContentRoomManager.roomsLoaded.get()) {
            return;
        }
        
        room = args.containsKey("room") ? 
                ControlManager.instance.getRoomById(args.getString("room")) :
                    ControlManager.instance.getCurrentRoom();
        if (room == null) {
            getActivity().finish();
            return;
        }
        // currentActivity is looked up only when "activity_id" is present and either "remove_stb"
        // is set or the flow started from audio setup.
        if ((args.getBoolean("remove_stb", false) || this.fromAudioSetup) && args.containsKey("activity_id")) {
            this.currentActivity = ControlManager.instance.getActivityById(args
                    .getString("activity_id"));
        }

        // This check comes after the room lookup, so a missing device type finishes the activity
        // even when the room resolved.
        if (this.deviceType == -1) {
            Logger2.error(TAG,
                    "NO device_type specified in bundle()!");
            getActivity().finish();
            return;
        }

        // Scans the room's devices by type. Types 5, 23 and 13 go to avDevice, and types 1 and 10
        // go to otherDevice. A later match replaces an earlier one.
        for (Device2 myDevice : ControlManager.getRoomDevices(room)) {
            if (myDevice.getData().getDeviceType() == 5 || myDevice.getData().getDeviceType() == 23
                    || myDevice.getData().getDeviceType() == 13) {
                this.avDevice = myDevice;
            } else if (myDevice.getData().getDeviceType() == 1
                    || myDevice.getData().getDeviceType() == 10) {
                this.otherDevice = myDevice;
            }
        }
        
        // if only the first load restore the view, otherwise, it will back to the previous step.
        if (args.getBoolean("refresh", true)) {
            // Because the key is removed from the bundle, a later setArgs call with the same
            // bundle leaves the flipper where it is. That is what keeps the user on their current
            // step when resumed.
            args.remove("refresh");
            // savedRoom is captured only on this first load.
            savedRoom = room;
            // Type 2 starts on flipper child 0; every other type starts on the brand list at child
            // 1.
            if (deviceType == 2) {
                showStbStep();
            } else {
                showBrandStep(room);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the pending title state each time the fragment resumes.
        refresh();
    }

    /**
     * Shows flipper child 0 and records it as the saved child. If brands is already non-empty, it
     * only posts a loading update. Otherwise it wires the filter, search adapter, scroll and
     * cancel listeners, then fetches brands. When the room has a library, brands are fetched by
     * that provider. When it has none, brands are fetched by type 2 and country, and analytics
     * event 151 is sent.
     */
    private void showStbStep(){
        this.savedDisplayedChild = 0;
        flipper.setDisplayedChild(0);
        showTitle(DeviceUtils.getSetupTitle(getActivity(),
                deviceType));
        
        // Layout elements
        this.searchSettopCancelBtn = (ImageView)getView().findViewById(ViewIds.search_settop_cancel_btn);
        this.searchSetupLayout = (RelativeLayout)getView().findViewById(ViewIds.search_setup_layout);
        this.stbBrandsList = (RecyclerView)getView().findViewById(ViewIds.stb_brands_list);
        this.stbNextBtn = ((Button) getView().findViewById(ViewIds.stb_list_next_btn));
        if (brands != null && brands.size() > 0) {
            setLoading(true);
        } else {
            this.selectedBrand = null;
            this.stbNextBtn.setEnabled(false);
            this.stbNextBtn.setOnClickListener(new StbNextClickListener(
                    this));
            // The filter view is looked up only once; on later visits its text is cleared instead.
            if (this.stbListFilter == null) {
                this.stbListFilter = (AutoCompleteTextView) getView().findViewById(
                        ViewIds.other_settopbox_list_filter);
            } else {
                // Clear content before showing UI
                this.stbListFilter.getEditableText().clear();
            }
            // Pre-configure the filter hint
            if((locale.startsWith("iw")) || (locale.startsWith("ar"))){
                this.stbListFilter.setHint(" " + Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.hint_search_box));
            }else{
                this.stbListFilter.setHint("       " + Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.hint_search_box));
            }
            // Setup the actions
            this.stbListFilter.setOnEditorActionListener(new SearchEditorActionListener(this));
            this.brandSearcher = new BrandSearchAdapter(getActivity());
            this.brandSearcher.setListener(this);
            this.headerLayout = getView().findViewById(ViewIds.headerLL);
            TextView helpText = (TextView)getView().findViewById(ViewIds.help_text);
            stbBrandsList.addOnScrollListener(new BrandScrollListener(this, helpText));
            this.stbSearchIcon = (ImageView) getView().findViewById(ViewIds.search_icon_othersetupbox);
            this.stbListFilter.addTextChangedListener(new StbSearchTextWatcher(this));
            searchSettopCancelBtn.setOnClickListener(new SearchCancelClickListener(this));
            // Shows the host activity's progress indicator while brands load. This assumes the
            // host is a MainRemoteActivity.
            if(getActivity() != null ){
                ((MainRemoteActivity)getActivity()).setProgressVisible(true);
            }
            // Async call to fetch brand lists
            LiveLibrary library = ContentRoomManager.getLibraryForRoom(room.getRoomData().getId());
            // With a room library, brands come from fetchBrandsByProvider through BrandsLoadTask.
            // Otherwise they come from the country-based fetch in fetchBrands.
            if (library != null) {
                IrCodesetManager.fetchBrandsByProvider(library.getId(), new BrandsLoadTask(this, 1));
            } else {
                this.brandSearcher.addPopularBrands(this.brands);
                fetchBrands();
                int drId = (room == null) ? 1 : room.getRoomData().getPosition();
                new AnalyticsEvent().setEventId(151)
                        .setContextId(DeviceUtils.getContextId(getArgs()))
                        .setRoomId(String.valueOf(drId))
                        .setDeviceType(2)
                        .send();
            }
        }
        
    }

    /**
     * Needs selectedBrand to be set before it is called. It sends analytics events 155 and 117,
     * then builds tempDevice as type 2. Pairing to an activity is on only when the brand name
     * equals "tivo", ignoring case. After that it starts the test step for this room.
     */
    final void createDeviceForBrand() {
        int drId = (room == null) ? 1 : room.getRoomData().getPosition();
        new AnalyticsEvent().setEventId(155).setContextId(112)
                .setRoomId(String.valueOf(drId))
                .setBrand(this.selectedBrand.getBrandName())
                .setCodeset(String.valueOf(this.codesetId))
                .setDeviceType(2).send();
        new AnalyticsEvent().setEventId(117).setContextId(112)
                .setScreen("brand selection").setDeviceType(2)
                .send();
        boolean pairToActivity = "tivo"
                .equalsIgnoreCase(this.selectedBrand.getBrandName());
        this.tempDevice = Device2.create(0,
                2, this.selectedBrand
                        .getBrandName(), pairToActivity, null, -1, null, null, null);
        this.tempDevice.changeState(1);
        proceedToTest(this.room);
    }

    // for loading device STB brand
    final void fetchBrands() {
        CountryCode country = Settings2.get(AppSettings.COUNTRY_ISO_CODE);

        IrCodesetManager.fetchBrandsByDeviceType(2,
                country, false, new CloudBrandsTask(this, 1, country));
    }

    /**
     * Shows flipper child 1 and clears any earlier selection. The next button stays disabled until
     * BrandItemClickListener enables it on an item click. The footer's "other brand" button opens
     * the longer list through RoomClickListener.
     */
    void showBrandStep(RoomControl room) {
        this.selectedBrand = null;
        flipper.setDisplayedChild(1);
        this.savedDisplayedChild = 1;
        showTitle(DeviceUtils.getSetupTitle(getActivity(),
                deviceType));
        this.brandList = (ListView) getView().findViewById(
                ViewIds.brand_list);
        // A new footer is inflated on each call, but it is attached only when the list has no
        // footer yet. This keeps repeat visits from stacking footers.
        View brandListFooter = getActivity().getLayoutInflater().inflate(
                LayoutResources.simplified_device_tv_list_footer, null);
        final Button nextBtn = (Button) getView().findViewById(ViewIds.device_list_next_btn);
        // This footer layout is shared with another list, and only its other-brand button is used
        // here, so the projector button and divider are hidden.
        brandListFooter.findViewById(ViewIds.projector_btn).setVisibility(View.GONE);
        brandListFooter.findViewById(ViewIds.divider).setVisibility(View.GONE);

        TextView otherBrandButton = ((TextView) brandListFooter.findViewById(ViewIds.other_tv_brand_btn));
        otherBrandButton.setOnClickListener(new RoomClickListener(this, room));
        nextBtn.setEnabled(false);
        nextBtn.setOnClickListener(new BrandClickListener(this, room));
        brandList.setOnItemClickListener(new BrandItemClickListener(this, room, nextBtn));
        
        // Brands are fetched on first entry only. BrandsLoadCallback receives the room so it can
        // continue the step once the list arrives.
        if (this.brands == null) {
            if(getActivity() != null ){
                ((MainRemoteActivity)getActivity()).setProgressVisible(true);
            }

            // Async call to fetch brand lists
            CountryCode country = Settings2.get(AppSettings.COUNTRY_ISO_CODE);
            IrCodesetManager.fetchBrandsByDeviceType(deviceType, country, false, new BrandsLoadCallback(this, 1, room));
        } else {
            this.brandAdapter = new BrandCodesetAdapter(getActivity(),
                    LayoutResources.brand_row_new, brands, selectedIds);
            this.brandList.setAdapter(this.brandAdapter);
            // An empty brand list skips straight to child 2; a non-empty one sends analytics event
            // 151.
            if (brands.size() == 0) {
                showOtherBrandStep(room);
            } else {
                int drId = (room == null) ? 1 : room.getRoomData().getPosition();
                new AnalyticsEvent().setEventId(151)
                        .setContextId(DeviceUtils.getContextId(getArgs()))
                        .setDeviceType(deviceType).setRoomId(String.valueOf(drId)).send();
            }
        }

        if(brandList.getFooterViewsCount() == 0){
            brandList.addFooterView(brandListFooter, null, true);
        }
    }

    /**
     * Shows flipper child 2. The filter and its icon stay hidden until otherBrands has loaded. The
     * footer button reads "can't find my brand" and opens the brand picker. The select button
     * stays disabled until an item click through OtherBrandItemClickListener.
     */
    final void showOtherBrandStep(RoomControl room) {
        this.flipper.setDisplayedChild(2);
        this.savedDisplayedChild = 2;
        showTitle(DeviceUtils.getSetupTitle(getActivity(),
                deviceType));

        // Layout elements for filter / search
        if (this.otherListFilter == null) {
            // The filter is looked up only when the field is null. onDestroyView nulls it, so
            // after a view rebuild it is found again in the new view.
            this.otherListFilter = (AutoCompleteTextView) getView()
                    .findViewById(ViewIds.search_other_list_filter);
        } else {
            // Clear the brand
            this.otherListFilter.getEditableText().clear();
        }
        
        searchIcon = (ImageView) getView().findViewById(ViewIds.search_icon);
        this.otherListFilter.setVisibility(View.GONE);
        searchIcon.setVisibility(View.GONE);
        
        // Layout elements
        Button selectBrandBtn = (Button) getView().findViewById(ViewIds.other_list_next_btn);
        View otherBrandListFooter = getActivity().getLayoutInflater().inflate(
                LayoutResources.simplified_device_tv_list_footer, null);

        otherBrandListFooter.findViewById(ViewIds.projector_btn).setVisibility(View.GONE);
        otherBrandListFooter.findViewById(ViewIds.divider).setVisibility(View.GONE);
        ((TextView) otherBrandListFooter.findViewById(ViewIds.other_tv_brand_btn))
            .setText(getString(StringIds.cant_find_my_brand));
        selectBrandBtn.setEnabled(false);
        selectBrandBtn.setOnClickListener(new BrandSelectListener(this, room));
        otherBrandListFooter.findViewById(ViewIds.other_tv_brand_btn).setOnClickListener
                (new OpenBrandPickerClickListener(this, room));
        
        if (this.otherBrands != null) {
            otherList = (ListView) getView().findViewById(ViewIds.other_list);
            searchCancelBtnOther = (ImageView)getView().findViewById(ViewIds.search_cancel_btn_other);
            searchLayoutOther = (RelativeLayout)getView().findViewById(ViewIds.search_layout_other);
            this.otherListFilter.setVisibility(View.VISIBLE);
            searchIcon.setVisibility(View.VISIBLE);
            // A local variable shadows the locale field here, so the hint padding uses the locale
            // as it is at this moment.
            String locale = Locale.getDefault().toString();
            if((locale.startsWith("iw")) || (locale.startsWith("ar"))){
                this.otherListFilter.setHint(" " + getString(StringIds.hint_search_box));
            }else{
                this.otherListFilter.setHint("       " + getString(StringIds.hint_search_box));
            }
            // The earlier watcher is removed before the new one is added, so only one
            // SearchTextWatcher is attached at a time.
            if (this.otherSearchWatcher != null) {
                this.otherListFilter.removeTextChangedListener(this.otherSearchWatcher);
            }
            this.otherSearchWatcher = new SearchTextWatcher(this, selectBrandBtn);
            this.otherListFilter.addTextChangedListener(this.otherSearchWatcher);
            this.otherListFilter.setOnEditorActionListener(new OtherSearchEditorActionListener(this));
            searchCancelBtnOther.setOnClickListener(new SearchCancelClickListenerOther(this));
            // The search bar appears only for ten or more brands. For example, 9 brands keeps it
            // hidden and 10 shows it.
            searchLayoutOther.setVisibility(this.otherBrands != null && this.otherBrands.size() > 9 ? View.VISIBLE:View.GONE);
            // Sorts otherBrands in place, so the shared list is reordered before the adapter is
            // built on it.
            Collections.sort(this.otherBrands, new BrandComparator());
            if(otherList.getFooterViewsCount() == 0){
                otherList.addFooterView(otherBrandListFooter, null, true);
            }
            this.otherBrandAdapter = new BrandCodesetAdapter(getActivity(),
                    LayoutResources.brand_row_new, this.otherBrands, selectedIds);
            otherList.setAdapter(otherBrandAdapter);
            otherList.setOnItemClickListener(new OtherBrandItemClickListener(this, room, selectBrandBtn));
            
            int drId = (room == null) ? 1 : room.getRoomData().getPosition();
            new AnalyticsEvent().setEventId(151)
                    .setContextId(DeviceUtils.getContextId(getArgs()))
                    .setDeviceType(deviceType).setRoomId(String.valueOf(drId)).send();
            
        }
    }

    /**
     * Needs selectedBrand to be set. CodesetLoadCallback receives the room the codesets are for.
     */
    private void loadCodesetsForBrand(RoomControl room) {
        // Async call to fetch codesets for the selectedBrand
        CountryCode country = Settings2.get(AppSettings.COUNTRY_ISO_CODE);
        IrCodesetManager.fetchCodesetsByBrand(selectedBrand.getId(), deviceType, country,
                new CodesetLoadCallback(this, room));
    }

    /**
     * Type 6 branches on the brand name. Apple goes to AppleTvSetupFragment, unless the room
     * already has one, in which case a toast is shown. Roku goes to RokuSetupFragment. Any other
     * brand loads codesets, unless that brand was already added. Every other type builds the test
     * page in place and requests candidate IR codes for keyName.
     */
    final void proceedToTest(final RoomControl room) {
        // dismiss the keyboard here
        ((InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                getActivity().getWindow().getDecorView().getWindowToken(), 0);
        
        
        switch (this.deviceType) {
            case 6:
                device = Device2.create(0,
                        deviceType, selectedBrand.getBrandName(), true, null, -1, null, null, null);
                // Lowercasing with Locale.US keeps the "apple" and "roku" matches the same on
                // every device locale.
                if (selectedBrand.getBrandName().toLowerCase(Locale.US).contains("apple")) {
                    // apple TV
                    if (!DeviceUtils.hasAppleTv(room)) {
                        // The dedicated setup fragment gets the brand, the type, and the back,
                        // parent and room arguments, so it can return to the same place.
                        Bundle bundle = new Bundle();
                        bundle.putString("brandName",
                                selectedBrand.getBrandName());
                        bundle.putInt("device_type", deviceType);
                        bundle.putInt("brandId", selectedBrand.getId());
                        bundle.putString("back_to_clazz", this.backClazz);
                        bundle.putString("parentClazz",  args.getString("parentClazz"));
                        bundle.putString("room", args.getString("room"));
                        
                        FragmentNavigator.addFragmentToBackStackDefault(getActivity(),
                                AppleTvSetupFragment.class.getName(), bundle);
                    } else {
                        Toast.makeText(Settings2.get(AppSettings.APP_CONTEXT),
                                Settings2.get(
                                AppSettings.APP_CONTEXT).getString(StringIds.stereo_already_added,
                                        selectedBrand.getBrandName(), 
                                        Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.DeviceType6)),
                                        Toast.LENGTH_SHORT).show(); 
                    }
                } else if (selectedBrand.getBrandName().toLowerCase(Locale.US).contains("roku")) {
                    // roku
                        Bundle bundle = new Bundle();
                        bundle.putString("brandName",
                                selectedBrand.getBrandName());
                        bundle.putInt("device_type", deviceType);
                        bundle.putInt("brandId", selectedBrand.getId());
                        bundle.putString("back_to_clazz", this.backClazz);
                        bundle.putString("parentClazz",  args.getString("parentClazz"));
                        bundle.putString("room", args.getString("room"));
                        
                        FragmentNavigator.addFragmentToBackStackDefault(getActivity(),
                                RokuSetupFragment.class.getName(), bundle);
                    
                } else {
                    if(!DeviceUtils.isBrandAdded(selectedBrand.getBrandName(), args)){
                        loadCodesetsForBrand(room);
                    } else {
                        Toast.makeText(Settings2.get(AppSettings.APP_CONTEXT),
                                Settings2.get(
                                AppSettings.APP_CONTEXT).getString(StringIds.stereo_already_added,
                                        selectedBrand.getBrandName(), 
                                        Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.DeviceType6)),
                                        Toast.LENGTH_SHORT).show(); 
                    }
                }

                break;
            default:
                // Pairing to an activity is on only for type 2 with the brand "TiVo", ignoring
                // case.
                final boolean pairToActivity = (deviceType == 2 && (selectedBrand.getBrandName()
                                .equalsIgnoreCase("TiVo")));

                device = Device2.create(0,
                    deviceType, selectedBrand.getBrandName(), pairToActivity, null, -1, null, null, null);

                this.testStep = 0;
                RelativeLayout deviceSetupTestView = (RelativeLayout) getView().findViewById(
                        ViewIds.layout_device_setup_test);
                this.deviceVisual = (ImageView) deviceSetupTestView
                        .findViewById(ViewIds.device_visual);
                // Picks the drawing for the device type. Types 2 and 20 share one drawing, and any
                // type without a case shows the default drawing.
                switch (deviceType) {
                    case 2:
                    case 20:
                        this.deviceVisual.setImageResource(DrawableIds.test_stb_drawing);
                        break;
                    case 3:
                        this.deviceVisual.setImageResource(DrawableIds.test_dvd_drawing);
                        break;
                    case 4:
                        this.deviceVisual.setImageResource(DrawableIds.test_bluray_drawing);
                        break;
                    case 5:
                        this.deviceVisual
                                .setImageResource(DrawableIds.test_av_drawing);
                        break;
                    case 10:
                        this.deviceVisual
                                .setImageResource(DrawableIds.test_projector_drawing);
                        break;
                    case 13:
                        this.deviceVisual
                                .setImageResource(DrawableIds.test_hometheater_drawing);
                        break;
                    case 18:
                        this.deviceVisual
                                .setImageResource(DrawableIds.psr_test_ac_drawing);
                        break;
                    case 23:
                        this.deviceVisual
                                .setImageResource(DrawableIds.test_soundbar_drawing);
                        break;
                    default:
                        this.deviceVisual
                                .setImageResource(DrawableIds.test_tv_drawing);
                        break;
                }

                this.testPagerRightBtnOverlay = (ImageView) getView().findViewById(
                        ViewIds.test_pager_right_btn_overlay);
                this.testPagerRightBtnOverlay.setVisibility(View.VISIBLE);

                this.testingTurnOnMsg = (AutoResizeTextView) deviceSetupTestView
                        .findViewById(ViewIds.testing_turn_on_msg);
                testingTurnOnMsg.setText(new StringBuilder(getString(StringIds.setup_test_hint_1,
                        deviceName)).append("\n").append(getString(StringIds.setup_test_hint_2)));
                this.testBtnViewPager = (TestBtnViewPager) deviceSetupTestView
                        .findViewById(ViewIds.test_btn_viewpager);
                // Swiping is enabled, but the pager starts invisible with both arrow buttons
                // disabled.
                this.testBtnViewPager.setEnabledSwipe(true);
                this.testBtnViewPager.setVisibility(View.INVISIBLE);
                this.testPagerLeftBtn = (Button) deviceSetupTestView
                        .findViewById(ViewIds.test_pager_left_btn);
                this.testPagerLeftBtn.setEnabled(false);
                this.testPagerLeftBtn
                        .setOnClickListener(new TestPagerLeftClickListener(this));
                this.testPagerRightBtn = (Button) deviceSetupTestView
                        .findViewById(ViewIds.test_pager_right_btn);
                this.testPagerRightBtn.setEnabled(false);
                this.testPagerRightBtn
                        .setOnClickListener(new TestPagerRightClickListener(this));

                // made pager button visible before test starts
                this.testPagerLeftBtn.setVisibility(View.VISIBLE);
                this.testPagerRightBtn.setVisibility(View.VISIBLE);

                this.testQuestionMsg = (TextView) deviceSetupTestView
                        .findViewById(ViewIds.test_question_msg);

                // Types 2 and 20 ask whether the channel changed; every other type asks whether
                // the named device turned on.
                if ((2 == this.deviceType || 20 == this.deviceType)) {
                    this.testQuestionMsg
                            .setText(getString(StringIds.device_test_channel_change_question_msg));
                } else {
                    this.testQuestionMsg.setText(getString(
                            StringIds.device_test_turn_on_question_msg, deviceName));
                }
                this.testBtnLayout = (RelativeLayout) deviceSetupTestView
                        .findViewById(ViewIds.layout_test_btn);
                this.testMsgLayout = (RelativeLayout) deviceSetupTestView
                        .findViewById(ViewIds.layout_test_msg);
                // The yes/no buttons stay hidden and the message shows until sendTestCommand swaps
                // the two layouts.
                this.testBtnLayout.setVisibility(View.GONE);
                this.testMsgLayout.setVisibility(View.VISIBLE);
                this.turnOnMsg = (TextView) deviceSetupTestView
                        .findViewById(ViewIds.turn_on_msg);
                this.testStatusMsg = (TextView) deviceSetupTestView
                        .findViewById(ViewIds.test_status_msg);
                // The status line starts at button position 1. A long press on it goes to
                // NameLongClickListener.
                this.testStatusMsg.setText(getString(StringIds.button_pos, Integer.valueOf(1)));
                this.testStatusMsg.setOnLongClickListener(new NameLongClickListener(this));
                this.yesButton = (Button) deviceSetupTestView
                        .findViewById(ViewIds.yes_btn);
                this.noButton = (Button) deviceSetupTestView
                        .findViewById(ViewIds.no_btn);
                getActivity().setProgressBarIndeterminateVisibility(true);
                // Load power on key for testing
                if(keyName.equals("Power") || keyName.equals("PowerOn")){
                    showTitle(getString(StringIds.turn_on_device,
                            selectedBrand.getBrandName(), deviceName));
                    this.turnOnMsg.setText(getString(StringIds.testing_key_power,
                            selectedBrand.getBrandName(),
                            deviceName));
                } else if(keyName.equals("Channel_Up")){
                    showTitle(this.getResources().getString(StringIds.testing_device,
                            deviceName));
                    this.turnOnMsg.setText(getString(StringIds.testing_key_stb));
                } else if (keyName.equals("HDMI1") || keyName.equals("Volume_Up")){
                    showTitle(getString(StringIds.testing_device,
                            deviceName));
                }
                this.yesButton
                        .setOnClickListener(new SendCodeClickListener(this, room));
                this.noButton.setOnClickListener(new MissingCodeClickListener(
                        this));
                // Only this one key name is requested, so each candidate codeset needs to supply
                // just keyName.
                String[] names = {keyName};
                CountryCode countryIsoCode = Settings2.get(AppSettings.COUNTRY_ISO_CODE);
                CodesetLoadTask codesetLoadTask = new CodesetLoadTask(this, 1);
                // The disambiguation lookup is used when DeviceUtils asks for it or the brand's
                // active flag is "M", and it passes the current searchText. Otherwise codesets are
                // fetched by key name. Both lookups report to the same CodesetLoadTask.
                if (DeviceUtils.useDisambiguation() || "M".equalsIgnoreCase(selectedBrand.getActiveFlag())){
                    IrCodesetManager.fetchPossibleIrByDisambiguation(deviceType, selectedBrand.getId(), searchText, countryIsoCode, codesetLoadTask);
                } else {
                    IrCodesetManager.fetchIrCodesetsForNames(names, deviceType, selectedBrand.getId(), countryIsoCode, codesetLoadTask);
                }
        }
    }

    private void showTitle(String title) {
        // The new state replaces pendingRequest, so later refresh calls keep showing this title
        // until another showTitle call.
        pendingRequest = new ViewState(
                ActionBarState.ActionBarShown,
                IndicatorState.IndicatorShown,
                LogoState.LogoHidden,
                title,
                null);
        refresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The next action starts the test only from flipper child 1 or 2 with a brand selected; it
        // uses selectedRoom as the target.
        if (item.getItemId() == ViewIds.menu_next
                && (flipper.getDisplayedChild() == 2
                || flipper.getDisplayedChild() == 1 
                || flipper.getDisplayedChild() == 2)
                && selectedBrand != null) {
            
            proceedToTest(selectedRoom);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Works as the back handler: returns true when it moved the flipper itself, and leaves
     * everything else to the base class. On child 3 it restores the saved step, or re-enters the
     * entry step for the type when nothing is saved. On child 2 with a non-empty brand list, it
     * goes back to child 1.
     */
    @Override
    public boolean isTabbed() {
        // dismiss the keyboard here
        ((InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                getActivity().getWindow().getDecorView().getWindowToken(), 0);
        boolean handled = false;
        if (flipper.getDisplayedChild() == 3) {
            handled = true;
            // For example, a saved child of 2 is shown again and the saved value is reset to -1. A
            // second back from child 3 would then rebuild the entry step.
            if (savedDisplayedChild >= 0) {
                flipper.setDisplayedChild(savedDisplayedChild);
                showTitle(DeviceUtils.getSetupTitle(getActivity(),
                        deviceType));
                savedDisplayedChild = -1;
            } else {
                if (this.deviceType == 2) {
                    flipper.setDisplayedChild(0);
                    showStbStep();
                } else {
                    flipper.setDisplayedChild(1);
                    showBrandStep(savedRoom);
                }
            }
        } else if (flipper.getDisplayedChild() == 2 && brands != null && brands.size() > 0) {
            handled = true;            
            if (savedDisplayedChild >= 0) {
                savedDisplayedChild = -1;
            }
            flipper.setDisplayedChild(1);
            showBrandStep(savedRoom);
        }
        
        return handled ? handled : super.isTabbed();
    }

    /**
     * Fetches the codeset for the current codesetId; DeviceSetupTask receives the room the device
     * belongs to.
     */
    final void loadCodesetById(RoomControl r) {
        IrCodesetManager.fetchCodesetsById(codesetId, new DeviceSetupTask(this, 1, r));
    }

    /**
     * Drops the child-2 list references with the view, so the next visit to that step looks them
     * up in the new view.
     */
    @Override
    public void onDestroyView() {
        //do some null assignment to clean up
        if(otherBrandAdapter != null){
            otherBrandAdapter = null;
        }
        if(otherList != null){
            otherList = null;
        }
        otherListFilter = null;
        otherSearchWatcher = null;
        super.onDestroyView();
    }

    /**
     * The dialog is built once. Showing it is posted to the main thread through DeferredRunnable,
     * so this method can be called from a load callback.
     */
    final void showNoCodesDialog() {
        if (this.noCodesDialog == null) {
            noCodesDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(StringIds.warning)
                    .setMessage(StringIds.label_no_codes_found)
                    .setPositiveButton(StringIds.label_report,
                            new BrandDialogClickListener(
                                    this))
                    .create();
        }

        ThreadManager.postMain(DeviceSetupFragment.class.getName(),
                "showNoCodesFoundDialog", new DeferredRunnable(this));
    }

    /**
     * The dialog is built on first use. On later calls it is dismissed if it is already showing,
     * then shown again.
     */
    final void showNoInternetDialog() {
        if (this.noInternetDialog == null) {
            this.noInternetDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(getResources().getString(StringIds.need_internet_dialog_title))
                    .setMessage(getResources().getString(StringIds.need_internet_dialog_msg))
                    .setNegativeButton(StringIds.label_settings, 
                            new OpenSettingsClickListener(this))
                    .setPositiveButton(StringIds.ok, new DismissDialogListener(this))
                    .create();
        } else {
            if (this.noInternetDialog.isShowing()) {
                DialogUtils.dismissDialog(this.noInternetDialog);
            }
        }
        DialogUtils.showDialog(this.noInternetDialog);
    }

    /**
     * Falls back to the generic "add device" title when no step has set a title. It then navigates
     * to whatever state is pending.
     */
    @Override
    public void refresh() {
        if (pendingRequest == null) {
            this.pendingRequest = new ViewState(
                    ActionBarState.ActionBarShown,
                    IndicatorState.IndicatorShown,
                    LogoState.LogoHidden,
                    getString(StringIds.title_add_device),
                    null);
        }
        navigate(pendingRequest);
    }

    /**
     * Does nothing until proceedToTest has built device. It sends keyName once, swaps in the
     * yes/no buttons, appends codesetId to the history, and sends analytics event 156. It reads
     * testBtnLayout and selectedBrand, so it must run after the test page has been set up.
     */
    final void sendTestCommand() {
        if (this.device != null) {
            DeviceUtils.notifyCommandSent(getActivity());
            this.device.sendCommand(this.keyName, DeviceUtils.getContextId(getArgs()));
            Logger2.debug(TAG, this.deviceName + " " + this.keyName
                    + " cmd pressed codeIdx:" + this.codeIdx + "/codesetId:"
                    + this.codesetId);
            this.testBtnLayout.setVisibility(View.VISIBLE);
            this.testMsgLayout.setVisibility(View.GONE);
            this.codesetHistory = DeviceUtils.appendCodesetId(this.codesetHistory,
                    this.codesetId);
            int drId = (room == null) ? 1 : room.getRoomData().getPosition();
            new AnalyticsEvent().setEventId(156)
                    .setContextId(DeviceUtils.getContextId(getArgs()))
                    .setDeviceType(deviceType).setCodeset(
                            String.valueOf(this.codesetId)).setRoomId(
                            String.valueOf(drId)).setCommand(this.keyName)
                    .setBrand(selectedBrand.getBrandName()).send();
        }
    }

    /**
     * Starts the activity off the UI thread only when targetRoom is the current room and the type is
     * neither 5 nor 23. It returns silently if either room is null.
     */
    final void startActivityForRoom(ActivityControl act, final RoomControl targetRoom) {
        
        final RoomControl currentRoom = ControlManager.instance.getCurrentRoom();
        if (targetRoom == null || currentRoom == null) {
            return;
        }
        // Rooms are matched by comparing their id strings; types 5 and 23 never start the activity
        // here.
        if (targetRoom.getRoomData().getId().equals(currentRoom.getRoomData().getId())
                && deviceType != 5 
                && deviceType != 23) {
            // The start runs on a non-UI thread with the current room, the same room matched
            // above.
            ThreadManager.postNonUi(DeviceSetupFragment.class.getName(),
                    "start activity " + act.getActivityData().getId(),
                    new StartActivityRunnable(this, currentRoom, act));
        }
    }

    /**
     * Clears the search position and query; searchText is also the query sent to the
     * disambiguation fetch.
     */
    final void resetSearch() {
        searchPosition = 0;
        searchText = "";
    }
    
    @Override
    public void onLoadStart() {
        // Starts the brand picker from the child-2 filter, whether or not that filter has been
        // looked up yet.
        searchBrands(this.otherListFilter);
    }

    @Override
    public void setLoading(boolean isSearching) {
        // The button update is posted, so it runs on the main thread whichever thread calls
        // setLoading.
        ThreadManager.postMain(TAG, "update next btn", new UpdateNextButtonRunnable(this, isSearching));
    }

    @Override
    public void onLoadFinished() {
        // headerLayout is set only when showStbStep wires the search, so before that the UI update
        // is skipped.
        if (this.headerLayout != null) {
            // UI thread
            ThreadManager.postMain(TAG, "update ui", new UpdateUiRunnable(this));
        }
    }

    /**
     * Opens the brand picker with both brand lists and the stored "user_email" preference (empty
     * string when unset). The room position comes from the current room, falling back to 1. The
     * selection goes to an OpenBrandPickerClickListener for this fragment's room. Analytics event
     * 153 is then sent with this.room's position, which can differ from the position given to the
     * picker.
     */
    private void searchBrands(EditText view) {
        BrandPickerLauncher.launch(getActivity(), deviceName, deviceType,
                ControlManager.instance.getCurrentRoom() == null ? 1 : ControlManager.instance
                        .getCurrentRoom().getRoomData().getPosition(),
                this.brands, this.otherBrands, PreferenceManager.getDefaultSharedPreferences(
                        getActivity()).getString("user_email", ""), 
                null, null, "brand", new BrandPickerSelectionListener(new OpenBrandPickerClickListener(this, room)), view);
        int drId = (room != null) ? room.getRoomData().getPosition() : 1;
        new AnalyticsEvent().setEventId(153)
        .setContextId(112)
        .setRoomId(String.valueOf(drId))
        .setDeviceType(deviceType).send();
    }

}
