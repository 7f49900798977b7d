/*
 * Holds one response as Gson reads it: the "Collection" array becomes InspectionItem objects,
 * reached through getCollection.
 */
package com.belnovan.psbd.Activities.inspection.list.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InspectionResponse {


    @SerializedName("Collection")
    private List<InspectionItem> mInspectionItem;
    /**
     * The count is kept apart from the list and never checked against its size; it is null if the
     * key is missing.
     */
    @SerializedName("NumberOfRecords")
    private Long mNumberOfRecords;

    public List<InspectionItem> getCollection() {
        return mInspectionItem;
    }

    public void setCollection(List<InspectionItem> mInspectionItem) {
        this.mInspectionItem = mInspectionItem;
    }

    public Long getNumberOfRecords() {
        return mNumberOfRecords;
    }

    public void setNumberOfRecords(Long mNumberOfRecords) {
        this.mNumberOfRecords = mNumberOfRecords;
    }
}
