package com.belnovan.psbd.Activities.except.list.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of exceptions: the items in "Collection".
 */
public class ExceptionsResponse {

    @SerializedName("Collection")
    private List<ExceptionItem> mCollection;

    public List<ExceptionItem> getCollection() {
        return mCollection;
    }
}
