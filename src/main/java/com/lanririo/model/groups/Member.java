/*
 * Gson-mapped group member: the "isAdmin" and "userId" keys fill the two fields, and the boxed
 * isAdmin stays null, not false, when its key is absent.
 */
package com.lanririo.model.groups;

import com.google.gson.annotations.SerializedName;

public class Member {

    @SerializedName("isAdmin")
    private Boolean mIsAdmin;
    @SerializedName("userId")
    private String mUserId;

    public Boolean getIsAdmin() {
        return mIsAdmin;
    }

    public void setIsAdmin(Boolean mIsAdmin) {
        this.mIsAdmin = mIsAdmin;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

}
