package com.allefen.epg.model.client;

import java.util.List;
import java.util.Map;

/**
 * A show, episode, movie, game or video as the program-info service sends it. Episodes carry the
 * show's id in parentId.
 */
public class ProgramDetails {

    private String id;
    private String parentId;
    private String title;
    private String fullTitle;
    private String programType;
    private String description;
    private String image;
    private List<String> genres;
    private String episodeNumber;
    /** Image paths by aspect ratio, e.g. "3x4" or "4x3". */
    private Map<String, String> imageResolutions;
    private String season;
    private String deepLink;
    private List<SportsTeam> teams;
    private AutoPlayUrls autoPlayUrls;
    private String duration;

    public ProgramDetails(String id, String parentId, String title, String fullTitle, String programType,
                          String description, String image, List<String> genres, String episodeNumber,
                          Map<String, String> imageResolutions, String season, String deepLink,
                          List<SportsTeam> teams) {
        this(id, parentId, title, fullTitle, programType, description, image, genres, episodeNumber,
                imageResolutions, season, deepLink, teams, null, null);
    }

    public ProgramDetails(String id, String parentId, String title, String fullTitle, String programType,
                          String description, String image, List<String> genres, String episodeNumber,
                          Map<String, String> imageResolutions, String season, String deepLink,
                          List<SportsTeam> teams, AutoPlayUrls autoPlayUrls, String duration) {
        this.id = id;
        this.parentId = parentId;
        this.title = title;
        this.fullTitle = fullTitle;
        this.programType = programType;
        this.description = description;
        this.image = image;
        this.genres = genres;
        this.episodeNumber = episodeNumber;
        this.imageResolutions = imageResolutions;
        this.season = season;
        this.deepLink = deepLink;
        this.teams = teams;
        this.autoPlayUrls = autoPlayUrls;
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getTitle() {
        return title;
    }

    public String getFullTitle() {
        return fullTitle;
    }

    public String getProgramType() {
        return programType;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public List<String> getGenres() {
        return genres;
    }

    public String getEpisodeNumber() {
        return episodeNumber;
    }

    public Map<String, String> getImageResolutions() {
        return imageResolutions;
    }

    public String getSeason() {
        return season;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public List<SportsTeam> getTeams() {
        return teams;
    }

    public AutoPlayUrls getAutoPlayUrls() {
        return autoPlayUrls;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * The image for a ratioW x ratioH tile at the given pixel width. A relative path from
     * imageResolutions is resolved against baseUrl; without one for that ratio the plain image is
     * used.
     */
    public String getMatchingImageUrl(int ratioW, int ratioH, int width, String baseUrl) {
        String path = imageResolutions == null ? null : imageResolutions.get(ratioW + "x" + ratioH);
        if (path == null) {
            return image;
        }
        if (!path.startsWith("http") && baseUrl != null) {
            path = baseUrl + (baseUrl.endsWith("/") || path.startsWith("/") ? "" : "/") + path;
        }
        return path + (path.contains("?") ? "&" : "?") + "w=" + width;
    }
}
