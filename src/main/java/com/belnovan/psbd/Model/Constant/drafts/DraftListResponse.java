/*
 * Holds the Collection array of records and a separate NumberOfRecords count, both read from JSON
 * by Gson.
 */
package com.belnovan.psbd.Model.Constant.drafts;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DraftListResponse {

    @SerializedName("Collection")
    private List<Collection> mCollection;

    @SerializedName("NumberOfRecords")
    private Long mNumberOfRecords;

    /**
     * Each call returns a new ArrayList copy, so changes to it do not reach the stored list. If
     * Collection was absent and the field is null, the copy constructor throws
     * NullPointerException.
     */
    public ArrayList<Collection> getCollection() {
        return new ArrayList<>(mCollection);
    }

    public void setCollection(List<Collection> collection) {
        mCollection = collection;
    }

    public Long getNumberOfRecords() {
        return mNumberOfRecords;
    }

    public void setNumberOfRecords(Long numberOfRecords) {
        mNumberOfRecords = numberOfRecords;
    }

}
