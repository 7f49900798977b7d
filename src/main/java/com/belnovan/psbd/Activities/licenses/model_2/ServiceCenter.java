/*
 * Maps the nested ServiceCenter object of ApplicantLicense. Its JSON keys are identical to those
 * of Nationality: reference id, Arabic and English names, and an IsArmed flag. Gson fills the
 * private fields by key, and the accessors return or replace them without checks. A missing key
 * leaves its field null.
 */
package com.belnovan.psbd.Activities.licenses.model_2;

import com.google.gson.annotations.SerializedName;

public class ServiceCenter {

    /**
     * Boxed Boolean, so it is null when the key is absent, and unboxing it in a condition throws
     * NullPointerException.
     */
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
