/*
 * Wraps JSON whose "Inspections" array Gson reads into a list of Inspection; the list is null if
 * that key is absent.
 */
package com.belnovan.psbd.Activities.inspection.list.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InspectionArray {

    @SerializedName("Inspections")
    private List<Inspection> mInspections;

    public List<Inspection> getInspections() {
        return mInspections;
    }

    public void setInspections(List<Inspection> mInspections) {
        this.mInspections = mInspections;
    }
}
