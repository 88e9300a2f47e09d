/*
 * Holds a ranked category: a rank, a category string, a list of listing ids, and display fields
 * (id, ribbon type, logo image, promoted flag). It writes these to an Android Parcel and as one
 * JSON object tagged with its class name.
 */
package com.allefen.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.allefen.util.Logger2;

import java.io.IOException;
import java.util.List;

import org.codehaus.jackson.JsonGenerator;

public class RankCategory implements Parcelable, JsonWritable {

	private final int rank;
	private final String category;
	private final List<String> listings;
	private String id;
  private String ribbonType;
  private String logoImage;
  private boolean promoted;

	public static final Parcelable.Creator<RankCategory> CREATOR = new RankCategoryCreator();

	private static final String logTag = RankCategory.class.getName();

	public RankCategory(int rank, String category, List<String> listings,
      String id, String ribbonType, String logoImage, boolean promoted) {
		this.rank = rank;
		this.category = category;
		// The list is stored as given, not copied.
		this.listings = listings;
    this.id = id;
    this.ribbonType = ribbonType;
    this.logoImage = logoImage;
    this.promoted = promoted;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(rank);
		out.writeString(category);
		// writeStringList accepts a null list, but writeToJSON below iterates listings, so JSON
		// output needs it non-null.
		out.writeStringList(listings);
    out.writeString(id);
    out.writeString(ribbonType);
    out.writeString(logoImage);
    // promoted travels as a one-element boolean array, so the reading side must take it with a
    // matching array read after logoImage.
    out.writeBooleanArray(new boolean[] { promoted });
	}
	
	/**
	 * Write JSON, must be an object with Key: field name, Value: field value,
	 * 
	 * @param jgen
	 */
	public void writeToJSON(JsonGenerator jgen) {
		try {
			jgen.writeStartObject();

			jgen.writeStringField("object_type", RankCategory.class.getName());
			jgen.writeNumberField("rank", rank);
			jgen.writeStringField("category", category);
			// writeArrayFieldStart writes the name and opens the array in one call. The loop fills
			// the array, and writeEndArray closes it before the remaining fields.
			jgen.writeArrayFieldStart("listings");
			for (String listing: listings) {
				jgen.writeString(listing);
			}
			jgen.writeEndArray();
      jgen.writeStringField("id", id);
      jgen.writeStringField("ribbonType", ribbonType);
      jgen.writeStringField("logoImage", logoImage);
			jgen.writeBooleanField("promoted", promoted);

			jgen.writeEndObject();
		} catch (IOException e) {
			// Only IOException is caught and logged. A runtime exception, such as one from a null
			// listings, reaches the caller.
			Logger2.error(logTag, "", e);
		}
	}
}
