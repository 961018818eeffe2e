package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** The backend stand-in's paths for service (legal consultation, feedback) and the online-signing service. */
final class ServiceRoutes {

    /** What a signing-service record holds as text, and as lists (sent comma-joined, read back as lists). */
    private static final String[] INFO_TEXTS = {"AgentId", "CustomerName", "MobilePhone", "TypesOfHouseBuyers",
            "VerificationTypes", "BuyAddress", "MarriageChangesOfThree", "RegisteredInformation", "Region"};
    private static final String[][] INFO_LISTS = {{"CustomerFamily", "CustomerFamilies"},
            {"IdentificationCard", "IdentificationCard"}, {"BirthCertification", "BirthCertification"},
            {"RegisteredCard", "RegisteredCard"}, {"MarriageCertification", "MarriageCertification"},
            {"DivorceCertification", "DivorceCertification"}, {"DivorceAgreement", "DivorceAgreement"},
            {"PowerOfAttorney", "PowerOfAttorney"}, {"SocialTax", "SocialTax"}, {"OtherAnnex", "OtherAnnex"}};
    private static final String[] CODE_FIELDS = {"CustomerName", "MobilePhone", "SequenceCode", "ExpiringDate",
            "Region", "Applicant", "AgentId"};

    private ServiceRoutes() {
    }

    static void register(final BackendStandIn b) {
        // legal consultation: the user's questions with their replies, newest first
        b.route("/api/Rule/LawList", r -> {
            JsonObject user = Routes.user(b, r);
            if (user == null) {
                return dead();
            }
            return newestFirst(mine(user, b.array("consultations"), b.kept("consultations")), "add_time");
        });
        // asking a question: kept, waiting for a reply
        b.route("/api/Rule/Sub", r -> {
            JsonObject user = Routes.user(b, r);
            if (user == null) {
                return dead();
            }
            String content = text(body(r), "content");
            if (content.trim().isEmpty()) {
                return new BackendStandIn.Answer(101, "咨询内容不能为空", null);
            }
            JsonObject q = new JsonObject();
            q.addProperty("id", nextId(b.array("consultations"), b.kept("consultations")));
            q.addProperty("user", userId(user));
            q.addProperty("question", content);
            q.addProperty("add_time", Routes.now());
            q.addProperty("reply_content", "");
            q.addProperty("status", 1);
            q.addProperty("type", 0);
            b.kept("consultations").add(q);
            return 1;
        });
        // voting a reply up (1) or down (2): once, and only on a replied question of the user's own
        b.route("/api/Rule/CK", r -> {
            JsonObject user = Routes.user(b, r);
            if (user == null) {
                return dead();
            }
            JsonObject vote = body(r);
            int type = vote.has("type") ? vote.get("type").getAsInt() : 0;
            for (JsonElement e : mine(user, b.array("consultations"), b.kept("consultations"))) {
                JsonObject q = e.getAsJsonObject();
                if (vote.has("cId") && q.get("id").getAsInt() == vote.get("cId").getAsInt()) {
                    if (q.get("status").getAsInt() != 2 || q.get("type").getAsInt() != 0 || (type != 1 && type != 2)) {
                        return new BackendStandIn.Answer(101, "无法评价", 0);
                    }
                    q.addProperty("type", type);
                    return 1;
                }
            }
            return new BackendStandIn.Answer(101, "没有这个咨询", 0);
        });
        // complaints (type 1) and suggestions (type 2): kept, waiting for a reply
        b.route("/api/FeedBack/Sub", r -> {
            JsonObject user = Routes.user(b, r);
            if (user == null) {
                return dead();
            }
            JsonObject in = body(r);
            String title = text(in, "title");
            String content = text(in, "content");
            int type = in.has("type") ? in.get("type").getAsInt() : 0;
            if (title.trim().isEmpty() || content.trim().isEmpty() || (type != 1 && type != 2)) {
                return new BackendStandIn.Answer(101, "标题和内容不能为空", null);
            }
            JsonObject f = new JsonObject();
            f.addProperty("id", nextId(b.array("feedbacks"), b.kept("feedbacks")));
            f.addProperty("user", userId(user));
            f.addProperty("type", type);
            f.addProperty("title", title);
            f.addProperty("content", content);
            f.addProperty("modified", Routes.now());
            f.addProperty("reply", "");
            f.addProperty("status", 1);
            b.kept("feedbacks").add(f);
            return 1;
        });
        // the user's past feedback of the type, newest first, a page of it
        b.route("/api/Customer/GetUserFeedback", r -> {
            JsonObject user = Routes.user(b, r);
            if (user == null) {
                return dead();
            }
            JsonArray of = new JsonArray();
            for (JsonElement e : newestFirst(mine(user, b.array("feedbacks"), b.kept("feedbacks")), "modified")) {
                if (e.getAsJsonObject().get("type").getAsInt() == r.intParam("type", 1)) {
                    of.add(e);
                }
            }
            return page(of, r.intParam("pageindex", 1), r.intParam("pagesize", 10));
        });

        // the signing service (its own fixed address): {Status, ServerTime, Result, Msg}, the user named by phone
        b.route("/api/Information/FindTips", r -> {
            String phone = r.param("mobilePhone");
            JsonObject code = byPhone(b.kept("signing_codes"), phone);
            JsonObject info = byPhone(b.kept("signing_infos"), phone);
            JsonObject tips = new JsonObject();
            tips.addProperty("Remark", code == null ? "您尚未登记网签序列码"
                    : "序列码 " + code.get("SequenceCode").getAsString() + "，到期日 " + code.get("ExpiringDate").getAsString());
            tips.addProperty("Tipe", info == null ? "请上传购房资质资料" : "资料已提交，请签署电子合同");
            return signing(200, tips, "");
        });
        b.route("/api/Information/FindSequenceCode", r -> {
            JsonObject code = byPhone(b.kept("signing_codes"), r.param("mobilePhone"));
            JsonObject out = new JsonObject();
            for (String field : CODE_FIELDS) {
                out.addProperty(field, code == null ? "" : code.get(field).getAsString());
            }
            out.addProperty("ID", code == null ? "" : code.get("ID").getAsString());
            out.addProperty("CustomerBaseInfoId", code == null ? "" : code.get("ID").getAsString());
            return signing(200, out, "");
        });
        b.route("/api/Information/AddSequenceCode", r -> {
            JsonObject in = body(r);
            for (String field : new String[]{"SequenceCode", "ExpiringDate", "Region", "MobilePhone", "CustomerName", "CreateUser"}) {
                if (text(in, field).trim().isEmpty()) {
                    return signing(400, "", field + " 不能为空");
                }
            }
            JsonArray codes = b.kept("signing_codes");
            JsonObject code = byPhone(codes, text(in, "CreateUser"));
            if (code == null) {
                code = new JsonObject();
                code.addProperty("ID", "SC" + (codes.size() + 1));
                code.addProperty("phone", text(in, "CreateUser"));
                codes.add(code);
            }
            for (String field : CODE_FIELDS) {
                code.addProperty(field, text(in, field));
            }
            return signing(200, code.get("ID").getAsString(), "");
        });
        b.route("/api/Information/FindCustomerInformation", r -> {
            JsonObject info = byPhone(b.kept("signing_infos"), r.param("mobilePhone"));
            JsonObject out = new JsonObject();
            out.add("ID", info == null ? JsonNull.INSTANCE : info.get("ID"));
            for (String field : INFO_TEXTS) {
                out.add(field, info == null ? JsonNull.INSTANCE : info.get(field));
            }
            out.add("CustomerSginPath", JsonNull.INSTANCE);
            for (String[] list : INFO_LISTS) {
                out.add(list[1], info == null ? new JsonArray() : info.get(list[1]));
            }
            return signing(200, out, "");
        });
        // the options of the qualification form at the location asked for, enabled ones in their order
        b.route("/api/Information/ItemsConfigs", r -> {
            int location = body(r).has("location") ? body(r).get("location").getAsInt() : 1;
            JsonObject out = new JsonObject();
            for (String group : new String[]{"HouseBuyers", "Verification", "Registered"}) {
                List<JsonObject> items = new ArrayList<>();
                for (JsonElement e : b.array("signing_items")) {
                    JsonObject item = e.getAsJsonObject();
                    if (item.get("group").getAsString().equals(group) && item.get("Location").getAsInt() == location
                            && item.get("F_EnabledMark").getAsBoolean()) {
                        items.add(item);
                    }
                }
                items.sort((x, y) -> x.get("F_SortCode").getAsInt() - y.get("F_SortCode").getAsInt());
                JsonArray arr = new JsonArray();
                items.forEach(arr::add);
                out.add(group, arr);
            }
            return signing(200, out, "");
        });
        // a photographed document: kept under the activity's folder, its address handed back
        b.route("/api/UpImage/Uploadfile", r -> {
            JsonObject in = body(r);
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(text(in, "ImgCode"));
            } catch (IllegalArgumentException e) {
                image = new byte[0];
            }
            if (image.length == 0 || text(in, "FileName").isEmpty()) {
                return signing(400, "", "图片为空");
            }
            String url = text(in, "Activity") + "/" + text(in, "FileName");
            JsonObject file = new JsonObject();
            file.addProperty("ImgUrl", url);
            file.addProperty("FileName", text(in, "FileName"));
            file.addProperty("FileSize", String.valueOf(image.length));
            b.kept("signing_uploads").add(file);
            return signing(200, file, "");
        });
        // the qualification details and documents: kept per user; the Result is the address of the e-contract
        b.route("/api/Information/AddInformation", r -> {
            JsonObject in = body(r);
            String phone = text(in, "CreateUser");
            if (phone.isEmpty() || text(in, "IdentificationCard").isEmpty() || text(in, "CustomerFamily").isEmpty()) {
                return signing(400, "", "资料不全");
            }
            for (String[] list : INFO_LISTS) {
                if (!list[0].equals("CustomerFamily")) {
                    for (String url : split(text(in, list[0]))) {
                        if (!uploaded(b.kept("signing_uploads"), url)) {
                            return signing(400, "", "文件未上传：" + url);
                        }
                    }
                }
            }
            JsonArray infos = b.kept("signing_infos");
            JsonObject info = byPhone(infos, phone);
            if (info == null) {
                info = new JsonObject();
                info.addProperty("ID", "CI" + (infos.size() + 1));
                info.addProperty("phone", phone);
                infos.add(info);
            }
            for (String field : INFO_TEXTS) {
                info.addProperty(field, text(in, field));
            }
            for (String[] list : INFO_LISTS) {
                JsonArray values = new JsonArray();
                split(text(in, list[0])).forEach(values::add);
                info.add(list[1], values);
            }
            return signing(200, "http://203.0.113.10:19996/Contract/Sign?id=" + info.get("ID").getAsString(), "");
        });
    }

    private static BackendStandIn.Answer dead() {
        return new BackendStandIn.Answer(205, "登录已过期", null);
    }

    /** The signing service's own answer shape, sent as it is (not in the API's envelope). */
    private static byte[] signing(int status, Object result, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("Status", status);
        out.addProperty("ServerTime", Routes.now());
        if (result instanceof JsonElement) {
            out.add("Result", (JsonElement) result);
        } else {
            out.addProperty("Result", String.valueOf(result));
        }
        out.addProperty("Msg", msg);
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The request's JSON body (the app also sends keys unquoted), or an empty object. */
    private static JsonObject body(BackendStandIn.Request r) {
        try {
            JsonElement e = JsonParser.parseString(r.body == null || r.body.isEmpty() ? "{}" : r.body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int userId(JsonObject user) {
        return user.getAsJsonObject("detail").get("id").getAsInt();
    }

    /** The items of the data file and the kept store that belong to the user. */
    private static JsonArray mine(JsonObject user, JsonArray data, JsonArray kept) {
        JsonArray out = new JsonArray();
        for (JsonArray all : new JsonArray[]{data, kept}) {
            for (JsonElement e : all) {
                if (e.getAsJsonObject().get("user").getAsInt() == userId(user)) {
                    out.add(e);
                }
            }
        }
        return out;
    }

    private static JsonArray newestFirst(JsonArray items, String time) {
        List<JsonElement> list = new ArrayList<>();
        items.forEach(list::add);
        list.sort((x, y) -> y.getAsJsonObject().get(time).getAsString().compareTo(x.getAsJsonObject().get(time).getAsString()));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    private static JsonArray page(JsonArray items, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < items.size() && i < page * size; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    private static int nextId(JsonArray data, JsonArray kept) {
        int max = 0;
        for (JsonArray all : new JsonArray[]{data, kept}) {
            for (JsonElement e : all) {
                max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
            }
        }
        return max + 1;
    }

    private static JsonObject byPhone(JsonArray records, String phone) {
        for (JsonElement e : records) {
            if (e.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<String> split(String joined) {
        List<String> out = new ArrayList<>();
        for (String s : joined.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    private static boolean uploaded(JsonArray uploads, String url) {
        for (JsonElement e : uploads) {
            if (e.getAsJsonObject().get("ImgUrl").getAsString().equals(url)) {
                return true;
            }
        }
        return false;
    }

}
