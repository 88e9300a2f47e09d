package com.allefen.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import tv.peel.app.AppTestBase;

/**
 * The splash asks for the location permission; once it is given, the phone's position becomes
 * the zip code the guide step searches without it being typed.
 */
@Config(shadows = LocationPrefillTest.SanFrancisco.class)
public class LocationPrefillTest extends AppTestBase {

    /** The geocoder of a phone in San Francisco's 94103. */
    @Implements(Geocoder.class)
    public static class SanFrancisco {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setCountryCode("US");
            address.setAdminArea("CA");
            address.setLocality("San Francisco");
            address.setPostalCode("94103");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void grantedLocationFillsTheZipOfTheGuideStep() throws Exception {
        SetupScreens screens = new SetupScreens();
        splashWithLocationGranted(screens);
        screens.follow();

        screens.testTvFromSplash();
        assertTrue(screens.texts().contains("United States, 94103"));
        assertTrue(screens.texts().contains("Bay Cable"));
        assertEquals("94103", splashZip(screens));
    }

    @Test
    public void locationGrantedBeforeABriefLeaveStillFillsTheZip() throws Exception {
        SetupScreens screens = new SetupScreens();
        Activity splash = splashWithLocationGranted(screens);
        // the user leaves the splash for a moment and comes back before the position is known
        Instrumentation android = InstrumentationRegistry.getInstrumentation();
        android.callActivityOnPause(splash);
        android.callActivityOnResume(splash);
        screens.follow();

        // the leave stopped the countdown
        screens.click("Start");
        screens.click(com.allefen.ui.ViewIds.brand_img);
        screens.click("Test");
        screens.click("Yes");
        assertTrue(screens.texts().contains("United States, 94103"));
        assertEquals("94103", splashZip(screens));
    }

    /** The phone knows where it is (San Francisco); the splash asks for its location, and the user allows it. */
    private static Activity splashWithLocationGranted(SetupScreens screens) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(37.77);
        here.setLongitude(-122.41);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);

        Activity splash = screens.launch();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertTrue(asked[asked.length - 1].equals(Manifest.permission.ACCESS_FINE_LOCATION));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        splash.onRequestPermissionsResult(0, asked, new int[asked.length]);
        return splash;
    }

    private static String splashZip(SetupScreens screens) {
        return screens.front().getIntent().getBundleExtra("bundle").getString("def_zipcode");
    }
}
