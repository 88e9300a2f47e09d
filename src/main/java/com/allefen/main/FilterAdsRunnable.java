/*
 * Removes every airing whose program id equals "ad", ignoring case, from the cached "streaming"
 * group for the activity's contentId. It then refreshes the video wall fragment so the fragment
 * shows the filtered list.
 */
package com.allefen.main;

import com.allefen.content.model.ProgramAiring;
import com.allefen.content.model.ProgramGroup;
import com.allefen.ui.ProgramCache;
import com.allefen.ui.showdetail.VideoWallFragment;

import java.util.ArrayList;
import java.util.List;

class FilterAdsRunnable implements Runnable {
            FilterAdsRunnable(ContentWallActivity activity, VideoWallFragment videoWallFragment) {
                parent = activity;
                fragment = videoWallFragment;
            }

            @Override
            public void run() {
                ProgramGroup group = ProgramCache.getInstance().getGroup("streaming",
                        parent.contentId);

                // If the group or its airing list is absent, nothing changes and the adapter is
                // not refreshed.
                if (group != null && group.getProgramAirings() != null) {
                    List<ProgramAiring> list = new ArrayList<>();
                    for (ProgramAiring airing : group.getProgramAirings()) {
                        // Each airing here needs a program with an id. An id of "AD" is also
                        // dropped, because the comparison ignores case.
                        if (!airing.getProgram().getId().equalsIgnoreCase("ad")) {
                            list.add(airing);
                        }
                    }
                    // The filtered airings live in a separate new list, so clearing the old list
                    // does not empty what setProgramAirings receives.
                    group.getProgramAirings().clear();
                    group.setProgramAirings(list);

                    fragment.refreshAdapter();

                }

            }

            final ContentWallActivity parent;
            final VideoWallFragment fragment;
        }
