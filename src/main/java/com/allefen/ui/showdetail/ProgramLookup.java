package com.allefen.ui.showdetail;

import com.allefen.epg.model.client.ProgramDetails;

public interface ProgramLookup {

    /**
     * returns the address of the video to be streamed for a given position
     */
    String getLabel(int groupPosition, int tilePosition);

    /**
     * returns a @ProgramDetails for a given position
     */
    ProgramDetails getProgramDetails(int groupPosition, int tilePosition);

    /**
     * Takes only the tile position, unlike the other lookups, which also need the group position.
     */
    boolean isAiringNow(int tilePosition);
}
