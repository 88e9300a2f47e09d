/*
 * Shows one of two forms inside a ViewFlipper and sends what the user entered. Opened from
 * settings, it shows a general feedback form; otherwise it shows a request about missing or
 * non-working IR codes. onCreate copies the caller's arguments into fields, onCreateView and
 * initViews bind the form chosen by fromSettings, and the send menu item dispatches to
 * sendFeedback or sendRequest. sendRequest logs an analytics event and navigates away at once.
 * sendFeedback saves the email and issue type to the default shared preferences and hands this
 * fragment to a FeedbackReportTask, which reads the views and writes back fields such as
 * feedbackDesc, issueTag and pendingRequest.
 */
package com.allefen.settings.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.analytics.AnalyticsTracker;
import com.allefen.apiv2.client.PeelCloud;
import com.allefen.content.ContentRoomManager;
import com.allefen.main.MainRemoteActivity;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.setup.JitSetupFragment;
import com.allefen.ui.ControlPadActivity;
import com.allefen.ui.ControlPadFragment;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.ResourceIds;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.AdjustResizeHelper;
import com.allefen.util.DeviceNames;
import com.allefen.util.DeviceUtils;
import com.allefen.util.DialogUtils;
import com.allefen.util.InputValidator;
import com.allefen.util.SystemInfo;
import com.allefen.util.ThreadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for sending feedback or requesting missing IR codes.
 */
public class FeedbackFragment extends BaseFragment2 {

    /**
     * These fields are package-private so FeedbackReportTask can read the entered text. modelInput
     * is bound in both modes; the other three are bound only when fromSettings is set.
     */
    EditText emailInput, subjectInput, descInput, modelInput;
    private TextView modelTitle;
    /**
     * Created by FeedbackConfirmTask; onStop dismisses it if it is still showing.
     */
    AlertDialog confirmDialog;
    /**
     * The root container whose children hold the forms and the post-send screen; initViews and
     * FeedbackConfirmTask both look views up through it.
     */
    ViewFlipper flipper;
    private String feedbackSubject;
    /**
     * Starts as the caller's argument, which prefills the description box, and is later
     * overwritten by FeedbackReportTask with the assembled report body.
     */
    String feedbackDesc;
    private String feedbackDevice, curCodeset, testedCodeset;
    private String feedbackBrand;
    /**
     * A non-null value puts the settings form into model mode. The issue type spinner and its
     * label are hidden, a model number is required instead of a description, and the value itself
     * is the toast text when the model is missing.
     */
    String feedbackModel;
    /**
     * True when passbackFragmentClazz names ControlPadFragment or IrCodesetTestFragment. It
     * selects the wording, the analytics source, where sendRequest goes afterwards, and the result
     * isTabbed reports.
     */
    private boolean fromControlPad = false;
    /**
     * Set in onAttach and passed to the keyboard helpers.
     */
    Activity activity = null;
    private boolean fromSettings = false, fromSetup = false;
    /**
     * Written by FeedbackReportTask from the spinner selection; issueTag goes into the ticket tags
     * and subject.
     */
    String issueTag, issueType;
    Spinner issueTypeSpinner;
    String platform;
    private String feedbackCommand;
    /**
     * Fully qualified class name of the calling fragment, or empty when absent, so the
     * equalsIgnoreCase checks in onCreate never see null.
     */
    private String passbackFragmentClazz;

    static final String TAG = FeedbackFragment.class.getName();

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // String arguments that feed TextUtils checks or string building default to empty strings.
        // feedbackSubject, feedbackDesc and feedbackModel default to null, because null carries
        // meaning for them.
        fromSettings = arguments.getBoolean("fromSettings", false);
        feedbackSubject = arguments.getString("feedback_subject", null);
        feedbackDesc = arguments.getString("feedback_desc", null);
        passbackFragmentClazz = arguments.getString("passbackFragmentClazz", "");
        // The match ignores case. For example, a passbackFragmentClazz equal to JitSetupFragment's
        // class name sets only fromSetup, and an empty string sets neither flag.
        fromControlPad = passbackFragmentClazz.equalsIgnoreCase(ControlPadFragment.class.getName()) ||
                passbackFragmentClazz.equalsIgnoreCase(IrCodesetTestFragment.class.getName());
        fromSetup = passbackFragmentClazz.equalsIgnoreCase(JitSetupFragment.class.getName());
        feedbackModel = arguments.getString("feedback_model", null);
        feedbackDevice = arguments.getString("feedback_device", "");
        feedbackBrand = arguments.getString("feedback_brand", "");
        curCodeset = arguments.getString("curCodeset", "");
        testedCodeset = arguments.getString("testedCodeset", "");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources.feedback, container, false);
        flipper = (ViewFlipper) view.findViewById(ViewIds.flipper);
        // initViews looks up both layouts inside flipper, so it must run after flipper is
        // assigned.
        initViews();
        AdjustResizeHelper.attach(getActivity());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the action bar state every time the fragment becomes visible.
        refresh();
    }

    @Override
    public void onStop() {
        // Closes the soft keyboard and any open confirmation dialog before the fragment stops.
        DeviceUtils.hideKeyboard(activity, getActivity().getWindow().getDecorView());
        if (confirmDialog != null && confirmDialog.isShowing())
            DialogUtils.dismissDialog(confirmDialog);
        super.onStop();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Sets the category title that refresh puts in the action bar. The control pad case wins
        // over the missing-code case; when neither applies, the caller's own category argument is
        // kept.
        if (fromControlPad) {
            arguments.putString("category", getString(StringIds.troubleshootbtn_title));
        } else if (feedbackSubject != null && feedbackDesc != null) {
            arguments.putString("category", getString(StringIds.request_ircode_missing_title, feedbackDevice));
        }
    }

    private void sendRequest() {
        // The model number is the only required field here; an empty one shows a toast and nothing
        // is sent.
        if (TextUtils.isEmpty(modelInput.getText())) {
            Toast.makeText(getActivity(), getString(StringIds.enter_model_name), Toast.LENGTH_LONG).show();
        } else {
            DeviceUtils.hideKeyboard(activity, modelInput);
            int deviceType = DeviceUtils.getDeviceType(feedbackDevice, getActivity());
            // The event and context ids are fixed values. The source string records which entry
            // point opened the form, based on fromControlPad.
            AnalyticsEvent event = new AnalyticsEvent().setEventId(652)
                    .setCountryCode(Settings2.get(AppSettings.COUNTRY_ISO_CODE).name())
                    .setDeviceType(deviceType)
                    .setBrand(feedbackBrand)
                    .setAppVersion(SystemInfo.getVersionName())
                    .setModel(modelInput.getText().toString())
                    .setSource(fromControlPad ? "IR Codeset Missing Button" : "IR Codes Not Working")
                    .setUserId(ContentRoomManager.getSavedUserId())
                    .setContextId(105);

            // A provider id is added only for device type 2, and only when the current room has a
            // library.
            if (deviceType == 2 && ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId()) != null)
                event.setProviderId(ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId()).getId());

            // Optional fields are set only when non-empty. feedbackCommand is null unless
            // initViews set it in control pad mode, and TextUtils.isEmpty covers both null and
            // empty.
            if (!TextUtils.isEmpty(curCodeset))
                event.setCodeset(curCodeset);

            if (!TextUtils.isEmpty(testedCodeset))
                event.setTestedCodeset(testedCodeset);

            if (!TextUtils.isEmpty(feedbackCommand))
                event.setCommand(feedbackCommand);

            AnalyticsTracker.getInstance().sendImmediately(event);
            // Control pad callers get a fresh ControlPadActivity in a cleared task. Other callers
            // go back through FragmentNavigator using this fragment's tag.
            if (fromControlPad) {
                Intent intent = new Intent(getActivity(), ControlPadActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                FragmentNavigator.popBackStackTo(TAG, getActivity());
            }
        }
    }

    private void initViews() {
        LinearLayout layoutFeedback = (LinearLayout) flipper.findViewById(ViewIds.feedback_form_screen);
        LinearLayout layoutRequest = (LinearLayout) flipper.findViewById(ViewIds.requestcodelayout);
        // In the request form, only modelInput and modelTitle are bound, so emailInput,
        // subjectInput, descInput and issueTypeSpinner stay null outside settings mode.
        if (fromSettings) {
            layoutRequest.setVisibility(View.GONE);
            layoutFeedback.setVisibility(View.VISIBLE);
            emailInput = (EditText) layoutFeedback.findViewById(ViewIds.msg_email);
            DeviceUtils.showKeyboard(activity, TAG, emailInput, 450L);
            emailInput.requestFocus();
            subjectInput = (EditText) layoutFeedback.findViewById(ViewIds.msg_subject);
            subjectInput.setText(TextUtils.isEmpty(feedbackSubject) ? "" : feedbackSubject);
            descInput = (EditText) layoutFeedback.findViewById(ViewIds.msg_desc);
            descInput.setText(TextUtils.isEmpty(feedbackDesc) ? "" : feedbackDesc);
            // Prefills the email last saved by sendFeedback under user_email.
            emailInput.setText(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("user_email", ""));
            modelInput = (EditText) layoutFeedback.findViewById(ViewIds.zendeskmodel);
            modelTitle = (TextView) layoutFeedback.findViewById(ViewIds.zendeskmodeltitle);
            // Fills the title's format placeholder with an empty string.
            modelTitle.setText(String.format(getString(StringIds.model_number), ""));
            issueTypeSpinner = (Spinner) layoutFeedback.findViewById(ViewIds.spinner_issue_type);
            // The spinner keeps its adapter even when hidden, because sendFeedback and
            // FeedbackReportTask read its selection in both settings modes.
            if (feedbackModel != null) {
                issueTypeSpinner.setVisibility(View.GONE);
                View label = layoutFeedback.findViewById(ViewIds.feedback_label);
                label.setVisibility(View.GONE);
            }
            // Touching the spinner hides the soft keyboard before the list opens.
            issueTypeSpinner.setOnTouchListener(new FeedbackTouchListener(this));

            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                    getActivity(), ResourceIds.issue_types, LayoutResources.issue_type_spinner_item);
            issueTypeSpinner.setAdapter(adapter);
        } else {
            layoutRequest.setVisibility(View.VISIBLE);
            layoutFeedback.setVisibility(View.GONE);
            TextView helpUrl = (TextView) flipper.findViewById(ViewIds.peel_help_url);
            TextView feedbackIntro = (TextView) flipper.findViewById(ViewIds.feedback_intro);
            modelInput = (EditText) flipper.findViewById(ViewIds.model_num);
            modelInput.requestFocus();
            DeviceUtils.showKeyboard(activity, TAG, modelInput, 450L);
            modelTitle = (TextView) flipper.findViewById(ViewIds.model_title);
            modelTitle.setText(String.format(getString(StringIds.brand_model_number), feedbackBrand, feedbackDevice));
            modelInput.setHint(getString(StringIds.enter_dev_model_hint));
            // The non-control-pad intro names the device and makes the help link clickable. The
            // control pad intro names the brand, device and failing command, and hides the help
            // link.
            if (!fromControlPad) {
                feedbackIntro.setText(String.format(getString(StringIds.peel_help_desc_new), feedbackDevice));
                helpUrl.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                feedbackCommand = arguments.getString("feedback_command", "");
                // Underscores become spaces before display and analytics; for example, a command
                // argument VOLUME_UP becomes "VOLUME UP".
                feedbackCommand = feedbackCommand.replaceAll("_", " ");
                feedbackIntro.setText(String.format(getString(StringIds.troubleshootbtn_not_working_title),
                        feedbackBrand, feedbackDevice, DeviceNames.getCommandLabel(feedbackCommand, getActivity())));
                helpUrl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sending requires a connection, otherwise the offline message is shown; fromSettings
        // picks which send path runs.
        if (item.getItemId() == ViewIds.menu_send) {
            if (!PeelCloud.isOffline()) {
                if (fromSettings)
                    sendFeedback();
                else
                    sendRequest();
            } else {
                DeviceUtils.showOfflineMessage(getActivity());
            }
        }

        // Every menu item is reported as handled, including ones other than send.
        return true;
    }

    @Override
    public void onViewStateRestored(final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        refresh();
    }

    @Override
    public void refresh() {
        // The default state with a send item is built only while pendingRequest is null. Once
        // FeedbackConfirmTask stores its own state without menu items, later refreshes keep that
        // one.
        if (pendingRequest == null) {
            List<Integer> menuItems = new ArrayList<>();
            menuItems.add(ViewIds.menu_send);

            pendingRequest = new ViewState(
                    ActionBarState.ActionBarShown,
                    IndicatorState.IndicatorShown,
                    LogoState.LogoHidden,
                    arguments.getString("category"),
                    menuItems);
        }

        navigate(pendingRequest);
    }

    private void sendFeedback() {
        // Checks run in order and stop at the first failure: a valid email, then either a model
        // number in model mode or a description and a chosen issue type otherwise. The issue check
        // compares the selection text with the prompt string.
        if (!InputValidator.isValidEmail(emailInput.getText().toString())) {
            Toast.makeText(getActivity(), StringIds.enter_valid_email, Toast.LENGTH_LONG).show();
        } else if (feedbackModel != null && modelInput.getText().length() == 0) {
            Toast.makeText(getActivity(), feedbackModel, Toast.LENGTH_LONG).show();
        } else if (feedbackModel == null && descInput.getText().length() == 0) {
            Toast.makeText(getActivity(), getString(StringIds.enter_desc), Toast.LENGTH_LONG).show();
        } else if (feedbackModel == null && issueTypeSpinner != null && issueTypeSpinner.getSelectedItem().toString().equals(getString(StringIds.issue_prompt))) {
            Toast.makeText(getActivity(), getString(StringIds.issue_prompt), Toast.LENGTH_LONG).show();
        } else if (!PeelCloud.isOffline()) {
            if (getActivity() != null)
                ((MainRemoteActivity) getActivity()).setProgressVisible(true);
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(descInput.getWindowToken(), 0);

            // The email and issue type are saved before the task starts, and FeedbackReportTask
            // reads issue_type back from these same preferences.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            issueType = issueTypeSpinner.getSelectedItem().toString();
            prefs.edit().putString("user_email", emailInput.getText().toString()).apply();
            prefs.edit().putString("issue_type", issueType).apply();

            // The task reads this fragment's views and then posts FeedbackConfirmTask, which hides
            // the progress indicator shown above.
            ThreadManager.submitTask(TAG, "report feedback", new FeedbackReportTask(this, prefs));
        }
    }

    @Override
    public boolean isTabbed() {
        // Besides answering, this reports a result to the target fragment: RESULT_OK for
        // non-control-pad callers and RESULT_CANCELED for control pad ones. Tablets and setup
        // callers get true directly; every other path defers to the base class.
        if (getTargetFragment() != null) {
           if (!fromControlPad) {
               getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
               if (DeviceUtils.isTablet() || fromSetup)
                   return true;
               return super.isTabbed();
           } else {
               getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, null);
            }
        }
        return super.isTabbed();
    }
}
