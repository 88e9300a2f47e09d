package com.allefen.analytics;

import java.io.File;
import java.util.Comparator;

/**
 * Orders saved event files oldest first, so they are resent in the order they were saved.
 */
class SavedFileComparator implements Comparator<File> {

    final InsightReporter reporter;

    SavedFileComparator(InsightReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public int compare(File lhs, File rhs) {
        long l = lhs.lastModified(), r = rhs.lastModified();
        return l < r ? -1 : (l == r ? 0 : 1);
    }
}
