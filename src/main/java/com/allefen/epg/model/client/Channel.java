/*
 * Holds a channel's client-side record. Identity and lineup fields are fixed at construction, plus
 * user state (alias, library id, source id, favorite, cut). Only the lineup constructor fills that
 * user state, and setAlias and setCut can change it later. It is written to an Android Parcel that
 * carries the lineup fields only, and as a JSON object that also carries library id, favorite and
 * cut. Channels sort by the number the user sees, which is the alias when set and the lineup
 * number otherwise. Major and minor parts are compared as integers, with a padded string
 * comparison as the fallback.
 */
package com.allefen.epg.model.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.allefen.data.JsonWritable;
import com.allefen.util.CountryUtils;
import com.allefen.util.Logger2;

import org.codehaus.jackson.JsonGenerator;

/**
 * Channel Data Object
 *
 */
public class Channel implements Parcelable, JsonWritable, Comparable {

  private final String id;
  private final String callsign;
  private final String prgsvcId;
  private final String name;
  private final String number;
  private final String image;
  private final int type;
  private final String language;
  private final String tier;
  /**
   * Set only by the lineup constructor; null after the shorter constructor or a parcel round trip.
   */
  private String libraryId;
  private boolean favorite;
  private boolean cut;
  /**
   * The user's alias; null or empty means the lineup number is shown.
   */
  private String customNumber;
  private final String source;
  private String sourceId;

  public static final Parcelable.Creator<Channel> CREATOR = new ChannelCreator();

  private static final String logTag = Channel.class.getName();

  public Channel(String id, String callsign, String prgsvcId, String name, String number,
                 String image, int type, String language, String tier, String customNumber, String source) {
    this.id = id;
    this.callsign = callsign;
    this.prgsvcId = prgsvcId;
    // A null name falls back to the callsign.
    this.name = name == null ? callsign : name;
    // Strips leading zeros: "007" becomes "7", and "0" or "000" becomes the empty string. number
    // must not be null, or replaceAll throws NullPointerException.
    this.number = number.replaceAll("^[0]*", "");
    this.image = image;
    this.type = type;
    this.language = language;
    this.tier = tier;
    this.customNumber = customNumber;
    this.source = source;
  }

  /**
   * The lineup form: type is "HD"/"hd" (1), "SD"/"sd" (0) or "B" (2), as LiveDatabase stores it;
   * alias is the user's channel number, if any.
   */
  public Channel(String id, String callsign, String number, String image, String language, String name,
                 String prgsvcId, String tier, String type, String sourceId, String source, String alias,
                 String libraryId, boolean favorite, boolean cut) {
    // Delegates with alias as customNumber and the type string mapped through typeOf. The
    // remaining user fields are set afterwards because the base constructor leaves them at their
    // defaults.
    this(id, callsign, prgsvcId, name, number, image, typeOf(type), language, tier, alias, source);
    this.sourceId = sourceId;
    this.libraryId = libraryId;
    this.favorite = favorite;
    this.cut = cut;
  }

  private static int typeOf(String type) {
    // Matching ignores case, so "hd" gives 1 and "Sd" gives 0. Any other string, including null,
    // falls through to 2.
    if ("HD".equalsIgnoreCase(type)) {
      return 1;
    }
    return "SD".equalsIgnoreCase(type) ? 0 : 2;
  }

  /**
   * Reads in the order writeToParcel writes. customNumber, sourceId, libraryId, favorite and cut
   * are not in the parcel, so a copy comes back with customNumber null and both flags false.
   */
  static Channel readFromParcel(Parcel in) {
    String id = in.readString();
    String callsign = in.readString();
    String prgsvcId = in.readString();
    String name = in.readString();
    // Zeros are stripped here and again by the constructor. Stripping twice changes nothing, so
    // "0012" arrives as "12" either way.
    String number = in.readString().replaceAll("^[0]*", "");
    String image = in.readString();
    int type = in.readInt();
    String language = in.readString();
    String tier = in.readString();
    String source = in.readString();

    return new Channel(id, callsign, prgsvcId, name, number, image, type, language, tier, null, source);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // This order is the contract readFromParcel follows, so a new field must be written and read
    // at the same position.
    out.writeString(id);
    out.writeString(callsign);
    out.writeString(prgsvcId);
    out.writeString(name);
    out.writeString(number);
    out.writeString(image);
    out.writeInt(type);
    out.writeString(language);
    out.writeString(tier);
    out.writeString(source);
  }

  /**
   * @return the id
   */
  public String getId() {
    return id;
  }

  /**
   * @return the prgsvcId
   */
  public String getPrgsvcId() {
    return prgsvcId;
  }

  /**
   * @return the name
   */
  public String getName() {
    return name;
  }

  /**
   * @return the number
   */
  public String getNumber() {
    return number;
  }

  /**
   * @return the image
   */
  public String getImage() {
    return image;
  }

  /**
   * @return the type
   */
  public int getType() {
    return type;
  }

  public String getCallsign() {
    return callsign;
  }

  public String getChannelNumber() {
    // The stripped lineup number, ignoring any alias; getDisplayNumber gives what the user sees.
    return number;
  }

  public String getImageurl() {
    return image;
  }

  public String getLang() {
    return language;
  }

  public String getTier() {
    return tier;
  }

  public String getSource() {
    return source;
  }

  public String getSourceId() {
    return sourceId;
  }

  public String getLibraryId() {
    return libraryId;
  }

  public boolean isFavorite() {
    return favorite;
  }

  public boolean isCut() {
    return cut;
  }

  public void setCut(boolean cut) {
    this.cut = cut;
  }

  /**
   * The number shown to the user: the alias where one is set, else the lineup number.
   */
  public String getAlias() {
    return getDisplayNumber();
  }

  public void setAlias(String alias) {
    this.customNumber = alias;
  }

  public String getDisplayNumber() {
    // An empty alias counts as unset. An alias "" falls back to the number, while "105" wins over
    // a lineup number "5".
    return  (null != customNumber && customNumber.length() >= 1) ? customNumber : number;
  }

  public int compareByNumber(Channel that) {
    int res = 0;
    try {
      // Each display number is split on the dot. "5.2" against "5.10" compares majors 5 and 5,
      // then minors 2 and 10, giving a negative result. A number with more than two parts keeps
      // only its major: "1.2.3" compares as 1 with minor 0.
      String[] thisChannel = this.getDisplayNumber().split("\\.");
      String[] thatChannel = that.getDisplayNumber().split("\\.");
      int thisMajor = Integer.parseInt(thisChannel.length > 0 ? thisChannel[0] : this.getDisplayNumber());
      int thatMajor = thatChannel.length > 0 ? Integer.parseInt(thatChannel[0]) : 0;
      int thisMinor = thisChannel.length == 2 ? Integer.parseInt(thisChannel[1]) : 0;
      int thatMinor = thatChannel.length == 2 ? Integer.parseInt(thatChannel[1]) : 0;
      res = ((Integer) thisMajor).compareTo(thatMajor);
      int res2 = ((Integer) thisMinor).compareTo(thatMinor);
      // The minor result counts only when the majors tie, so "12.1" still sorts after "5.9".
      if (res == 0 && res2 != 0) {
        res = res2;
      }
    } catch (Exception e) {
      // Reached when any part is not an integer, such as "" or "A1". Both display numbers then go
      // through CountryUtils.padLeft with width 5 and '0' and are compared as strings.
      res  = CountryUtils.padLeft(this.getDisplayNumber(), 5, '0').compareTo(CountryUtils.padLeft(that.getDisplayNumber(), 5, '0'));
    }
    return res;
  }

  @Override
  public int compareTo(Object other) {
    // The cast throws ClassCastException when other is not a Channel.
    return compareByNumber((Channel) other);
  }

  /**
   * Write JSON, must be an object with Key: field name, Value: field value,
   *
   * @param jgen
   */
  public void writeToJSON(JsonGenerator jgen) {
    try {
      jgen.writeStartObject();

      jgen.writeStringField("object_type", Channel.class.getName());
      jgen.writeStringField("id", id);
      jgen.writeStringField("prgsvcid", prgsvcId);
      jgen.writeStringField("callsign", callsign);
      jgen.writeStringField("number", number);
      jgen.writeStringField("image", image);
      jgen.writeNumberField("type", type);
      jgen.writeStringField("name", name);
      jgen.writeStringField("language", language);
      jgen.writeStringField("tier", tier);
      // libraryId, favorite and cut appear here though the parcel omits them. customNumber and
      // sourceId appear in neither.
      jgen.writeStringField("libraryId", libraryId);
      jgen.writeBooleanField("favorite", favorite);
      jgen.writeBooleanField("cut", cut);
      jgen.writeStringField("source", source);

      jgen.writeEndObject();
    } catch (Exception ex) {
      // Any exception is logged and not rethrown.
      Logger2.error(logTag, logTag, ex);
    }
  }

}
