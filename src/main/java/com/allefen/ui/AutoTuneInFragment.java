/*
 * Settings screen offering two radio choices for the auto tune-in action, backed by the preference
 * key "auto_tunein_action". onCreateView inflates the layout and seeds the preference with the
 * peel-pick value when it is empty. It then checks each radio by comparing it with the stored
 * value and attaches a click listener to each row. refresh builds the action bar state once and
 * reuses it on later calls.
 */
package com.allefen.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.util.PrefsUtils;

public class AutoTuneInFragment extends BaseFragment2 {
    private static final String TAG = AutoTuneInFragment.class.getName();
    private LinearLayout peelPickLayout;
    private LinearLayout noActionLayout;
    RadioButton peelPickRadio;
    RadioButton noActionRadio;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
      View view = inflater.inflate(LayoutResources.auto_tune_in_settings, container, false);
      this.peelPickLayout = (LinearLayout)view.findViewById(ViewIds.peelPickLayout);
      this.noActionLayout = (LinearLayout)view.findViewById(ViewIds.noActionLayout);
      this.peelPickRadio = (RadioButton)view.findViewById(ViewIds.peelPickRadio);
      this.noActionRadio = (RadioButton)view.findViewById(ViewIds.noActionRadio);
      // An empty or null stored value is replaced with the peel-pick value before the reads below,
      // so a first visit shows that option checked.
      if(TextUtils.isEmpty(PrefsUtils.getString(this.getActivity(), "auto_tunein_action"))) {
         PrefsUtils.setString(this.getActivity(), "auto_tunein_action", "auto_tunein_peelpick");
      }

      // Each radio is checked from its own case-insensitive comparison, so a stored value that
      // matches neither constant leaves both radios unchecked.
      this.peelPickRadio.setChecked(PrefsUtils.getString(this.getActivity(), "auto_tunein_action").equalsIgnoreCase("auto_tunein_peelpick"));
      this.noActionRadio.setChecked(PrefsUtils.getString(this.getActivity(), "auto_tunein_action").equalsIgnoreCase("auto_tune_in_no_action"));
      // Click listeners go on the row layouts, not on the radio buttons, and each listener is
      // given this fragment.
      this.peelPickLayout.setOnClickListener(new PeelPickClickListener(this));
      this.noActionLayout.setOnClickListener(new AutoTuneInClickListener(this));
      return view;
   }

   @Override
   public void refresh() {
      // The view state is built only on the first refresh and kept in pendingRequest, so later
      // refreshes navigate with the same title and bar settings.
      if(this.pendingRequest == null) {
         this.pendingRequest = new ViewState(ActionBarState.ActionBarShown, IndicatorState.IndicatorShown, LogoState.LogoHidden, this.getString(StringIds.auto_tunein_label), null);
      }

      this.navigate(this.pendingRequest);
   }
}
