/*
 * Guides the user through finding which of a device's inputs an activity uses. Arguments supply a
 * device id, inputs, input names and an activity id. setArgs resolves the room and shows an intro
 * on flipper child 0, whose Next and Back buttons get listener objects. startTesting fills child 1
 * with a pager that has one page per input name, plus arrow and Yes/No buttons. Fields read by
 * those listener classes are package-private. isTabbed turns a back action on the tester, while no
 * test runs, into a return to the intro.
 */
package com.allefen.settings.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.allefen.content.ContentRoomManager;
import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.control.RoomControl;
import com.allefen.model.Input;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.AutoResizeTextView;
import com.allefen.ui.DimenRes;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.DeviceUtils;
import com.allefen.widget.TestBtnViewPager;

import java.util.List;

/**
 * The input selection fragment.
 */
public class InputSelectFragment extends BaseFragment2 {
    /**
     * Current pager position. startTesting resets it to 0, and it builds the "btnView" + index tag
     * used to find page views.
     */
    int index = 0;
    private int pageIndex;
    Button leftButton;
    private Button noButton;
    Button rightButton;
    String inputTitle;
    Button yesButton;
    private AutoResizeTextView helpMsg;
    private Input[] inputs;
    /**
     * One of two fixed codes, chosen by whether the caller was InputSetupFragment.
     */
    int requestCode;
    /**
     * Key of the input last chosen in selectInput; null until then.
     */
    String currentInputId = null;
    List<String> inputNames = null;
    Device2 device;
    private ViewFlipper flipper;
    TestBtnViewPager testPager;
    ActivityControl activity;
    RoomControl roomControl;
    TextView statusMsg, turnOnMsg, questionMsg;
    RelativeLayout testBtnLayout, testMsgLayout;
    private String activityId;
    private ButtonPagerAdapter pagerAdapter;
    ImageView overlayImage;
    /**
     * While true, isTabbed defers to the base class instead of returning to the intro.
     */
    boolean isTestRunning = false;
    private static final String TAG = InputSelectFragment.class.getName();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle b) {
        // The inflated flipper is the fragment's whole view, so showIntro and startTesting find
        // their views through getView.
        flipper = (ViewFlipper) inflater.inflate(LayoutResources.input_config, container, false);
        String id = arguments.getString("id", "");
        device = ControlManager.instance.getDeviceById(id);
        inputTitle = "Input";
        inputs = (Input[]) arguments.getParcelableArray("inputs");
        inputNames = arguments.getStringArrayList("inputNames");
        activityId = arguments.getString("activity_id");
        requestCode = arguments.getString("from", "").equalsIgnoreCase(InputSetupFragment.class.getName()) ? 105 : 151;
        activity = ControlManager.instance.getActivityById(activityId);
        return flipper;
    }

    @Override
    public void onViewStateRestored(final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // After a state restore, setArgs runs again so the room and intro are rebuilt from the
        // stored arguments.
        setArgs(arguments);
    }

    @Override
    public void setArgs(final Bundle bundle) {
        super.setArgs(bundle);
        // Nothing happens until rooms are loaded. A room argument, when present, takes priority
        // over the current room; if neither resolves, the activity's back action is triggered.
        if (ContentRoomManager.roomsLoaded.get()) {
            if ((roomControl = bundle.containsKey("room") ? ControlManager.instance.getRoomById(bundle.getString("room")) :
                    ControlManager.instance.getCurrentRoom()) == null)
                getActivity().onBackPressed();

            showIntro();
        }
    }

    /**
     * Shows the intro screen with the input messages.
     */
    private void showIntro() {
        // Both messages are HTML strings that contain the device's display label. The Next and
        // Back listeners are set again each time the intro appears.
        flipper.setDisplayedChild(0);

        ((TextView) getView().findViewById(ViewIds.input_message)).setText(
                Html.fromHtml(Settings2.get(AppSettings.APP_CONTEXT).getString(
                        StringIds.input_config_message,
                        DeviceUtils.getDisplayLabel(getActivity(), device.getData().getName()))));

        ((TextView) getView().findViewById(ViewIds.input_back_message)).setText(
                Html.fromHtml(Settings2.get(AppSettings.APP_CONTEXT).getString(
                        StringIds.input_config_back_message,
                        DeviceUtils.getDisplayLabel(getActivity(), device.getData().getName()))));
        getView().findViewById(ViewIds.btnNext).setOnClickListener(new InputNextClickListener(this));
        getView().findViewById(ViewIds.btnBack).setOnClickListener(new InputAddedClickListener(this));
    }

    /**
     * start navigating through all inputs of the selected device.
     */
    final void startTesting() {
        // The pager stays invisible and the arrows disabled while the adapter, padding and margins
        // are set up; they are enabled only at the end.
        flipper.setDisplayedChild(1);
        index = 0;
        testPager = (TestBtnViewPager) getView().findViewById(ViewIds.test_btn_viewpager);
        testPager.setEnabledSwipe(true);
        testPager.setVisibility(View.INVISIBLE);
        leftButton = (Button) getView().findViewById(ViewIds.test_pager_left_btn);
        leftButton.setEnabled(false);
        leftButton.setOnClickListener(new PreviousPageClickListener(this));
        rightButton = (Button) getView().findViewById(ViewIds.test_pager_right_btn);
        rightButton.setEnabled(false);
        rightButton.setOnClickListener(new NextPageClickListener(this));
        helpMsg = (AutoResizeTextView) getView().findViewById(ViewIds.testing_turn_on_msg);
        helpMsg.setText(Settings2.get(AppSettings.APP_CONTEXT).getString(
                StringIds.input_config_help_message,
                DeviceUtils.getDisplayLabel(Settings2.get(AppSettings.APP_CONTEXT), device.getData().getName())));
        questionMsg = (TextView) getView().findViewById(ViewIds.test_question_msg);
        questionMsg.setText(Settings2.get(
                AppSettings.APP_CONTEXT).getString(StringIds.activity_msg, activity.getData().getName()));
        testBtnLayout = (RelativeLayout) getView().findViewById(ViewIds.layout_test_btn);
        testMsgLayout = (RelativeLayout) getView().findViewById(ViewIds.layout_test_msg);
        testBtnLayout.setVisibility(View.GONE);
        testMsgLayout.setVisibility(View.GONE);
        turnOnMsg = (TextView) getView().findViewById(ViewIds.turn_on_msg);
        // Messages are numbered from 1, while index starts at 0.
        turnOnMsg.setText(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.input_ok_message, 1));
        overlayImage = (ImageView) getView().findViewById(ViewIds.test_pager_right_btn_overlay);
        overlayImage.setVisibility(View.VISIBLE);
        statusMsg = (TextView) getView().findViewById(ViewIds.test_status_msg);
        statusMsg.setText(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.button_pos, 1));
        yesButton = (Button) getView().findViewById(ViewIds.yes_btn);
        noButton = (Button) getView().findViewById(ViewIds.no_btn);
        yesButton.setOnClickListener(new ConfirmInputClickListener(this));
        noButton.setOnClickListener(new ForwardPageClickListener(this));

        // One page per input name, so inputNames must be non-null before testing starts.
        pagerAdapter = new ButtonPagerAdapter(this, inputNames.size());
        testPager.setAdapter(pagerAdapter);
        // Horizontal padding of twice the margin, with clipping turned off, lets neighbouring
        // pages show at the sides of the current one.
        testPager.setPadding(getResources().getDimensionPixelSize(DimenRes.test_btn_pager_margin) * 2, 0,
                getResources().getDimensionPixelOffset(DimenRes.test_btn_pager_margin) * 2, 0);
        testPager.setClipToPadding(false);
        testPager.setPageMargin(getResources().getDimensionPixelSize(DimenRes.test_btn_pager_margin));
        testPager.setClipChildren(false);

        // Keeps up to 3 pages on each side of the current page alive.
        testPager.setOffscreenPageLimit(3);
        testPager.setVisibility(View.VISIBLE);
        leftButton.setEnabled(true);
        rightButton.setEnabled(true);
        // The page at index shows its large view and hides its small one, which marks it as the
        // current input.
        testPager.findViewWithTag("btnView" + index).findViewById(ViewIds.test_other_btn_large_view).setVisibility(View.VISIBLE);
        testPager.findViewWithTag("btnView" + index).findViewById(ViewIds.test_other_btn_small_view).setVisibility(View.GONE);
        testPager.setOnPageChangeListener(new PagerPageChangeListener(this));
   }

    @Override
    public void refresh() {
        // The title names the device's display label and is built only while pendingRequest is
        // null.
        if (pendingRequest == null)
            pendingRequest = new ViewState(
                    ActionBarState.ActionBarShown,
                    IndicatorState.IndicatorShown,
                    LogoState.LogoHidden,
                    Settings2.get(AppSettings.APP_CONTEXT).getString(
                            StringIds.input_configure_title, DeviceUtils.getDisplayLabel(getActivity(), device.getData().getName())),
                    null);

        navigate(pendingRequest);
    }

    @Override
    public boolean isTabbed() {
        // On the tester with no test running, back returns to the intro, resets pageIndex to -1
        // and reports the event as handled.
        if (flipper.getDisplayedChild() == 1 && !isTestRunning) {
            if (pageIndex >= 0)
                pageIndex = -1;
            flipper.setDisplayedChild(0);
            showIntro();
            return true;
        } else {
            return super.isTabbed();
        }
    }

    /**
     * position indexes the inputs array, so it must be within its bounds. When no device matched
     * the id, nothing happens.
     */
    final void selectInput(int position) {
        if (device != null) {
            DeviceUtils.hideKeyboard(getActivity());
            // Sets the device state to the chosen input's key, keeps that key, and reveals the
            // test button area while hiding the message area.
            device.setState(inputs[position].getKey());
            currentInputId = inputs[position].getKey();
            testBtnLayout.setVisibility(View.VISIBLE);
            testMsgLayout.setVisibility(View.GONE);
        }
    }
}
