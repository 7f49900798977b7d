// Stand-in for the chat server's storage, which can't be had here: the chat accounts, the groups
// with their members, the messages with their files, the issued tokens and the companies, held in
// memory and seeded from /stubdata/chat.json. ChatServer answers every call from this state.
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ChatStore {

    /** The time format the app parses: it cuts at the last '.', so the millis must be there. */
    static final DateTimeFormatter TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    static class Account {
        String id, userName, name, password, createdDate, pictureType;
        byte[] picture;                 // null: ChatServer draws a default avatar
        String picturePath() { return "uploads/users/" + id; }
    }

    static class Group {
        String id, refId, name, createdBy, createdDate;
        boolean active = true, isPrivate;
        final Map<String, Boolean> members = new LinkedHashMap<>();   // user id -> isAdmin
        String picturePath() { return "uploads/groups/" + id; }
    }

    static class Message {
        String id, userId, groupId, text, time;
        long fileType = -1;             // -1 text, 1 image, 2 video, 3 audio
        String mimeType = "", fileName; // file messages only
        byte[] file;
        String imagePath() { return file == null ? "" : "uploads/files/" + id; }
    }

    final String accountId;
    final Map<String, String> clients = new LinkedHashMap<>();        // clientId -> secret
    final Map<String, Account> accounts = new LinkedHashMap<>();      // id -> account
    final Map<String, Group> groups = new LinkedHashMap<>();          // id -> group
    final List<Message> messages = new ArrayList<>();                 // in time order
    final Map<String, String> tokens = new LinkedHashMap<>();         // token -> user id
    final Map<String, JsonObject> companies = new LinkedHashMap<>();  // "Id" -> company
    private int seq;

    ChatStore(String seedResource) {
        JsonObject seed;
        try (InputStream in = ChatStore.class.getResourceAsStream(seedResource)) {
            if (in == null) throw new IllegalStateException("missing seed " + seedResource);
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        accountId = seed.get("accountId").getAsString();
        for (JsonElement e : seed.getAsJsonArray("clients")) {
            JsonObject c = e.getAsJsonObject();
            clients.put(c.get("clientId").getAsString(), c.get("clientSecret").getAsString());
        }
        String now = TIME.format(Instant.now());
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            Account a = newAccount(str(u, "userName"), str(u, "name"), now);
            a.password = str(u, "password");   // null: registered at the first sign-in
        }
        for (JsonElement e : seed.getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject();
            Group group = new Group();
            group.id = str(g, "_id");
            group.refId = str(g, "refId");
            group.name = str(g, "name");
            group.isPrivate = g.has("private") && g.get("private").getAsBoolean();
            group.createdDate = g.has("createdDate") ? str(g, "createdDate") : now;
            group.createdBy = byUserName(str(g, "createdBy")).id;
            for (JsonElement m : g.getAsJsonArray("members")) {
                JsonObject member = m.getAsJsonObject();
                group.members.put(byUserName(str(member, "userName")).id,
                        member.has("isAdmin") && member.get("isAdmin").getAsBoolean());
            }
            groups.put(group.id, group);
        }
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            Message msg = new Message();
            msg.id = newId("m");
            msg.groupId = str(m, "groupId");
            msg.userId = byUserName(str(m, "from")).id;
            msg.text = str(m, "message");
            msg.time = str(m, "time");
            messages.add(msg);
        }
        messages.sort((x, y) -> x.time.compareTo(y.time));
        for (JsonElement e : seed.getAsJsonArray("companies")) {
            JsonObject c = e.getAsJsonObject();
            companies.put(c.get("Id").getAsString(), c);
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private Account byUserName(String userName) {
        for (Account a : accounts.values()) if (a.userName.equalsIgnoreCase(userName)) return a;
        throw new IllegalStateException("seed names unknown user " + userName);
    }

    String newId(String prefix) {
        return prefix + String.format("%07d", ++seq);
    }

    private Account newAccount(String userName, String name, String now) {
        Account a = new Account();
        a.id = newId("u");
        a.userName = userName;
        a.name = name == null ? userName : name;
        a.createdDate = now;
        accounts.put(a.id, a);
        return a;
    }

    // ---- accounts and tokens -------------------------------------------------------------

    synchronized boolean clientOk(String clientId, String secret) {
        return clientId != null && secret != null && secret.equals(clients.get(clientId));
    }

    synchronized Account findUser(String userName) {
        for (Account a : accounts.values()) if (a.userName.equalsIgnoreCase(userName)) return a;
        return null;
    }

    /**
     * Signs in, registering the account when the user name is new (or seeded without a password).
     * Returns null when the password is wrong.
     */
    synchronized Account loginOrRegister(String userName, String password, String name,
                                         byte[] picture, String pictureType) {
        Account a = findUser(userName);
        if (a == null) a = newAccount(userName, name, TIME.format(Instant.now()));
        if (a.password == null) a.password = password;
        else if (!a.password.equals(password)) return null;
        if (name != null && !name.isEmpty()) a.name = name;
        if (picture != null) { a.picture = picture; a.pictureType = pictureType; }
        return a;
    }

    /** An unsigned JWT ("header.payload.") with the claims the app reads. */
    synchronized String issueToken(Account a) {
        Map<String, Object> claims = new LinkedHashMap<>();
        claims.put("_id", a.id);
        claims.put("accountId", accountId);
        claims.put("userName", a.userName);
        claims.put("name", a.name);
        claims.put("iat", Instant.now().getEpochSecond());
        claims.put("jti", newId("t"));   // makes every token distinct
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String token = b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + b64.encodeToString(new Gson().toJson(claims).getBytes(StandardCharsets.UTF_8)) + ".";
        tokens.put(token, a.id);
        return token;
    }

    /** The signed-in account of a token, or null when the token was never issued or was revoked. */
    synchronized Account userOfToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : accounts.get(id);
    }

    synchronized void revoke(String token) {
        tokens.remove(token);
    }

    // ---- groups and messages -------------------------------------------------------------

    synchronized List<Group> groupsOf(String userId) {
        List<Group> out = new ArrayList<>();
        for (Group g : groups.values()) if (g.members.containsKey(userId)) out.add(g);
        return out;
    }

    /** A group by its refId or its _id. */
    synchronized Group findGroup(String ref) {
        for (Group g : groups.values()) if (g.id.equals(ref) || g.refId.equals(ref)) return g;
        return null;
    }

    synchronized List<Message> messagesOf(String groupId) {
        List<Message> out = new ArrayList<>();
        for (Message m : messages) if (m.groupId.equals(groupId)) out.add(m);
        return out;
    }

    synchronized Message addMessage(String userId, String groupId, String text, long fileType,
                                    String mimeType, String fileName, byte[] file) {
        Message m = new Message();
        m.id = newId("m");
        m.userId = userId;
        m.groupId = groupId;
        m.text = text == null ? "" : text;
        m.fileType = fileType;
        m.mimeType = mimeType == null ? "" : mimeType;
        m.fileName = fileName;
        m.file = file;
        m.time = TIME.format(Instant.now());
        messages.add(m);
        return m;
    }

    synchronized Message findMessage(String id) {
        for (Message m : messages) if (m.id.equals(id)) return m;
        return null;
    }

    /** Adds a member; false when the group or user is unknown. */
    synchronized boolean addMember(String groupId, String userId) {
        Group g = groups.get(groupId);
        if (g == null || !accounts.containsKey(userId)) return false;
        g.members.putIfAbsent(userId, false);
        return true;
    }

    // ---- JSON shapes the app reads -------------------------------------------------------

    /** A message as the app's Result/IncomingMsg/UploadResponse read it. */
    synchronized Map<String, Object> messageJson(Message m) {
        Account sender = accounts.get(m.userId);
        Group g = groups.get(m.groupId);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("_id", m.id);
        o.put("accountId", accountId);
        o.put("userId", m.userId);
        o.put("userName", sender.userName);
        o.put("userPicture", sender.picturePath());
        o.put("groupId", g.id);
        o.put("groupName", g.name);
        o.put("groupPicture", g.picturePath());
        o.put("message", m.text);
        o.put("image", m.imagePath());
        o.put("fileType", m.fileType);
        o.put("fileMimeType", m.mimeType);
        o.put("time", m.time);
        o.put("__v", 0);
        return o;
    }

    /** A group as the app's GroupListItem reads it. */
    synchronized Map<String, Object> groupJson(Group g) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("_id", g.id);
        o.put("refId", g.refId);
        o.put("name", g.name);
        o.put("createdDate", g.createdDate);
        o.put("isActive", g.active);
        o.put("private", g.isPrivate);
        o.put("accountId", accountId);
        o.put("createdBy", g.createdBy);
        List<Map<String, Object>> members = new ArrayList<>();
        for (Map.Entry<String, Boolean> e : g.members.entrySet()) {
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("userId", e.getKey());
            member.put("isAdmin", e.getValue());
            members.add(member);
        }
        o.put("members", members);
        o.put("__v", 0);
        return o;
    }

    /** A user as the app's SearchUserResponse reads it (no password material). */
    synchronized Map<String, Object> userJson(Account a) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("_id", a.id);
        o.put("name", a.name);
        o.put("userName", a.userName);
        o.put("accountId", accountId);
        o.put("createdDate", a.createdDate);
        o.put("picture", a.picturePath());
        o.put("__v", 0);
        return o;
    }

    synchronized Account account(String id) { return accounts.get(id); }

    synchronized Group group(String id) { return groups.get(id); }

    synchronized JsonObject company(String id) { return companies.get(id); }

    synchronized boolean isMember(String groupId, String userId) {
        Group g = groups.get(groupId);
        return g != null && userId != null && g.members.containsKey(userId);
    }
}
