/*
 * Holds a room's id, name, numeric id, control id and the ids of its libraries, and writes them to
 * an Android Parcel or as one JSON object. writeToParcel and readFromParcel must use the same
 * field order: id, name, controlId, intid, libraries. The static CREATOR is what Android looks up
 * to rebuild instances from a parcel. The library list is mutable and shared: the constructor
 * keeps the list it is given, and addLibrary, removeLibrary and getLibraries all act on that same
 * object.
 */
package com.allefen.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.allefen.util.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonGenerator;

/**
 * Content Room Data Object
 *
 */
public class ContentRoom implements Parcelable, JsonWritable {

  private final String id;
  private String name;
  private final int intid;
  private final String controlId;
  private final List<String> libraries;

  public static final Parcelable.Creator<ContentRoom> CREATOR = new ContentRoomCreator();

  private static final String logTag = ContentRoom.class.getName();

  public ContentRoom(String id, String name, List<String> libraries, int intid, String controlId) {
    this.id = id;
    setName(name);
    this.intid = intid;
    // A null controlId becomes the empty string, and the field is final, so getControlId never
    // returns null.
    this.controlId = controlId == null ? "" : controlId;
    // A null list is replaced by a new empty ArrayList. A non-null list is stored as is, not
    // copied, so the caller's list and this room change together.
    this.libraries = libraries == null ? new ArrayList<String>() : libraries;
  }

  static ContentRoom readFromParcel(Parcel in) {
    // Reads in exactly the order writeToParcel writes. intid comes after controlId, so changing
    // the order on one side only misaligns every later field.
    String id = in.readString();
    String name = in.readString();
    String controlId = in.readString();
    int intid = in.readInt();
    List<String> libraries = new ArrayList<String>();
    in.readStringList(libraries);

    return new ContentRoom(id, name, libraries, intid, controlId);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeString(id);
    out.writeString(name);
    out.writeString(controlId);
    out.writeInt(intid);
    out.writeStringList(libraries);
  }

  /**
   * @return the id
   */
  public String getId() {
    return id;
  }

  /**
   * @return the intid
   */
  public int getIntid() {
    return intid;
  }

  /**
   * @return the name
   */
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
  
  /**
   * @return the controlId
   */
  public String getControlId() {
    return controlId;
  }

  public void addLibrary(String libraryId) {
      // Duplicates are not checked, so adding the same id twice stores it twice.
      libraries.add(libraryId);
  }

  public void removeLibrary(String libraryId) {
      // List.remove(Object) drops only the first equal entry and does nothing if the id is absent.
      libraries.remove(libraryId);
  }

  /**
   * @return the list of ids of libraries in the room
   */
  public List<String> getLibraries() {
    // Returns the live list, not a copy, so changes made through it alter this room.
    return libraries;
  }

  public String[] getLibrariesArray() {
    // Builds a new array sized to the list, so later changes to the array leave the room
    // unchanged.
    return libraries.toArray(new String[libraries.size()]);
  }

  /**
   * Write JSON, must be an object with Key: field name, Value: field value,
   * 
   * @param jgen
   */
  public void writeToJSON(JsonGenerator jgen) {
    try {
      jgen.writeStartObject();

      // Uses getClass() rather than the class literal, so a subclass instance reports its own
      // class name as object_type.
      jgen.writeStringField("object_type", getClass().getName());
      jgen.writeStringField("id", getId());
      jgen.writeStringField("name", getName());
      jgen.writeNumberField("intid", getIntid());
      jgen.writeStringField("controlId", getControlId());
      jgen.writeFieldName("libraries");
      jgen.writeStartArray();
      for (String libraryId: libraries) {
        jgen.writeString(libraryId);
      }
      jgen.writeEndArray();
      jgen.writeEndObject();
    } catch (Exception ex) {
      // Any exception is logged and not rethrown. The caller gets no signal, and the generator may
      // hold a partly written object.
      Logger2.error(logTag, logTag, ex);
    }
  }
}
