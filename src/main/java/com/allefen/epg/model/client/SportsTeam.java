/*
 * Holds a sports team's id, name and logo. It is written to and rebuilt from an Android Parcel in
 * that field order, and emitted as one JSON object tagged with its class name. Only id and name
 * have getters here, so the logo leaves through the parcel and JSON.
 */
package com.allefen.epg.model.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.allefen.data.JsonWritable;
import com.allefen.util.Logger2;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;

public class SportsTeam implements Parcelable, JsonWritable {

	private final String id;
	private final String name;
	private final String logo;

	public static final Parcelable.Creator<SportsTeam> CREATOR = new SportsTeamCreator();

	private static final String logTag = SportsTeam.class.getName();

	public SportsTeam(Parcel in) {
		// Reads id, name, then logo, matching writeToParcel. Changing the order on one side only
		// swaps the values.
		id   = in.readString();
		name = in.readString();
		logo = in.readString();
	}

	public SportsTeam(String id, String name, String logo) {
		this.id = id;
		this.name = name;
		this.logo = logo;
	}

	public String getTeamId() {
		return id;
	}

	public String getTeamName() {
		return name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(id);
		out.writeString(name);
		out.writeString(logo);
	}

	/**
	 * Write JSON, must be an object with Key: field name, Value: field value,
	 * 
	 * @param jgen
	 */
	public void writeToJSON(JsonGenerator jgen) {
		try {
			jgen.writeStartObject();

			// The class literal is used, so even a subclass writes this class's name as
			// object_type.
			jgen.writeStringField("object_type", SportsTeam.class.getName());
			jgen.writeStringField("id", id);
			jgen.writeStringField("name", name);
			jgen.writeStringField("logo", logo);

			jgen.writeEndObject();
		} catch (IOException e) {
			// Only IOException is caught, and it is logged with an empty message. Other exceptions
			// reach the caller.
			Logger2.error(logTag, "", e);
		}
	}
}
