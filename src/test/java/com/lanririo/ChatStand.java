package com.lanririo;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lanririo.app.ChatApplication;
import com.lanririo.util.Constants;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import io.socket.client.IO;
import io.socket.client.Socket;
import stub.Screens;

/**
 * What the chat tests share: waits on the main looper, a second group member driven through the
 * stand-in's REST and socket.io, and the reset of the chat module's singletons between tests
 * (Robolectric keeps static state across tests).
 */
public final class ChatStand {

    private ChatStand() {
    }

    /** Loops the main looper (and lets the network threads run) until the condition holds. */
    public static void waitFor(String what, long millis, BooleanSupplier done) {
        Screens.waitFor(what, millis, done);
    }

    /** The rows that a screen's list shows now, as the views the adapter bound. */
    public static List<View> rows(Activity activity) {
        ViewGroup container = activity.findViewById(R.id.chat_container);
        RecyclerView list = (RecyclerView) container.getChildAt(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<View> out = new CopyOnWriteArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(list.getChildAt(i));
        return out;
    }

    /** A 1x1 PNG picture. */
    public static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    /** Waits (looping the main looper) until the member has received a message that matches. */
    public static JSONObject waitForMessage(Member member, java.util.function.Predicate<JSONObject> match) {
        JSONObject[] found = new JSONObject[1];
        waitFor("a message at the other member", 15000, () -> {
            for (JSONObject m : member.received) if (match.test(m)) found[0] = m;
            return found[0] != null;
        });
        return found[0];
    }

    /** The bytes of a message's file, as the app downloads them. */
    public static byte[] download(String messageId, String token) throws Exception {
        return new URL(Constants.FILE_URL + "uploads/messages/" + messageId + "?token=" + token).openStream().readAllBytes();
    }

    /**
     * Drops the singletons that the last test left (its database, sockets and server URLs) and
     * opens this test's chat database, as ChatApplication.onCreate would on a fresh process.
     */
    public static void fresh() throws Exception {
        for (String name : new String[]{"com.lanririo.ui_improve.data.ChatRepository",
                "com.lanririo.ui_improve.data.remote.ChatRemoteDataSource",
                "com.lanririo.ui_improve.data.local.ChatLocalDataSource",
                "com.lanririo.ui_improve.db.MyDatabase", "com.lanririo.data.chat.TasksRepository",
                "com.lanririo.data.chat.remote.TasksRemoteDataSource",
                "com.lanririo.data.chat.local.TasksLocalDataSource", "com.lanririo.util.FileLoader"}) {
            for (Field f : Class.forName(name).getDeclaredFields()) {
                if (f.getType().getName().equals(name) && java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        for (String cache : new String[]{"userCache", "phoneNumberCache"}) {
            Field f = com.lanririo.ui_improve.chatlist.UserCache.class.getDeclaredField(cache);
            f.setAccessible(true);
            ((java.util.Map<?, ?>) f.get(null)).clear();
        }
        // FileProvider keeps each authority's roots, which are this test's storage folders
        Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        ChatApplication.mDb = com.lanririo.ui_improve.db.MyDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Stops or starts again (on the same ports, its state kept) the chat stand-in: "stop" or "start". */
    public static void server(String action) throws Exception {
        Object chat = ClassLoader.getSystemClassLoader().loadClass("stub.Servers").getMethod("chat").invoke(null);
        chat.getClass().getMethod(action).invoke(chat);
    }

    /** Closes the app's chat socket. */
    public static void close() {
        Socket socket = ChatApplication.getInstance().getSocketModule().getSocket();
        if (socket != null) socket.disconnect();
    }

    /** The second group member: signs in through the chat REST and talks over socket.io. */
    public static final class Member {
        public final String token;
        public final Socket socket;
        public final List<JSONObject> received = new CopyOnWriteArrayList<>();

        public Member(String userName, String password) throws Exception {
            JSONObject body = new JSONObject().put("userName", userName).put("password", password)
                    .put("name", userName).put("pictureFile", "").put("pictureName", "");
            HttpURLConnection c = (HttpURLConnection) new URL(Constants.API_URL + "clients/loginOrRegister").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.setRequestProperty("ClientId", Constants.CLIENT_ID);
            c.setRequestProperty("ClientSecret", Constants.CLIENT_SECRET);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            token = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getString("token");
            IO.Options options = new IO.Options();
            options.forceNew = true;
            options.query = "token=" + token;
            socket = IO.socket(Constants.SOCKET_URL, options);
            socket.on("message", args -> received.add((JSONObject) args[0]));
            socket.connect();
            long end = System.currentTimeMillis() + 5000;
            while (!socket.connected() && System.currentTimeMillis() < end) Thread.sleep(20);
        }

        /** The texts the stand-in holds for a group, oldest first. */
        public List<String> history(String groupId) throws Exception {
            HttpURLConnection c = (HttpURLConnection) new URL(Constants.API_URL + "messages?refId=" + groupId).openConnection();
            c.setRequestProperty("Authorization", token);
            org.json.JSONArray result = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("result");
            List<String> out = new java.util.ArrayList<>();
            for (int i = 0; i < result.length(); i++) out.add(result.getJSONObject(i).optString("message"));
            return out;
        }

        /** Sends a text to a group and waits for the server's ack. */
        public JSONObject say(String groupId, String text) throws Exception {
            JSONObject[] ack = new JSONObject[1];
            socket.emit("message", new JSONObject().put("groupId", groupId).put("message", text), (io.socket.client.Ack) args -> ack[0] = (JSONObject) args[0]);
            long end = System.currentTimeMillis() + 5000;
            while (ack[0] == null && System.currentTimeMillis() < end) Thread.sleep(20);
            return ack[0];
        }

        /** Uploads a file to a group as the app does (multipart POST messages/file). */
        public JSONObject upload(String groupId, String fileName, String mime, byte[] data) throws Exception {
            String b = "----chatstand";
            java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
            String head = "--" + b + "\r\nContent-Disposition: form-data; name=\"groupId\"\r\n\r\n" + groupId + "\r\n"
                    + "--" + b + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
                    + "\"\r\nContent-Type: " + mime + "\r\n\r\n";
            body.write(head.getBytes(StandardCharsets.UTF_8));
            body.write(data);
            body.write(("\r\n--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8));
            HttpURLConnection c = (HttpURLConnection) new URL(Constants.API_URL + "messages/file").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Authorization", token);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toByteArray());
            }
            return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        }

        public void close() {
            socket.disconnect();
        }
    }
}
