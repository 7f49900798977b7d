package com.belnovan.psbd.Activities.shift.locations.model.emp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the employees assigned to a shift, in "Collection".
 */
public class Employee {

    @SerializedName("Collection")
    private List<Collection> collection;

    public List<Collection> getCollection() {
        return collection;
    }
}
