package com.allefen.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.allefen.util.Logger2;

import java.io.IOException;
import java.util.ArrayList;

import org.codehaus.jackson.JsonGenerator;

public class ReminderShowInfo implements Parcelable, JsonWritable {

  private String id;
  private String extra;
  private ArrayList<String> tags;

  private static final String logTag = ReminderShowInfo.class.getName();

  /**
   * tags stay null with this constructor.
   */
  public ReminderShowInfo(String id, String extra) {
    this.id = id;
    this.extra = extra;
  }

  /**
   * Reads id, then extra, then tags, in the order writeToParcel writes them.
   */
  public ReminderShowInfo(Parcel p) {
    this.id = p.readString();
    this.extra = p.readString();
    this.tags = p.createStringArrayList();
  }

  public static Parcelable.Creator<ReminderShowInfo> CREATOR = new ReminderShowInfoCreator();

  public String getId() {
    return id;
  }

  public String getExtra() {
    return extra;
  }

  /**
   * Write JSON, must be an object with Key: field name, Value: field value,
   *
   * @param jgen
   */
  public void writeToJSON(JsonGenerator jgen) {
    // Only id and extra are written to JSON. An IOException is logged, not rethrown.
    try {
      jgen.writeStartObject();

      jgen.writeStringField("object_type", ReminderShowInfo.class.getName());
      jgen.writeStringField("id", id);
      jgen.writeStringField("extra", extra);

      jgen.writeEndObject();
    } catch (IOException ex) {
      Logger2.error(logTag, logTag, ex);
    }
  }

  /* Parcelable Methods */

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // tags are written after id and extra.
    dest.writeString(this.id);
    dest.writeString(this.extra);
    dest.writeStringList(this.tags);
  }
}
