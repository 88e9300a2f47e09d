/*
 * Comparator that orders IR codesets by ascending rank, found by subtracting ranks. For example,
 * rank 2 against 7 gives -5, so the rank-2 codeset comes first.
 */
package com.allefen.model;

import com.allefen.ir.model.IrCodeset;

import java.util.Comparator;

public class IrCodesetRankComparator implements Comparator {

    private final static String TAG = IrCodesetRankComparator.class.getName();

    @Override
    public int compare(Object first, Object second) {
        return compareRank((IrCodeset) first, (IrCodeset) second);
    }

    public int compareRank(IrCodeset first, IrCodeset second) {
        return first.getRank() - second.getRank();
    }
}
