/*
 * Pairs a fixed language identity (code, name, native label) with a mutable rank and cut flag. It
 * writes these to an Android Parcel or as one JSON object. readFromParcel mirrors writeToParcel
 * field by field, carrying the boolean as an int. Instances sort by rank through compareTo, lowest
 * first, and print as their language code.
 */
package com.allefen.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.allefen.util.Logger2;

import org.codehaus.jackson.JsonGenerator;

/**
 * the language
 */
public final class Language implements Parcelable, JsonWritable, Comparable<Language> {

  private static final String LOG_TAG = Language.class.getName();

  public static final Parcelable.Creator<Language> CREATOR = new LanguageCreator();

  private final String languageCode;
  private final String languageName;
  private final String languageNativeLabel;
  private int rank;
  /**
   * The false initializer is replaced at once by the constructor's cut argument.
   */
  private boolean cut = false;

  public Language(String lc, String ln, String lnl, int rank, boolean cut) {
    languageCode = lc;
    languageName = ln;
    languageNativeLabel = lnl;
    this.rank = rank;
    this.cut = cut;
  }

  static Language readFromParcel(Parcel in) {
    String languageCode = in.readString();
    String languageName = in.readString();
    String languageNativeLabel = in.readString();
    int rank = in.readInt();
    // The flag travels as an int: exactly 1 reads as true, and any other value reads as false.
    boolean cut = 1 == in.readInt();

    return new Language(languageCode, languageName, languageNativeLabel, rank, cut);
  }

  /**
   * @return languageCode
   */
  public String getLanguageCode() {
    return languageCode;
  }

  /**
   * @return languageName
   */
  public String getLanguageName() {
    return languageName;
  }

  /**
   * @return native language label
   */
  public String getLanguageNativeLabel() {
    return languageNativeLabel;
  }

  /**
   * @return rank
   */
  public int getRank() {
    return rank;
  }

  public void setRank(int rank) {
    this.rank = rank;
  }

  /**
   * @return the cut flag
   */
  public boolean isCut() {
    return cut;
  }

  public void setCut(boolean cut) {
    this.cut = cut;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int i) {
    out.writeString(languageCode);
    out.writeString(languageName);
    out.writeString(languageNativeLabel);
    out.writeInt(rank);
    // Written as 1 or 0 so that the 1 == check in readFromParcel restores it.
    out.writeInt(cut ? 1 : 0);
  }

  @Override
  public String toString() {
    // Returns only the code, so string concatenation and log lines show the code rather than the
    // name.
    return languageCode;
  }

  public int compareTo(Language language) {
    // A lower rank sorts first: rank 3 against rank 5 gives -2. The plain subtraction is accurate
    // only while the two ranks differ by less than the int range.
    return rank - language.rank;
  }

  /**
   * Write JSON, must be an object with Key: field name, Value: field value
   * @param jgen
   */
  public void writeToJSON(JsonGenerator jgen) {
      try {
          jgen.writeStartObject();

          // The class literal is used, and the class is final, so object_type is always this
          // class's name.
          jgen.writeStringField("object_type", Language.class.getName());
          jgen.writeStringField("languageCode", languageCode);
          jgen.writeStringField("languageName", languageName);
          jgen.writeStringField("languageNativeLabel", languageNativeLabel);
          jgen.writeNumberField("rank", rank);
          jgen.writeBooleanField("cut", cut);

          jgen.writeEndObject();
      } catch (Exception ex) {
          // Any exception is logged and not rethrown, so output may stop partway through the
          // object.
          Logger2.error(LOG_TAG, LOG_TAG, ex);
      }
  }
}
