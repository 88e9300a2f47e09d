/*
 * Sorts loaded airings into an on-air list and an upcoming list, and updates team logos on both.
 * It then posts AiringsRefreshRunnable to the main thread to add the cards.
 */
package com.allefen.ui.showdetail;

import com.allefen.content.cloud.AiringCategory;
import com.allefen.content.model.ProgramAiring;
import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

import java.util.List;
import java.util.Map;

class AiringsCallback extends AsyncCallback<Map<AiringCategory, List<ProgramAiring>>> {

    final ShowDetailFragment detail;

    AiringsCallback(ShowDetailFragment detail) {
        this.detail = detail;
    }

    @Override
    public void complete(boolean success, Map<AiringCategory, List<ProgramAiring>> result, String info) {
        if (success && result.size() > 0) {
            List<ProgramAiring> onAir, otherAir, genericAir;
            onAir = result.get(AiringCategory.ONAIR);
            otherAir = result.get(AiringCategory.ABOUT_TO_AIR);
            genericAir = result.get(AiringCategory.UPCOMING);

            // ABOUT_TO_AIR fills the on-air slot when nothing is on air, and is otherwise put in
            // front of UPCOMING. Example: ONAIR [a], ABOUT_TO_AIR [b], UPCOMING [c] gives on-air
            // [a] and upcoming [b, c]; with ONAIR empty it gives on-air [b] and upcoming [c].
            if (onAir == null || onAir.size() == 0) {
                onAir = otherAir;
            } else {
                if (otherAir != null && otherAir.size() > 0) {
                    if (genericAir == null || genericAir.size() == 0) {
                        genericAir = otherAir;
                    } else {
                        // addAll changes the UPCOMING list held in the result map itself.
                        genericAir.addAll(0, otherAir);
                    }
                }
            }

            if (onAir != null)
                detail.updateTeamLogos(onAir);
            if (genericAir != null)
                detail.updateTeamLogos(genericAir);

            if ((onAir != null && onAir.size() > 0) ||
                    (genericAir != null && genericAir.size() > 0))
                ThreadManager.postMain(ShowDetailFragment.TAG, "refresh data",
                        new AiringsRefreshRunnable(this, onAir, genericAir));
        }

    }

}
