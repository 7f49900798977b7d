package com.lanririo.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of clients/loginOrRegister: the chat token (a JWT with the claims _id, accountId and
 * userName).
 */
public class LoginResponse {

    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
