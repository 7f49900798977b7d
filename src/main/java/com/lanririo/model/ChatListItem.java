/*
 * Holds a user id, phone string, conversation id, message text, Double time, count and avatar URL
 * for one list entry. Items are built through ChatItemBuilder, which calls the private
 * constructor. They can also be moved between Android components as a Parcelable, so writeToParcel
 * and the Parcel constructor must handle fields in the same order.
 */
package com.lanririo.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ChatListItem implements Parcelable {

    public final int id;
    public final String mPhone;
    public final int conversationID;
    public final String mSG;
    public final Double msgTime;
    public final int msgCount;
    /**
     * The only non-final field; it is not written to a Parcel, so an item rebuilt from one has
     * avatarURL null.
     */
    public String avatarURL;


    private ChatListItem(int id, String mPhone, int conversationID, String mSG, Double msgTime, int msgCount,
                         String avatarURL) {
        this.id = id;
        this.mPhone = mPhone;
        this.conversationID = conversationID;
        this.mSG = mSG;
        this.msgTime = msgTime;
        this.msgCount = msgCount;
        this.avatarURL = avatarURL;
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, conversationID, mSG, mPhone, msgTime,
     * msgCount; changing one order without the other misreads every later field.
     */
    protected ChatListItem(Parcel in) {
        id = in.readInt();
        conversationID = in.readInt();
        mSG = in.readString();
        mPhone = in.readString();
        msgTime = in.readDouble();
        msgCount = in.readInt();
    }

    public static final Creator<ChatListItem> CREATOR = new Creator<ChatListItem>() {
        @Override
        public ChatListItem createFromParcel(Parcel in) {
            return new ChatListItem(in);
        }

        @Override
        public ChatListItem[] newArray(int size) {
            return new ChatListItem[size];
        }
    };

    @Override
    public String toString() {
        String bld = "Video{" +
                "userID=" + this.id +
                ", conversationID='" + this.conversationID + "'" +
                ", message='" + this.mSG + "'" +
                "}";
        return bld;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(conversationID);
        parcel.writeString(mSG);
        parcel.writeString(mPhone);
        // writeDouble takes a primitive, so a null msgTime, as left by a builder whose messageTime
        // was never called, throws NullPointerException here.
        parcel.writeDouble(msgTime);
        parcel.writeInt(msgCount);

    }

    @Override
    public int describeContents() {
        // Zero signals that the parcel holds no file descriptors.
        return 0;
    }

    public static class ChatItemBuilder {
        private String userPhone;
        private int userid;
        private int conversationid;
        private String message;
        private int msgCount;
        private String avatarURL;
        private Double messageTime;

        public ChatItemBuilder() {
        }

        public ChatItemBuilder id(int val) {
            userid = val;
            return this;
        }

        public ChatItemBuilder conversationId(int val) {
            conversationid = val;
            return this;
        }

        public ChatItemBuilder message(String val) {
            message = val;
            return this;
        }

        public ChatItemBuilder messageTime(Double val) {
            messageTime = val;
            return this;
        }

        public ChatListItem build() {
            // Fields never set stay at 0 or null; the builder's userid is stored as the item's id.
            return new ChatListItem(userid, userPhone, conversationid, message, messageTime, msgCount, avatarURL);
        }

        public ChatItemBuilder phone(String s) {
            userPhone = s;
            return this;
        }


        public ChatItemBuilder unreadCount(int i) {
            msgCount = i;
            return this;
        }


        public ChatItemBuilder avatarUrl(String avatarUrl) {
            this.avatarURL = avatarUrl;
            return this;
        }


    }
}
