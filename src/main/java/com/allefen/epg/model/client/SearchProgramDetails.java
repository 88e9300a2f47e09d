package com.allefen.epg.model.client;

/**
 * A program that a search matched.
 */
public class SearchProgramDetails {

    private String programId;
    private String title;

    public String getProgramId() {
        return programId;
    }

    public String getTitle() {
        return title;
    }
}
