/*
 * Setup screen where the user picks a TV service provider for the current country. onCreateView
 * and onActivityCreated read flags and preset zip or region from the arguments Bundle, build a
 * SetupPresenter and SetupAdapter, then take one path. The path is country setup, a curated
 * popular list, a zip search or a region picker, chosen by the country's provider support type.
 * Location fixes can fill in the zip or region later; the receivers and runnables of this package
 * do so by writing this class's package-private fields. Finishing sends analytics and pushes
 * SetupFragment with the chosen provider.
 */
package com.allefen.setup;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.apiv2.client.PeelCloud;
import com.allefen.common.CountryCode;
import com.allefen.content.ContentRoomManager;
import com.allefen.control.ControlManager;
import com.allefen.control.IrCodesetManager;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.settings.AppSettings;
import com.allefen.settings.AppType;
import com.allefen.settings.Settings2;
import com.allefen.ui.AutoResizeTextView;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.SettingsFlags;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.Country;
import com.allefen.util.CountryUtils;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

import java.util.List;

/**
 * Registered as the adapter's listener in onActivityCreated, so adapter and country picker events
 * come back through the callback methods below.
 */
public class ProviderSelectionFragment extends BaseFragment2 implements CountrySelectionListener, SetupCallback {

	static final String TAG = ProviderSelectionFragment.class.getName();
	
	private RecyclerView serviceList;
	Button nextButton;
	
	private View rootView;
	
	ProgressDialog progressDialog;
	
	private RelativeLayout locationInfoLayout;
	
	private LinearLayoutManager layoutManager;
	
	private String zipCode;
	
	/**
	 * Zip waiting to be searched. It is set from a preset zip in onActivityCreated or from a
	 * location fix, and is empty rather than null by default. For five-digit-zip countries it
	 * replaces zipCode in renderZipOrRegionSelection.
	 */
	String pendingZipCode = "";
	
	/**
	 * Preset from arguments, or filled from a location fix in region countries. region is cleared
	 * when the user picks a country.
	 */
	String region, subRegion;

	/**
	 * Country code the zip belongs to. renderZipOrRegionSelection only searches zipCode
	 * automatically when this equals the current country's code.
	 */
	String zipCountry;
	
	long lastUpdateTime;
    
	/**
	 * Set once a location fix matches the current country. After that, ZipByLocationCallback
	 * ignores further results, and the branches of renderZipOrRegionSelection change.
	 */
	boolean zipFound = false;
	
	boolean regionSelected = false;
	
	private String titleText = "";
	private int titleMode = 0;
	
	/**
	 * True once the user has picked a country through onCountrySelected(Bundle). From then on, the
	 * preset zip or region is neither searched automatically nor shown as a default, and entry
	 * rows of type 2 are offered instead.
	 */
	private boolean defaultCountryFound = false;
	
	boolean isAddingMoreRoom = false;
	
	private boolean prontoSetupFlow = false;
	
	/**
	 * Computed once in onActivityCreated, before setArgs runs, which reads it to decide between
	 * rendering providers and opening country setup.
	 */
	private boolean countryValid = false;

	AutoResizeTextView emptyText;

	/**
	 * Defaults to true. When true, it hides the action bar, removes the container padding, and
	 * makes displayNextScreen wait for loaded rooms and a user.
	 */
	boolean isJitSetup = true;
	
	boolean shouldAutoLocate = false;
	
	private boolean dismissed = false;
	
	private boolean showActionBar = false;
	
	SetupPresenter providerLoader;
	
	SetupAdapter adapter;
	
	boolean addDeviceFromGuide = false;
	
	/**
	 * Registered with LocalBroadcastManager in onActivityCreated and unregistered in
	 * onDestroyView; these two calls must stay paired.
	 */
	private BroadcastReceiver permissionReceiver = new LocationPermissionReceiver(this);
	
	/**
	 * Passed to every DeviceUtils start and stop location call. It is stopped on pause, on view
	 * destruction, and whenever a zip or region is already known.
	 */
	BroadcastReceiver locationReceiver = new ProviderLocationReceiver(this);
	
	/**
	 * Inflates the layout and reads preset zip, zip country, region, subregion and flow flags.
	 * arguments is dereferenced without a null check, so it must be set before the view is
	 * created.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		
		rootView = inflater.inflate(LayoutResources.setup_main, container, false);
		
		serviceList = (RecyclerView) rootView.findViewById(ViewIds.tv_service_list);
		nextButton = (Button) rootView.findViewById(ViewIds.next_btn);
		locationInfoLayout = (RelativeLayout) rootView.findViewById(ViewIds.jit_location_info);
		
		zipCode = arguments.getString("def_zipcode", null);
		
		zipCountry = arguments.getString("def_zipcode_country", null);
		
		region = arguments.getString("def_region", null);
		
		subRegion = arguments.getString("def_sub_region", null);
		
		isAddingMoreRoom = arguments.getBoolean("is_adding_more_room", false);
		prontoSetupFlow = arguments.getBoolean("pronto_setup_flow", false);
		
		titleText = getString(StringIds.select_service_providers);
				
		// The next button goes through showFinishDialog, which either asks about set-top-box setup
		// or moves on at once.
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFinishDialog();
			}
		});
		
		emptyText = (AutoResizeTextView) rootView.findViewById(ViewIds.empty_txt);
		
		// Tapping the location info banner only hides it.
		locationInfoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				locationInfoLayout.setVisibility(View.GONE);
			}
		});
		
		return rootView;
	}
	
	@Override
	public void onViewStateRestored(final Bundle savedInstanceState) {
		
		super.onViewStateRestored(savedInstanceState);
		
		updateActionBar();
		
		// putAll overwrites same-named keys in arguments with the saved values, for example
		// isRegionSetup and def_zipcode.
		if (savedInstanceState != null)
			arguments.putAll(savedInstanceState);
	
	}
	
	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
	
		addDeviceFromGuide = arguments.getBoolean("add_device_from_guide", false);
				
		shouldAutoLocate = isJitSetup && DeviceUtils.usesCuratedProviders();
		
		Logger2.debug(TAG, "### is_jit_setup: " + isJitSetup);
		
		if (isJitSetup)
			((FrameLayout) rootView.findViewById(ViewIds.main_container)).setPadding(0, 0, 0, 0);
		
		// Must run before setArgs below, which branches on countryValid.
		countryValid = isCurrentCountryValid();
		
		// Presenter and adapter are both built from the fragment's arguments; later branches push
		// changes to the adapter through updateArgs.
		providerLoader = new SetupPresenter(getActivity(), arguments);
		
		adapter = new SetupAdapter(getActivity(), arguments, providerLoader);
		
		layoutManager = new LinearLayoutManager(getActivity());
    	serviceList.setLayoutManager(layoutManager);

    	adapter.reset();
    	serviceList.setAdapter(adapter);
    	
    	// Starting to drag the list hides the soft keyboard; other scroll states do nothing.
    	serviceList.addOnScrollListener(new RecyclerView.OnScrollListener() {
    		@Override
    		public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
    			switch (newState) {
    			case RecyclerView.SCROLL_STATE_DRAGGING:
    				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    				if (imm != null)
    					imm.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
    				break;
    			default:
    				break;
    			}
    		}
    	});
    	
    	adapter.setListener(this);
    	
		// Adding a device, an invalid country or a content_room argument go straight to setArgs,
		// unless this is the pronto flow. Otherwise the default country is resolved first. For
		// example, isAdd false, a valid country and no content_room lead to
		// showDefaultCountrySelection.
		if ((arguments.getBoolean("isAdd", false) || !countryValid || arguments.containsKey("content_room")) && !prontoSetupFlow) {
			setArgs(arguments);	
		} else
			showDefaultCountrySelection();
		
		LocalBroadcastManager.getInstance(getActivity())
		.registerReceiver(permissionReceiver, new IntentFilter("startLocationService"));
		
		// The SSR_S4 app type skips location entirely. Otherwise, location is only wanted when no
		// fix matched and neither a preset zip nor a region exists. When a preset exists instead,
		// updates are stopped and the preset zip becomes pendingZipCode.
		if (Settings2.get(AppSettings.PEEL_APP_TYPE) != AppType.SSR_S4) {
		
			//get zipCode by location
			if (!zipFound && (TextUtils.isEmpty(zipCode) && TextUtils.isEmpty(region))) {
				
				// Below Android M, updates start here directly, and only for zip-based countries.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					
					Country country = CountryUtils.findCountry(Settings2.getOrDefault(AppSettings.COUNTRY_ISO_CODE, CountryCode.US));
					
					if (country != null && !"none".equalsIgnoreCase(country.getProvidersSupportType()) && !"region".equalsIgnoreCase(country.getProvidersSupportType()) && !"subregion".equalsIgnoreCase(country.getProvidersSupportType()))
						DeviceUtils.startLocationService(getActivity(), locationReceiver);
				}
				
			} else {	
				DeviceUtils.stopLocationService(getActivity(), locationReceiver);
				pendingZipCode = zipCode;
			}
		}
	}
	
	@Override
	public void onPause() {
		
		// Location updates are stopped on every pause, before the superclass call.
		DeviceUtils.stopLocationService(getActivity(), locationReceiver);
		
		super.onPause();
	}
	
	@Override
	public void onDestroyView() {
		
		// Unregisters the receiver from onActivityCreated and stops location. Both calls use
		// getActivity(), so the fragment must still be attached here.
		LocalBroadcastManager.getInstance(getActivity())
		.unregisterReceiver(permissionReceiver);
		
		DeviceUtils.stopLocationService(getActivity(), locationReceiver);
		
		super.onDestroyView();
	}
		
	/**
	 * Check if country is selected and still a valid choice
	 * 
	 * @return boolean valid country
	 */
	private boolean isCurrentCountryValid() {
	
		boolean valid = false;
		// The stored code is passed to moveCountryToTop, and the country counts as valid only if
		// the returned list then starts with it. A stored IN with a list starting IN gives true; a
		// null or empty list gives false.
		List<Country> countries = CountryUtils.moveCountryToTop(Settings2.get(AppSettings.COUNTRY_ISO_CODE));
		if (countries != null && countries.size() > 0) {
			valid = CountryCode.valueOf(countries.get(0).getCountryCode()) == Settings2.get(AppSettings.COUNTRY_ISO_CODE);
		}
		return valid;
	}
	
	/**
	 * Asks the presenter to choose a default country. A null or false result resets the adapter to
	 * one type-0 row and posts the empty message. A true result renders zip or region entry for
	 * the stored country. If the country cannot be found, nothing more happens.
	 */
	private void showDefaultCountrySelection() {
		
		Logger2.debug(TAG, "### in renderDefaultCountrySelection() method" + "\n\n");

        providerLoader.selectDefaultCountry(new SetupCallback.SetupSuccess<Boolean>() {
            @Override
            public void onSuccess(Boolean args) {
                Country currentCountry = CountryUtils.findCountry(Settings2.get(AppSettings.COUNTRY_ISO_CODE));
                if (args == null || !args) {
                    //show empty view no provider found.
                    adapter.reset();
                    adapter.addItemType(0);
                    if (currentCountry != null)
                        onCountryChanged(true, currentCountry);
                } else if (currentCountry != null) {
                    renderZipOrRegionSelection(currentCountry);
                }
            }
        });
	}
	
	/**
	 * Chooses the provider-entry UI from the country's support type. Region and subregion
	 * countries get a region picker, "none" countries search a fixed zip, and any other type uses
	 * zipCode. Each branch writes isRegionSetup into arguments before updateArgs;
	 * addLocationParams later reads that flag.
	 */
	private void renderZipOrRegionSelection(final Country defaultCountry) {
		
		Logger2.debug(TAG, "### in renderZipOrRegionSelection");

        if ("region".equalsIgnoreCase(defaultCountry.getProvidersSupportType()) || "subregion".equalsIgnoreCase(defaultCountry.getProvidersSupportType())) {

            DeviceUtils.stopLocationService(getActivity(), locationReceiver);

            arguments.putBoolean("default_zip", false);

            onCountryChanged(false, defaultCountry);

            arguments.putBoolean("isRegionSetup", true);

            adapter.updateArgs(arguments);

            // When not adding, and with no content_room or with a location fix: a preset region
            // without a country pick or a fix is shown on a type-0 row. A country pick or no fix
            // resets to a type-2 row. A fix without a pick leaves the rows as they are. Adding, or
            // content_room without a fix, always resets to a type-2 row.
            if (!arguments.getBoolean("isAdd", false) && (!arguments.containsKey("content_room") || zipFound)) {
                if (!defaultCountryFound && !TextUtils.isEmpty(region) && !zipFound) {

                    adapter.reset();
                    adapter.addItemType(0);
                    adapter.updateRegion(region, subRegion);

                } else if (defaultCountryFound || !zipFound || regionSelected) {
                    adapter.reset();
                    adapter.addItemType(2);
                }
            } else {
                adapter.reset();
                adapter.addItemType(2);
            }

        } else if ("none".equalsIgnoreCase(defaultCountry.getProvidersSupportType())) {

            onCountryChanged(false, defaultCountry);
			// A country with support type none has no zip or region to enter, so a fixed zip
			// string is stored as def_zipcode and searched at once.
			arguments.putString("def_zipcode", "1234");
            arguments.putBoolean("isRegionSetup", false);
            adapter.updateArgs(arguments);
            adapter.reset();
            adapter.addItemType(0);
            searchByZipCode("1234");

        } else {
            // Only five-digit-zip countries let a located pendingZipCode replace the preset zip.
            boolean isFiveDigit = "5digitzip".equalsIgnoreCase(defaultCountry.getProvidersSupportType());
            if (isFiveDigit && !TextUtils.isEmpty(pendingZipCode))
                zipCode = pendingZipCode;

            arguments.putBoolean("default_zip", false);

            arguments.putString("def_zipcode", zipCode);

            arguments.putBoolean("isRegionSetup", false);

            adapter.updateArgs(arguments);

            // A zip saved in the default shared preferences under current_us_jit_zipcode is given
            // to the adapter as its pending zip; it may be null.
            String jitZipCode = PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT))
                    .getString("current_us_jit_zipcode", null);

            adapter.setPendingZipCode(jitZipCode);

            // There is no reset in this branch; rows are only added. Example: with a preset zip,
            // zipFound true, no pick and no isAdd or content_room, neither condition holds and no
            // row is added.
            if (!defaultCountryFound && !TextUtils.isEmpty(zipCode) && !zipFound) {

                adapter.addItemType(0);

            } else if (arguments.getBoolean("isAdd", false) || defaultCountryFound || TextUtils.isEmpty(zipCode) || arguments.containsKey("content_room")) {

                adapter.addItemType(2);
            }

            // Auto-search needs a preset zip whose country matches the current country, and a
            // five-digit-zip country. It logs a LOCATION-sourced event, then searches unless the
            // user picked a country.
            if (!TextUtils.isEmpty(zipCode) && !TextUtils.isEmpty(zipCountry) && zipCountry.equalsIgnoreCase(defaultCountry.getCountryCode()) && isFiveDigit) {

                // Room position defaults to 1 when there is no current room; the same default is
                // used in showFinishDialog and displayNextScreen.
                int currentRoomId = 1;

                if (ControlManager.instance.getCurrentRoom() != null)
                    currentRoomId = ControlManager.instance.getCurrentRoom().getData().getPosition();

                addLocationParams(new AnalyticsEvent().setEventId(113)
                        .setContextId(DeviceUtils.getContextId(getArgs()))
                        .setRoomId(String.valueOf(currentRoomId))
                        .setCountryCode(defaultCountry.getCountryCode())
                        .setSource("LOCATION")).send();

                if (!defaultCountryFound && !TextUtils.isEmpty(zipCode))
                    searchByZipCode(zipCode);
            }
        }
		
		// Runs after every support-type branch, once rows are chosen.
		adapter.configure(isJitSetup, isAddingMoreRoom, addDeviceFromGuide);
		
		// A refresh is flagged when adding another room, or when the current content room id
		// resolves to an existing room.
		if (isAddingMoreRoom || ContentRoomManager.findRoom(ContentRoomManager.getCurrentRoomId()) != null) {
			adapter.setRefreshPending();
		}
	}
	
	@Override
	public void onSaveInstanceState(final Bundle savedInstanceState) {
		// The whole arguments bundle is saved, so onViewStateRestored can merge it back.
		savedInstanceState.putAll(arguments);
		super.onSaveInstanceState(savedInstanceState);
	}
	
	@Override
	public void setArgs(final Bundle args) {
		
		Logger2.debug(TAG, "### in update");
		
		super.setArgs(args);

        // The stored country, falling back to US when none is stored; findCountry may still return
        // null.
        final Country defaultCountry = CountryUtils.findCountry(Settings2.getOrDefault(AppSettings.COUNTRY_ISO_CODE, CountryCode.US));

		lastUpdateTime = System.currentTimeMillis();
		
		// bypass_country_selection is removed once used, so a later setArgs call does not skip the
		// country check again.
		if (args.getBoolean("bypass_country_selection", false)) {
			
			args.remove("bypass_country_selection");
			
			renderZipOrRegionSelection(defaultCountry);

        } else if (args.containsKey("content_room") || args.getBoolean("isAdd", false) || countryValid) {

            // Reached for adding, a content room or a valid country. Curated-provider builds stop
            // location and show the popular list; others go to zip or region entry. A country that
            // cannot be found, or any case not listed, opens country setup.
            if (defaultCountry != null) {

                if (DeviceUtils.usesCuratedProviders()) {

                    DeviceUtils.stopLocationService(getActivity(), locationReceiver);

                    renderPopularProviders(defaultCountry);

                } else {

                    renderZipOrRegionSelection(defaultCountry);
                }

            } else {

                providerLoader.openCountrySetup();
            }

        } else
            providerLoader.openCountrySetup();
	}
	
	private void updateActionBar() {
		
		// JIT setup hides the action bar but shows the indicator; the title comes from titleText,
		// which setStep changes.
		if (showActionBar && !prontoSetupFlow) {
			pendingRequest = new ViewState(
					ActionBarState.ActionBarShown,
					IndicatorState.IndicatorHidden,
					LogoState.LogoShown,
					titleText, null);
		} else {
			pendingRequest = new ViewState(
					isJitSetup ? ActionBarState.ActionBarHidden : ActionBarState.ActionBarShown,
					IndicatorState.IndicatorShown,
					LogoState.LogoShown,
					titleText, null);
		}
		
		refresh();
	}
	
	@Override
	public void refresh() {
		// Applies whatever pendingRequest holds; updateActionBar sets it just before calling this.
		navigate(pendingRequest);
	}
	
	/**
	 * Step 0 titles the screen for provider selection and any other step for TV guide setup.
	 * titleMode also tells isTabbed whether back should restore the providers.
	 */
	@Override
	public void setStep(final int step) {
		titleMode = step;
		if (step == 0)
			titleText = getActivity().getString(StringIds.select_service_providers);
		else
			titleText = getActivity().getString(StringIds.title_setup_tv_guide);
		updateActionBar();
	}
	
	/**
	 * Show a loading progress dialog
	 */
	public void showLoading() {
		// The dialog is created once, made non-cancelable and reused; the isShowing check avoids
		// showing it twice. The work runs inline on the main thread and is posted there otherwise.
		Runnable r = new Runnable() {

			@Override
			public void run() {
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(getActivity());
					progressDialog.setCancelable(false);
				}
				if (!progressDialog.isShowing())
					progressDialog.show();
			}
		};
		
		if (ThreadManager.isOnMainThread())
			r.run();
		else
			ThreadManager.postMain(TAG, "show loading", r);
	}
	
	/**
	 * Dismiss the loading progress dialog
	 */
	public void hideLoading() {
		
		// Same threading rule as showLoading; the dismissal itself happens in
		// HideProviderLoadingRunnable.
		Runnable r = new HideProviderLoadingRunnable(this);
		
		if (ThreadManager.isOnMainThread())
			r.run();
		else
			ThreadManager.postMain(TAG, "dismiss loading", r);
	}
	
	/**
	 * Called after the user picks a country. It clears the cached device id, logs the choice,
	 * marks the bundle so no default zip is used and forgets the preset region. Then it resets the
	 * adapter and reruns setArgs.
	 */
	@Override
	public void onCountrySelected(Bundle args) {
		
		IrCodesetManager.clearCachedDeviceId();
		
		String countryCode = Settings2.get(AppSettings.COUNTRY_ISO_CODE).name();

        new AnalyticsEvent()
                .setEventId(112).setContextId(111).setCountryCode(countryCode).send();

        args.putBoolean("default_zip", false);
        args.putBoolean("default_country_found", true);

        region = null;

        adapter.reset();

        adapter.updateArgs(args);

        // Must be set before setArgs, so renderZipOrRegionSelection skips the preset zip or region
        // and offers type-2 entry rows.
        defaultCountryFound = true;

        setArgs(args);

	}
	
	void searchByZipCode(final String verifiedZip) {
		
		// Returns without searching until rooms are loaded, while there is no view, or while
		// offline.
		if (!ContentRoomManager.roomsLoaded.get() || getView() == null || PeelCloud.isOffline())
			return;
		
		// setButtonEnabled(true) posts a ProgressRunnable, so this shows the loading dialog before
		// the request.
		setButtonEnabled(true);
		
		Logger2.debug(TAG, "### in searchByZipCode");
		
		providerLoader.searchByZipCode(verifiedZip, new SetupSuccess<Bundle[]>() {
			@Override
			public void onSuccess(final Bundle[] args) {
				
				// A null result means no providers were found. The searched zip is shown as the
				// default only for a preset zip without a country pick, and the empty message is
				// posted.
				if (args == null) {
					//show empty view no provider found.
					Country curCountry = CountryUtils.findCountry(Settings2.getOrDefault(AppSettings.COUNTRY_ISO_CODE, CountryCode.US));
					if (!defaultCountryFound && !TextUtils.isEmpty(zipCode)) {
						adapter.updateDefaultZipCodeUI(verifiedZip);
					}
					if (curCountry != null)
						onCountryChanged(true, curCountry);
				} else {

                    // The second setLineup argument is true only for a preset-zip search outside
                    // the add, country-pick and content-room cases.
                    if (arguments.getBoolean("isAdd", false) || defaultCountryFound || TextUtils.isEmpty(zipCode) || arguments.containsKey("content_room"))
                        adapter.setLineup(args, false, -1, true);
                    else
                        adapter.setLineup(args, true, -1, true);

                }
			}
		});
	}
	
	/**
	 * Fetches the curated popular providers. Only India is fetched, and only once rooms are
	 * loaded, the view exists and the app is online; any other case returns with nothing rendered.
	 */
	private void renderPopularProviders(final Country defaultCountry) {
		
		Logger2.debug(TAG, "### in renderPopularProviders");
		
		if (!defaultCountry.getCountryCode().equalsIgnoreCase(CountryCode.IN.toString()) || !ContentRoomManager.roomsLoaded.get() || getView() == null 
				|| PeelCloud.isOffline())
			return;
		
		setButtonEnabled(true);
		
		SetupPresenter.getPopularProviders(defaultCountry, new SetupCallback.SetupSuccess<Bundle[]>() {
			@Override
			public void onSuccess(final Bundle[] args) {
                                
				// Null providers fall back to a single type-0 row and the empty message.
				if (args == null) {
					adapter.reset();
					adapter.addItemType(0);
					onCountryChanged(true, defaultCountry);
				} else
					// the nationwide providers end with the cable-user row, which opens the regions
					adapter.setLineup(args, true, -1, false);
			}
		});
	}
	
	/**
	 * Asks about set-top-box setup only when the current room has a set-top box, hasDeviceType(2)
	 * is false, the flow is not pronto, and a provider is selected whose boxtype is not OTA.
	 * Otherwise it moves on directly with 20 retries.
	 */
	final void showFinishDialog() {
		
		boolean isSTBSetup = DeviceUtils.getSetTopBox(ControlManager.instance.getCurrentRoom()) != null;
		
		boolean configuredIr = DeviceUtils.hasDeviceType(2, ControlManager.instance.getCurrentRoom());
		
		Bundle provider = adapter.getSelectedProvider();
		
		if (isSTBSetup && !configuredIr && !prontoSetupFlow && provider != null && !"OTA".equalsIgnoreCase(provider.getString("boxtype"))) {
			
			int roomId = 1;
			
			if (ControlManager.instance.getCurrentRoom() != null)
				roomId = ControlManager.instance.getCurrentRoom().getData().getPosition();
			
			//show dialog if stb was configured
			Context ctx = null;
			// Lollipop and later use the activity as the dialog context; older versions wrap it in
			// the popup theme.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				ctx = ProviderSelectionFragment.this.getActivity();
			else
				ctx = new ContextThemeWrapper(ProviderSelectionFragment.this.getActivity(), SettingsFlags.PeelTheme_Popup);

			AlertDialog d = new AlertDialog.Builder(ctx)
			.setMessage(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.tv_setup_finish_dialog_msg))
			.setPositiveButton(StringIds.tv_setup_finish_dialog_next_btn, new NextDialogListener(this, roomId))
			.setNegativeButton(StringIds.tv_setup_finish_dialog_done_btn, new DoneDialogListener(this, roomId))
            .create();
	        
	        // The dialog can only be closed with a button, so either the next or the done listener
	        // runs.
	        d.setCanceledOnTouchOutside(false);
	        d.setCancelable(false);
			d.show();
			
		} else {
			displayNextScreen(20, false);
		}
	}
	
	/**
	 * Proceeds in the pronto flow, outside JIT setup, or once rooms are loaded and a user exists.
	 * Otherwise it shows loading and retries every 1000 ms, counting retry down. With retry 20,
	 * that is up to 20 re-attempts, about 20 s, after which the loading dialog is hidden.
	 */
	void displayNextScreen(final int retry, boolean skipSTBSetup) {
		
		if (prontoSetupFlow || !isJitSetup || (ContentRoomManager.roomsLoaded.get() && ContentRoomManager.getUser() != null)) {
			
			// setButtonEnabled(false) hides the loading dialog before navigation.
			setButtonEnabled(false);
			
			Logger2.debug(TAG, "### in displayNextScreen");
			
			Bundle provider = adapter.getSelectedProvider();
			// The adapter's zip is preferred and its location is the fallback. Without a provider
			// or either value, nothing further happens.
			String zipCode = adapter.getZipCode();
			if (zipCode == null)
				zipCode = adapter.getLocation();
			
			if (provider != null && zipCode != null) {

                int currentRoomId = 1;

                if (ControlManager.instance.getCurrentRoom() != null)
                    currentRoomId = ControlManager.instance.getCurrentRoom().getData().getPosition();

                CountryCode code = Settings2.get(AppSettings.COUNTRY_ISO_CODE);

                AnalyticsEvent done = new AnalyticsEvent()
                        .setEventId(114)
                        .setContextId(DeviceUtils.getContextId(getArgs()))
                        .setRoomId(String.valueOf(currentRoomId))
                        .setProviderId(provider.getString("id"))
                        .setType(provider.getString("boxtype"))
                        .setCountryCode(code.toString());

                if (DeviceUtils.usesCuratedProviders() && provider.getString("boxtype").equalsIgnoreCase("satellite"))
                    done.setScreen("TopCuratedProviders");

                addLocationParams(done).send();


                new AnalyticsEvent().setEventId(117)
                        .setContextId(DeviceUtils.getContextId(getArgs()))
                        .setScreen("provider selection")
                        .send();


				arguments.putBundle("provider", provider);
				// putBundle stores the provider bundle itself, so edits made through getBundle
				// reach SetupFragment. Any exception here is logged, and navigation still
				// proceeds.
				try {
					arguments.getBundle("provider").putString("location", zipCode);
					
					Country curCountry = CountryUtils.findCountry(Settings2.getOrDefault(AppSettings.COUNTRY_ISO_CODE, CountryCode.US));
                    
                    // Region countries with a region name set both location and postalCode to the
                    // region, or to region/subregion; for example, region A and subregion B give
                    // "A/B". Other countries keep the zip as location and set postalCode to the
                    // adapter's zip.
                    if (curCountry != null && ("region".equalsIgnoreCase(curCountry.getProvidersSupportType()) || "subregion".equalsIgnoreCase(curCountry.getProvidersSupportType())) && 
                    		!TextUtils.isEmpty(adapter.getRegionName())) {
                    	StringBuilder regionCode = new StringBuilder(adapter.getRegionName());
                    	if (!TextUtils.isEmpty(adapter.getSubRegionName()))
                    		regionCode.append("/" + adapter.getSubRegionName());
                    	
                    	arguments.getBundle("provider").putString("postalCode", regionCode.toString());
                    	arguments.getBundle("provider").putString("location", regionCode.toString());
                    	
                    } else
                    	arguments.getBundle("provider").putString("postalCode", adapter.getZipCode());
				
				} catch (Exception e) {
					Logger2.error(TAG, TAG, e);
				}
				
				// True only when reached from the done button of the finish dialog.
				arguments.putBoolean("skip_stb_setup", skipSTBSetup);

				Logger2.debug(TAG, "\n\n whats in bundle for disambiugation \n\n");
				DeviceUtils.logBundle(arguments);

				// SetupFragment is pushed on the back stack with the whole arguments bundle.
				FragmentNavigator.addFragmentToBackStackDefault(getActivity(), SetupFragment.class.getName(), arguments);
			}
			
		} else {
			
			// Retry 0 or below only hides the loading dialog; a positive count keeps it shown and
			// tries again one second later with one less.
			if (retry <= 0)
				setButtonEnabled(false);
			else {
				setButtonEnabled(true);
				//recursive call with a wait
				ThreadManager.postMainDelayed(TAG, TAG, new DisplayNextScreenRunnable(this, retry - 1, skipSTBSetup), 1000);
			}
		}
	}
	
	/**
	 * Posts a NextButtonRunnable, so besides setting the next button's enabled state, it also
	 * calls showFinishDialog.
	 */
	@Override
	public void setProgressShown(boolean show) {
		
		ThreadManager.postMain(TAG, "update next btn", new NextButtonRunnable(this, show));
	}

	/**
	 * Posts a ProgressRunnable: true shows the loading dialog and false hides it.
	 */
	@Override
	public void setButtonEnabled(boolean isAuto) {
		ThreadManager.postMain(TAG, "show/hide progress", new ProgressRunnable(this, isAuto));
	}

	/**
	 * Any visibility change also disables the next button.
	 */
	@Override
	public void setVisibility(int visibility) {
		nextButton.setVisibility(visibility);
		nextButton.setEnabled(false);
	}

	/**
	 * Shows msg in the location info banner when enabled and hides the banner otherwise.
	 */
	@Override
	public void onCodeResult(boolean enabled, String msg) {
		
		if (!enabled)
			locationInfoLayout.setVisibility(View.GONE);
		else {
			((TextView) locationInfoLayout.findViewById(ViewIds.location_info_text)).setText(msg);
			locationInfoLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFinished() {
		showFinishDialog();
	}

	/**
	 * Always posted to the main thread, even when already on it. enabled=true shows the
	 * empty-provider message worded for the country.
	 */
	@Override
	public void onCountryChanged(boolean enabled, Country country) {
		
		ThreadManager.postMain(TAG, "display empty view", new EmptyViewRunnable(this, enabled, country));
	}
	
	/**
	 * Region setups send region and subregion; all others send the adapter's zip. getBoolean
	 * returns false when isRegionSetup is missing, so an unset flag counts as zip.
	 */
	private AnalyticsEvent addLocationParams(AnalyticsEvent event) {
		
		if (arguments.getBoolean("isRegionSetup")) {
			event.setRegion(adapter.getRegionName());
			event.setSubregion(adapter.getSubRegionName());
		 } else
			 event.setPostalCode(adapter.getZipCode());
		
		return event;
	}

	/**
	 * Returns true to consume back. Without back navigation in JIT setup, back is always consumed.
	 * On the provider step (titleMode 0) it is never consumed. On the guide step it is consumed
	 * only when alternate providers exist; they are restored on the main thread and the step
	 * resets to 0.
	 */
	@Override
	public boolean isTabbed() {
		
		if (!DeviceUtils.isBackNavigationEnabled() && isJitSetup)
			return true;
		
		boolean handled = false;
		if (titleMode == 0)
			handled = false;
		else {
			
			if (adapter.altProviders != null && adapter.altProviders.length > 0) {
				Country curCountry = adapter.defaultCountry;
				
				adapter.updateArgs(arguments);
				
				ThreadManager.postMain(TAG, "handle remove", new ResetProvidersRunnable(this));
				
				titleMode = 0;
				
				handled = true;
			}
			
		}
		
		return handled;
	}

	/**
	 * Goes straight to zip or region rendering, without the analytics, reset or
	 * defaultCountryFound update of onCountrySelected(Bundle).
	 */
	@Override
	public void onCountrySelected(final Country country) {
		renderZipOrRegionSelection(country);
	}
	
}
