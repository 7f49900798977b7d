package com.belnovan.psbd.Model.Constant.notif;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a page of notifications; only its collection is read.
 */
public class NotificationResult {

    @SerializedName("Collection")
    private List<Collection> mCollection;

    public List<Collection> getCollection() {
        return mCollection;
    }
}
