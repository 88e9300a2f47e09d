/*
 * Screen for turning haptic feedback on or off and choosing its strength. onCreateView binds the
 * views and sets the switch, status text, seek bar enablement and off overlay from the stored
 * enabled flag. onActivityCreated then loads the stored strength and attaches the listeners. Those
 * listeners write changes straight back to WidgetSettings and update this fragment's
 * package-visible views and currentValue. onPause sends an analytics event only when the strength
 * differs from the value loaded at start.
 */
package com.allefen.settings.ui;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;

/**
 * Sets the haptic feedback settings.
 */
public class HapticSettingsFragment extends BaseFragment2 {

    /**
     * The seekbar.
     */
    SeekBar seekBar;

    /**
     * The range text.
     */
    TextView rangeText;

    /**
     * The status text.
     */
    TextView statusText;

    /**
     * The toggle.
     */
    SwitchCompat toggle;

    /**
     * The off view.
     */
    View offView;

    /**
     * The layout to toggle haptic.
     */
    private View toggleLayout;

    /**
     * The previously saved value.
     */
    private float savedValue;

    /**
     * The current value.
     */
    float currentValue;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflates against the container without attaching it, so the fragment manager can add the
        // view itself.
        View view = inflater.inflate(LayoutResources.settings_haptic_layout, container, false);
        seekBar = (SeekBar) view.findViewById(ViewIds.haptic_range_bar);
        rangeText = (TextView) view.findViewById(ViewIds.haptic_range);
        toggleLayout = view.findViewById(ViewIds.haptic_toggle_layout);
        statusText = (TextView) view.findViewById(ViewIds.haptic_settings_text);
        toggle = (SwitchCompat) view.findViewById(ViewIds.haptic_settings_toggle);
        offView = view.findViewById(ViewIds.haptic_settings_off);

        // set initial values
        if (WidgetSettings.isHapticEnabled()) {
            // The enabled state decides four things together: the status label, the switch
            // position, whether the seek bar accepts input and whether the off overlay hides it.
            statusText.setText(getActivity().getResources().getString(StringIds.label_on));
            toggle.setChecked(true);
            seekBar.setEnabled(true);
            offView.setVisibility(View.GONE);
        } else {
            statusText.setText(getActivity().getResources().getString(StringIds.label_off));
            toggle.setChecked(false);
            seekBar.setEnabled(false);
            offView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initialize the seekbar's active range
        float range = WidgetSettings.getHapticFeedbackValue();
        // The stored strength is a fraction shown as is, for example 0.5.
        rangeText.setText(Float.toString(range));
        // Multiplying by 100 reverses the listener's 0.01 scale, so 0.5 gives progress 50. This
        // runs before the seek bar listener is installed, so setting the first position neither
        // vibrates nor saves.
        seekBar.setProgress((int) (100 * range));
        // savedValue and currentValue start equal. onPause compares them to detect a change made
        // on this screen.
        savedValue = range;
        currentValue = savedValue;

        // create helper and event listeners
        seekBar.setOnSeekBarChangeListener(new HapticSeekBarListener(this, range));
        // Each listener gets this fragment so it can update the shared views and fields.
        toggle.setOnCheckedChangeListener(new HapticToggleListener(this));
        toggleLayout.setOnClickListener(new HapticToggleLayoutClickListener(this));
    }

    @Override
    public void refresh() {
        // The title bar state is built once and reused on later refreshes.
        if (pendingRequest == null)
            pendingRequest = new ViewState(ActionBarState.ActionBarShown, IndicatorState.IndicatorShown, LogoState.LogoHidden, getString(StringIds.haptic_feedback_label),
                    null);
        navigate(pendingRequest);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses exact float comparison. Values written by the seek bar listener come from the same
        // 0.01 scaling, so an unchanged slider leaves the two values equal.
        if (currentValue != savedValue) {
            new AnalyticsEvent().setEventId(684)
                    .setContextId(105).setRate(currentValue).send();
        }
    }
}
