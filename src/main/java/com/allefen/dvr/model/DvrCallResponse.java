package com.allefen.dvr.model;

/**
 * A DVR service answer: status 0 for success, and its message.
 */
public class DvrCallResponse {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
