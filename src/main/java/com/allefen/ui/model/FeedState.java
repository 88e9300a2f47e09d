package com.allefen.ui.model;

/**
 * Where the inline player of a ribbon stopped: the tile and the position in its video.
 */
public class FeedState {

    private String ribbonId;
    private int tilePosition;
    private int seek;

    public FeedState(String ribbonId, int tilePosition, int seek) {
        this.ribbonId = ribbonId;
        this.tilePosition = tilePosition;
        this.seek = seek;
    }

    public void setRibbonId(String ribbonId) {
        this.ribbonId = ribbonId;
    }

    public int getTilePosition() {
        return tilePosition;
    }

    public void setTilePosition(int tilePosition) {
        this.tilePosition = tilePosition;
    }

    public int getSeek() {
        return seek;
    }

    public void setSeek(int seek) {
        this.seek = seek;
    }
}
