/*
 * Top-level Gson model for a fine-list response: a record count plus the array of Collection
 * entries. The list starts empty, and Gson builds the object through its no-argument constructor,
 * so a response without "Collection" still yields an empty list.
 */
package com.belnovan.psbd.Model.Constant.finelist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ViewFileListModel {

    @SerializedName("NumberOfRecords")
    @Expose
    private Integer numberOfRecords;
    @SerializedName("Collection")
    @Expose
    private List<Collection> collection = new ArrayList<>();

    /**
     * Read from "NumberOfRecords" and null when that key is absent, with no default applied.
     */
    public Integer getNumberOfRecords() {
        return numberOfRecords;
    }

    public void setNumberOfRecords(Integer numberOfRecords) {
        this.numberOfRecords = numberOfRecords;
    }

    public List<Collection> getCollection() {
        return collection;
    }

    public void setCollection(List<Collection> collection) {
        this.collection = collection;
    }
}
