package com.lanririo.ui_improve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.lanririo.ChatStand;
import com.lanririo.app.ChatApplication;
import com.lanririo.model.ChatItemNew;
import com.lanririo.model.ChatListItem;
import com.lanririo.ui_improve.chatdetail.ChatItemCursorMapper;
import com.lanririo.ui_improve.chatdetail.item.StatusText;
import com.lanririo.ui_improve.chatlist.ChatListItemCursorMapper;
import com.lanririo.ui_improve.data.DataSource;
import com.lanririo.ui_improve.data.local.ChatLocalDataSource;
import com.lanririo.ui_improve.data.remote.ChatRemoteDataSource;
import com.lanririo.ui_improve.db.enums.MessageDirection;
import com.lanririo.ui_improve.db.enums.MessageStatus;
import com.lanririo.ui_improve.db.enums.MessageType;
import com.lanririo.ui_improve.db.model.ConversationMsg;
import com.lanririo.ui_improve.db.tables.TableConversationContract.ChatEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The rules the chat jobs rest on: the send queue and its status moves, the cursor mappings, unread counts. */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {

    private ChatLocalDataSource local;
    /** The group's local user id (c_user_id) and its session (c_id_fk), as the group list sync makes them. */
    private int user;
    private int session;

    @Before
    public void setUp() throws Exception {
        ChatStand.fresh();
        local = ChatLocalDataSource.getInstance(RuntimeEnvironment.getApplication());
        int group = ChatApplication.mDb.getNewOrUpdatedConversationUserID("grp-x", "Team X", "1");
        session = ChatApplication.mDb.getUpdatedInternalSessionID(group, "ref-x");
        ChatApplication.mDb.insertOrUpdateNewConversationID(group, session);
        user = ChatApplication.mDb.getConversationGroupUserIDLatest(session);
    }

    @After
    public void tearDown() {
        ChatStand.close();
    }

    private String queue(String text) {
        String[] id = new String[1];
        local.queueMessage(session, user, text, new DataSource.GetSaveCallback() {
            @Override
            public void onSuccess(String msgRefId) {
                id[0] = msgRefId;
            }

            @Override
            public void onFailed() {
            }
        });
        return id[0];
    }

    private long incoming(String text, String serverId) {
        ConversationMsg m = new ConversationMsg();
        m.setUserID(user);
        m.setConversationID(session);
        m.setMessage(text);
        m.setReplyId(serverId);
        m.setReplyData("supervisor1");
        m.setConversationFileID(-1);
        m.setConversationFileProgress("0%");
        m.setConversationSender(MessageDirection.IN.ordinal());
        m.setMsgState(MessageStatus.DELIVERED.ordinal());
        m.setTime(System.currentTimeMillis());
        m.setConversationType(MessageType.TEXT.ordinal());
        m.setConversationFileThumb(new byte[0]);
        return Long.parseLong(ChatApplication.mDb.insertNewTextMessages(m).getLastPathSegment());
    }

    /** The rows of a uri mapped to ChatItemNew, as ChatView's loaders map them. */
    private List<ChatItemNew> items(android.net.Uri uri) {
        List<ChatItemNew> out = new ArrayList<>();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            ChatItemCursorMapper mapper = new ChatItemCursorMapper();
            while (c.moveToNext()) out.add((ChatItemNew) mapper.convert(c));
        }
        return out;
    }

    private String status(String text) {
        for (ChatItemNew item : items(ChatEntry.buildChatsWithUserIDUri(user))) {
            if (item.msgText.equals(text)) return StatusText.getTypeface(item.deliveryStatus);
        }
        return null;
    }

    private List<String> queued() {
        List<String> out = new ArrayList<>();
        for (ChatItemNew item : items(ChatEntry.buildQueuedChatsWithUserIDUri(user))) out.add(item.msgText);
        return out;
    }

    @Test
    public void aTextMovesFromTheQueueThroughSendingToDeliveredOrFailed() {
        String first = queue("first");
        String second = queue("second");
        assertEquals(List.of("first", "second"), queued());
        assertEquals("queued", status("first"));

        // what the socket send does: sending (leaves the queue), then delivered by the empty reference id
        ChatRemoteDataSource.getInstance(RuntimeEnvironment.getApplication()).updateSendingMessage(session, user, first, "", null);
        assertEquals("sending", status("first"));
        assertEquals(List.of("second"), queued());
        local.updateSentMessageByRefID(session, user, "", MessageStatus.DELIVERED, null);
        assertEquals("", status("first"));

        // what a send without a socket does
        local.updateFailedMessage(session, user, second, null);
        assertEquals("failed", status("second"));
        assertTrue(queued().isEmpty());
    }

    @Test
    public void conversationRowsMapToTheirDirectionTextAndServerId() {
        incoming("Take the east gate first.", "m0000042");
        queue("On my way.");
        List<ChatItemNew> rows = items(ChatEntry.buildChatsWithUserIDUri(user));
        assertEquals(2, rows.size());
        assertFalse(rows.get(0).isOutgoing);
        assertEquals("Take the east gate first.", rows.get(0).msgText);
        assertEquals("m0000042", rows.get(0).replyId);
        assertFalse(rows.get(0).isFile);
        assertTrue(rows.get(1).isOutgoing);
        assertEquals(MessageStatus.QUEUED.ordinal(), rows.get(1).deliveryStatus);
    }

    @Test
    public void theListRowCountsUnreadIncomingMessagesUntilTheyAreRead() {
        long a = incoming("Gate 3 is locked.", "m1");
        incoming("Report at 22:00.", "m2");
        queue("Noted.");
        assertEquals(2, ChatApplication.mDb.getUnReadMessages(session, user));

        local.saveReadStatus(session, user, "" + a, new DataSource.ReadCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed() {
            }
        });
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(ChatEntry.CONTENT_CHATLIST_URI, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            ChatListItem row = (ChatListItem) new ChatListItemCursorMapper().convert(c);
            assertEquals("Team X", row.mPhone);
            assertEquals("Noted.", row.mSG);
            assertEquals(1, row.msgCount);
            assertEquals(session, row.conversationID);
        }
    }
}
