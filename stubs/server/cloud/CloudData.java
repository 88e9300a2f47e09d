package cloud;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stands in for the cloud's catalogue: the small data set the stand-in server answers from. Three
 * countries (US, IN, JP), their regions and providers, the stations of each lineup, the shows that
 * rotate on each station hour by hour, two teams, and TV / set-top-box brands with their IR
 * codesets.
 */
final class CloudData {

    static final class Region {
        final String country, code, name, parent;

        Region(String country, String code, String name, String parent) {
            this.country = country;
            this.code = code;
            this.name = name;
            this.parent = parent;
        }
    }

    static final class Provider {
        final String id, name, country, boxType, region, subregion, mso;
        final List<String> zips;
        final boolean popular;
        /** source id, channel number, in order */
        final String[][] channels;
        final int stbBrandId;

        Provider(String id, String name, String country, String boxType, String region, String subregion, String mso,
                 String zips, boolean popular, int stbBrandId, String[][] channels) {
            this.id = id;
            this.name = name;
            this.country = country;
            this.boxType = boxType;
            this.region = region;
            this.subregion = subregion;
            this.mso = mso;
            this.zips = Arrays.asList(zips.split(","));
            this.popular = popular;
            this.stbBrandId = stbBrandId;
            this.channels = channels;
        }
    }

    static final class Station {
        final String sourceId, callsign, name, language;
        final boolean hd;
        /** the premium network the station belongs to, or null */
        final String premium;
        /** the show ids that rotate on the station, one an hour */
        final String[] shows;

        Station(String sourceId, String callsign, String name, String language, boolean hd, String premium, String... shows) {
            this.sourceId = sourceId;
            this.callsign = callsign;
            this.name = name;
            this.language = language;
            this.hd = hd;
            this.premium = premium;
            this.shows = shows;
        }
    }

    static final class Show {
        final String id, title, type, genre, description;
        final String[] teams;
        /** season, episode; null for a single program */
        final String season, episode;
        /** app packages that stream it; empty when it is live only */
        final String[] packages;

        Show(String id, String title, String type, String genre, String description, String season, String episode,
             String[] teams, String... packages) {
            this.id = id;
            this.title = title;
            this.type = type;
            this.genre = genre;
            this.description = description;
            this.season = season;
            this.episode = episode;
            this.teams = teams;
            this.packages = packages;
        }

        boolean streams() {
            return packages.length > 0;
        }
    }

    static final class Team {
        final String id, name, abbreviation, league;

        Team(String id, String name, String abbreviation, String league) {
            this.id = id;
            this.name = name;
            this.abbreviation = abbreviation;
            this.league = league;
        }
    }

    static final class Brand {
        final int id, deviceType;
        final String name, rank;
        final List<String> countries;

        Brand(int id, String name, int deviceType, String rank, String countries) {
            this.id = id;
            this.name = name;
            this.deviceType = deviceType;
            this.rank = rank;
            this.countries = Arrays.asList(countries.split(","));
        }
    }

    static final class Codeset {
        final int id, brandId, deviceType, rank;
        final List<String> countries;
        /** function name, frequency, pulse pattern */
        final String[][] codes;

        Codeset(int id, int brandId, int deviceType, int rank, String countries, String[][] codes) {
            this.id = id;
            this.brandId = brandId;
            this.deviceType = deviceType;
            this.rank = rank;
            this.countries = Arrays.asList(countries.split(","));
            this.codes = codes;
        }

        String[] code(String function) {
            for (String[] code : codes) {
                if (code[0].equalsIgnoreCase(function))
                    return code;
            }
            return null;
        }
    }

    static final List<Region> REGIONS = Arrays.asList(
            new Region("US", "CA", "California", null),
            new Region("US", "NY", "New York", null),
            new Region("US", "SF", "San Francisco", "CA"),
            new Region("US", "LA", "Los Angeles", "CA"),
            new Region("IN", "DL", "Delhi", null),
            new Region("IN", "ND", "New Delhi", "DL"));

    static final List<Provider> PROVIDERS = Arrays.asList(
            new Provider("CA-SF-CABLE", "Bay Cable", "US", "cable", "CA", "SF", "baycable", "94103,94107", true, 10,
                    new String[][]{{"s1", "4"}, {"s2", "30"}, {"s3", "501"}, {"s4", "45"}, {"s5", "730"}, {"s10", "60"}, {"s11", "61"}}),
            new Provider("US-SAT", "Sky Dish", "US", "satellite", "CA", "LA", "skydish", "94103,10001,90001", true, 14,
                    new String[][]{{"s2", "140"}, {"s3", "300"}, {"s4", "202"}}),
            new Provider("NY-CABLE", "Empire Cable", "US", "cable", "NY", null, "empire", "10001", false, 10,
                    new String[][]{{"s1", "2"}, {"s4", "10"}}),
            new Provider("IN-SAT", "Star Dish", "IN", "satellite", "DL", "ND", "stardish", "110001", true, 12,
                    new String[][]{{"s6", "101"}, {"s7", "205"}}),
            new Provider("IN-CABLE", "Delhi Cable", "IN", "cable", "DL", "ND", "delhicable", "110001", false, 12,
                    new String[][]{{"s6", "11"}, {"s7", "12"}}),
            // Japan's satellite lineup: its mso names the BS and CS broadcasts it carries
            new Provider("JP-BSCS", "Tokyo Satellite", "JP", "satellite", "13", null, "JP_BS_JP_CS", "1000001", true, 13,
                    new String[][]{{"s8", "101"}, {"s9", "301"}}));

    static final List<Station> STATIONS = Arrays.asList(
            new Station("s1", "KBAY", "Bay News", "en", false, null, "sh1", "sh3"),
            new Station("s2", "SPRT", "Sports One", "en", false, null, "sh2", "sh1"),
            new Station("s3", "PRMV", "Premium Movies", "en", false, "PRMV", "sh4"),
            new Station("s4", "NWS24", "News 24", "en", false, null, "sh1"),
            new Station("s5", "SPRTHD", "Sports One HD", "en", true, null, "sh2", "sh1"),
            new Station("s6", "CRKT", "Cricket Live", "hi", false, null, "sh5", "sh6"),
            new Station("s7", "FILM", "Film Hindi", "hi", false, null, "sh6", "sh5"),
            new Station("s8", "BSNEWS", "BS News", "ja", false, null, "sh1"),
            new Station("s9", "CSFILM", "CS Cinema", "ja", false, null, "sh4", "sh6"),
            // with them Bay Cable has five genres on at any hour: six live ribbons, more than a page
            new Station("s10", "KTEN", "Bay Ten", "en", false, null, "sh3", "sh5"),
            new Station("s11", "LAFF", "Laugh Line", "en", false, null, "sh8"));

    static final List<Show> SHOWS = Arrays.asList(
            new Show("sh1", "Evening News", "series", "News", "The day's news.", null, null, new String[0]),
            new Show("sh2", "Harbor Hawks at Valley Bears", "sports", "Sports", "League game.", null, null,
                    new String[]{"t1", "t2"}),
            new Show("sh3", "Orbit Station", "series", "Drama", "Life on a space station.", "2", "5", new String[0],
                    "com.netflix.mediaclient", "com.hulu.plus"),
            new Show("sh4", "The Long Night", "movie", "Movie", "A thriller.", null, null, new String[0],
                    "com.hulu.plus"),
            new Show("sh5", "Cricket Tonight", "sports", "Sports", "Match highlights.", null, null, new String[0]),
            new Show("sh6", "Monsoon Song", "movie", "Movie", "A musical.", null, null, new String[0]),
            // only streams, so a video wall has a third clip, which an ad follows
            new Show("sh7", "Coastline Diaries", "series", "Documentary", "Life along the coast.", "1", "3", new String[0],
                    "com.hulu.plus"),
            new Show("sh8", "Stand-Up Hour", "series", "Comedy", "Comedians on stage.", null, null, new String[0]));

    static final List<Team> TEAMS = Arrays.asList(
            new Team("t1", "Harbor Hawks", "HH", "League"),
            new Team("t2", "Valley Bears", "VB", "League"));

    /**
     * device types: 1 TV, 2 set-top box (EchoStar has no codes; Orbiter is Sky Dish's receiver), 3 DVD player (Denon
     * has no codes), 6 streaming player, 18 air conditioner
     */
    static final List<Brand> BRANDS = Arrays.asList(
            new Brand(1, "Samsung", 1, "1", "US,IN,CN"),
            new Brand(2, "LG", 1, "2", "US,IN,KE"),
            new Brand(3, "Vizio", 1, "3", "US"),
            new Brand(4, "TCL", 1, "1", "CN"),
            new Brand(10, "Motorola", 2, "1", "US"),
            new Brand(11, "EchoStar", 2, "2", "US"),
            new Brand(12, "Star Box", 2, "1", "IN"),
            new Brand(13, "Hikari", 2, "1", "JP"),
            new Brand(14, "Orbiter", 2, "3", "US"),
            new Brand(20, "Pioneer", 3, "1", "US,KE"),
            new Brand(21, "Denon", 3, "2", "US,KE"),
            new Brand(30, "Daikin", 18, "1", "US,IN"),
            new Brand(32, "Apple", 6, "1", "US,KE"),
            new Brand(33, "Roku", 6, "2", "US,KE"));

    private static final String FREQ = "38000";

    static final List<Codeset> CODESETS = Arrays.asList(
            new Codeset(1001, 1, 1, 1, "US,IN", new String[][]{
                    {"Power", FREQ, "169,168,21,63,21,63,21,63"}, {"Volume_Up", FREQ, "169,168,21,63,21,21,21,63"},
                    {"Mute", FREQ, "169,168,21,21,21,63,21,63"}, {"Volume_Down", FREQ, "169,168,21,21,21,21,21,21"},
                    {"0", FREQ, "169,168,21,21,63,21,21,21"}, {"1", FREQ, "169,168,21,21,63,21,21,63"},
                    {"2", FREQ, "169,168,21,21,63,21,63,21"}, {"3", FREQ, "169,168,21,21,63,21,63,63"},
                    {"4", FREQ, "169,168,21,21,63,63,21,21"}, {"5", FREQ, "169,168,21,21,63,63,21,63"},
                    {"6", FREQ, "169,168,21,21,63,63,63,21"}, {"7", FREQ, "169,168,21,21,63,63,63,63"},
                    {"8", FREQ, "169,168,21,63,63,21,21,21"}, {"9", FREQ, "169,168,21,63,63,21,21,63"},
                    {"Enter", FREQ, "169,168,21,63,63,21,63,21"}, {"Input", FREQ, "169,168,21,63,63,63,21,21"},
                    {"HDMI1", FREQ, "169,168,21,63,63,63,21,63"}, {"HDMI2", FREQ, "169,168,21,63,63,63,63,21"}}),
            new Codeset(1002, 1, 1, 2, "US,IN,CN", new String[][]{
                    {"Power", FREQ, "340,170,21,63,21,21,21,21"}, {"Volume_Up", FREQ, "340,170,21,21,21,63,21,21"}}),
            new Codeset(1003, 1, 1, 3, "US", new String[][]{
                    {"Power", FREQ, "169,168,21,63,21,63,21,63"}, {"Volume_Up", FREQ, "169,168,21,21,21,21,21,63"}}),
            new Codeset(1101, 2, 1, 1, "US,IN,KE", new String[][]{
                    {"Power", FREQ, "342,171,21,21,21,64,21,64"}, {"Volume_Up", FREQ, "342,171,21,64,21,21,21,64"}}),
            new Codeset(1201, 3, 1, 1, "US", new String[][]{
                    {"Power", FREQ, "342,171,21,64,21,64,21,21"}}),
            new Codeset(2001, 10, 2, 1, "US", new String[][]{
                    {"Power", FREQ, "96,24,48,24,24,24,48,24"}, {"Channel_Up", FREQ, "96,24,24,24,48,24,48,24"},
                    {"0", FREQ, "96,24,24,48,24,24,24,24"}, {"1", FREQ, "96,24,24,48,24,24,24,48"},
                    {"2", FREQ, "96,24,24,48,24,24,48,24"}, {"3", FREQ, "96,24,24,48,24,24,48,48"},
                    {"4", FREQ, "96,24,24,48,24,48,24,24"}, {"5", FREQ, "96,24,24,48,24,48,24,48"},
                    {"6", FREQ, "96,24,24,48,24,48,48,24"}, {"7", FREQ, "96,24,24,48,24,48,48,48"},
                    {"8", FREQ, "96,24,24,48,48,24,24,24"}, {"9", FREQ, "96,24,24,48,48,24,24,48"},
                    {"Enter", FREQ, "96,24,24,48,48,24,48,24"}, {"Navigate_Up", FREQ, "96,24,48,48,24,24,24,48"}}),
            new Codeset(2002, 10, 2, 2, "US", new String[][]{
                    {"Power", FREQ, "96,24,48,24,48,24,24,24"}, {"Channel_Up", FREQ, "96,24,24,24,24,24,48,24"}}),
            new Codeset(2401, 14, 2, 1, "US", new String[][]{
                    {"Power", FREQ, "112,56,28,84,28,28,28,84"}, {"Channel_Up", FREQ, "112,56,28,28,28,84,28,84"},
                    {"0", FREQ, "112,56,28,28,84,28,28,28"}, {"1", FREQ, "112,56,28,28,84,28,28,84"},
                    {"2", FREQ, "112,56,28,28,84,28,84,28"}, {"3", FREQ, "112,56,28,28,84,28,84,84"},
                    {"4", FREQ, "112,56,28,28,84,84,28,28"}, {"5", FREQ, "112,56,28,28,84,84,28,84"},
                    {"6", FREQ, "112,56,28,28,84,84,84,28"}, {"7", FREQ, "112,56,28,28,84,84,84,84"},
                    {"8", FREQ, "112,56,28,84,84,28,28,28"}, {"9", FREQ, "112,56,28,84,84,28,28,84"},
                    {"Enter", FREQ, "112,56,28,84,84,28,84,28"}}),
            new Codeset(2201, 12, 2, 1, "IN", new String[][]{
                    {"Power", FREQ, "88,44,22,22,22,44,22,22"}, {"Channel_Up", FREQ, "88,44,22,44,22,22,22,22"}}),
            // a Japanese box: the keypad's keys 1 to 12 and its broadcast keys (terrestrial, BS, CS)
            new Codeset(2301, 13, 2, 1, "JP", new String[][]{
                    {"Power", FREQ, "128,64,16,48,16,16,16,48"}, {"1", FREQ, "128,64,16,16,16,16,16,48"},
                    {"2", FREQ, "128,64,16,16,16,16,48,16"}, {"3", FREQ, "128,64,16,16,16,16,48,48"},
                    {"4", FREQ, "128,64,16,16,16,48,16,16"}, {"5", FREQ, "128,64,16,16,16,48,16,48"},
                    {"6", FREQ, "128,64,16,16,16,48,48,16"}, {"7", FREQ, "128,64,16,16,16,48,48,48"},
                    {"8", FREQ, "128,64,16,16,48,16,16,16"}, {"9", FREQ, "128,64,16,16,48,16,16,48"},
                    {"LLD_TEN", FREQ, "128,64,16,16,48,16,48,16"}, {"LLD_ELEVEN", FREQ, "128,64,16,16,48,16,48,48"},
                    {"LLD_TWELVE", FREQ, "128,64,16,16,48,48,16,16"}, {"LLD", FREQ, "128,64,16,48,16,16,16,16"},
                    {"BS", FREQ, "128,64,16,48,16,16,48,16"}, {"CS", FREQ, "128,64,16,48,16,16,48,48"}}),
            new Codeset(3001, 20, 3, 1, "US,KE", new String[][]{
                    {"Power", FREQ, "120,60,30,30,30,90,30,30"}, {"Play", FREQ, "120,60,30,90,30,30,30,30"}}),
            new Codeset(1801, 30, 18, 1, "US,IN", new String[][]{
                    {"Power", FREQ, "130,65,16,49,16,16,16,16"}, {"T_22", FREQ, "130,65,16,16,49,16,16,16"},
                    {"T_23", FREQ, "130,65,16,16,49,16,16,49"}, {"T_24", FREQ, "130,65,16,16,49,49,16,16"},
                    {"FAN_LOW", FREQ, "130,65,16,49,49,16,16,16"}, {"FAN_MED", FREQ, "130,65,16,49,49,16,16,49"},
                    {"FAN_HIGH", FREQ, "130,65,16,49,49,49,16,16"}, {"Mode_Cool", FREQ, "130,65,49,16,16,16,16,16"},
                    {"Mode_Heat", FREQ, "130,65,49,16,16,16,16,49"}}),
            new Codeset(6001, 32, 6, 1, "US,KE", new String[][]{
                    {"Unpair", FREQ, "172,86,22,64,22,22,22,64"}, {"Select", FREQ, "172,86,22,22,22,64,22,64"}}),
            new Codeset(6101, 33, 6, 1, "US,KE", new String[][]{
                    {"Power", FREQ, "172,86,22,22,22,22,22,64"}, {"Home", FREQ, "172,86,22,64,22,64,22,22"}}));

    private CloudData() {
    }

    static Provider provider(String id) {
        for (Provider provider : PROVIDERS) {
            if (provider.id.equalsIgnoreCase(id))
                return provider;
        }
        return null;
    }

    static Station station(String sourceId) {
        for (Station station : STATIONS) {
            if (station.sourceId.equals(sourceId))
                return station;
        }
        return null;
    }

    static Show show(String id) {
        for (Show show : SHOWS) {
            if (show.id.equals(id))
                return show;
        }
        return null;
    }

    static Team team(String id) {
        for (Team team : TEAMS) {
            if (team.id.equals(id))
                return team;
        }
        return null;
    }

    static Brand brand(int id) {
        for (Brand brand : BRANDS) {
            if (brand.id == id)
                return brand;
        }
        return null;
    }

    static Codeset codeset(int id) {
        for (Codeset codeset : CODESETS) {
            if (codeset.id == id)
                return codeset;
        }
        return null;
    }

    static List<Provider> providersOf(String country) {
        List<Provider> list = new ArrayList<>();
        for (Provider provider : PROVIDERS) {
            if (provider.country.equalsIgnoreCase(country))
                list.add(provider);
        }
        return list;
    }
}
