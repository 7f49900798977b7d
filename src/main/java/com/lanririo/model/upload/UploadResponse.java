/*
 * Gson-mapped model of a stored message record: group details, sender details, message text,
 * image, type codes, time and record id. Its JSON keys match IncomingMsg except that it has no
 * "__v" field. Gson fills the fields directly by reflection, and keys missing from the JSON leave
 * them null; getters and setters only pass values through.
 */
package com.lanririo.model.upload;

import com.google.gson.annotations.SerializedName;

public class UploadResponse {


    @SerializedName("accountId")
    private String mAccountId;
    @SerializedName("fileMimeType")
    private String mFileMimeType;
    /**
     * Boxed Long, so an absent key gives null rather than zero; unbox only after a null check.
     */
    @SerializedName("fileType")
    private Long mFileType;
    @SerializedName("groupId")
    private String mGroupId;
    @SerializedName("groupName")
    private String mGroupName;
    @SerializedName("groupPicture")
    private String mGroupPicture;
    /**
     * Plain string from the reply; this class neither fetches nor decodes it.
     */
    @SerializedName("image")
    private String mImage;
    @SerializedName("message")
    private String mMessage;
    /**
     * Time stays the raw string sent by the server, with no date parsing here.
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
     * Identifier of the stored record under the key "_id", read through get_id.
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

    public String get_id() {
        return m_id;
    }

    public void set_id(String _id) {
        m_id = _id;
    }

}
