package com.allefen.epg.model;

import java.util.ArrayList;

/**
 * An episode of a streaming season with the apps that play it.
 */
public class StreamingEpisode {

    private String programId;
    private String episode;
    private String title;
    private String description;
    private ArrayList<VodOptions> vodOptions;

    public String getProgramId() {
        return programId;
    }

    public String getEpisode() {
        return episode;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<VodOptions> getVodOptions() {
        return vodOptions;
    }
}
