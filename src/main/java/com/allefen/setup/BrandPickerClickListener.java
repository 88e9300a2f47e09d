/*
 * Click handler that launches the brand picker with the fragment's device name and type, room
 * position, both brand lists, the stored user email and the search filter, then sends analytics
 * event 153. The picker reports its result through a BrandPickCallback bound to this listener, and
 * that callback writes into the same fragment.
 */
package com.allefen.setup;

import android.preference.PreferenceManager;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.BrandPickerLauncher;
import com.allefen.util.DeviceUtils;

/**
* Opens the brand picker and logs the click.
*/
class BrandPickerClickListener implements View.OnClickListener {

    final DeviceSetupFragment2 fragment;

    BrandPickerClickListener(DeviceSetupFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // With no room the position falls back to 1. The email falls back to an empty string when
        // none is stored.
        BrandPickerLauncher.launch(fragment.getActivity(), fragment.deviceName, fragment.deviceType,
              fragment.room == null ? 1 : fragment.room.getData().getPosition(),
              fragment.brands, fragment.otherBrands,
              PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getString("user_email", ""),
              null, null, "brand", new BrandPickCallback(this), fragment.searchFilter);

      // Uses the same room fallback as the launch call, so the event names the room the picker was
      // opened for.
      int room_id = fragment.room != null ? fragment.room.getData().getPosition() : 1;
      new AnalyticsEvent().setEventId(153).setContextId(DeviceUtils.getContextId(fragment.getArgs())).setRoomId(String.valueOf(room_id)).setDeviceType(fragment.deviceType).send();

    }
}
