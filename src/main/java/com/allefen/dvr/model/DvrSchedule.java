/*
 * Holds DVR schedule flags mapped by Gson from JSON fields named like "Single" and "Delete", each
 * kept as text. toDvrCapabilities turns them into booleans. Its argument order differs from the
 * field order: multiple, endOffset, single, startOffset, override, delete.
 */
package com.allefen.dvr.model;

import com.google.gson.annotations.SerializedName;

public final class DvrSchedule {

    @SerializedName("Single") public final String single;

    @SerializedName("Multiple") public final String multiple;

    @SerializedName("EndOffset") public final String endOffset;

    @SerializedName("StartOffset") public final String startOffset;

    @SerializedName("Override") public final String override;

    @SerializedName("Delete") public final String delete;

    public DvrSchedule(final String single, final String multiple, final String endOffset, final String startOffset,
                       final String override, final String delete) {
        this.single = single;
        this.multiple = multiple;
        this.endOffset = endOffset;
        this.startOffset = startOffset;
        this.override = override;
        this.delete = delete;
    }

    public DvrCapabilities toDvrCapabilities() {
        return new DvrCapabilities(bool(multiple), bool(endOffset), bool(single), bool(startOffset), bool(override), bool(delete));
    }

    /**
     * Only a case-insensitive "yes" gives true. For example "YES" gives true, while "Y", "No",
     * empty text or null give false.
     */
    static boolean bool(final String yesOrNo) {
        return "Yes".equalsIgnoreCase(yesOrNo);
    }
}
