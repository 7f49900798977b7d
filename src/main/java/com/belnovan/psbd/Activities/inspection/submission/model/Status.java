/*
 * Gson-mapped status attached to a FormResponse, giving an armed flag, Arabic and English names
 * and a reference id.
 */
package com.belnovan.psbd.Activities.inspection.submission.model;

import com.google.gson.annotations.SerializedName;

public class Status {
    @SerializedName("IsArmed")
    private Boolean mIsArmed;
    @SerializedName("NameAr")
    private String mNameAr;
    @SerializedName("NameEn")
    private String mNameEn;
    @SerializedName("RefId")
    private Long mRefId;

    public Boolean getIsArmed() {
        return mIsArmed;
    }

    public void setIsArmed(Boolean isArmed) {
        this.mIsArmed = isArmed;
    }

    public String getNameAr() {
        return mNameAr;
    }

    public void setNameAr(String nameAr) {
        this.mNameAr = nameAr;
    }

    public String getNameEn() {
        return mNameEn;
    }

    public void setNameEn(String nameEn) {
        this.mNameEn = nameEn;
    }

    public Long getRefId() {
        return mRefId;
    }

    public void setRefId(Long refId) {
        this.mRefId = refId;
    }

}
