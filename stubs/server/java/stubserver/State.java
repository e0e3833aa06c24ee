// Stand-in for the platform server: the in-memory state, seeded from seed.json (not the real platform).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Everything the stand-in knows. Records are kept as JsonObjects whose keys are the wire keys the
 * app reads (plus a few internal ones such as password, tradePasswordSet, channel, kind, state).
 * Tests may read and change the lists and maps directly.
 */
public class State {
    public TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
    /** When not null, the server's clock (epoch ms); otherwise the system clock. */
    public Long fixedNow;

    public JsonObject appVersion = new JsonObject();
    /** categoryCd → attrCd → value (findCategoryAttr.html). */
    public Map<String, Map<String, String>> config = new LinkedHashMap<>();
    /** lastLoginIp → number of login-page visits (visitCount.html). */
    public Map<String, Integer> visitCounts = new LinkedHashMap<>();
    /** realCd → time (ms) until which loginerrorlimit.html locked the login. */
    public Map<String, Long> lockedLogins = new LinkedHashMap<>();
    /** phone → last SMS code sent (findSMSCode.html / findSMSCodes.html). */
    public Map<String, String> smsCodes = new LinkedHashMap<>();

    public List<JsonObject> members = new ArrayList<>();
    public List<JsonObject> products = new ArrayList<>();
    public List<JsonObject> transfers = new ArrayList<>();
    public List<JsonObject> transferRecords = new ArrayList<>();
    public List<JsonObject> orders = new ArrayList<>();
    public List<JsonObject> trades = new ArrayList<>();
    public List<JsonObject> cashRecords = new ArrayList<>();
    public List<JsonObject> coupons = new ArrayList<>();
    public List<JsonObject> articles = new ArrayList<>();
    public List<JsonObject> banners = new ArrayList<>();
    public List<JsonObject> helpChannels = new ArrayList<>();
    public List<JsonObject> helpArticles = new ArrayList<>();
    public List<JsonObject> messages = new ArrayList<>();
    public List<JsonObject> activities = new ArrayList<>();
    public List<JsonObject> warmTips = new ArrayList<>();
    public List<JsonObject> loanTypes = new ArrayList<>();
    public JsonObject dictionaries = new JsonObject();
    public List<JsonObject> regions = new ArrayList<>();
    public List<JsonObject> banks = new ArrayList<>();
    public List<JsonObject> bankProvinces = new ArrayList<>();
    public List<JsonObject> bankCities = new ArrayList<>();
    public List<JsonObject> bankBranches = new ArrayList<>();
    public List<JsonObject> withdrawFees = new ArrayList<>();
    public List<JsonObject> appointmentSets = new ArrayList<>();
    public List<JsonObject> appointmentLogs = new ArrayList<>();
    public List<JsonObject> loanApplies = new ArrayList<>();
    public List<JsonObject> loginRecords = new ArrayList<>();
    public List<JsonObject> creditApplies = new ArrayList<>();
    public List<JsonObject> seckills = new ArrayList<>();

    private int seq = 1;

    /** Loads /seed.json from the class path, or stubs/server/seed.json (or the file named by -Dstub.seed). */
    public static State load() {
        String file = System.getProperty("stub.seed");
        try {
            if (file != null) {
                return fromJson(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            }
            InputStream in = State.class.getResourceAsStream("/seed.json");
            if (in != null) {
                try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    return fromJson(JsonParser.parseReader(r).toString());
                }
            }
            for (String p : new String[]{"stubs/server/seed.json", "seed.json", "../seed.json"}) {
                Path path = Paths.get(p);
                if (Files.exists(path)) {
                    return fromJson(new String(Files.readAllBytes(path), StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read seed.json: " + e, e);
        }
        throw new IllegalStateException("seed.json not found (class path /seed.json or stubs/server/seed.json)");
    }

    public static State fromJson(String json) {
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        State s = new State();
        if (root.has("timeZone")) {
            s.timeZone = TimeZone.getTimeZone(root.get("timeZone").getAsString());
        }
        if (root.has("appVersion")) {
            s.appVersion = root.getAsJsonObject("appVersion");
        }
        if (root.has("config")) {
            for (Map.Entry<String, JsonElement> cat : root.getAsJsonObject("config").entrySet()) {
                Map<String, String> m = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> e : cat.getValue().getAsJsonObject().entrySet()) {
                    m.put(e.getKey(), e.getValue().getAsString());
                }
                s.config.put(cat.getKey(), m);
            }
        }
        if (root.has("dictionaries")) {
            s.dictionaries = root.getAsJsonObject("dictionaries");
        }
        s.members = list(root, "members");
        s.products = list(root, "products");
        s.transfers = list(root, "transfers");
        s.transferRecords = list(root, "transferRecords");
        s.orders = list(root, "orders");
        s.trades = list(root, "trades");
        s.cashRecords = list(root, "cashRecords");
        s.coupons = list(root, "coupons");
        s.articles = list(root, "articles");
        s.banners = list(root, "banners");
        s.helpChannels = list(root, "helpChannels");
        s.helpArticles = list(root, "helpArticles");
        s.messages = list(root, "messages");
        s.activities = list(root, "activities");
        s.warmTips = list(root, "warmTips");
        s.loanTypes = list(root, "loanTypes");
        s.regions = list(root, "regions");
        s.banks = list(root, "banks");
        s.bankProvinces = list(root, "bankProvinces");
        s.bankCities = list(root, "bankCities");
        s.bankBranches = list(root, "bankBranches");
        s.withdrawFees = list(root, "withdrawFees");
        s.appointmentSets = list(root, "appointmentSets");
        s.appointmentLogs = list(root, "appointmentLogs");
        s.loanApplies = list(root, "loanApplies");
        s.loginRecords = list(root, "loginRecords");
        s.creditApplies = list(root, "creditApplies");
        s.seckills = list(root, "seckills");
        return s;
    }

    private static List<JsonObject> list(JsonObject root, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (root.has(key)) {
            JsonArray arr = root.getAsJsonArray(key);
            for (JsonElement e : arr) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    public long now() {
        return fixedNow != null ? fixedNow : System.currentTimeMillis();
    }

    /** A new id with the given prefix, unique within this state. */
    public synchronized String nextId(String prefix) {
        return prefix + (90000 + seq++);
    }

    // ---- look-ups ----

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static double num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return 0;
        }
        try {
            return e.getAsDouble();
        } catch (Exception ex) {
            return 0;
        }
    }

    public static boolean flag(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return false;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean()) {
            return e.getAsBoolean();
        }
        String s = e.getAsString();
        return "1".equals(s) || "true".equalsIgnoreCase(s);
    }

    public static JsonObject find(List<JsonObject> list, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject o : list) {
            if (value.equals(str(o, key))) {
                return o;
            }
        }
        return null;
    }

    public static List<JsonObject> filter(List<JsonObject> list, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            if (value != null && value.equals(str(o, key))) {
                out.add(o);
            }
        }
        return out;
    }

    public JsonObject member(String memberId) {
        return find(members, "memberId", memberId);
    }

    /** The member whose user name (realCd) or phone is the given name. */
    public JsonObject memberByName(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        JsonObject m = find(members, "realCd", name);
        return m != null ? m : find(members, "phone", name);
    }

    public JsonObject product(String productId) {
        return find(products, "productId", productId);
    }

    public JsonObject transfer(String transferId) {
        return find(transfers, "transferId", transferId);
    }

    public JsonObject order(String orderId) {
        return find(orders, "orderId", orderId);
    }
}
