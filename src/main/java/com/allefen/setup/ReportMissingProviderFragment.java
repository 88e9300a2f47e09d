/*
 * Lets the user report a TV provider missing from setup. A ViewFlipper shows either a searchable
 * list of the lineup passed in args (child 1) or a free-text form for provider name and email
 * (child 2). The static currentStep records which of these is showing and drives the action bar
 * title, the send menu item and isTabbed. Listeners and tasks in this package read and write the
 * fragment's package-private fields, such as args, selectedProvider, the location strings and
 * feedbackDialog, so those fields are state shared across the flow.
 */
package com.allefen.setup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.content.ContentRoomManager;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.analytics.AnalyticsTracker;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.DeviceUtils;
import com.allefen.util.DialogUtils;
import com.allefen.util.InputValidator;
import com.allefen.util.ThreadManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ReportMissingProviderFragment extends BaseFragment2 {
    ListView providerList;
    ProviderListAdapter adapter;
    private LayoutInflater inflater;
    private ViewFlipper flipper;
    EditText emailEdit;
    EditText providerNameEdit;
    AutoCompleteTextView searchEdit;
    ImageView searchIcon;
    ImageView searchCancelIcon;
    /**
     * Read by showProviderNameEntry to prefill the provider name field.
     */
    String searchKeyword;
    /**
     * Because it is static, one value is shared by every instance of this fragment and lasts as
     * long as the process. 1 means the list and 2 means the name form.
     */
    private static int currentStep = 0;
    private String locale;
    private List<Bundle> lineup = null;
    private AlertDialog emailErrorDialog;
    private AlertDialog providerErrorDialog;
    /**
     * The provider bundle chosen in the list. It is null until a row is tapped and reset each time
     * the list is shown.
     */
    Bundle selectedProvider;
    /**
     * Set by FeedbackDialogTask, and dismissed by its OK listener or by onStop.
     */
    Dialog feedbackDialog;

    /**
     * Read from args in onCreateView. The adapter also checks region and subregion to decide
     * whether to show logos.
     */
    String region;
    String subregion;
    String zipCode;

    /**
     * Entry flags that FeedbackOkClickListener uses to choose where to go after a report.
     */
    boolean addDeviceFromGuide = false;
    boolean addMoreRoom = false;
    boolean providerChange = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;

        View view = inflater.inflate(LayoutResources.report_missing_service, container, false);
        flipper = (ViewFlipper) view.findViewById(ViewIds.flipper);
        // args must be populated before the view is created, since the location values come from
        // it.
        region = args.getString("report_provider_cur_region", null);
        subregion = args.getString("report_provider_cur_subregion", null);
        zipCode = args.getString("report_provider_cur_zipcode", null);
        addMoreRoom = args.getBoolean("add_more_room", false);
        providerChange = args.getBoolean("provider_change", false);

        // block click from falling through to panes underneath
        flipper.setOnClickListener(new FlipperClickListener(this));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        refresh();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Hides the keyboard and closes every dialog still showing, so none outlives the stopped
        // screen.
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);

        if(emailErrorDialog!=null && emailErrorDialog.isShowing())
            DialogUtils.dismissDialog(emailErrorDialog);

        if(providerErrorDialog!=null && providerErrorDialog.isShowing())
            DialogUtils.dismissDialog(providerErrorDialog);

        if(feedbackDialog!=null && feedbackDialog.isShowing())
            feedbackDialog.dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        locale = Locale.getDefault().toString();
        // The category string later becomes the form title in step 2 (see rebuildActionBar).
        args.putString("category", getString(StringIds.missing_provider));

        addDeviceFromGuide = args.getBoolean("add_device_from_guide", false);

        // Copies the lineup array into a new list that the adapter can own. A missing or empty
        // lineup sends the user straight to the name form instead of the list.
        if(args.getParcelableArray("report_provider_cur_lineup")!=null) {
            Bundle[] lineupCopy = (Bundle[]) args.getParcelableArray("report_provider_cur_lineup");
            lineup = new ArrayList<>(Arrays.asList(lineupCopy));
        }
        else
            lineup = new ArrayList<>();

        if(lineup.isEmpty()) {
            showProviderNameEntry();
        }
        else {
            showProviderList();
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Submits only while online. Every menu item is reported as handled.
        if (item.getItemId() == ViewIds.menu_send) {
            if (!PeelCloud.isOffline())
                submitProviderRequest();
        }

        return true;
    }

    /**
     * Switches to the free-text form. It calls getView(), so it can only run once the view exists.
     */
    public void showProviderNameEntry() {
        flipper.setDisplayedChild(2);
        currentStep = 2;
        rebuildActionBar();

        // email entry
        emailEdit = (EditText) getView().findViewById(ViewIds.missing_tv_msg_email);
        // provider entry
        providerNameEdit = (EditText) getView().findViewById(ViewIds.missing_tv_msg_service_provider_name);
        providerNameEdit.requestFocus();
        // The keyboard opens 100 ms later from a posted task, which first checks that the activity
        // is still alive.
        providerNameEdit.postDelayed(new ShowNameKeyboardTask(this), 100);


        // Any text typed into the search carries over as the provider name.
        if(!TextUtils.isEmpty(searchKeyword)){
            providerNameEdit.setText(searchKeyword);
        }

    }

    /**
     * Rebuilds the list screen on every call, including the return from the form through isTabbed.
     * The selection is cleared and Next stays disabled until a row is tapped.
     */
    public void showProviderList() {
        flipper.setDisplayedChild(1);
        currentStep = 1;
        selectedProvider=null;
        rebuildActionBar();
        // The footer holds a button labelled with the skip text that switches to the name form.
        final View footerView = inflater.inflate(LayoutResources.simplified_device_list_btn_footer, null);

        ((TextView)footerView.findViewById(ViewIds.missing_device_brand_btn)).setText(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.report_missing_provider_skip_btn));
        footerView.findViewById(ViewIds.missing_device_brand_btn).setOnClickListener(new ProviderNameEntryClickListener(this));

        final Button nextBtn = ((Button) getView().findViewById(ViewIds.next_btn));

        if (nextBtn != null) {
	        nextBtn.setOnClickListener(new NextClickListener(this));
            nextBtn.setEnabled(false);
        }

        searchEdit = (AutoCompleteTextView) getView().findViewById(ViewIds.provider_list_filter);
        searchEdit.setOnEditorActionListener(new ProviderSearchEditorActionListener(this));

        searchCancelIcon = (ImageView) getView().findViewById(ViewIds.search_cancel_btn);

        // The list view is looked up once and reused on later calls.
        if(providerList==null)
            providerList = (ListView) getView().findViewById(ViewIds.provider_list);

        // right-to-left locales get a shorter hint padding
        if(!locale.startsWith("iw") && !locale.startsWith("ar")) {
            searchEdit.setHint("       " + Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.report_missing_provider_list_hint));
        }
        else
            searchEdit.setHint(" " + Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.report_missing_provider_list_hint));

        searchIcon = (ImageView) getView().findViewById(ViewIds.search_icon);

            if(lineup==null) {
                searchEdit.setVisibility(View.GONE);
                searchEdit.setVisibility(View.GONE);
            }
            else {
                // On a repeat visit, the previous search text is cleared.
                if (searchEdit == null)
                    searchEdit = (AutoCompleteTextView) getView().findViewById(ViewIds.provider_list_filter);
                else
                    searchEdit.getEditableText().clear();

	            if(!locale.startsWith("iw") && !locale.startsWith("ar"))
	                searchEdit.setHint("       " + Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.report_missing_provider_list_hint));

                searchIcon = (ImageView) getView().findViewById(ViewIds.search_icon);

                searchEdit.addTextChangedListener(new ProviderSearchTextWatcher(this));
                searchCancelIcon.setOnClickListener(new ProviderSearchClearClickListener(this));

                // A fresh adapter is built over the full lineup on each call, so any earlier
                // filter result is dropped.
                adapter = new ProviderListAdapter(this, getActivity(), LayoutResources.provider_row, lineup);

                // The footer is added only once, even though this method can run many times.
                if(providerList.getFooterViewsCount() == 0){
                    providerList.addFooterView(footerView, null, true);
                }
                providerList.setAdapter(adapter);
                // Row taps receive the Next button so that a selection can enable it.
                providerList.setOnItemClickListener(new ProviderItemClickListener(this, nextBtn));

                searchEdit.requestFocus();
                searchEdit.postDelayed(new ShowSearchKeyboardTask(this), 100);
            }
    }

    /**
     * Reuses pendingRequest when one is set. Otherwise it builds a view state from currentStep:
     * step 2 gives the category title and a send item, and any other step gives the list title and
     * no items.
     */
    @Override
    public void refresh() {
	    if(pendingRequest == null){
		    List<Integer> menuList = new ArrayList<Integer>();
		    String title = Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.report_missing_provider_list_title);

		    if (currentStep == 2) {
			    menuList.add(ViewIds.menu_send);
			    title = args.getString("category", "");
		    }
		    pendingRequest = new ViewState(ActionBarState.ActionBarShown, IndicatorState.IndicatorShown,
				    LogoState.LogoHidden, title, menuList);
	    }

	    navigate(pendingRequest);
    }

    /**
     * Validates the form before reporting. The email is optional but must be valid when given, and
     * the provider name is required. Each failure shows its own dialog and stops here.
     */
    public void submitProviderRequest() {

        String email = emailEdit.getText().toString();

        // For example, an empty email with a name passes, while a malformed email fails whatever
        // the name is.
        if (!TextUtils.isEmpty(email) && !InputValidator.isValidEmail(email)) {
            emailErrorDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(StringIds.invalid_email_address)
                    .setMessage(getResources().getString(StringIds.enter_valid_email))
                    .setPositiveButton(StringIds.okay, new MissingProviderEmailErrorOkListener(this))
                    .create();

            DialogUtils.showDialog(emailErrorDialog);
            return;
        } else if (providerNameEdit.getText().length() == 0) {
            providerErrorDialog = new AlertDialog.Builder(getActivity())
                    .setMessage(getResources().getString(StringIds.enter_service_provider_name))
                    .setTitle(StringIds.invalid_tv_service_provider_title)
                    .setPositiveButton(StringIds.okay, new ProviderNameErrorOkListener(this))
                    .create();

            DialogUtils.showDialog(providerErrorDialog);
            return;
        }

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(emailEdit.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);

        // Location fields come from their own args keys, not from the region, subregion and zip
        // values read in onCreateView.
        AnalyticsEvent event= new AnalyticsEvent().setRegion(args.getString("regionkey"))
                .setCountryCode(args.getString("countryIso"))
                .setSubregion(args.getString("subregion"))
                .setPostalCode(args.getString("zipcode"))
                .setReportType("Missing Provider")
                .setUserId(ContentRoomManager.getSavedUserId())
                .setProvider(providerNameEdit.getText().toString())
                .setUserEmail(emailEdit.getText().toString());

        // The report is sent at once, and then the confirmation dialog is posted to the main
        // thread.
        AnalyticsTracker.getInstance().sendImmediately(event);

        ThreadManager.postMain(this.getClass().getName(), "confirmation", new FeedbackDialogTask(this));
    }

    /**
     * Hides the keyboard in every case. On the form step it switches back to the list and returns
     * true; otherwise it returns false.
     */
    @Override
    public boolean isTabbed() {
        DeviceUtils.hideKeyboard(getActivity(), getActivity().getWindow().getDecorView());

        if (currentStep == 2) {
            showProviderList();
            return true;
        }
        return false;
    }

    /**
     * Always replaces pendingRequest with a state for the current step before calling refresh,
     * because refresh builds a new state only when none is pending.
     */
    public void rebuildActionBar(){
        List<Integer> menuList = new ArrayList<Integer>();
        String title = Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.report_missing_provider_list_title);

        if (currentStep == 2) {
            menuList.add(ViewIds.menu_send);
            title = args.getString("category", "");
        }
        pendingRequest = new ViewState(ActionBarState.ActionBarShown, IndicatorState.IndicatorShown,
                LogoState.LogoHidden, title, menuList);

        refresh();
    }
}
