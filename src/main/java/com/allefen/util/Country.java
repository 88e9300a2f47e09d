/*
 * Country settings record that Gson fills through the SerializedName keys and that passes between
 * Android components as a Parcelable. The getters apply defaults: the country code falls back to
 * US, the endpoint to "usa", and languages are lowercased with "en" added. The parcel carries the
 * raw fields, so the defaults are applied again when read after unparcelling.
 */
package com.allefen.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.allefen.common.CountryCode;

public class Country implements Parcelable {

    @SerializedName("languages")
    private String languages;
    @SerializedName("countryName")
    private String countryName;
    @SerializedName("countryCode")
    private String countryCode;
    @SerializedName("providers_support_type")
    private String providersSupportType;
    @SerializedName("endpoint")
    private String endpoint;
    @SerializedName("ovdAvailable")
    private String ovdAvailable;
    private String urloverride;

    public Country() {

    }

    /**
     * Languages are comma-separated.
     */
    public String getLanguages() {
        // Normalizes the stored field in place, so toString and writeToParcel see the lowercased
        // list after the first call. Example: "FR,De" becomes "en,fr,de". The "en" test is a
        // substring check over the whole string, so any entry containing those two letters
        // satisfies it. Null or empty is returned as it is.
        if (!TextUtils.isEmpty(languages)) {
            languages = languages.toLowerCase();

            //Always include english in languages.
            if (!languages.contains("en"))
                languages = "en," + languages;
        }
        return languages;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryCode() {
        String code = countryCode;
        // Empty or null falls back to the string form of CountryCode.US; the field itself is not
        // changed.
        if (TextUtils.isEmpty(countryCode))
            code = CountryCode.US.toString();
        return code;
    }

    public String getProvidersSupportType() {
        return providersSupportType;
    }

    /**
     * Defaults to "usa" when no endpoint is set.
     */
    public String getEndpoint() {
        String mEndpoint = endpoint;
        if (TextUtils.isEmpty(endpoint))
            mEndpoint = "usa";
        return mEndpoint;
    }

    public String getUrloverride() {
        return urloverride;
    }

    /**
     * Empty or null input is ignored and the previous value stays. Otherwise the same lowercase
     * and prepend rule as in getLanguages applies.
     */
    public void setLanguages(String lang) {
        //Always include english in languages.
        if (!TextUtils.isEmpty(lang)) {
            languages = lang.toLowerCase();

            if (!languages.contains("en"))
                languages = "en," + languages;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in Country(Parcel); a new field has to go in the
        // same position in both.
        dest.writeString(languages);
        dest.writeString(countryName);
        dest.writeString(countryCode);
        dest.writeString(providersSupportType);
        dest.writeString(endpoint);
        dest.writeString(ovdAvailable);
        dest.writeString(urloverride);
    }

    public static final Parcelable.Creator<Country> CREATOR = new CountryCreator();

    public Country(Parcel in) {
        languages = in.readString();
        countryName = in.readString();
        countryCode = in.readString();
        providersSupportType = in.readString();
        endpoint = in.readString();
        ovdAvailable = in.readString();
        urloverride = in.readString();

    }

    @Override
    public String toString() {
        return "Country{" +
                "languages='" + languages + '\'' +
                ", countryName='" + countryName + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", providersSupportType='" + providersSupportType + '\'' +
                ", endpoint='" + endpoint + '\'' +
                ", ovdAvailable='" + ovdAvailable + '\'' +
                ", urloverride='" + urloverride + '\'' +
                '}';
    }
}
