package com.allefen.data;

/**
 * One row of the local reminder store (LocalReminderProvider). Two records are equal when episode
 * id, start time and package name match; row id, metadata and the reminder flag are ignored, so a
 * record built from an episode, time and package finds the stored one.
 */
public final class LocalReminderRecord {
    private final int id;
    private final String episodeId;
    private final String startTime;
    private final String metadata;
    private final String packageName;
    private final int isReminder;

    public LocalReminderRecord(int id, String episodeId, String startTime, String metadata, String packageName, int isReminder) {
        this.id = id;
        this.episodeId = episodeId;
        this.startTime = startTime;
        this.metadata = metadata;
        this.packageName = packageName;
        this.isReminder = isReminder;
    }

    public int getId() {
        return id;
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getMetadata() {
        return metadata;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LocalReminderRecord)) return false;
        LocalReminderRecord other = (LocalReminderRecord) o;
        return same(episodeId, other.episodeId) && same(startTime, other.startTime)
                && same(packageName, other.packageName);
    }

    @Override
    public int hashCode() {
        int h = episodeId == null ? 0 : episodeId.hashCode();
        h = 31 * h + (startTime == null ? 0 : startTime.hashCode());
        return 31 * h + (packageName == null ? 0 : packageName.hashCode());
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
