/*
 * Click handler for the voice search button: hides the keyboard, checks the record-audio
 * permission with a dialog builder explaining it, and only when the check passes logs an analytics
 * event and switches the fragment into voice recognition.
 */
package com.allefen.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.DeviceUtils;
import com.allefen.util.ResourceUtils;

class VoiceSearchClickListener implements View.OnClickListener {

    VoiceSearchClickListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onClick(View v) {
        DeviceUtils.hideKeyboard(searchFragment.getActivity(), searchFragment.rootView);
        AlertDialog.Builder builder = new AlertDialog.Builder(searchFragment.getActivity())
                .setTitle(StringIds.enable_voice_permission_title)
                .setMessage(ResourceUtils.getString(StringIds.enable_voice_permission_message, new Object[0]));
        if (DeviceUtils.checkPermission(searchFragment.getActivity(), Manifest.permission.RECORD_AUDIO, true, builder)) {
            new AnalyticsEvent()
                    .setEventId(311)
                    .setContextId(133)
                    .setScreen("search screen")
                    .send();

            // Clears focus and swaps the results list for the status text before resetting the
            // search and starting recognition.
            searchFragment.searchView.clearFocus();
            searchFragment.resultsList.setVisibility(View.GONE);
            searchFragment.statusText.setVisibility(View.VISIBLE);
            searchFragment.resetSearch();
            searchFragment.startVoiceRecognition();
        }
    }

    final SearchFragment searchFragment;
}
