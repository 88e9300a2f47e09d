/*
 * Shows and edits the always-on settings for the remote widget: a master switch, lockscreen and
 * homescreen checkboxes, and a range bar that picks the hours it stays visible. onCreateView finds
 * the views and sets their starting state from WidgetSettings. onActivityCreated loads the time
 * labels and saved range indices and only then attaches the listeners, so the earlier setChecked
 * calls fire none of them. The switch is handled by AlwaysOnToggleListener and the range bar by
 * VisibilityRangeChangeListener, and both reach back into this fragment's package-visible fields.
 * The range lives in default shared preferences under range_min_index and range_max_index.
 */
package com.allefen.settings.ui;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.ResourceIds;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.DateFormatter;
import com.allefen.widget.RangeSeekBar;

public class AlwaysOnSettingsFragment extends BaseFragment2 implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private RangeSeekBar rangeBar;
	private TextView rangeText;
	/**
	 * Localized labels, one per range bar position; index 0 together with the last index means the
	 * whole day.
	 */
	String[] timeLabels;
	private AlarmManager alarmManager;
	private View lockscreenSetting, homescreenSetting;
    private View settingsLayout;
    /**
     * Currently applied range indices; the range listener compares new values against them before
     * overwriting them, to decide which alarms to change.
     */
    int minIndex, maxIndex;
	CheckBox lockscreenCheck, homescreenCheck;
    SwitchCompat alwaysToggle;
    TextView alwaysStatusText;
    View alwaysOffView;
    SharedPreferences prefs;
    /**
     * Read from the "isFromSettings" argument and false when absent; AlwaysOnToggleListener uses
     * it to pick the analytics context id.
     */
    public boolean fromSettings;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

	    View v = inflater.inflate(LayoutResources.always_on_settings_layout, container, false);

        settingsLayout = v.findViewById(ViewIds.always_settings_layout);
        alwaysOffView = v.findViewById(ViewIds.always_on_settings_off);

		homescreenSetting = v.findViewById(ViewIds.homescreen_setting);
		lockscreenSetting = v.findViewById(ViewIds.lockscreen_setting);
        alwaysStatusText = (TextView) v.findViewById(ViewIds.always_settings_text);
        alwaysToggle = (SwitchCompat) v.findViewById(ViewIds.always_settings_toggle);

		TextView toLockLabel = (TextView) v.findViewById(ViewIds.lockscreen_item);
		TextView toHomeLabel = (TextView) v.findViewById(ViewIds.homescreen_item);
		rangeBar = (RangeSeekBar) v.findViewById(ViewIds.visible_rangebar);
		rangeText = (TextView) v.findViewById(ViewIds.visibility_range);

		lockscreenCheck = (CheckBox) v.findViewById(ViewIds.always_lockscreen);
		homescreenCheck = (CheckBox) v.findViewById(ViewIds.always_homescreen);

		toLockLabel.setText(getString(StringIds.lockscreen_setting_desc, getString(StringIds.remote_pin_lock_screen_title)));
		toHomeLabel.setText(getString(StringIds.lockscreen_setting_desc, getString(StringIds.home_screen_label)));

		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

		homescreenCheck.setChecked(WidgetSettings.isAlwaysOnHomescreen());
		lockscreenCheck.setChecked(WidgetSettings.isAlwaysOnLockscreen());

        // The remote widget flag sets the off overlay, the enabled state of the controls, the
        // switch and its status text together, so all four agree from the start.
        if(WidgetSettings.isRemoteWidgetEnabled()){
            alwaysOffView.setVisibility(View.GONE);
            setControlsEnabled(true);
            alwaysToggle.setChecked(true);
            alwaysStatusText.setText(getActivity().getResources().getString(StringIds.label_on));
        }else{
            alwaysOffView.setVisibility(View.VISIBLE);
            setControlsEnabled(false);
            alwaysToggle.setChecked(false);
            alwaysStatusText.setText(getActivity().getResources().getString(StringIds.label_off));
        }

        fromSettings = bundle.getBoolean("isFromSettings", false);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Built from the time pattern and the lockscreen_time_range array; its length fixes the
		// highest range index used below.
		timeLabels = DateFormatter.localizeTimeStrings(getContext().getString(StringIds.time_pattern), getResources().getStringArray(ResourceIds.lockscreen_time_range));
		alarmManager = (AlarmManager) Settings2.get(AppSettings.APP_CONTEXT).getSystemService(Context.ALARM_SERVICE);
		minIndex = prefs.getInt("range_min_index", 0);
		// With nothing saved, the range covers every label: with 24 labels it is 0..23, which
		// updateRangeText shows as all day.
		maxIndex = prefs.getInt("range_max_index", timeLabels.length - 1);
        updateRangeText(minIndex, maxIndex);
        rangeBar.setSelectedRange(minIndex, maxIndex);

		rangeBar.setOnRangeSeekBarChangeListener(new VisibilityRangeChangeListener(this));

		lockscreenCheck.setOnCheckedChangeListener(this);
		homescreenCheck.setOnCheckedChangeListener(this);
		homescreenSetting.setOnClickListener(this);
		lockscreenSetting.setOnClickListener(this);

        // The switch is set before its listener is attached, so restoring it here sends no
        // analytics event and changes no widget state.
        alwaysToggle.setEnabled(WidgetSettings.isWidgetEnabled());
        alwaysToggle.setChecked(WidgetSettings.isRemoteWidgetEnabled());

        alwaysToggle.setOnCheckedChangeListener(new AlwaysOnToggleListener(this));

        // An empty listener still makes the layout clickable, so taps on it are consumed here and
        // do not pass to views behind it.
        settingsLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){

            }
        });

	}

	/**
	 * Shows the all-day label when the range spans every label; otherwise it formats the start and
	 * end labels, e.g. min 2 and max 5 fill day_time_range with timeLabels[2] and timeLabels[5].
	 */
	final void updateRangeText(int min, int max) {
		if(max == timeLabels.length - 1 && min == 0) {
			rangeText.setText(StringIds.all_day_label);
		}
		else
			rangeText.setText(String.format(getString(StringIds.day_time_range), timeLabels[min], timeLabels[max]));
	}

	/**
	 * The flag selects which alarm intent is cancelled; the range listener passes true for the
	 * start of the range and false for its end.
	 */
	final void cancelAlarm(boolean on) {
		alarmManager.cancel(WidgetSettings.getAlwaysOnIntent(on));
	}

	@Override
	public void onClick(View v) {

		// Tapping a whole row flips its checkbox, which then runs onCheckedChanged and saves the
		// new value.
		if(v.getId() == homescreenSetting.getId()) {
			homescreenCheck.setChecked(!homescreenCheck.isChecked());
		}
		else if(v.getId() == lockscreenSetting.getId()){
			lockscreenCheck.setChecked(!lockscreenCheck.isChecked());
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton check, boolean val) {
		if(check.getId() == ViewIds.always_homescreen)
			prefs.edit().putBoolean("always_on_homescreen", val).apply();
		else if(check.getId() == ViewIds.always_lockscreen) {
			prefs.edit().putBoolean("always_on_lockscreen", val).apply();
		}
        // With neither target selected, the master switch is turned off, which runs
        // AlwaysOnToggleListener with false if the switch was on.
        if(!homescreenCheck.isChecked() && !lockscreenCheck.isChecked()){
            alwaysToggle.setChecked(false);
        }
	}


	@Override
	public void refresh() {
		// The view state is built once and reused on later refreshes.
		if(pendingRequest == null)
			pendingRequest = new ViewState(ActionBarState.ActionBarShown, IndicatorState.IndicatorShown, LogoState.LogoHidden, getString(StringIds.quick_remote_widget), null);

		navigate(pendingRequest);
	}

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Without overlay permission, the widget is switched off as soon as the view state is
        // restored.
        if(!WidgetSettings.canDrawOverlays()){
            WidgetSettings.toggleWidget(Settings2.get(AppSettings.APP_CONTEXT), false);
        }

    }

    /**
     * Enables or disables both rows, both checkboxes and the range bar together; the master switch
     * itself is left alone.
     */
    public void setControlsEnabled(boolean enabled){
        lockscreenSetting.setEnabled(enabled);
        lockscreenCheck.setEnabled(enabled);
        homescreenCheck.setEnabled(enabled);
        homescreenSetting.setEnabled(enabled);
        rangeBar.setEnabled(enabled);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Repeated on every resume; unchecking the switch here also runs its listener, which shows
        // the off view and disables the controls.
        if(!WidgetSettings.canDrawOverlays()){
            WidgetSettings.toggleWidget(Settings2.get(AppSettings.APP_CONTEXT), false);
            alwaysToggle.setChecked(false);
        }

        // Reloads the saved range, which the range listener removes to mean all day; timeLabels is
        // already set because onActivityCreated runs before onResume.
        if(prefs != null) {
            minIndex = prefs.getInt("range_min_index", 0);
            maxIndex = prefs.getInt("range_max_index", timeLabels.length - 1);
        }
        if(rangeBar != null)
            rangeBar.setSelectedRange(minIndex, maxIndex);
    }
}
