package com.belnovan.psbd.Model.Constant.profileGuard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson envelope of the applicant lookup: the matching applicants in "Collection".
 */
public class ProfileGuardResponse {

    @SerializedName("Collection")
    @Expose
    private List<Collection> collection;

    public List<Collection> getCollection() {
        return collection;
    }
}
