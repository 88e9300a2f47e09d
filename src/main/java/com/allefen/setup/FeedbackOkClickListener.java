/*
 * Handles OK on the feedback confirmation dialog: it dismisses the dialog, then picks the next
 * screen from the fragment's entry flags. Flows entered from the guide, an add-room request or a
 * provider change go either to device-type selection for the current room or to the top-level
 * activity. Plain setup goes on to the finish-setup screen with provider setup marked as skipped.
 */
package com.allefen.setup;

import android.os.Bundle;
import android.view.View;

import com.allefen.content.ContentRoomManager;
import com.allefen.control.ControlManager;
import com.allefen.navigation.AppNavigator;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.CountryUtils;

class FeedbackOkClickListener implements View.OnClickListener {
    final FeedbackDialogTask feedbackTask;
    FeedbackOkClickListener(final FeedbackDialogTask feedbackTask) {
        this.feedbackTask = feedbackTask;
    }
    @Override
    public void onClick(View v) {
        feedbackTask.fragment.feedbackDialog.dismiss();

        // The new presenter is not stored, so any effect it has comes from its constructor.
        new SetupPresenter(feedbackTask.fragment.getActivity(), feedbackTask.fragment.args);
        if (feedbackTask.fragment.addDeviceFromGuide || feedbackTask.fragment.addMoreRoom || feedbackTask.fragment.providerChange) {
            // Room selection is offered only when the saved country is known and the current room
            // has no content library yet. For example, a known country whose room already has a
            // library falls through to the top-level activity.
            boolean showRoomFragment = CountryUtils.isKnownCountry(Settings2.get(AppSettings.COUNTRY_ISO_CODE)) && ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId()) == null;

            if (feedbackTask.fragment.addMoreRoom && showRoomFragment) {
                Bundle tmp = new Bundle();
                tmp.putParcelable("room", ControlManager.instance.getCurrentRoom());
                FragmentNavigator.showFragment(feedbackTask.fragment.getActivity(), DeviceTypeSelectionFragment.class.getName(), tmp);
            } else {
                AppNavigator.startTopLevelActivityDefault();
            }
        } else {
            // The flag is written into the fragment's own args bundle, and that same bundle is
            // handed to the finish-setup fragment.
            feedbackTask.fragment.args.putBoolean("skip_provider_setup", true);
            FragmentNavigator.addFragmentToBackStackDefault(feedbackTask.fragment.getActivity(), FinishSetupDialogFragment.class.getName(), feedbackTask.fragment.args);
        }
    }
}
