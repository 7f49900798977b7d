package com.lanririo.ui_improve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;
import android.widget.ViewSwitcher;

import com.belnovan.psbd.Activities.Steps;
import com.lanririo.ChatStand;
import com.lanririo.R;
import com.lanririo.app.ChatApplication;
import com.lanririo.util.ChatPreferences;
import com.lanririo.util.Constants;
import com.lanririo.ui_improve.chatdetail.item.aud_receive.IncomingAudioView;
import com.lanririo.ui_improve.chatdetail.item.file_receive.IncomingFileView;
import com.lanririo.ui_improve.chatdetail.picker.AttachmentView;


import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stub.Screens;
import stub.Stand;

/** The chat jobs, from the chat list that the dashboards open, against the stand-in chat server. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    @Before
    public void setUp() throws Exception {
        ChatStand.fresh();
        Stand.start();
    }

    @After
    public void tearDown() {
        ChatStand.close();
    }

    /** The shown row of a conversation: {name, last message, unread badge or ""}. */
    static String[] row(Activity list, String name) {
        for (View r : ChatStand.rows(list)) {
            TextView n = r.findViewById(R.id.TVname);
            if (n != null && n.getText().toString().equals(name)) {
                TextView count = r.findViewById(R.id.TVchatCount);
                return new String[]{name, ((TextView) r.findViewById(R.id.TVPhoneNumber)).getText().toString(),
                        count.getVisibility() == View.VISIBLE ? count.getText().toString() : ""};
            }
        }
        return null;
    }

    /** The chat list as the guard opens it: from the program's start, the dashboard drawer's "Chat". */
    static Activity signedInList() {
        return signedInList(Steps.login("guard1", "Guard@2026"), "Night Shift");
    }

    /** Taps the chat entry of a dashboard's drawer and waits until the list shows the conversation. */
    static Activity signedInList(Activity dashboard, String conversation) {
        dashboard.getWindow().getDecorView().findViewById(com.belnovan.psbd.R.id.chat_menu).performClick();
        Activity list = Steps.next(dashboard, 5000);
        ChatStand.waitFor("the conversations", 20000, () -> row(list, conversation) != null
                && ChatApplication.getInstance().getSocketModule().connected());
        return list;
    }

    @Test
    public void signInListsConversationsWithLastMessageAndUnreadCount() throws Exception {
        Activity list = signedInList();
        // the history is stored as read
        assertEquals("Noted, please keep the visitor log ready.", row(list, "Site A Patrol")[1]);
        assertEquals("", row(list, "Site A Patrol")[2]);
        ChatStand.Member supervisor = new ChatStand.Member("supervisor1", "Super#2026");
        supervisor.say("grp-night-shift", "Gate 3 is locked for tonight.");
        supervisor.say("grp-night-shift", "Report at 22:00.");
        ChatStand.waitFor("the live messages in the list", 10000,
                () -> "2".equals(row(list, "Night Shift")[2]));
        assertEquals("Report at 22:00.", row(list, "Night Shift")[1]);
        // opening the conversation marks them read, also when its rows show before it knows its id:
        // the pool gives its background queries no order; here they run one at a time, the last
        // started first (the rows' query before the id's)
        List<Runnable> queries = new java.util.concurrent.CopyOnWriteArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(queries::add);
        try {
            Runnable next = () -> {
                if (!queries.isEmpty()) queries.remove(queries.size() - 1).run();
            };
            Activity chat = open(list, "Night Shift", next);
            ChatStand.waitFor("the queries", 5000, () -> {
                next.run();
                return messages(chat).size() > 0 && queries.isEmpty();
            });
        } finally {
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
        ChatStand.waitFor("the read marks", 10000, () -> ChatApplication.mDb.getUnReadMessages(0,
                ChatApplication.mDb.getConversationUserID("grp-night-shift")) == 0);
        supervisor.close();
    }

    /** Opens a conversation from the list by tapping its row, as the user does. */
    static Activity open(Activity list, String name) {
        return open(list, name, () -> { });
    }

    /** The same, with a step run before each look at the rows (each look binds the rows shown). */
    static Activity open(Activity list, String name, Runnable step) {
        for (View r : ChatStand.rows(list)) {
            if (((TextView) r.findViewById(R.id.TVname)).getText().toString().equals(name)) r.performClick();
        }
        Activity chat = Screens.next(list, 2000);
        ChatStand.waitFor("the history", 10000, () -> {
            step.run();
            return !messages(chat).isEmpty();
        });
        return chat;
    }

    /** The conversation's rows as "text|status" (status only on outgoing rows). */
    static List<String> messages(Activity chat) {
        List<String> out = new ArrayList<>();
        for (View r : ChatStand.rows(chat)) {
            TextView text = r.findViewById(R.id.TVtext);
            TextView status = r.findViewById(R.id.tv_status);
            if (text != null) out.add(text.getText() + (status == null ? "" : "|" + status.getText()));
        }
        return out;
    }

    static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.EDTmessage)).setText(text);
        chat.findViewById(R.id.BTNsend).performClick();
    }

    /** The inspector's dashboard (FineInitialScreen) opens the chat list from its stored fine profile. */
    @Test
    public void theInspectorOpensTheChatFromTheFineDashboard() throws Exception {
        Activity list = signedInList(Steps.login("inspector1", "Inspect@2026"), "Inspection Team");
        assertEquals(com.lanririo.ui_improve.chatlist.ChatListView.class, list.getClass());
        assertEquals(null, row(list, "Night Shift"));
    }

    @Test
    public void conversationShowsHistorySendsReceivesAndMarksRead() throws Exception {
        ChatStand.Member supervisor = new ChatStand.Member("supervisor1", "Super#2026");
        Activity list = signedInList();
        Activity chat = open(list, "Site A Patrol");
        assertTrue(messages(chat).contains("Good morning team, patrol rounds start at 08:00."));
        assertTrue(messages(chat).contains("Received. Gate 2 checked, all clear.|"));

        send(chat, "Starting the 09:00 round.");
        ChatStand.waitFor("the other member to get the text", 10000, () -> supervisor.received.stream()
                .anyMatch(m -> m.optString("message").equals("Starting the 09:00 round.")));
        ChatStand.waitFor("the delivered status", 5000, () -> messages(chat).contains("Starting the 09:00 round.|"));

        supervisor.say("grp-site-a", "Take the east gate first.");
        ChatStand.waitFor("the live message", 10000, () -> messages(chat).contains("Take the east gate first."));
        // bound on screen, it is marked read, so the list shows no unread count
        ChatStand.waitFor("the read mark", 5000, () -> ChatApplication.mDb.getUnReadMessages(0,
                ChatApplication.mDb.getConversationUserID("grp-site-a")) == 0);
        // a text sent in another conversation leaves this one's sent text where it is
        supervisor.say("grp-night-shift", "Gate 3 is locked for tonight.");
        supervisor.close();
        Activity night = open(list, "Night Shift");
        send(night, "Gate 3 locked.");
        ChatStand.waitFor("the delivered status", 10000, () -> messages(night).contains("Gate 3 locked.|"));
        Screens.run(1000);
        assertFalse(messages(night).toString(), messages(night).contains("Starting the 09:00 round.|"));
    }

    @Test
    public void aTextQueuedWhileTheServerIsDownGoesOutOnceItIsBack() throws Exception {
        Activity chat = open(signedInList(), "Site A Patrol");
        ChatStand.waitFor("the socket", 10000, () -> ChatApplication.getInstance().getSocketModule().connected());
        ChatStand.server("stop");
        ChatStand.waitFor("the socket to drop", 10000, () -> !ChatApplication.getInstance().getSocketModule().connected());

        send(chat, "Radio check.");
        Screens.run(2000);
        assertTrue(messages(chat).contains("Radio check.|queued"));

        ChatStand.server("start");
        ChatStand.waitFor("the sent status", 20000, () -> messages(chat).contains("Radio check.|"));
        ChatStand.Member supervisor = new ChatStand.Member("supervisor1", "Super#2026");
        assertTrue(supervisor.history("grp-site-a").contains("Radio check."));
        supervisor.close();
    }

    @Test
    public void sendsAPhotoFromTheGalleryAndARecording() throws Exception {
        ChatStand.Member supervisor = new ChatStand.Member("supervisor1", "Super#2026");
        Activity chat = open(signedInList(), "Site A Patrol");

        // the attachment button's popup, then its gallery choice
        View attach = chat.findViewById(R.id.BTNattachment).findViewById(R.id.imageView10);
        attach.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Field popup = AttachmentView.class.getDeclaredField("mPopupLayout");
        popup.setAccessible(true);
        ((View) popup.get(chat.findViewById(R.id.BTNattachment))).findViewById(R.id.picker2).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File photo = new File(chat.getCacheDir(), "gate.png");
        Files.write(photo.toPath(), ChatStand.PNG);
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        JSONObject sent = ChatStand.waitForMessage(supervisor, m -> m.optInt("fileType") == 1);
        assertArrayEquals(ChatStand.PNG, ChatStand.download(sent.getString("_id"), supervisor.token));

        // hold the record button for two seconds; the test stands in for the microphone
        View record = chat.findViewById(R.id.record_button);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        File[] recordings = new File(Environment.getExternalStorageDirectory(), "PSBD/ChatSends")
                .listFiles((d, n) -> n.startsWith("record_"));
        assertEquals(1, recordings.length);
        byte[] voice = "RIFF-voice-note".getBytes(StandardCharsets.US_ASCII);
        Files.write(recordings[0].toPath(), voice);
        Screens.run(2000);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        JSONObject audio = ChatStand.waitForMessage(supervisor, m -> m.optInt("fileType") == 3);
        assertArrayEquals(voice, ChatStand.download(audio.getString("_id"), supervisor.token));
        supervisor.close();
    }

    /** The row views of the conversation whose presenter made the given view class. */
    static View rowOf(Activity chat, Class<?> type) {
        for (View r : ChatStand.rows(chat)) if (type.isInstance(r)) return r;
        return null;
    }

    static File downloaded(String messageId) {
        File[] hit = new File[1];
        try (java.util.stream.Stream<java.nio.file.Path> all = Files.walk(
                new File(Environment.getExternalStorageDirectory(), "PSBD/ChatDownloads").toPath())) {
            all.filter(p -> p.getFileName().toString().replaceAll("\\.[^.]*$", "").equals(messageId) && !p.toString().endsWith(".tmp")).forEach(p -> hit[0] = p.toFile());
        } catch (java.io.IOException e) {
            return null;
        }
        return hit[0];
    }

    @Test
    public void downloadsAndOpensAnIncomingPictureAndPlaysAnIncomingAudioMessage() throws Exception {
        ChatStand.Member supervisor = new ChatStand.Member("supervisor1", "Super#2026");
        Activity chat = open(signedInList(), "Site A Patrol");
        String picture = supervisor.upload("grp-site-a", "gate.png", "image/png", ChatStand.PNG).getString("_id");
        ChatStand.waitFor("the incoming picture", 10000, () -> rowOf(chat, IncomingFileView.class) != null);

        rowOf(chat, IncomingFileView.class).performClick();
        ChatStand.waitFor("the download", 10000, () -> downloaded(picture) != null && downloaded(picture).length() > 0);
        assertArrayEquals(ChatStand.PNG, Files.readAllBytes(downloaded(picture).toPath()));
        // a picture viewer on the device
        ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.ViewActivity");
        shadowOf(chat.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("content");
        filter.addDataType("*/*");
        shadowOf(chat.getPackageManager()).addIntentFilterForActivity(viewer, filter);
        Intent[] view = new Intent[1];
        ChatStand.waitFor("the picture viewer", 10000, () -> {
            rowOf(chat, IncomingFileView.class).performClick();
            return (view[0] = shadowOf(chat).getNextStartedActivity()) != null;
        });
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());

        // the row of the stored picture, reused for a picture not yet downloaded, shows that one's state
        supervisor.upload("grp-site-a", "gate2.png", "image/png", ChatStand.PNG);
        List<View> pictures = new ArrayList<>();
        ChatStand.waitFor("the second picture", 10000, () -> {
            pictures.clear();
            for (View r : ChatStand.rows(chat)) if (r instanceof IncomingFileView) pictures.add(r);
            return pictures.size() == 2;
        });
        View stored = pictures.get(0), next = pictures.get(1);
        assertEquals(1, ((ViewSwitcher) stored.findViewById(R.id.image_layout)).getDisplayedChild());
        RecyclerView rows = (RecyclerView) stored.getParent();
        rows.getAdapter().bindViewHolder(rows.getChildViewHolder(stored), rows.getChildAdapterPosition(next));
        assertEquals(0, ((ViewSwitcher) stored.findViewById(R.id.image_layout)).getDisplayedChild());

        byte[] voice = "RIFF-incoming-voice".getBytes(StandardCharsets.US_ASCII);
        String audio = supervisor.upload("grp-site-a", "voice.m4a", "audio/mp4", voice).getString("_id");
        ChatStand.waitFor("the incoming audio", 10000, () -> rowOf(chat, IncomingAudioView.class) != null);
        rowOf(chat, IncomingAudioView.class).performClick();
        ChatStand.waitFor("the audio download", 10000, () -> downloaded(audio) != null && downloaded(audio).length() > 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(downloaded(audio).getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        rowOf(chat, IncomingAudioView.class).performClick();
        ChatStand.waitFor("the playback", 5000, () -> chatPlayer(chat).isPlaying());
        supervisor.close();
    }

    static android.media.MediaPlayer chatPlayer(Activity chat) {
        try {
            Field f = chat.getClass().getDeclaredField("mediaPlayer");
            f.setAccessible(true);
            return (android.media.MediaPlayer) f.get(chat);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The app's logout from the dashboard also signs out of the chat. */
    @Test
    public void appLogoutSignsOutOfTheChat() throws Exception {
        Activity main = Steps.login("guard1", "Guard@2026");
        signedInList(main, "Night Shift");
        ChatPreferences preferences = new ChatPreferences(RuntimeEnvironment.getApplication());
        String token = preferences.getToken();
        main.findViewById(R.id.logOut).performClick();
        Steps.tapInDialog(R.id.mobileSetting);
        ChatStand.waitFor("the chat logout", 10000, () -> !preferences.getLogin());
        HttpURLConnection groups = (HttpURLConnection) new URL(Constants.API_URL + "users/groups").openConnection();
        groups.setRequestProperty("Authorization", token);
        assertEquals(401, groups.getResponseCode());
    }
}
