package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/** The backend stand-in's paths for the user's records (history, favourites, needs, viewings, transactions, report books) and the owner's entrusts. */
final class RecordRoutes {

    private RecordRoutes() {
    }

    /** Code 205, as customer/detail answers a dead or missing login. */
    private static BackendStandIn.Answer dead() {
        return new BackendStandIn.Answer(205, "登录已过期", null);
    }

    static void register(final BackendStandIn b) {
        // K1 browsing history: the "history" store joined with its items, newest first, paged by page/pagesize
        b.route("/api/VHandHouseVisit/getlist", r -> records(b, r, "history", "house"));
        b.route("/api/vrentalvisit/getlist", r -> records(b, r, "history", "rental"));
        b.route("/api/VNeighbourhoodvisit/getlist", r -> records(b, r, "history", "estate"));
        // deleting entries (id=<item ids>&type=1|3|5) or clearing a tab (customer_id=<key>&type=2|4|6)
        b.route("/api/handhouse/DateClear", r -> {
            JsonObject user = Routes.user(b, r);
            if (user == null) {
                return dead();
            }
            int type = r.intParam("type", 0);
            String kind = type <= 2 ? "house" : type <= 4 ? "rental" : "estate";
            Set<String> ids = type % 2 == 1 ? split(r.param("id")) : null;
            int removed = remove(b.kept("history"), userId(user), kind, ids, "id");
            return removed;
        });
        // K2 favourites, sorted by sc/st, and removed by their collect ids
        b.route("/api/VHandHouseCollect/getlist", r -> records(b, r, "favourites", "house"));
        b.route("/api/vrentalcollect/getlist", r -> records(b, r, "favourites", "rental"));
        b.route("/api/VNeighbourhoodcollect/getlist", r -> records(b, r, "favourites", "estate"));
        b.route("/api/vnewscollect/getlist", r -> records(b, r, "favourites", "news"));
        b.route("/api/VhandHouseCollect/BatchDelete", r -> batchDelete(b, r, "house"));
        b.route("/api/VRentalCollect/BatchDelete", r -> batchDelete(b, r, "rental"));
        b.route("/api/VNeighbourhoodcollect/BatchDelete", r -> batchDelete(b, r, "estate"));
        b.route("/api/vnewscollect/BatchDelete", r -> batchDelete(b, r, "news"));

        // K3/K4 housing needs: the user's buy and rent needs, the saved searches, deleting, publishing
        b.route("/api/demand/handhouse", r -> demands(b, r, 1));
        b.route("/api/demand/rent", r -> demands(b, r, 2));
        b.route("/api/demand/search", r -> {
            JsonObject user = Routes.user(b, r);
            if (user == null) {
                return dead();
            }
            JsonArray out = new JsonArray();
            for (JsonObject s : newestFirst(mine(b.kept("savesearch"), userId(user)), "time")) {
                JsonObject o = new JsonObject();
                o.add("id", s.get("id"));
                o.add("search_txt", s.get("title"));
                o.add("add_time", s.get("time"));
                out.add(o);
            }
            return page(out, r);
        });
        b.route("/api/demand/deldemand", r -> {
            JsonObject user = Routes.user(b, r);
            if (user == null) {
                return dead();
            }
            int type = r.intParam("type", 0);
            Set<String> ids = split(r.param("ids"));
            if (type == 3) {
                return remove(b.kept("savesearch"), userId(user), null, ids, "id");
            }
            int removed = 0;
            for (Iterator<JsonElement> it = b.array("demands").iterator(); it.hasNext(); ) {
                JsonObject d = it.next().getAsJsonObject();
                if (d.get("user").getAsInt() == userId(user) && d.get("demand_type").getAsInt() == type
                        && ids.contains(d.get("id").getAsString())) {
                    it.remove();
                    removed++;
                }
            }
            return removed;
        });
        b.route("/api/demand/NewSub", r -> {
            JsonObject user = Routes.user(b, r);
            if (user == null) {
                return dead();
            }
            JsonObject in = body(r);
            JsonObject d = new JsonObject();
            d.addProperty("id", nextId(b.array("demands"), 15101));
            d.addProperty("user", userId(user));
            d.addProperty("city_id", Routes.city(r));
            for (String k : in.keySet()) {
                d.add(k, in.get(k));
            }
            d.addProperty("add_time", Routes.now());
            b.array("demands").add(d);
            // 1 or 2: the need's type; the callers read 1, 2 or 3 as published
            return d.get("demand_type").getAsInt();
        });
        b.route("/api/handhouse/totalrange", r -> ranges(b, "handhouse"));
        b.route("/api/rental/totalrange", r -> ranges(b, "rental"));
        b.route("/api/handhouse/housetype", r -> ranges(b, "housetype"));

        // K5 viewing records, grouped by agent, and a note on one house of a record
        b.route("/api/seehouserecord/getlist", r -> {
            JsonObject user = Routes.user(b, r);
            if (user == null) {
                return dead();
            }
            JsonArray out = new JsonArray();
            for (JsonObject v : newestFirst(mine(b.array("viewings"), userId(user)), "add_time")) {
                JsonObject agent = Routes.byId(b.array("agents"), v.get("agent_id").getAsInt());
                JsonObject o = new JsonObject();
                o.add("id", v.get("id"));
                o.add("agent_id", v.get("agent_id"));
                o.add("agent_name", agent.get("agent_name"));
                o.add("agent_photo", agent.get("photo"));
                o.add("store_name", agent.get("store_name"));
                o.add("im_uuid", agent.get("im_uuid"));
                o.add("add_time", v.get("add_time"));
                o.addProperty("see_times", timesSeen(b, v));
                o.addProperty("hasComment", commented(b, 2, v.get("id").getAsInt()));
                JsonObject phone = new JsonObject();
                phone.add("voip_no", agent.get("voip_no"));
                phone.add("ext_no", agent.get("ext_no"));
                o.add("agent", phone);
                JsonArray list = new JsonArray();
                for (JsonElement e : v.getAsJsonArray("list")) {
                    JsonObject item = e.getAsJsonObject();
                    JsonObject house = item.get("see_type").getAsInt() == 1
                            ? Routes.byId(b.array("homes"), item.get("house_id").getAsInt())
                            : Routes.byId(b.array("rentals"), item.get("house_id").getAsInt());
                    JsonObject l = item.deepCopy();
                    l.add("house_detail", houseRow(house));
                    list.add(l);
                }
                o.add("list", list);
                out.add(o);
            }
            return out;
        });
        b.route("/api/SeeHouseRecord/sub", r -> {
            JsonObject user = Routes.user(b, r);
            if (user == null) {
                return dead();
            }
            JsonObject in = body(r);
            for (JsonObject v : mine(b.array("viewings"), userId(user))) {
                if (v.get("id").getAsInt() == in.get("rid").getAsInt()) {
                    for (JsonElement e : v.getAsJsonArray("list")) {
                        JsonObject item = e.getAsJsonObject();
                        if (item.get("house_id").getAsInt() == in.get("hid").getAsInt() && item.get("note").getAsString().isEmpty()) {
                            item.add("note", in.get("note"));
                            return 1;
                        }
                    }
                }
            }
            return 0;
        });

        // K6 transactions, K7 report books of the phone by type
        b.route("/api/MyTrade/GetList_2", r -> {
            JsonObject user = Routes.user(b, r);
            if (user == null) {
                return dead();
            }
            JsonArray out = new JsonArray();
            for (JsonObject t : mine(b.array("trades"), userId(user))) {
                out.add(t);
            }
            return out;
        });
        b.route("/api/Customer/GetThreeBook", r -> {
            JsonObject user = Routes.user(b, r);
            if (user == null) {
                return dead();
            }
            JsonArray out = new JsonArray();
            for (JsonObject book : newestFirst(all(b.array("books")), "AddTime")) {
                if (book.get("phone").getAsString().equals(r.param("phone")) && book.get("type").getAsInt() == r.intParam("type", 2)) {
                    out.add(book);
                }
            }
            return pageBy(out, r.intParam("pageindex", 1), r.intParam("pagesize", 10));
        });

        // L1 entrusting: the districts of the city come from ListRoutes' handhouse/HouseFilter; the estates by name, the post
        b.route("/api/appointmententrust/ClassName", r -> {
            String name = r.param("name") == null ? "" : r.param("name");
            JsonArray out = new JsonArray();
            for (JsonElement e : Routes.byCity(b.array("estates"), r.intParam("City_id", Routes.city(r)))) {
                JsonObject estate = e.getAsJsonObject();
                if (estate.get("district_id").getAsInt() == r.intParam("district_id", 0) && estate.get("name").getAsString().contains(name)) {
                    JsonObject o = new JsonObject();
                    o.add("type", estate.get("id"));
                    o.add("name", estate.get("name"));
                    out.add(o);
                }
            }
            return out;
        });
        b.route("/api/appointmententrust/NewSub", r -> {
            JsonObject user = Routes.user(b, r);
            if (user == null) {
                return dead();
            }
            JsonObject in = body(r);
            JsonObject e = new JsonObject();
            e.addProperty("id", nextId(b.array("entrusts"), 15001));
            e.addProperty("user", userId(user));
            e.addProperty("city_id", Routes.city(r));
            for (String k : in.keySet()) {
                e.add(k, in.get(k));
            }
            e.addProperty("status", 1);
            e.addProperty("add_time", Routes.now());
            b.array("entrusts").add(e);
            return e.get("id").getAsInt();
        });
        // L2 the user's sell and rent entrusts, newest first
        b.route("/api/appointmententrust/selllist", r -> entrusts(b, r, 1));
        b.route("/api/appointmententrust/rentlist", r -> entrusts(b, r, 2));
        // L3 one entrust, and the request to take its listing off the market
        b.route("/api/appointmententrust/sell", r -> entrust(b, r, 1));
        b.route("/api/appointmententrust/rent", r -> entrust(b, r, 2));
        b.route("/api/handHouse/HouseLowerShelf", r -> {
            JsonObject e = ownEntrust(b, r, r.intParam("id", 0));
            if (e == null) {
                return Routes.user(b, r) == null ? dead() : false;
            }
            if (!e.has("house_sn") || !e.get("house_sn").getAsString().equals(r.param("house_sn")) || e.get("off_shelf").getAsInt() != 0) {
                return false;
            }
            e.addProperty("off_shelf", 1);
            return true;
        });
        // L4 the owner's changes: price or rent, viewing times, description
        b.route("/api/appointmententrust/changeprice", r -> change(b, r, (e, in) ->
                e.add(e.get("entrust_type").getAsInt() == 1 ? "expect_price" : "expected_rent", in.get("money"))));
        b.route("/api/appointmententrust/changedate", r -> change(b, r, (e, in) -> {
            e.add("see_time_type", in.get("type"));
            e.addProperty("other_see_time", in.has("other") ? in.get("other").getAsString() : "");
        }));
        b.route("/api/appointmententrust/changedescribe", r -> change(b, r, (e, in) -> e.add("own_evaluation", in.get("txt"))));
        // L5 heat and market comparison of the entrusted listing
        b.route("/api/appointmententrust/HouseholdHeat", r -> {
            JsonObject e = bySn(b, r.param("house_sn"));
            if (e == null) {
                return null;
            }
            JsonObject house = house(b, e);
            String kind = e.get("house_kind").getAsString();
            JsonObject out = new JsonObject();
            out.addProperty("house_visit", count(b.kept("history"), kind, house.get("id").getAsInt()));
            out.addProperty("house_see", seen(b, e.get("entrust_type").getAsInt(), house.get("id").getAsInt()));
            JsonArray vlist = new JsonArray();
            for (JsonObject other : sameCity(b, e, house)) {
                JsonObject o = new JsonObject();
                o.add("house_type", other.get("house_type"));
                o.add("neighbourhood_name", other.get("neighbourhood_name"));
                o.add("housing_area", other.get("housing_area"));
                o.add("total_price", other.get("total_price"));
                o.addProperty("ext_param1", count(b.kept("history"), kind, other.get("id").getAsInt()));
                o.addProperty("ext_param2", seen(b, e.get("entrust_type").getAsInt(), other.get("id").getAsInt()));
                vlist.add(o);
            }
            out.add("vlist", vlist);
            return out;
        });
        b.route("/api/appointmententrust/GetContrast", r -> {
            JsonObject e = bySn(b, r.param("house_sn"));
            if (e == null || e.get("entrust_type").getAsInt() != 1) {
                return null;
            }
            JsonObject house = house(b, e);
            List<JsonObject> others = sameCity(b, e, house);
            double mine = house.get("average_price").getAsDouble();
            double estate = Routes.byId(b.array("estates"), house.get("neighbourhood_id").getAsInt()).get("average_price").getAsDouble();
            List<JsonObject> sameType = new ArrayList<>();
            for (JsonObject o : others) {
                if (o.get("house_type").getAsString().equals(house.get("house_type").getAsString())) {
                    sameType.add(o);
                }
            }
            int less = 0;
            int greater = 0;
            for (JsonObject o : others) {
                double p = o.get("total_price").getAsDouble();
                less += p < house.get("total_price").getAsDouble() ? 1 : 0;
                greater += p > house.get("total_price").getAsDouble() ? 1 : 0;
            }
            JsonObject out = new JsonObject();
            out.addProperty("averageprice", mine);
            out.addProperty("NP", estate);
            out.addProperty("PAP", sameType.isEmpty() ? estate : average(sameType));
            out.addProperty("HouseCount", others.size());
            out.addProperty("lesscount", less);
            out.addProperty("greatercount", greater);
            out.add("houseinfo", houseRow(house));
            JsonArray list = new JsonArray();
            for (JsonObject o : others) {
                list.add(houseRow(o));
            }
            out.add("houselist", list);
            return out;
        });

        // L6 rating an agent: the tags for each star count, the comment kept
        b.route("/api/AgentComment/CommentTemplate", r -> {
            JsonArray stars = b.object("comment_tags").getAsJsonArray("type" + (r.intParam("type", 1) == 2 ? 2 : 1));
            JsonObject out = new JsonObject();
            for (int i = 0; i < stars.size(); i++) {
                out.add("ext_param" + (i + 1), stars.get(i));
            }
            return out;
        });
        b.route("/api/AgentComment/comment", r -> {
            JsonObject user = Routes.user(b, r);
            if (user == null) {
                return dead();
            }
            JsonObject in = body(r);
            int type = in.get("type").getAsInt();
            int sn = in.get("sn").getAsInt();
            boolean known = type == 1 ? ownEntrust(b, r, sn) != null : owned(b.array("viewings"), userId(user), sn);
            if (!known || commented(b, type, sn)) {
                return 0;
            }
            JsonObject c = in.deepCopy();
            c.addProperty("user", userId(user));
            c.addProperty("time", Routes.now());
            b.kept("comments").add(c);
            return b.kept("comments").size();
        });
    }

    // ---- history and favourites ----

    /** The user's entries of the kind in the store, joined with their items, sorted (sc/st) or newest first, paged. */
    private static Object records(BackendStandIn b, BackendStandIn.Request r, String store, String kind) {
        JsonObject user = Routes.user(b, r);
        if (user == null) {
            return dead();
        }
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject e : newestFirst(mine(b.kept(store), userId(user)), "time")) {
            if (kind.equals(string(e, "kind"))) {
                entries.add(e);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject e : entries) {
            JsonObject row = row(b, e, kind);
            if (row != null) {
                rows.add(row);
            }
        }
        return page(sort(rows, r.param("sc"), r.param("st")), r);
    }

    /** One list row as the history and favourite pages read it. */
    private static JsonObject row(BackendStandIn b, JsonObject entry, String kind) {
        int id = entry.get("id").getAsInt();
        JsonObject row;
        if ("news".equals(kind)) {
            JsonObject news = Routes.byId(b.array("news"), id);
            if (news == null) {
                return null;
            }
            row = new JsonObject();
            row.add("news_id", news.get("id"));
            row.add("title", news.get("title"));
            row.addProperty("pic_url", string(news, "pic_url"));
            row.add("add_time", entry.get("time"));
            row.add("ext_param1", news.has("ext_param1") ? news.get("ext_param1") : new JsonArray());
            row.addProperty("id", collectId(b, entry));
            row.addProperty("status", news.has("status") ? news.get("status").getAsInt() : 1);
            return row;
        }
        if ("estate".equals(kind)) {
            JsonObject estate = Routes.byId(b.array("estates"), id);
            if (estate == null) {
                return null;
            }
            row = new JsonObject();
            row.add("id", estate.get("id"));
            row.add("neighbourhood_id", estate.get("id"));
            row.add("neighbourhood_name", estate.get("name"));
            row.addProperty("main_pic", string(estate, "main_pic"));
            row.add("district_name", estate.get("region"));
            row.add("plate_name", estate.get("plate_name"));
            row.add("average_price", estate.get("average_price"));
            row.add("build_begin_year", estate.get("build_year"));
            row.addProperty("sell_num", inEstate(b.array("homes"), id));
            row.addProperty("rent_num", inEstate(b.array("rentals"), id));
            row.addProperty("status", estate.has("status") ? estate.get("status").getAsInt() : 1);
        } else {
            JsonObject house = Routes.byId(b.array("house".equals(kind) ? "homes" : "rentals"), id);
            if (house == null) {
                return null;
            }
            row = houseRow(house);
        }
        row.addProperty("collect_id", collectId(b, entry));
        row.add("time", entry.get("time"));
        return row;
    }

    /** A home or rental as the list rows read it; status 1 (on the market) unless the item says otherwise. */
    private static JsonObject houseRow(JsonObject house) {
        JsonObject row = new JsonObject();
        for (String k : Arrays.asList("id", "name", "main_pic", "house_type", "housing_area", "orientation", "total_price",
                "average_price", "rental_price", "neighbourhood_name")) {
            if (house.has(k)) {
                row.add(k, house.get(k));
            }
        }
        row.addProperty("status", house.has("status") ? house.get("status").getAsInt() : 1);
        row.add("tag_list", house.has("ext_param1") && house.get("ext_param1").isJsonArray() ? house.get("ext_param1") : new JsonArray());
        return row;
    }

    /** The favourite's own id (the collect id BatchDelete takes), given once. */
    private static int collectId(BackendStandIn b, JsonObject entry) {
        if (!entry.has("collect_id")) {
            int max = 15500;
            for (JsonElement e : b.kept("favourites")) {
                if (e.getAsJsonObject().has("collect_id")) {
                    max = Math.max(max, e.getAsJsonObject().get("collect_id").getAsInt());
                }
            }
            entry.addProperty("collect_id", max + 1);
        }
        return entry.get("collect_id").getAsInt();
    }

    private static Object batchDelete(BackendStandIn b, BackendStandIn.Request r, String kind) {
        JsonObject user = Routes.user(b, r);
        if (user == null) {
            return dead();
        }
        return remove(b.kept("favourites"), userId(user), kind, split(r.param("ids")), "collect_id");
    }

    /** Sorts rows by the code pairs of DataUtils.initSecondHandSort (sc: at time, tp total, ap unit price, a area, rp rent, ohn homes on sale; st: a or d). */
    private static JsonArray sort(JsonArray rows, String sc, String st) {
        if (sc == null || sc.isEmpty() || st == null || st.isEmpty()) {
            return rows;
        }
        String field;
        switch (sc) {
            case "at":
                field = "time";
                break;
            case "tp":
                field = "total_price";
                break;
            case "ap":
                field = "average_price";
                break;
            case "a":
                field = "housing_area";
                break;
            case "rp":
                field = "rental_price";
                break;
            case "ohn":
                field = "sell_num";
                break;
            default:
                return rows;
        }
        final String by = field;
        List<JsonObject> list = all(rows);
        Comparator<JsonObject> c = "time".equals(by)
                ? Comparator.comparing(o -> string(o, by))
                : Comparator.comparingDouble(o -> o.has(by) ? o.get(by).getAsDouble() : 0);
        list.sort(st.startsWith("d") ? c.reversed() : c);
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    // ---- needs ----

    private static Object demands(BackendStandIn b, BackendStandIn.Request r, int type) {
        JsonObject user = Routes.user(b, r);
        if (user == null) {
            return dead();
        }
        JsonArray out = new JsonArray();
        for (JsonObject d : newestFirst(mine(b.array("demands"), userId(user)), "add_time")) {
            if (d.get("demand_type").getAsInt() != type) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.add("id", d.get("id"));
            JsonObject district = district(b, d.get("district_id").getAsInt(), d.get("city_id").getAsInt());
            o.addProperty("district_name", district == null ? "" : district.get("district_name").getAsString());
            o.addProperty("plate_name", plateName(district, d.get("plate_id").getAsInt()));
            o.add("budget_min", d.get("budget_min"));
            o.add("budget_max", d.get("budget_max"));
            o.add("house_type", d.get("house_type"));
            o.add("add_time", d.get("add_time"));
            out.add(o);
        }
        return page(out, r);
    }

    private static JsonObject ranges(BackendStandIn b, String name) {
        JsonObject out = new JsonObject();
        out.add("list", b.object("ranges").get(name).deepCopy());
        return out;
    }

    private static JsonObject district(BackendStandIn b, int id, int city) {
        for (JsonElement e : Routes.byCity(b.array("districts"), city)) {
            if (e.getAsJsonObject().get("district_id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String plateName(JsonObject district, int plate) {
        if (district != null) {
            for (JsonElement p : district.getAsJsonArray("plates")) {
                if (p.getAsJsonObject().get("plate_id").getAsInt() == plate) {
                    return p.getAsJsonObject().get("plate_name").getAsString();
                }
            }
        }
        return "";
    }

    // ---- entrusts ----

    private static Object entrusts(BackendStandIn b, BackendStandIn.Request r, int type) {
        JsonObject user = Routes.user(b, r);
        if (user == null) {
            return dead();
        }
        JsonArray out = new JsonArray();
        for (JsonObject e : newestFirst(mine(b.array("entrusts"), userId(user)), "add_time")) {
            if (e.get("entrust_type").getAsInt() != type) {
                continue;
            }
            JsonObject o = new JsonObject();
            for (String k : Arrays.asList("id", "neighbourhood_name", "building_no", "room_no", "expect_price", "expected_rent", "status", "entrust_type", "add_time")) {
                o.add(k, e.get(k));
            }
            JsonObject house = house(b, e);
            if (house != null) {
                JsonObject h = new JsonObject();
                h.add("main_pic", house.get("main_pic"));
                h.addProperty("status", houseStatus(e, house));
                o.add("ext_param1", h);
                o.add("ext_param10", e.get("off_shelf"));
            }
            out.add(o);
        }
        return out;
    }

    private static Object entrust(BackendStandIn b, BackendStandIn.Request r, int type) {
        if (Routes.user(b, r) == null) {
            return dead();
        }
        JsonObject e = ownEntrust(b, r, r.intParam("id", 0));
        if (e == null || e.get("entrust_type").getAsInt() != type) {
            return new BackendStandIn.Answer(404, "没有此委托", null);
        }
        JsonObject out = new JsonObject();
        for (String k : Arrays.asList("id", "house_sn", "expect_price", "expected_rent", "see_time_type", "other_see_time", "status", "entrust_type")) {
            if (e.has(k)) {
                out.add(k, e.get(k));
            }
        }
        JsonObject house = house(b, e);
        if (house != null) {
            JsonObject h = houseRow(house);
            h.addProperty("status", houseStatus(e, house));
            h.add("own_evaluation", e.get("own_evaluation"));
            String kind = e.get("house_kind").getAsString();
            int id = house.get("id").getAsInt();
            h.addProperty("view_num", count(b.kept("history"), kind, id));
            h.addProperty("collect_num", count(b.kept("favourites"), kind, id));
            h.add("im_num", e.get("im_num"));
            h.addProperty("see_num", seen(b, type, id));
            out.add("ext_param1", h);
        }
        out.addProperty("ext_param2", e.has("rented") && e.get("rented").getAsBoolean());
        out.add("ext_param3", e.has("records") ? e.get("records") : new JsonArray());
        out.add("ext_param4", e.has("tags") ? e.get("tags") : new JsonArray());
        if (e.has("agent_id")) {
            out.add(type == 2 ? "ext_param5" : "ext_param6", Routes.byId(b.array("agents"), e.get("agent_id").getAsInt()));
        }
        out.addProperty("ext_param7", e.has("edit_describe") && e.get("edit_describe").getAsBoolean());
        out.addProperty("ext_param8", e.has("edit_price") && e.get("edit_price").getAsBoolean());
        if (e.has("media")) {
            out.add("ext_param9", e.get("media"));
        }
        out.add("ext_param10", e.has("off_shelf") ? e.get("off_shelf") : null);
        return out;
    }

    private interface Change {
        void apply(JsonObject entrust, JsonObject in);
    }

    private static Object change(BackendStandIn b, BackendStandIn.Request r, Change change) {
        if (Routes.user(b, r) == null) {
            return dead();
        }
        JsonObject in = body(r);
        JsonObject e = ownEntrust(b, r, in.get("id").getAsInt());
        if (e == null) {
            return 0;
        }
        change.apply(e, in);
        return 1;
    }

    /** The entrust of the logged-in user with the id, or null. */
    private static JsonObject ownEntrust(BackendStandIn b, BackendStandIn.Request r, int id) {
        JsonObject user = Routes.user(b, r);
        if (user == null) {
            return null;
        }
        for (JsonObject e : mine(b.array("entrusts"), userId(user))) {
            if (e.get("id").getAsInt() == id) {
                return e;
            }
        }
        return null;
    }

    private static JsonObject bySn(BackendStandIn b, String sn) {
        for (JsonObject e : all(b.array("entrusts"))) {
            if (e.has("house_sn") && e.get("house_sn").getAsString().equals(sn)) {
                return e;
            }
        }
        return null;
    }

    /** The listed home or rental of an entrust, or null while it is not listed. */
    private static JsonObject house(BackendStandIn b, JsonObject e) {
        if (!e.has("house_id")) {
            return null;
        }
        return Routes.byId(b.array("house".equals(e.get("house_kind").getAsString()) ? "homes" : "rentals"), e.get("house_id").getAsInt());
    }

    /** 1 on the market, 2 once taking it off has gone through. */
    private static int houseStatus(JsonObject e, JsonObject house) {
        return e.has("off_shelf") && e.get("off_shelf").getAsInt() == 2 ? 2 : house.has("status") ? house.get("status").getAsInt() : 1;
    }

    /** The other homes (or rentals) of the entrusted listing's city, by total price (rent). */
    private static List<JsonObject> sameCity(BackendStandIn b, JsonObject e, JsonObject house) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement x : Routes.byCity(b.array("house".equals(e.get("house_kind").getAsString()) ? "homes" : "rentals"), house.get("city_id").getAsInt())) {
            if (x.getAsJsonObject().get("id").getAsInt() != house.get("id").getAsInt()) {
                out.add(x.getAsJsonObject());
            }
        }
        String price = house.has("total_price") ? "total_price" : "rental_price";
        out.sort(Comparator.comparingDouble(o -> o.get(price).getAsDouble()));
        return out;
    }

    private static double average(List<JsonObject> homes) {
        double sum = 0;
        for (JsonObject o : homes) {
            sum += o.get("average_price").getAsDouble();
        }
        return Math.round(sum / homes.size());
    }

    // ---- viewings and comments ----

    /** How many times the user has viewed with this agent up to this record. */
    private static int timesSeen(BackendStandIn b, JsonObject v) {
        int n = 0;
        for (JsonObject o : all(b.array("viewings"))) {
            if (o.get("user").getAsInt() == v.get("user").getAsInt() && o.get("agent_id").getAsInt() == v.get("agent_id").getAsInt()
                    && o.get("add_time").getAsString().compareTo(v.get("add_time").getAsString()) <= 0) {
                n++;
            }
        }
        return n;
    }

    /** How many viewings took in the home (see type 1) or rental (2). */
    private static int seen(BackendStandIn b, int seeType, int houseId) {
        int n = 0;
        for (JsonObject v : all(b.array("viewings"))) {
            for (JsonElement e : v.getAsJsonArray("list")) {
                JsonObject item = e.getAsJsonObject();
                n += item.get("see_type").getAsInt() == seeType && item.get("house_id").getAsInt() == houseId ? 1 : 0;
            }
        }
        return n;
    }

    private static boolean commented(BackendStandIn b, int type, int sn) {
        for (JsonObject c : all(b.kept("comments"))) {
            if (c.get("type").getAsInt() == type && c.get("sn").getAsInt() == sn) {
                return true;
            }
        }
        return false;
    }

    // ---- helpers ----

    private static int userId(JsonObject user) {
        return user.getAsJsonObject("detail").get("id").getAsInt();
    }

    private static List<JsonObject> all(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static List<JsonObject> mine(JsonArray array, int user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(array)) {
            if (o.has("user") && o.get("user").getAsInt() == user) {
                out.add(o);
            }
        }
        return out;
    }

    private static boolean owned(JsonArray array, int user, int id) {
        for (JsonObject o : mine(array, user)) {
            if (o.get("id").getAsInt() == id) {
                return true;
            }
        }
        return false;
    }

    /** Newest first; entries of the same second (the stand-in's clock) keep the later added first. */
    private static List<JsonObject> newestFirst(List<JsonObject> list, String field) {
        Collections.reverse(list);
        list.sort(Comparator.comparing((JsonObject o) -> string(o, field)).reversed());
        return list;
    }

    private static String string(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int count(JsonArray store, String kind, int id) {
        int n = 0;
        for (JsonObject o : all(store)) {
            n += kind.equals(string(o, "kind")) && o.get("id").getAsInt() == id ? 1 : 0;
        }
        return n;
    }

    private static int inEstate(JsonArray items, int estate) {
        int n = 0;
        for (JsonObject o : all(items)) {
            n += o.has("neighbourhood_id") && o.get("neighbourhood_id").getAsInt() == estate ? 1 : 0;
        }
        return n;
    }

    /** Removes the user's entries (of the kind, when given) whose field is among the ids (all of them when ids is null). */
    private static int remove(JsonArray store, int user, String kind, Set<String> ids, String field) {
        int removed = 0;
        for (Iterator<JsonElement> it = store.iterator(); it.hasNext(); ) {
            JsonObject o = it.next().getAsJsonObject();
            if (o.get("user").getAsInt() == user && (kind == null || kind.equals(string(o, "kind")))
                    && (ids == null || ids.contains(string(o, field)))) {
                it.remove();
                removed++;
            }
        }
        return removed;
    }

    private static Set<String> split(String ids) {
        Set<String> out = new HashSet<>();
        if (ids != null) {
            for (String s : ids.split(",")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }

    private static JsonArray page(JsonArray rows, BackendStandIn.Request r) {
        return pageBy(rows, r.intParam("page", 1), r.intParam("pagesize", 10));
    }

    private static JsonArray pageBy(JsonArray rows, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = (Math.max(page, 1) - 1) * size; i < rows.size() && i < Math.max(page, 1) * size; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    private static int nextId(JsonArray items, int first) {
        int max = first - 1;
        for (JsonObject o : all(items)) {
            max = Math.max(max, o.get("id").getAsInt());
        }
        return max + 1;
    }

    /** The posted body: the app writes JSON with bare keys, and sometimes a bare or empty value (other:}). */
    private static JsonObject body(BackendStandIn.Request r) {
        String text = r.body == null ? "" : r.body.trim();
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return JsonParser.parseString(text.replaceAll(":\\s*(?=[,}])", ":\"\"")).getAsJsonObject();
        }
    }

}
