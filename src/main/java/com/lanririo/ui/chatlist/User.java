/*
 * Holds the id, user name and account id copied from login token claims; setters only assign the
 * public fields.
 */
package com.lanririo.ui.chatlist;

public class User {

    public void setPUserId(String PUserId) {
        this.PUserId = PUserId;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public void setApplicantId(String applicantId) {
        ApplicantId = applicantId;
    }

    public String PUserId;

    public String Username;

    public String ApplicantId;
}
