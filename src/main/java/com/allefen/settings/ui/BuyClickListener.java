/*
 * Handles the buy button on the Pronto welcome screen: it opens a fixed web address in a viewing
 * activity and then records an analytics event.
 */
package com.allefen.settings.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;

/**
 * on buy click listener.
 */
class BuyClickListener implements View.OnClickListener {

    final ProntoWelcomeFragment owner;
    final int position;

    BuyClickListener(ProntoWelcomeFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // ACTION_VIEW with an http Uri lets the system pick whichever app handles web links.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://getpronto.com"));
        owner.startActivity(intent);
        // position is the value computed by the welcome fragment, sent as text in the room id
        // field.
        new AnalyticsEvent().setEventId(186).setContextId(112).setRoomId(String.valueOf(position)).send();
    }
}
