/*
 * Holds a user record decoded by Gson: each private field is bound through @SerializedName to a
 * JSON key, so field names differ from payload keys such as _id, name or picture. Plain getters
 * and setters read and replace each value with no conversion or checks. A key missing from the
 * JSON leaves its field null, since none of the fields has an initializer.
 */
package com.lanririo.model;

import com.google.gson.annotations.SerializedName;

public class SearchUserResponse {

    @SerializedName("_id")
    private String m_id;

    @SerializedName("name")
    private String mName;

    @SerializedName("userName")
    private String mUserName;

    @SerializedName("accountId")
    private String mAccountId;

    @SerializedName("salt")
    private String mSalt;

    @SerializedName("hash")
    private String mHash;

    @SerializedName("createdBy")
    private String mCreatedBy;

    @SerializedName("createdDate")
    private String mCreatedDate;

    /**
     * Boxed Long, so a missing or JSON-null __v key reads back as null rather than 0; unboxing
     * get_V into a long would then throw NullPointerException.
     */
    @SerializedName("__v")
    private Long m_V;

    @SerializedName("picture")
    private String mPicture;

    public String getAccountId() {
        return mAccountId;
    }

    public void setAccountId(String accountId) {
        mAccountId = accountId;
    }

    public String getCreatedBy() {
        return mCreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        mCreatedBy = createdBy;
    }

    public String getCreatedDate() {
        return mCreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        mCreatedDate = createdDate;
    }

    public String getHash() {
        return mHash;
    }

    public void setHash(String hash) {
        mHash = hash;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getPicture() {
        return mPicture;
    }

    public void setPicture(String picture) {
        mPicture = picture;
    }

    public String getSalt() {
        return mSalt;
    }

    public void setSalt(String salt) {
        mSalt = salt;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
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
