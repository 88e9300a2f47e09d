/*
 * Orders region lineup bundles by their "mso" string with the collator set up in
 * ZipLineupCallback; each element is cast to Bundle before comparing.
 */
package com.allefen.setup;

import android.os.Bundle;

import java.text.Collator;
import java.util.Comparator;

/**
 * simple comparator to sort the region lineups by mso
 */
class ZipBundleComparator implements Comparator {

    final ZipLineupCallback lineupCallback;
    final Collator collator;

    ZipBundleComparator(ZipLineupCallback lineupCallback, Collator collator) {
        this.lineupCallback = lineupCallback;
        this.collator = collator;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareMso((Bundle) o1, (Bundle) o2);
    }

    public int compareMso(Bundle b1, Bundle b2) {
        return collator.compare(b1.getString("mso"),
                b2.getString("mso"));
    }
}
