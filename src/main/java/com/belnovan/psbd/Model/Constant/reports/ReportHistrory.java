/*
 * Holds a list of report entries from the Collection key and a NumberOfRecords count that is read
 * separately, not taken from the list size.
 */
package com.belnovan.psbd.Model.Constant.reports;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ReportHistrory {

    @SerializedName("Collection")
    private List<Collection> mCollection;

    @SerializedName("NumberOfRecords")
    private Long mNumberOfRecords;

    /**
     * Copies the list on each call, so edits to the result leave the stored list alone while the
     * report objects stay shared; copying a null list throws NullPointerException.
     */
    public ArrayList<Collection> getCollection() {
        return new ArrayList<>(mCollection);
    }

    public void setCollection(List<Collection> mCollection) {
        this.mCollection = mCollection;
    }

    public Long getNumberOfRecords() {
        return mNumberOfRecords;
    }

    public void setNumberOfRecords(Long mNumberOfRecords) {
        this.mNumberOfRecords = mNumberOfRecords;
    }

}
