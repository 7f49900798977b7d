/*
 * Holds one JSON object that Gson reads or writes, with four fields tied to fixed keys by their
 * @SerializedName annotations. Each getter returns the stored field and each setter replaces it,
 * with no checks or copying.
 */
package com.belnovan.psbd.Model.Constant.userProfile;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Company {

    /**
     * The element type is Object, so Gson fills this list with generic values, such as maps for
     * objects and Double for numbers, rather than typed items.
     */
    @SerializedName("CompanyLicenseCategories")
    private List<Object> mCompanyLicenseCategories;
    @SerializedName("CompanyNameAr")
    private String mCompanyNameAr;
    @SerializedName("CompanyNameEn")
    private String mCompanyNameEn;
    /**
     * Boxed Long, so a missing or null Id leaves this null instead of zero.
     */
    @SerializedName("Id")
    private Long mId;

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

}
