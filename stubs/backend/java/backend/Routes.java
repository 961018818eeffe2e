package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The API paths of the backend stand-in, each answered from its data set (stubs/backend/data).
 * The app names the city in the "cityid" header it signs (DataUtils.TOKEN_CITY) or in a cityId parameter,
 * and the login in its "accesskey" header.
 */
final class Routes {

    private Routes() {
    }

    static void register(final BackendStandIn b) {
        HomeRoutes.register(b);
        ListRoutes.register(b);
        DetailRoutes.register(b);
        NewsMapBusinessRoutes.register(b);
        AccountRoutes.register(b);
        RecordRoutes.register(b);
        ServiceRoutes.register(b);
        MessageRoutes.register(b);
        // the saved login: the user's details for a live token, Code 205 for a dead one
        b.route("/api/customer/detail", r -> {
            JsonObject user = user(b, r);
            return user == null ? new BackendStandIn.Answer(205, "登录已过期", null) : AccountRoutes.detail(b, user);
        });
        // the exclusive agent bound to the signed-in user
        b.route("/api/agent/GetExAgent", r -> {
            JsonObject user = user(b, r);
            if (user == null) {
                return new BackendStandIn.Answer(205, "登录已过期", null);
            }
            JsonObject out = new JsonObject();
            JsonElement agent = user.has("ex_agent") ? byId(b.array("agents"), user.get("ex_agent").getAsInt()) : null;
            out.addProperty("isBind", agent != null);
            out.add("detail", agent);
            return out;
        });
        // the launch advert of the city, or none
        b.route("/api/index/GetAdvertisement", r -> byCity(b.array("adverts"), r.intParam("cityId", 0)));
        // the newest published version for the OS type (2 = Android)
        b.route("/api/Edition/GetEdition", r -> {
            for (JsonElement e : b.array("editions")) {
                if (e.getAsJsonObject().get("OSType").getAsInt() == r.intParam("OSType", 2)) {
                    return e;
                }
            }
            return null;
        });
        // the home feed
        b.route("/api/handhouse/ManagerRecSearch_3", r -> list(flagged(b.array("homes"), "manager_rec", city(r))));
        b.route("/api/rental/PreferredR", r -> list(HomeRoutes.preferredRentals(b, r)));
        b.route("/api/index/GetIndexPic", r -> byCity(b.array("index_pics"), city(r)).get(0));
        b.route("/api/agent/GAgent_app", r -> list(HomeRoutes.goldAgents(b, r)));
        b.route("/api/news/GetIndexRollNews", r -> flagged(b.array("news"), "roll", city(r)));
        b.route("/api/agent/GetTransactionConsultaction_App", r -> {
            for (JsonElement e : byCity(b.array("consultants"), city(r))) {
                if (e.getAsJsonObject().get("type").getAsInt() == r.intParam("type", 1)) {
                    return e;
                }
            }
            return null;
        });
    }

    /** The time of a post, as the app shows and sorts it. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** The user whose access key the request carries, or null for a dead or missing one. */
    static JsonObject user(BackendStandIn b, BackendStandIn.Request r) {
        String key = r.header("accesskey");
        if (key == null) {
            key = r.param("accesskey");
        }
        for (JsonElement e : b.array("users")) {
            if (e.getAsJsonObject().get("accesskey").getAsString().equals(key)) {
                return e.getAsJsonObject();
            }
        }
        return AccountRoutes.loggedIn(b, key);
    }

    /** The item with the id, or null. */
    static JsonObject byId(JsonArray all, int id) {
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The city the request is for: 1 Shanghai (also for 0 or none), 2 Suzhou, 3 Hangzhou. */
    static int city(BackendStandIn.Request r) {
        String c = r.header("cityid");
        int city = c != null && c.matches("\\d+") ? Integer.parseInt(c) : r.intParam("cityId", 1);
        return city == 0 ? 1 : city;
    }

    /** The items of the city (city_id), 0 counting as Shanghai. */
    static JsonArray byCity(JsonArray all, int city) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get("city_id").getAsInt() == (city == 0 ? 1 : city)) {
                out.add(e);
            }
        }
        return out;
    }

    /** The items with the flag set, of the city when one is given. */
    static JsonArray flagged(JsonArray all, String flag, int city) {
        JsonArray out = new JsonArray();
        for (JsonElement e : city == 0 ? all : byCity(all, city)) {
            JsonElement f = e.getAsJsonObject().get(flag);
            if (f != null && f.getAsBoolean()) {
                out.add(e);
            }
        }
        return out;
    }

    /** The {List:[...], Count} object that the list screens read. */
    static JsonObject list(JsonArray items) {
        JsonObject o = new JsonObject();
        o.add("List", items);
        o.addProperty("Count", items.size());
        return o;
    }
}
