/*
 * Model for sending a file message: group details, message text, an auth token, the File itself,
 * and its name and size. The class has no setters and its fields are private, so only
 * Builder.build fills them. Its getters expose the same values that ApiService.upload takes as
 * separate parts.
 */
package com.lanririo.model.outgoing;

import com.google.gson.annotations.SerializedName;

import java.io.File;

/**
 * Model used to send the File Message
 */
public class OutgoingFile {

    @SerializedName("groupId")
    private String mGroupId;
    @SerializedName("groupName")
    private String mGroupName;
    @SerializedName("groupPicture")
    private String mGroupPicture;
    @SerializedName("message")
    private String mMessage;
    private String mToken;

    @SerializedName("file")
    private File file;
    @SerializedName("fileName")
    private String fileName;
    /**
     * Size is held as a String, so any formatting or units are decided by whoever calls
     * withFileSize.
     */
    @SerializedName("fileSize")
    private String fileSize;

    public String getToken() {
        return mToken;
    }

    public File getFile() {
        return file;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public String getGroupPicture() {
        return mGroupPicture;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMessage() {
        return mMessage;
    }

    /**
     * Each with-method stores one value and returns this, so calls chain in any order. Fields that
     * are never set reach the result as null, and no value is checked.
     */
    public static class Builder {
        private String mGroupId;
        private String mGroupName;
        private String mGroupPicture;
        private String mMessage;
        private String mToken;

        private String fileName;
        private File file;
        private String fileSize;

        public Builder withGroupId(String groupId) {
            this.mGroupId = groupId;
            return this;
        }

        public Builder withGroupName(String groupName) {
            this.mGroupName = groupName;
            return this;
        }

        public Builder withGroupPicture(String groupPicture) {
            this.mGroupPicture = groupPicture;
            return this;
        }

        public Builder withMessage(String msg) {
            this.mMessage = msg;
            return this;
        }

        public Builder withToken(String token) {
            this.mToken = token;
            return this;
        }

        public Builder withFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }
        public Builder withFile(File file) {
            this.file = file;
            return this;
        }
        public Builder withFileSize(String fileSize) {
            this.fileSize = fileSize;
            return this;
        }

        /**
         * Copies the builder's current values into a new OutgoingFile, so later with-calls on the
         * same builder leave objects already built unchanged. The File reference itself is shared,
         * not copied.
         */
        public OutgoingFile build() {

            final OutgoingFile outgoingMsg = new OutgoingFile();
            outgoingMsg.mGroupId = mGroupId;
            outgoingMsg.mGroupName = mGroupName;
            outgoingMsg.mGroupPicture = mGroupPicture;
            outgoingMsg.mMessage = mMessage;
            outgoingMsg.mToken = mToken;
            outgoingMsg.fileName = fileName;
            outgoingMsg.file = file;
            outgoingMsg.fileSize = fileSize;

            return outgoingMsg;

        }
    }

}
