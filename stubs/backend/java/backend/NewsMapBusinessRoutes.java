package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The backend stand-in's paths for news, rankings, the map, commercial property and new houses. */
final class NewsMapBusinessRoutes {

    private NewsMapBusinessRoutes() {
    }

    /** The list screens' page size. */
    private static final int PAGE = 10;

    static void register(final BackendStandIn b) {
        registerNews(b);
        registerRankings(b);
        registerMap(b);
        registerBusiness(b);
        registerNewHouses(b);
    }

    // ---------------------------------------------------------------- news

    private static void registerNews(final BackendStandIn b) {
        // the news home: the city's adverts and its articles by category (1 房产资讯, 2 信义要闻, 3 房产百科)
        b.route("/api/news/cover", r -> {
            int city = Routes.city(r);
            JsonObject out = new JsonObject();
            out.add("AdsList", Routes.list(Routes.byCity(b.array("news_ads"), city)));
            String[] names = {"HouseNewsList", "SinyiNews", "HouseBaike"};
            for (int c = 1; c <= names.length; c++) {
                out.add(names[c - 1], Routes.list(newsRows(b, articles(b, city, c, 0), null)));
            }
            return out;
        });
        // an article, with the reader's vote and favourite; a logged-in reader's visit goes into the history
        b.route("/api/news/Detail", r -> {
            JsonObject n = Routes.byId(b.array("news"), r.intParam("id", 0));
            if (n == null) {
                return new BackendStandIn.Answer(404, "没有这篇资讯", null);
            }
            JsonObject user = Routes.user(b, r);
            JsonObject out = newsDetail(b, n, user);
            if (user != null) {
                visit(b, user, "news", n.get("id").getAsInt());
            }
            return out;
        });
        // articles of the same category and city, the open one left out
        b.route("/api/news/GetRecommendList", r -> {
            JsonObject n = Routes.byId(b.array("news"), r.intParam("nid", 0));
            int city = n == null ? Routes.city(r) : n.get("city_id").getAsInt();
            return Routes.list(newsRows(b, articles(b, city, r.intParam("cate", 0), r.intParam("nid", 0)), null));
        });
        b.route("/api/news/Like", r -> vote(b, r, 1));
        b.route("/api/news/DisLike", r -> vote(b, r, 2));
        // favourite or unfavourite an article: {user, kind: news, id, time} in "favourites"
        b.route("/api/news/ToggleCollect", r -> {
            JsonObject user = Routes.user(b, r);
            if (user == null) {
                return dead();
            }
            int id = r.intParam("newsId", 0);
            if (Routes.byId(b.array("news"), id) == null) {
                return new BackendStandIn.Answer(404, "没有这篇资讯", null);
            }
            JsonObject mine = mark(b.kept("favourites"), uid(user), "news", id);
            if (mine != null) {
                b.kept("favourites").remove(mine);
                return 0;
            }
            b.kept("favourites").add(entry(uid(user), "news", id));
            return 1;
        });
        // an article's comments, newest first: the first 3, or all of them with all=1
        b.route("/api/news/GetCommentList", r -> {
            JsonObject user = Routes.user(b, r);
            List<JsonObject> top = comments(b, r.intParam("newsId", 0), 0);
            JsonArray rows = new JsonArray();
            for (JsonObject c : top) {
                if (r.intParam("all", 0) == 1 || rows.size() < 3) {
                    rows.add(commentRow(b, c, user));
                }
            }
            JsonObject out = Routes.list(rows);
            out.addProperty("Count", top.size());
            return out;
        });
        // a comment and the replies to it, in order
        b.route("/api/news/Comment", r -> {
            JsonObject user = Routes.user(b, r);
            JsonObject c = comment(b, r.intParam("cId", 0));
            if (c == null) {
                return new BackendStandIn.Answer(404, "没有这条评论", null);
            }
            JsonArray rows = new JsonArray();
            rows.add(commentRow(b, c, user));
            List<JsonObject> replies = comments(b, c.get("news_id").getAsInt(), c.get("id").getAsInt());
            replies.sort(Comparator.comparing(o -> o.get("add_time").getAsString()));
            for (JsonObject reply : replies) {
                rows.add(commentRow(b, reply, user));
            }
            return Routes.list(rows);
        });
        // {nId, content}: a comment on an article; {cId, content}: a reply to a comment
        b.route("/api/news/AddComment", r -> addComment(b, r, false));
        b.route("/api/news/AddCommentReply", r -> addComment(b, r, true));
        // {nId, cId}: the reader likes a comment (once)
        b.route("/api/news/CommentLike", r -> {
            JsonObject user = Routes.user(b, r);
            if (user == null) {
                return dead();
            }
            JsonObject body = body(r);
            int cid = body.has("cId") ? body.get("cId").getAsInt() : r.intParam("cId", 0);
            if (comment(b, cid) == null) {
                return new BackendStandIn.Answer(404, "没有这条评论", null);
            }
            if (mark(b.kept("comment_likes"), uid(user), "comment", cid) == null) {
                b.kept("comment_likes").add(entry(uid(user), "comment", cid));
            }
            return likes(b, comment(b, cid));
        });
    }

    /** The city's articles of the category (any for 0), newest first, one left out. */
    private static List<JsonObject> articles(BackendStandIn b, int city, int category, int except) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Routes.byCity(b.array("news"), city)) {
            JsonObject n = e.getAsJsonObject();
            if ((category == 0 || n.get("category").getAsInt() == category) && n.get("id").getAsInt() != except) {
                out.add(n);
            }
        }
        out.sort(Comparator.comparing((JsonObject o) -> o.get("add_time").getAsString()).reversed());
        return out;
    }

    private static JsonArray newsRows(BackendStandIn b, List<JsonObject> items, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonObject n : items) {
            out.add(newsRow(b, n, user));
        }
        return out;
    }

    /** An article as the lists read it. */
    private static JsonObject newsRow(BackendStandIn b, JsonObject n, JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", n.get("id").getAsInt());
        o.addProperty("title", n.get("title").getAsString());
        o.addProperty("pic_url", n.get("pic_url").getAsString());
        o.addProperty("add_time", n.get("add_time").getAsString());
        o.add("ext_param1", n.get("ext_param1"));
        return o;
    }

    /** An article as the detail reads it: the reader's favourite (ext_param1) and vote (ext_param2), the vote counts. */
    private static JsonObject newsDetail(BackendStandIn b, JsonObject n, JsonObject user) {
        JsonObject o = newsRow(b, n, user);
        int id = n.get("id").getAsInt();
        o.addProperty("category", n.get("category").getAsInt());
        o.addProperty("details", n.get("details").getAsString());
        o.addProperty("origin", n.get("origin").getAsString());
        o.addProperty("ext_param1", user != null && mark(b.kept("favourites"), uid(user), "news", id) != null);
        JsonObject mine = user == null ? null : mark(b.kept("news_votes"), uid(user), "news", id);
        o.addProperty("ext_param2", mine == null ? 0 : mine.get("vote").getAsInt());
        o.addProperty("ext_param3", n.get("likes").getAsInt() + votes(b, id, 1));
        o.addProperty("ext_param4", n.get("dislikes").getAsInt() + votes(b, id, 2));
        return o;
    }

    /** A like (1) or dislike (2) of an article, one vote a reader. */
    private static Object vote(BackendStandIn b, BackendStandIn.Request r, int vote) {
        JsonObject user = Routes.user(b, r);
        if (user == null) {
            return dead();
        }
        int id = r.intParam("newsId", 0);
        JsonObject n = Routes.byId(b.array("news"), id);
        if (n == null) {
            return new BackendStandIn.Answer(404, "没有这篇资讯", null);
        }
        if (mark(b.kept("news_votes"), uid(user), "news", id) != null) {
            return new BackendStandIn.Answer(101, "您已经评价过了", null);
        }
        JsonObject v = entry(uid(user), "news", id);
        v.addProperty("vote", vote);
        b.kept("news_votes").add(v);
        return (vote == 1 ? n.get("likes").getAsInt() : n.get("dislikes").getAsInt()) + votes(b, id, vote);
    }

    private static int votes(BackendStandIn b, int id, int vote) {
        int count = 0;
        for (JsonElement e : b.kept("news_votes")) {
            JsonObject v = e.getAsJsonObject();
            count += v.get("id").getAsInt() == id && v.get("vote").getAsInt() == vote ? 1 : 0;
        }
        return count;
    }

    /** The comments (parent 0) or replies (parent = a comment's id) of an article, data and posted, newest first. */
    private static List<JsonObject> comments(BackendStandIn b, int newsId, int parent) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonArray all : new JsonArray[]{b.array("news_comments"), b.kept("news_comments")}) {
            for (JsonElement e : all) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("news_id").getAsInt() == newsId && c.get("parent_id").getAsInt() == parent) {
                    out.add(c);
                }
            }
        }
        out.sort(Comparator.comparing((JsonObject o) -> o.get("add_time").getAsString())
                .thenComparing(o -> o.get("id").getAsInt()).reversed());
        return out;
    }

    private static JsonObject comment(BackendStandIn b, int id) {
        JsonObject c = Routes.byId(b.array("news_comments"), id);
        return c != null ? c : Routes.byId(b.kept("news_comments"), id);
    }

    private static int likes(BackendStandIn b, JsonObject c) {
        int count = c.get("like").getAsInt();
        for (JsonElement e : b.kept("comment_likes")) {
            count += e.getAsJsonObject().get("id").getAsInt() == c.get("id").getAsInt() ? 1 : 0;
        }
        return count;
    }

    private static JsonObject commentRow(BackendStandIn b, JsonObject c, JsonObject user) {
        JsonObject o = new JsonObject();
        int id = c.get("id").getAsInt();
        o.addProperty("id", id);
        o.addProperty("add_time", c.get("add_time").getAsString());
        o.addProperty("head_portrait", c.get("head_portrait").getAsString());
        o.addProperty("content", c.get("content").getAsString());
        o.addProperty("like", likes(b, c));
        o.addProperty("reply", comments(b, c.get("news_id").getAsInt(), id).size());
        o.addProperty("ext_param1", user != null && mark(b.kept("comment_likes"), uid(user), "comment", id) != null);
        return o;
    }

    private static Object addComment(BackendStandIn b, BackendStandIn.Request r, boolean reply) {
        JsonObject user = Routes.user(b, r);
        if (user == null) {
            return dead();
        }
        JsonObject body = body(r);
        String content = body.has("content") ? body.get("content").getAsString().trim() : "";
        if (content.isEmpty()) {
            return new BackendStandIn.Answer(101, "请输入评论内容", null);
        }
        int newsId;
        int parent = 0;
        if (reply) {
            JsonObject c = comment(b, body.has("cId") ? body.get("cId").getAsInt() : 0);
            if (c == null) {
                return new BackendStandIn.Answer(404, "没有这条评论", null);
            }
            newsId = c.get("news_id").getAsInt();
            parent = c.get("id").getAsInt();
        } else {
            newsId = body.has("nId") ? body.get("nId").getAsInt() : 0;
            if (Routes.byId(b.array("news"), newsId) == null) {
                return new BackendStandIn.Answer(404, "没有这篇资讯", null);
            }
        }
        JsonObject c = new JsonObject();
        int id = 13501 + b.kept("news_comments").size();
        c.addProperty("id", id);
        c.addProperty("news_id", newsId);
        c.addProperty("parent_id", parent);
        c.addProperty("user", uid(user));
        JsonObject detail = user.getAsJsonObject("detail");
        c.addProperty("head_portrait", detail.has("head_portrait") ? detail.get("head_portrait").getAsString() : "");
        c.addProperty("content", content);
        c.addProperty("add_time", Routes.now());
        c.addProperty("like", 0);
        b.kept("news_comments").add(c);
        return id;
    }

    // ---------------------------------------------------------------- rankings

    private static void registerRankings(final BackendStandIn b) {
        // branch managers' recommended homes of the city, by district (did) and plate (pid), 10 a page
        b.route("/api/HandHouse/ManagerRecSearch_App", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : Routes.flagged(b.array("homes"), "manager_rec", Routes.city(r))) {
                if (inArea(e.getAsJsonObject(), r.intParam("did", 0), r.intParam("pid", 0))) {
                    rows.add(e.getAsJsonObject());
                }
            }
            return page(rows, r.intParam("page", 1), PAGE);
        });
        b.route("/api/handhouse/TopTen", r -> topTen(b, r, "homes", "house"));
        b.route("/api/Rental/TopTen", r -> topTen(b, r, "rentals", "rental"));
    }

    /**
     * The ten most viewed, favourited, asked about and shared homes (or rentals) of the city's district or plate.
     * Views and favourites count the data's numbers plus the users' history and favourites.
     */
    private static JsonObject topTen(BackendStandIn b, BackendStandIn.Request r, String file, String kind) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : Routes.byCity(b.array(file), Routes.city(r))) {
            if (inArea(e.getAsJsonObject(), r.intParam("did", 0), r.intParam("pid", 0))) {
                items.add(e.getAsJsonObject());
            }
        }
        String[][] boards = {{"ViewList", "view_num", "history"}, {"CollectList", "collect_num", "favourites"},
                {"ImList", "im_num", null}, {"ShareList", "share_num", null}};
        JsonObject out = new JsonObject();
        for (String[] board : boards) {
            List<JsonObject> sorted = new ArrayList<>(items);
            sorted.sort(Comparator.comparingInt((JsonObject o) -> count(b, o, board[1], board[2], kind)).reversed());
            JsonArray rows = new JsonArray();
            for (JsonObject o : sorted.subList(0, Math.min(10, sorted.size()))) {
                rows.add(o);
            }
            out.add(board[0], Routes.list(rows));
        }
        return out;
    }

    private static int count(BackendStandIn b, JsonObject item, String field, String store, String kind) {
        int n = item.has(field) ? item.get(field).getAsInt() : 0;
        if (store != null) {
            for (JsonElement e : b.kept(store)) {
                JsonObject k = e.getAsJsonObject();
                n += kind.equals(k.get("kind").getAsString()) && k.get("id").getAsInt() == item.get("id").getAsInt() ? 1 : 0;
            }
        }
        return n;
    }

    // ---------------------------------------------------------------- map

    private static void registerMap(final BackendStandIn b) {
        // type 1 homes, 2 rentals; each level counts the listings that match the search (s) and filters (p)
        b.route("/api/map/getdistrict", r -> {
            List<JsonObject> listings = mapListings(b, r);
            JsonArray out = new JsonArray();
            for (JsonElement e : Routes.byCity(b.array("districts"), Routes.city(r))) {
                JsonObject d = e.getAsJsonObject();
                int id = d.get("district_id").getAsInt();
                out.add(mapPoint(id, 0, d.get("district_name").getAsString(), d, select(listings, id, 0, 0), r));
            }
            return out;
        });
        b.route("/api/map/getplate", r -> {
            List<JsonObject> listings = mapListings(b, r);
            int did = r.intParam("did", 0);
            JsonArray out = new JsonArray();
            for (JsonElement e : Routes.byCity(b.array("districts"), Routes.city(r))) {
                JsonObject d = e.getAsJsonObject();
                int district = d.get("district_id").getAsInt();
                if (did != 0 && district != did) {
                    continue;
                }
                for (JsonElement p : d.getAsJsonArray("plates")) {
                    JsonObject plate = p.getAsJsonObject();
                    int id = plate.get("plate_id").getAsInt();
                    out.add(mapPoint(id, district, plate.get("plate_name").getAsString(), plate, select(listings, district, id, 0), r));
                }
            }
            return out;
        });
        b.route("/api/map/getneigh", r -> {
            List<JsonObject> listings = mapListings(b, r);
            JsonArray out = new JsonArray();
            for (JsonElement e : Routes.byCity(b.array("estates"), Routes.city(r))) {
                JsonObject estate = e.getAsJsonObject();
                if (!inArea(estate, r.intParam("did", 0), r.intParam("pid", 0))) {
                    continue;
                }
                int id = estate.get("id").getAsInt();
                JsonObject point = mapPoint(id, estate.get("plate_id").getAsInt(), estate.get("name").getAsString(), estate,
                        select(listings, 0, 0, id), r);
                if (r.intParam("type", 1) == 1) {
                    point.addProperty("avg", estate.get("average_price").getAsInt());
                }
                out.add(point);
            }
            return out;
        });
        // an estate's homes or rentals that match the search and filters
        b.route("/api/map/GetHandHouse", r -> Routes.list(toArray(select(listings(b, "homes", r), 0, 0, r.intParam("nId", 0)))));
        b.route("/api/map/GetRental", r -> Routes.list(toArray(select(listings(b, "rentals", r), 0, 0, r.intParam("nId", 0)))));
    }

    private static List<JsonObject> mapListings(BackendStandIn b, BackendStandIn.Request r) {
        return listings(b, r.intParam("type", 1) == 2 ? "rentals" : "homes", r);
    }

    /** The city's items of the file that match the search text (s) and the filter string (p). */
    private static List<JsonObject> listings(BackendStandIn b, String file, BackendStandIn.Request r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Routes.byCity(b.array(file), Routes.city(r))) {
            JsonObject o = e.getAsJsonObject();
            if (matches(b, o, r.param("p"), file.contains("rental")) && named(o, r.param("s"))) {
                out.add(o);
            }
        }
        return out;
    }

    private static List<JsonObject> select(List<JsonObject> items, int did, int pid, int estate) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items) {
            if (inArea(o, did, pid) && (estate == 0 || o.get("neighbourhood_id").getAsInt() == estate)) {
                out.add(o);
            }
        }
        return out;
    }

    /** A marker's data: count as an integer string, avg the mean price (per m² for homes, a month for rentals). */
    private static JsonObject mapPoint(int id, int pid, String name, JsonObject place, List<JsonObject> listings, BackendStandIn.Request r) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("pid", pid);
        o.addProperty("name", name);
        o.addProperty("count", String.valueOf(listings.size()));
        o.addProperty("lat", place.get("lat").getAsDouble());
        o.addProperty("lng", place.get("lng").getAsDouble());
        String price = r.intParam("type", 1) == 2 ? "rental_price" : "average_price";
        long sum = 0;
        for (JsonObject l : listings) {
            sum += l.get(price).getAsLong();
        }
        o.addProperty("avg", listings.isEmpty() ? 0 : sum / listings.size());
        return o;
    }

    // ---------------------------------------------------------------- commercial property

    private static void registerBusiness(final BackendStandIn b) {
        // 招商: the city's projects, as a bare array, 10 a page
        b.route("/api/handhouse/GetBuildingsList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : Routes.byCity(b.array("business_buildings"), Routes.city(r))) {
                JsonObject o = e.getAsJsonObject();
                if (matches(b, o, r.param("p"), false) && named(o, r.param("s"))) {
                    rows.add(o);
                }
            }
            return page(rows, r.intParam("page", 1), PAGE).get("List");
        });
        // 买卖 and 租赁: filtered by area, price, type and more (p) and the name (s), 10 a page
        b.route("/api/handhouse/SeachHouseInfo", r -> page(listings(b, "business_homes", r), r.intParam("page", 1), PAGE));
        b.route("/api/handhouse/SeachRentInfo", r -> page(listings(b, "business_rentals", r), r.intParam("page", 1), PAGE));
        // names that contain the typed text, of the tab's listings (1 招商, 2 买卖, 3 租赁)
        // the app calls it as api//handhouse/SeachHouse
        b.route("/handhouse/SeachHouse", r -> {
            String file = new String[]{"business_buildings", "business_homes", "business_rentals"}[Math.max(1, Math.min(3, r.intParam("type", 2))) - 1];
            String field = file.equals("business_buildings") ? "BuildName" : "neighbourhood_name";
            List<String> names = new ArrayList<>();
            for (JsonElement e : Routes.byCity(b.array(file), Routes.city(r))) {
                String name = e.getAsJsonObject().get(field).getAsString();
                if (named(e.getAsJsonObject(), r.param("s")) && !names.contains(name)) {
                    names.add(name);
                }
            }
            JsonArray out = new JsonArray();
            for (String name : names) {
                JsonObject o = new JsonObject();
                o.addProperty("name", name);
                out.add(o);
            }
            return out;
        });
        // a 招商 project: {house, agent}; a logged-in visit goes into the history as "business"
        b.route("/api/HandHouse/GetBuildingsDetail", r -> {
            JsonObject house = null;
            for (JsonElement e : b.array("business_buildings")) {
                if (e.getAsJsonObject().get("ID").getAsString().equals(r.param("id"))) {
                    house = e.getAsJsonObject();
                }
            }
            if (house == null) {
                // the detail area's projects (buildings.json) carry their id as "id"
                house = Routes.byId(b.array("buildings"), r.intParam("id", 0));
            }
            if (house == null) {
                return new BackendStandIn.Answer(404, "没有这个项目", null);
            }
            JsonObject user = Routes.user(b, r);
            if (user != null) {
                visit(b, user, "business", house.has("ID") ? house.get("ID").getAsInt() : house.get("id").getAsInt());
            }
            JsonObject out = new JsonObject();
            out.add("house", house);
            out.add("agent", Routes.byId(b.array("agents"), house.get("agent_id").getAsInt()));
            return out;
        });
    }

    // ---------------------------------------------------------------- new houses

    private static void registerNewHouses(final BackendStandIn b) {
        // the city's new-house projects, as a bare array, pageSize a page
        b.route("/api/HandHouse/NewHosueList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : Routes.byCity(b.array("new_houses"), Routes.city(r))) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.add("ext_param1", o.remove("tags"));
                rows.add(o);
            }
            return page(rows, r.intParam("page", 1), r.intParam("pageSize", 20)).get("List");
        });
        // a new-house project: its pictures, prices and house types (ext_param1)
        b.route("/api/HandHouse/GetNewHosue", r -> {
            JsonObject house = Routes.byId(b.array("new_houses"), r.intParam("id", 0));
            if (house == null) {
                return new BackendStandIn.Answer(404, "没有这个楼盘", null);
            }
            JsonObject o = house.deepCopy();
            o.remove("tags");
            if (o.has("house_types")) {
                // the detail area's projects carry their house types in ext_param1 already
                o.add("ext_param1", o.remove("house_types"));
            }
            JsonObject user = Routes.user(b, r);
            if (user != null) {
                visit(b, user, "business", house.get("id").getAsInt());
            }
            return o;
        });
        // the agency's overview (title 0: icons and banner) or one section (its banner and entries)
        b.route("/api/NewHouse/GetNewHouseList", r -> {
            String title = r.param("title") == null ? "" : r.param("title");
            for (JsonElement e : b.array("new_house_agency")) {
                if (e.getAsJsonObject().get("title").getAsString().equals(title.isEmpty() ? "0" : title)) {
                    return e;
                }
            }
            return new BackendStandIn.Answer(404, "没有这个栏目", null);
        });
        // the market reports of a year, newest first
        b.route("/api/NewHouse/GetNewHouseMarket", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : b.array("new_house_market")) {
                if (e.getAsJsonObject().get("year").getAsInt() == r.intParam("year", 0)) {
                    rows.add(e.getAsJsonObject());
                }
            }
            rows.sort(Comparator.comparing((JsonObject o) -> o.get("AddTime").getAsString()).reversed());
            return toArray(rows);
        });
    }

    // ---------------------------------------------------------------- filters (the options of the list area's HouseFilter)

    /**
     * The filter groups that the list area's handhouse/HouseFilter and rental/HouseFilter offer: key ("val" the app
     * sends back), the item field it tests, and for a range the lower bounds of its options 1, 2, … (the last open);
     * without bounds an option's id is the field's value (for house_type the room count, 5 for five or more).
     */
    private static final Object[][] GROUPS = {
            {"tp", "total_price", new double[]{0, 200, 300, 500, 800}},
            {"rp", "rental_price", new double[]{0, 3000, 5000, 8000, 12000}},
            {"ar", "housing_area", new double[]{0, 50, 70, 90, 120, 150}},
            {"ht", "house_type", null},
            {"or", "orientation", null},
            {"fl", "floor_type", null},
            {"fl", "floor_level", null},
            {"dc", "decoration", null},
            {"rt", "rent_type", null},
            {"bi", "bill_included", null},
    };
    /** The tags (tg) of handhouse/HouseFilter and of rental/HouseFilter, option 1 first. */
    private static final String[] TAGS = {"满五唯一", "满二", "近地铁", "随时看房"};
    private static final String[] RENTAL_TAGS = {"精装", "近地铁", "随时看房"};

    /** Whether the item passes every group of the filter string: area, price (ids or a typed range), type, more; rental: a lease. */
    private static boolean matches(BackendStandIn b, JsonObject o, String p, boolean rental) {
        if (p == null || p.isEmpty()) {
            return true;
        }
        for (String part : p.split("\\|\\|")) {
            int star = part.indexOf('*');
            if (star <= 0) {
                continue;
            }
            String key = part.substring(0, star);
            String value = part.substring(star + 1);
            if (("," + value + ",").contains(",0,")) {
                // "不限" (id 0) chosen: the group does not filter
                continue;
            }
            if (key.equals("aid") || key.equals("pid")) {
                int id = value.matches("\\d+") ? Integer.parseInt(value) : 0;
                if (id != 0 && !inArea(o, key.equals("aid") ? id : 0, key.equals("pid") ? id : 0)) {
                    return false;
                }
                continue;
            }
            if (key.equals("tg")) {
                // the map's rentals read rental/HouseFilter's tags, every other screen handhouse/HouseFilter's
                String[] tags = rental && o.has("rent_type") ? RENTAL_TAGS : TAGS;
                boolean any = false;
                for (String id : value.split(",")) {
                    int i = Integer.parseInt(id.trim()) - 1;
                    any |= i >= 0 && i < tags.length && hasTag(o, tags[i]);
                }
                if (!any) {
                    return false;
                }
                continue;
            }
            for (Object[] group : GROUPS) {
                // a group filters only the listings it belongs to: total price sales, rent rentals, and only items with its field
                if (!group[0].equals(key) || key.equals(rental ? "tp" : "rp") || !o.has((String) group[1])) {
                    continue;
                }
                double v = number(o, (String) group[1]);
                double[] bounds = (double[]) group[2];
                if (value.endsWith("|1")) {
                    // a typed range: min,max, 0 for an open side
                    String[] range = value.substring(0, value.length() - 2).split(",");
                    double min = Double.parseDouble(range[0]);
                    double max = range.length > 1 ? Double.parseDouble(range[1]) : 0;
                    if (v < min || max > 0 && v > max) {
                        return false;
                    }
                    continue;
                }
                int option = (int) v;
                if (bounds != null) {
                    option = bounds.length;
                    for (int i = 1; i < bounds.length; i++) {
                        if (v < bounds[i]) {
                            option = i;
                            break;
                        }
                    }
                } else if (key.equals("ht")) {
                    option = Math.min(5, option);
                }
                if (!("," + value.replace(" ", "") + ",").contains("," + option + ",")) {
                    return false;
                }
            }
        }
        return true;
    }
    /** A field's number; for house_type the room count in it ("2室1厅", "办公2间"). */
    private static double number(JsonObject o, String field) {
        if (!o.has(field)) {
            return -1;
        }
        if (field.equals("house_type")) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)").matcher(o.get(field).getAsString());
            return m.find() ? Double.parseDouble(m.group(1)) : -1;
        }
        return o.get(field).getAsDouble();
    }

    private static boolean hasTag(JsonObject o, String tag) {
        JsonElement tags = o.get("ext_param1");
        if (tags != null && tags.isJsonArray()) {
            for (JsonElement t : tags.getAsJsonArray()) {
                if (t.isJsonObject() && tag.equals(t.getAsJsonObject().get("tag_name").getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the typed text is in the item's name, estate name or project name (no text: every item). */
    private static boolean named(JsonObject o, String s) {
        if (s == null || s.trim().isEmpty()) {
            return true;
        }
        for (String field : new String[]{"name", "neighbourhood_name", "BuildName", "BuildAddress"}) {
            if (o.has(field) && o.get(field).getAsString().contains(s.trim())) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- helpers

    /** In the district (did) and plate (pid), 0 meaning any. */
    private static boolean inArea(JsonObject o, int did, int pid) {
        return (did == 0 || o.has("district_id") && o.get("district_id").getAsInt() == did)
                && (pid == 0 || o.has("plate_id") && o.get("plate_id").getAsInt() == pid);
    }

    /** {List: the page's items, Count: all items}. */
    private static JsonObject page(List<JsonObject> items, int page, int size) {
        JsonArray rows = new JsonArray();
        int from = Math.max(0, (page - 1) * size);
        for (int i = from; i < Math.min(items.size(), from + size); i++) {
            rows.add(items.get(i));
        }
        JsonObject o = Routes.list(rows);
        o.addProperty("Count", items.size());
        return o;
    }

    private static JsonArray toArray(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        for (JsonObject o : items) {
            out.add(o);
        }
        return out;
    }

    /** The app's loose JSON body ({nId:5,content:"..."}), or an empty object. */
    private static JsonObject body(BackendStandIn.Request r) {
        try {
            JsonElement e = JsonParser.parseString(r.body == null ? "" : r.body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static int uid(JsonObject user) {
        return user.getAsJsonObject("detail").get("id").getAsInt();
    }

    /** The user's entry of the kind and id in a store, or null. */
    private static JsonObject mark(JsonArray store, int user, String kind, int id) {
        for (JsonElement e : store) {
            JsonObject k = e.getAsJsonObject();
            if (k.get("user").getAsInt() == user && kind.equals(k.get("kind").getAsString()) && k.get("id").getAsInt() == id) {
                return k;
            }
        }
        return null;
    }

    private static JsonObject entry(int user, String kind, int id) {
        JsonObject o = new JsonObject();
        o.addProperty("user", user);
        o.addProperty("kind", kind);
        o.addProperty("id", id);
        o.addProperty("time", Routes.now());
        return o;
    }

    /** A visit in the shared "history" store: one entry per user and item, its time the last visit. */
    private static void visit(BackendStandIn b, JsonObject user, String kind, int id) {
        JsonObject old = mark(b.kept("history"), uid(user), kind, id);
        if (old != null) {
            b.kept("history").remove(old);
        }
        b.kept("history").add(entry(uid(user), kind, id));
    }

    private static BackendStandIn.Answer dead() {
        return new BackendStandIn.Answer(205, "登录已过期", null);
    }

}
