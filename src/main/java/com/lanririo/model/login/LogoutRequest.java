/*
 * Body for ApiService.logout; Gson writes the unannotated field under its own name, userName.
 */
package com.lanririo.model.login;

public class LogoutRequest {

    String userName;

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
