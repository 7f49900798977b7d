package com.lanririo.ui_improve.chatlist;

import android.database.Cursor;

import com.lanririo.app.ChatApplication;
import com.lanririo.model.ChatListItem;
import com.lanririo.ui.recyclerview.adapter.CursorMapper;

/**
 * Turns one row of the chat_list query (the latest message of each conversation) into a
 * ChatListItem: the local user id of the group, its conversation, the last message and its time,
 * the avatar, the group name and the number of unread incoming messages.
 */
public final class ChatListItemCursorMapper extends CursorMapper {

    private int userIdIndex;
    private int conversationIdIndex;
    private int messageIndex;
    private int timeIndex;
    private int avatarIndex;

    @Override
    protected void bindColumns(Cursor cursor) {
        userIdIndex = cursor.getColumnIndex("c_user_id");
        conversationIdIndex = cursor.getColumnIndex("c_id_fk");
        messageIndex = cursor.getColumnIndex("c_mesg");
        timeIndex = cursor.getColumnIndex("c_msg_time");
        avatarIndex = cursor.getColumnIndex("c_thumb_url");
    }

    @Override
    protected Object bind(Cursor cursor) {
        int userId = cursor.getInt(userIdIndex);
        int conversationId = cursor.getInt(conversationIdIndex);
        // getUnReadMessages compares its second argument with c_user_id
        int unread = ChatApplication.mDb.getUnReadMessages(conversationId, userId);
        return new ChatListItem.ChatItemBuilder()
                .id(userId)
                .conversationId(conversationId)
                .message(cursor.getString(messageIndex))
                .messageTime(cursor.getDouble(timeIndex))
                .avatarUrl(cursor.getString(avatarIndex))
                .phone(UserCache.getPhoneNumber(userId))
                .unreadCount(unread)
                .build();
    }
}
