package com.allefen.control.ssdp;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;

/**
 * An SSDP M-SEARCH request for one search target.
 */
public class SsdpSearchMessage {

    private final String st;

    public SsdpSearchMessage(String st) {
        this.st = st;
    }

    /**
     * The request text; st is a full "ST:..." header line.
     */
    @Override
    public String toString() {
        return "M-SEARCH * HTTP/1.1\r\n"
                + "HOST: " + Settings2.get(AppSettings.SSDP_ADDRESS) + "\r\n"
                + "MAN: \"ssdp:discover\"\r\n"
                + "MX: 3\r\n"
                + st + "\r\n"
                + "\r\n";
    }
}
