/*
 * Orders ItemInfo objects by ascending position; the raw Comparator casts, so other element types
 * throw ClassCastException.
 */
package tv.peel.widget;

import java.util.Comparator;

final class IndexComparator implements Comparator
{
    @Override
    public int compare(Object x1, Object x2)
    {
        return compareByIndex((ItemInfo)x1, (ItemInfo)x2);
    }

    public int compareByIndex(ItemInfo bd1, ItemInfo bd2)
    {
        return bd1.position - bd2.position;
    }
}
