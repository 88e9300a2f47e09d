package com.allefen.dvr.model;

/**
 * What a provider's DVR can do: record a series (multiple) or one episode (single), shift start
 * and end, override conflicts, delete.
 */
public class DvrCapabilities {

    private final boolean multiple;
    private final boolean endOffset;
    private final boolean single;
    private final boolean startOffset;
    private final boolean override;
    private final boolean delete;

    public DvrCapabilities(boolean multiple, boolean endOffset, boolean single, boolean startOffset, boolean override,
                           boolean delete) {
        this.multiple = multiple;
        this.endOffset = endOffset;
        this.single = single;
        this.startOffset = startOffset;
        this.override = override;
        this.delete = delete;
    }

    public boolean isMultiple() {
        return multiple;
    }
}
