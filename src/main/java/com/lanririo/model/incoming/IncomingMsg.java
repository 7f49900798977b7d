/*
 * Gson-mapped model of one received chat message. Each private field is bound to a JSON key by
 * @SerializedName, so Gson fills it by reflection rather than through the setters. Keys missing
 * from the payload leave their field null, including the two Long fields, which are boxed so a
 * missing value stays different from zero. Getters and setters pass values straight through with
 * no checks or conversion.
 */
package com.lanririo.model.incoming;

import com.google.gson.annotations.SerializedName;

public class IncomingMsg {

    @SerializedName("accountId")
    private String mAccountId;
    @SerializedName("fileMimeType")
    private String mFileMimeType;
    /**
     * Numeric type code kept as a boxed Long, so a message without this key yields null; check for
     * null before unboxing.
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
     * Kept as the raw string from the payload; nothing here parses it into a date, so ordering or
     * formatting is left to the caller.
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
     * Bound to the JSON key "__v" and exposed through get_V and set_V.
     */
    @SerializedName("__v")
    private Long m_V;
    /**
     * Bound to the JSON key "_id", which is separate from the accountId, groupId and userId keys
     * above.
     */
    @SerializedName("_id")
    private String m_id;

    public String getAccountId() {
        return mAccountId;
    }

    public void setAccountId(String accountId) {
        mAccountId = accountId;
    }

    public String getFileMimeType() {
        return mFileMimeType;
    }

    public void setFileMimeType(String fileMimeType) {
        mFileMimeType = fileMimeType;
    }

    public Long getFileType() {
        return mFileType;
    }

    public void setFileType(Long fileType) {
        mFileType = fileType;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public void setGroupName(String groupName) {
        mGroupName = groupName;
    }

    public String getGroupPicture() {
        return mGroupPicture;
    }

    public void setGroupPicture(String groupPicture) {
        mGroupPicture = groupPicture;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        mImage = image;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getUserPicture() {
        return mUserPicture;
    }

    public void setUserPicture(String userPicture) {
        mUserPicture = userPicture;
    }

    public Long get_V() {
        return m_V;
    }

    public void set_V(Long _V) {
        m_V = _V;
    }

    public String get_id() {
        return m_id;
    }

    public void set_id(String _id) {
        m_id = _id;
    }

}
