/*
 * Holds a company record from JSON: an id, Arabic and English names, and a list of licence
 * categories, all behind plain getters and setters.
 */
package com.belnovan.psbd.Model.Constant.applicant;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Company {

    /**
     * The elements are typed as Object, so Gson fills them with its generic forms, such as maps
     * for JSON objects and Doubles for numbers. An absent key leaves the list null rather than
     * empty.
     */
    @SerializedName("CompanyLicenseCategories")
    private List<Object> mCompanyLicenseCategories = null;
    @SerializedName("CompanyNameAr")
    private String mCompanyNameAr;
    @SerializedName("CompanyNameEn")
    private String mCompanyNameEn;
    @SerializedName("Id")
    private Long mId;

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<Object> getCompanyLicenseCategories() {
        return mCompanyLicenseCategories;
    }

    public void setCompanyLicenseCategories(List<Object> CompanyLicenseCategories) {
        mCompanyLicenseCategories = CompanyLicenseCategories;
    }

    public String getCompanyNameAr() {
        return mCompanyNameAr;
    }

    public void setCompanyNameAr(String CompanyNameAr) {
        mCompanyNameAr = CompanyNameAr;
    }

    public String getCompanyNameEn() {
        return mCompanyNameEn;
    }

    public void setCompanyNameEn(String CompanyNameEn) {
        mCompanyNameEn = CompanyNameEn;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long Id) {
        mId = Id;
    }

}
