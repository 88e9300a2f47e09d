/*
 * Holds one ribbon row of program airings together with what is needed to show it: title, id, row
 * index, display type, aspect ratio, app-launch and download data, a promo flag, an optional
 * reminder map and show links. Three constructors each fill a different subset of fields. Fields a
 * constructor skips keep Java defaults (null, 0, false) until a setter changes them. Equality
 * depends on the id alone, and toString dumps every field.
 */
package com.allefen.content.model;

import com.allefen.epg.model.AspectRatio;
import com.allefen.epg.model.RibbonSchedulesDisplayType;

import java.util.List;
import java.util.Map;

public class ProgramGroup {

    private String title;
    private String id;
    private int row;
    private String logoImageUrl;
    private List<ProgramAiring> programAirings;
    private boolean isDirectLaunch;
    private String appDownloadLink;
    private String appName;
    /**
     * Starts false even when the no-argument constructor is used; only the ten-argument
     * constructor can set it to true.
     */
    private boolean isPromo = false;
    private RibbonSchedulesDisplayType display;
    private AspectRatio aspectRatio;
    /**
     * Set only through setReminderItems and returned by getReminders as the same reference;
     * isManageReminder reads its size.
     */
    private Map<ReminderKey, List<ReminderItem>> reminderKeyListMap;
    private String spotlightUrl;
    private String showCardUrl;
    private String showId;

    public ProgramGroup() {
        //empty
    }

    /**
     * Fills id, title, row, display and the three show link fields; program airings, aspect ratio,
     * logo and all app fields stay null or false.
     */
    public ProgramGroup(String id, String title, int row, RibbonSchedulesDisplayType ribbonSchedulesDisplayType, String spotlightUrl,
                        String showCardUrl, String showId) {
        this.id = id;
        this.title = title;
        this.row = row;
        this.display = ribbonSchedulesDisplayType;
        this.spotlightUrl = spotlightUrl;
        this.showCardUrl = showCardUrl;
        this.showId = showId;
    }

    /**
     * logoImageUrl and isPromo are assigned their default values explicitly; app fields and show
     * links stay null and isDirectLaunch stays false.
     */
    public ProgramGroup(String appId, String title, List<ProgramAiring> data, int row, RibbonSchedulesDisplayType display,
                        AspectRatio aspectRatio) {
        this.id = appId;
        this.title = title;
        this.programAirings = data;
        this.row = row;
        this.logoImageUrl = null;
        this.isPromo = false;
        this.display = display;
        this.aspectRatio = aspectRatio;
    }

    /**
     * This is the only constructor that sets the direct-launch, download link, app name, logo and
     * promo fields; display is not assigned here, so getDisplay returns null for groups built this
     * way.
     */
    public ProgramGroup(String appId, String title, List<ProgramAiring> data, int row, boolean isDirectLaunch,
                        String appDownloadLink, String appName, String logoImageUrl, boolean isPromo, AspectRatio aspectRatio) {
        this.title = title;
        this.programAirings = data;
        this.id = appId;
        this.row = row;
        this.isDirectLaunch = isDirectLaunch;
        this.appDownloadLink = appDownloadLink;
        this.appName = appName;
        this.logoImageUrl = logoImageUrl;
        this.isPromo = isPromo;
        this.aspectRatio = aspectRatio;
    }

    public String getTitle() {
        return title;
    }

    public List<ProgramAiring> getProgramAirings() {
        return programAirings;
    }

    public String getId() {
        return id;
    }

    public int getRow() {
        return row;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRow(int row) {
        this.row = row;
    }


    public boolean isDirectLaunch() {
        return isDirectLaunch;
    }

    public String getAppDownloadLink() {
        return appDownloadLink;
    }

    public void setAppDownloadLink(String appDownloadLink) {
        this.appDownloadLink = appDownloadLink;
    }

    public String getLogoImageUrl() {
        return logoImageUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setIsDirectLaunch(boolean isDirectLaunch) {
        this.isDirectLaunch = isDirectLaunch;
    }


    public boolean isPromo() {
        return isPromo;
    }

    public void setProgramAirings(List<ProgramAiring> programAirings) {
        this.programAirings = programAirings;
    }

    public RibbonSchedulesDisplayType getDisplay() {
        return display;
    }

    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    public void setReminderItems(Map<ReminderKey, List<ReminderItem>> reminderKeyListMap) {
        this.reminderKeyListMap = reminderKeyListMap;
    }

    /**
     * Null and empty maps both give false, while a map with even one key gives true, whatever its
     * lists hold.
     */
    public boolean isManageReminder() {
        if (reminderKeyListMap != null && reminderKeyListMap.size() > 0) {
            return true;
        }
        return false;
    }

    public Map<ReminderKey, List<ReminderItem>> getReminders() {
        return reminderKeyListMap;
    }

    public String getSpotlightUrl() {
        return spotlightUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShowCardUrl() {
        return showCardUrl;
    }

    public void setShowCardUrl(String showCardUrl) {
        this.showCardUrl = showCardUrl;
    }

    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    /**
     * Compares only ids, read from obj's id, so two groups with the same id but different rows,
     * titles or airings are equal, and any non-ProgramGroup gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ProgramGroup) {
            return ((ProgramGroup) obj).id.equals(id);
        } else {
            return false;
        }
    }

    /**
     * Includes the whole airing list and reminder map through their own toString, so output length
     * grows with their size.
     */
    @Override
    public String toString() {
        return "ProgramGroup{" +
                "title='" + title + '\'' +
                ", id='" + id + '\'' +
                ", row=" + row +
                ", logoImageUrl='" + logoImageUrl + '\'' +
                ", programAirings=" + programAirings +
                ", isDirectLaunch=" + isDirectLaunch +
                ", appDownloadLink='" + appDownloadLink + '\'' +
                ", appName='" + appName + '\'' +
                ", isPromo=" + isPromo +
                ", display=" + display +
                ", aspectRatio=" + aspectRatio +
                ", reminderKeyListMap=" + reminderKeyListMap +
                ", spotlightUrl='" + spotlightUrl + '\'' +
                ", showCardUrl='" + showCardUrl + '\'' +
                ", showId='" + showId + '\'' +
                '}';
    }
}
