/*
 * Holds one emirate record that Gson fills from IsArmed, NameAr, NameEn and RefId.
 * ShiftLocation.getEmirateText chooses NameAr or NameEn from it according to the location's arabic
 * flag.
 */
package com.belnovan.psbd.Activities.contracts.model.shift;

import com.google.gson.annotations.SerializedName;

public class Emirate {

    @SerializedName("IsArmed")
    private Boolean mIsArmed;
    @SerializedName("NameAr")
    private String mNameAr;
    @SerializedName("NameEn")
    private String mNameEn;
    /**
     * Boxed Long and Boolean fields remain null when the key is absent from the JSON.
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
