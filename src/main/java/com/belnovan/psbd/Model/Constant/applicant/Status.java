/*
 * Like the other applicant value classes, this carries Arabic and English names and a RefId. It
 * adds a Code string, and Gson maps every field through its @SerializedName key.
 */
package com.belnovan.psbd.Model.Constant.applicant;

import com.google.gson.annotations.SerializedName;

public class Status {

    /**
     * The code is kept as text, not a number, so any value is stored unchanged. It is null when
     * the JSON has no Code key.
     */
    @SerializedName("Code")
    private String mCode;

    @SerializedName("NameAr")
    private String mNameAr;

    @SerializedName("NameEn")
    private String mNameEn;

    @SerializedName("RefId")
    private Long mRefId;

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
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
