package com.allefen.epg.model;

/**
 * The answer to a check-in: the program found, or why none was.
 */
public class PeelInDetails {

    private String programId;
    private String errorMessage;

    public String getProgramId() {
        return programId;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
