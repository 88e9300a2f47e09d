package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cloud.CloudData.Brand;
import cloud.CloudData.Codeset;
import cloud.CloudServer.Reply;
import cloud.CloudServer.Request;

/**
 * Stands in for the cloud's IR code service: the brands of a device type in a country, the
 * codesets of a brand (all of them, one function of each, or one per distinct code of a function),
 * the codes of a codeset, and codesets generated from one code. A code's UES id is its codeset id
 * times a hundred plus its place in the codeset.
 */
final class IrRoutes {

    /** generated codeset id to its functions */
    private final Map<String, JsonArray> generated = new LinkedHashMap<>();
    private int nextGenerated = 9001;

    void register(CloudServer server) {
        server.route("GET", "/ir/health", this::health);
        server.route("GET", "/ir/devicetypes/(\\d+)/brands", this::brands);
        server.route("GET", "/ir/devicetypes/(\\d+)/brands/(\\d+)/codesets", this::codesets);
        server.route("POST", "/ir/devicetypes/(\\d+)/brands/(\\d+)/codesets", this::generate);
        server.route("GET", "/ir/codesets", this::codesets);
        server.route("GET", "/ir/codesets/(\\d+)", this::codes);
    }

    private Reply health(Request request) {
        return Reply.json("ok");
    }

    private Reply brands(Request request) {
        int deviceType = Integer.parseInt(request.path(1));
        String country = request.query("country");
        List<Brand> found = new ArrayList<>();
        for (Brand brand : CloudData.BRANDS) {
            if (brand.deviceType == deviceType && (country == null || brand.countries.contains(country)))
                found.add(brand);
        }
        Collections.sort(found, new BrandRank());
        JsonArray brands = new JsonArray();
        for (Brand brand : found) {
            brands.add(brandJson(brand));
        }
        JsonObject reply = new JsonObject();
        reply.add("brands", brands);
        return Reply.json(reply);
    }

    static JsonObject brandJson(Brand brand) {
        JsonObject json = new JsonObject();
        json.addProperty("id", brand.id);
        json.addProperty("brandName", brand.name);
        json.addProperty("rank", brand.rank);
        json.addProperty("activeFlag", "Y");
        return json;
    }

    /**
     * The codesets of a brand in a country by rank: with funcName, that function of each; with a
     * non-empty disambiguation, that function of the first codeset for each distinct code of it;
     * else every function of each.
     */
    private Reply codesets(Request request) {
        boolean byPath = request.path.groupCount() == 2;
        int deviceType = Integer.parseInt(byPath ? request.path(1) : request.query("deviceTypeId"));
        int brandId = Integer.parseInt(byPath ? request.path(2) : request.query("brandId"));
        String country = request.query("country");
        String function = request.query("funcName");
        String disambiguation = request.query("disambiguation");
        boolean distinct = function == null && disambiguation != null && !disambiguation.isEmpty();
        if (distinct)
            function = disambiguation;
        List<Codeset> found = new ArrayList<>();
        for (Codeset codeset : CloudData.CODESETS) {
            if (codeset.deviceType == deviceType && codeset.brandId == brandId
                    && (country == null || codeset.countries.contains(country)))
                found.add(codeset);
        }
        Collections.sort(found, new CodesetRank());
        JsonArray list = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        for (Codeset codeset : found) {
            for (int i = 0; i < codeset.codes.length; i++) {
                String[] code = codeset.codes[i];
                if (function == null || (code[0].equalsIgnoreCase(function) && (!distinct || seen.add(code[2]))))
                    list.add(functionJson(codeset, i));
            }
        }
        return reply(list);
    }

    private Reply codes(Request request) {
        Codeset codeset = CloudData.codeset(Integer.parseInt(request.path(1)));
        JsonArray list = new JsonArray();
        if (codeset != null) {
            for (int i = 0; i < codeset.codes.length; i++) {
                list.add(functionJson(codeset, i));
            }
        } else {
            synchronized (this) {
                if (generated.containsKey(request.path(1)))
                    list = generated.get(request.path(1));
            }
        }
        return list.size() == 0 ? Reply.error(404, "no codeset " + request.path(1)) : reply(list);
    }

    /**
     * A new codeset of the device type and brand holding the function whose UES id is irCodeId.
     */
    private synchronized Reply generate(Request request) {
        int ues = Integer.parseInt(request.query("irCodeId"));
        Codeset source = CloudData.codeset(ues / 100);
        if (source == null || source.brandId != Integer.parseInt(request.path(2)) || ues % 100 >= source.codes.length)
            return Reply.error(404, "no code " + ues);
        String id = Integer.toString(nextGenerated++);
        JsonObject function = functionJson(source, ues % 100);
        function.addProperty("id", id);
        JsonArray list = new JsonArray();
        list.add(function);
        generated.put(id, list);
        return reply(list);
    }

    private static Reply reply(JsonArray codesets) {
        JsonObject reply = new JsonObject();
        reply.add("codesets", codesets);
        return Reply.json(reply);
    }

    private static JsonObject functionJson(Codeset codeset, int index) {
        String[] code = codeset.codes[index];
        int ues = codeset.id * 100 + index;
        JsonObject uesData = new JsonObject();
        uesData.addProperty("ues", ues);
        uesData.addProperty("type", "Full_Repeat");
        uesData.addProperty("frequency", code[1]);
        uesData.addProperty("repeatCount", 1);
        uesData.addProperty("mainFrame", code[2].replace(',', ' '));
        JsonObject function = new JsonObject();
        function.addProperty("id", Integer.toString(codeset.id));
        function.addProperty("functionName", code[0]);
        function.addProperty("functionId", Integer.toString(index + 1));
        function.addProperty("functionDisplayName", code[0].replace('_', ' '));
        function.addProperty("ues", ues);
        function.add("uesData", uesData);
        function.addProperty("rank", codeset.rank);
        function.addProperty("inputFlag", code[0].startsWith("Input") || code[0].startsWith("HDMI") ? "Y" : "N");
        return function;
    }

    static final class BrandRank implements Comparator<Brand> {
        @Override
        public int compare(Brand a, Brand b) {
            return a.rank.compareTo(b.rank);
        }
    }

    static final class CodesetRank implements Comparator<Codeset> {
        @Override
        public int compare(Codeset a, Codeset b) {
            return a.rank - b.rank;
        }
    }
}
