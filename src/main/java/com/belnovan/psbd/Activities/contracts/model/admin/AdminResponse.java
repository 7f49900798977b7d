/*
 * Gson-mapped page of supervisor entries together with a record count. setArabic stores the
 * language flag and also pushes it to every entry in the list, which decides which name each
 * entry's getName returns.
 */
package com.belnovan.psbd.Activities.contracts.model.admin;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AdminResponse {

    /**
     * Starts as an empty list, so setArabic's loop runs harmlessly when the JSON lacks this key. A
     * null passed to setCollection would make that loop throw.
     */
    @SerializedName("Collection")
    private List<SuperVisorCollection> mCollection = new ArrayList<>();
    @SerializedName("NumberOfRecords")
    private Long mNumberOfRecords;

    public List<SuperVisorCollection> getCollection() {
        return mCollection;
    }

    public void setCollection(List<SuperVisorCollection> collection) {
        mCollection = collection;
    }

    public Long getNumberOfRecords() {
        return mNumberOfRecords;
    }

    public void setNumberOfRecords(Long numberOfRecords) {
        mNumberOfRecords = numberOfRecords;
    }

    private boolean arabic;


    /**
     * Reaches only the entries in the list at call time, so call this after the collection is
     * final. Entries set later keep their own flag.
     */
    public void setArabic(boolean isArabic) {
        this.arabic = isArabic;
        for (SuperVisorCollection superVisor : mCollection) {
            superVisor.setArabic(isArabic);
        }
    }
}
