/*
 * Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3, not served here): SDK
 * settings; keeps the publisher provided id.
 */
package com.google.ads.interactivemedia.v3.api;

public class ImaSdkSettings {

    private String ppid;

    public void setPpid(String ppid) {
        this.ppid = ppid;
    }

    public String getPpid() {
        return ppid;
    }
}
