/*
 * Uses its arguments bundle as its state: they are saved whole into outState and merged back on
 * restore. The adapter and click listener are rebuilt on every onViewStateRestored. The list puts
 * the stored country first and checks the saved "selected_country" index. Search text goes to
 * CountryFilterTextWatcher and the clear icon to CountrySearchClearClickListener. allowBackFinish
 * decides whether isTabbed finishes the host activity; CountryItemClickListener clears it before
 * popping the back stack.
 */
package com.allefen.setup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;

import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.setup.adapters.CountryAdapter;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.AdjustResizeHelper;
import com.allefen.util.Country;
import com.allefen.util.CountryUtils;
import com.allefen.util.DeviceUtils;

import java.util.List;

/**
 * Country picker showing a filterable single-choice list. Clicks are handled by
 * CountryItemClickListener, and results go to the fragment tagged with ProviderSelectionFragment's class name.
 */
public class CountrySetupFragment extends BaseFragment2 {

    /** The log tag. */
    static final String TAG = CountrySetupFragment.class.getName();

    /** UI */
    ListView countryList;

    /**
     * Comes from country_list_filter, or from other_tv_list_filter when the layout has no
     * country_list_filter view.
     */
    AutoCompleteTextView filterField;

    /**
     * CountryFilterTextWatcher keeps only one of these two visible after each text change.
     */
    ImageView searchIcon, clearIcon;

    /**
     * Set in onCreateView from the fragment manager and cleared in onDestroyView.
     */
    public CountrySelectionListener countrySelectionListener;
    /**
     * True until CountryItemClickListener handles a known country.
     */
    boolean allowBackFinish = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources.setup_country, container, false);

        countryList = (ListView) view.findViewById(ViewIds.country_list);
        filterField = (AutoCompleteTextView) view.findViewById(ViewIds.country_list_filter);

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(filterField, 0);

        // Only a found country_list_filter field has leftover text cleared; the fallback field is
        // used as is.
        if (filterField == null)
            filterField = (AutoCompleteTextView) view.findViewById(ViewIds.other_tv_list_filter);
        else {
            // Clear any text left in the field
            filterField.getEditableText().clear();
        }

        AdjustResizeHelper.attach(getActivity());

        filterField.setHint("       " + getString(StringIds.label_select_country_region));
        searchIcon = (ImageView) view.findViewById(ViewIds.search_icon);
        clearIcon = (ImageView) view.findViewById(ViewIds.search_cancel_btn);
        filterField.addTextChangedListener(new CountryFilterTextWatcher(this));
        clearIcon.setOnClickListener(new CountrySearchClearClickListener(this));

        try {
            // The listener is looked up by ProviderSelectionFragment's class-name tag. It is null if no such
            // fragment exists, and a fragment that doesn't implement the interface is rethrown as
            // ClassCastException.
            countrySelectionListener = (CountrySelectionListener) getActivity().getSupportFragmentManager().findFragmentByTag(ProviderSelectionFragment.class.getName());
        } catch (ClassCastException e) {
            throw new ClassCastException("Does not implement Listener");
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (filterField != null && filterField.isFocused())
            DeviceUtils.showKeyboard(getActivity(), TAG, filterField, 250L);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        refresh();
        if (savedInstanceState != null) {
            // putAll overwrites matching keys, so a saved "selected_country" replaces the one in
            // the arguments.
            arguments.putAll(savedInstanceState);
        }

        // The list order, with the stored country moved to the top, is what "selected_country"
        // positions index into.
        List<Country> data = CountryUtils.moveCountryToTop(Settings2.get(AppSettings.COUNTRY_ISO_CODE));
        // With no saved "selected_country", row 0 is checked.
        int selection = arguments.getInt("selected_country", 0);
        CountryAdapter adapter = new CountryAdapter(getActivity(), LayoutResources.country_row, data, selection);
        countryList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        countryList.setAdapter(adapter);
        countryList.setOnItemClickListener(new CountryItemClickListener(this, adapter));
        int checkedPosition = arguments.getInt("selected_country", 0);
        countryList.setItemChecked(checkedPosition, true);
        // Scrolls the list so the checked row is in view.
        countryList.setSelection(countryList.getCheckedItemPosition());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The whole arguments bundle is written out, so onViewStateRestored can restore every key
        // from it.
        outState.putAll(arguments);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void refresh() {
        if (pendingRequest == null)
            pendingRequest = new ViewState(ActionBarState.ActionBarShown, IndicatorState.IndicatorShown, LogoState.LogoHidden, getString(StringIds.label_select_country_region), null);
        navigate(pendingRequest);
    }

    @Override
    public void onDestroyView() {
        if (countrySelectionListener != null)
            countrySelectionListener = null;
        super.onDestroyView();
    }

    @Override
    public boolean isTabbed() {
        // Example: with allowBackFinish true and the activity not already finishing, the activity
        // is finished and true returned. In any other case the superclass decides.
        if (allowBackFinish && this.getActivity() != null && !this.getActivity().isFinishing()) {
            this.getActivity().finish();
            return true;
        }

        return super.isTabbed();
    }
}
