/*
 * Runs the flow that adds a controllable device to a room. A ViewFlipper switches between the main
 * brand list (child 0), a searchable extended brand list (child 1) and the code test screen (child
 * 2). The device type and room come from the argument bundle. Brand lists, codesets and IR codes
 * are fetched asynchronously through IrCodesetManager, and the results go to helper listener and
 * callback classes. Those classes hold this fragment and read or write its package-private fields
 * directly. Once a brand is picked, startDeviceTest either hands off to another setup fragment or
 * loads codes to try, and finishDeviceSetup registers the room and adds an activity containing the
 * new device.
 */
package com.allefen.setup;

import com.allefen.ui.DrawableIds;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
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
import com.allefen.backup.SocialAccountSetup;
import com.allefen.common.CountryCode;
import com.allefen.content.ContentRoomManager;
import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.control.IrCodesetManager;
import com.allefen.control.RoomControl;
import com.allefen.data.ContentRoom;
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
import com.allefen.setup.adapters.BrandCodesetAdapter;
import com.allefen.social.SocialAccounts;
import com.allefen.ui.AutoResizeTextView;
import com.allefen.ui.ControlPadActivity;
import com.allefen.util.AsyncCallback;
import com.allefen.util.CountryUtils;
import com.allefen.util.DeviceUtils;
import com.allefen.util.DialogUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ResourceUtils;
import com.allefen.util.ThreadManager;
import com.allefen.widget.TestBtnViewPager;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class DeviceSetupFragment2 extends BaseFragment2 {

    /**
     * Used as the logging tag and as the back-stack target when the bundle carries no device type.
     */
    static final String TAG = DeviceSetupFragment2.class.getName();

    /**
     * Flipper child index of the list screen shown before the current one, or -1 when there is
     * none; canGoBack uses it to return from the test screen.
     */
    int previousChild = -1;
    /**
     * While ignoreBack is set, the next canGoBack call only clears it and returns false, without
     * switching screens.
     */
    boolean ignoreBack = false, returnToList = false;

    ViewFlipper flipper;

    /**
     * testStep and testCode are cleared together by resetTestState; testCode is sent to the
     * disambiguation fetch, and codeIdx is only logged here.
     */
    int testState = 0, initialValue = 1, testStep = 0, codeIdx, deviceType;
    String testCode = "", deviceName, testCommand;

    BrandCodesetAdapter brandAdapter, otherBrandAdapter;
    List<Brand> brands, otherBrands;
    List<IrCodeset> codesets;
    Brand selectedBrand;
    /**
     * The same set is passed to both brand adapters, so selection marks are shared between the
     * main list and the extended list.
     */
    Set<Integer> selectedBrandIds = new HashSet<Integer>();

    private boolean firstRun = true;

    /**
     * Read from the arguments; when true, handed-off setup fragments are told to return to
     * DeviceTypeSelectionFragment instead of this fragment.
     */
    boolean jitGuideFlow = false;

    ListView brandList, otherList;
    RelativeLayout testBtnLayout, testMsgLayout;
    private ImageView deviceVisual;
    ImageView testRightOverlay, searchIcon, searchCancelButton;
    TestBtnViewPager testPager;
    Button testLeftBtn, testRightBtn;
    TestButtonPagerAdapter setupHelper;
    EditText searchFilter;

    AlertDialog dialog;
    private RelativeLayout searchLayout;
    TextView questionMsg, turnOnMsg, statusMsg;
    private AutoResizeTextView testingMsg;
    Button yesBtn;
    private Button noBtn;

    int codesetId;
    RoomControl room;
    ActivityControl activityControl;
    Device2 newDevice, tvDevice, avDevice;

    AlertDialog needInternetDialog,noCodesDialog, deviceAddedDialog;

    /**
     * Only inflates the layout and reads the test command; lists are filled later, once rooms are
     * loaded (see onActivityCreated).
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Names the IR command sent while testing codes; startDeviceTest replaces it with "Power"
        // for device type 10.
        testCommand = arguments.getString("test_command");
        jitGuideFlow = arguments.getBoolean("jit_guide_setup_flow", false);
        View main = inflater.inflate(LayoutResources.device_setup, container, false);
        flipper = (ViewFlipper)main.findViewById(ViewIds.flipper);
        return main;
    }

    @Override
    public void onStop() {
        super.onStop();

        // hide keyboard
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);

        if (noCodesDialog != null && noCodesDialog.isShowing())
            DialogUtils.dismissDialog(noCodesDialog);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (searchFilter != null && searchFilter.isFocused()) {
            DeviceUtils.showKeyboard(getActivity(), DeviceSetupFragment2.class.getName(), searchFilter, 250L);
        }

        refresh();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // -1 is the marker for a bundle without "device_type"; that case logs an error and pops
        // the back stack to this fragment's TAG.
        deviceType = arguments.getInt("device_type", -1);

        if (deviceType == -1) {
            Logger2.error(TAG, "NO device_type specified in bundle()!");
            FragmentNavigator.popBackStackTo(TAG, getActivity());
        }

        deviceName = DeviceUtils.getDeviceTypeName(getActivity(), deviceType);
        room = (RoomControl)arguments.getParcelable("room");
        // Without a room in the arguments, the device goes into the current room.
        if (room == null)
            room = ControlManager.instance.getCurrentRoom();

        // The brand list is only built once rooms are loaded; otherwise nothing is shown until
        // setArgs is called after loading.
        if (ContentRoomManager.roomsLoaded.get()) {
            setArgs(arguments);
        }
    }

    @Override
    public void setArgs(Bundle b) {
        super.setArgs(b);
        if (ContentRoomManager.roomsLoaded.get()) {
            for (Device2 device : ControlManager.instance.getRoomDevices(room)) {
                if (device.getData().getDeviceType() == 5 || device.getData().getDeviceType() == 23 || device.getData().getDeviceType() == 13) {
                    avDevice = device;
                }
                else if (device.getData().getDeviceType() == 1 || device.getData().getDeviceType() == 10) {
                    tvDevice = device;
                }
            }

            showBrandList();
        }
    }

    /**
     * The one-element brand array is a holder shared by the item listener and the Next button
     * listener, so a row tapped in the list is what Next later acts on. Next stays disabled until
     * the item listener enables it.
     */
    private void showBrandList() {
        final Brand[] brand = {null};

        // switch to brand list flipper
        flipper.setDisplayedChild(0);
        previousChild = 0;
        setActionBarCategory(DeviceUtils.getDeviceTypeName(getActivity(), deviceType));
        DeviceUtils.hideKeyboard(getActivity(), getActivity().getWindow().getDecorView());

        brandList = (ListView)flipper.findViewById(ViewIds.brand_list);
        // Inflated on every call, but it is attached only when the list has no footer yet, because
        // showBrandList runs again from setArgs and canGoBack.
        View listFooter = getActivity().getLayoutInflater().inflate(LayoutResources.simplified_device_tv_list_footer, null);

        // setup buttons, listeners
        Button nextBtn = (Button)flipper.findViewById(ViewIds.device_list_next_btn);
        listFooter.findViewById(ViewIds.projector_btn).setVisibility(View.GONE);
        listFooter.findViewById(ViewIds.other_tv_brand_btn).setOnClickListener(new RefreshClickListener(this));
        nextBtn.setEnabled(false);
        nextBtn.setOnClickListener(new BrandSelectClickListener(this, brand));
        brandList.setOnItemClickListener(new BrandItemClickListener(this, brand, nextBtn));

        // set the list if we have already fetched it
        if (brands == null) {
            if (getActivity() != null)
                ((MainRemoteActivity)getActivity()).setProgressVisible(true);

            final long startInMillis = System.currentTimeMillis();
            final CountryCode countryCode = Settings2.get(AppSettings.COUNTRY_ISO_CODE);
            IrCodesetManager.fetchBrandsByDeviceType(deviceType, countryCode, false, new BrandListCallback(this, 1, startInMillis));
        } else {

            brandAdapter = new BrandCodesetAdapter(getActivity(), LayoutResources.brand_row, brands, selectedBrandIds);
            brandList.setAdapter(brandAdapter);

            // An empty brand list for this type skips straight to the extended list screen.
            if (brands.size() == 0)
                showOtherBrandList();

            // A missing room reports position 1; otherwise the room's position is sent, e.g.
            // position 3 gives room id "3".
            int roomtype = room == null ? 1 : room.getData().getPosition();

            // log an event
            new AnalyticsEvent().setEventId(151)
                .setContextId(DeviceUtils.getContextId(getArgs())).setDeviceType(deviceType)
                .setRoomId(String.valueOf(roomtype)).send();
        }

        if (brandList.getFooterViewsCount() == 0)
            brandList.addFooterView(listFooter, null, false);
    }

    /**
     * Same holder pattern as showBrandList, but for flipper child 1. The search field and icon
     * stay hidden until otherBrands has been fetched; while otherBrands is null, only the Next
     * button and the footer are set up.
     */
    final void showOtherBrandList() {
        final Brand[] brand = { null };

        flipper.setDisplayedChild(1);
        previousChild = 1;
        setActionBarCategory(DeviceUtils.getDeviceTypeName(getActivity(), deviceType));

        searchFilter = (AutoCompleteTextView)flipper.findViewById(ViewIds.search_other_list_filter);
        Button nextBtn = (Button)flipper.findViewById(ViewIds.other_list_next_btn);
        View listFooter = getActivity().getLayoutInflater().inflate(LayoutResources.simplified_device_tv_list_footer, null);
        listFooter.findViewById(ViewIds.projector_btn).setVisibility(View.GONE);
        ((TextView) listFooter.findViewById(ViewIds.other_tv_brand_btn)).setText(getString(StringIds.cant_find_my_brand));
        nextBtn.setEnabled(false);
        nextBtn.setOnClickListener(new BrandSelectListener(this, brand));
        // setup listener for other brand
        listFooter.findViewById(ViewIds.other_tv_brand_btn).setOnClickListener(new BrandPickerClickListener(this));

        searchIcon = (ImageView)flipper.findViewById(ViewIds.search_icon);

        searchFilter = (AutoCompleteTextView)flipper.findViewById(ViewIds.search_other_list_filter);
        searchFilter.setVisibility(View.GONE);

        searchIcon = (ImageView)flipper.findViewById(ViewIds.search_icon);
        searchIcon.setVisibility(View.GONE);

        // set the list if we have already fetched it
        if (otherBrands != null) {
            searchIcon.setVisibility(View.VISIBLE);
            searchFilter.setVisibility(View.VISIBLE);
            searchFilter.setFocusable(true);
            searchFilter.requestFocus();

            if (searchFilter == null)
                searchFilter = (AutoCompleteTextView)flipper.findViewById(ViewIds.search_other_list_filter);
            else
                searchFilter.getEditableText().clear();

            searchFilter.setOnEditorActionListener(new KeywordEditorActionListener(this));
            String currentlang = Locale.getDefault().toString();

            // For locales starting with "iw" or "ar" (e.g. "iw_IL") the hint gets a single leading
            // space; all others get seven, leaving room for the search icon.
            if (currentlang.startsWith("iw") || currentlang.startsWith("ar"))
                searchFilter.setHint(" " + getString(StringIds.hint_search_box));
            else
                searchFilter.setHint("       " + getString(StringIds.hint_search_box));

            otherList = (ListView)flipper.findViewById(ViewIds.other_list);
            searchCancelButton = (ImageView)flipper.findViewById(ViewIds.search_cancel_btn_other);
            searchLayout = (RelativeLayout)flipper.findViewById(ViewIds.search_layout_other);
            searchFilter.addTextChangedListener(new SearchTextWatcher(this, nextBtn));

            searchCancelButton.setOnClickListener(new ClearSearchListener(this));
            // The search bar only appears for long lists: 10 brands show it, 9 or fewer hide it.
            searchLayout.setVisibility(otherBrands != null && otherBrands.size() > 9 ? View.VISIBLE : View.GONE);

            // Sorts otherBrands in place, so the adapter and any later reads see the
            // BrandComparator order.
            Collections.sort(otherBrands, new BrandComparator());

            if (otherList.getFooterViewsCount() == 0)
                otherList.addFooterView(listFooter, null, false);

            otherBrandAdapter = new BrandCodesetAdapter(getActivity(), LayoutResources.brand_row, otherBrands, selectedBrandIds);
            otherList.setAdapter(otherBrandAdapter);

            otherList.setOnItemClickListener(new BrandClickListener(this, brand, nextBtn));

            int roomtype = room == null ? 1 : room.getData().getPosition();

            // log an event
            new AnalyticsEvent().setEventId(151)
                .setContextId(DeviceUtils.getContextId(getArgs())).setDeviceType(deviceType)
                    .setRoomId(String.valueOf(roomtype)).send();
        }
    }

    /**
     * The dialog is built and shown only while noCodesDialog is null, so repeat calls do nothing.
     * FeedbackDialogListener clears the field when Report is tapped, which lets a later call build
     * a new dialog.
     */
    final void showNoCodesDialog() {
        if (noCodesDialog == null) {
            noCodesDialog = new AlertDialog.Builder(getActivity()).setTitle(StringIds.warning)
                    .setMessage(StringIds.label_no_codes_found)
                    .setPositiveButton(StringIds.label_report, new FeedbackDialogListener(this))
                    .create();

            DialogUtils.showDialog(noCodesDialog);
            noCodesDialog.setOnCancelListener(new DialogCancelListener(this));
        }
    }

    /**
     * The dialog is created once and reused; if it is already showing, it is dismissed and shown
     * again instead of being stacked.
     */
    final void showNeedInternetDialog() {
        if (needInternetDialog == null) {
            needInternetDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(getResources().getString(StringIds.need_internet_dialog_title))
                    .setMessage(getResources().getString(StringIds.need_internet_dialog_msg))
                    .setNegativeButton(StringIds.label_settings, new WifiSettingsClickListener(this))
                    .setPositiveButton(StringIds.ok, new OkClickListener(this))
                    .create();

        }
        else if (needInternetDialog.isShowing()) {
            DialogUtils.dismissDialog(needInternetDialog);
        }

        DialogUtils.showDialog(needInternetDialog);
    }

    /**
     * Requires selectedBrand to be set by the brand listeners. Type 6 either routes by brand or
     * fetches full codesets; every other type prepares the test screen and fetches codes for
     * testCommand.
     */
    final void startDeviceTest() {
        // hide keyboard
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);

        switch (deviceType) {
            case 6:
            {
                newDevice = Device2.create(0, deviceType, selectedBrand.getBrandName(), true, null, -1, null, null, null);

                // Brand names are lowercased with Locale.US before the substring checks, so
                // matching does not depend on the device locale.
                if (selectedBrand.getBrandName().toLowerCase(Locale.US).contains("apple")) {
                    Bundle args;

                    // The dedicated setup fragment opens only when the room lacks that device;
                    // otherwise a toast reports the brand as already added.
                    if (!DeviceUtils.hasAppleTv(room)) {
                        args = new Bundle();
                        args.putString("brandName", selectedBrand.getBrandName());
                        args.putInt("device_type", deviceType);
                        args.putInt("brandId", ((Brand)selectedBrand).getId());
                        args.putParcelable("room", arguments.getParcelable("room"));
                        args.putBoolean("jit_guide_setup_flow", true);
                        // Tells the next fragment where to go back to: DeviceTypeSelectionFragment
                        // when the country setting is not known or this is the guide flow,
                        // otherwise this fragment.
                        args.putString("back_to_clazz", (!CountryUtils.isKnownCountry(Settings2.get(AppSettings.COUNTRY_ISO_CODE)) || jitGuideFlow ? DeviceTypeSelectionFragment.class.getName() : DeviceSetupFragment2.class.getName()));
                        FragmentNavigator.addFragmentToBackStackDefault(getActivity(), AppleTvSetupFragment.class.getName(), args);
                    }
                    else {
                        Toast.makeText(getActivity(), ResourceUtils.getString(StringIds.stereo_already_added, selectedBrand.getBrandName(), ResourceUtils.getString(StringIds.DeviceType6)), Toast.LENGTH_SHORT).show();
                    }
                } else if (selectedBrand.getBrandName().toLowerCase(Locale.US).contains("roku")) {
                    if (getActivity() != null)
                        ((MainRemoteActivity)getActivity()).setProgressVisible(false);

                    final Bundle args = new Bundle();
                    args.putString("brandName", selectedBrand.getBrandName());
                    args.putInt("device_type", deviceType);
                    args.putInt("brandId", ((Brand)selectedBrand).getId());
                    args.putBoolean("jit_guide_setup_flow", true);
                    args.putParcelable("room", arguments.getParcelable("room"));
                    args.putString("back_to_clazz", (!CountryUtils.isKnownCountry(Settings2.get(AppSettings.COUNTRY_ISO_CODE)) || jitGuideFlow ? DeviceTypeSelectionFragment.class.getName() : DeviceSetupFragment2.class.getName()));
                    FragmentNavigator.addFragmentToBackStackDefault(getActivity(), RokuSetupFragment.class.getName(), args);
                } else if (DeviceUtils.isBrandAdded(selectedBrand.getBrandName(), arguments)) {

                    Toast.makeText(getActivity(), ResourceUtils.getString(StringIds.stereo_already_added, selectedBrand.getBrandName(), ResourceUtils.getString(StringIds.DeviceType6)), Toast.LENGTH_SHORT).show();
                }
                else {
                    if (getActivity() != null)
                        ((MainRemoteActivity)getActivity()).setProgressVisible(true);

                    final CountryCode countryCode = Settings2.get(AppSettings.COUNTRY_ISO_CODE);
                    IrCodesetManager.fetchCodesetsByBrand(selectedBrand.getId(), deviceType, countryCode, new CodesetListCallback(this));
                }

                break;
            }

            default:
            {
                // create new device
                newDevice = Device2.create(0, deviceType, selectedBrand.getBrandName(), false
                        , null, -1, null, null, null);

                // Restarts the test for the new device; the picture below is chosen by device
                // type, with the TV drawing as the fallback.
                testState = 0;
                RelativeLayout testLayout = (RelativeLayout)flipper.findViewById(ViewIds.layout_device_setup_test);
                deviceVisual = (ImageView) testLayout.findViewById(ViewIds.device_visual);

                switch (deviceType) {
                    case 5:
                        deviceVisual.setImageResource(DrawableIds.test_av_drawing);
                        break;
                    case 18:
                        deviceVisual.setImageResource(DrawableIds.test_ac_drawing);
                        break;
                    case 2:
                    case 20:
                        deviceVisual.setImageResource(DrawableIds.test_stb_drawing);
                        break;
                    case 4:
                        deviceVisual.setImageResource(DrawableIds.test_bluray_drawing);
                        break;
                    case 3:
                        deviceVisual.setImageResource(DrawableIds.test_dvd_drawing);
                        break;
                    case 10: {
                        deviceVisual.setImageResource(DrawableIds.test_projector_drawing);
                        // Type 10 always tests with "Power", whatever command the arguments
                        // supplied.
                        testCommand = "Power";

                        break;
                    }
                    case 23:
                        deviceVisual.setImageResource(DrawableIds.test_soundbar_drawing);
                        break;
                    case 13:
                        deviceVisual.setImageResource(DrawableIds.test_hometheater_drawing);
                        break;
                    default:
                        deviceVisual.setImageResource(DrawableIds.test_tv_drawing);
                        break;

                }

                testRightOverlay = (ImageView)flipper.findViewById(ViewIds.test_pager_right_btn_overlay);
                testRightOverlay.setVisibility(View.VISIBLE);

                testingMsg = (AutoResizeTextView)testLayout.findViewById(ViewIds.testing_turn_on_msg);
                testingMsg.setText(new StringBuilder(getString(StringIds.setup_test_hint_1, deviceName)).append("\n").append(getString(StringIds.setup_test_hint_2)));
                testPager = (TestBtnViewPager)testLayout.findViewById(ViewIds.test_btn_viewpager);
                testPager.setEnabledSwipe(true);
                // The pager stays invisible and both arrow buttons stay disabled until codes
                // arrive in CodesetLoadCallback.
                testPager.setVisibility(View.INVISIBLE);
                testLeftBtn = (Button)testLayout.findViewById(ViewIds.test_pager_left_btn);
                testLeftBtn.setEnabled(false);
                testLeftBtn.setOnClickListener(new PreviousPageClickListener(this));
                testRightBtn = (Button)testLayout.findViewById(ViewIds.test_pager_right_btn);
                testRightBtn.setEnabled(false);
                testRightBtn.setOnClickListener(new NextPageClickListener(this));
                testLeftBtn.setVisibility(View.VISIBLE);
                testRightBtn.setVisibility(View.VISIBLE);

                questionMsg = (TextView)testLayout.findViewById(ViewIds.test_question_msg);

                // Types 2 and 20 ask whether the channel changed; every other type asks whether
                // the device turned on.
                if (2 != deviceType && 20 != deviceType) {
                    questionMsg.setText(getString(StringIds.device_test_turn_on_question_msg, deviceName));
                }
                else {
                    questionMsg.setText(getString(StringIds.device_test_channel_change_question_msg));
                }

                testBtnLayout = (RelativeLayout)testLayout.findViewById(ViewIds.layout_test_btn);
                testMsgLayout = (RelativeLayout)testLayout.findViewById(ViewIds.layout_test_msg);
                testBtnLayout.setVisibility(View.GONE);
                testMsgLayout.setVisibility(View.VISIBLE);

                turnOnMsg = (TextView)testLayout.findViewById(ViewIds.turn_on_msg);
                turnOnMsg.setText(Html.fromHtml(getString(StringIds.testing_key_power, selectedBrand.getBrandName(), deviceName)));
                statusMsg = (TextView)testLayout.findViewById(ViewIds.test_status_msg);
                // The status line starts at button position 1; long-pressing it is handled by
                // AppendIdLongClickListener.
                statusMsg.setText(getString(StringIds.button_pos, 1));
                statusMsg.setOnLongClickListener(new AppendIdLongClickListener(this));
                yesBtn = (Button)testLayout.findViewById(ViewIds.yes_btn);
                noBtn = (Button)testLayout.findViewById(ViewIds.no_btn);

                if (getActivity() != null)
                    ((MainRemoteActivity)getActivity()).setProgressVisible(true);

                // Commands other than Power, PowerOn and Channel_Up leave the previous action bar
                // text unchanged.
                if (testCommand.equals("Power") || testCommand.equals("PowerOn")) {
                    setActionBarCategory(getString(StringIds.turn_on_device, selectedBrand.getBrandName(), deviceName));
                }
                else if (testCommand.equals("Channel_Up"))
                    setActionBarCategory(getString(StringIds.testing_device, deviceName));

                yesBtn.setOnClickListener(new TestButtonClickListener(this));
                noBtn.setOnClickListener(new MissingCodeClickListener(this));

                final String[] commandNames = new String[1];
                commandNames[0] = testCommand;
                final CountryCode countryCode = Settings2.get(AppSettings.COUNTRY_ISO_CODE);
                CodesetLoadCallback codesetLoadCallback = new CodesetLoadCallback(this, 1);

                // Disambiguation is used when DeviceUtils enables it globally or the brand's
                // active flag is "M" (any case), and it passes the current testCode. Otherwise
                // codes are fetched by command name. Both paths report to the same callback.
                if (DeviceUtils.useDisambiguation() || "M".equalsIgnoreCase(selectedBrand.getActiveFlag())) {
                    IrCodesetManager.fetchPossibleIrByDisambiguation(deviceType, selectedBrand.getId(), testCode, countryCode, codesetLoadCallback);
                }
                else {
                    IrCodesetManager.fetchIrCodesetsForNames(commandNames, deviceType, selectedBrand.getId(), countryCode, codesetLoadCallback);
                }
            }
        }
    }

    /**
     * Room registration must come first so the room is in ControlManager before the activity is
     * added. An existing activityControl is reused.
     */
    final void finishDeviceSetup(final Device2 device) {
        // first make sure room is created and activated
        finishControlOnlySetup2();

        if (activityControl == null)
            activityControl = ActivityControl.create(deviceName);

        // The new device gets {1}. avDevice, when present, gets {0}; tvDevice then gets null, but
        // it gets {0} when there is no avDevice.
        activityControl.addDevice(device, null, new Integer[]{1});

        if (avDevice != null) {
            activityControl.addDevice(avDevice, null, new Integer[]{0});
            if (tvDevice != null) {
                activityControl.addDevice(tvDevice, null, null);
            }
        }
        else if (tvDevice != null) {
            activityControl.addDevice(tvDevice, null, new Integer[]{0});
        }
        room.addActivity(activityControl);

        if (SocialAccounts.isSamsungSupported(getActivity().getApplicationContext())) {
            SocialAccountSetup accountSetup = new SocialAccountSetup(getActivity().getApplicationContext());
            accountSetup.importDeviceAccount(room, null, activityControl, newDevice);
        }

        if (getActivity() != null)
            ((MainRemoteActivity)getActivity()).setProgressVisible(false);

        // if the current room is the one we just added something to, start the activity
        RoomControl currentRoom = ControlManager.instance.getCurrentRoom();
        // The activity is started on a background thread only when the target room is the current
        // room and the country setting is not a known country.
        if (currentRoom != null && room.getData().getId().equals(currentRoom.getData().getId()) && !CountryUtils.isKnownCountry(Settings2.get(AppSettings.COUNTRY_ISO_CODE)))
            ThreadManager.postNonUi(TAG, "start activity " + activityControl.getData().getName(), new RoomSetupRunnable(this, currentRoom));
    }

    /**
     * Requires codesetId to be set beforehand; results go to IrCodesByCodesetCallback.
     */
    final void loadCodesetList(){
        IrCodesetManager.fetchCodesetsById(codesetId, new IrCodesByCodesetCallback(this, 1));
    }

    /**
     * Does nothing until startDeviceTest has created newDevice. It sends the command, swaps the
     * hint area for the yes/no buttons and logs event 156 with the brand, codeset and command.
     */
    final void sendTestCommand() {
        if (newDevice != null) {
            DeviceUtils.vibrate(getActivity());
            newDevice.sendCommand(testCommand, DeviceUtils.getContextId(getArgs()));
            Logger2.debug(TAG, deviceName + " " + testCommand + " cmd pressed codeIdx:" + codeIdx + "/codesetId:" + codesetId);
            testBtnLayout.setVisibility(View.VISIBLE);
            testMsgLayout.setVisibility(View.GONE);

            int roomtype = room == null ? 1 : room.getData().getPosition();

            // log an event
            new AnalyticsEvent().setEventId(156)
                .setContextId(DeviceUtils.getContextId(getArgs()))
                .setRoomId(String.valueOf(roomtype))
                .setBrand(selectedBrand.getBrandName())
                .setCodeset(String.valueOf(codesetId))
                .setCommand(testCommand)
                .send();
        }
    }

    /**
     * Posts to the main thread so the finish dialog is built on the UI thread even when called
     * from a background callback.
     */
    final void showDelayedDialog() {
        ThreadManager.postMain(TAG, "show dialog", new ShowSetupFinishRunnable(this));
    }

    /**
     * The category is also stored in the arguments under "category". The action bar change only
     * applies when refresh navigates to the pending ViewState.
     */
    private void setActionBarCategory(String category) {
        Bundle args = new Bundle();
        args.putString("text", category);
        arguments.putString("category", category);
        pendingRequest = new ViewState(ActionBarState.ActionBarShown, IndicatorState.IndicatorShown, LogoState.LogoHidden, category, null);
        refresh();
    }

    @Override
    public boolean canGoBack() {

        boolean retval = false;

        if (ignoreBack) {
            ignoreBack = false;
        } else if (flipper.getDisplayedChild() == 2) {
            // go back once on test screen to go back to brands list screen
            if (previousChild >= 0) {
                flipper.setDisplayedChild(previousChild);
                previousChild = -1;
            } else {
                flipper.setDisplayedChild(0);
            }
            if (returnToList) {
                returnToList = true;
            } else {
                showBrandList();
                retval = true;
            }

        } else if (flipper.getDisplayedChild() == 1 && brands != null && brands.size() > 0) {
            if (previousChild >= 0) {
                previousChild = -1;
            }

            flipper.setDisplayedChild(0);
            showBrandList();
            retval = true;

        } else {
            retval = super.canGoBack();
        }

        return retval;

    }

    @Override
    public void onDestroyView() {
        if (otherBrandAdapter!= null) {
            otherBrandAdapter = null;
        }

        if (otherList!= null) {
            otherList = null;
        }

        super.onDestroyView();
    }

    @Override
    public void refresh() {
        if (pendingRequest != null) {
            navigate(pendingRequest);
        }
    }

    final void resetTestState() {
        testStep = 0;
        testCode = "";
    }

    /**
     * Checks the room against ControlManager's rooms by id, skipping rooms without data. A room
     * that is not yet known is added, made current and mirrored as a saved ContentRoom. An
     * existing room is only logged.
     */
    public void finishControlOnlySetup2() {
        boolean isNewRoom = true;
        List<RoomControl> rooms = ControlManager.instance.getRooms();

        if (rooms != null) {
            for (RoomControl control : rooms) {
                if(control.getData()!= null && control.getData().getId().equals(room.getData().getId())){
                    isNewRoom = false;
                    break;
                }
            }
        }

        if(isNewRoom){
            // canStart is called only when there is no current room at all, before this room
            // becomes current.
            if (ControlManager.instance.getCurrentRoom() == null)
                room.canStart();

            ControlManager.instance.addRoom(room, DeviceUtils.getContextId(getArgs()));
            ControlManager.instance.setCurrentRoom(room);

            ContentRoom peelRoom = new ContentRoom(room.getData().getId(), room.getData().getName(), null, room.getData().getPosition(), room.getData().getId());
            ContentRoomManager.getUser().addRoom(peelRoom);
            ContentRoomManager.setCurrentRoom(peelRoom.getId(), false, false, null);
            ContentRoomManager.getUser().save();

            // The IR code cache is reset after a new room is added.
            DeviceUtils.resetIrCodeCache();

            if (SocialAccounts.isSamsungSupported(getActivity().getApplicationContext())) {
                SocialAccountSetup accountSetup = new SocialAccountSetup(getActivity().getApplicationContext());

                // After the add, a room count of 1 means this is the only room, so the account is
                // enabled; when other rooms exist, only this room's account is synced.
                if (ControlManager.instance.getRooms().size() == 1) {
                    accountSetup.setAccountEnabled(true, null, null);
                }
                else {
                    accountSetup.syncRoomAccount(room, (String) null, (AsyncCallback) null);
                }
            }
        }
        else {
            Logger2.debug(TAG, "xxx in finishControlOnlySetup(), already have activity in room");
        }
    }

    public void openControlPad() {
        // done, take user to control pad
        Intent intent = new Intent(getActivity(), ControlPadActivity.class);
        // NEW_TASK together with CLEAR_TASK discards the existing task, so the control pad becomes
        // its only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Built once and reused. It cannot be cancelled by back or by an outside touch, so only the OK
     * button (RetryClickListener) closes it.
     */
    private void showDeviceAddedDialog(Device2 device){

        if(deviceAddedDialog == null){
            deviceAddedDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(getString(StringIds.error))
                    .setMessage(getString(StringIds.label_device_setup_added,device.getBrand() + " " + DeviceUtils.getDeviceTypeName(device.getCategory())))
                    .setPositiveButton(StringIds.ok, new RetryClickListener(this))
                    .setCancelable(false)
                    .create();
        }
        else if(deviceAddedDialog.isShowing()){
            DialogUtils.dismissDialog(deviceAddedDialog);
        }

        deviceAddedDialog.setCanceledOnTouchOutside(false);
        DialogUtils.showDialog(deviceAddedDialog);
    }
}
