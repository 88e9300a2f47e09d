/*
 * Reacts to the master always-on switch. It logs an analytics event, updates the fragment's status
 * views and controls, selects a display target when turning on with none chosen, and finally
 * enables or disables the widget.
 */
package com.allefen.settings.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.ui.StringIds;
import com.allefen.util.ThreadManager;

class AlwaysOnToggleListener implements CompoundButton.OnCheckedChangeListener {

    final AlwaysOnSettingsFragment fragment;

    AlwaysOnToggleListener(AlwaysOnSettingsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The analytics context id depends only on whether the screen was opened from settings.
        int context = (fragment.fromSettings) ? 105 : 143;
        new AnalyticsEvent().setEventId(681)
                .setContextId(context)
                .setState(isChecked)
                .send();

        // always on functionality
        if(!isChecked){
            fragment.alwaysOffView.setVisibility(View.VISIBLE);
            fragment.alwaysStatusText.setText(fragment.getActivity().getResources().getString(StringIds.label_off));
        }else{
            fragment.alwaysOffView.setVisibility(View.GONE);
            fragment.alwaysStatusText.setText(fragment.getActivity().getResources().getString(StringIds.label_on));
            // Turning on without overlay permission posts the permission dialog to the main thread
            // under the fragment's tag.
            if(!WidgetSettings.canDrawOverlays()){
                ThreadManager.postMain(fragment.tag, "showDialog", new ShowDialogRunnable(this));
            }
        }

        fragment.setControlsEnabled(isChecked);

        // Enabling with no target selected falls back to the lockscreen target.
        if(isChecked && (!WidgetSettings.isAlwaysOnHomescreen() && !WidgetSettings.isAlwaysOnLockscreen())) {
            WidgetSettings.setAlwaysOnLockscreen(true);
        }
        // Copying the stored values into the boxes runs the fragment's onCheckedChanged for each
        // box whose state actually changes.
        fragment.lockscreenCheck.setChecked(WidgetSettings.isAlwaysOnLockscreen());
        fragment.homescreenCheck.setChecked(WidgetSettings.isAlwaysOnHomescreen());

        WidgetSettings.toggleWidget(fragment.getActivity(), isChecked);
    }
}
