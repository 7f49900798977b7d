/*
 * Holds a draft's status as Arabic and English names plus a RefId, read by Gson through
 * @SerializedName. Unlike the applicant Status, it has no Code field.
 */
package com.belnovan.psbd.Model.Constant.drafts;

import com.google.gson.annotations.SerializedName;

public class Status {

    @SerializedName("NameAr")
    private String mNameAr;

    @SerializedName("NameEn")
    private String mNameEn;

    /**
     * Boxed Long, left null if RefId is missing.
     */
    @SerializedName("RefId")
    private Long mRefId;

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
