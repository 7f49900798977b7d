package com.lanririo.model.login;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for the loginOrRegister call sent through login, without the device fields.
 */
public class LoginRequest {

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
