package com.allefen.ui.model;

import com.allefen.content.model.ProgramAiring;

/**
 * A row of the content wall: a time header or an airing tile.
 */
public class ContentWallItem {

    private final int viewType;
    private final long time;
    private final ProgramAiring programAiring;

    public ContentWallItem(int viewType, long time, ProgramAiring programAiring) {
        this.viewType = viewType;
        this.time = time;
        this.programAiring = programAiring;
    }

    public int getViewType() {
        return viewType;
    }

    public long getTime() {
        return time;
    }

    public ProgramAiring getProgramAiring() {
        return programAiring;
    }
}
