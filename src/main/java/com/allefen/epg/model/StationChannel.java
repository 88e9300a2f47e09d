package com.allefen.epg.model;

/**
 * A station in a provider lineup.
 */
public class StationChannel {

    private String callSign;
    private String channelNumber;
    private String mode;
    private String stationImage;
    private String lang;
    private String name;
    private String prgsvcId;
    private DisplayResolution resolution;
    private String sourceId;

    public String getCallSign() {
        return callSign;
    }

    public String getChannelNumber() {
        return channelNumber;
    }

    public String getMode() {
        return mode;
    }

    public String getStationImage() {
        return stationImage;
    }

    public String getLang() {
        return lang;
    }

    public String getName() {
        return name;
    }

    public String getPrgsvcId() {
        return prgsvcId;
    }

    public DisplayResolution getResolution() {
        return resolution;
    }

    public String getSourceId() {
        return sourceId;
    }
}
