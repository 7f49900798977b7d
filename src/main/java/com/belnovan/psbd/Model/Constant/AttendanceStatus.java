package com.belnovan.psbd.Model.Constant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttendanceStatus {
    @Expose
    private String id;
    @SerializedName("RefStatusCode")
    private String refStatusCode;

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return The refStatusCode
     */
    public String getRefStatusCode() {
        return refStatusCode;
    }

    /**
     * @param refStatusCode The RefStatusCode
     */
    public void setRefStatusCode(String refStatusCode) {
        this.refStatusCode = refStatusCode;
    }
}
