/*
 * Wraps a page of LocationItem entries with a record count from the same JSON object. Nothing here
 * ties numberOfRecords to the size of collection, since the two are read separately.
 */
package com.belnovan.psbd.Activities.shift.locations.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Shifts {

    @SerializedName("Collection")
    private List<LocationItem> collection;

    @SerializedName("NumberOfRecords")
    private Long numberOfRecords;

    public List<LocationItem> getCollection() {
        return collection;
    }

    public void setCollection(List<LocationItem> collection) {
        this.collection = collection;
    }

    public Long getNumberOfRecords() {
        return numberOfRecords;
    }

    public void setNumberOfRecords(Long numberOfRecords) {
        this.numberOfRecords = numberOfRecords;
    }
}
