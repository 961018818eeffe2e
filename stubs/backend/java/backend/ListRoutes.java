package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;

/**
 * The backend stand-in's paths for the list screens of resale homes, rentals, estates and brokers, their filters, search and saved searches.
 * A filter arrives as p=key*id,id||key*id (a typed range as key*min,max|1); the keys are the "val" of the groups the *Filter paths send,
 * and the area comes as aid*district||pid*plate (0 = any). A list answers page (1 on), pagesize (10), sort sc/st (a|d) and free text s.
 */
final class ListRoutes {

    private ListRoutes() {
    }

    /** The year that house ages are counted to. */
    private static final int YEAR = 2026;

    static void register(final BackendStandIn b) {
        // districts with their plates, as the area pickers read them
        b.route("/api/vareas/getlist", r -> areas(b, r, p(r)));

        // resale homes
        b.route("/api/handhouse/HouseFilter", r -> {
            Map<String, String> p = p(r);
            JsonObject out = new JsonObject();
            out.add("AreaList", areas(b, r, p));
            out.add("TotalList", group("tp", "总价", 1, p, "不限", "200万以下", "200-300万", "300-500万", "500-800万", "800万以上"));
            out.add("HouseTypeList", group("ht", "户型", 1, p, "不限", "一室", "二室", "三室", "四室", "五室及以上"));
            JsonObject more = new JsonObject();
            more.add("housing_area", group("ar", "面积", 2, p, null, "50㎡以下", "50-70㎡", "70-90㎡", "90-120㎡", "120-150㎡", "150㎡以上"));
            more.add("orientation", group("or", "朝向", 3, p, null, "东", "南", "西", "北", "南北"));
            more.add("house_tags", group("tg", "特色", 4, p, null, "满五唯一", "满二", "近地铁", "随时看房"));
            more.add("floor", group("fl", "楼层", 5, p, null, "低层", "中层", "高层"));
            more.add("decoration", group("dc", "装修", 6, p, null, "简装", "毛坯", "精装"));
            out.add("MoreList", more);
            return out;
        });
        b.route("/api/handhouse/Search_2", r -> {
            Map<String, String> p = p(r);
            JsonArray found = filter(Routes.byCity(b.array("homes"), Routes.city(r)), homeRules(b, p, r, "total_price", new double[]{0, 200, 300, 500, 800}, new String[]{"满五唯一", "满二", "近地铁", "随时看房"}));
            sort(found, r, "at", "add_time", "cn", "collect_num", "tp", "total_price", "ap", "average_price", "a", "housing_area", "ha", "build_year");
            JsonObject out = new JsonObject();
            out.add("DbListData", page(found, r));
            // the estate whose name was searched heads the list with its figures and agent
            JsonObject estate = estateNamed(b, r);
            if (estate != null) {
                JsonObject info = estateRow(b, estate);
                info.addProperty("region", estate.get("district_name").getAsString());
                info.addProperty("near_subway_station", estate.get("near_subway_name").getAsString());
                JsonObject agent = Routes.byId(b.array("agents"), estate.get("agent_id").getAsInt());
                if (agent != null) {
                    agent = agent.deepCopy();
                    agent.addProperty("ext_param2", count(b.kept("history"), e -> e.get("kind").getAsString().equals("estate") && e.get("id").getAsInt() == estate.get("id").getAsInt()));
                    agent.addProperty("ext_param4", agent.get("deal_num").getAsInt());
                    info.add("ext_param3", agent);
                }
                out.add("Neinffo", info);
            }
            return out;
        });
        b.route("/api/HandHouse/FirstPageRecommend", r -> recommend(b, r, "homes", "house"));

        // rentals
        b.route("/api/rental/HouseFilter", r -> {
            Map<String, String> p = p(r);
            JsonObject out = new JsonObject();
            out.add("AreaList", areas(b, r, p));
            out.add("TotalList", group("rp", "租金", 1, p, "不限", "3000元以下", "3000-5000元", "5000-8000元", "8000-12000元", "12000元以上"));
            out.add("HouseTypeList", group("ht", "户型", 1, p, "不限", "一室", "二室", "三室", "四室", "五室及以上"));
            JsonObject more = new JsonObject();
            more.add("housing_area", group("ar", "面积", 2, p, null, "50㎡以下", "50-70㎡", "70-90㎡", "90-120㎡", "120-150㎡", "150㎡以上"));
            more.add("orientation", group("or", "朝向", 3, p, null, "东", "南", "西", "北", "南北"));
            more.add("house_tags", group("tg", "特色", 4, p, null, "精装", "近地铁", "随时看房"));
            more.add("floor", group("fl", "楼层", 5, p, null, "低层", "中层", "高层"));
            more.add("decoration", group("dc", "装修", 6, p, null, "简装", "毛坯", "精装"));
            more.add("household", group("rt", "方式", 7, p, null, "整租", "合租"));
            more.add("fee", group("pn", "付款", 8, p, null, "月付", "季付", "年付"));
            more.add("bill", group("bi", "费用", 9, p, null, "包物业费", "不包物业费"));
            out.add("MoreList", more);
            return out;
        });
        b.route("/api/rental/Search", r -> {
            Map<String, String> p = p(r);
            List<Predicate<JsonObject>> rules = homeRules(b, p, r, "rental_price", new double[]{0, 3000, 5000, 8000, 12000}, new String[]{"精装", "近地铁", "随时看房"});
            rules.add(ids(p, "rt", e -> e.get("rent_type").getAsInt()));
            int[] pay = {0, 1, 3, 12};
            rules.add(ids(p, "pn", e -> indexOf(pay, e.get("pay_num").getAsInt())));
            rules.add(ids(p, "bi", e -> e.get("bill_included").getAsInt()));
            JsonArray found = filter(Routes.byCity(b.array("rentals"), Routes.city(r)), rules);
            sort(found, r, "at", "add_time", "rp", "rental_price", "a", "housing_area");
            return page(found, r);
        });
        b.route("/api/Rental/FirstPageRecommend", r -> {
            Object found = recommend(b, r, "rentals", "rental");
            return found instanceof JsonArray ? Routes.list((JsonArray) found) : found;
        });

        // estates
        b.route("/api/Neighbourhood/NeighbourhoodFilter", r -> {
            Map<String, String> p = p(r);
            JsonObject out = new JsonObject();
            out.add("AreaList", areas(b, r, p));
            out.add("AverageList", group("ap", "均价", 1, p, "不限", "3万以下", "3-5万", "5-8万", "8-10万", "10万以上"));
            out.add("HouseAgeList", group("ag", "房龄", 1, p, "不限", "5年以内", "5-10年", "10-20年", "20年以上"));
            JsonObject type = group("tt", "类型", 1, p, "不限", "普通住宅", "公寓", "别墅", "新里洋房");
            out.add("HouseTypeList", type);
            return out;
        });
        b.route("/api/Neighbourhood/Search", r -> {
            Map<String, String> p = p(r);
            List<Predicate<JsonObject>> rules = new ArrayList<>();
            rules.add(area(p));
            rules.add(ids(p, "ap", e -> bucket(e.get("average_price").getAsDouble(), 0, 30000, 50000, 80000, 100000)));
            rules.add(ids(p, "ag", e -> bucket(YEAR - e.get("build_begin_year").getAsInt(), 0, 5, 10, 20)));
            int[] types = {0, 8, 3, 10, 2};
            rules.add(ids(p, "tt", e -> indexOf(types, e.get("housing_type_id").getAsInt())));
            rules.add(text(r.param("s"), "neighbourhood_name", "district_name", "plate_name"));
            JsonArray rows = new JsonArray();
            for (JsonElement e : Routes.byCity(b.array("estates"), Routes.city(r))) {
                rows.add(estateRow(b, e.getAsJsonObject()));
            }
            JsonArray found = filter(rows, rules);
            sort(found, r, "ap", "average_price", "ohn", "sell_num");
            return page(found, r);
        });
        // the estates whose name holds the typed text (search suggestions)
        b.route("/api/Neighbourhood/GetNeighbourhoodsByNameAndBieming", r -> {
            String name = r.param("neighbourhoodname");
            JsonArray out = new JsonArray();
            for (JsonElement e : Routes.byCity(b.array("estates"), Routes.city(r))) {
                JsonObject o = e.getAsJsonObject();
                if (name != null && !name.trim().isEmpty() && o.get("neighbourhood_name").getAsString().contains(name.trim())) {
                    JsonObject s = new JsonObject();
                    s.add("id", o.get("id"));
                    s.add("name", o.get("neighbourhood_name"));
                    out.add(s);
                }
            }
            return out;
        });

        // brokers
        b.route("/api/Agent/AgentFilter", r -> {
            Map<String, String> p = p(r);
            JsonObject out = new JsonObject();
            out.add("AreaList", areas(b, r, p));
            out.add("CommentRange", group("cr", "好评率", 1, p, "不限", "95%以上", "90%以上", "80%以上"));
            out.add("YearRange", group("yr", "从业年限", 1, p, "不限", "3年以下", "3-5年", "5年以上"));
            out.add("MajorRange", group("mr", "专业类型", 1, p, "不限", "二手房", "租赁", "新房"));
            return out;
        });
        b.route("/api/Agent/Search", r -> {
            Map<String, String> p = p(r);
            List<Predicate<JsonObject>> rules = new ArrayList<>();
            rules.add(area(p));
            int[] least = {0, 95, 90, 80};
            rules.add(e -> !p.containsKey("cr") || any(p.get("cr"), id -> id > 0 && id < least.length && e.get("praise_rate").getAsInt() >= least[id]));
            rules.add(ids(p, "yr", e -> bucket(e.get("work_years").getAsInt(), 0, 3, 5.5)));
            rules.add(ids(p, "mr", e -> e.get("major").getAsInt()));
            rules.add(text(r.param("s"), "agent_name", "store_name"));
            JsonArray found = filter(Routes.byCity(b.array("agents"), Routes.city(r)), rules);
            sort(found, r, "pr", "praise_rate", "jt", "work_years", "dn", "deal_num");
            return page(found, r);
        });

        // saved searches of the logged-in user, by list type (1 resale, 2 rentals, 3 estates)
        b.route("/api/savesearch/add", r -> {
            JsonObject user = Routes.user(b, r);
            if (user == null) {
                return new BackendStandIn.Answer(205, "登录已过期", null);
            }
            JsonObject body = JsonParser.parseString(r.body).getAsJsonObject();
            JsonArray kept = b.kept("savesearch");
            int id = 1;
            for (JsonElement e : kept) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
            }
            JsonObject s = new JsonObject();
            s.add("user", user.getAsJsonObject("detail").get("id"));
            s.addProperty("id", id);
            s.addProperty("type", body.get("type").getAsInt());
            s.addProperty("p", body.has("search_param") ? body.get("search_param").getAsString() : "");
            s.addProperty("title", body.has("search_txt") ? body.get("search_txt").getAsString() : "");
            s.addProperty("time", Routes.now());
            kept.add(s);
            return id;
        });
        b.route("/api/savesearch/getlist", r -> {
            JsonObject user = Routes.user(b, r);
            if (user == null) {
                return new BackendStandIn.Answer(205, "登录已过期", null);
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : b.kept("savesearch")) {
                JsonObject s = e.getAsJsonObject();
                if (mine(user, s) && (r.param("type") == null || s.get("type").getAsInt() == r.intParam("type", 0))) {
                    JsonObject row = s.deepCopy();
                    row.add("search_txt", s.get("title"));
                    row.add("search_param", s.get("p"));
                    out.add(row);
                }
            }
            return Routes.list(out);
        });
        b.route("/api/savesearch/delete", r -> {
            JsonObject user = Routes.user(b, r);
            if (user == null) {
                return new BackendStandIn.Answer(205, "登录已过期", null);
            }
            int id = JsonParser.parseString(r.body).getAsJsonObject().get("id").getAsInt();
            JsonArray kept = b.kept("savesearch");
            for (int i = 0; i < kept.size(); i++) {
                JsonObject s = kept.get(i).getAsJsonObject();
                if (mine(user, s) && s.get("id").getAsInt() == id) {
                    kept.remove(i);
                    return 1;
                }
            }
            return 0;
        });
    }

    private static boolean mine(JsonObject user, JsonObject entry) {
        return entry.get("user").getAsInt() == user.getAsJsonObject("detail").get("id").getAsInt();
    }

    /** The groups of the p parameter: key -> "id,id" (a typed range keeps its "|1"). */
    static Map<String, String> p(BackendStandIn.Request r) {
        Map<String, String> out = new LinkedHashMap<>();
        String p = r.param("p");
        if (p == null) {
            return out;
        }
        for (String g : p.split("\\|\\|")) {
            int star = g.indexOf('*');
            if (star > 0) {
                out.put(g.substring(0, star).trim(), g.substring(star + 1).trim());
            }
        }
        return out;
    }

    private static int pid(Map<String, String> p, String key) {
        try {
            return p.containsKey(key) ? Integer.parseInt(p.get(key).split(",")[0].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The city's districts, each with "不限" and its plates; ck marks the district and plate that p names. */
    private static JsonArray areas(BackendStandIn b, BackendStandIn.Request r, Map<String, String> p) {
        int aid = pid(p, "aid");
        int pid = pid(p, "pid");
        JsonArray out = new JsonArray();
        out.add(district(0, "不限", aid == 0 && p.containsKey("aid")));
        for (JsonElement e : Routes.byCity(b.array("districts"), Routes.city(r))) {
            JsonObject d = e.getAsJsonObject();
            int id = d.get("district_id").getAsInt();
            JsonObject o = district(id, d.get("district_name").getAsString(), id == aid);
            JsonArray plates = o.getAsJsonArray("list");
            plates.get(0).getAsJsonObject().addProperty("ck", id == aid && pid == 0);
            for (JsonElement q : d.getAsJsonArray("plates")) {
                JsonObject plate = new JsonObject();
                plate.add("plate_id", q.getAsJsonObject().get("plate_id"));
                plate.add("plate_name", q.getAsJsonObject().get("plate_name"));
                plate.addProperty("ck", id == aid && q.getAsJsonObject().get("plate_id").getAsInt() == pid);
                plates.add(plate);
            }
            out.add(o);
        }
        return out;
    }

    private static JsonObject district(int id, String name, boolean ck) {
        JsonObject o = new JsonObject();
        o.addProperty("district_id", id);
        o.addProperty("district_name", name);
        o.addProperty("ck", ck);
        JsonArray list = new JsonArray();
        JsonObject any = new JsonObject();
        any.addProperty("plate_id", 0);
        any.addProperty("plate_name", "不限");
        any.addProperty("ck", false);
        list.add(any);
        o.add("list", list);
        return o;
    }

    /** A filter group {val, title, type, list:[{id, name, ck}]}; with a first name, that one ("不限") has id 0. */
    private static JsonObject group(String val, String title, int type, Map<String, String> p, String first, String... names) {
        JsonObject o = new JsonObject();
        o.addProperty("val", val);
        o.addProperty("title", title);
        o.addProperty("type", type);
        Set<Integer> chosen = new HashSet<>();
        if (p.containsKey(val) && !p.get(val).contains("|")) {
            for (String id : p.get(val).split(",")) {
                try {
                    chosen.add(Integer.parseInt(id.trim()));
                } catch (NumberFormatException ignored) {
                    // not an id
                }
            }
        }
        JsonArray list = new JsonArray();
        if (first != null) {
            list.add(option(0, first, chosen.isEmpty()));
        }
        for (int i = 0; i < names.length; i++) {
            list.add(option(i + 1, names[i], chosen.contains(i + 1)));
        }
        o.add("list", list);
        return o;
    }

    private static JsonObject option(int id, String name, boolean ck) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("ck", ck);
        return o;
    }

    /** The rules that resale homes and rentals share: area, price (buckets or a typed range), rooms, area size, orientation, tags, floor, decoration, video, text. */
    private static List<Predicate<JsonObject>> homeRules(BackendStandIn b, Map<String, String> p, BackendStandIn.Request r, String priceField, double[] bounds, String[] tags) {
        List<Predicate<JsonObject>> rules = new ArrayList<>();
        String priceKey = priceField.equals("total_price") ? "tp" : "rp";
        rules.add(area(p));
        String price = p.get(priceKey);
        if (price != null && price.endsWith("|1")) {
            String[] range = price.substring(0, price.length() - 2).split(",");
            double min = number(range[0]);
            double max = range.length > 1 ? number(range[1]) : 0;
            rules.add(e -> {
                double v = e.get(priceField).getAsDouble();
                return v >= min && (max <= 0 || v <= max);
            });
        } else {
            rules.add(ids(p, priceKey, e -> bucket(e.get(priceField).getAsDouble(), bounds)));
        }
        rules.add(ids(p, "ht", e -> Math.min(5, rooms(e.get("house_type").getAsString()))));
        rules.add(ids(p, "ar", e -> bucket(e.get("housing_area").getAsDouble(), 0, 50, 70, 90, 120, 150)));
        rules.add(ids(p, "or", e -> e.get("orientation").getAsInt()));
        rules.add(e -> !p.containsKey("tg") || any(p.get("tg"), id -> id > 0 && id <= tags.length && hasTag(e, tags[id - 1])));
        rules.add(ids(p, "fl", e -> e.get("floor_type").getAsInt()));
        rules.add(ids(p, "dc", e -> e.get("decoration").getAsInt()));
        String vr = r.param("IslittleVR");
        if (vr != null && !vr.isEmpty()) {
            rules.add(e -> String.valueOf(e.get("ext_islittleVR").getAsInt()).equals(vr));
        }
        // the text is also an estate's address when the list opens from the estate's detail
        Predicate<JsonObject> named = text(r.param("s"), "name", "neighbourhood_name", "region");
        Predicate<JsonObject> address = text(r.param("s"), "addr");
        rules.add(e -> {
            JsonObject estate = Routes.byId(b.array("estates"), e.get("neighbourhood_id").getAsInt());
            return named.test(e) || estate != null && estate.has("addr") && address.test(estate);
        });
        return rules;
    }

    private static Predicate<JsonObject> area(Map<String, String> p) {
        int aid = pid(p, "aid");
        int pid = pid(p, "pid");
        return e -> (aid == 0 || e.get("district_id").getAsInt() == aid) && (pid == 0 || e.get("plate_id").getAsInt() == pid);
    }

    /** Items whose value (an id) is among the group's ids; a group that is absent or "0" lets all through. */
    private static Predicate<JsonObject> ids(Map<String, String> p, String key, java.util.function.ToIntFunction<JsonObject> value) {
        return e -> !p.containsKey(key) || p.get(key).matches("[0,\\s]*") || any(p.get(key), id -> id == value.applyAsInt(e));
    }

    private static boolean any(String ids, java.util.function.IntPredicate test) {
        for (String id : ids.split(",")) {
            try {
                if (test.test(Integer.parseInt(id.trim()))) {
                    return true;
                }
            } catch (NumberFormatException ignored) {
                // not an id
            }
        }
        return false;
    }

    /** Items whose named fields hold the text; no text lets all through. */
    private static Predicate<JsonObject> text(String s, String... fields) {
        return e -> {
            if (s == null || s.trim().isEmpty()) {
                return true;
            }
            for (String f : fields) {
                JsonElement v = e.get(f);
                if (v != null && v.isJsonPrimitive() && v.getAsString().contains(s.trim())) {
                    return true;
                }
            }
            return false;
        };
    }

    /** 1 for a value under bounds[1], 2 under bounds[2], ..., bounds.length at or over the last bound. */
    private static int bucket(double v, double... bounds) {
        for (int i = 1; i < bounds.length; i++) {
            if (v < bounds[i]) {
                return i;
            }
        }
        return bounds.length;
    }

    private static int indexOf(int[] values, int v) {
        for (int i = 1; i < values.length; i++) {
            if (values[i] == v) {
                return i;
            }
        }
        return -1;
    }

    private static int rooms(String houseType) {
        int i = houseType.indexOf('室');
        try {
            return i > 0 ? Integer.parseInt(houseType.substring(0, i)) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean hasTag(JsonObject e, String tag) {
        JsonElement tags = e.get("ext_param1");
        if (tags != null && tags.isJsonArray()) {
            for (JsonElement t : tags.getAsJsonArray()) {
                if (t.getAsJsonObject().get("tag_name").getAsString().equals(tag)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonArray filter(JsonArray all, List<Predicate<JsonObject>> rules) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            boolean ok = true;
            for (Predicate<JsonObject> rule : rules) {
                ok &= rule.test(e.getAsJsonObject());
            }
            if (ok) {
                out.add(e);
            }
        }
        return out;
    }

    private static int count(JsonArray all, Predicate<JsonObject> test) {
        int n = 0;
        for (JsonElement e : all) {
            if (test.test(e.getAsJsonObject())) {
                n++;
            }
        }
        return n;
    }

    /** Sorts in place by sc (pairs of sort code and field), ascending for st=a, descending for st=d; no sc keeps the data's order. */
    private static void sort(JsonArray items, BackendStandIn.Request r, String... codes) {
        String sc = r.param("sc");
        for (int i = 0; sc != null && i < codes.length; i += 2) {
            if (codes[i].equalsIgnoreCase(sc.trim())) {
                String field = codes[i + 1];
                List<JsonElement> list = new ArrayList<>();
                items.forEach(list::add);
                Comparator<JsonElement> by = field.equals("add_time")
                        ? Comparator.comparing(e -> e.getAsJsonObject().get(field).getAsString())
                        : Comparator.comparingDouble((ToDoubleFunction<JsonElement>) e -> e.getAsJsonObject().get(field).getAsDouble());
                // a house's age runs against its build year
                boolean desc = "d".equalsIgnoreCase(r.param("st")) != field.equals("build_year");
                list.sort(desc ? by.reversed() : by);
                for (int j = 0; j < list.size(); j++) {
                    items.set(j, list.get(j));
                }
                return;
            }
        }
    }

    /** The page (page, pagesize) of the items as {List, Count}, Count being all items found. */
    private static JsonObject page(JsonArray items, BackendStandIn.Request r) {
        int page = Math.max(1, r.intParam("page", 1));
        int size = Math.max(1, r.intParam("pagesize", 10));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
            out.add(items.get(i));
        }
        JsonObject o = Routes.list(out);
        o.addProperty("Count", items.size());
        return o;
    }

    /** An estate as the lists read it, with its district and plate names and its homes and rentals on offer counted. */
    private static JsonObject estateRow(BackendStandIn b, JsonObject estate) {
        JsonObject o = estate.deepCopy();
        int id = estate.get("id").getAsInt();
        o.addProperty("sell_num", count(b.array("homes"), e -> e.get("neighbourhood_id").getAsInt() == id));
        o.addProperty("rent_num", count(b.array("rentals"), e -> e.get("neighbourhood_id").getAsInt() == id));
        return o;
    }

    /** The city's estate whose name is the searched text, or null. */
    private static JsonObject estateNamed(BackendStandIn b, BackendStandIn.Request r) {
        String s = r.param("s");
        for (JsonElement e : Routes.byCity(b.array("estates"), Routes.city(r))) {
            if (s != null && e.getAsJsonObject().get("neighbourhood_name").getAsString().equals(s.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The logged-in user's picks (total, 3 by default): the city's items in the districts of what they browsed (history of the kind),
     * not yet browsed, newest first; without a history the city's newest.
     */
    private static Object recommend(BackendStandIn b, BackendStandIn.Request r, String data, String kind) {
        JsonObject user = Routes.user(b, r);
        if (user == null) {
            return new BackendStandIn.Answer(205, "登录已过期", null);
        }
        int me = user.getAsJsonObject("detail").get("id").getAsInt();
        JsonArray all = Routes.byCity(b.array(data), Routes.city(r));
        Set<Integer> seen = new HashSet<>();
        Set<Integer> districts = new HashSet<>();
        for (JsonElement e : b.kept("history")) {
            JsonObject h = e.getAsJsonObject();
            if (h.get("user").getAsInt() == me && h.get("kind").getAsString().equals(kind)) {
                JsonObject item = Routes.byId(all, h.get("id").getAsInt());
                if (item != null) {
                    seen.add(item.get("id").getAsInt());
                    districts.add(item.get("district_id").getAsInt());
                }
            }
        }
        List<Predicate<JsonObject>> rules = new ArrayList<>();
        rules.add(e -> !seen.contains(e.get("id").getAsInt()));
        rules.add(e -> districts.isEmpty() || districts.contains(e.get("district_id").getAsInt()));
        JsonArray found = filter(all, rules);
        List<JsonElement> list = new ArrayList<>();
        found.forEach(list::add);
        list.sort(Comparator.comparing((JsonElement e) -> e.getAsJsonObject().get("add_time").getAsString()).reversed());
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(list.size(), r.intParam("total", 3)); i++) {
            out.add(list.get(i));
        }
        return out;
    }
}
