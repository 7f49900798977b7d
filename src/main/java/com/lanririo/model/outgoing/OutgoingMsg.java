/*
 * Text-only counterpart of OutgoingFile holding the group id, name, picture and message. Each
 * field is bound to a JSON key, and only the nested Builder fills them, since the class has no
 * setters.
 */
package com.lanririo.model.outgoing;

import com.google.gson.annotations.SerializedName;

public class OutgoingMsg {

    @SerializedName("groupId")
    private String mGroupId;
    @SerializedName("groupName")
    private String mGroupName;
    @SerializedName("groupPicture")
    private String mGroupPicture;
    @SerializedName("message")
    private String mMessage;

    public String getGroupId() {
        return mGroupId;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public String getGroupPicture() {
        return mGroupPicture;
    }

    public String getMessage() {
        return mMessage;
    }

    /**
     * Each with-method stores one value and returns this for chaining; values never set end up
     * null in the built message.
     */
    public static class Builder {
        private String mGroupId;
        private String mGroupName;
        private String mGroupPicture;
        private String mMessage;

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

        /**
         * Creates a fresh OutgoingMsg from the current values, so one builder can produce several
         * independent messages.
         */
        public OutgoingMsg build() {

            final OutgoingMsg outgoingMsg = new OutgoingMsg();
            outgoingMsg.mGroupId = mGroupId;
            outgoingMsg.mGroupName = mGroupName;
            outgoingMsg.mGroupPicture = mGroupPicture;
            outgoingMsg.mMessage = mMessage;

            return outgoingMsg;

        }
    }

}
