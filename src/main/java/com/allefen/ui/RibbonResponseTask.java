/*
 * Parses a Retrofit ribbon response into ProgramGroups and hands them to the main thread. Each
 * ribbon becomes a group of airings. The two YouTube ribbons are kept only when the user is logged
 * in and the device supports YouTube, and the "ContinueWatching" ribbon is rebuilt from the saved
 * videos on disk. Any other ribbon is kept if its app check passes. The collected list goes to a
 * RibbonPostTask, or, when the response has no ribbons, a NotifyItemChangedTask clears the loading
 * state.
 */
package com.allefen.ui;

import com.allefen.config.AppConstants;
import com.allefen.content.model.ProgramAiring;
import com.allefen.content.model.ProgramGroup;
import com.allefen.epg.client.RibbonResourceClient;
import com.allefen.epg.model.AspectRatio;
import com.allefen.epg.model.Ribbon;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.settings.Settings2;
import com.allefen.ui.listing.ContinueWatchingStore;
import com.allefen.ui.listing.ProgramGroupLoader;
import com.allefen.ui.model.CWStreamingVideoProgram;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

class RibbonResponseTask implements Runnable {
    final RibbonCallback holder;
    final Response response;
    RibbonResponseTask(RibbonCallback callback, Response response) {
        this.holder = callback;
        this.response = response;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Both flags are set first, so they are true even when the response holds no ribbons.
        this.holder.fragment.ribbonsLoaded = true;
        this.holder.fragment.searchLoaded = true;
        RibbonResourceClient.WrapperStreamingRibbonGroup val = (RibbonResourceClient.WrapperStreamingRibbonGroup) this.response.body();
        // The adapter's current item count is the base for the page numbers given to the new
        // groups.
        int pageIndex = this.holder.fragment.rowAdapter.getItemCount();
        List<Ribbon> ribbons = val.getGroups();
        if (ribbons != null && ribbons.size() > 0) {
            int page = pageIndex + 1;
            ArrayList<ProgramGroup> cwRibbons = new ArrayList<>();
            for (Ribbon ribbon : ribbons) {
                List<ProgramAiring> programs = null;
                if (ribbon.getPrograms() != null) {
                    programs = new ArrayList<>();
                    for (ProgramDetails program : ribbon.getPrograms()) {
                        programs.add(new ProgramAiring("", null, program));
                    }
                }
                boolean hasCampaign = ribbon.getCampaignId() != null && !ribbon.getCampaignId().isEmpty();
                // Each group's page number is the item count plus two. With 3 items in the
                // adapter, page is 4 and every group in this batch gets 5.
                ProgramGroup pageRibbon = new ProgramGroup(ribbon.getId(), ribbon.getTitle(), programs, (page + 1), ribbon.isDirectLaunch(), ribbon.getDownloadLink(), ribbon.getAppName(), ribbon.getLogoImageUrl(), hasCampaign, ribbon.getAspectRatio());

                // Ids are recorded before any filtering, so ribbonIds also lists ribbons that are
                // dropped later.
                if (this.holder.fragment.ribbonIds != null) {
                    this.holder.fragment.ribbonIds.add(pageRibbon.getId());
                }
                if (pageRibbon.getId().equalsIgnoreCase("YouTubeHistory") || pageRibbon.getId().equalsIgnoreCase("YouTubeRecommended")) {
                    // Both conditions must hold for either YouTube ribbon to be filled and added.
                    boolean showYoutube = this.holder.fragment.socialHelper.isLoggedIn() && DeviceUtils.isYouTubeSupported();
                    if (pageRibbon.getId().equalsIgnoreCase("YouTubeHistory")) {
                        this.holder.fragment.ribbonsLoaded = true;
                        // History is stored as currentGroup and Recommended as previousGroup on
                        // the fragment, even when they are not shown.
                        this.holder.fragment.currentGroup = pageRibbon;
                        if (showYoutube) {
                            ProgramGroupLoader.fillYouTubePrograms(null, this.holder.fragment.currentGroup, this.holder.fragment.getActivity(), true);
                            // The group is added only after the fill step, and only if
                            // callIsAppInstalled approves it.
                            if (this.holder.fragment.currentGroup != null && ContinueWatchingFragment.callIsAppInstalled(this.holder.fragment, this.holder.fragment.currentGroup)) {
                                cwRibbons.add(this.holder.fragment.currentGroup);
                            }
                        }
                    } else if (pageRibbon.getId().equalsIgnoreCase("YouTubeRecommended")) {
                        this.holder.fragment.searchLoaded = true;
                        this.holder.fragment.previousGroup = pageRibbon;
                        if (showYoutube) {
                            ProgramGroupLoader.fillSocialPrograms(null, this.holder.fragment.previousGroup, this.holder.fragment.getActivity(), true);
                            if (this.holder.fragment.previousGroup != null && ContinueWatchingFragment.callIsAppInstalled(this.holder.fragment, this.holder.fragment.previousGroup)) {
                                cwRibbons.add(this.holder.fragment.previousGroup);
                            }
                        }
                    }
                } else if (pageRibbon.getId().equalsIgnoreCase("ContinueWatching")) {
                    // Seeing this ribbon turns the CONTINUE_WATCHING setting on, whatever the
                    // saved file holds.
                    Settings2.set(AppConstants.CONTINUE_WATCHING, true);
                    this.holder.fragment.selectedGroup = pageRibbon;
                    this.holder.fragment.cacheFile = ContinueWatchingStore.findVideoFile();
                    // Without a saved video file the ribbon is not added at all, and only a debug
                    // line is logged.
                    if (this.holder.fragment.cacheFile != null) {
                        this.holder.fragment.watchedPrograms = ContinueWatchingStore.loadVideos();
                        Logger2.debug(ContinueWatchingFragment.TAG, "#### CW size of savedProgramDetails " + this.holder.fragment.watchedPrograms.size());
                        boolean shouldSaveFile = false;
                        // programsById is rebuilt on each pass and keyed by ribbon id, so a later
                        // entry with the same ribbon id replaces an earlier one.
                        this.holder.fragment.programsById = new HashMap<>();
                        ArrayList<ProgramAiring> cwPrograms = new ArrayList<>();
                        for (int n = 0; n < this.holder.fragment.watchedPrograms.size(); n++) {
                            boolean skip = true;
                            // An entry is skipped only when a social helper exists, the user is
                            // not logged in and its ribbon id is "YouTubeHistory" or
                            // "YouTubeRecommended".
                            if (this.holder.fragment.socialHelper == null || this.holder.fragment.socialHelper.isLoggedIn() || (!("YouTubeHistory".equalsIgnoreCase(((CWStreamingVideoProgram) this.holder.fragment.watchedPrograms.get(n)).getRibbonId()) || "YouTubeRecommended".equalsIgnoreCase(((CWStreamingVideoProgram) this.holder.fragment.watchedPrograms.get(n)).getRibbonId())))) {
                                skip = false;
                            }
                            if (skip) {
                                // A skipped entry only flags the saved list for cleanup after the
                                // loop, so nothing is removed while the index-based loop runs.
                                shouldSaveFile = true;
                            } else {
                                ProgramDetails programDetails = ((CWStreamingVideoProgram) this.holder.fragment.watchedPrograms.get(n)).getProgramDetails();
                                // Entries without details or without a deep link are dropped
                                // silently and do not set shouldSaveFile.
                                if (!(programDetails == null || programDetails.getDeepLink() == null)) {
                                    ProgramAiring programAiring = new ProgramAiring(null, null, programDetails);
                                    cwPrograms.add(programAiring);
                                    // Only entries whose deep link contains "youtube" are indexed
                                    // by ribbon id.
                                    if (programDetails.getDeepLink().contains("youtube")) {
                                        this.holder.fragment.programsById.put(((CWStreamingVideoProgram) this.holder.fragment.watchedPrograms.get(n)).getRibbonId(), this.holder.fragment.watchedPrograms.get(n));
                                    }
                                }
                            }
                        }
                        // cwCount counts the airings built before the app check below, so it grows
                        // even if the group is later rejected.
                        this.holder.fragment.cwCount += cwPrograms.size();
                        // Skipped YouTube entries are stripped from the saved list
                        if (shouldSaveFile) {
                            this.holder.fragment.watchedPrograms = this.holder.fragment.removeYouTubeRibbons(this.holder.fragment.watchedPrograms);
                        }
                        Logger2.debug(ContinueWatchingFragment.TAG, "#### CW size of savedYoutubeVideos " + this.holder.fragment.programsById.size());
                        if (cwPrograms.size() > 0) {
                            // The rebuilt group keeps the ribbon's id and title, but it is not
                            // direct-launch, has no logo or campaign, uses "ContinueWatching" as
                            // its app name and has a 16:9 aspect ratio.
                            ProgramGroup cwGroup = new ProgramGroup(pageRibbon.getId(), pageRibbon.getTitle(), cwPrograms, (page + 1), false, pageRibbon.getAppDownloadLink(), "ContinueWatching", null, false, AspectRatio.SIXTEEN_BY_NINE);
                            if (ContinueWatchingFragment.callIsAppInstalled(this.holder.fragment, cwGroup)) {
                                cwRibbons.add(cwGroup);
                            }
                        }
                        // The adapter receives watchedPrograms even when cwPrograms is empty and
                        // no group is added.
                        this.holder.fragment.rowAdapter.setStreamingPrograms(this.holder.fragment.watchedPrograms);
                    } else {
                        Logger2.debug(ContinueWatchingFragment.TAG, "#### CW No data fund underContinue watching videos ribbon");
                    }
                } else if (ContinueWatchingFragment.callIsAppInstalled(this.holder.fragment, pageRibbon)) {
                    cwRibbons.add(pageRibbon);
                }
            }
            // RibbonPostTask updates the views on the main thread, and an empty cwRibbons list
            // still goes through it.
            ThreadManager.postMain(ContinueWatchingFragment.TAG, "ui posting ", new RibbonPostTask(this, cwRibbons));
            return;
        }
        ThreadManager.postMain(ContinueWatchingFragment.TAG, "ui posting ", new NotifyItemChangedTask(this));
    }
}
