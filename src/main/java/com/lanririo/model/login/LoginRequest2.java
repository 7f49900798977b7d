/*
 * Login body that ApiService.login2 serialises with Gson. It carries the user's name, password,
 * picture data and device details under the JSON keys given by @SerializedName.
 */
package com.lanririo.model.login;

import com.google.gson.annotations.SerializedName;

public class LoginRequest2 {

    @SerializedName("name")
    private String mName;
    @SerializedName("password")
    private String mPassword;
    @SerializedName("pictureFile")
    private String mPictureFile;
    @SerializedName("pictureName")
    private String mPictureName;
    @SerializedName("userName")
    private String mUserName;
    /**
     * Starts with a fixed default value, so the request carries a device type even if
     * setDeviceType is never called.
     */
    @SerializedName("deviceType")
    private String deviceType = "123";
    /**
     * Null until setDeviceToken is called; this field and deviceType have setters but no getters,
     * so only Gson reads them.
     */
    @SerializedName("deviceToken")
    private String deviceToken;

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public String getPictureFile() {
        return mPictureFile;
    }

    public void setPictureFile(String pictureFile) {
        mPictureFile = pictureFile;
    }

    public String getPictureName() {
        return mPictureName;
    }

    public void setPictureName(String pictureName) {
        mPictureName = pictureName;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

}
