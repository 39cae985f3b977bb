// Stand-in for the LeanCloud REST 1.1 backend, WeChat sign-in and the update check (see the class comment).
package mplus.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Stands in for the LeanCloud REST 1.1 backend the app calls (everything under /1.1: users, login,
 * SMS codes, the classes it stores and queries, the cloud functions ota and fPush), for WeChat's
 * OAuth routes (/sns/oauth2/access_token, /sns/userinfo) as a plain sign-in, for the Umeng update
 * check (GET /update/latest gives {"version":…}) and for the image files (/files/ad.png, head.png).
 * Data lives in memory. SMS codes it "sends" are printed to stdout. Errors are LeanCloud's
 * {"code":N,"error":"…"} with HTTP 400/403; 404 is kept for routes it does not serve, because the
 * app reads 404 as "no network".
 */
public class BackendServer {
    private static final Set<String> CLASSES = new HashSet<>(Arrays.asList("profile", "SleepAssessment",
            "SleepRecord", "SleepEvent", "Environment", "Feedback", "DeviceVersion", "BreathLogSum"));
    /** A repeated value of this field updates the existing row (upload retries, one profile per user). */
    private static final Map<String, String> UNIQUE = Map.of("SleepRecord", "SleepId", "SleepEvent", "SleepId",
            "Environment", "SleepId", "profile", "userid");
    private static final DateTimeFormatter TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();     // phone -> sign-up/verify code
    private final Map<String, String> resetCodes = new HashMap<>();   // code -> user objectId
    private final Map<String, String> lastCodes = new HashMap<>();    // phone -> last code sent
    private final Map<String, String> wxTokens = new HashMap<>();     // access_token -> openid
    private final Map<String, Map<String, String>> firmware = new HashMap<>(); // "rom"/"app" -> release
    private final SecureRandom random = new SecureRandom();
    private String latestVersion = "";
    private boolean verbose;
    private volatile HttpServer server;

    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer();
        s.verbose = true;
        if (args.length > 1) {
            s.setLatestVersion(args[1]);
        }
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("M+ backend stand-in on " + s.getBaseUrl() + "; point the app at it with -Dmplus.api.url="
                + s.getApiUrl() + " -Dmplus.wechat.url=" + s.getBaseUrl() + " -Dmplus.update.url=" + s.getBaseUrl());
    }

    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Not synchronized: stopping waits for a request in progress, which takes this lock. */
    public void stop() {
        HttpServer running = server;
        server = null;
        if (running != null) {
            running.stop(0);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** The value for the system property mplus.api.url. */
    public String getApiUrl() {
        return getBaseUrl() + "/1.1";
    }

    /** The code last "sent" by SMS to this phone (sign-up, verify or password reset), or null. */
    public synchronized String lastSmsCode(String phone) {
        return lastCodes.get(phone);
    }

    public synchronized void setLatestVersion(String version) {
        latestVersion = version;
    }

    /** Publishes a firmware release (app=false: ROM) that the cloud function ota offers to older devices. */
    public synchronized void setFirmware(boolean app, String version, String url, String md5, String size) {
        firmware.put(app ? "app" : "rom", Map.of("version", version, "url", url, "md5", md5, "size", size));
    }

    /** Stores a row as if it had been POSTed (admin data such as DeviceVersion and BreathLogSum; "_User" too). */
    public synchronized Map<String, Object> insert(String cls, String json) {
        return add(cls, Json.parseObject(json));
    }

    /** Rows of a class as stored ("_User" for users). */
    public synchronized List<Map<String, Object>> rows(String cls) {
        return new ArrayList<>(table(cls));
    }

    private static final class Fail extends RuntimeException {
        final int status;
        final int code;

        Fail(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private record Reply(int status, byte[] body, String type) {
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                r = route(ex.getRequestMethod(), ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()),
                        body, ex.getRequestHeaders().getFirst("X-LC-Session"));
            }
        } catch (Fail f) {
            r = json(f.status, map("code", f.code, "error", f.getMessage()));
        } catch (RuntimeException e) {
            r = json(400, map("code", 107, "error", "Malformed request: " + e.getMessage()));
        }
        if (verbose) {
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + r.status);
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(r.body);
        }
    }

    private Reply route(String method, String path, Map<String, String> q, String body, String session) {
        if (method.equals("GET") && path.startsWith("/files/")) {
            return file(path.substring(7));
        }
        if (method.equals("GET") && path.equals("/update/latest")) {
            return json(200, map("version", latestVersion));
        }
        if (method.equals("GET") && path.equals("/sns/oauth2/access_token")) {
            return wxToken(q.get("code"));
        }
        if (method.equals("GET") && path.equals("/sns/userinfo")) {
            return wxUserInfo(q.get("access_token"), q.get("openid"));
        }
        if (!path.startsWith("/1.1/")) {
            throw new Fail(404, 404, "Not served: " + path);
        }
        String[] p = path.substring(5).split("/");
        Map<String, Object> in = body.isBlank() ? new LinkedHashMap<>() : Json.parseObject(body);
        String route = method + " " + p[0] + "/" + p.length;
        switch (route) {
            case "POST login/1": return login(in);
            case "GET users/1": return json(200, map("results", find("_User", q, true)));
            case "POST users/1": return signUp(in);
            case "PUT users/2": return updateUser(p[1], in, session);
            case "POST usersByMobilePhone/1": return signUpByMobile(in);
            case "POST requestSmsCode/1":
                smsCodes.put(phone(in), sendCode(phone(in)));
                return json(200, map());
            case "POST verifySmsCode/2":
                if (!p[1].equals(smsCodes.get(phone(in)))) {
                    throw new Fail(400, 603, "Invalid SMS code.");
                }
                smsCodes.remove(phone(in));
                return json(200, map());
            case "POST requestPasswordResetBySmsCode/1": return requestReset(in);
            case "PUT resetPasswordBySmsCode/2": return resetPassword(p[1], in);
            case "POST functions/2":
                if (p[1].equals("ota")) {
                    return json(200, map("result", ota(str(in.get("deviceVer")), str(in.get("deviceAppVer")))));
                }
                if (p[1].equals("fPush")) {
                    return json(200, map("result", push(str(in.get("userId")))));
                }
                break;
            case "GET classes/2": return json(200, map("results", find(cls(p[1]), q, false)));
            case "POST classes/2": return create(cls(p[1]), in);
            case "PUT classes/3": return update(cls(p[1]), p[2], in);
            case "DELETE classes/3":
                table(cls(p[1])).remove(row(p[1], p[2]));
                return json(200, map());
            default:
        }
        throw new Fail(404, 404, "Not served: " + method + " " + path);
    }

    // ---- users and SMS ----

    private Reply login(Map<String, Object> in) {
        Map<String, Object> u = in.containsKey("mobilePhoneNumber")
                ? user("mobilePhoneNumber", in.get("mobilePhoneNumber")) : user("username", in.get("username"));
        if (u == null) {
            throw new Fail(400, 211, "Could not find user.");
        }
        if (!Objects.equals(u.get("password"), in.get("password"))) {
            throw new Fail(400, 210, "The username and password mismatch.");
        }
        return json(200, userView(u));
    }

    private Reply signUp(Map<String, Object> in) {
        if (str(in.get("username")).isEmpty() || str(in.get("password")).isEmpty()) {
            throw new Fail(400, 200, "Username or password is missing.");
        }
        unique(null, in);
        // LeanCloud answers a sign-up with only objectId, createdAt and sessionToken. This stub
        // returns the whole user view, as login does.
        return json(201, userView(add("_User", in)));
    }

    private Reply signUpByMobile(Map<String, Object> in) {
        String phone = phone(in);
        if (!str(in.remove("smsCode")).equals(smsCodes.get(phone))) {
            throw new Fail(400, 603, "Invalid SMS code.");
        }
        if (user("mobilePhoneNumber", phone) != null) {
            throw new Fail(400, 214, "Mobile phone number has already been taken.");
        }
        smsCodes.remove(phone);
        in.putIfAbsent("username", phone);
        in.put("mobilePhoneVerified", true);
        unique(null, in);
        return json(201, userView(add("_User", in)));
    }

    private Reply updateUser(String id, Map<String, Object> in, String session) {
        Map<String, Object> u = row("_User", id);
        if (session == null || !session.equals(u.get("sessionToken"))) {
            throw new Fail(403, 206, "The user cannot be altered without its session.");
        }
        in.keySet().removeAll(Arrays.asList("objectId", "sessionToken", "createdAt", "updatedAt"));
        unique(id, in);
        u.putAll(in);
        u.put("updatedAt", now());
        return json(200, map("objectId", id, "updatedAt", u.get("updatedAt")));
    }

    private Reply requestReset(Map<String, Object> in) {
        Map<String, Object> u = user("mobilePhoneNumber", phone(in));
        if (u == null) {
            throw new Fail(400, 213, "Could not find user with that mobile phone number.");
        }
        resetCodes.put(sendCode(phone(in)), (String) u.get("objectId"));
        return json(200, map());
    }

    private Reply resetPassword(String code, Map<String, Object> in) {
        String id = resetCodes.get(code);
        if (id == null) {
            throw new Fail(400, 603, "Invalid SMS code.");
        }
        if (str(in.get("password")).isEmpty()) {
            throw new Fail(400, 201, "Password is missing or empty.");
        }
        resetCodes.remove(code);
        Map<String, Object> u = row("_User", id);
        u.put("password", in.get("password"));
        u.put("updatedAt", now());
        return json(200, map());
    }

    private String sendCode(String phone) {
        // LeanCloud limits how often a number can be sent a code and lets a code expire after a
        // while. Here codes never expire and any number of requests is served.
        String code = String.format("%06d", random.nextInt(1000000));
        lastCodes.put(phone, code);
        System.out.println("[M+ backend] SMS code for " + phone + ": " + code);
        return code;
    }

    private static String phone(Map<String, Object> in) {
        String phone = str(in.get("mobilePhoneNumber"));
        if (phone.isEmpty()) {
            throw new Fail(400, 127, "The mobile phone number is missing.");
        }
        return phone;
    }

    private Map<String, Object> user(String field, Object value) {
        for (Map<String, Object> u : table("_User")) {
            if (value != null && value.equals(u.get(field))) {
                return u;
            }
        }
        return null;
    }

    /** username, mobilePhoneNumber and openId belong to one user each. */
    private void unique(String selfId, Map<String, Object> in) {
        for (String field : Arrays.asList("username", "mobilePhoneNumber", "openId")) {
            Map<String, Object> other = user(field, in.get(field));
            if (other != null && !other.get("objectId").equals(selfId)) {
                throw new Fail(400, field.equals("username") ? 202 : 214, "This " + field + " has already been taken.");
            }
        }
    }

    /** A user as the app reads it: no password, and the fields LoginUserModel expects always there. */
    private static Map<String, Object> userView(Map<String, Object> u) {
        Map<String, Object> v = new LinkedHashMap<>(u);
        v.remove("password");
        v.putIfAbsent("mobilePhoneNumber", "");
        v.putIfAbsent("openId", "");
        v.putIfAbsent("rawDataUpload", false);
        return v;
    }

    // ---- classes ----

    private static String cls(String name) {
        if (!CLASSES.contains(name)) {
            throw new Fail(400, 101, "Class or object doesn't exist: " + name);
        }
        return name;
    }

    private List<Map<String, Object>> table(String cls) {
        return tables.computeIfAbsent(cls, k -> new ArrayList<>());
    }

    private Map<String, Object> row(String cls, String id) {
        for (Map<String, Object> r : table(cls)) {
            if (id.equals(r.get("objectId"))) {
                return r;
            }
        }
        throw new Fail(400, 101, "Object not found: " + cls + "/" + id);
    }

    private Map<String, Object> add(String cls, Map<String, Object> in) {
        Map<String, Object> r = new LinkedHashMap<>(in);
        r.put("objectId", String.format("%08x%016x", System.nanoTime() & 0xffffffffL, random.nextLong()));
        r.put("createdAt", now());
        r.put("updatedAt", r.get("createdAt"));
        if (cls.equals("_User")) {
            r.putIfAbsent("sessionToken", String.format("%016x%016x", random.nextLong(), random.nextLong()));
        }
        table(cls).add(r);
        return r;
    }

    private Reply create(String cls, Map<String, Object> in) {
        in.keySet().removeAll(Arrays.asList("objectId", "createdAt", "updatedAt"));
        // LeanCloud's POST to a class always creates a new object. Here a row whose UNIQUE field
        // equals the incoming value is overwritten in place instead, and the 201 reply then also
        // carries updatedAt.
        String key = UNIQUE.get(cls);
        for (Map<String, Object> r : table(cls)) {
            if (key != null && in.get(key) != null && in.get(key).equals(r.get(key))) {
                r.putAll(in);
                r.put("updatedAt", now());
                return json(201, map("objectId", r.get("objectId"), "createdAt", r.get("createdAt"),
                        "updatedAt", r.get("updatedAt")));
            }
        }
        Map<String, Object> r = add(cls, in);
        return json(201, map("objectId", r.get("objectId"), "createdAt", r.get("createdAt")));
    }

    private Reply update(String cls, String id, Map<String, Object> in) {
        Map<String, Object> r = row(cls, id);
        in.keySet().removeAll(Arrays.asList("objectId", "createdAt", "updatedAt"));
        r.putAll(in);
        r.put("updatedAt", now());
        return json(200, map("objectId", id, "updatedAt", r.get("updatedAt")));
    }

    /** LeanCloud's query: where (equality, $gt, $gte, $lte), order (a or -a), skip, limit, keys. */
    private List<Object> find(String cls, Map<String, String> q, boolean users) {
        Map<String, Object> where = q.containsKey("where") ? Json.parseObject(q.get("where")) : Map.of();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : table(cls)) {
            if (matches(r, where)) {
                rows.add(r);
            }
        }
        String order = q.get("order");
        if (order != null) {
            // LeanCloud sorts by several comma-separated keys, such as -start,createdAt. Here the
            // whole string is taken as one field name, so such an order compares null with null on
            // every row, and the stable sort keeps the stored order.
            String field = order.startsWith("-") ? order.substring(1) : order;
            Comparator<Map<String, Object>> c = (a, b) -> compare(a.get(field), b.get(field));
            rows.sort(order.startsWith("-") ? c.reversed() : c);
        }
        int skip = Math.min(rows.size(), q.get("skip") == null ? 0 : Integer.parseInt(q.get("skip")));
        // LeanCloud caps limit at 1000 and answers count=1 with a count field. Neither happens
        // here: any limit is taken as given, and count is ignored.
        int limit = q.get("limit") == null ? 100 : Integer.parseInt(q.get("limit"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : rows.subList(skip, Math.min(rows.size(), skip + limit))) {
            out.add(keys(users ? userView(r) : new LinkedHashMap<>(r), q.get("keys")));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static boolean matches(Map<String, Object> r, Map<String, Object> where) {
        for (Map.Entry<String, Object> e : where.entrySet()) {
            Object have = r.get(e.getKey());
            if (!(e.getValue() instanceof Map)) {
                if (!same(have, e.getValue())) {
                    return false;
                }
                continue;
            }
            for (Map.Entry<String, Object> op : ((Map<String, Object>) e.getValue()).entrySet()) {
                int c = compare(have, op.getValue());
                // LeanCloud also accepts $lt, $ne, $in, $exists and other operators. This stub
                // knows only these three and fails any other with 400 code 102. A row lacking the
                // field never passes a range test.
                boolean ok = switch (op.getKey()) {
                    case "$gt" -> c > 0;
                    case "$gte" -> c >= 0;
                    case "$lte" -> c <= 0;
                    default -> throw new Fail(400, 102, "Unsupported operator " + op.getKey());
                };
                if (have == null || !ok) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return Objects.equals(a, b);
    }

    /** Numbers by value, anything else as text (start is a yyMMddHHmmss string); missing sorts first. */
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    /** keys: named fields (plus objectId, createdAt, updatedAt) are kept, "-field" ones dropped. */
    private static Map<String, Object> keys(Map<String, Object> r, String keys) {
        if (keys == null) {
            return r;
        }
        Set<String> keep = new HashSet<>(Arrays.asList("objectId", "createdAt", "updatedAt"));
        Set<String> drop = new HashSet<>();
        for (String k : keys.split(",")) {
            k = k.trim();
            if (!k.isEmpty()) {
                (k.startsWith("-") ? drop : keep).add(k.startsWith("-") ? k.substring(1) : k);
            }
        }
        if (keep.size() > 3) {
            r.keySet().retainAll(keep);
        }
        r.keySet().removeAll(drop);
        return r;
    }

    // ---- cloud functions, WeChat, files ----

    /** Offers each published release (ROM, app) that is newer than the device's version. */
    private Map<String, Object> ota(String deviceVer, String deviceAppVer) {
        Map<String, String> rom = newer(firmware.get("rom"), deviceVer);
        Map<String, String> app = newer(firmware.get("app"), deviceAppVer);
        return map("OTAtype", rom != null ? (app != null ? "all" : "rom") : (app != null ? "app" : "none"),
                "startVer", deviceVer, "endVer", rom != null ? rom.get("version") : deviceVer,
                "patchURL", rom != null ? rom.get("url") : "", "MD5", rom != null ? rom.get("md5") : "",
                "size", rom != null ? rom.get("size") : "",
                "StartAppVer", deviceAppVer, "EndAppVer", app != null ? app.get("version") : deviceAppVer,
                "AppPatchURL", app != null ? app.get("url") : "", "AppMD5", app != null ? app.get("md5") : "",
                "AppSize", app != null ? app.get("size") : "");
    }

    private static Map<String, String> newer(Map<String, String> release, String current) {
        if (release == null) {
            return null;
        }
        String[] a = release.get("version").split("\\.");
        String[] b = current.isEmpty() ? new String[0] : current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? Long.parseLong(a[i].trim()) : 0;
            long y = i < b.length ? Long.parseLong(b[i].trim()) : 0;
            if (x != y) {
                return x > y ? release : null;
            }
        }
        return null;
    }

    /** fPush: the ad for this user and whether its profile has marked it read. */
    private Map<String, Object> push(String userId) {
        Map<String, Object> profile = null;
        for (Map<String, Object> r : table("profile")) {
            if (userId.equals(r.get("userid"))) {
                profile = r;
            }
        }
        // pushRead lives on the profile: with no profile there is nothing to mark read, so no ad
        boolean read = profile == null || String.valueOf(profile.get("pushRead")).matches("true|1");
        return map("url", getBaseUrl() + "/files/ad.png", "pushRead", String.valueOf(read),
                "urlType", "image");
    }

    /** The same code always signs in the same WeChat user: its openid is derived from the code. */
    private Reply wxToken(String code) {
        if (code == null || code.isEmpty()) {
            return json(200, map("errcode", 40029, "errmsg", "invalid code"));
        }
        // WeChat's endpoint also requires appid, secret and grant_type, and accepts each code only
        // once. Here those parameters are ignored and a code can be exchanged again and again.
        String openId = "o" + sha1(code).substring(0, 27);
        String token = sha1(code + random.nextLong());
        wxTokens.put(token, openId);
        // expires_in reports 7200 seconds, but tokens here stay valid until the server stops. The
        // refresh_token cannot be redeemed, since /sns/oauth2/refresh_token falls through to 404.
        return json(200, map("access_token", token, "expires_in", 7200, "refresh_token", sha1(token),
                "openid", openId, "scope", "snsapi_userinfo"));
    }

    private Reply wxUserInfo(String token, String openId) {
        if (token == null || !Objects.equals(wxTokens.get(token), openId)) {
            return json(200, map("errcode", 40003, "errmsg", "invalid openid"));
        }
        // WeChat's userinfo also returns province, city, country and privilege. This reply has
        // only openid, nickname, sex and headimgurl.
        return json(200, map("openid", openId, "nickname", "WeChat " + openId.substring(openId.length() - 4),
                "sex", 1, "headimgurl", getBaseUrl() + "/files/head.png"));
    }

    /** ad.png and head.png: small generated images. */
    private static Reply file(String name) {
        Color color = name.equals("ad.png") ? new Color(0x3F51B5) : name.equals("head.png") ? new Color(0xFF9800) : null;
        if (color == null) {
            throw new Fail(400, 101, "No such file: " + name);
        }
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, (x / 8 + y / 8) % 2 == 0 ? color.getRGB() : Color.WHITE.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Reply(200, out.toByteArray(), "image/png");
    }

    // ---- helpers ----

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) {
                    q.put(URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    private static Reply json(int status, Object v) {
        return new Reply(status, Json.write(v).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static String now() {
        return TIME.format(Instant.now());
    }

    private static String sha1(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
