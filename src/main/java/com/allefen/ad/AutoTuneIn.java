package com.allefen.ad;

import java.util.Date;
import java.util.List;

/**
 * An auto tune-in campaign: the stations it tunes to and when it runs.
 */
public class AutoTuneIn {

    private List<String> callSigns;
    private Date startTime;
    private Date endTime;

    public List<String> getCallSigns() {
        return callSigns;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }
}
