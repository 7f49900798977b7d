/*
 * Holds one applicant type as the NameAr, NameEn and RefId values that Gson maps from a JSON
 * object; ApplicantGuardInfo nests it under its ApplicantType key.
 */
package com.belnovan.psbd.Model.Constant.userProfile;

import com.google.gson.annotations.SerializedName;

public class ApplicantType {

    @SerializedName("NameAr")
    private String mNameAr;
    @SerializedName("NameEn")
    private String mNameEn;
    /**
     * This is a boxed Long, so it is null when the JSON omits RefId.
     */
    @SerializedName("RefId")
    private Long mRefId;

    public String getNameAr() {
        return mNameAr;
    }

    public void setNameAr(String NameAr) {
        this.mNameAr = NameAr;
    }

    public String getNameEn() {
        return mNameEn;
    }

    public void setNameEn(String NameEn) {
        this.mNameEn = NameEn;
    }

    public Long getRefId() {
        return mRefId;
    }

    public void setRefId(Long RefId) {
        this.mRefId = RefId;
    }

}
