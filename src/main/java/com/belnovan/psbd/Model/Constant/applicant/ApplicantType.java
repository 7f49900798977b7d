/*
 * Holds one applicant-type lookup entry from JSON: a RefId key with Arabic and English display
 * names, exposed through plain getters and setters. RefId is a boxed Long and is null when the key
 * is absent.
 */
package com.belnovan.psbd.Model.Constant.applicant;

import com.google.gson.annotations.SerializedName;

public class ApplicantType {

    @SerializedName("NameAr")
    private String mNameAr;
    @SerializedName("NameEn")
    private String mNameEn;
    @SerializedName("RefId")
    private Long mRefId;

    public String getNameAr() {
        return mNameAr;
    }

    public void setNameAr(String NameAr) {
        mNameAr = NameAr;
    }

    public String getNameEn() {
        return mNameEn;
    }

    public void setNameEn(String NameEn) {
        mNameEn = NameEn;
    }

    public Long getRefId() {
        return mRefId;
    }

    public void setRefId(Long RefId) {
        mRefId = RefId;
    }

}
