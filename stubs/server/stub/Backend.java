/*
 * Stand-in for the PSBD backend (and the reverse geocoders and help page the app calls), which
 * can't be had here. It keeps its own state, seeded from /stubdata/backend.json, and computes
 * every answer from that state: logins check stored passwords, tokens are checked on each call,
 * POSTs and PUTs change the state. Only the calls the app makes are served.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/** The HTTP server: routing, request/response helpers and the shared state. */
public class Backend {
    public static final String API_PREFIX = "/api/api/";

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final int requestedPort;
    private HttpServer server;

    /** All stored records, by table name (the seed file's top-level keys). */
    final JsonObject db;
    /** Bearer token -> session {PUserId, Verified}. */
    final Map<String, JsonObject> sessions = new HashMap<>();
    /** Attachment id -> file bytes. */
    final Map<Long, byte[]> files = new HashMap<>();
    private long nextId = 100000;

    final Accounts accounts = new Accounts(this);
    final Reports reports = new Reports(this);
    final Modules modules = new Modules(this);
    final Geo geo = new Geo(this);

    public Backend(int port) {
        this.requestedPort = port;
        this.db = loadSeed();
        for (JsonElement e : table("attachments")) {
            JsonObject a = e.getAsJsonObject();
            String content = str(a, "Content");
            files.put(a.get("AttachmentId").getAsLong(),
                    content == null ? new byte[0] : Base64.getDecoder().decode(content));
            a.remove("Content");
        }
    }

    public synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(run -> {
            Thread t = new Thread(run, "stub-backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The value for RestKeys.BASE_URL. */
    public String baseUrl() {
        return rootUrl() + API_PREFIX.substring(1);
    }

    /** The server root: the reverse geocoders answer under it (/reverse, /maps/api/geocode/json). */
    public String rootUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public String nominatimUrl() {
        return rootUrl() + "reverse";
    }

    public String googleGeocodeUrl() {
        return rootUrl() + "maps/api/geocode/json";
    }

    public String helpUrl() {
        return rootUrl() + "help";
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        Backend b = new Backend(port);
        b.start();
        System.out.println("Backend (RestKeys.BASE_URL): " + b.baseUrl());
        System.out.println("Nominatim reverse:           " + b.nominatimUrl() + "?format=json&lat=..&lon=..");
        System.out.println("Google geocode:              " + b.googleGeocodeUrl() + "?latlng=lat,lng");
        System.out.println("Help page:                   " + b.helpUrl());
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req r = new Req(ex);
            synchronized (this) {
                res = route(r);
            }
        } catch (HttpError e) {
            JsonObject o = new JsonObject();
            o.addProperty("Message", e.getMessage());
            res = Res.json(e.status, o);
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject o = new JsonObject();
            o.addProperty("Message", String.valueOf(e));
            res = Res.json(500, o);
        }
        ex.getResponseHeaders().set("Content-Type", res.contentType);
        if (res.body.length == 0) {
            ex.sendResponseHeaders(res.status, -1);
        } else {
            ex.sendResponseHeaders(res.status, res.body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(res.body);
            }
        }
        ex.close();
    }

    private Res route(Req r) {
        String p = r.path;
        if (p.toLowerCase(Locale.ROOT).startsWith(API_PREFIX)) {
            String rest = p.substring(API_PREFIX.length());
            while (rest.endsWith("/")) rest = rest.substring(0, rest.length() - 1);
            r.apiPath = rest;
            r.key = r.method + " " + rest.toLowerCase(Locale.ROOT);
            Res res = accounts.handle(r);
            if (res == null) res = reports.handle(r);
            if (res == null) res = modules.handle(r);
            if (res != null) return res;
            throw new HttpError(404, "No such call: " + r.method + " " + rest);
        }
        Res res = geo.handle(r);
        if (res != null) return res;
        throw new HttpError(404, "Not found: " + p);
    }

    // ------------------------------------------------------------------ state helpers

    private static JsonObject loadSeed() {
        InputStream in = Backend.class.getResourceAsStream("/stubdata/backend.json");
        if (in == null) throw new IllegalStateException("/stubdata/backend.json not on the class path");
        try (InputStreamReader rd = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(rd).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    JsonArray table(String name) {
        JsonArray a = db.getAsJsonArray(name);
        if (a == null) {
            a = new JsonArray();
            db.add(name, a);
        }
        return a;
    }

    /** The first record of the table whose field equals the value (compared as text, ignoring case). */
    JsonObject find(String table, String field, String value) {
        if (value == null) return null;
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            String v = str(o, field);
            if (v != null && v.equalsIgnoreCase(value.trim())) return o;
        }
        return null;
    }

    synchronized long newId() {
        return nextId++;
    }

    /** The account of the request's bearer token, SMS code confirmed or not; 401 when the token is missing or unknown. */
    JsonObject requireSession(Req r) {
        String h = r.header("Authorization");
        String token = h == null ? "" : h.trim();
        if (token.regionMatches(true, 0, "Bearer ", 0, 7)) token = token.substring(7).trim();
        JsonObject s = sessions.get(token);
        if (s == null) throw new HttpError(401, "Authorization has been denied for this request.");
        return find("accounts", "PUserId", str(s, "PUserId"));
    }

    /** The account of the request's bearer token; 401 when the token is missing or unknown. */
    JsonObject requireUser(Req r) {
        String h = r.header("Authorization");
        if (h == null) throw new HttpError(401, "Authorization has been denied for this request.");
        String token = h.trim();
        if (token.regionMatches(true, 0, "Bearer ", 0, 7)) token = token.substring(7).trim();
        JsonObject s = sessions.get(token);
        if (s == null || !s.get("Verified").getAsBoolean())
            throw new HttpError(401, "Authorization has been denied for this request.");
        return find("accounts", "PUserId", str(s, "PUserId"));
    }

    // ------------------------------------------------------------------ JSON helpers

    static String str(JsonObject o, String k) {
        if (o == null) return null;
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long lng(JsonObject o, String k, long def) {
        String s = str(o, k);
        if (s == null || s.isEmpty()) return def;
        try {
            return (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static double dbl(String s, double def) {
        if (s == null || s.isEmpty()) return def;
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    /** {"Collection":[page items], "NumberOfRecords":total}; pageIndex is 1-based (0 counts as 1). */
    static JsonObject page(JsonArray all, String pageIndex, String pageSize, int defSize) {
        int size = (int) dbl(pageSize, defSize);
        if (size <= 0) size = defSize;
        int index = Math.max(1, (int) dbl(pageIndex, 1));
        JsonArray items = new JsonArray();
        for (int i = (index - 1) * size; i < all.size() && i < index * size; i++) items.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("Collection", items);
        o.addProperty("NumberOfRecords", all.size());
        return o;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(new Date());
    }

    // ------------------------------------------------------------------ request / response

    static final class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    static final class Req {
        final String method;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final byte[] body;
        final com.sun.net.httpserver.Headers headers;
        String apiPath;
        String key;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            path = ex.getRequestURI().getRawPath() == null ? "/" : decode(ex.getRequestURI().getRawPath());
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String kv : q.split("&")) {
                    if (kv.isEmpty()) continue;
                    int i = kv.indexOf('=');
                    String k = decode(i < 0 ? kv : kv.substring(0, i));
                    String v = i < 0 ? "" : decode(kv.substring(i + 1));
                    query.put(k.toLowerCase(Locale.ROOT), v);
                }
            }
            headers = ex.getRequestHeaders();
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) bo.write(buf, 0, n);
            }
            body = bo.toByteArray();
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        /** A query parameter, by name ignoring case. */
        String q(String name) {
            return query.get(name.toLowerCase(Locale.ROOT));
        }

        String header(String name) {
            return headers.getFirst(name);
        }

        /** The JSON body (an empty object when there is none). */
        JsonElement json() {
            if (body.length == 0) return new JsonObject();
            try {
                return new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new HttpError(400, "Body is not JSON");
            }
        }

        JsonObject jsonObject() {
            JsonElement e = json();
            if (!e.isJsonObject()) throw new HttpError(400, "Body must be a JSON object");
            return e.getAsJsonObject();
        }

        /** The last segment of the API path (for paths like Attachment/{id}). */
        String lastSegment() {
            return apiPath.substring(apiPath.lastIndexOf('/') + 1);
        }
    }

    static final class Res {
        final int status;
        final String contentType;
        final byte[] body;

        Res(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Res json(int status, JsonElement e) {
            return new Res(status, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
        }

        static Res ok(JsonElement e) {
            return json(200, e);
        }

        /** 200 with no body (for calls the app maps to Completable / Void). */
        static Res empty() {
            return new Res(200, "application/json; charset=utf-8", new byte[0]);
        }

        static Res text(String contentType, String s) {
            return new Res(200, contentType, s.getBytes(StandardCharsets.UTF_8));
        }
    }
}
