/*
 * Comparator that orders channels by alias, read as a major channel number plus an optional
 * subchannel after a dot. Aliases that don't parse as numbers fall back to a string comparison of
 * the aliases, left-padded with zeros.
 */
package com.allefen.model;

import com.allefen.epg.model.client.Channel;
import com.allefen.util.CountryUtils;

import java.util.Comparator;

public class ChannelAliasComparator implements Comparator {

    private final static String TAG = ChannelAliasComparator.class.getName();

    @Override
    public int compare(Object first, Object second) {
        return compareAliases((Channel) first, (Channel) second);
    }

    public int compareAliases(Channel c1, Channel c2) {
        int result = 0;
        try {
            // e.g. 1.1, 15.2 or alias
            String[] values1 = c1.getAlias().split("\\.");
            String[] values2 = c2.getAlias().split("\\.");

            // The major number is the part before the first dot. A non-numeric part throws, which
            // sends both channels to the padded string compare.
            int channelNumber1 = Integer.parseInt(values1.length > 0 ? values1[0] : c1.getAlias());
            int channelNumber2 = Integer.parseInt(values2.length > 0 ? values2[0] : c2.getAlias());

            // The subchannel counts only when there are exactly two parts: "7" gets 0, and "1.2.3"
            // also gets 0.
            int subchannelNumber1 = values1.length == 2 ? Integer.parseInt(values1[1]) : 0;
            int subchannelNumber2 = values2.length == 2 ? Integer.parseInt(values2[1]) : 0;

            // The subchannel decides only on a major tie. For 15.2 against 15.10 the compare is 2
            // against 10, so 15.2 sorts first; 2.9 against 15.1 is decided by 2 against 15.
            result = Integer.valueOf(channelNumber1).compareTo(channelNumber2);
            int subchannelResult = Integer.valueOf(subchannelNumber1).compareTo(subchannelNumber2);
            if (result == 0 && subchannelResult != 0)
                result = subchannelResult;
        } catch (Exception e) {
            // alphas only or alphanumerics - left pad with 5 zeros
            result = CountryUtils.padLeft(c1.getAlias(), 5, '0').compareTo(CountryUtils.padLeft(c2.getAlias(), 5, '0'));
        }

        return result;
    }
}
