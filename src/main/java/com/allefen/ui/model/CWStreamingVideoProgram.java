package com.allefen.ui.model;

import com.allefen.epg.model.client.ProgramDetails;

/**
 * A streaming video the user watched, kept for the continue-watching ribbon with the ribbon and
 * app it was played from.
 */
public class CWStreamingVideoProgram {

    private String ribbonId;
    private String ribbonTitle;
    private String appDownloadLink;
    private ProgramDetails programDetails;

    public String getRibbonId() {
        return ribbonId;
    }

    public void setRibbonId(String ribbonId) {
        this.ribbonId = ribbonId;
    }

    public String getRibbonTitle() {
        return ribbonTitle;
    }

    public void setRibbonTitle(String ribbonTitle) {
        this.ribbonTitle = ribbonTitle;
    }

    public String getAppDownloadLink() {
        return appDownloadLink;
    }

    public void setAppDownloadLink(String appDownloadLink) {
        this.appDownloadLink = appDownloadLink;
    }

    public ProgramDetails getProgramDetails() {
        return programDetails;
    }

    public void setProgramDetails(ProgramDetails programDetails) {
        this.programDetails = programDetails;
    }
}
