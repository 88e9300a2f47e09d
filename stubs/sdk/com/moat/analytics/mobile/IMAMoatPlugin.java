/*
 * Stand-in for the Moat IMA plugin (not served here): names the Moat partner code.
 */
package com.moat.analytics.mobile;

public class IMAMoatPlugin {

    final String partnerCode;

    public IMAMoatPlugin(String partnerCode) {
        this.partnerCode = partnerCode;
    }
}
