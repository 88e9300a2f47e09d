/*
 * Holds a location sample for Gson: latitude and longitude plus two timestamps. Both stamps are
 * taken when the public constructor runs, one in the default time zone and one in UTC. JSON field
 * names come from the SerializedName annotations.
 */
package com.allefen.location.event;

import com.google.gson.annotations.SerializedName;
import com.allefen.util.Logger2;
import com.allefen.util.json.GsonProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Represents a location event
 */
public class LocationEvent {

  // LOG
  private static final String logTag = LocationEvent.class.getName();

  @SerializedName("lat")
  private double latitude;

  @SerializedName("lon")
  private double longitude;

  @SerializedName("clienttime")
  private String clientTime;

  @SerializedName("utctime")
  private String utcTime;

  /**
   * Gson can still reach this private no-argument constructor through reflection when
   * deserializing, and the fields then come only from the JSON.
   */
  private LocationEvent() {
    // no access
  }

  public LocationEvent(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
    stampClientTime();
    stampUtcTime();

    // Logged after both stamps, so the debug line shows the complete JSON form.
    Logger2.debug(logTag, "Location Event created : " + GsonProvider.getGson().toJson(this));
  }

  private void stampClientTime() {
    // Each call builds a new formatter, so no SimpleDateFormat instance is shared between threads.
    // The pattern has no zone marker, and this time is in the default zone.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    this.clientTime = dateFormat.format(new Date());
  }

  private void stampUtcTime() {
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    // Same pattern, pinned to UTC. It reads the clock separately from stampClientTime, so the two
    // stamps need not be the same instant.
    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    this.utcTime = dateFormat.format(new Date());
  }
}
