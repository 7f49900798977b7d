package com.belnovan.psbd.Activities.shift.locations.model;

import com.google.gson.annotations.SerializedName;

/**
 * The company running a shift location: its English name and its logo as a Base64 string.
 */
public class Company {

    @SerializedName("CompanyNameEn")
    private String companyNameEn;
    @SerializedName("Logo")
    private String logo;

    public String getCompanyNameEn() {
        return companyNameEn;
    }

    public String getLogo() {
        return logo;
    }
}
