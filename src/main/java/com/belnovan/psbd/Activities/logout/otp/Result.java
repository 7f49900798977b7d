/*
 * Gson model for the verification reply's result object, holding the server's error entries.
 */
package com.belnovan.psbd.Activities.logout.otp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Result {

    @SerializedName("ErrorsList")
    @Expose
    private List<ErrorsList> errorsList = new ArrayList<ErrorsList>();

    public List<ErrorsList> getErrorsList() {
        return errorsList;
    }

    public void setErrorsList(List<ErrorsList> errorsList) {
        this.errorsList = errorsList;
    }

}
