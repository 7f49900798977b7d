/*
 * Binds four JSON keys, Code, NameAr, NameEn and RefId, to fields through Gson. The getters and
 * setters only read and overwrite them, without checks.
 */
package com.belnovan.psbd.Model.Constant.userProfile;

import com.google.gson.annotations.SerializedName;

public class Status {

    /**
     * Code is kept as text and RefId as a boxed Long. Either one is null when its key is missing.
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
