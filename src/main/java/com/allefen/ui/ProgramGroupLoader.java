/*
 * Resolves the fragment's program group from its contentId and then calls loadGroupWall to show
 * it. The group comes either from a fresh listing load or from the program cache.
 */
package com.allefen.ui;

import com.allefen.content.model.ProgramGroup;
import com.allefen.social.YouTubeClient;
import com.allefen.util.Logger2;

class ProgramGroupLoader implements Runnable {
    final ContentWallFragment fragment;

    ProgramGroupLoader(ContentWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            // The two ids YouTubeHistory and YouTubeRecommended, matched ignoring case, build a
            // new group. The matching page token on YouTubeClient is reset, the group is filled,
            // and its airings are wrapped with the fragment's title, launch, download, app name
            // and aspect ratio settings.
            if (fragment.contentId.equalsIgnoreCase("YouTubeHistory") ||
                    fragment.contentId.equalsIgnoreCase("YouTubeRecommended")) {
                ProgramGroup group = new ProgramGroup();
                if (fragment.contentId.equalsIgnoreCase("YouTubeHistory")) {
                    YouTubeClient.playlistPageToken = "";
                    // This method belongs to the listing package class that shares this class's
                    // simple name, hence the full name.
                    com.allefen.ui.listing.ProgramGroupLoader.fillYouTubePrograms(null, group,
                            fragment.getActivity(), true);
                } else if (fragment.contentId.equalsIgnoreCase("YouTubeRecommended")) {
                    YouTubeClient.activitiesPageToken = "";
                    com.allefen.ui.listing.ProgramGroupLoader.fillSocialPrograms(null, group,
                            fragment.getActivity(), true);
                }
                fragment.programGroup = new ProgramGroup(fragment.contentId,
                        fragment.title, group.getProgramAirings(),
                        -1, fragment.directLaunch,
                        fragment.downloadLink,
                        fragment.appName, null,
                        false, fragment.aspectRatio);
            } else {
                // Any other id is read from ProgramCache by tab id and content id.
                fragment.programGroup = ProgramCache.getInstance().getGroup(
                        fragment.tabId, fragment.contentId);
            }
            fragment.loadGroupWall();

        } catch (Exception e) {
            Logger2.error(fragment.tag, fragment.tag, e);
        }
    }
}
