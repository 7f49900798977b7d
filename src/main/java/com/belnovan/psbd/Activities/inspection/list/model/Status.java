/*
 * Gson-mapped entry with a code, two name strings read from NameAr and NameEn, a RefId and a flag
 * from the key "isArmed", whose lower-case start must match the JSON exactly.
 */
package com.belnovan.psbd.Activities.inspection.list.model;

import com.google.gson.annotations.SerializedName;

public class Status {

    @SerializedName("Code")
    private String mCode;
    @SerializedName("isArmed")
    private Boolean mIsArmed;
    @SerializedName("NameAr")
    private String mNameAr;
    @SerializedName("NameEn")
    private String mNameEn;
    @SerializedName("RefId")
    private Long mRefId;

    public String getCode() {
        return mCode;
    }

    public void setCode(String mCode) {
        this.mCode = mCode;
    }

    /**
     * Returns a boxed Boolean that is null when the key is absent; using it directly in a
     * condition then throws NullPointerException.
     */
    public Boolean getIsArmed() {
        return mIsArmed;
    }

    public void setIsArmed(Boolean mIsArmed) {
        this.mIsArmed = mIsArmed;
    }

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
