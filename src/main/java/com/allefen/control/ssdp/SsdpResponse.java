/*
 * Holds one parsed SSDP reply: the location URL given at construction plus header values and a
 * friendly name that are set later. It can be exposed as a Bundle or a string, and its host can be
 * derived on demand.
 */
package com.allefen.control.ssdp;

import android.os.Bundle;

public class SsdpResponse {

    private String location;
    private String server;
    private String searchTarget;
    private String usn;
    private String ip;
    private String friendlyName;

    public SsdpResponse(String location) {
        this.location = location;
    }

    /**
     * ip stays null until getIp has run, and friendlyName is not included.
     */
    public Bundle toBundle() {
        Bundle b = new Bundle();
        b.putString("location", location);
        b.putString("server", server);
        b.putString("st", searchTarget);
        b.putString("usn", usn);
        b.putString("ip", ip);
        return b;
    }

    public String getIp() {

        if (location == null) {
            return null;
        }

        int start = location.indexOf("http://") + 7;
        int end = location.lastIndexOf(":");
        if (end < start) {
            end = location.indexOf("/", start);
            if (end < 0) {
                end = location.length();
            }
        }
        String subString = location.substring(start, end);
        ip = subString;

        return ip;
    }

    public String getLocation() {
        return location;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setSearchTarget(String searchTarget) {
        this.searchTarget = searchTarget;
    }

    public void setUsn(String usn) {
        this.usn = usn;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    @Override
    public String toString() {
        return "SSDPResponse{" +
                "location='" + location + '\'' +
                ", server='" + server + '\'' +
                ", st='" + searchTarget + '\'' +
                ", usn='" + usn + '\'' +
                ", friendlyName='" + friendlyName + '\'' +
                '}';
    }
}
