/*
 * Represents one chat message as a mostly fixed value: nearly every field is public final, the
 * sender name is private behind getUserName, and the read flag can still change after
 * construction. The constructor is private, so instances come only from the nested VideoBuilder.
 * Its fluent setters record values, and build passes them by position into the constructor. Any
 * field never set on the builder stays null or false in the resulting item.
 */
package com.lanririo.model;

public final class ChatItem {

    public final String groupID;
    public final String msgID;
    public final String msgText;
    public final String thumb;
    public final boolean isOutgoing;
    public final boolean isFile;
    public final String filePath;
    public final String fileid;
    public final boolean isAudio;
    public final boolean isVideo;

    /**
     * Private with only a getter, unlike the public final fields; it is assigned once in the
     * constructor and has no setter.
     */
    private String userName;

    public final String sendTime;
    /**
     * The only mutable state: it starts from the builder's value and can change afterwards through
     * setRead.
     */
    private boolean read;

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * Private, so VideoBuilder.build is the only way to create an item; arguments are positional,
     * so the order in build must match this list exactly.
     */
    private ChatItem(String groupID,
                     String msgID,
                     String userName,
                     String msgText,
                     String filePath,
                     boolean isOutgoing,
                     boolean isFile,
                     boolean isAudio,
                     boolean isVideo,
                     String thumb,
                     String sendTime,
                     String fileid,
                     boolean read) {
        this.groupID = groupID;
        this.msgID = msgID;
        this.userName = userName;
        this.msgText = msgText;
        this.filePath = filePath;
        this.isOutgoing = isOutgoing;
        this.isFile = isFile;
        this.isAudio = isAudio;
        this.isVideo = isVideo;
        this.thumb = thumb;
        this.sendTime = sendTime;
        this.read = read;
        this.fileid = fileid;
    }

    @Override
    public String toString() {
        // Prints only msgID, msgText (placed on its own line) and isFile; every other field is
        // left out.
        String bld = "Chat{" +
                ", msgID='" + this.msgID + "'" +
                ", msgText='" + "\n" + this.msgText + "   '\n" +
                ", isFile='" + this.isFile + "'" +
                "}";
        return bld;
    }

    public static class VideoBuilder {

        private String groupID;
        private String id;
        private String chatMessage;
        private boolean isOutGoing;
        private String filePath;
        private boolean isFile;
        private boolean isAudio;
        private boolean isVideo;
        private String fileid;
        private boolean read;
        private String fileByte;
        private String time;
        private String username;

        public VideoBuilder() {
        }

        public VideoBuilder id(String val) {
            id = val;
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

        public VideoBuilder setAudio(boolean val) {
            isAudio = val;
            return this;
        }

        public VideoBuilder setVideo(boolean val) {
            isVideo = val;
            return this;
        }

        public VideoBuilder fileid(String val) {
            fileid = val;
            return this;
        }

        public ChatItem build() {
            // Maps builder names onto constructor slots: id becomes msgID, chatMessage becomes
            // msgText, fileByte becomes thumb and time becomes sendTime; anything never set is
            // passed as null or false.
            return new ChatItem(groupID, id, username, chatMessage, filePath, isOutGoing, isFile, isAudio, isVideo, fileByte, time, fileid, read);
        }

        public VideoBuilder isOutGouing(boolean isOutGouing) {
            this.isOutGoing = isOutGouing;
            return this;
        }

        /**
         * Stored under fileByte but ends up as the item's thumb field in build.
         */
        public VideoBuilder thumb(String fileHash) {
            this.fileByte = fileHash;
            return this;
        }

        public VideoBuilder Time(String time) {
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
    }

    public String getUserName() {
        return userName;
    }
}
