/*
 * Static entry point for reading brands and IR codesets from the cloud IR service, covering brand
 * lists, codesets by brand or id, codes by function name, generated codesets and codeset
 * refreshes. Most fetches start with checkIrHealth, which hands its verdict to a small step
 * callback. That step either calls the cloud or falls back to IrDataLoader, and a Retrofit
 * response callback then completes the caller. The class also keeps alias tables for command
 * names, derives a hashed device id, and records and reports IR service failures. It diffs a cloud
 * codeset against what devices hold, so that a refresh saves only the commands that changed. State
 * lives in static fields: cachedDeviceId is also read by FuncNameIrCallback, pendingCount is
 * zeroed per batch of name lookups, and lastResponse keeps the latest failure text.
 */
package com.allefen.control;

import android.os.Build;
import android.text.TextUtils;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.apiv2.client.PeelCloud;
import com.allefen.common.CountryCode;
import com.allefen.ir.model.Brand;
import com.allefen.ir.model.BrandResponse;
import com.allefen.ir.model.IrCodeset;
import com.allefen.ir.model.UesData;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AsyncCallback;
import com.allefen.util.CountryUtils;
import com.allefen.util.Logger2;
import com.allefen.util.SystemInfo;
import com.allefen.util.json.GsonProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

public class IrCodesetManager {
    /**
     * Log tag shared by the callbacks in this package.
     */
    static final String TAG = IrCodesetManager.class.getName();
    
    /**
     * Package-visible counter zeroed by fetchIrCodesetsForNames before it starts its lookups;
     * being one static field, it is shared by every batch.
     */
    static int pendingCount = 0;
    /**
     * When non-null, getHashedDeviceId returns this value instead of computing a hash;
     * clearCachedDeviceId sets it back to null.
     */
    static String cachedDeviceId = null;
    
    /**
     * The static block below fills the three alias maps once. nameToCode and codeToName are exact
     * inverses over 27 entries, and codeToNumber maps each of those 27 codes to its bare number.
     */
    private static HashMap<String,String> nameToCode = new HashMap<>();
    private static HashMap<String,String> codeToName = new HashMap<>();
    private static HashMap<String,String> codeToNumber = new HashMap<>();	
	
    /**
     * Public and mutable; the static block below seeds it with IN, CN and JP.
     */
    public static Set<CountryCode> countries = new HashSet<>();
    
    static {
    	countries.add(CountryCode.IN);
    	countries.add(CountryCode.CN);
    	countries.add(CountryCode.JP);
    }
    
    /**
     * Command name aliases
     */
    static {
    	// Spelled-out names map to short codes, such as BS_SEVEN to BS7, while the LLD names map
    	// straight to the digits 10 to 12 with no prefix.
    	nameToCode.put("LLD_TEN", "10");
    	nameToCode.put("LLD_ELEVEN", "11");
    	nameToCode.put("LLD_TWELVE", "12");

        nameToCode.put("BS_ONE", "BS1");
        nameToCode.put("BS_TWO", "BS2");
        nameToCode.put("BS_THREE", "BS3");
        nameToCode.put("BS_FOUR", "BS4");
        nameToCode.put("BS_FIVE", "BS5");
        nameToCode.put("BS_SIX", "BS6");
        nameToCode.put("BS_SEVEN", "BS7");
        nameToCode.put("BS_EIGHT", "BS8");
        nameToCode.put("BS_NINE", "BS9");
        nameToCode.put("BS_TEN", "BS10");
        nameToCode.put("BS_ELEVEN", "BS11");
        nameToCode.put("BS_TWELVE", "BS12");

        nameToCode.put("CS_ONE", "CS1");
        nameToCode.put("CS_TWO", "CS2");
        nameToCode.put("CS_THREE", "CS3");
        nameToCode.put("CS_FOUR", "CS4");
        nameToCode.put("CS_FIVE", "CS5");
        nameToCode.put("CS_SIX", "CS6");
        nameToCode.put("CS_SEVEN", "CS7");
        nameToCode.put("CS_EIGHT", "CS8");
        nameToCode.put("CS_NINE", "CS9");
        nameToCode.put("CS_TEN", "CS10");
        nameToCode.put("CS_ELEVEN", "CS11");
        nameToCode.put("CS_TWELVE", "CS12");

        codeToName.put("10", "LLD_TEN");
    	codeToName.put("11", "LLD_ELEVEN");
    	codeToName.put("12", "LLD_TWELVE");

        codeToName.put("BS1", "BS_ONE");
        codeToName.put("BS2", "BS_TWO");
        codeToName.put("BS3", "BS_THREE");
        codeToName.put("BS4", "BS_FOUR");
        codeToName.put("BS5", "BS_FIVE");
        codeToName.put("BS6", "BS_SIX");
        codeToName.put("BS7", "BS_SEVEN");
        codeToName.put("BS8", "BS_EIGHT");
        codeToName.put("BS9", "BS_NINE");
        codeToName.put("BS10", "BS_TEN");
        codeToName.put("BS11", "BS_ELEVEN");
        codeToName.put("BS12", "BS_TWELVE");

        codeToName.put("CS1", "CS_ONE");
        codeToName.put("CS2", "CS_TWO");
        codeToName.put("CS3", "CS_THREE");
        codeToName.put("CS4", "CS_FOUR");
        codeToName.put("CS5", "CS_FIVE");
        codeToName.put("CS6", "CS_SIX");
        codeToName.put("CS7", "CS_SEVEN");
        codeToName.put("CS8", "CS_EIGHT");
        codeToName.put("CS9", "CS_NINE");
        codeToName.put("CS10", "CS_TEN");
        codeToName.put("CS11", "CS_ELEVEN");
        codeToName.put("CS12", "CS_TWELVE");

        // Codes reduce to the number alone, so BS10 and CS10 both give 10, and the plain codes 10
        // to 12 map to themselves.
        codeToNumber.put("10", "10");
        codeToNumber.put("11", "11");
        codeToNumber.put("12", "12");

        codeToNumber.put("BS1", "1");
        codeToNumber.put("BS2", "2");
        codeToNumber.put("BS3", "3");
        codeToNumber.put("BS4", "4");
        codeToNumber.put("BS5", "5");
        codeToNumber.put("BS6", "6");
        codeToNumber.put("BS7", "7");
        codeToNumber.put("BS8", "8");
        codeToNumber.put("BS9", "9");
        codeToNumber.put("BS10", "10");
        codeToNumber.put("BS11", "11");
        codeToNumber.put("BS12", "12");

        codeToNumber.put("CS1", "1");
        codeToNumber.put("CS2", "2");
        codeToNumber.put("CS3", "3");
        codeToNumber.put("CS4", "4");
        codeToNumber.put("CS5", "5");
        codeToNumber.put("CS6", "6");
        codeToNumber.put("CS7", "7");
        codeToNumber.put("CS8", "8");
        codeToNumber.put("CS9", "9");
        codeToNumber.put("CS10", "10");
        codeToNumber.put("CS11", "11");
        codeToNumber.put("CS12", "12");
    }
    
    /**
     * Checks if a command name has an alias in the mapping that were stored currently.
     * 
     * @param code The command name.
     * @return Returns if there is a code for the given name; false otherwise.
     */
    public static boolean hasAlias(String code) {
		// The key looked up is a spelled-out name such as CS_TEN; a short code like CS10 is not a
		// key here and gives false.
		return nameToCode.containsKey(code);
    }
    
    /**
     * Gets the alias command for a given command.
     * 
     * @param code The original command.
     * @return Returns the alias and if there is no alias returns the original code.
     */
    public static String resolveAlias(String code) {
    	// Example: CS_TEN resolves to CS10, and a name with no entry, such as Power, comes back
    	// unchanged.
    	return hasAlias(code) ? nameToCode.get(code) : code;
    }
    
    /**
     * Checks if a command has a reverse alias in the currently stored mapping.
     * 
     * @param code The command name.
     * @return Returns if there is a reverse alias for the given command; false otherwise.
     */
    public static boolean hasReverseAlias(String code) {
    	// Keys here are short codes such as BS3 or 10, the opposite direction from hasAlias.
    	return codeToName.containsKey(code);
    }
    
    /**
     * Gets the reverse alias for a given command.
     * 
     * @param code The original command.
     * @return Returns the reverse alias if available. Otherwise, returns the original command.
     */
    public static String resolveReverseAlias(String code) {
    	// Round trip: resolveReverseAlias(resolveAlias("BS_THREE")) gives BS_THREE back.
    	return hasReverseAlias(code) ? codeToName.get(code) : code;
    }
    
    /**
     * Checks if there is a number alias for the given command. 
     * 
     * @param code The original command.
     * @return Returns true if there is a number alias for the given command; false
     * if not.
     */
    public static boolean hasNumberAlias(String code) {
    	return codeToNumber.containsKey(code);
    }
    
    /**
     * Gets the number alias for a given command. 10 = 10, 11 = 11, 
     * 12 = 12, BS1 = 1 ... BS12 = 12, CS1 = 1 ... CS12 = 12.
     * 
     * @param code The original command.
     * @return Returns the number alias for the given command; if there is not any, returns
     * the original command.
     */
    public static String resolveNumberAlias(String code) {
    	// A spelled-out name such as BS_SEVEN has no number alias and is returned as is; pass it
    	// through resolveAlias first to get 7.
    	return hasNumberAlias(code) ? codeToNumber.get(code) : code;
    }
    
	/**
	 * Returns cachedDeviceId when it is set; otherwise the value is derived afresh on every call,
	 * because this method does not assign the field.
	 */
	public static String getHashedDeviceId() {
		String hashedDeviceId;
		if (cachedDeviceId == null) {
			final String deviceId = CountryUtils.getDeviceId(Settings2.get(AppSettings.APP_CONTEXT), String.valueOf(Settings2.get(AppSettings.COUNTRY_ISO_CODE)), CountryUtils.manufacturerKey);
			Logger2.debug(TAG, "hashedDeviceId:" + (!TextUtils.isEmpty(deviceId) ? String.valueOf(Math.abs(deviceId.substring(deviceId.lastIndexOf('_') + 1).hashCode())) : "1"));
			// Only the text after the last underscore is hashed, and Math.abs of its String
			// hashCode becomes the id. For a device id ending in _xyz, "xyz".hashCode() is 119193,
			// so the result is "119193". With no underscore, lastIndexOf gives -1 and the whole id
			// is hashed. A null or empty device id yields "1".
			hashedDeviceId = !TextUtils.isEmpty(deviceId) ? String.valueOf(Math.abs(deviceId.substring(deviceId.lastIndexOf('_') + 1).hashCode())) : "1";
		}
		else {
			hashedDeviceId = cachedDeviceId;
		}

		return hashedDeviceId;
	}
	
	public static void clearCachedDeviceId() {
		cachedDeviceId = null;
	}
	
	/**
	 * fetch brands for a provider
	 */
	public static void fetchBrandsByProvider(final String legacySignalId, AsyncCallback<List<Brand>> callback) {
		// Goes to the schedule service directly, with no IR health check first;
		// ProviderBrandCallback finishes the request.
		PeelCloud.getScheduleClient().getBrandsByProvider(legacySignalId).enqueue(new ProviderBrandCallback(callback));
	}
	
	/**
	 * report back to phone home
	 */
	/** What the IR service answered on its last failure, reported with a failed setup. */
	private static volatile String lastResponse;

	/**
	 * Null until the first reported failure; after a failure with neither an error body nor a
	 * throwable message, it is an empty string.
	 */
	public static String getLastResponse() {
		return lastResponse;
	}

	/**
	 * Builds a failure text from the error body and the throwable's message, stores it as
	 * lastResponse, then sends it in one analytics event with network, locale, device and app
	 * details. Either r or t may be null; when both are absent, the message is empty.
	 */
	static void reportIrServiceFailure(final Call call, final Response r, final Throwable t) {
		final StringBuilder sb = new StringBuilder();
		if (r != null && r.errorBody() != null) {
			try {
				// string() consumes the OkHttp body stream, which can be read only once, so later
				// code cannot read this error body. An IOException only drops this part of the
				// text, and the event is still sent.
				sb.append("cloud response: ").append(r.errorBody().string());
			} catch (IOException e) {
				Logger2.error(TAG, "io exception");
			}
		}
		if (t != null && t.getMessage() != null) sb.append("\ncloud msg: ").append(t.getMessage());
		// Each link of the chain is null-checked, so a missing call, request or URL just sends a
		// null URL.
		final String url = call != null && call.request() != null && call.request().url() != null ? call.request().url().toString() : null;
		// Replaces the previous failure text; because the field is volatile, other threads reading
		// getLastResponse see the newest value.
		lastResponse = sb.toString();
		new AnalyticsEvent()
			.setContextId(102)
			.setEventId(151)
			.setNetworkName(SystemInfo.getNetworkName(Settings2.get(AppSettings.APP_CONTEXT)))
			.setMessage(sb.toString())
			.setUrl(url)
			.setLanguage(Locale.getDefault().getISO3Language())
			.setCountryCode(Locale.getDefault().getISO3Country())
			.setModel(Build.MODEL)
			.setOsVersion(Build.VERSION.RELEASE)
			.setAppVersion(SystemInfo.getVersionName())
			.setAppBuild(SystemInfo.getVersionCode())
			.setReason("IR Service Failure").send();
	}
	
	/**
	 * Runs the health check first. DeviceTypeBrandCallback then chooses cloud or local brands, and
	 * silentFailure decides whether a cloud failure completes the callback or is only reported.
	 */
	public static void fetchBrandsByDeviceType(final int deviceTypeId, final CountryCode countryCode, final boolean silentFailure, final AsyncCallback<List<Brand>> callback) {
		// check IR service health before calling it
		checkIrHealth(new DeviceTypeBrandCallback(deviceTypeId, countryCode, callback, silentFailure));
	}
	
	public static void parseBrandResponse(final String responseString, AsyncCallback<List<Brand>> callback) {
		// Gson returns null for null input, which completes the callback with false; malformed
		// JSON instead throws JsonSyntaxException to the caller.
		final BrandResponse brandResponse = GsonProvider.getGson().fromJson(responseString, BrandResponse.class);
		if (brandResponse == null) {
			callback.complete(false, null, null);
		}
		else {
			callback.complete(true, brandResponse.getBrands(), null);
		}
	}

	/**
	 * fetch code set for a specific brand
	 */
	public static void fetchCodesetsByBrand(final int brandCode, final int deviceTypeId, final CountryCode countryCode,
			AsyncCallback callback) {
		// Watch the argument order: BrandCodesetCallback takes the device type before the brand.
		checkIrHealth(new BrandCodesetCallback(deviceTypeId, brandCode, callback, countryCode));
	}

	/**
	 * generate a code set on the IR service
	 */
	public static void generateCodeset(final int deviceTypeId, final int brandId, final int irCodeId, final String codeFormat,final AsyncCallback<Integer> callback) {
		// Sent straight to the IR service with no health check and tagged with the hashed device
		// id; GenerateCodesetCallback reduces the reply to the new codeset's integer id.
		PeelCloud.getIrResoureClient().generateCodeset(Integer.toString(deviceTypeId), Integer.toString(brandId), Integer.toString(irCodeId), codeFormat, getHashedDeviceId()).enqueue(new GenerateCodesetCallback(callback));
	}

	/**
	 * check IR service health before fetching IR codes by function name
	 */
	public static void fetchPossibleIrByFuncName(final String funcName, final int deviceTypeId, final int brandId, final CountryCode countryCode, AsyncCallback<List<IrCodeset>> callback) {
		// The health check result goes to FuncNameIrCallback, which chooses between the cloud
		// lookup and IrDataLoader.
		checkIrHealth(new FuncNameIrCallback(funcName, deviceTypeId, brandId, callback, countryCode));
	}

	/**
	 * fetch all possible IR codes for a disambiguation value
	 */
	public static void fetchPossibleIrByDisambiguation(final int deviceTypeId, final int brandId, final String disambiguation,
			final CountryCode country, final AsyncCallback<List<IrCodeset>> callback) {
		// No health check here; the language code of the default Locale goes with the request, and
		// CodesetResponseCallback completes the caller.
		PeelCloud.getIrResoureClient().getAllPossibleIrByDisambiguation(String.valueOf(deviceTypeId), String.valueOf(brandId), disambiguation, country, Locale.getDefault().getLanguage(), getHashedDeviceId()).enqueue(new CodesetResponseCallback(callback));
	}

	/**
	 * Starts one function-name lookup per command name, all feeding a single IrMapsCollector that
	 * shares one result list.
	 */
	public static void fetchIrCodesetsForNames(final String[] commandNames, final int deviceTypeId, final int brandId, final CountryCode countryCode, final AsyncCallback<List<IrCodeset>> callback) {
		// ir maps collector
		List<IrCodeset> tmp = new ArrayList<>();

		// Zeroed before any lookup starts, so this batch does not see a count left over from an
		// earlier one.
		pendingCount = 0;
		IrMapsCollector cb = new IrMapsCollector(tmp, commandNames, callback);
		for (int i = 0; i < commandNames.length; i++) {
			fetchPossibleIrByFuncName(commandNames[i], deviceTypeId, brandId, countryCode, cb);
		}
	}

	public static void fetchCodesetsById(final int codesetId, final AsyncCallback<Map<String, IrCodeset>> callback) {
		// CodesetIrFetcher receives the health check result and carries the codeset id and the
		// caller's callback forward.
		checkIrHealth(new CodesetIrFetcher(codesetId, callback));
	}
	
	/** 
	 * check if ir cloud service is available
	 * @param callback - gets 'offline' when offline
	 */
	public static void checkIrHealth(final AsyncCallback<String> callback) {
		Logger2.debug(TAG, "check health - is offline app:" + Settings2.getOrDefault(AppSettings.OFFLINE_SETUP_APP, false));
		// The check runs only when the stored country is not US and the app is an offline-setup
		// app. Every other case, including a non-US country without that flag, completes at once
		// with success and the text "country code is US".
		if (Settings2.get(AppSettings.COUNTRY_ISO_CODE) != CountryCode.US && Settings2.getOrDefault(AppSettings.OFFLINE_SETUP_APP, false)) {
			// check ir gen server
			final long startTime = System.currentTimeMillis();
			// When the client already reports offline, no request is made and the callback gets
			// false with result "offline", which sends the step callbacks down their IrDataLoader
			// path.
			if (PeelCloud.isOffline()) {
				Logger2.debug(TAG, "check ir status: offline");
				if (callback != null) callback.complete(false, "offline", null);
			}
			else {
				PeelCloud.getIrResoureClient().checkHealth().enqueue(new HealthCheckCallback(startTime, callback));
			}
		}
		else if (callback != null) { 
			callback.complete(true, "country code is US", null);
		}
	}

	/**
	 * When the client config is offline, or no device has this codeset id, this only logs and
	 * never completes the callback.
	 */
	public static void refreshCodeset(final int codesetId, final com.allefen.util.AsyncCallback<String> callback) {
		Logger2.debug(TAG, "starting to refresh codeset: " + codesetId);
		if (!PeelCloud.getClientConfig().isOffline()) {
			Device2 deviceToRefresh = null;
			// A new map holding the device's current entries, taken before the fetch, so the delta
			// is measured against this snapshot while CodesetRefreshCallback merges into the
			// device's own map.
			final Map<String, IrCodeset> deviceCodesets = new HashMap<>();
			boolean found = false;
			for (Device2 device : ControlManager.instance.getAllDevices()) {
				if (device.getId() == codesetId) {
					Logger2.debug(TAG, "Found matching device codeset: " + codesetId + " for device: " + device.getBrand() + " -- " + device.getCategory());
					deviceToRefresh = device;
					deviceCodesets.putAll(deviceToRefresh.getCodesets());
					found = true;
					// Only the first matching device supplies the snapshot; CodesetRefreshCallback
					// later updates every match.
					break;
				}
			}
			if (found) {
				fetchCodesetsById(codesetId, new CodesetRefreshCallback(codesetId, deviceCodesets, callback));
			}
			else {
				Logger2.debug(TAG, "no device found with given codeset id: " + codesetId);
			}
		}
		else {
			Logger2.debug(TAG, "no network, abort ir code fresh");
		}
		
	}

    /**
     * Give an array of names for the command rename, ie. PlayPause to Play, Pause
     */
    private static void renameCommand(String badName, String[] goodNames, Map<String, IrCodeset> m) {
        // Does nothing when badName is absent. Otherwise the original IrCodeset is renamed and
        // stored under goodNames[0], replacing any entry already there, and badName is removed
        // last.
        if (m.containsKey(badName)) {
            Logger2.debug(TAG, "updating bad cmd name: " + badName + " to " + goodNames[0]);
            
            IrCodeset code = m.get(badName);
            code.setFunctionName(goodNames[0]);
            m.put(goodNames[0], code);
            
            // hit the multiples by copying the IRCodeset, youch
            if (goodNames.length > 1) {
                // Each extra name needs its own IrCodeset, because the function name lives on the
                // object. PlayPause becomes Play, holding the original object, and Pause, holding
                // a copy with cloned UES data and IR frames rebuilt from it.
                for (int i = 1; i < goodNames.length; i++) {
                    UesData newData = code.getUesData();
                    // Extra names require the codeset to carry UES data, because it is read here
                    // without a null check.
                    UesData ues = new UesData(newData.getUes(), newData.getType(), newData.getFrequency(), newData.getRepeatCount(), 
                            newData.getMainFrame(), newData.getRepeatFrame(), newData.getToggleFrame1(), newData.getToggleFrame2(), 
                            newData.getToggleFrame3(), newData.getToggleFrame4(), newData.getEndFrame());
                    
                    IrCodeset multiplier = new IrCodeset(code.getId(), goodNames[i], code.getFunctionId(), 
                            code.getFunctionDisplayName(), code.getUes(), ues, code.getRank(), code.getInputFlag(), code.getEncodedBinary(), code.getContinueMode());
                    
                    multiplier.setIrCode(ues.getIrFrames());
                    m.put(goodNames[i], multiplier);
                }
            }
            
            // finally delete it
            m.remove(badName);
        }
    }

	/**
	 * Keys each codeset by its function name and fills its IR code from UES data where present. A
	 * repeated name gets trailing spaces until it is unique: three codesets named Mute are keyed
	 * "Mute", "Mute " and "Mute  ", while their own function names stay unchanged. An empty list
	 * gives an empty map.
	 */
	public static Map<String, IrCodeset> indexByFunctionName(final List<IrCodeset> codesets) {
		final Map<String, IrCodeset> irCodeMap = new HashMap<>();
		for (final IrCodeset irCodeset: codesets) {
			String irCodeFuncName = irCodeset.getFunctionName();
			if (irCodeMap.containsKey(irCodeFuncName)) irCodeFuncName = makeUniqueFunctionName(irCodeFuncName, irCodeMap);
			if (irCodeset.getUesData() != null) irCodeset.setIrCode(irCodeset.getUesData().getIrFrames());
			irCodeMap.put(irCodeFuncName, irCodeset);
		}
		return irCodeMap;
	}
	
	private static String makeUniqueFunctionName(final String irCodeFuncName, final Map<String, IrCodeset> irCodeMap) {
		final String newName = irCodeFuncName + " ";
		// Adds one space per level of recursion until the key is free.
		return irCodeMap.containsKey(newName) ? makeUniqueFunctionName(newName, irCodeMap) : newName;
	}

	/**
	 * Normalizes command names of the updated codeset, then returns the commands
	 * that are new or whose frames differ from the existing codeset.
	 * Custom/learned commands are skipped.
	 */
	public static Map<String, IrCodeset> computeCodesetDelta(final Map<String, IrCodeset> existingCodeset, final Map<String, IrCodeset> updatedCodeset) {

        // -------- normalize command names --------
		renameCommand("Power_Off", new String[] {"PowerOff"}, updatedCodeset);
		
		// These renames work on updatedCodeset in place, so the caller's map changes;
		// existingCodeset is not renamed. A device that stores PlayPause therefore gets Play and
		// Pause in the delta as new commands.
		renameCommand("Dot_DASh", new String[] {"."}, updatedCodeset);

        // If both PlayPause and Play/Pause are present, the second rename overwrites the Play and
        // Pause made by the first.
        renameCommand("PlayPause", new String[] {"Play", "Pause"}, updatedCodeset);
		
		renameCommand("Play/Pause", new String[] {"Play", "Pause"}, updatedCodeset);
		
		renameCommand("PopUpMenu", new String[] {"PopMenu"}, updatedCodeset);
		
		renameCommand("Pop Up Menu", new String[] {"PopMenu"}, updatedCodeset);
	
		// Three source names map to PopMenu; when several are present, the last one processed,
		// DiscMenu, is what PopMenu holds.
		renameCommand("DiscMenu", new String[]{"PopMenu"}, updatedCodeset);
		// -------- normalization complete --------


		final Map<String, IrCodeset> deltaCodeset = new Hashtable<>();
		final Set<String> existingFunNames = existingCodeset.keySet();
		final Set<String> updatedFunNames = updatedCodeset.keySet();

		// build new ir commands
		for (String funName : updatedFunNames) {
			// A name absent from the device is added whole, custom or not, since the custom check
			// below applies only to commands already present.
			if (!existingFunNames.contains(funName)) {
				Logger2.debug(TAG, "found new IR cmd: " + funName);
				deltaCodeset.put(funName, updatedCodeset.get(funName));
			}
		}
		
		// build modified ir commands delta
		for (String funName : updatedFunNames) {
			if (!existingFunNames.contains(funName)) {
				continue;
			}

			final IrCodeset existingIrCodeset = existingCodeset.get(funName);
			
			// Learned commands already on the device are never replaced by cloud data, even when
			// their frames differ.
			if (existingIrCodeset.isCustom()) {
				Logger2.debug(TAG, "custom/learned IR command: " + funName + " will skip");
				continue;
			}
			
            final UesData existingFrames = existingCodeset.get(funName).getUesData();
            final UesData updatedFrames = updatedCodeset.get(funName).getUesData();
            // Checks stop at the first difference, so a changed command is added once. The fields
            // compared are frequency, main frame, repeat frame, repeat count, type, and toggle
            // frames 1 and 2; toggle frames 3 and 4 and the end frame do not count.
            if (!existingFrames.getFrequency().equals(updatedFrames.getFrequency())) {
                deltaCodeset.put(funName, updatedCodeset.get(funName));
                Logger2.debug(TAG, funName + " frequency not matching");
                continue;
            }

            if (!existingFrames.getMainFrame().equals(updatedFrames.getMainFrame())) {
                deltaCodeset.put(funName, updatedCodeset.get(funName));
                Logger2.debug(TAG, funName + " main frame not matching");
                continue;
            }
            
            if (!existingFrames.getRepeatFrame().equals(updatedFrames.getRepeatFrame())) {
                deltaCodeset.put(funName, updatedCodeset.get(funName));
                Logger2.debug(TAG, funName + " repeat frame not matching");
                continue;
            }

            if (existingFrames.getRepeatCount() != updatedFrames.getRepeatCount()) {
                deltaCodeset.put(funName, updatedCodeset.get(funName));
                Logger2.debug(TAG, funName + " repeat count not matching");
                continue;
            }

            if (!existingFrames.getType().equals(updatedFrames.getType())) {
                deltaCodeset.put(funName, updatedCodeset.get(funName));
                Logger2.debug(TAG, funName + " repeat type not matching");
                continue;
            }

            if (!existingFrames.getToggleFrame1().equals(updatedFrames.getToggleFrame1())) {
                deltaCodeset.put(funName, updatedCodeset.get(funName));
                Logger2.debug(TAG, funName + " toggle frame 1 not matching");
                continue;
            }

            if (!existingFrames.getToggleFrame2().equals(updatedFrames.getToggleFrame2())) {
                deltaCodeset.put(funName, updatedCodeset.get(funName));
                Logger2.debug(TAG, funName + " toggle frame 2 not matching");
                continue;
            }
        }
		
		
		Logger2.debug(TAG, "\nwhat's in delta?");
		for (String s : deltaCodeset.keySet()) {
			Logger2.debug(TAG, " cmd: " + s);
		}
		// An empty result tells CodesetRefreshCallback that nothing needs saving or reloading.
		return deltaCodeset;
	}

}
