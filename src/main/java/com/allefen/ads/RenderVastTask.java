package com.allefen.ads;

import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.CompanionAdSlot;

import java.util.ArrayList;
import java.util.List;

/**
 * Main-thread task that builds the display container and optional companion slot, then asks
 * adsLoader for ads. Results arrive in VastAdsLoadedListener or LoaderErrorListener.
 */
class RenderVastTask implements Runnable {

    final VastVideoAd videoAd;
    
    final String adTagUrl;
    
    RenderVastTask(VastVideoAd videoAd, String adTagUrl) {
        this.videoAd = videoAd;
        this.adTagUrl = adTagUrl;
    }
    
    @Override
    public void run() {
        // Create the ad display container. This includes the player and companion ad
        // slots to be used by Ads, and an AdContainer to hold AdUiContainer.
        videoAd.adDisplayContainer = videoAd.sdkFactory.createAdDisplayContainer();
        // IMA renders through the inline controller's player, which drives the shared VideoView.
        videoAd.adDisplayContainer.setPlayer(videoAd.inlineVideoController.getVideoAdPlayer()); // the delegate to render ad
        videoAd.adDisplayContainer.setAdContainer(videoAd.adUiContainer);

        // setup companion ad
        if (videoAd.companionSize!=null && videoAd.companionSize.length == 2) {
            CompanionAdSlot slot = videoAd.sdkFactory.createCompanionAdSlot();
            slot.setContainer(videoAd.companionSlotContainer);
            // Each part must parse as an int; "300,250" gives a 300 by 250 slot.
            slot.setSize(Integer.parseInt(videoAd.companionSize[0]), Integer.parseInt(videoAd.companionSize[1]));
            List<CompanionAdSlot> slotList = new ArrayList<CompanionAdSlot>();
            slotList.add(slot);
            videoAd.adDisplayContainer.setCompanionSlots(slotList);
        }

        // Request video ads.
        AdsRequest request = videoAd.sdkFactory.createAdsRequest();
        request.setAdTagUrl(adTagUrl);
        request.setAdDisplayContainer(videoAd.adDisplayContainer);

        // canPlay is read once, at request time. The STARTED event checks canPlay again before
        // letting the ad play.
        request.setAdWillAutoPlay(videoAd.canPlay); // auto play only when allowed

        videoAd.adsLoader.requestAds(request);
    }
    
}
