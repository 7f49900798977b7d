/*
 * Plain data holder for one chat message: ids, sender, integer state and type, file transfer
 * details, timestamp, text, thumbnail and reply fields. State and type are stored as ints equal to
 * MessageStatus and MessageType ordinals. toString turns those ints into labels for logging.
 * setConversationFileThumbUrl returns this so it can be chained; the other setters return nothing.
 */
package com.lanririo.ui_improve.db.model;

import com.lanririo.ui_improve.db.enums.MessageStatus;
import com.lanririo.ui_improve.db.enums.MessageType;

public class ConversationMsg {

    int ConversationID;
    int ConversationIDReply;
    int ConversationSender;
    int UserID;
    int MsgState;//notDelivered , delivered read
    int conversationType;//Text or File
    int fileType;
    /**
     * Progress is kept as a String; nothing in this class parses it as a number.
     */
    private String conversationFileProgress;
    private int conversationFileID;
    private int conversationFileCompleted;//if the file is completed or not
    double time;
    String message;
    /**
     * Raw thumbnail bytes; getFileThumb returns this same array, so changes made by a caller show
     * up here.
     */
    private byte[] fileThumb;
    //reply specific goes here
    private String replyId;
    private String replyData;
    private String urlThumb;

    public byte[] getFileThumb() {
        return fileThumb;
    }

    @Override
    public String toString() {
        // The output includes the ids, type, state and text, but not the time, reply or thumbnail
        // fields.
        return "UID==" + UserID + " , CID==" + ConversationID + " , CFID==" + conversationFileID + " , CType==" + getConversationTypeString() + " , MsgState==" + getStatusString() +
                " , message==" + message;
    }

    /**
     * Compares by ordinal: 0 (TEXT) gives Text and 1 (FILE) gives File; 2 (IGNORE) or any
     * out-of-range value gives Other.
     */
    private String getConversationTypeString() {
        if (conversationType == MessageType.TEXT.ordinal()) {
            return "Text";
        } else if (conversationType == MessageType.FILE.ordinal()) {
            return "File";
        }
        return "Other";
    }
    /**
     * Only four of the ten statuses get a label. For example, MsgState 6 (SENDING) falls through
     * to Other. Because the values are ordinals, reordering MessageStatus changes these results.
     */
    private String getStatusString() {
        if (MsgState == MessageStatus.READ.ordinal()) {
            return "Read";
        } else if (MsgState == MessageStatus.NOT_DELIVERED.ordinal()) {
            return "NotDelivered";
        } else if (MsgState == MessageStatus.DELIVERED.ordinal()) {
            return "Delivered";
        } else if (MsgState == MessageStatus.COMPOSING.ordinal()) {
            return "Composing";
        }

        return "Other";
    }

    public int getConversationIDReply() {
        return ConversationIDReply;
    }

    public void setConversationIDReply(int conversationIDReply) {
        ConversationIDReply = conversationIDReply;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getMsgState() {
        return MsgState;
    }

    public void setMsgState(int msgState) {
        MsgState = msgState;
    }

    public double getTime() {
        return time;
    }

    public void setTime(double time) {
        this.time = time;
    }

    public int getConversationID() {
        return ConversationID;
    }

    public void setConversationID(int conversationID) {
        ConversationID = conversationID;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public int getConversationSender() {
        return ConversationSender;
    }

    public void setConversationSender(int conversationSender) {
        ConversationSender = conversationSender;
    }

    public int getConversationFileID() {
        return conversationFileID;
    }

    public void setConversationFileID(int conversationFileID) {
        this.conversationFileID = conversationFileID;
    }

    /**
     * Stores the given array as is; it is the array that getFileThumb returns.
     */
    public void setConversationFileThumb(byte[] fileThumb) {
        this.fileThumb = fileThumb;
    }

    public String getConversationFileProgress() {
        return conversationFileProgress;
    }

    public void setConversationFileProgress(String conversationFileProgress) {
        this.conversationFileProgress = conversationFileProgress;
    }

    public int getConversationFileCompleted() {
        return conversationFileCompleted;
    }

    public void setConversationFileCompleted(int conversationFileCompleted) {
        this.conversationFileCompleted = conversationFileCompleted;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getReplyData() {
        return replyData;
    }

    public void setReplyData(String replyData) {
        this.replyData = replyData;
    }

    /**
     * Unlike the other setters, this returns the same object, so the thumbnail URL can be set in a
     * chained call.
     */
    public ConversationMsg setConversationFileThumbUrl(String urlThumb) {
        this.urlThumb = urlThumb;
        return this;
    }

    public String getUrlThumb() {
        return urlThumb;
    }
}
