/*
 * Shows a form for reporting a channel lineup problem and sends it as an analytics event. A
 * spinner lists the issue types, and LineupIssueSelectListener stores the chosen index in
 * selectedIssue and shows the channel name and number fields only for index 1. The send menu item
 * calls submitReport. It checks the email and channel inputs and shows an error dialog whose OK
 * button refocuses the bad field, or it builds and sends the event and posts ConfirmationRunnable
 * to navigate back. emailField is bound only in onViewStateRestored, so submitReport relies on
 * that callback having run.
 */
package com.allefen.setup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.content.ContentRoomManager;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.analytics.AnalyticsTracker;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.ResourceIds;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.Country;
import com.allefen.util.CountryUtils;
import com.allefen.util.DialogUtils;
import com.allefen.util.InputValidator;
import com.allefen.util.ThreadManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * {@link LineupIssueFragment} represents a form screen for submitting lineup issues
 */
public class LineupIssueFragment extends BaseFragment2 {
	private Spinner issueSpinner;
	/**
	 * Spinner position of the chosen issue: 0 is the prompt row and blocks sending, 1 is a missing
	 * channel, and any other value is sent as a wrong lineup.
	 */
	int selectedIssue = 0;
	private ArrayAdapter spinnerAdapter;
	
	/**
	 * Package-visible so the listener classes in this package can reach these views; emailField
	 * stays null until onViewStateRestored binds it.
	 */
	EditText emailField;
	EditText channelNameField;
	EditText channelNumberField;
	TextView messageView;
	/**
	 * Kept only so onStop can dismiss whichever error dialog is still showing.
	 */
	private AlertDialog channelErrorDialog;
	private AlertDialog emailErrorDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(LayoutResources.report_lineup_issue, container, false);
		
		//initialize main input fields objects
		issueSpinner = (Spinner) v.findViewById(ViewIds.lineup_issue_spinner);
		channelNameField = (EditText) v.findViewById(ViewIds.missing_lineup_ch_name);
		channelNumberField = (EditText) v.findViewById(ViewIds.missing_lineup_ch_number);
		messageView = (TextView) v.findViewById(ViewIds.message);
		
		//hide the extra fields initially until user selects proper issue
		channelNameField.setVisibility(View.INVISIBLE);
		channelNumberField.setVisibility(View.INVISIBLE);
		
		// populate and assign spinner
		String[] issueSource = Settings2.get(AppSettings.APP_CONTEXT).getResources().getStringArray(ResourceIds.lineup_issue_types);
		List<String> issues = Arrays.asList(issueSource);
		spinnerAdapter = new LineupIssueSpinnerAdapter(this, getActivity(), LayoutResources.lineup_issue_spinner_list, issues);
		spinnerAdapter.setDropDownViewResource(LayoutResources.lineup_issue_spinner_list_item);		
		issueSpinner.setAdapter(spinnerAdapter);
		
		issueSpinner.setOnItemSelectedListener(new LineupIssueSelectListener(this));
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reapplies the action bar state, including the send item, each time the screen resumes.
		refresh();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Uses the decor view's window token, so the keyboard is hidden whichever field had focus.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
		
		//dismiss error msgs if necessary
		if(emailErrorDialog != null && emailErrorDialog.isShowing())
			DialogUtils.dismissDialog(emailErrorDialog);
		
		if(channelErrorDialog != null && channelErrorDialog.isShowing())
			DialogUtils.dismissDialog(channelErrorDialog);
	}
	
	@Override
	public void onViewStateRestored(Bundle savedInstanceState){
		super.onViewStateRestored(savedInstanceState);
		// Bound here rather than in onCreateView, so submitReport and EmailErrorOkListener depend
		// on this callback having run first.
		emailField = (EditText) getView().findViewById(ViewIds.lineup_issue_email);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Sending is ignored while offline or while the prompt row is selected; true is returned
		// for every item, so every item counts as handled here.
		if ((item.getItemId() == ViewIds.menu_send) && !PeelCloud.isOffline() && selectedIssue > 0 ) {
			submitReport();
		}
		return true;
	}
	
	//sends the reported lineup issue as an analytics event
	public void submitReport(){
		// An empty email is accepted and is sent as an empty string; only non-empty text must pass
		// InputValidator.
		String emailCheck = emailField.getText().toString();
		//if email field not empty but the email is not valid then show error msg
		if((!TextUtils.isEmpty(emailCheck)) && (!InputValidator.isValidEmail(emailCheck))){
			emailErrorDialog = new AlertDialog.Builder(getActivity())
            .setTitle(StringIds.invalid_email_address)
            .setMessage(getResources().getString(StringIds.enter_valid_email))
            .setPositiveButton(StringIds.okay, new EmailErrorOkListener(this))
            .create();
			DialogUtils.showDialog(emailErrorDialog);
			
		} else {
			//if user report missing channel but did not input channel info then show error msg
			if(selectedIssue == 1 && (channelNameField.getText().length() == 0 || channelNumberField.getText().length() == 0)){
				channelErrorDialog = new AlertDialog.Builder(getActivity())				
					.setMessage(getResources().getString(StringIds.enter_missing_channel_info))
					.setTitle(StringIds.invalid_channel_info_title)
					.setPositiveButton(StringIds.okay, new ChannelInfoErrorOkListener(this))
					.create();
				DialogUtils.showDialog(channelErrorDialog);
			} else {
        ///hide keyboard
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_IMPLICIT_ONLY leaves the keyboard showing if the user opened it explicitly.
        imm.hideSoftInputFromWindow(emailField.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);

        //get country data
        Country country = CountryUtils.findCountry(Settings2.get(AppSettings.COUNTRY_ISO_CODE));
        // The channel fields go into the event only for issue 1 and are null otherwise.
        String channelName = (selectedIssue == 1) ? channelNameField.getText().toString() : null;
        String channelNumber = (selectedIssue == 1) ? channelNumberField.getText().toString() : null;
        // The current room's library is looked up three times; its id, name and location feed the
        // provider and location fields of the event.
        String libraryId = ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId()).getId();
        String libraryName = ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId()).getName();
        String location = ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId()).getLocation();

        // Falls back to the raw stored ISO code setting when no Country matches it.
        String countryCode = country != null ? country.getCountryCode() : Settings2.get(AppSettings.COUNTRY_ISO_CODE).toString();

        String postalCode = null;
        String region = null;
        String subregion = null;

        //separate region and sub-region
        if (null != country && ("region".equalsIgnoreCase(country.getProvidersSupportType())
                || "subregion".equalsIgnoreCase(country.getProvidersSupportType()))) {
            String[] codes = location.split("/");
            if (null != codes && codes.length == 2) {
                region = codes[0];
                subregion = codes[1];
            } else {
                // use the whole location as region
                region = location;
            }
        } else {
            postalCode = location;
        }

        String reportType = (selectedIssue == 1)?"Missing Channel In Lineup":"Wrong Lineup";
        AnalyticsEvent event = new AnalyticsEvent()
                .setRegion(region)
                .setCountryCode(countryCode)
                .setSubregion(subregion)
                        .setPostalCode(postalCode)
                        .setReportType(reportType)
                        .setUserId(ContentRoomManager.getUser().getId())
                        .setChannelName(channelName)
                        .setChannelNumber(channelNumber)
                        .setProviderId(libraryId)
                        .setProvider(libraryName)
                        .setUserEmail(emailField.getText().toString());
				AnalyticsTracker.getInstance().sendImmediately(event);

        //navigate back
        ThreadManager.postMain(getClass().getName(), "confirmation", new ConfirmationRunnable(this));
        }
		}
	}
	
	@Override
	public void refresh(){
		// The ViewState is built once and then reused, so the title and the single send item are
		// fixed after the first refresh.
		if(pendingRequest == null) {
			List<Integer> actionbar = new ArrayList<Integer>();
			actionbar.add(ViewIds.menu_send);
	
			pendingRequest = new ViewState(
					ActionBarState.ActionBarShown,
					IndicatorState.IndicatorShown,
					LogoState.LogoHidden,
					Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.lineup_issue_title),
					actionbar);
		}
		navigate(pendingRequest);
	}
	
	@Override
	public boolean isTabbed(){
		// Hides the keyboard from the email field. Any exception, for example from a missing view
		// or activity, is caught and ignored, and the method always returns false.
		try {
			// hide the virtual keyboard if it's visible
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow((getView().findViewById(ViewIds.lineup_issue_email)) .getWindowToken(), 0);
		} catch (Exception e){
			
		}
		return false;
	}

}
