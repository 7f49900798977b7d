/*
 * Maps the nested Nationality object of LicenseResponse: a reference id, names in Arabic and
 * English, and an IsArmed flag. Gson fills the private fields by key, and the get and set pairs
 * expose them unchanged. Any key that is absent leaves its field null.
 */
package com.belnovan.psbd.Activities.licenses.model_2;

import com.google.gson.annotations.SerializedName;

public class Nationality {

    @SerializedName("IsArmed")
    private Boolean mIsArmed;
    @SerializedName("NameAr")
    private String mNameAr;
    @SerializedName("NameEn")
    private String mNameEn;
    /**
     * Long, so a fractional or out-of-range JSON number makes Gson fail the whole parse.
     */
    @SerializedName("RefId")
    private Long mRefId;

    public Boolean getIsArmed() {
        return mIsArmed;
    }

    public void setIsArmed(Boolean isArmed) {
        mIsArmed = isArmed;
    }

    public String getNameAr() {
        return mNameAr;
    }

    public void setNameAr(String nameAr) {
        mNameAr = nameAr;
    }

    public String getNameEn() {
        return mNameEn;
    }

    public void setNameEn(String nameEn) {
        mNameEn = nameEn;
    }

    public Long getRefId() {
        return mRefId;
    }

    public void setRefId(Long refId) {
        mRefId = refId;
    }

}
