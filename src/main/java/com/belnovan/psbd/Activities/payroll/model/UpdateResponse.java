/*
 * Gson model holding one string, read from the JSON key result into the field responseID.
 */
package com.belnovan.psbd.Activities.payroll.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateResponse {

    @SerializedName("result")
    @Expose
    private String responseID;

    public String getResponseID() {
        return responseID;
    }

    public void setResponseID(String responseID) {
        this.responseID = responseID;
    }

}
