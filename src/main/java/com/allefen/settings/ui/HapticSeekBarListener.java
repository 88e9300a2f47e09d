/*
 * Snaps the haptic seek bar to steps of 10. For each new step it saves the strength as progress
 * times 0.01, shows it, vibrates once as a preview and copies it to the fragment's currentValue
 * for onPause.
 */
package com.allefen.settings.ui;

import android.widget.SeekBar;


/**
 * The listener for the haptic seekbar.
 */
class HapticSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * The parent.
     */
    final HapticSettingsFragment parent;

    /**
     * The initial value.
     */
    final float initialValue;

    /**
     * The last value.
     */
    float lastValue;

    /**
     * Ctor.
     */
    HapticSeekBarListener(final HapticSettingsFragment parent, final float initialValue) {
        this.parent = parent;
        this.initialValue = initialValue;
        lastValue = this.initialValue;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // constrain the progress to increments of 10
        int adjustedProgress = (int) (Math.ceil(progress / 10.0) * 10);
        // Rounds up to the next multiple of 10, so a raw 43 becomes 50 and setProgress(50) calls
        // this method again with progress 50.
        if (adjustedProgress != progress) {
            seekBar.setProgress(adjustedProgress);
        }

        // only vibrate every 10th increment
        float newValue = (float) (adjustedProgress * 0.01);
        // This checks the raw progress, so only the call that is already on a multiple of 10
        // writes the value. For 50 the value is 0.5. The lastValue check stops repeat vibration
        // when the same step is reported again.
        if (progress % 10 == 0 && lastValue != newValue) {
            lastValue = newValue;
            parent.rangeText.setText(Float.toString(lastValue));
            WidgetSettings.setHapticFeedbackValue(lastValue);
            WidgetSettings.vibrate(parent.getActivity());
            parent.currentValue = lastValue;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
