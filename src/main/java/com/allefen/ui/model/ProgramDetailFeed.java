package com.allefen.ui.model;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.util.Logger2;

import java.io.IOException;

/**
 * Fetches program details from the program-info service, blocking the calling thread.
 */
public class ProgramDetailFeed {

    private static final String TAG = ProgramDetailFeed.class.getName();

    /**
     * Null when the call fails or the service has no such program.
     */
    public ProgramDetails getProgramDetails(String programId) {
        try {
            return PeelCloud.getProgramInfoResourceClient().getProgramDetail(programId).execute().body();
        } catch (IOException e) {
            Logger2.warn(TAG, "program details for " + programId, e);
            return null;
        }
    }
}
