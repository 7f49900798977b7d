/*
 * Gson-mapped row of a chat list: each annotated field takes the JSON key named in its annotation,
 * and the getters and setters read and replace those values with no checks or conversion. The read
 * flag is unannotated and so sits outside the annotated mapping, though it can still be set
 * afterwards through setRead. The boxed Long fields can come back null, so callers that unbox them
 * must handle a missing key.
 */
package com.lanririo.model.chatlist;

import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("accountId")
    private String mAccountId;
    @SerializedName("fileMimeType")
    private String mFileMimeType;
    /**
     * Boxed Long, so a missing or JSON null "fileType" leaves it null rather than 0.
     */
    @SerializedName("fileType")
    private Long mFileType;
    @SerializedName("groupId")
    private String mGroupId;
    @SerializedName("groupName")
    private String mGroupName;
    @SerializedName("groupPicture")
    private String mGroupPicture;
    @SerializedName("image")
    private String mImage;
    @SerializedName("message")
    private String mMessage;
    /**
     * Held as the raw JSON string; no parsing into a date or time happens here.
     */
    @SerializedName("time")
    private String mTime;
    @SerializedName("userId")
    private String mUserId;
    @SerializedName("userName")
    private String mUserName;
    @SerializedName("userPicture")
    private String mUserPicture;
    /**
     * Filled from the "__v" key; get_V and set_V read and write it under the name as it stands.
     */
    @SerializedName("__v")
    private Long m_V;
    @SerializedName("_id")
    private String m_id;
    /**
     * Not annotated, so Gson looks for a JSON key "read" by field name; when that key is missing
     * the initializer's false is kept, since the class has an implicit no-argument constructor
     * Gson can use.
     */
    private boolean read = false;

    public String getAccountId() {
        return mAccountId;
    }

    public void setAccountId(String mAccountId) {
        this.mAccountId = mAccountId;
    }

    public String getFileMimeType() {
        return mFileMimeType;
    }

    public void setFileMimeType(String mFileMimeType) {
        this.mFileMimeType = mFileMimeType;
    }

    public Long getFileType() {
        return mFileType;
    }

    public void setFileType(Long mFileType) {
        this.mFileType = mFileType;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public void setGroupId(String mGroupId) {
        this.mGroupId = mGroupId;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public void setGroupName(String mGroupName) {
        this.mGroupName = mGroupName;
    }

    public String getGroupPicture() {
        return mGroupPicture;
    }

    public void setGroupPicture(String mGroupPicture) {
        this.mGroupPicture = mGroupPicture;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String mImage) {
        this.mImage = mImage;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String mTime) {
        this.mTime = mTime;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getUserPicture() {
        return mUserPicture;
    }

    public void setUserPicture(String mUserPicture) {
        this.mUserPicture = mUserPicture;
    }

    public Long get_V() {
        return m_V;
    }

    public void set_V(Long m_V) {
        this.m_V = m_V;
    }

    public String get_id() {
        return m_id;
    }

    public void set_id(String m_id) {
        this.m_id = m_id;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * Lets a caller mark this row read or unread after parsing; the value lives only on this
     * object.
     */
    public void setRead(boolean read) {
        this.read = read;
    }
}
