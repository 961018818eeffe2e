package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

/**
 * The backend stand-in's paths for the account: login, SMS login, registration, password, profile, sign-in.
 * Users are the "users" data set, to which registration adds; each login gets its own access key and secret,
 * kept in "logins" {user, accesskey, secret}. Slider checks are kept in "captcha" {id, x, y, done} and the SMS
 * codes sent in "sms" {mobile, code, time} (what the user's phone would show).
 */
final class AccountRoutes {

    /** The width of the slider picture in the units of the x the app sends, its height, and the piece's side. */
    static final int PICTURE_W = 200, PICTURE_H = 100, PIECE = 40;

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountRoutes() {
    }

    static void register(final BackendStandIn b) {
        b.route("/api/customer/Login", r -> {
            JsonObject body = body(r);
            JsonObject user = byMobile(b, str(body, "mobile"));
            if (user == null) {
                return new BackendStandIn.Answer(101, "该手机号未注册", null);
            }
            if (!user.get("password").getAsString().equals(str(body, "pwd"))) {
                return new BackendStandIn.Answer(101, "账号或密码错误", null);
            }
            return login(b, user);
        });
        b.route("/api/customer/QuickLogin", r -> {
            JsonObject body = body(r);
            JsonObject user = byMobile(b, str(body, "mobile"));
            if (user == null) {
                return new BackendStandIn.Answer(101, "该手机号未注册", null);
            }
            if (!smsCode(b, str(body, "mobile"), str(body, "code"))) {
                return new BackendStandIn.Answer(101, "验证码错误", null);
            }
            return login(b, user);
        });
        // 1 = the phone is registered already, 0 = not yet
        b.route("/api/Customer/isRegister", r -> byMobile(b, r.param("mobile")) == null ? 0 : 1);
        // the slider check: a picture with a gap, the piece, and the piece's top (Y, percent of the height)
        b.route("/api/Customer/GetValidateCode", r -> {
            JsonObject check = new JsonObject();
            check.addProperty("id", b.kept("captcha").size() + 1);
            check.addProperty("x", 50 + RANDOM.nextInt(PICTURE_W - PIECE - 55));
            check.addProperty("y", 10 + RANDOM.nextInt(PICTURE_H - PIECE - 15));
            check.addProperty("done", false);
            b.kept("captcha").add(check);
            return captcha(check);
        });
        // the SMS code, sent once the piece was dropped on the gap: Data 1 sent, 0 missed, 2 spent check, 5 too many
        b.route("/api/sms/smslogin", r -> {
            String mobile = r.param("mobile");
            JsonObject check = null;
            for (JsonElement e : b.kept("captcha")) {
                if (e.getAsJsonObject().get("id").getAsInt() == r.intParam("cid", -1)) {
                    check = e.getAsJsonObject();
                }
            }
            if (check == null || check.get("done").getAsBoolean()) {
                return 2;
            }
            if (mobile == null || !mobile.matches("1\\d{10}") || Math.abs(check.get("x").getAsInt() - r.intParam("x", -100)) > 6) {
                return 0;
            }
            String today = Routes.now().substring(0, 10);
            int sent = 0;
            for (JsonElement e : b.kept("sms")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("mobile").getAsString().equals(mobile) && s.get("time").getAsString().startsWith(today)) {
                    sent++;
                }
            }
            if (sent >= 5) {
                return 5;
            }
            check.addProperty("done", true);
            JsonObject sms = new JsonObject();
            sms.addProperty("mobile", mobile);
            sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            sms.addProperty("time", Routes.now());
            b.kept("sms").add(sms);
            return 1;
        });
        b.route("/api/customer/register", r -> {
            JsonObject body = body(r);
            String mobile = str(body, "mobile");
            if (byMobile(b, mobile) != null) {
                return new BackendStandIn.Answer(101, "您已注册过了，请直接登录", null);
            }
            if (!smsCode(b, mobile, str(body, "code"))) {
                return new BackendStandIn.Answer(101, "验证码错误", null);
            }
            if (str(body, "pwd").length() < 6 || str(body, "pwd").length() > 20) {
                return new BackendStandIn.Answer(101, "密码格式不正确", null);
            }
            int id = 14001;
            for (JsonElement e : b.array("users")) {
                id = Math.max(id, e.getAsJsonObject().getAsJsonObject("detail").get("id").getAsInt() + 1);
            }
            JsonObject user = new JsonObject();
            // a key that no login hands out: the new user logs in for a key of their own
            user.addProperty("accesskey", new BigInteger(64, RANDOM).toString(16));
            user.addProperty("secret", "");
            user.addProperty("password", str(body, "pwd"));
            user.addProperty("mobile", mobile);
            JsonObject detail = new JsonObject();
            detail.addProperty("id", id);
            detail.addProperty("name", mobile.substring(0, 3) + "****" + mobile.substring(7));
            detail.addProperty("mobile", mobile);
            detail.addProperty("head_portrait", "");
            detail.addProperty("sex", 0);
            detail.addProperty("city_id", body.has("city") ? body.get("city").getAsInt() : 1);
            detail.addProperty("ext_param2", "2");
            user.add("detail", detail);
            b.array("users").add(user);
            return 1;
        });
        b.route("/api/customer/setpwd", r -> {
            JsonObject body = body(r);
            JsonObject user = byMobile(b, str(body, "mobile"));
            if (user == null) {
                return new BackendStandIn.Answer(101, "该手机号未注册", null);
            }
            if (!smsCode(b, str(body, "mobile"), str(body, "code"))) {
                return new BackendStandIn.Answer(101, "验证码错误", null);
            }
            user.addProperty("password", str(body, "pwd"));
            return 1;
        });
        b.route("/api/customer/changesex", r -> signed(b, r, user -> {
            int sex = body(r).get("sex").getAsInt();
            if (sex != 1 && sex != 2) {
                return new BackendStandIn.Answer(101, "请选择性别", null);
            }
            user.getAsJsonObject("detail").addProperty("sex", sex);
            return 1;
        }));
        b.route("/api/customer/changename", r -> signed(b, r, user -> {
            String name = str(body(r), "name").trim();
            if (name.isEmpty()) {
                return new BackendStandIn.Answer(101, "昵称不能为空", null);
            }
            user.getAsJsonObject("detail").addProperty("name", name);
            return 1;
        }));
        b.route("/api/customer/ChangePhone", r -> signed(b, r, user -> {
            JsonObject body = body(r);
            String mobile = str(body, "mobile");
            if (!user.get("password").getAsString().equals(str(body, "pwd"))) {
                return new BackendStandIn.Answer(101, "密码错误", null);
            }
            if (byMobile(b, mobile) != null) {
                return new BackendStandIn.Answer(101, "该手机号已注册", null);
            }
            if (!smsCode(b, mobile, str(body, "code"))) {
                return new BackendStandIn.Answer(101, "验证码错误", null);
            }
            user.addProperty("mobile", mobile);
            user.getAsJsonObject("detail").addProperty("mobile", mobile);
            return 1;
        }));
        // a new avatar, sent as a data URL: kept, and its path becomes the user's head_portrait
        b.route("/api/customer/changehead", r -> signed(b, r, user -> {
            String image = str(body(r), "image");
            if (!image.startsWith("data:image/") || image.indexOf(',') < 0) {
                return new BackendStandIn.Answer(101, "图片格式不正确", null);
            }
            JsonObject head = new JsonObject();
            head.add("user", user.getAsJsonObject("detail").get("id"));
            head.addProperty("path", "head/" + user.getAsJsonObject("detail").get("id").getAsInt() + "-" + (b.kept("heads").size() + 1) + ".jpg");
            head.addProperty("image", image);
            b.kept("heads").add(head);
            user.getAsJsonObject("detail").add("head_portrait", head.get("path"));
            return head.get("path");
        }));
        // the daily sign-in, once a day
        b.route("/api/customer/SignIn", r -> signed(b, r, user -> {
            if (signedToday(b, user)) {
                return new BackendStandIn.Answer(101, "今日已签到", null);
            }
            JsonObject entry = new JsonObject();
            entry.add("user", user.getAsJsonObject("detail").get("id"));
            entry.addProperty("time", Routes.now());
            b.kept("signins").add(entry);
            return 1;
        }));
    }

    /**
     * What customer/detail answers for the user: the stored details with the counts of the browsing history and
     * favourites kept since the start added to the user's earlier ones, and ext_param2 1 once signed in today.
     */
    static JsonObject detail(BackendStandIn b, JsonObject user) {
        JsonObject detail = user.getAsJsonObject("detail").deepCopy();
        int id = detail.get("id").getAsInt();
        JsonObject counts = detail.has("ext_param1") ? detail.getAsJsonObject("ext_param1") : new JsonObject();
        String[][] kinds = {{"house", "hand_house_view_num"}, {"rental", "rental_view_num"}, {"estate", "neighbourhood_view_num"}};
        for (String[] kind : kinds) {
            counts.addProperty(kind[1], count(counts, kind[1]) + mine(b.kept("history"), id, kind[0]));
        }
        counts.addProperty("collect_num", count(counts, "collect_num") + mine(b.kept("favourites"), id, null));
        detail.add("ext_param1", counts);
        if (signedToday(b, user)) {
            detail.addProperty("ext_param2", "1");
        }
        return detail;
    }

    /** The user whose key the request carries among the keys that logins handed out, or null. */
    static JsonObject loggedIn(BackendStandIn b, String key) {
        for (JsonElement e : b.kept("logins")) {
            if (e.getAsJsonObject().get("accesskey").getAsString().equals(key)) {
                return byId(b, e.getAsJsonObject().get("user").getAsInt());
            }
        }
        return null;
    }

    interface UserRoute {
        Object answer(JsonObject user);
    }

    /**
     * A gated path: Code 205 without a live login; Code 211 when the sign is not the one the login's secret
     * gives over the signed pairs and the body (DataUtils.EncryptionOther).
     */
    private static Object signed(BackendStandIn b, BackendStandIn.Request r, UserRoute route) {
        JsonObject user = Routes.user(b, r);
        if (user == null) {
            return new BackendStandIn.Answer(205, "登录已过期", null);
        }
        String key = r.header("accesskey");
        String secret = user.get("secret").getAsString();
        for (JsonElement e : b.kept("logins")) {
            if (e.getAsJsonObject().get("accesskey").getAsString().equals(key)) {
                secret = e.getAsJsonObject().get("secret").getAsString();
            }
        }
        Map<String, String> pairs = new TreeMap<>();
        pairs.put("accesskey", key);
        pairs.put("secret", secret.isEmpty() ? "0" : secret);
        pairs.put("channel", "3");
        pairs.put("cityid", r.header("cityid"));
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> p : pairs.entrySet()) {
            s.append(p.getKey()).append('=').append(p.getValue()).append('&');
        }
        if (!md5(s + r.body).equals(r.header("sign"))) {
            return new BackendStandIn.Answer(211, "签名错误", null);
        }
        return route.answer(user);
    }

    private static JsonObject login(BackendStandIn b, JsonObject user) {
        JsonObject entry = new JsonObject();
        entry.add("user", user.getAsJsonObject("detail").get("id"));
        entry.addProperty("accesskey", "k" + new BigInteger(64, RANDOM).toString(16));
        entry.addProperty("secret", new BigInteger(64, RANDOM).toString(16));
        b.kept("logins").add(entry);
        JsonObject out = new JsonObject();
        out.add("apiAccessKey", entry.get("accesskey"));
        out.add("apiSecret", entry.get("secret"));
        out.add("imAccount", user.get("mobile"));
        return out;
    }

    /** Whether the code is the last one sent to the phone; a code serves once. */
    private static boolean smsCode(BackendStandIn b, String mobile, String code) {
        JsonArray sent = b.kept("sms");
        for (int i = sent.size() - 1; i >= 0; i--) {
            JsonObject s = sent.get(i).getAsJsonObject();
            if (s.get("mobile").getAsString().equals(mobile)) {
                if (s.get("code").getAsString().equals(code) && !s.has("used")) {
                    s.addProperty("used", true);
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    private static boolean signedToday(BackendStandIn b, JsonObject user) {
        for (JsonElement e : b.kept("signins")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("user").equals(user.getAsJsonObject("detail").get("id")) && s.get("time").getAsString().startsWith(Routes.now().substring(0, 10))) {
                return true;
            }
        }
        return false;
    }

    private static int mine(JsonArray store, int user, String kind) {
        int n = 0;
        for (JsonElement e : store) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("user").getAsInt() == user && (kind == null || kind.equals(o.get("kind").getAsString()))) {
                n++;
            }
        }
        return n;
    }

    private static int count(JsonObject counts, String name) {
        return counts.has(name) ? counts.get(name).getAsInt() : 0;
    }

    private static JsonObject byMobile(BackendStandIn b, String mobile) {
        for (JsonElement e : b.array("users")) {
            if (e.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject byId(BackendStandIn b, int id) {
        for (JsonElement e : b.array("users")) {
            if (e.getAsJsonObject().getAsJsonObject("detail").get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The JSON body the app sends (its keys are often unquoted, which the lenient parser takes). */
    private static JsonObject body(BackendStandIn.Request r) {
        JsonElement e = r.body == null || r.body.isEmpty() ? null : JsonParser.parseString(r.body);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }


    /** The check as GetValidateCode's Data: {ImgCode, S_ImgCode, Y, Id}, both pictures as data URLs. */
    private static JsonObject captcha(JsonObject check) throws IOException {
        int x = check.get("x").getAsInt();
        int y = check.get("y").getAsInt();
        BufferedImage picture = new BufferedImage(PICTURE_W, PICTURE_H, BufferedImage.TYPE_INT_RGB);
        BufferedImage piece = new BufferedImage(PIECE, PIECE, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < PICTURE_W; i++) {
            for (int j = 0; j < PICTURE_H; j++) {
                Color c = new Color(90 + i / 2, 140 + j, 200 - i / 3);
                boolean gap = i >= x && i < x + PIECE && j >= y && j < y + PIECE;
                picture.setRGB(i, j, gap ? c.darker().darker().getRGB() : c.getRGB());
                if (gap) {
                    piece.setRGB(i - x, j - y, c.getRGB());
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("ImgCode", png(picture));
        out.addProperty("S_ImgCode", png(piece));
        out.addProperty("Y", y * 100 / PICTURE_H);
        out.add("Id", check.get("id"));
        return out;
    }

    static String png(BufferedImage image) throws IOException {
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(pngBytes(image));
    }

    static byte[] pngBytes(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
