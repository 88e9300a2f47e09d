/*
 * Adds horizontal padding around ad placeholder rows in a RecyclerView. Only a LinearLayout whose
 * tag text starts with "ad_placeholder" gets offsets: with an 'x' in the tag the ad of that width
 * is centered, and without one a small fixed inset is used. Every other item keeps the offsets it
 * was given.
 */
package com.allefen.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.allefen.config.AppConfig;
import com.allefen.util.Logger2;

class AdPlaceholderItemDecoration extends RecyclerView.ItemDecoration {
    final RibbonPageFragment fragment;

    AdPlaceholderItemDecoration(RibbonPageFragment ribbonPageFragment) {
        this.fragment = ribbonPageFragment;
    }

    /**
     * RecyclerView calls this for each item during layout; only the left and right offsets are
     * ever set, and top and bottom stay zero.
     */
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Logger2.debug(RibbonPageFragment.TAG, "\n\n in getItemOffsets:");
        if (view instanceof LinearLayout) {
            Logger2.debug(RibbonPageFragment.TAG, "\n\n in getItemOffsets:layout is LinearLayout");
            if (view.getTag() != null) {
                String tag = view.getTag().toString();
                Logger2.debug(RibbonPageFragment.TAG, "xxx tag: " + tag);
                if (tag.startsWith("ad_placeholder")) {
                    int round;
                    if (tag.contains("x")) {
                        // the ad width follows the 'x' in the tag; center the ad within the parent
                        int parseInt = Integer.parseInt(tag.substring(tag.indexOf('x') + 1));
                        Logger2.debug(RibbonPageFragment.TAG, "\n\n parent width: " + recyclerView.getWidth() + " -- ad view width: " + parseInt);
                        // Example: parent 1080 px, density 3.0, tag "ad_placeholderx320": 1080 -
                        // 960 = 120, halved to 60 px on each side. A suffix that is not an integer
                        // throws NumberFormatException, and an ad wider than the parent gives
                        // negative insets.
                        round = Math.round(recyclerView.getWidth() - (AppConfig.density * ((float) parseInt))) / 2;
                        rect.set(round, 0, round, 0);
                        return;
                    }
                    // With no width, a fixed 3 dp inset goes on each side, e.g. 9 px at density
                    // 3.0.
                    round = Math.round(3.0f * AppConfig.density);
                    rect.set(round, 0, round, 0);
                }
            }
        }
    }
}
