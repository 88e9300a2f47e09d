/*
 * Handles a tap on the no-EPG panel that NoEpgPanelTask builds. Each tap first sends an EPG
 * analytics event for the current content room. Only if the stored country ISO code maps to a
 * known Country does it then launch EpgSetupActivity and finish the hosting activity. The panel
 * task supplies the fragment whose activity starts setup and then ends.
 */
package com.allefen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.content.ContentRoomManager;
import com.allefen.setup.EpgSetupActivity;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.Country;
import com.allefen.util.CountryUtils;

class EpgSetupClickListener implements View.OnClickListener {

    final NoEpgPanelTask panelTask;

    EpgSetupClickListener(NoEpgPanelTask panelTask) {
        this.panelTask = panelTask;
    }

    @Override
    public void onClick(View v) {
        // ContentRoomManager.getCurrentRoom() must be non-null here, because its id is read for
        // the event.
        new AnalyticsEvent().setEventId(110)
                .setContextId(151)
                .setRoomId(
                        String.valueOf(ContentRoomManager.getCurrentRoom()
                                .getId())).setType("EPG").send();
        Country country = CountryUtils.findCountry(Settings2.get(AppSettings.COUNTRY_ISO_CODE));
        // With no matching country, the tap only records analytics and the user stays on this
        // screen.
        if(country != null){
            Intent intent = new Intent(panelTask.fragment.getActivity(), EpgSetupActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("content_room", ContentRoomManager.getCurrentRoom());
            bundle.putParcelable("country", country);
            bundle.putBoolean("provider_change", true);
            bundle.putBoolean("is_from_epg_setup_tablet",true);
            bundle.putInt("insightcontext", 105);
            // The arguments travel nested under the single "bundle" extra, not as top-level
            // extras.
            intent.putExtra("bundle", bundle);
            panelTask.fragment.getActivity().startActivity(intent);
            // Finishing right after startActivity removes this screen from the back stack, so
            // pressing back in setup does not return here.
            panelTask.fragment.getActivity().finish();
        }
    }
}
