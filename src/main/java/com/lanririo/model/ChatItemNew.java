/*
 * Represents a chat message keyed by integer ids, shaped like ChatItem but adding delivery status,
 * an image flag, a progress string and reply data. Instances come only from the nested
 * VideoBuilder: its fluent setters record values, and build passes them by position into the
 * private constructor. Afterwards only the read flag can change, and userName stays private behind
 * getUserName. Builder int fields left unset give 0, while unset strings and the Double time give
 * null.
 */
package com.lanririo.model;

public final class ChatItemNew {

    public final String groupID;
    public final int msgID;
    public final String msgText;
    public final String thumb;
    public final boolean isOutgoing;
    public final boolean isFile;
    public final String filePath_;
    public final int fileid;
    public final boolean isAudio;
    public final boolean isVideo;
    public final int deliveryStatus;
    public final boolean isImage;
    public final String progress;

    public final String replyData;
    public final String replyId;

    public final int userid;

    private String userName;

    /**
     * Boxed Double, so it is null when the builder's Time was never called; unboxing it without a
     * check throws NullPointerException.
     */
    public final Double sendTime;
    private boolean read;

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * Takes two separate ints: id is stored as userid and msgID as msgID, so a caller must not mix
     * up the builder's id with the message id.
     */
    private ChatItemNew(String groupID,
                        int id,
                        String userName,
                        String msgText,
                        int msgID,
                        String filePath,
                        boolean isOutgoing,
                        int deliveryStatus,
                        boolean isFile,
                        boolean isImage,
                        boolean isAudio,
                        boolean isVideo,
                        String thumb,
                        Double sendTime,
                        int fileid,
                        String progress,
                        boolean read,

                        String replyData,
                        final String replyId) {
        this.groupID = groupID;
        this.userid = id;
        this.userName = userName;
        this.msgText = msgText;
        this.msgID = msgID;
        this.filePath_ = filePath;
        this.isOutgoing = isOutgoing;
        this.deliveryStatus = deliveryStatus;
        this.isFile = isFile;
        this.isImage = isImage;
        this.isAudio = isAudio;
        this.isVideo = isVideo;
        this.thumb = thumb;
        this.sendTime = sendTime;
        this.read = read;
        this.fileid = fileid;

        this.replyData = replyData;
        this.replyId = replyId;

        this.progress = progress;
    }

    @Override
    public String toString() {
        // Prints only msgID, msgText on its own line, and isFile; reply, delivery and file details
        // are omitted.
        String bld = "Chat{" +
                ", msgID='" + this.msgID + "'" +
                ", msgText='" + "\n" + this.msgText + "   '\n" +
                ", isFile='" + this.isFile + "'" +
                "}";
        return bld;
    }

    public static class VideoBuilder {

        private String groupID;
        /**
         * Becomes userid in the built item, not msgID; msgID has its own field below.
         */
        private int id;
        private String chatMessage;
        private boolean isOutGoing;
        private String filePath;
        private boolean isFile;
        private boolean isAudio;
        private boolean isVideo;
        private boolean isImage;
        private int fileid;
        private String progress;
        private boolean read;
        private String fileByte;
        private Double time;
        private String username;
        private int msgID;

        private String msgReply;
        private String replyID;

        /**
         * Stays 0 when deliveryStatus is never called; build passes it through as the item's
         * deliveryStatus.
         */
        private int DeliveryStatus;

        public VideoBuilder() {
        }

        public VideoBuilder id(int val) {
            id = val;
            return this;
        }

        public VideoBuilder msgID(int val) {
            msgID = val;
            return this;
        }

        /**
         * msgReplyID stores replyID and msgReplyData stores msgReply; build passes them last, as
         * replyData then replyId, and both stay null if unset.
         */
        public VideoBuilder msgReplyID(String replyID) {
            this.replyID = replyID;
            return this;
        }

        public VideoBuilder groupID(String val) {
            groupID = val;
            return this;
        }

        public VideoBuilder chatMessage(String val) {
            chatMessage = val;
            return this;
        }

        public VideoBuilder filePath(String val) {
            filePath = val;
            return this;
        }

        public VideoBuilder isFile(boolean val) {
            isFile = val;
            return this;
        }

        public VideoBuilder msgReplyData(String msgReply) {
            this.msgReply = msgReply;
            return this;
        }

        public VideoBuilder setAudio(boolean val) {
            isAudio = val;
            return this;
        }

        public VideoBuilder setImage(boolean val) {
            isImage = val;
            return this;
        }

        public VideoBuilder setVideo(boolean val) {
            isVideo = val;
            return this;
        }

        public VideoBuilder fileid(int val) {
            fileid = val;
            return this;
        }

        public ChatItemNew build() {
            // Argument order mirrors the constructor: groupID, id as userid, username, chatMessage
            // as msgText, msgID, filePath, then the flags, fileByte as thumb, time as sendTime,
            // fileid, progress, read and the two reply values; reordering either side silently
            // swaps same-typed values such as id and msgID.
            return new ChatItemNew(groupID, id, username, chatMessage, msgID, filePath, isOutGoing, this.DeliveryStatus, isFile, isImage, isAudio, isVideo, fileByte, time, fileid, progress, read, msgReply, replyID);
        }

        public VideoBuilder isOutGouing(boolean isOutGouing) {
            this.isOutGoing = isOutGouing;
            return this;
        }

        /**
         * Stored as fileByte and passed to the item's thumb field.
         */
        public VideoBuilder thumb(String fileHash) {
            this.fileByte = fileHash;
            return this;
        }

        public VideoBuilder Time(Double time) {
            this.time = time;

            return this;
        }

        public VideoBuilder username(String username) {
            this.username = username;

            return this;
        }

        public VideoBuilder setRead(boolean read) {
            this.read = read;

            return this;
        }

        /**
         * Progress is kept as a String, not a number, and is copied to the item unchanged.
         */
        public VideoBuilder progress(String progress) {
            this.progress = progress;

            return this;
        }

        public VideoBuilder deliveryStatus(int status) {
            this.DeliveryStatus = status;

            return this;
        }
    }

    public String getUserName() {
        return userName;
    }
}
