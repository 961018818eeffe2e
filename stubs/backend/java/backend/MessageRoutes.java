/*
 * Serves the messaging paths on the given BackendStandIn from its in-memory JSON arrays; each
 * handler reads and changes those shared arrays directly, so a call to /api/IM/Update or
 * /api/IM/UpdateStatus changes what later conversation and push-list calls return. All routes
 * except /api/IM/GetCmd first resolve the caller through Routes.user and answer 205 when no user
 * is found. Conversations are grouped by agent_id, keep the message with the greatest time string
 * (a tie goes to the later one in the array), count only unread messages from the agent, and are
 * sorted newest first by comparing time strings. GetPushList sorts by push time and pages from
 * page 1, while UpdateStatus marks the caller's pushes read and returns how many were unread.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's paths for messages: conversations, system messages and the chat with an agent.
 * Chat messages live in im_messages.json {id, user, agent_id, from: agent|me, kind: text|house, message, time, read};
 * system messages in pushes.json {id, user, 推送时间, 推送内容, 推送类型, KeyName, read}.
 */
final class MessageRoutes {

    private MessageRoutes() {
    }

    static void register(final BackendStandIn b) {
        // the user's conversations, one an agent, newest first: the last message and the agent's unread ones
        BackendStandIn.Route conversations = r -> {
            JsonObject user = Routes.user(b, r);
            if (user == null) {
                return new BackendStandIn.Answer(205, "登录已过期", null);
            }
            Map<Integer, JsonObject> last = new LinkedHashMap<>();
            Map<Integer, Integer> unread = new LinkedHashMap<>();
            for (JsonObject m : of(b.array("im_messages"), id(user))) {
                int agent = m.get("agent_id").getAsInt();
                if (!last.containsKey(agent) || m.get("time").getAsString().compareTo(last.get(agent).get("time").getAsString()) >= 0) {
                    last.put(agent, m);
                }
                boolean fresh = "agent".equals(m.get("from").getAsString()) && !m.get("read").getAsBoolean();
                unread.put(agent, unread.getOrDefault(agent, 0) + (fresh ? 1 : 0));
            }
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<Integer, JsonObject> e : last.entrySet()) {
                JsonObject agent = Routes.byId(b.array("agents"), e.getKey());
                JsonObject row = new JsonObject();
                row.addProperty("id", e.getValue().get("id").getAsInt());
                row.addProperty("agent_id", e.getKey());
                row.addProperty("name", agent == null ? "" : agent.get("agent_name").getAsString());
                row.addProperty("mobile", agent == null ? "" : agent.get("mobile").getAsString());
                row.addProperty("message", e.getValue().get("message").getAsString());
                row.addProperty("im_uuid", agent == null ? "" : agent.get("im_uuid").getAsString());
                row.addProperty("pic", agent == null ? "" : "http://img.realty.example/" + agent.get("photo").getAsString());
                row.addProperty("status", agent == null ? 1 : 0);
                row.addProperty("message_count", unread.get(e.getKey()));
                row.addProperty("time", e.getValue().get("time").getAsString());
                rows.add(row);
            }
            rows.sort((x, y) -> y.get("time").getAsString().compareTo(x.get("time").getAsString()));
            JsonArray out = new JsonArray();
            rows.forEach(out::add);
            return out;
        };
        b.route("/api/Message/GetLastIMUserList/", conversations);
        b.route("/api/Message/GetLastIMUserList", conversations);
        // the chat opened with an agent ({aid}, with {type, id} when about a listing): the agent's messages are
        // read, and the listing is kept as the user's house card in the conversation
        b.route("/api/IM/Update", r -> {
            JsonObject user = Routes.user(b, r);
            if (user == null) {
                return new BackendStandIn.Answer(205, "登录已过期", null);
            }
            JsonObject cmd = JsonParser.parseString(r.body).getAsJsonObject();
            int agent = cmd.get("aid").getAsInt();
            for (JsonObject m : of(b.array("im_messages"), id(user))) {
                if (m.get("agent_id").getAsInt() == agent) {
                    m.addProperty("read", true);
                }
            }
            JsonObject house = cmd.has("id") ? listing(b, cmd.get("type").getAsInt(), cmd.get("id").getAsString()) : null;
            if (house != null) {
                JsonObject m = new JsonObject();
                m.addProperty("id", 17000 + b.array("im_messages").size() + 1);
                m.addProperty("user", id(user));
                m.addProperty("agent_id", agent);
                m.addProperty("kind", "house");
                m.addProperty("message", "[房源]" + house.get("name").getAsString());
                m.addProperty("time", Routes.now());
                m.addProperty("read", true);
                m.addProperty("from", "me");
                b.array("im_messages").add(m);
            }
            return 1;
        });
        // the house card of a listing: type 1 resale home, 2 rental, 3 estate; by sn (or id), also as v={type,sn}
        b.route("/api/IM/GetCmd", r -> {
            int type = r.intParam("type", 1);
            String sn = r.param("sn");
            if (r.param("v") != null) {
                JsonObject v = JsonParser.parseString(r.param("v")).getAsJsonObject();
                type = v.get("type").getAsInt();
                sn = v.get("sn").getAsString();
            }
            JsonObject house = listing(b, type, sn);
            if (house == null) {
                return new BackendStandIn.Answer(404, "没有该房源", null);
            }
            JsonObject card = new JsonObject();
            card.addProperty("title", house.get("name").getAsString());
            card.addProperty("describe", type == 3 ? house.get("region").getAsString() + " " + house.get("plate_name").getAsString()
                    : house.get("house_type").getAsString() + " " + house.get("housing_area").getAsString() + "㎡");
            card.addProperty("price", type == 1 ? house.get("total_price").getAsString() + "万"
                    : type == 2 ? house.get("rental_price").getAsString() + "元/月" : house.get("average_price").getAsString() + "元/㎡");
            card.addProperty("img", house.has("main_pic") ? "http://img.realty.example/" + house.get("main_pic").getAsString() : "");
            JsonObject out = new JsonObject();
            out.add("CaseContent", card);
            return out;
        });
        // the user lets the agent see their phone number; kept in "call_grants" {user, agent, mobile, time}
        b.route("/api/customer/SendToAgent", r -> {
            JsonObject user = Routes.user(b, r);
            if (user == null) {
                return new BackendStandIn.Answer(205, "登录已过期", null);
            }
            if (Routes.byId(b.array("agents"), r.intParam("agentid", 0)) == null) {
                return new BackendStandIn.Answer(201, "经纪人不存在", null);
            }
            JsonObject grant = new JsonObject();
            grant.addProperty("user", id(user));
            grant.addProperty("agent", r.intParam("agentid", 0));
            grant.addProperty("mobile", user.get("mobile").getAsString());
            grant.addProperty("time", Routes.now());
            b.kept("call_grants").add(grant);
            return 1;
        });
        // the user's system messages, newest first, paged
        b.route("/api/IM/GetPushList", r -> {
            JsonObject user = Routes.user(b, r);
            if (user == null) {
                return new BackendStandIn.Answer(205, "登录已过期", null);
            }
            List<JsonObject> all = of(b.array("pushes"), id(user));
            all.sort((x, y) -> y.get("推送时间").getAsString().compareTo(x.get("推送时间").getAsString()));
            int size = r.intParam("pagesize", 10);
            int from = (r.intParam("page", 1) - 1) * size;
            JsonArray out = new JsonArray();
            for (int i = Math.max(from, 0); i < Math.min(from + size, all.size()); i++) {
                out.add(all.get(i));
            }
            return out;
        });
        // the user has seen their system messages
        b.route("/api/IM/UpdateStatus", r -> {
            JsonObject user = Routes.user(b, r);
            if (user == null) {
                return new BackendStandIn.Answer(205, "登录已过期", null);
            }
            int n = 0;
            for (JsonObject p : of(b.array("pushes"), id(user))) {
                n += p.get("read").getAsBoolean() ? 0 : 1;
                p.addProperty("read", true);
            }
            return n;
        });
    }

    private static int id(JsonObject user) {
        return user.getAsJsonObject("detail").get("id").getAsInt();
    }

    /** The items of one user. */
    private static List<JsonObject> of(JsonArray all, int user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get("user").getAsInt() == user) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The listing of the type (1 homes, 2 rentals, 3 estates) whose sn or id is the key; or null. */
    private static JsonObject listing(BackendStandIn b, int type, String key) {
        JsonArray all = b.array(type == 2 ? "rentals" : type == 3 ? "estates" : "homes");
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("sn") && o.get("sn").getAsString().equals(key) || o.get("id").getAsString().equals(key)) {
                return o;
            }
        }
        return null;
    }

}
