/*
 * Names a report status in Arabic and English beside its RefId, in the same shape as ReportType;
 * reports.Collection holds one next to its separate RefStatusID.
 */
package com.belnovan.psbd.Model.Constant.reports;

import com.google.gson.annotations.SerializedName;

/**
 * This is a separate class from the Status type that profileGuard.Collection imports from the
 * applicant package, so one cannot be passed where the other is expected.
 */
public class Status {

    @SerializedName("NameAr")
    private String mNameAr;

    @SerializedName("NameEn")
    private String mNameEn;

    @SerializedName("RefId")
    private Long mRefId;

    public String getNameAr() {
        return mNameAr;
    }

    public void setNameAr(String mNameAr) {
        this.mNameAr = mNameAr;
    }

    public String getNameEn() {
        return mNameEn;
    }

    public void setNameEn(String mNameEn) {
        this.mNameEn = mNameEn;
    }

    public Long getRefId() {
        return mRefId;
    }

    public void setRefId(Long mRefId) {
        this.mRefId = mRefId;
    }

}
