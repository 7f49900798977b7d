/*
 * Top-level Gson shape of the response: Collection holds the contract records and NumberOfRecords
 * a count sent by the server; each stays null when its key is absent.
 */
package com.belnovan.psbd.Activities.contracts.model.shift;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShiftResponse {

    @SerializedName("Collection")
    private List<Collection> mCollection;
    @SerializedName("NumberOfRecords")
    private Long mNumberOfRecords;

    public List<Collection> getCollection() {
        return mCollection;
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
