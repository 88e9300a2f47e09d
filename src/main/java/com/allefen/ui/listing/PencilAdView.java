/*
 * Owns one vertical LinearLayout that fills its parent and holds a list item's pencil ad; it is
 * built in the constructor and kept for the object's life. startWaterfall only returns that
 * container, so every call yields the same view and starts no load here.
 */
package com.allefen.ui.listing;

import android.content.Context;
import android.widget.LinearLayout;

import com.allefen.ads.AdPlacement;
import com.allefen.ads.AdType;
import com.allefen.ads.AdWaterfallLoader;

public class PencilAdView extends AdWaterfallLoader {

    private LinearLayout container;
    private long itemId;

    public PencilAdView(Context context, AdType type, long id) {
        super(context, AdPlacement.PENCIL, type);
        itemId = id;
        // -- container in which the ad is shown
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(layoutParams);
    }

    public LinearLayout startWaterfall() {
        return container;
    }
}
