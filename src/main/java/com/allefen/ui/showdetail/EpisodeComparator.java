/*
 * Orders streaming episodes by their episode string read as an integer, with every numeric episode
 * ahead of every non-numeric one; the streaming card uses it to sort its filtered episodes.
 */
package com.allefen.ui.showdetail;

import com.allefen.epg.model.StreamingEpisode;

import java.util.Comparator;

class EpisodeComparator implements Comparator {
    final StreamingSeasonsCard owner;

    EpisodeComparator(StreamingSeasonsCard card) {
        owner = card;
    }

    @Override
    public int compare(Object a, Object b) {
        return compareEpisodes((StreamingEpisode) a, (StreamingEpisode) b);
    }

    public int compareEpisodes(StreamingEpisode o1, StreamingEpisode o2) {
        int episodeNum1 = 0, episodeNum2 = 0;
        boolean isNum1 = true, isNum2 = true;
        try {
            episodeNum1 = Integer.parseInt(o1.getEpisode());
        } catch (NumberFormatException e) {
            isNum1 = false;
        }
        try {
            episodeNum2 = Integer.parseInt(o2.getEpisode());
        } catch (NumberFormatException e) {
            isNum2 = false;
        }
        // Example: "2" sorts before "10" because 2 < 10, and "2" before "special"; two unparsable
        // or null strings both stay 0 and compare equal.
        if (isNum1 != isNum2) {
            return isNum1 ? -1 : 1;
        }
        return Integer.compare(episodeNum1, episodeNum2);
    }
}
