package com.allefen.apiv2.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.allefen.abtest.model.AbTestCell;
import com.allefen.ad.AdProvider;
import com.allefen.ad.AdProviderType;
import com.allefen.ad.AdUnitType;
import com.allefen.ad.AdWaterfall;
import com.allefen.common.CountryCode;
import com.allefen.dvr.model.DvrCallResponse;
import com.allefen.epg.client.RibbonResourceClient;
import com.allefen.epg.model.LineupFilter;
import com.allefen.epg.model.ProviderSchedule;
import com.allefen.epg.model.StationChannel;
import com.allefen.epg.model.client.Airing;
import com.allefen.epg.model.client.SearchDetails;
import com.allefen.epg.model.json.UtcDateTypeAdapter;
import com.allefen.ir.model.Brand;
import com.allefen.ir.model.IrCodeset;
import com.allefen.nlp.client.NlpAction;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.user.model.UserAuthentication;
import com.allefen.userV2.model.MobileDeviceV2;
import com.allefen.userV2.model.ReminderV2;
import com.allefen.userV2.model.UserV2;
import com.allefen.version.model.AppVersion;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import cloud.CloudServer;

/**
 * Each client group through PeelCloud's getter, Retrofit and the cloud stand-in, and back.
 */
@RunWith(RobolectricTestRunner.class)
public class PeelCloudTest {

    private static final long HOUR = 3600000L;

    private CloudServer server;

    @Before
    public void startCloud() throws Exception {
        server = CloudServer.start();
        Settings2.set(AppSettings.APP_CONTEXT, RuntimeEnvironment.getApplication());
        server.pointApp();
    }

    @After
    public void stopCloud() {
        server.stop();
        Settings2.clear(AppSettings.CLOUD_URL);
        Settings2.clear(AppSettings.VIDEO_LINKS_URL);
        Settings2.clear(AppSettings.DEVICES_URL);
        PeelCloud.reset();
    }

    @Test
    public void lineupFilterDropsItsChannels() throws Exception {
        LineupFilter filter = PeelCloud.getLineupResourceClient().createLineupFilter(
                new LineupFilter(null, Arrays.asList("HD"), null, Arrays.asList("PRMV"), null)).execute().body();
        List<StationChannel> all = PeelCloud.getLineupResourceClient().getLineup("CA-SF-CABLE", CountryCode.US, null).execute().body();
        List<StationChannel> kept = PeelCloud.getLineupResourceClient().getLineup("CA-SF-CABLE", CountryCode.US, filter.getId()).execute().body();
        assertEquals(Arrays.asList("KBAY", "SPRT", "PRMV", "NWS24", "SPRTHD", "KTEN", "LAFF"), callSigns(all));
        assertEquals(Arrays.asList("KBAY", "SPRT", "NWS24", "KTEN", "LAFF"), callSigns(kept));
    }

    @Test
    public void brandsOfDeviceTypeAndCodesetsOfBrand() throws Exception {
        List<Brand> brands = PeelCloud.getIrResoureClient().getBrandsByDeviceType("1", CountryCode.IN).execute().body().getBrands();
        assertEquals(2, brands.size());
        assertEquals("Samsung", brands.get(0).getBrandName());
        assertEquals("LG", brands.get(1).getBrandName());

        List<IrCodeset> power = PeelCloud.getIrResoureClient().getAllPossibleIrByFuncNameSorted("Power", CountryCode.US, "1", "1", null)
                .execute().body().getCodesets();
        assertEquals(3, power.size());
        assertEquals("1001", power.get(0).getId());
        // 1003 sends the same Power code as 1001, so disambiguation keeps only 1001 and 1002
        List<IrCodeset> distinct = PeelCloud.getIrResoureClient().getAllPossibleIrByDisambiguation("1", "1", "Power", CountryCode.US, "en", null)
                .execute().body().getCodesets();
        assertEquals(2, distinct.size());
        assertEquals("340 170 21 63 21 21 21 21", distinct.get(1).getUesData().getIrFrames());
    }

    @Test
    public void channelScheduleInTimeWindow() throws Exception {
        long hour = System.currentTimeMillis() / HOUR * HOUR;
        List<ProviderSchedule> schedules = PeelCloud.getScheduleClient().getSchedulesForProgramIds("CA-SF-CABLE", CountryCode.US,
                new Date(hour), new Date(hour + 3 * HOUR), "s1", null, null, null).execute().body();
        assertEquals(3, schedules.size());
        for (int i = 0; i < 3; i++) {
            assertEquals("s1", schedules.get(i).getSourceId());
            assertEquals(UtcDateTypeAdapter.format(new Date(hour + i * HOUR), false, TimeZone.getTimeZone("UTC")),
                    schedules.get(i).getTimeSlot().getStartTime());
        }
        assertFalse(schedules.get(0).getProgramId().equals(schedules.get(1).getProgramId()));
    }

    @Test
    public void reminderStoredAndListed() throws Exception {
        UserV2 user = PeelCloud.getUserResourceClient().createUser(new MobileDeviceV2("udid-1", "phone", "Pixel")).execute().body();
        ReminderV2 reminder = new ReminderV2(ReminderV2.TYPE.SHOW, "CA-SF-CABLE", null, null, null, "sh3", "Orbit Station");
        PeelCloud.getUserResourceClient().addReminder(user.getUserId(), user.getAuthToken(), reminder, "sh3").execute();
        Map<String, List<ReminderV2>> reminders = PeelCloud.getUserResourceClient()
                .getReminders(user.getUserId(), user.getAuthToken(), true).execute().body();
        assertEquals("sh3", reminders.get("SHOW").get(0).getShowId());

        assertEquals(401, PeelCloud.getUserResourceClient().getReminders(user.getUserId(), "other", true).execute().code());
        PeelCloud.getUserResourceClient().deleteReminder(user.getUserId(), user.getAuthToken(), "sh3").execute();
        assertTrue(PeelCloud.getUserResourceClient().getReminders(user.getUserId(), user.getAuthToken(), false).execute().body().isEmpty());
    }

    @Test
    public void liveAiringsOfChannelAndProgramDetails() throws Exception {
        Date date = new Date();
        String now = UtcDateTypeAdapter.format(date, false, TimeZone.getDefault());
        List<Airing> airings = PeelCloud.getRibbonResourceClient().getLiveProgramAiring(CountryCode.US, "s2", null,
                "CA-SF-CABLE", null, now, false).execute().body().getProgramAirings();
        assertEquals(10, airings.size());
        assertEquals("SPRT", airings.get(0).getSchedule().getCallsign());
        assertEquals(date.getTime() / HOUR * HOUR, airings.get(0).getSchedule().getStartTime().getTime());
        assertEquals(HOUR, airings.get(0).getSchedule().getDurationMillis());
        String title = PeelCloud.getProgramInfoResourceClient().getProgramDetail(airings.get(0).getParentId()).execute().body().getTitle();
        assertEquals(airings.get(0).getTitle(), title);
    }

    @Test
    public void searchAndVodOfShow() throws Exception {
        SearchDetails found = PeelCloud.getSearchClient().search("hawks", 30, "en", "CA-SF-CABLE", null, null).execute().body();
        assertEquals("sh2", found.getSearchProgramDetails().get(0).getProgramId());
        assertEquals("Harbor Hawks", found.getTeamDetails().get(0).getTeamName());
        assertEquals(5, PeelCloud.getVodSeasonsResourceClient().getEpisodes("sh3", "2", "US").execute().body().size());
        assertEquals(Arrays.asList("com.netflix.mediaclient", "com.hulu.plus"),
                PeelCloud.getVodSeasonsResourceClient().getStreamingSeasons("sh3", "US").execute().body().get("2").getPackages());
    }

    @Test
    public void backupAccountSignsInAgain() throws Exception {
        UserAuthentication created = PeelCloud.getBackupClient().createFacebookUser("fb-token").execute().body();
        UserAuthentication signedIn = PeelCloud.getBackupClient().loginWithFacebook("fb-token").execute().body();
        assertEquals(created.getUserId(), signedIn.getUserId());
        try {
            // a token with no account gets no authentication, which the login callbacks take as "create it"
            PeelCloud.getBackupClient().loginWithGooglePlus("fb-token").execute();
            fail("an authentication for a token with no account");
        } catch (java.io.EOFException expected) {
        }
        assertEquals(created.getUserId() + "@backup.example",
                PeelCloud.getBackupClient().getUser(signedIn.getAuth()).execute().body().getEmail());
    }

    @Test
    public void adWaterfallOfSlotAndCountry() throws Exception {
        AdWaterfall waterfall = PeelCloud.getAdResourceClient().getAdWaterfall(AdUnitType.INTERSTITIAL, CountryCode.US, null).execute().body();
        List<AdProviderType> types = new ArrayList<>();
        for (AdProvider provider : waterfall.getAdProviders()) {
            types.add(provider.getProviderType());
        }
        assertEquals(Arrays.asList(AdProviderType.FACEBOOK, AdProviderType.DFP), types);
        assertTrue(PeelCloud.getAdResourceClient().getAdWaterfall(AdUnitType.INTERSTITIAL, CountryCode.KR, null)
                .execute().body().getAdProviders().isEmpty());
    }

    @Test
    public void abTestCellsCachedForLaterAndOfflineReads() throws Exception {
        List<AbTestCell> cells = PeelCloud.getAbTestResourceClient().getAbTestCells("42", CountryCode.US).execute().body();
        assertEquals(2, cells.size());
        server.stop();
        List<AbTestCell> cached = PeelCloud.getAbTestResourceClient().getAbTestCellsIfCached("42", CountryCode.US).execute().body();
        assertEquals(cells.get(0).getCellId(), cached.get(0).getCellId());

        // offline, every call answers from the cache only
        PeelCloud.getClientConfig().setOffline(true);
        try {
            assertEquals(2, PeelCloud.getAbTestResourceClient().getAbTestCells("42", CountryCode.US).execute().body().size());
            assertEquals(504, PeelCloud.getAbTestResourceClient().getAbTestCells("43", CountryCode.US).execute().code());
        } finally {
            PeelCloud.getClientConfig().setOffline(false);
        }
    }

    @Test
    public void voiceQueryBecomesAction() throws Exception {
        NlpAction tune = PeelCloud.getNlpResourceClient().getNlpAction("CA-SF-CABLE", null, "watch sports one", "en", CountryCode.US).execute().body();
        assertEquals("TUNE_IN", tune.getIntent());
        assertEquals("SPRT", tune.getParameters().get("network"));
        assertEquals("30", PeelCloud.getNlpResourceClient().getNlpAction("CA-SF-CABLE", null, "go to channel 30", "en", CountryCode.US)
                .execute().body().getParameters().get("channelNumber"));
    }

    @Test
    public void dvrRecordsOnlyAfterSignIn() throws Exception {
        assertEquals(1, PeelCloud.getDvrClient().scheduleRecording("viewer", "skydish", "t0", "t1", "s2", "sh2", "a1", "SPORTS", "1")
                .execute().body().getStatus());
        assertEquals(0, PeelCloud.getDvrClient().login("Sky Dish", "skydish", "viewer", "secret").execute().body().getStatus());
        DvrCallResponse recorded = PeelCloud.getDvrClient().scheduleRecording("viewer", "skydish", "t0", "t1", "s2", "sh2", "a1", "SPORTS", "1")
                .execute().body();
        assertEquals(0, recorded.getStatus());
    }

    @Test
    public void appVersionUpgradeStatus() throws Exception {
        assertEquals(AppVersion.UpgradeStatus.RECOMMENDED,
                PeelCloud.getAppVersionClient().getAppVersion("6", CountryCode.US, "1600000000").execute().body().getUpgradeStatus());
        assertEquals(AppVersion.UpgradeStatus.NONE,
                PeelCloud.getAppVersionClient().getAppVersion("10", CountryCode.US, "1611110718").execute().body().getUpgradeStatus());
    }

    private static List<String> callSigns(List<StationChannel> channels) {
        List<String> list = new ArrayList<>();
        for (StationChannel channel : channels) {
            list.add(channel.getCallSign());
        }
        return list;
    }
}
