/*
 * Saves the range bar's start and end indices and keeps the matching alarms in step, then updates
 * the fragment's stored indices and range text.
 */
package com.allefen.settings.ui;

import com.allefen.widget.RangeChangeListener;
import com.allefen.widget.RangeSeekBar;

class VisibilityRangeChangeListener implements RangeChangeListener<Integer> {

    final AlwaysOnSettingsFragment fragment;

    VisibilityRangeChangeListener(AlwaysOnSettingsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRangeChanged(RangeSeekBar bar, Integer min, Integer max) {
        // The full range means all day, so the saved indices and both alarms are removed.
        if(min == 0 && max == fragment.timeLabels.length - 1) {
            fragment.prefs.edit().remove("range_max_index").apply();
            fragment.prefs.edit().remove("range_min_index").apply();
            fragment.cancelAlarm(true);
            fragment.cancelAlarm(false);
        }
        else if(fragment.minIndex == 0 && fragment.maxIndex == fragment.timeLabels.length - 1) {
            //bar just changed from all day
            fragment.prefs.edit().putInt("range_min_index", min).apply();
            // Leaving all day schedules both ends: with 24 labels, moving 0..23 to 3..23 stores
            // and schedules both 3 and 23.
            WidgetSettings.scheduleAlarm(min, true);

            fragment.prefs.edit().putInt("range_max_index", max).apply();
            WidgetSettings.scheduleAlarm(max, false);
        }
        else{
            // Otherwise, only an end that moved has its alarm cancelled and rescheduled.
            if(min != fragment.minIndex) {
                fragment.cancelAlarm(true);
                fragment.prefs.edit().putInt("range_min_index", min).apply();
                WidgetSettings.scheduleAlarm(min, true);
            }
            if(max != fragment.maxIndex) {
                fragment.cancelAlarm(false);
                fragment.prefs.edit().putInt("range_max_index", max).apply();
                WidgetSettings.scheduleAlarm(max, false);
            }
        }

        // Updated only after the comparisons above, which need the previous values.
        fragment.minIndex = min;
        fragment.maxIndex = max;

        WidgetSettings.startAlwaysOnIfInRange();

        fragment.updateRangeText(min, max);
    }
}
