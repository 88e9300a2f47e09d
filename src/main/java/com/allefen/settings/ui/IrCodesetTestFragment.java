/*
 * Drives a screen where the user tries candidate IR codesets for one command of a device and keeps
 * the one that works. onCreateView reads the device, command, brand and candidate list from the
 * arguments. onActivityCreated records the device's stored codeset for that command as a baseline
 * and, when a brand is present, setupViews builds a pager with one page per candidate. Selecting a
 * page installs that candidate on the device under the command name, and loadCurrentCodeset sends
 * it and records the values sent. Confirming calls finishTest, which starts a callback chain
 * (IrDbUpdateCallback, CodesetIdCallback, CodesetSaveCallback) that reads this fragment's
 * package-visible fields, and then leaves the screen.
 */
package com.allefen.settings.ui;

import com.allefen.ui.LayoutResources;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.content.ContentRoomManager;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.control.IrCodesetManager;
import com.allefen.data.DataManager;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.ir.model.Brand;
import com.allefen.ir.model.IrCodeset;
import com.allefen.main.MainRemoteActivity;
import com.allefen.ui.AutoResizeTextView;
import com.allefen.ui.DimenRes;
import com.allefen.ui.DrawableIds;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.DeviceNames;
import com.allefen.util.DeviceUtils;
import com.allefen.util.DialogUtils;
import com.allefen.util.Logger2;
import com.allefen.util.json.GsonProvider;
import com.allefen.widget.TestBtnViewPager;

import java.util.List;

public class IrCodesetTestFragment extends BaseFragment2 {
    ///////////////////////////////////////////////////////////////////////////
    // Constants
    ///////////////////////////////////////////////////////////////////////////
    static final String TAG = IrCodesetTestFragment.class.getName();


    ///////////////////////////////////////////////////////////////////////////
    // Variables
    ///////////////////////////////////////////////////////////////////////////
    /**
     * View being inflated
     */
    View rootView;

    /**
     * The testing device.
     */
    Device2 device = null;

    /**
     * Page whose button view is currently enlarged. PagerChangeListener treats it as the previous
     * page to shrink and then sets it to the new position.
     */
    int pageIdx = 0;

    /**
     * Reset to false in setupViews; while it stays false, NextClickListener shows the help overlay
     * instead of advancing when the pager is on page 3.
     */
    boolean helpShown = false;

    /**
     * The arrows step the pager by -1 and +1 through CodesetPageStepListener; PagerChangeListener
     * switches their visibility as pages scroll.
     */
    Button leftBtn, rightBtn;
    private AutoResizeTextView hintMsg;
    TextView questionMsg;
    TestBtnViewPager viewPager;

    /**
     * The two layouts are switched as a pair so that one is shown and the other gone: the yes/no
     * buttons appear after a code has been sent, and the message layout appears otherwise.
     */
    RelativeLayout layoutTestBtn, layoutTestMsg;
    TextView turnOnMsg;
    /**
     * Shown on the first page only; onPageSelected hides it for any position above 0.
     */
    ImageView rightBtnOverlay;
    /**
     * Shows the 1-based button position; a long press appends the codeset id in parentheses.
     */
    TextView statusMsg;
    private ImageView visualView;
    Button yesButton;
    private Button noButton;

    /**
     * A list of button codesets
     */
    List<IrCodeset> codesets;

    /**
     * Index into codesets of the candidate under test, kept equal to the selected page position.
     */
    int codeIdx;

    /**
     * Database ID of currently tested codeset.
     */
    int codesetId;

    /**
     * Codeset ID of the device when the test started.
     */
    int deviceCodesetId = -1;

    /**
     * The device command being tested
     */
    String commandName;

    /**
     * The name of the device's command.
     */
    private String functionName;

    /**
     * The ids that were used for the tested functionName
     */
    int ues = -1;
    /**
     * Paired with ues; taken from the device's stored codeset for the command when the test starts
     * and reported as the original value.
     */
    String functionId;

    /**
     * The frequency that was used for the tested functionName
     */
    private String frequency;

    /**
     * The irCode that was used for the tested functionName
     */
    private String irCode;

    /**
     * The irCode of the codeset under test
     */
    String testIrCode;

    /**
     * The frequency of the codeset under test
     */
    String testFrequency;

    /**
     * The ids of the codeset under test
     */
    int testUes = -1;
    /**
     * Filled by loadCurrentCodeset from the candidate that was just sent, and reported as the used
     * function id.
     */
    String testFunctionId;

    /**
     * The command to use for display
     */
    String displayCommand;

    /**
     * Parsed from the "brand" JSON argument; if it is absent, setupViews never runs and the view
     * fields stay unbound.
     */
    Brand brand;

    private AlertDialog dialog = null;

    /**
     * 1 or 0 depending on whether the starting codeset was an input command; it is copied onto
     * each candidate as it is installed.
     */
    int inputFlag = 0;

    /**
     * Set when the device had no codeset for the command at start; it makes finishTest write the
     * result even when no baseline can be compared.
     */
    private boolean missingIrCode = false;

    /**
     * The new Id that should be saved to the datbase
     */
    int savedId = 0;

    /**
     * Grows by one id each time loadCurrentCodeset runs and is passed to the setup-failed screen
     * as the list of codesets tried.
     */
    String codesetHistory = "";

    /**
     * Read from the "curCodeset" argument, defaulting to -1, and used only in the failure report.
     */
    int curCodeset;

    private boolean pending = false;

    private CodesetTestPagerAdapter pagerAdapter;

    ///////////////////////////////////////////////////////////////////////////
    // Super Methods
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutResources.remote_ir_codeset_test, container, false);

        // An absent "id" argument looks up an empty id; if no device is found, onActivityCreated
        // leaves the screen.
        device = ControlManager.instance.getDeviceById(arguments.getString("id", ""));

        commandName = arguments.getString("cmd");
        // The alias is resolved only for the labels shown to the user; commandName keeps the raw
        // name used as the codeset key.
        displayCommand = IrCodesetManager.hasNumberAlias(commandName) ? IrCodesetManager.resolveNumberAlias(commandName) : commandName;

        if (arguments.getString("brand") != null)
            brand = GsonProvider.getGson().fromJson(arguments.getString("brand"), Brand.class);

        // With no list or an empty string, codesets stays null, and setupViews then shows the
        // feedback screen instead of the pager.
        if (!TextUtils.isEmpty(arguments.getString("codesetlist"))) {
            codesets = GsonProvider.getGson().fromJson(arguments.getString("codesetlist"), new CodesetListTypeToken(this).getType());
        }

        curCodeset = arguments.getInt("curCodeset", -1);

        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Everything below dereferences the device, the command and the device's codeset map, so
        // the screen is closed before any of that runs if one is missing.
        if (device == null || commandName == null || device.getCodesets() == null) {
            getActivity().onBackPressed();
        } else {
            setTitle(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.remote_ir_code_test_title, DeviceNames.getCommandLabel(displayCommand, Settings2.get(AppSettings.APP_CONTEXT))));

            visualView = (ImageView) rootView.findViewById(ViewIds.tv_visual);
            // pick the drawing by device type
            switch (device.getData().getVersion()) {
                case 2:
                case 20:
                    visualView.setImageResource(DrawableIds.test_stb_drawing);
                    break;
                case 3:
                    visualView.setImageResource(DrawableIds.test_dvd_drawing);
                    break;
                case 4:
                    visualView.setImageResource(DrawableIds.test_bluray_drawing);
                    break;
                case 5:
                    visualView.setImageResource(DrawableIds.test_av_drawing);
                    break;
                case 10:
                    visualView.setImageResource(DrawableIds.test_projector_drawing);
                    break;
                case 18:
                    visualView.setImageResource(DrawableIds.psr_test_ac_drawing);
                    break;
                // Any version not listed above falls back to the TV drawing.
                default:
                    visualView.setImageResource(DrawableIds.test_tv_drawing);
            }

            // Snapshot taken before any candidate is installed. finishTest uses it as the key for
            // the write, and isTabbed uses it to restore the device state.
            deviceCodesetId = device.getId();
            // Captures the baseline frequency, IR code, ues and function id. finishTest compares
            // the tested values against frequency and irCode to decide whether anything changed.
            if (device.getCodesets().get(commandName) != null) {
                frequency = device.getCodesets().get(commandName).getUesData().getFrequency();
                irCode = device.getCodesets().get(commandName).getIrCode();
                ues = device.getCodesets().get(commandName).getUes();
                functionId = device.getCodesets().get(commandName).getFunctionId();
                functionName = device.getCodesets().get(commandName).getFunctionName();
                inputFlag = device.getCodesets().get(commandName).isInput() ? 1 : 0;
                Logger2.debug(TAG, device.getBrand() + " def FnName:" + functionName + " UES:" + String.valueOf(ues)
                        + " codesetid:" + String.valueOf(deviceCodesetId)
                        + " isInput:" + String.valueOf(inputFlag)
                        + " IR freuency: " + frequency + "," + irCode);
            } else {
                missingIrCode = true;
            }

            if (brand != null) {
                setupViews();
            }

            new AnalyticsEvent()
                    .setEventId(655)
                    .setContextId(105)
                    .setDeviceType(device.getCategory())
                    .setCommand(commandName)
                    .setBrand(device.getBrand());
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Re-runs the room check below after a restore, because the room may have been removed
        // while the screen was away.
        setArgs(arguments);
    }

    @Override
    public void setArgs(Bundle args) {
        super.setArgs(args);
        // The check runs only once rooms are loaded. It looks up the room named by the "room"
        // argument, or the current room if that argument is absent, and closes the screen if that
        // room no longer exists.
        if (ContentRoomManager.roomsLoaded.get()
                && (args.containsKey("room") ? ControlManager.instance.getRoomById(args.getString("room")) : ControlManager.instance.getCurrentRoom()) == null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the pending action bar state each time the screen comes back to the front.
        refresh();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Finds <code>Views</code> by id and creates listeners for them.
     */
    private void setupViews() {
        helpShown = false;
        pageIdx = 0;

        viewPager = (TestBtnViewPager) rootView.findViewById(ViewIds.test_btn_viewpager);
        viewPager.setEnabledSwipe(true);
        // Kept hidden and its arrows disabled until a non-empty candidate list has been wired in
        // below.
        viewPager.setVisibility(View.INVISIBLE);

        leftBtn = (Button) rootView.findViewById(ViewIds.test_pager_left_btn);
        leftBtn.setEnabled(false);
        leftBtn.setOnClickListener(new CodesetPageStepListener(this, -1));

        rightBtn = (Button) rootView.findViewById(ViewIds.test_pager_right_btn);
        rightBtn.setEnabled(false);
        rightBtn.setOnClickListener(new CodesetPageStepListener(this, 1));

        hintMsg = (AutoResizeTextView) rootView.findViewById(ViewIds.testing_turn_on_msg);
        hintMsg.setText(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.remote_ir_code_test_hint, DeviceUtils.getDeviceTypeName(Settings2.get(AppSettings.APP_CONTEXT), device.getData().getVersion())));
        questionMsg = (TextView) rootView.findViewById(ViewIds.test_question_msg);
        questionMsg.setText(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.testing_question_work));

        layoutTestBtn = (RelativeLayout) rootView.findViewById(ViewIds.layout_test_btn);
        layoutTestMsg = (RelativeLayout) rootView.findViewById(ViewIds.layout_test_msg);

        // The screen starts on the message layout; the yes/no buttons appear only after
        // loadCurrentCodeset has sent a code.
        layoutTestBtn.setVisibility(View.GONE);
        layoutTestMsg.setVisibility(View.VISIBLE);

        turnOnMsg = (TextView) rootView.findViewById(ViewIds.turn_on_msg);
        turnOnMsg.setText(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.remote_ir_code_test_message, DeviceNames.getCommandLabel(displayCommand, Settings2.get(AppSettings.APP_CONTEXT))));
        rightBtnOverlay = (ImageView) rootView.findViewById(ViewIds.test_pager_right_btn_overlay);
        rightBtnOverlay.setVisibility(View.VISIBLE);

        statusMsg = (TextView) rootView.findViewById(ViewIds.test_status_msg);
        statusMsg.setText(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.button_pos, 1));


        statusMsg.setOnLongClickListener(new StatusLongClickListener(this));

        yesButton = (Button) rootView.findViewById(ViewIds.yes_btn);
        noButton = (Button) rootView.findViewById(ViewIds.no_btn);
        yesButton.setOnClickListener(new CodesetYesClickListener(this));
        noButton.setOnClickListener(new NextClickListener(this));

        codeIdx = 0;

        if (getActivity() != null)
            ((MainRemoteActivity) getActivity()).setProgressVisible(false);

        codesetHistory = "";

        // A missing or empty list skips the pager entirely and shows the missing-code screen instead.
        if (codesets != null && !codesets.isEmpty()) {
            // Cache the first codeset on the device.
            commandName = codesets.get(0).getFunctionName();
            // Candidate ids are strings parsed as integers; a non-numeric id throws
            // NumberFormatException here.
            codesetId = Integer.parseInt(codesets.get(0).getId());
            codesets.get(0).setInputFlag((inputFlag == 1) ? "Y" : "N");
            // Installing the first candidate under its function name means the next command sent
            // for that name uses this codeset.
            device.getData().putCodeset(commandName, codesets.get(0));

            pagerAdapter = new CodesetTestPagerAdapter(this, codesets.size());
            viewPager.setAdapter(pagerAdapter);

            // The padding on each side is twice the page margin, and with clipping turned off the
            // neighbouring pages stay partly visible around the current one.
            viewPager.setPadding(Settings2.get(AppSettings.APP_CONTEXT).getResources().getDimensionPixelSize(DimenRes.test_btn_pager_margin) * 2, 0, Settings2.get(AppSettings.APP_CONTEXT).getResources().getDimensionPixelOffset(DimenRes.test_btn_pager_margin) * 2, 0);
            viewPager.setClipToPadding(false);
            viewPager.setClipChildren(false);
            viewPager.setPageMargin(Settings2.get(AppSettings.APP_CONTEXT).getResources().getDimensionPixelSize(DimenRes.test_btn_pager_margin));
            // Keeping up to 3 pages alive on each side lets the lookups by the tag "btnView" plus
            // an index find nearby page views.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setVisibility(View.VISIBLE);

            leftBtn.setEnabled(true);
            rightBtn.setEnabled(false);

            // Enlarges the first page's button only if its view already exists; otherwise this
            // step is skipped.
            View view = viewPager.findViewWithTag("btnView" + pageIdx);
            if (view != null) {
                view.findViewById(ViewIds.test_other_btn_large_view).setVisibility(View.VISIBLE);
                view.findViewById(ViewIds.test_other_btn_small_view).setVisibility(View.GONE);
            }

            viewPager.addOnPageChangeListener(new PagerChangeListener(this));
        } else {
            // With no candidates, the user is sent to feedback with the brand name, device type
            // and command instead of testing.
            Logger2.error(TAG, "codeset is empty");
            DeviceUtils.openFeedback(getActivity(), brand.getBrandName(), DeviceUtils.getDeviceTypeName(getActivity(), device.getData().getVersion()), commandName, null, IrCodesetTestFragment.class.getName());
        }
    }

    /**
     * Hides progress, starts the asynchronous write when needed, and leaves the screen right away;
     * the callback chain keeps a reference to this fragment and reads its fields when each step
     * completes.
     */
    final void finishTest() {
        if (getActivity() != null)
            ((MainRemoteActivity) getActivity()).setProgressVisible(false);

        // Example: with missingIrCode false, deviceCodesetId 7, the same frequency and a different
        // IR code, the write runs; with deviceCodesetId -1, it runs only if missingIrCode is set.
        if (missingIrCode ||
                ((!testFrequency.equals(frequency) || !testIrCode.equals(irCode))
                        && deviceCodesetId > -1)) {
            // Writes the candidate now installed on the device under commandName, keyed by the
            // starting codeset id and the original ues.
            DataManager.getInstance().updateIrCodeForCommand(deviceCodesetId, ues, commandName, device.getCodesets().get(commandName), new IrDbUpdateCallback(this));
        }

        getActivity().onBackPressed();
    }


    /**
     * Set the title
     *
     * @param title string for the title
     */
    private void setTitle(String title) {
        // Stores the requested action bar state as pendingRequest, which refresh then applies.
        pendingRequest = new ViewState(ActionBarState.ActionBarShown, IndicatorState.IndicatorShown, LogoState.LogoHidden, title, null);
        refresh();
    }

    @Override
    public void refresh() {
        // Falls back to the add-device title when no state has been requested yet.
        if (pendingRequest == null)
            pendingRequest = new ViewState(ActionBarState.ActionBarShown, IndicatorState.IndicatorShown, LogoState.LogoHidden, getString(StringIds.title_add_device), null);

        navigate(pendingRequest);
    }

    /**
     * Works on whichever candidate is currently installed on the device under commandName, and
     * does nothing if the device or that codeset is missing.
     */
    final void loadCurrentCodeset() {
        if (device != null
                && device.getCodesets().get(commandName) != null) {
            testFrequency = device.getCodesets().get(commandName).getUesData().getFrequency();
            testFunctionId = device.getCodesets().get(commandName).getFunctionId();
            testUes = device.getCodesets().get(commandName).getUes();
            testIrCode = device.getCodesets().get(commandName).getIrCode();
            // The command is sent only when both frequency and IR code are non-empty, but the id
            // is still added to the history and the yes/no buttons still appear.
            if (!TextUtils.isEmpty(testFrequency) && !TextUtils.isEmpty(testIrCode)) {
                DeviceUtils.vibrate(getActivity());
                String irName = commandName;
                // Sends under the reverse-aliased name when one exists, while the codeset stays
                // stored under commandName.
                if (IrCodesetManager.hasReverseAlias(commandName))
                    irName = IrCodesetManager.resolveReverseAlias(commandName);
                device.sendCommand(irName, 112);
            }
            Logger2.debug(TAG, "test frequency: " + testFrequency + ", " + testIrCode);
            codesetHistory = DeviceUtils.appendCodesetId(codesetHistory, codesetId);
            statusMsg.setVisibility(View.VISIBLE);

            layoutTestBtn.setVisibility(View.VISIBLE);
            layoutTestMsg.setVisibility(View.GONE);
            Logger2.debug(TAG, "device cmd pressed codeIdx:" + codeIdx + "/codesetId:" + codesetId);
        }
    }

    @Override
    public boolean isTabbed() {
        // Returns the device to the codeset state it had when the test started, but only when that
        // id was captured (above -1).
        if (device != null && deviceCodesetId > -1) {
            device.setCodesetState(deviceCodesetId);
        }
        return super.isTabbed();
    }

    @Override
    public void onStop() {
        DeviceUtils.hideKeyboard(getActivity(), getActivity().getWindow().getDecorView());
        if (dialog != null && dialog.isShowing()) {
            DialogUtils.dismissDialog(dialog);
        }
        super.onStop();
    }
}
