/*
 * Turns one row of the chat query into a ChatItemNew. bindColumns resolves column positions by
 * name, and bind reads the current row with them. bind works out direction, read state and media
 * kind from integer flags, decodes the avatar blob and, for outgoing rows, seeds the shared avatar
 * cache. Most of the indexes are static, so all instances share the positions from whichever
 * cursor was bound last.
 */
package com.lanririo.ui_improve.chatdetail;

import android.database.Cursor;

import com.lanririo.data.chat.local.LogUtil;
import com.lanririo.model.ChatItemNew;
import com.lanririo.ui.recyclerview.adapter.CursorMapper;
import com.lanririo.ui_improve.db.enums.MessageStatus;
import com.lanririo.util.Constants;
import com.lanririo.util.DrawableCache;

public final class ChatItemCursorMapper extends CursorMapper {


    private int timeIndex;
    private static int msgIdIndex;
    private static int msgReplyIdIndex;
    private static int msgReplyDataIndex;
    private static int msgSelectedIndex;
    private static int userIdIndex;
    private static int movieNameIndex;
    private static int statusIndex;
    private static int userAvatarIndex;
    private static int idIndex;

    private static int deliveryProgressIndex;
    private static int fileProgressIndex;
    private static int filePathIndex;
    private static int isFileIdIndex;
    private static int TypeIndex;
    private static int FileTypeIndex;
    private static int avatarIndex;

    @Override
    protected void bindColumns(Cursor cursor) {

        // getColumnIndex returns -1 for a column the cursor lacks, so every column named here must
        // be in the projection the query returns before bind reads it.
        idIndex = cursor.getColumnIndex("c_id_fk");
        msgIdIndex = cursor.getColumnIndex("c_msg_id");
        msgSelectedIndex = cursor.getColumnIndex("c_msg_delete");
        msgReplyIdIndex = cursor.getColumnIndex("c_reply_id");
        msgReplyDataIndex = cursor.getColumnIndex("c_reply_data");
        userIdIndex = cursor.getColumnIndex("c_user_id");
        movieNameIndex = cursor.getColumnIndex("c_mesg");
        statusIndex = cursor.getColumnIndex("c_sender");
        TypeIndex = cursor.getColumnIndex("c_type");
        FileTypeIndex = cursor.getColumnIndex("file_type");
        isFileIdIndex = cursor.getColumnIndex("c_file_id_fk");
        filePathIndex = cursor.getColumnIndex("c_progress_fk");
        fileProgressIndex = cursor.getColumnIndex("c_progress_fk");
        deliveryProgressIndex = cursor.getColumnIndex("c_msg_imdn");
        timeIndex = cursor.getColumnIndex("c_msg_time");
        avatarIndex = cursor.getColumnIndex("c_thumb_url");
        userAvatarIndex = cursor.getColumnIndex("c_thumb");
    }

    @Override
    protected Object bind(Cursor cursor) {
        int id = cursor.getInt(idIndex);

        int msgid = cursor.getInt(msgIdIndex);

        String msgReplyID = cursor.getString(msgReplyIdIndex);

        LogUtil.Debug("Message->" + msgReplyID);

        String msgReplyData = cursor.getString(msgReplyDataIndex);

        LogUtil.Debug("Message->" + msgReplyData);

        int isFileId = cursor.getInt(isFileIdIndex);
        Double time = cursor.getDouble(timeIndex);

        String movieName = cursor.getString(movieNameIndex);
        // The file path given to the builder is read from the c_mesg column, the same value as the
        // message text.
        String filepath = cursor.getString(movieNameIndex);
        String progress = cursor.getString(fileProgressIndex);
        int deliveryProgress = cursor.getInt(deliveryProgressIndex);
        // c_sender equal to 1 marks an outgoing message; any other value is treated as incoming.
        boolean outgoing = cursor.getInt(statusIndex) == 1;
        boolean read = false;
        // Stored delivery states are compared with MessageStatus ordinals, so the integers in
        // c_msg_imdn depend on the enum's declaration order; the label is only logged, and a value
        // that matches no ordinal leaves it empty.
        if (outgoing) {
            String localdelivered = "";
            if (deliveryProgress == MessageStatus.NOT_DELIVERED.ordinal()) {
                localdelivered = "not delivered";
            } else if (deliveryProgress == MessageStatus.SENDING.ordinal()) {
                localdelivered = "sending";
            } else if (deliveryProgress == MessageStatus.SENT.ordinal()) {
                localdelivered = "sent";
            } else if (deliveryProgress == MessageStatus.DELIVERED.ordinal()) {
                localdelivered = "delivered";
            } else if (deliveryProgress == MessageStatus.READ.ordinal()) {
                localdelivered = "displayed";
            } else if (deliveryProgress == MessageStatus.FAILED.ordinal()) {
                localdelivered = "failed";
            } else if (deliveryProgress == MessageStatus.QUEUED.ordinal()) {
                localdelivered = "queued";
            }

            LogUtil.d("deliveryProgress for[" + msgReplyID + "] is " + localdelivered);

        } else {
            String localdelivered = "";

            // Only incoming rows can be marked read, when their status equals the READ ordinal;
            // outgoing rows keep read false even when displayed.
            read = deliveryProgress == MessageStatus.READ.ordinal();

            if (deliveryProgress == MessageStatus.NOT_DELIVERED.ordinal()) {
                localdelivered = "not delivered";
            } else if (deliveryProgress == MessageStatus.SENDING.ordinal()) {
                localdelivered = "sending";
            } else if (deliveryProgress == MessageStatus.SENT.ordinal()) {
                localdelivered = "sent";
            } else if (deliveryProgress == MessageStatus.DELIVERED.ordinal()) {
                localdelivered = "delivered";
            } else if (deliveryProgress == MessageStatus.READ.ordinal()) {
                localdelivered = "displayed";
            } else if (deliveryProgress == MessageStatus.FAILED.ordinal()) {
                localdelivered = "failed";
            } else if (deliveryProgress == MessageStatus.QUEUED.ordinal()) {
                localdelivered = "queued";
            }
            LogUtil.d("status for[" + msgid + "] is " + localdelivered);

        }

        // c_type 1 marks a file message, and file_type values 1, 2 and 3 mark image, video and
        // audio; any other value leaves all three media flags false.
        boolean hasFile = cursor.getInt(TypeIndex) == 1;
        boolean isImage = cursor.getInt(FileTypeIndex) == 1;
        boolean isAudio = cursor.getInt(FileTypeIndex) == 3;
        boolean isVideo = cursor.getInt(FileTypeIndex) == 2;
        String avatarUrl = cursor.getString(avatarIndex);

        byte[] array = cursor.getBlob(userAvatarIndex);

        String avatar = "";

        // The blob is decoded with the platform default charset; a null blob makes the String
        // constructor throw NullPointerException, which is caught, so avatar stays an empty
        // string.
        try {
            avatar = new String(array);
        } catch (Exception e) {
            e.printStackTrace();

        }

        // An outgoing row stores its decoded avatar under Constants.AVATAR_KEY only while nothing
        // is cached yet and the row has no avatar URL; once a non-empty value is cached, later
        // rows leave it untouched.
        if (outgoing) {
            //cache user avatar
            String avatarCached = DrawableCache.getAvatarURL(Constants.AVATAR_KEY);
            if (avatarCached == null || avatarCached.isEmpty()) {
                if (avatarUrl == null || avatarUrl.isEmpty()) {
                    DrawableCache.putAvatar(Constants.AVATAR_KEY, avatar);
                }
            }

        }

        String group_name = "\ngroup name :-> " + msgReplyData;
        String group_msg = "\ngroup msg :-> " + movieName;
        String user_thumb = "\nuser avatar :-> " + avatar;
        String isRead = "\nread :-> " + read;
        String Ref_id = "\nreplyID :-> " + msgReplyID;

        LogUtil.Debug("ChatItemMapper:-> " + "\n----------------------" + group_name + group_msg + user_thumb + isRead + Ref_id + "\n----------------------\n");

        // Both msgReplyData and username are filled from c_reply_data, and the time is passed as
        // the boxed double read from c_msg_time.
        ChatItemNew msg = new ChatItemNew.VideoBuilder()
                .id(id)
                .msgID(msgid)
                .msgReplyID(msgReplyID)
                .msgReplyData(msgReplyData)
                .filePath(filepath)
                .fileid(isFileId)
                .isOutGouing(outgoing)
                .deliveryStatus(deliveryProgress)
                .isFile(hasFile)
                .setImage(isImage)
                .thumb(avatar)
                .setAudio(isAudio)
                .setVideo(isVideo)
                .progress(progress)
                .chatMessage(movieName)
                .username(msgReplyData)
                .Time(time)
                .setRead(read)
                .build();

        return msg;
    }


}
