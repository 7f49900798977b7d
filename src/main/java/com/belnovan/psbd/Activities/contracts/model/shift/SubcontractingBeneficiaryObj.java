/*
 * Holds the subcontracting company attached to a Collection record, filled by Gson from the JSON
 * keys. Collection.getSBeneficiaryText shows CompanyNameAr or CompanyNameEn from it, depending on
 * its own arabic flag. Id and coordinates are boxed, so they stay null when the JSON omits them.
 */
package com.belnovan.psbd.Activities.contracts.model.shift;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Company data for a subcontracting beneficiary.
 */
public class SubcontractingBeneficiaryObj {

    /**
     * Typed as List<Object>, so Gson builds generic values for the elements: JSON objects become
     * maps and numbers become Double, with no model class applied.
     */
    @SerializedName("CompanyLicenseCategories")
    private List<Object> mCompanyLicenseCategories;
    @SerializedName("CompanyNameAr")
    private String mCompanyNameAr;
    @SerializedName("CompanyNameEn")
    private String mCompanyNameEn;
    @SerializedName("Id")
    private Long mId;
    @SerializedName("Latitude")
    private Double mLatitude;
    @SerializedName("Longitude")
    private Double mLongitude;

    public List<Object> getCompanyLicenseCategories() {
        return mCompanyLicenseCategories;
    }

    public void setCompanyLicenseCategories(List<Object> companyLicenseCategories) {
        mCompanyLicenseCategories = companyLicenseCategories;
    }

    public String getCompanyNameAr() {
        return mCompanyNameAr;
    }

    public void setCompanyNameAr(String companyNameAr) {
        mCompanyNameAr = companyNameAr;
    }

    public String getCompanyNameEn() {
        return mCompanyNameEn;
    }

    public void setCompanyNameEn(String companyNameEn) {
        mCompanyNameEn = companyNameEn;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public Double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(Double latitude) {
        mLatitude = latitude;
    }

    public Double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(Double longitude) {
        mLongitude = longitude;
    }

}
