package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Locale;

/** The backend stand-in's paths for the detail screens of homes, rentals, estates, brokers and commercial listings, and what a user does on them. */
final class DetailRoutes {

    private static final String DEAD = "登录已过期";
    private static final int AGENTS_PAGE = 3;

    private DetailRoutes() {
    }

    static void register(final BackendStandIn b) {
        // the details: the item of the id, with its estate, its broker (the user's bound one when there is one
        // in the item's city), the user's favourite flag; opening one while logged in records it in the history.
        // The commercial sale and lease rows (business_homes, business_rentals) open here too, as "business";
        // a field an item lacks is left out, and a price never changed is its original one
        b.route("/api/HandHouse/detail", r -> {
            String kind = "house";
            JsonObject home = Routes.byId(b.array("homes"), r.intParam("id", 0));
            if (home == null) {
                kind = "business";
                home = Routes.byId(b.array("business_homes"), r.intParam("id", 0));
            }
            if (home == null) {
                return new BackendStandIn.Answer(300, "房源不存在", null);
            }
            JsonObject user = Routes.user(b, r);
            visit(b, user, kind, home);
            JsonObject d = listing(b, home, user);
            d.addProperty("total_price", home.get("total_price").getAsDouble());
            d.addProperty("original_price", home.get(home.has("original_price") ? "original_price" : "total_price").getAsDouble());
            d.addProperty("average_price", home.get("average_price").getAsInt());
            copy(d, home, "preferred_reference", "refer_monthly", "VR_url");
            d.addProperty("ext_param6", favourite(b, user, kind, home) ? 1 : 0);
            return d;
        });
        b.route("/api/Rental/detail", r -> {
            String kind = "rental";
            JsonObject rental = Routes.byId(b.array("rentals"), r.intParam("id", 0));
            if (rental == null) {
                kind = "business";
                rental = Routes.byId(b.array("business_rentals"), r.intParam("id", 0));
            }
            if (rental == null) {
                return new BackendStandIn.Answer(300, "房源不存在", null);
            }
            JsonObject user = Routes.user(b, r);
            visit(b, user, kind, rental);
            JsonObject d = listing(b, rental, user);
            d.addProperty("rental_price", rental.get("rental_price").getAsInt());
            copy(d, rental, "pledge_num", "pay_num", "MatchingSettings");
            // what the commercial lease screen reads besides: the rent a square metre, and the deposit
            d.addProperty("average_price", Math.round(rental.get("rental_price").getAsDouble() / rental.get("housing_area").getAsDouble()));
            if (rental.has("pledge_num")) {
                d.addProperty("preferred_reference", rental.get("rental_price").getAsInt() * rental.get("pledge_num").getAsInt());
            }
            d.addProperty("ext_param6", favourite(b, user, kind, rental) ? 1 : 0);
            return d;
        });
        b.route("/api/Neighbourhood/Detail", r -> {
            JsonObject estate = Routes.byId(b.array("estates"), r.intParam("id", 0));
            if (estate == null) {
                return new BackendStandIn.Answer(300, "小区不存在", null);
            }
            JsonObject user = Routes.user(b, r);
            visit(b, user, "estate", estate);
            JsonObject d = estateRow(b, estate);
            copy(d, estate, "neighbourhood_sn", "house_num", "cover_area", "green_rate", "parking_space_num", "build_company",
                    "property_company", "addr", "lat", "lng", "district_id", "plate_id", "housing_type_id", "has_720", "entrust_no",
                    "lsUrl", "xqUrl", "xzqUrl");
            copy(d, estate, "near_subway_name");
            d.add("ext_param8", pics(estate));
            copy(d, broker(b, estate, user), "ext_param1");
            d.addProperty("ext_param3", favourite(b, user, "estate", estate));
            d.add("ext_param6", Routes.list(rows(b, "homes", estate.get("id").getAsInt())));
            d.add("ext_param7", Routes.list(rows(b, "rentals", estate.get("id").getAsInt())));
            return d;
        });
        b.route("/api/Agent/Detail", r -> {
            JsonObject a = Routes.byId(b.array("agents"), r.intParam("id", 0));
            if (a == null) {
                return new BackendStandIn.Answer(300, "经纪人不存在", null);
            }
            JsonObject d = new JsonObject();
            copy(d, a, "id", "agent_name", "voip_no", "ext_no", "im_uuid", "job", "QualityCodeFile", "QualityCode",
                    "city_id", "join_time", "credential_no", "store_name", "education", "intro", "photo", "mobile");
            JsonArray plates = new JsonArray();
            for (JsonElement p : array(a, "major_plates")) {
                JsonObject o = new JsonObject();
                o.add("name", p);
                plates.add(o);
            }
            d.add("ext_param1", plates);
            d.add("ext_param3", array(a, "tags"));
            JsonArray comments = array(a, "comments");
            d.add("ext_param2", comments);
            int stars = 0;
            int good = 0;
            for (JsonElement c : comments) {
                int s = c.getAsJsonObject().get("stars").getAsInt();
                stars += s;
                good += s >= 4 ? 1 : 0;
            }
            d.addProperty("comment_num", comments.size());
            d.addProperty("avg_stars", comments.size() == 0 ? 0 : Math.round(stars * 10.0 / comments.size()) / 10.0);
            d.addProperty("praise_rate", comments.size() == 0 ? 0 : good * 100 / comments.size());
            return d;
        });

        // the blocks of the details
        BackendStandIn.Route agents = r -> {
            JsonObject item = r.param("nid") != null ? Routes.byId(b.array("estates"), r.intParam("nid", 0))
                    : Routes.byId(b.array(r.path.toLowerCase(Locale.ROOT).contains("/rental/") ? "rentals" : "homes"), r.intParam("hid", 0));
            int city = item == null ? Routes.city(r) : item.get("city_id").getAsInt();
            JsonArray others = new JsonArray();
            for (JsonElement e : Routes.byCity(b.array("agents"), city)) {
                if (e.getAsJsonObject().get("id").getAsInt() != r.intParam("aid", 0)) {
                    others.add(e);
                }
            }
            // a page is three of the city's other brokers, page 2 the next three, round the list: "换一批" asks for 1, 2, 3, 1 ...
            JsonArray out = new JsonArray();
            for (int i = 0; i < Math.min(AGENTS_PAGE, others.size()); i++) {
                int at = Math.floorMod((r.intParam("page", 1) - 1) * AGENTS_PAGE + i, others.size());
                out.add(agentRow(others.get(at).getAsJsonObject()));
            }
            return out;
        };
        b.route("/api/HandHouse/GetRecommendAgentList", agents);
        b.route("/api/Rental/GetRecommendAgentList", agents);
        b.route("/api/Neighbourhood/GetRecommendAgentList", agents);
        b.route("/api/Neighbourhood/AllHouse", r ->
                Routes.list(rows(b, r.intParam("type", 1) == 2 ? "rentals" : "homes", r.intParam("nid", 0))));
        b.route("/api/Neighbourhood/GetRecommendList", r -> {
            JsonObject estate = Routes.byId(b.array("estates"), r.intParam("neibourhoodId", 0));
            int city = estate == null ? Routes.city(r) : estate.get("city_id").getAsInt();
            JsonArray out = new JsonArray();
            for (JsonElement e : Routes.byCity(b.array("estates"), city)) {
                if (e.getAsJsonObject() != estate && out.size() < r.intParam("pagesize", 8)) {
                    out.add(estateRow(b, e.getAsJsonObject()));
                }
            }
            return Routes.list(out);
        });
        b.route("/api/HandHouse/GetHouseListByAgent", r -> {
            JsonArray out = new JsonArray();
            boolean rentals = r.intParam("type", 1) == 2;
            for (JsonElement e : b.array(rentals ? "rentals" : "homes")) {
                if (e.getAsJsonObject().has("agent_id") && e.getAsJsonObject().get("agent_id").getAsInt() == r.intParam("Agent_id", 0)) {
                    JsonObject o = row(e.getAsJsonObject(), rentals);
                    if (rentals) {
                        // the broker's page reads a rental's rent as total_price and its rent a square metre as average_price
                        o.add("total_price", o.get("rental_price"));
                        o.addProperty("average_price", Math.round(o.get("rental_price").getAsDouble() / o.get("housing_area").getAsDouble()));
                    }
                    out.add(o);
                }
            }
            JsonObject d = new JsonObject();
            d.add("houselist", out);
            return d;
        });
        b.route("/api/HandHouse/compare", r -> {
            JsonArray out = new JsonArray();
            for (String id : (r.param("ids") == null ? "" : r.param("ids")).split(",")) {
                JsonObject home = id.trim().matches("\\d+") ? Routes.byId(b.array("homes"), Integer.parseInt(id.trim())) : null;
                if (home != null) {
                    JsonObject o = row(home, false);
                    for (String f : new String[]{"build_year", "housing_permits_life", "floor_area"}) {
                        o.add(f, home.get(f));
                    }
                    o.addProperty("district_name", district(b, home));
                    // ext_param2..6: 满五唯一, 近地铁, 有电梯, 南北通透, 精装修
                    o.addProperty("ext_param2", tagged(home, "满五唯一"));
                    o.addProperty("ext_param3", tagged(home, "近地铁"));
                    o.addProperty("ext_param4", home.get("total_floor").getAsInt() > 7);
                    o.addProperty("ext_param5", home.get("orientation").getAsInt() == 1);
                    o.addProperty("ext_param6", home.get("decoration").getAsInt() >= 3);
                    out.add(o);
                }
            }
            return Routes.list(out);
        });
        b.route("/api/HandHouse/GetVideoRecordByName", r -> {
            JsonArray videos = new JsonArray();
            String name = null;
            for (JsonElement e : b.array("videos")) {
                if (e.getAsJsonObject().get("order_no").getAsString().equalsIgnoreCase(String.valueOf(r.param("orderNo")))) {
                    videos.add(e);
                    name = e.getAsJsonObject().get("caseName").getAsString();
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("caseName", name == null ? "" : name);
            d.add("anyuanVideoList", videos);
            return d;
        });
        b.route("/api/HandHouse/Leavepage", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("cookie_uid", r.param("cookie_uid"));
            o.addProperty("url", r.param("url"));
            o.addProperty("t", r.intParam("t", 0));
            b.kept("leavepage").add(o);
            return b.kept("leavepage").size();
        });
        for (String call : new String[]{"HandHouse", "Rent", "Neighbourhood"}) {
            b.route("/api/Call/" + call, r -> {
                JsonObject o = new JsonObject();
                o.addProperty("kind", call);
                o.addProperty("id", r.intParam("id", 0));
                b.kept("calls").add(o);
                return b.kept("calls").size();
            });
        }

        // favourites (and the price-change alert, which is the same toggle): on when off, off when on; Data 1 on, 0 off
        // the commercial sale and lease details favourite theirs here too, as "business"
        b.route("/api/HandHouse/ToggleCollect", r -> {
            for (String file : new String[]{"business_homes", "business_rentals"}) {
                if (item(b, file, "sn", r.param("houseSn")) != null) {
                    return toggle(b, r, "business", file, "sn", r.param("houseSn"));
                }
            }
            return toggle(b, r, "house", "homes", "sn", r.param("houseSn"));
        });
        b.route("/api/Rental/ToggleCollect", r -> toggle(b, r, "rental", "rentals", "sn", r.param("houseSn")));
        b.route("/api/Neighbourhood/ToggleCollect", r -> toggle(b, r, "estate", "estates", "neighbourhood_sn", r.param("nsn")));
        b.route("/api/news/ToggleCollect", r -> toggle(b, r, "news", "news", "id", r.param("newsId")));

        // an offer, a report of a false listing with its photo
        b.route("/api/Bargaining/Sub", r -> {
            JsonObject user = Routes.user(b, r);
            if (user == null) {
                return new BackendStandIn.Answer(205, DEAD, null);
            }
            JsonObject o = JsonParser.parseString(r.body).getAsJsonObject();
            if (!o.has("price") || o.get("price").getAsString().trim().isEmpty()) {
                return new BackendStandIn.Answer(300, "请输入您的心理价位", null);
            }
            o.add("user", user.getAsJsonObject("detail").get("id"));
            o.addProperty("time", Routes.now());
            b.kept("bargains").add(o);
            return b.kept("bargains").size();
        });
        b.route("/api/FeedBack/ImageUpload", r -> {
            if (Routes.user(b, r) == null) {
                return new BackendStandIn.Answer(205, DEAD, null);
            }
            String image = JsonParser.parseString(r.body).getAsJsonObject().get("image").getAsString();
            if (!image.startsWith("data:image/")) {
                return new BackendStandIn.Answer(300, "图片格式不正确", null);
            }
            JsonObject o = new JsonObject();
            String name = "report/" + (b.kept("images").size() + 1) + ".jpg";
            o.addProperty("name", name);
            o.addProperty("size", image.length());
            b.kept("images").add(o);
            return name;
        });
        b.route("/api/feedback/SubReport", r -> {
            JsonObject user = Routes.user(b, r);
            if (user == null) {
                return -1;
            }
            JsonObject o = JsonParser.parseString(r.body).getAsJsonObject();
            if (!o.has("rType") || o.get("rType").getAsString().isEmpty()) {
                return 0;
            }
            o.add("user", user.getAsJsonObject("detail").get("id"));
            o.addProperty("time", Routes.now());
            b.kept("reports").add(o);
            return 1;
        });

        // the shops around a place, of its plate (or district)
        b.route("/api/Map/GetStore", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.array("stores")) {
                JsonObject s = e.getAsJsonObject();
                if (r.intParam("pid", 0) != 0 ? s.get("plate_id").getAsInt() == r.intParam("pid", 0)
                        : s.get("district_id").getAsInt() == r.intParam("did", 0) && s.get("city_id").getAsInt() == Routes.city(r)) {
                    out.add(s);
                }
            }
            return out;
        });
    }

    /** What the home and rental details share. */
    private static JsonObject listing(BackendStandIn b, JsonObject item, JsonObject user) throws IOException {
        JsonObject d = new JsonObject();
        copy(d, item, "id", "sn", "entrust_no", "name", "lat", "lng", "district_id", "plate_id", "neighbourhood_id",
                "main_pic", "house_type", "housing_area", "neighbourhood_name", "orientation", "decoration", "build_year",
                "housing_type_id", "floor_area", "total_floor", "subways", "detail", "OnlineRecordNum", "OnlineRecordID",
                "has_720", "own_evaluation");
        if (item.has("ext_param10")) {
            d.addProperty("ext_param10", AccountRoutes.png(qrCode(item.get("ext_param10").getAsString())));
        }
        d.addProperty("ext_islittleVR", item.has("ext_islittleVR") ? item.get("ext_islittleVR").getAsInt() : 1);
        d.add("ext_param8", pics(item));
        d.add("ext_param3", item.get("ext_param1"));
        copy(d, broker(b, item, user), "ext_param1");
        JsonObject estate = item.has("neighbourhood_id") ? Routes.byId(b.array("estates"), item.get("neighbourhood_id").getAsInt()) : null;
        if (estate != null) {
            JsonObject e = new JsonObject();
            e.add("id", estate.get("id"));
            e.add("neighbourhood_name", estate.get("name"));
            e.add("average_price", estate.get("average_price"));
            e.add("addr", estate.get("addr"));
            d.add("ext_param4", e);
        }
        return d;
    }

    /**
     * The picture at a record's image address (OnlineRecordID, Shanghai's record row, an image host's record/ID.png):
     * the QR code of that home's or rental's record; null for an address that no listing names.
     */
    static byte[] recordPicture(BackendStandIn b, String path) throws IOException {
        for (String file : new String[]{"homes", "rentals"}) {
            for (JsonElement e : b.array(file)) {
                JsonObject item = e.getAsJsonObject();
                if (item.has("OnlineRecordID") && item.has("ext_param10") && item.get("OnlineRecordID").getAsString().endsWith(path)) {
                    return AccountRoutes.pngBytes(qrCode(item.get("ext_param10").getAsString()));
                }
            }
        }
        return null;
    }

    /** A record's QR code, drawn from its address: the details read it as a base64 PNG in ext_param10, Shanghai's record picture as a PNG. */
    private static BufferedImage qrCode(String address) throws IOException {
        BitMatrix m;
        try {
            m = new QRCodeWriter().encode(address, BarcodeFormat.QR_CODE, 200, 200);
        } catch (WriterException e) {
            throw new IOException(e);
        }
        BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        return image;
    }

    /**
     * The broker a detail shows, as {ext_param1: broker}: the user's bound broker when they have one in the item's city,
     * else the item's own, else its estate's; none ({}) when the item names neither.
     */
    private static JsonObject broker(BackendStandIn b, JsonObject item, JsonObject user) {
        JsonObject bound = user != null && user.has("ex_agent") ? Routes.byId(b.array("agents"), user.get("ex_agent").getAsInt()) : null;
        boolean isBound = bound != null && bound.get("city_id").getAsInt() == item.get("city_id").getAsInt();
        JsonObject owner = item;
        if (!isBound && !item.has("agent_id") && item.has("neighbourhood_id")) {
            owner = Routes.byId(b.array("estates"), item.get("neighbourhood_id").getAsInt());
        }
        JsonObject out = new JsonObject();
        if (!isBound && (owner == null || !owner.has("agent_id"))) {
            return out;
        }
        JsonObject a = agentRow(isBound ? bound : Routes.byId(b.array("agents"), owner.get("agent_id").getAsInt()));
        a.addProperty("ext_param1", isBound);
        out.add("ext_param1", a);
        return out;
    }

    private static JsonObject agentRow(JsonObject a) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "im_uuid", "photo", "voip_no", "ext_no", "QualityCodeFile", "city_id", "store_name", "mobile"}) {
            o.add(f, a.get(f));
        }
        o.add("name", a.get("agent_name"));
        o.add("ext_param8", a.get("job"));
        JsonArray tags = new JsonArray();
        for (JsonElement t : array(a, "tags")) {
            JsonObject tag = new JsonObject();
            tag.add("tag_name", t.getAsJsonObject().get("tag_name"));
            tags.add(tag);
        }
        o.add("tag_list", tags);
        o.add("comment_tag_list", tags);
        return o;
    }

    private static JsonArray pics(JsonObject item) {
        JsonArray out = new JsonArray();
        for (JsonElement p : array(item, "pics")) {
            JsonObject o = new JsonObject();
            o.add("pic", p);
            out.add(o);
        }
        return out;
    }

    /** Copies the fields the source has into the answer (a field it lacks is left out, as the screens read it as absent). */
    private static void copy(JsonObject d, JsonObject source, String... fields) {
        for (String f : fields) {
            if (source.has(f)) {
                d.add(f, source.get(f));
            }
        }
    }

    /** The item's list of the name, empty when it has none. */
    private static JsonArray array(JsonObject item, String name) {
        return item.has(name) ? item.getAsJsonArray(name) : new JsonArray();
    }

    /** The list rows of an estate's homes or rentals. */
    private static JsonArray rows(BackendStandIn b, String file, int nid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.array(file)) {
            if (e.getAsJsonObject().get("neighbourhood_id").getAsInt() == nid) {
                out.add(row(e.getAsJsonObject(), file.equals("rentals")));
            }
        }
        return out;
    }

    private static JsonObject row(JsonObject item, boolean rental) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "name", "main_pic", "house_type", "housing_area", "orientation", "neighbourhood_name",
                "ext_param1", "VR_url", "ext_islittleVR", rental ? "rental_price" : "total_price", "average_price"}) {
            if (item.has(f)) {
                o.add(f, item.get(f));
            }
        }
        if (rental) {
            o.add("rental_id", item.get("id"));
        }
        o.addProperty("status", 1);
        return o;
    }

    private static JsonObject estateRow(BackendStandIn b, JsonObject estate) {
        JsonObject o = new JsonObject();
        o.add("id", estate.get("id"));
        o.add("neighbourhood_name", estate.get("name"));
        o.add("main_pic", estate.get("main_pic"));
        o.addProperty("district_name", district(b, estate));
        o.add("plate_name", estate.get("plate_name"));
        o.add("average_price", estate.get("average_price"));
        o.add("build_begin_year", estate.get("build_year"));
        o.addProperty("sell_num", rows(b, "homes", estate.get("id").getAsInt()).size());
        o.addProperty("rent_num", rows(b, "rentals", estate.get("id").getAsInt()).size());
        o.addProperty("status", 1);
        return o;
    }

    private static String district(BackendStandIn b, JsonObject item) {
        for (JsonElement e : b.array("districts")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("city_id").getAsInt() == item.get("city_id").getAsInt() && d.get("district_id").getAsInt() == item.get("district_id").getAsInt()) {
                return d.get("district_name").getAsString();
            }
        }
        return "";
    }

    private static boolean tagged(JsonObject item, String tag) {
        for (JsonElement t : item.getAsJsonArray("ext_param1")) {
            if (t.getAsJsonObject().get("tag_name").getAsString().equals(tag)) {
                return true;
            }
        }
        return false;
    }

    private static boolean favourite(BackendStandIn b, JsonObject user, String kind, JsonObject item) {
        return user != null && find(b.kept("favourites"), user, kind, item.get("id").getAsInt()) >= 0;
    }

    private static int find(JsonArray store, JsonObject user, String kind, int id) {
        int uid = user.getAsJsonObject("detail").get("id").getAsInt();
        for (int i = 0; i < store.size(); i++) {
            JsonObject o = store.get(i).getAsJsonObject();
            if (o.get("user").getAsInt() == uid && o.get("kind").getAsString().equals(kind) && o.get("id").getAsInt() == id) {
                return i;
            }
        }
        return -1;
    }

    /** Adds the item to the user's favourites, or takes it out when it is there; Data 1 when it is in now, 0 when out. */
    private static Object toggle(BackendStandIn b, BackendStandIn.Request r, String kind, String file, String key, String value) {
        JsonObject user = Routes.user(b, r);
        if (user == null) {
            return new BackendStandIn.Answer(205, DEAD, null);
        }
        JsonObject item = item(b, file, key, value);
        if (item == null) {
            return new BackendStandIn.Answer(300, "没有这一项", null);
        }
        JsonArray store = b.kept("favourites");
        int at = find(store, user, kind, item.get("id").getAsInt());
        if (at >= 0) {
            store.remove(at);
            return 0;
        }
        store.add(entry(user, kind, item, key.equals("id") ? null : value));
        return 1;
    }

    /** The item of the data file whose key field is the value (case aside), or null. */
    private static JsonObject item(BackendStandIn b, String file, String key, String value) {
        JsonObject item = null;
        for (JsonElement e : b.array(file)) {
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equalsIgnoreCase(String.valueOf(value))) {
                item = e.getAsJsonObject();
            }
        }
        return item;
    }

    /** Opening a detail while logged in: the item goes to the top of the user's history. */
    private static void visit(BackendStandIn b, JsonObject user, String kind, JsonObject item) {
        if (user == null) {
            return;
        }
        JsonArray store = b.kept("history");
        int at = find(store, user, kind, item.get("id").getAsInt());
        if (at >= 0) {
            store.remove(at);
        }
        store.add(entry(user, kind, item, null));
    }

    private static JsonObject entry(JsonObject user, String kind, JsonObject item, String sn) {
        JsonObject o = new JsonObject();
        o.add("user", user.getAsJsonObject("detail").get("id"));
        o.addProperty("kind", kind);
        o.add("id", item.get("id"));
        if (sn != null) {
            o.addProperty("sn", sn);
        }
        o.addProperty("time", Routes.now());
        return o;
    }

}
