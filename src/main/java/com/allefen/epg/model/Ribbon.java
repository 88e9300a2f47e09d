package com.allefen.epg.model;

import com.allefen.epg.model.client.ProgramDetails;

import java.util.List;

/**
 * A row of programs as the ribbon service sends it, with the streaming app it promotes, if any.
 */
public class Ribbon {

    private String id;
    private String title;
    private List<ProgramDetails> programs;
    private String campaignId;
    private boolean directLaunch;
    private String downloadLink;
    private String appName;
    private String logoImageUrl;
    private AspectRatio aspectRatio;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<ProgramDetails> getPrograms() {
        return programs;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public boolean isDirectLaunch() {
        return directLaunch;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public String getAppName() {
        return appName;
    }

    public String getLogoImageUrl() {
        return logoImageUrl;
    }

    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }
}
