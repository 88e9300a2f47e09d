/*
 * Collects static helpers around countries and the device. A country list is read from the
 * countries.json asset, sorted with CountryComparator and cached in a static field. getRegionCode,
 * findCountry, isKnownCountry and moveCountryToTop all work on that cached list, and
 * moveCountryToTop reorders it in place. Country checks against the stored COUNTRY_ISO_CODE
 * setting use a fixed set of restricted codes. Other helpers hash device identifiers into an id,
 * classify the device as tablet or handset, parse country codes and times, and compare values
 * null-safely.
 */
package com.allefen.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.allefen.common.CountryCode;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.json.GsonProvider;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Here you can find a few static methods used commonly throughout the app
 */
public class CountryUtils {

    private static final String logTag = CountryUtils.class.getName();

    /**
     * One shared generator, reused by every chance() call.
     */
    private static final Random random = new Random();
    /**
     * Matches five digits with an optional dash and four more digits, e.g. 12345 or 12345-6789.
     */
    private static final Pattern zipPattern = Pattern.compile("^\\d{5}(-\\d{4})?$");
    /**
     * Matches letter-digit-letter, any number of spaces, then digit-letter-digit, e.g. K1A 0B1;
     * only the listed letters may come first, in either case.
     */
    private static final Pattern postalCodePattern = Pattern.compile(
            "^[ABCEGHJKLMNPRSTVXYabceghjklmnprstvxy]{1}\\d{1}[A-Za-z]{1} *\\d{1}[A-Za-z]{1}\\d{1}$");

    /**
     * Static cache filled by loadCountries. An empty list means it is not loaded yet or the load
     * failed, so the next loadCountries call reads the asset again.
     */
    private static List<Country> countries = new ArrayList<Country>();

    /**
     * The manufacturer is upper-cased in the English locale, two vendor substrings are rewritten,
     * then all non-alphanumerics are removed; e.g. "acme-tech" becomes "ACMETECH".
     */
    public static final String manufacturerKey = Build.MANUFACTURER.toUpperCase(Locale.ENGLISH).replaceAll("TCT", "TCL").replaceAll("SAMSUNG", "SM").replaceAll("[^a-zA-Z0-9]", "");

    /**
     * Holds enum names, so lookups compare against CountryCode.toString(). It includes XX, which
     * makes the unknown country restricted.
     */
    private static final Set<String> restrictedCountryCodes = new HashSet<String>();

    static {
        // Adding a code here makes isRestrictedCountry true for it and makes isKnownCountry false
        // even when countries.json lists it.
        restrictedCountryCodes.add(CountryCode.DZ.toString());
        restrictedCountryCodes.add(CountryCode.RO.toString());
        restrictedCountryCodes.add(CountryCode.ZW.toString());
        restrictedCountryCodes.add(CountryCode.YE.toString());
        restrictedCountryCodes.add(CountryCode.MM.toString());
        restrictedCountryCodes.add(CountryCode.NG.toString());
        restrictedCountryCodes.add(CountryCode.NP.toString());
        restrictedCountryCodes.add(CountryCode.TD.toString());
        restrictedCountryCodes.add(CountryCode.VN.toString());
        restrictedCountryCodes.add(CountryCode.KE.toString());
        restrictedCountryCodes.add(CountryCode.PK.toString());
        restrictedCountryCodes.add(CountryCode.BD.toString());
        restrictedCountryCodes.add(CountryCode.IL.toString());
        restrictedCountryCodes.add(CountryCode.TN.toString());
        restrictedCountryCodes.add(CountryCode.AF.toString());
        restrictedCountryCodes.add(CountryCode.MO.toString());
        restrictedCountryCodes.add(CountryCode.PY.toString());
        restrictedCountryCodes.add(CountryCode.KP.toString());
        restrictedCountryCodes.add(CountryCode.RS.toString());
        restrictedCountryCodes.add(CountryCode.SK.toString());
        restrictedCountryCodes.add(CountryCode.LK.toString());
        restrictedCountryCodes.add(CountryCode.MV.toString());
        restrictedCountryCodes.add(CountryCode.LA.toString());
        restrictedCountryCodes.add(CountryCode.KH.toString());
        restrictedCountryCodes.add(CountryCode.ZA.toString());
        restrictedCountryCodes.add(CountryCode.MU.toString());
        restrictedCountryCodes.add(CountryCode.BT.toString());
        restrictedCountryCodes.add(CountryCode.IR.toString());
        restrictedCountryCodes.add(CountryCode.MN.toString());
        restrictedCountryCodes.add(CountryCode.CI.toString());
        restrictedCountryCodes.add(CountryCode.BJ.toString());
        restrictedCountryCodes.add(CountryCode.BW.toString());
        restrictedCountryCodes.add(CountryCode.CM.toString());
        restrictedCountryCodes.add(CountryCode.BF.toString());
        restrictedCountryCodes.add(CountryCode.BI.toString());
        restrictedCountryCodes.add(CountryCode.ET.toString());
        restrictedCountryCodes.add(CountryCode.GH.toString());
        restrictedCountryCodes.add(CountryCode.GA.toString());
        restrictedCountryCodes.add(CountryCode.ML.toString());
        restrictedCountryCodes.add(CountryCode.MA.toString());
        restrictedCountryCodes.add(CountryCode.SC.toString());
        restrictedCountryCodes.add(CountryCode.TZ.toString());
        restrictedCountryCodes.add(CountryCode.ZM.toString());
        restrictedCountryCodes.add(CountryCode.UG.toString());
        restrictedCountryCodes.add(CountryCode.TG.toString());
        restrictedCountryCodes.add(CountryCode.SD.toString());
        restrictedCountryCodes.add(CountryCode.SS.toString());
        restrictedCountryCodes.add(CountryCode.FJ.toString());
        restrictedCountryCodes.add(CountryCode.XX.toString());
    }

    /**
     * Returns true with a probability of one in the given number.
     *
     * @param percentage the number of possible outcomes, one of which yields true (values below 1 count as 1)
     * @return true depending on chance
     */
    public static boolean chance(int percentage) {
        // Zero or negative values become 1. That makes the call always true and keeps nextInt from
        // throwing on a non-positive bound.
        if (percentage <= 0) {
            percentage = 1;
        }
        // nextInt(n) yields 0..n-1 and only 0 passes, so chance(4) is true about one time in four;
        // the modulo leaves such values unchanged.
        return random.nextInt(percentage) % percentage == 0;
    }

    /**
     * Wrapper around Android's "ANDROID_ID" to handle emulator case.
     */
    public static String getAndroidId() {
        // Reads the id through the application context stored in settings; a null result becomes
        // the literal "emulator".
        String androidId = Settings.Secure.getString(Settings2.get(AppSettings.APP_CONTEXT).getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "emulator" : androidId;
    }

    /**
     * Returns a string with a specific length, padded with given character on the left side.
     *
     * @param s   string to pad
     * @param n   minimum length of the resulting string
     * @param pad what character to pad with
     * @return a padded string
     */
    public static String padLeft(String s, int n, char pad) {
        // Right-justifies s in a field of n characters, then turns every space into pad, including
        // spaces already inside s. For example, padLeft("7", 3, '0') gives "007"; a longer s comes
        // back unshortened.
        return String.format("%1$" + n + "s", s).replace(' ', pad);
    }

    /**
     * Returns a unique ID for device identification.
     */
    public static String getDeviceId(final Context context, final String countryCode, final String zipCode) {
        // The raw id is kept as the fallback for when hashing fails.
        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = androidId;
        final String serialNumber = Build.SERIAL;
        // The hash input is the android id, a fixed string constant and the build serial, joined
        // by dashes, with nulls as empty strings.
        final String source = (androidId == null ? "" : androidId) + "-" + "DEVICE_ID_SALT_PLACEHOLDER" + "-" + (serialNumber == null ? "" : serialNumber);
        try {
            // On success the id is 40 lowercase hex characters, since SHA-1 yields 20 bytes and
            // toHex writes two characters per byte.
            id = sha1(source); // should only return HEX characters
        } catch (Exception e) {
            Logger2.error(logTag, logTag, e);
        }
        // Zip code and country are prefixed only when non-null; e.g. zip 10001 and country US give
        // "H_10001_US_" followed by the hash.
        String deviceId = "H_" + (zipCode == null ? "" : zipCode + "_") + (countryCode == null ? "" : countryCode + "_") + id;
        Logger2.debug(logTag, "device id: " + deviceId);
        return deviceId;
    }

    /**
     * Writes each byte as two lowercase hex digits, high nibble first; e.g. 0x3F becomes "3f".
     */
    private static String toHex(byte[] buf) {
        StringBuilder sb = new StringBuilder();
        for (byte b : buf) {
            // The mask after the unsigned shift drops the sign-extended bits of negative bytes, so
            // byte 0xF0 still yields high nibble f.
            int high = b >>> 4 & 0xf;
            int count = 0;
            // The body runs twice: with count 0 it writes the high nibble, with count 1 the low
            // nibble loaded at the end of the first pass.
            do {
                sb.append((char) (high > 9 ? 'a' + (high - 10) : '0' + high));

                high = b & 0xf;
            } while (count++ < 1);
        }
        return sb.toString();
    }

    public static String sha1(String s)
            throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        // ISO-8859-1 maps each char to one byte, so s.length() equals the byte count; chars
        // outside that set are encoded as '?'.
        digest.update(s.getBytes("iso-8859-1"), 0, s.length());
        return toHex(digest.digest());
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            // Called only for the exception it throws when the package is absent; the returned
            // info is discarded.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        } catch (Exception e) {
            // Any other failure from the package manager also reports not installed.
            installed = false;
        }
        return installed;
    }

    private static boolean isTablet(Context context) {
        boolean tablet = false;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A device without telephony counts as a tablet, with no further checks.
        if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
            tablet = true;
        } else {
            java.lang.Process process = null;
            try {
                // Reads the build characteristics system property through the getprop shell
                // command.
                process = Runtime.getRuntime().exec("getprop ro.build.characteristics");
                InputStream in = process.getInputStream();
                byte[] re = new byte[1024];
                // A single read of up to 1024 bytes; the unused zero bytes stay in the string but
                // do not affect the contains checks.
                in.read(re);
                in.close();
                String system = new String(re).toLowerCase();
                // Checked in order: "tablet" anywhere means tablet, then "phone" means handset,
                // then "default" defers to isLargeScreen; any other value means handset.
                tablet = system.contains("tablet") ? true : (system.contains("phone") ? false : (system.contains("default") ? isLargeScreen(context) : false));
            } catch (IOException ex) {
                Logger2.error(logTag, "Exception while checking isTablet ", ex);
                // If the command cannot run, screen size decides.
                tablet = isLargeScreen(context);
            } finally {
                // destroy also closes the process streams
                if (process != null) {
                    process.destroy();
                }
            }

        }
        return tablet;
    }

    public static boolean isLargeScreen(Context context) {
        final int sw = context.getResources().getConfiguration().smallestScreenWidthDp;
        final boolean xLarge = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
        final boolean large = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
        // Needs both a large or xlarge size class and a smallest width of at least 600dp. For
        // example, an xlarge layout at 720dp passes, but a large layout at 540dp does not.
        return (xLarge || large) && sw >= 600;
    }

    public static CountryCode parseCountry(String countryCode) {
        CountryCode code = null;
        // Null or empty input returns null without throwing.
        if (!TextUtils.isEmpty(countryCode)) {
            try {
                // Upper-cases in the English locale so that "us" resolves to US whatever the
                // device locale is.
                code = CountryCode.valueOf(countryCode.toUpperCase(Locale.ENGLISH));
            } catch (Exception ignored) {
                // just in case we get sent China, HK, Taiwan or South Korea Manually translate this into an ISO code
                if ("china".equalsIgnoreCase(countryCode))
                    code = CountryCode.CN;
                else if ("Hong Kong".equalsIgnoreCase(countryCode))
                    code = CountryCode.HK;
                else if ("Taiwan".equalsIgnoreCase(countryCode))
                    code = CountryCode.TW;
                else if ("South Korea".equalsIgnoreCase(countryCode))
                    code = CountryCode.KR;
                else {
                    try {
                        // Retries with the unchanged input; if this fails too, null is returned.
                        code = CountryCode.valueOf(countryCode);
                    } catch (Exception e) {
                        //do nothing;
                    }
                }
            }
        }
        return code;
    }

    /**
     * Returns "Tablet" or "Handset" based on screen size and telephony availability.
     */
    public static String getDeviceType(Context context) {
        String deviveType = "Handset";
        if (CountryUtils.isTablet(context)) {
            deviveType = "Tablet";
        }
        return deviveType;
    }


    /**
     * Returns the region code (e.g. AS, EU, US) of the given country, "US" if the country is null or unknown.
     */
    public static String getRegionCode(final CountryCode countryCode) {
        // Null maps to US without loading the list.
        if (countryCode == null) {
            return "US";
        } else {
            String regionCode = "US";
            // Linear scan of the cached list; codes compare case-insensitively and the first match
            // decides.
            List<Country> countryList = CountryUtils.loadCountries();
            boolean contains = false;
            for (int i = 0; i < countryList.size(); i++) {
                if (countryCode.toString().equalsIgnoreCase(countryList.get(i).getCountryCode())) {
                    regionCode = mapRegion(countryList.get(i).getEndpoint());
                    contains = true;
                    break;
                }
            }

            // A code missing from countries.json is logged and falls back to US.
            if (!contains) {
                Logger2.error(logTag, "no matching country for: " + countryCode.toString());
                regionCode = "US";
            }
            return regionCode;
        }
    }


    private static String mapRegion(final String endpoint) {
        if ("asia".equalsIgnoreCase(endpoint)) {
            return "AS";
        } else if ("europe".equalsIgnoreCase(endpoint)) {
            return "EU";
        } else if ("australia".equalsIgnoreCase(endpoint)) {
            return "AU";
        } else if ("latin".equalsIgnoreCase(endpoint)) {
            return "LA";
        } else if ("bramex".equalsIgnoreCase(endpoint)) {
            return "BM";
        } else if ("usa".equalsIgnoreCase(endpoint)) {
            return "US";
        } else if (Settings2.get(AppSettings.COUNTRY_ISO_CODE) == CountryCode.XX) {
            return "XX";
        } else {
            return "US";
        }
    }

    /**
     * Convert time in format {hh, mm, ss} to milliseconds.
     *
     * @param t array containing time in hour, minute, second format
     * @return milliseconds
     */
    public static long toMillis(String[] t) {
        // Hours, minutes and seconds as decimal strings; e.g. {"1","2","3"} gives 3,600,000 +
        // 120,000 + 3,000 = 3,723,000. A null array yields 0, while fewer than three elements or
        // non-numeric text throw.
        return t != null ? (long) (Integer.parseInt(t[0]) * 3600 * 1000) + Integer.parseInt(t[1]) * 60 * 1000 + Integer.parseInt(t[2]) * 1000 : 0L;
    }

    /**
     * Whether the stored country is the US.
     */
    public static boolean isUs() {
        return Settings2.get(AppSettings.COUNTRY_ISO_CODE) == CountryCode.US;
    }

    /**
     * Determines whether current country code is on restricted list of country codes.
     */
    public static boolean isRestrictedCountry() {
        // isSet is checked first, and && skips the lookup when it is false, so an unset country is
        // never restricted.
        return Settings2.isSet(AppSettings.COUNTRY_ISO_CODE) && restrictedCountryCodes.contains(Settings2.get(AppSettings.COUNTRY_ISO_CODE).toString());
    }

    public static Country getSavedCountry(String json) {
        Country country = null;
        if (!TextUtils.isEmpty(json)) {
            // The user id is read only to add to the error log if parsing fails.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT));
            String userId = sp.getString("userid", null);
            try {
                // Any parse error yields null instead of propagating.
                country = GsonProvider.getGson().fromJson(json, Country.class);
            } catch (Exception e) {
                Logger2.error(logTag, "error happening in getSavedCountry : " + json + ", userId : " + (userId == null ? "" : userId));
                Logger2.error("error happening in getSavedCountry : " + json + ", userId : " + (userId == null ? "" : userId));
                country = null;
            }
        }
        return country;
    }

    public static List<Country> moveCountryToTop(CountryCode countryCode) {
        // This is the cached list itself, so the reordering below persists and later loadCountries
        // callers see the moved country first.
        countries = loadCountries();
        Country topCountry = null;
        int index = 0;
        // Nothing moves when the list is empty, the code is null or the country is already first.
        // Every code in the list must name a CountryCode constant, or valueOf throws.
        if (!countries.isEmpty() && countryCode != null && CountryCode.valueOf(countries.get(0).getCountryCode()) != countryCode) {
            for (int i = 0; i < countries.size(); i++) {
                Country country = countries.get(i);
                // The loop runs to the end, so with duplicate codes the last match is the one
                // moved.
                if (countryCode == CountryCode.valueOf(country.getCountryCode())) {
                    index = i;
                    topCountry = country;
                }

            }
            if (index > -1 && topCountry != null) {
                // Remove, then insert at 0; e.g. [AF, AL, US] with US becomes [US, AF, AL].
                countries.remove(index);
                countries.add(0, topCountry);
            }
        }
        return countries;
    }

    public static Country findCountry(CountryCode countryCode) {
        if (countryCode == null) {
            return null;
        }
        // Linear search by case-insensitive code; gives null when the code is not in the list.
        List<Country> countries = CountryUtils.loadCountries();
        if (countries != null) {
            for (Country country : countries) {
                if (country.getCountryCode().equalsIgnoreCase(countryCode.toString())) {
                    return country;
                }
            }
        }
        return null;
    }

    /**
     * Load countries regardless of whether they are restricted.
     */
    public static List<Country> loadCountries() {
        // A non-empty cache is returned as is, the same list object on each call.
        if (countries.size() > 0) return countries;

        // no countries in cache, needs to load from file
        try {
            // CountryListType supplies the generic List<Country> type that Gson needs, since a
            // plain class literal would lose the element type.
            final Type type = new CountryListType().getType();
            InputStreamReader reader = new InputStreamReader(Settings2.get(AppSettings.APP_CONTEXT).getAssets().open("countries.json"), "UTF-8");
            countries = GsonProvider.getGson().fromJson(reader, type);
            IoUtils.closeQuietly(reader);
            // Gson returns null for empty input. An empty list is kept instead, so the next call
            // tries the asset again.
            if (countries == null) {
                countries = new ArrayList<>();
            } else {
                // Sorted once at load: by name ignoring case, with XX last.
                Collections.sort(countries, new CountryComparator());
            }
        } catch (Exception e) {
            Logger2.error(logTag, logTag, e);
            // Any failure, such as a missing asset or bad JSON, leaves an empty list.
            countries = new ArrayList<Country>();
        }

        return countries;
    }

    /**
     * Provides an equals method that works with null
     */
    public static <T> boolean objectsEqual(T one, T two) {
        // Both null gives true via ==; a null first argument with a non-null second gives false.
        return one == two || (one != null && one.equals(two));
    }

    /**
     * Provides a case-insensitive equals method that works with null
     */
    public static boolean stringsEqual(String one, String two) {
        // Same null handling as objectsEqual, but ignoring case, e.g. "us" equals "US".
        return one == two || (one != null && one.equalsIgnoreCase(two));
    }

    /**
     * Checks whether the country code is in the loaded country list and not restricted.
     */
    public static boolean isKnownCountry(CountryCode countryCode) {
        // countryCode must be non-null, since its toString is used below without a check.
        Country country = null;
        // Loads the list on first use.
        if (countries.size() == 0) {
            countries = loadCountries();
        }

        /** if country is on restricted list, it's not known **/
        if (restrictedCountryCodes.contains(countryCode.toString())) {
            return false;
        }
        /** check for known country **/
        for (Iterator<Country> iterator = countries.iterator(); iterator.hasNext(); ) {
            country = iterator.next();
            // Case-insensitive match against the loaded codes; no match gives false.
            if (countryCode.toString().equalsIgnoreCase(country.getCountryCode())) {
                return true;
            }
        }
        return false;
    }
}
