package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The backend stand-in's paths for the home tab and the app-wide jobs (binding an agent, consultants, pushes). */
final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(final BackendStandIn b) {
        // binding the exclusive agent (BindingAgent, OnlineSigningProcess1Acitity): the user's ex_agent is kept on the user
        b.route("/api/agent/SetExAgent", r -> {
            JsonObject user = Routes.user(b, r);
            if (user == null) {
                return new BackendStandIn.Answer(205, "登录已过期", null);
            }
            JsonObject agent = Routes.byId(b.array("agents"), r.intParam("aid", 0));
            if (agent == null) {
                return new BackendStandIn.Answer(101, "没有该经纪人", 0);
            }
            user.addProperty("ex_agent", agent.get("id").getAsInt());
            return 1;
        });
        b.route("/api/agent/RemoveExAgent", r -> {
            JsonObject user = Routes.user(b, r);
            if (user == null) {
                return new BackendStandIn.Answer(205, "登录已过期", null);
            }
            if (!user.has("ex_agent") || user.get("ex_agent").getAsInt() != r.intParam("aid", 0)) {
                return new BackendStandIn.Answer(101, "未绑定该经纪人", 0);
            }
            user.remove("ex_agent");
            return 1;
        });
        // DialogBrokerList: the city's agents, those whose name or store holds the search text (s), or a page of nine
        b.route("/api/agent/getrecommendlist", r -> {
            String s = r.param("s");
            JsonArray out = new JsonArray();
            for (JsonElement e : Routes.byCity(b.array("agents"), Routes.city(r))) {
                JsonObject a = e.getAsJsonObject();
                if (s == null || s.isEmpty() || a.get("name").getAsString().contains(s) || a.get("store_name").getAsString().contains(s)) {
                    out.add(recommended(a));
                }
            }
            return out;
        });
        b.route("/api/agent/GetRecommendList_Agent", r -> {
            JsonArray city = Routes.byCity(b.array("agents"), Routes.city(r));
            int from = (Math.max(r.intParam("page", 1), 1) - 1) * 9;
            JsonArray out = new JsonArray();
            for (int i = from; i < city.size() && i < from + 9; i++) {
                out.add(recommended(city.get(i).getAsJsonObject()));
            }
            return out;
        });
    }

    /** The city's gold agents as the home feed reads them (TopAgentBean). */
    static JsonArray goldAgents(BackendStandIn b, BackendStandIn.Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Routes.flagged(b.array("agents"), "gold", Routes.city(r))) {
            out.add(withStores(e.getAsJsonObject()));
        }
        return out;
    }

    /** The agent as TopAgentBean reads it: the store (ext_param1) as a list of {name}. */
    private static JsonObject withStores(JsonObject agent) {
        JsonObject a = agent.deepCopy();
        JsonObject store = new JsonObject();
        store.addProperty("name", a.get("store_name").getAsString());
        JsonArray stores = new JsonArray();
        stores.add(store);
        a.add("ext_param1", stores);
        return a;
    }

    /** The city's preferred rentals as the home feed reads them (RentingBean): no price change (ext_param4 "") left out, as the adapter reads a list or null. */
    static JsonArray preferredRentals(BackendStandIn b, BackendStandIn.Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Routes.flagged(b.array("rentals"), "preferred", Routes.city(r))) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            if (a.has("ext_param4") && !a.get("ext_param4").isJsonArray()) {
                a.remove("ext_param4");
            }
            out.add(a);
        }
        return out;
    }

    /** An agent as DialogBrokerList reads it: {id, name, photo, voip_no, ext_no, job (shown as the store), im_uuid}. */
    private static JsonObject recommended(JsonObject a) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "name", "photo", "voip_no", "ext_no", "im_uuid"}) {
            o.add(k, a.get(k));
        }
        o.addProperty("job", a.get("store_name").getAsString());
        return o;
    }
}
