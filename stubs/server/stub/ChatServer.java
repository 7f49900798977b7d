// Stand-in for the chat server (REST + socket.io), which can't be had here. It answers the calls the
// com.lanririo chat code makes, from the state in ChatStore (seeded from /stubdata/chat.json):
// sign-in that registers on first use, groups, history, file upload and download, pictures,
// company look-up, logout, and live messages over socket.io (netty-socketio, EIO 3).
//
// Two ports on 127.0.0.1: the HTTP one (JDK HttpServer) serves REST under "/api/" and "/api/api/"
// and the files at the root ("uploads/..."); the socket.io one serves "/socket.io/".
package stub;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class ChatServer {

    private final ChatStore store;
    private final int requestedPort;
    private final int requestedSocketPort;
    private HttpServer http;
    private SocketIOServer io;
    private int port;
    private int socketPort;
    private final Gson gson = new Gson();
    /** Checks the app (backend) token that company/{id} receives; by default any non-empty one. */
    private Predicate<String> appTokenCheck = t -> t != null && !t.isEmpty();

    public ChatServer() { this(0, 0); }

    public ChatServer(int port) { this(port, 0); }

    /** Ports 0 pick free ones. */
    public ChatServer(int port, int socketPort) {
        this.requestedPort = port;
        this.requestedSocketPort = socketPort;
        this.store = new ChatStore("/stubdata/chat.json");
    }

    /** Lets a run check company/{id}'s token against the backend stand-in's sessions. */
    public void setAppTokenCheck(Predicate<String> check) { this.appTokenCheck = check; }

    public synchronized void start() throws IOException {
        // a restart (after stop) keeps the ports, so that clients can reconnect
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port != 0 ? port : requestedPort), 0);
        port = http.getAddress().getPort();
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();

        if (socketPort == 0) socketPort = requestedSocketPort != 0 ? requestedSocketPort : freePort();
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(socketPort);
        config.getSocketConfig().setReuseAddress(true);
        config.setAuthorizationListener(data -> store.userOfToken(data.getSingleUrlParam("token")) != null);
        io = new SocketIOServer(config);
        io.addConnectListener(this::onConnect);
        io.addEventListener("message", Map.class, (client, data, ack) -> onMessage(client, data, ack));
        io.start();
    }

    public synchronized void stop() {
        if (io != null) io.stop();
        if (http != null) http.stop(0);
        io = null;
        http = null;
    }

    public int getPort() { return port; }

    public int getSocketPort() { return socketPort; }

    /** Files and pictures (roles of https://messaging.example/, https://media.example/, https://chat-server.example/, and the file use of https://chat.example/). */
    public String baseUrl() { return "http://127.0.0.1:" + getPort() + "/"; }

    /** Chat REST base (Constants.API_URL's role, ".../api/"). */
    public String apiUrl() { return baseUrl() + "api/"; }

    /** The second REST base of the chat list (https://chat-backend.example/api/api/): company/{id}. */
    public String backendApiUrl() { return baseUrl() + "api/api/"; }

    /** socket.io (https://chat.example/ in SocketModule). */
    public String socketUrl() { return "http://127.0.0.1:" + socketPort + "/"; }

    /** Adds a user to a group and tells the user's open sockets ("joingroup"). */
    public boolean addMember(String groupId, String userName) {
        ChatStore.Account a = store.findUser(userName);
        if (a == null || !store.addMember(groupId, a.id)) return false;
        for (SocketIOClient c : io.getAllClients()) {
            if (a.id.equals(c.get("userId"))) {
                c.joinRoom(groupId);
                c.sendEvent("joingroup", store.groupJson(store.group(groupId)));
            }
        }
        return true;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8091;
        int socketPort = args.length > 1 ? Integer.parseInt(args[1]) : 8092;
        ChatServer server = new ChatServer(port, socketPort);
        server.start();
        System.out.println("Chat stand-in running");
        System.out.println("  REST (chat API)    " + server.apiUrl());
        System.out.println("  REST (company)     " + server.backendApiUrl());
        System.out.println("  files and pictures " + server.baseUrl());
        System.out.println("  socket.io          " + server.socketUrl());
    }

    // ---- socket.io ----------------------------------------------------------------------

    private void onConnect(SocketIOClient client) {
        ChatStore.Account a = store.userOfToken(client.getHandshakeData().getSingleUrlParam("token"));
        if (a == null) { client.disconnect(); return; }
        client.set("userId", a.id);
        client.set("token", client.getHandshakeData().getSingleUrlParam("token"));
        for (ChatStore.Group g : store.groupsOf(a.id)) client.joinRoom(g.id);
    }

    /** "message" {groupId, message, ...}: stored, acked with the stored message, sent to the group's other members. */
    private void onMessage(SocketIOClient client, Map<?, ?> data, com.corundumstudio.socketio.AckRequest ack) {
        String userId = client.get("userId");
        Object groupId = data.get("groupId");
        ChatStore.Group g = groupId == null ? null : store.findGroup(groupId.toString());
        if (store.userOfToken(client.get("token")) == null || g == null || !store.isMember(g.id, userId)) {
            if (ack.isAckRequested()) ack.sendAckData(error("not a member of this group"));
            return;
        }
        Object text = data.get("message");
        ChatStore.Message m = store.addMessage(userId, g.id, text == null ? "" : text.toString(), -1, "", null, null);
        Map<String, Object> json = store.messageJson(m);
        if (ack.isAckRequested()) ack.sendAckData(json);
        broadcast(m, json);
    }

    /** To every socket in the group's room except the sender's own (the sender already shows it). */
    private void broadcast(ChatStore.Message m, Map<String, Object> json) {
        for (SocketIOClient c : io.getRoomOperations(m.groupId).getClients()) {
            if (!m.userId.equals(c.get("userId"))) c.sendEvent("message", json);
        }
    }

    private static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0, 0, java.net.InetAddress.getByName("127.0.0.1"))) {
            return s.getLocalPort();
        }
    }

    // ---- HTTP ---------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.startsWith("/api/api/")) rest(ex, method, path.substring("/api/api/".length()));
            else if (path.startsWith("/api/")) rest(ex, method, path.substring("/api/".length()));
            else if (path.startsWith("/uploads/") && method.equals("GET")) files(ex, path.substring(1));
            else send(ex, 404, error("no such path"));
        } catch (com.google.gson.JsonParseException | IllegalStateException e) {
            send(ex, 400, error("bad request body: " + e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, error(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void rest(HttpExchange ex, String method, String path) throws IOException {
        String route = method + " " + path;
        if (route.equals("POST clients/loginOrRegister")) login(ex);
        else if (route.equals("PUT clients/users") || route.equals("PUT users/searchUsers/usernames")) searchUsers(ex);
        else if (route.equals("POST clients/logout")) logout(ex);
        else if (route.equals("GET users/groups")) groups(ex);
        else if (route.equals("GET messages")) history(ex);
        else if (route.equals("POST messages/file")) upload(ex);
        else if (method.equals("GET") && path.startsWith("company/")) company(ex, path.substring("company/".length()));
        else send(ex, 404, error("no such call: " + route));
    }

    /** POST clients/loginOrRegister: ClientId/ClientSecret headers, body LoginRequest2. Answers {token}. */
    private void login(HttpExchange ex) throws IOException {
        if (!store.clientOk(ex.getRequestHeaders().getFirst("ClientId"), ex.getRequestHeaders().getFirst("ClientSecret"))) {
            send(ex, 401, error("unknown client"));
            return;
        }
        JsonObject body = jsonBody(ex);
        String userName = str(body, "userName");
        String password = str(body, "password");
        if (userName == null || userName.isEmpty() || password == null || password.isEmpty()) {
            send(ex, 400, error("userName and password are required"));
            return;
        }
        byte[] picture = decodePicture(str(body, "pictureFile"));
        ChatStore.Account a = store.loginOrRegister(userName, password, str(body, "name"), picture,
                picture == null ? null : imageType(picture));
        if (a == null) {
            send(ex, 401, error("wrong password"));
            return;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("token", store.issueToken(a));
        send(ex, 200, out);
    }

    /** PUT clients/users (and users/searchUsers/usernames): ClientId/ClientSecret, body [userName...]. */
    private void searchUsers(HttpExchange ex) throws IOException {
        if (!store.clientOk(ex.getRequestHeaders().getFirst("ClientId"), ex.getRequestHeaders().getFirst("ClientSecret"))) {
            send(ex, 401, error("unknown client"));
            return;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : new JsonParser().parse(bodyText(ex)).getAsJsonArray()) {
            ChatStore.Account a = store.findUser(e.getAsString());
            if (a != null && a.password != null) out.add(store.userJson(a));
        }
        send(ex, 200, out);
    }

    /** POST clients/logout {userName}: revokes the token; text with "isSuccess". */
    private void logout(HttpExchange ex) throws IOException {
        String token = token(ex);
        ChatStore.Account a = store.userOfToken(token);
        if (a == null) { send(ex, 401, error("not signed in")); return; }
        String userName = str(jsonBody(ex), "userName");
        boolean ok = userName == null || userName.equalsIgnoreCase(a.userName);
        if (ok) {
            store.revoke(token);
            for (SocketIOClient c : io.getAllClients()) if (token.equals(c.get("token"))) c.disconnect();
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("isSuccess", ok);
        out.put("message", ok ? "Logged out" : "token belongs to another user");
        send(ex, 200, out);
    }

    /** GET users/groups: the caller's groups. */
    private void groups(HttpExchange ex) throws IOException {
        ChatStore.Account a = store.userOfToken(token(ex));
        if (a == null) { send(ex, 401, error("not signed in")); return; }
        List<Map<String, Object>> out = new ArrayList<>();
        for (ChatStore.Group g : store.groupsOf(a.id)) out.add(store.groupJson(g));
        send(ex, 200, out);
    }

    /**
     * GET messages?pageSize=&currentPage=&refId=: {result, totalRecord}. Page 1 holds the newest
     * pageSize messages; each page lists oldest first (the app inserts in list order).
     */
    private void history(HttpExchange ex) throws IOException {
        ChatStore.Account a = store.userOfToken(token(ex));
        if (a == null) { send(ex, 401, error("not signed in")); return; }
        Map<String, String> q = query(ex);
        ChatStore.Group g = q.get("refId") == null ? null : store.findGroup(q.get("refId"));
        if (g == null) { send(ex, 404, error("no such group")); return; }
        if (!store.isMember(g.id, a.id)) { send(ex, 403, error("not a member of this group")); return; }
        int size = intParam(q, "pageSize", 200);
        int page = intParam(q, "currentPage", 1);
        List<ChatStore.Message> all = store.messagesOf(g.id);
        int end = Math.max(0, all.size() - (page - 1) * size);
        int start = Math.max(0, end - size);
        List<Map<String, Object>> result = new ArrayList<>();
        for (ChatStore.Message m : all.subList(start, end)) result.add(store.messageJson(m));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("result", result);
        out.put("totalRecord", all.size());
        send(ex, 200, out);
    }

    /** POST messages/file, multipart message/groupId/groupPicture/groupName/file: stores, answers and broadcasts the message. */
    private void upload(HttpExchange ex) throws IOException {
        ChatStore.Account a = store.userOfToken(token(ex));
        if (a == null) { send(ex, 401, error("not signed in")); return; }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("multipart/")) { send(ex, 400, error("multipart expected")); return; }
        Map<String, Part> parts = Part.parse(ex.getRequestBody().readAllBytes(), type);
        Part file = parts.get("file");
        Part groupId = parts.get("groupId");
        ChatStore.Group g = groupId == null ? null : store.findGroup(groupId.text());
        if (file == null || file.fileName == null) { send(ex, 400, error("file part missing")); return; }
        if (g == null) { send(ex, 404, error("no such group")); return; }
        if (!store.isMember(g.id, a.id)) { send(ex, 403, error("not a member of this group")); return; }
        String mime = file.contentType == null || file.contentType.contains("*") ? mimeOf(file.fileName) : file.contentType;
        long fileType = mime.startsWith("video/") ? 2 : mime.startsWith("audio/") ? 3 : 1;
        Part text = parts.get("message");
        ChatStore.Message m = store.addMessage(a.id, g.id, text == null ? "" : text.text(), fileType, mime, file.fileName, file.data);
        Map<String, Object> json = store.messageJson(m);
        send(ex, 200, json);
        broadcast(m, json);
    }

    /** GET company/{id} on the ".../api/api/" base, with the app's own token. */
    private void company(HttpExchange ex, String id) throws IOException {
        if (!appTokenCheck.test(token(ex))) { send(ex, 401, error("not signed in")); return; }
        JsonObject c = store.company(id);
        if (c == null) send(ex, 404, error("no such company"));
        else send(ex, 200, c);
    }

    /**
     * uploads/messages/{id}?token= (download, member token), uploads/files/{id} (preview of a
     * message's file), uploads/users/{id}, uploads/groups/{id} (pictures).
     */
    private void files(HttpExchange ex, String path) throws IOException {
        String[] p = path.split("/");
        if (p.length != 3) { send(ex, 404, error("no such file")); return; }
        String kind = p[1], id = p[2];
        if (kind.equals("messages") || kind.equals("files")) {
            ChatStore.Message m = store.findMessage(id);
            if (m == null || m.file == null) { send(ex, 404, error("no such file")); return; }
            if (kind.equals("messages")) {
                String token = query(ex).getOrDefault("token", token(ex));
                ChatStore.Account a = store.userOfToken(token);
                if (a == null) { send(ex, 401, error("not signed in")); return; }
                if (!store.isMember(m.groupId, a.id)) { send(ex, 403, error("not a member")); return; }
                ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + m.fileName + "\"");
            }
            sendBytes(ex, m.file, m.mimeType);
        } else if (kind.equals("users")) {
            ChatStore.Account a = store.account(id);
            if (a == null) send(ex, 404, error("no such user"));
            else if (a.picture != null) sendBytes(ex, a.picture, a.pictureType);
            else sendBytes(ex, defaultPicture(id), "image/png");
        } else if (kind.equals("groups")) {
            if (store.group(id) == null) send(ex, 404, error("no such group"));
            else sendBytes(ex, defaultPicture(id), "image/png");
        } else {
            send(ex, 404, error("no such file"));
        }
    }

    // ---- helpers ------------------------------------------------------------------------

    /** The Authorization header: the raw JWT, or "Bearer <JWT>". */
    private static String token(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        if (h == null) return null;
        h = h.trim();
        return h.regionMatches(true, 0, "Bearer ", 0, 7) ? h.substring(7).trim() : h;
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static int intParam(Map<String, String> q, String key, int def) {
        try {
            int v = Integer.parseInt(q.getOrDefault(key, "" + def));
            return v > 0 ? v : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String bodyText(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static JsonObject jsonBody(HttpExchange ex) throws IOException {
        String text = bodyText(ex);
        if (text.isBlank()) return new JsonObject();
        JsonElement e = new JsonParser().parse(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("isSuccess", false);
        o.put("message", message);
        return o;
    }

    private void send(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static void sendBytes(HttpExchange ex, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null || type.isEmpty() ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    /** "data:image/jpg;<base64>" (the app's form, optionally with "base64,") to bytes; null when empty or unreadable. */
    private static byte[] decodePicture(String dataUri) {
        if (dataUri == null || dataUri.isEmpty()) return null;
        String b64 = dataUri.substring(Math.max(dataUri.lastIndexOf(';'), dataUri.lastIndexOf(',')) + 1);
        if (b64.startsWith("base64,")) b64 = b64.substring(7);
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(b64);
            return bytes.length == 0 ? null : bytes;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String imageType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P') return "image/png";
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I') return "image/gif";
        return "image/jpeg";
    }

    private static String mimeOf(String fileName) {
        String ext = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "mp4": case "3gp": return "video/mp4";
            case "m4a": case "aac": return "audio/mp4";
            case "mp3": return "audio/mpeg";
            case "wav": return "audio/wav";
            case "ogg": return "audio/ogg";
            case "amr": return "audio/amr";
            default: return "application/octet-stream";
        }
    }

    /** A plain square in a colour taken from the id, for users without a picture and for groups. */
    private static byte[] defaultPicture(String id) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (id.hashCode() & 0xbfbfbf);
        for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** One part of a multipart/form-data body. */
    static class Part {
        String name, fileName, contentType;
        byte[] data;

        String text() { return new String(data, StandardCharsets.UTF_8); }

        static Map<String, Part> parse(byte[] body, String contentType) {
            String boundary = contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            Map<String, Part> parts = new LinkedHashMap<>();
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2;                                   // the CRLF after the delimiter
                int headerEnd = indexOf(body, crlf2, start);
                int next = headerEnd < 0 ? -1 : indexOf(body, delim, headerEnd + 4);
                if (next < 0) break;
                Part part = new Part();
                for (String line : new String(body, start, headerEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        part.name = attr(line, "name");
                        part.fileName = attr(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        part.contentType = line.substring(line.indexOf(':') + 1).trim();
                    }
                }
                part.data = Arrays.copyOfRange(body, headerEnd + 4, next - 2);   // minus the CRLF before the delimiter
                if (part.name != null) parts.put(part.name, part);
                pos = next;
            }
            return parts;
        }

        private static String attr(String header, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(header);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
